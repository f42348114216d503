package com.melsaria.utils;

import java.util.Locale;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Describes the device and the app install in one line, sent (Base64-encoded) as "sys" after a
 * login. It reads no identifier that needs a permission.
 */
public class PhoneMessageUtil {

	public static String getInfo(Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append("brand=").append(Build.BRAND);
		sb.append(";model=").append(Build.MODEL);
		sb.append(";manufacturer=").append(Build.MANUFACTURER);
		sb.append(";os=Android ").append(Build.VERSION.RELEASE);
		sb.append(";sdk=").append(Build.VERSION.SDK_INT);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		sb.append(";screen=").append(dm.widthPixels).append('x').append(dm.heightPixels);
		sb.append(";locale=").append(Locale.getDefault().toString());
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			sb.append(";app=").append(pi.versionName).append('(').append(pi.versionCode).append(')');
		} catch (PackageManager.NameNotFoundException e) {
			sb.append(";app=unknown");
		}
		return sb.toString();
	}
}
