/*
 * Finds a MIME type for a file name or File through Android's MimeTypeMap, and gives a directory
 * marker type for folders. openFile uses that type to send the file to an ACTION_VIEW activity,
 * and isApkInstalled asks the PackageManager whether a package is known.
 */
package com.melsaria.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 
 * 将文件File转为系统对应的mime格式
 * 
 */
public class FileTypeUtil {

	public final static String TAG = "FileTypeUtil";
	public final static String TYPE_DIR = "httpd/unix-directory";
	/**
	 * Returned when the name has no dot or the map knows no type for the extension.
	 */
	public final static String TYPE_UNKNOW = "*/*";

	public static String getMIMEType(String name) {
		String type = TYPE_UNKNOW;
		String fName = name;
		// 获取后缀名前的分隔符"."在name中的位置
		int dotIndex = fName.lastIndexOf(".");
		if (dotIndex < 0) {
			return type;
		}
		/* 获取文件的后缀名 */
		MimeTypeMap map = MimeTypeMap.getSingleton();
		// The extension is the text after the last dot, lowercased: "Photo.JPG" gives "jpg", and
		// "a.tar.gz" gives "gz".
		String end = fName.substring(dotIndex + 1, fName.length()).toLowerCase();
		type = map.getMimeTypeFromExtension(end);
		if (type == null) {
			type = TYPE_UNKNOW;
		}
		return type;
	}

	/** 获取文件MIME类型 */
	public static String getMIMEType(File file) {
		String type = TYPE_UNKNOW;
		// 判断是否为目录
		if (file.isDirectory()) {
			return TYPE_DIR;
		}
		String fName = file.getName();
		// 获取后缀名前的分隔符"."在name中的位置
		int dotIndex = fName.lastIndexOf(".");
		if (dotIndex < 0) {
			return type;
		}
		/* 获取文件的后缀名 */
		MimeTypeMap map = MimeTypeMap.getSingleton();
		String end = fName.substring(dotIndex + 1, fName.length()).toLowerCase();
		type = map.getMimeTypeFromExtension(end);
		if (type == null) {
			type = TYPE_UNKNOW;
		}
		return type;
	}

	/** 判断MIME类型是否为目录 */
	public static boolean isDirectory(String _type) {
		if (TYPE_DIR.equals(_type)) {
			return true;
		} else {
			return false;
		}
	}

	/** 打开文件 */
	public static boolean openFile(File file, Context mContext) throws ActivityNotFoundException {
		// Only a NullPointerException, such as one from a null file or context, yields false. A
		// missing handler throws ActivityNotFoundException to the caller.
		boolean IsSuccess = false;
		try {
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			/* 调用getMIMEType()来取得MimeType */
			String type = getMIMEType(file);
			/* 设置intent的file与MimeType */
			intent.setDataAndType(Uri.fromFile(file), type);
			mContext.startActivity(intent);
			IsSuccess = true;
		} catch (NullPointerException e) {
		}
		return IsSuccess;
	}

	/**
	 * 判断指定包名的应用是否已安装
	 * 
	 * @param context
	 * @param packageName
	 *            应用包名
	 * @return
	 */
	public static final boolean isApkInstalled(Context context, String packageName) {
		boolean isSuccess = false;
		try {
			// The result is true whenever this lookup does not throw NameNotFoundException.
			context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			isSuccess = true;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return isSuccess;
	}
}
