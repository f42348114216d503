/*
 * Sets up process-wide services when the app process starts: the image loader, push notifications,
 * a Volley request queue and a bundled font that also takes the place of Typeface.SERIF. The
 * public static fields are filled in onCreate and stay null until it has run. setUuid reads
 * through applictionContext, so it needs onCreate to have run first.
 */
package com.melsaria.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.melsaria.utils.SharedPreferencesUtil;

import java.lang.reflect.Field;

public class MyApplication extends Application {
	public static String uuid;

	public static Context applictionContext;
	public static RequestQueue queues;
	public static Typeface TypeFaceLanTing;

	public static void setUuid() {
		uuid = SharedPreferencesUtil.getUuid(applictionContext);
	}

	public void onCreate() {
		// 初始化ImageLoader
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(getApplicationContext()));
		super.onCreate();
		// 百度助手SDK初始化
		if ("有为官网".equals("百度助手")) {
			BDAutoUpdateSDK.silenceUpdateAction(this);
		}
		// JPush
		JPushInterface.setDebugMode(false);
		// 初始化 JPush
		JPushInterface.init(this);
		JPushInterface.setLatestNotificationNumber(this, 1);
		uuid = SharedPreferencesUtil.getUuid(this);
		applictionContext = this;
		queues = Volley.newRequestQueue(getApplicationContext());
		TypeFaceLanTing = Typeface.createFromAsset(this.getAssets(),
				"fonts/lanting.TTF");

		// 用兰亭字体替换系统的 SERIF 字体
		try {
			// Reflection overwrites the static SERIF field so views asking for the serif family
			// get the bundled font; a missing or inaccessible field is only printed, and startup
			// carries on.
			Field field = Typeface.class.getDeclaredField("SERIF");
			field.setAccessible(true);
			field.set(null, TypeFaceLanTing);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

}
