package com.melsaria.utils;

import android.app.ProgressDialog;

/**
 * Holder of the app's one progress dialog. Nothing in the app shows it at present; error handlers
 * call dismiss() to make sure it is gone.
 */
public class ProgressDialogUtil {

	private static ProgressDialog sDialog;

	public static void dismiss() {
		ProgressDialog dialog = sDialog;
		sDialog = null;
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// The window was already detached with its activity.
			}
		}
	}
}
