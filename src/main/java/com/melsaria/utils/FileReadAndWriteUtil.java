package com.melsaria.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;
import android.util.Log;

/**
 * Reads and writes a text file in the app's private files directory (the home-feed snapshot).
 */
public class FileReadAndWriteUtil {

	private static final String TAG = "FileReadAndWriteUtil";

	/** Replaces the private file fileName with content (UTF-8). A null content writes nothing. */
	public static void WriteDataFiles(Context context, String fileName, String content) {
		if (content == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write(content.getBytes("UTF-8"));
		} catch (IOException e) {
			Log.e(TAG, "write " + fileName, e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** Returns the private file's text (UTF-8), or "" when it does not exist or cannot be read. */
	public static String readFileData(Context context, String fileName) {
		FileInputStream in = null;
		try {
			in = context.openFileInput(fileName);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return new String(bytes.toByteArray(), "UTF-8");
		} catch (IOException e) {
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
