/*
 * Shows toasts and builds dialogs from app layouts. The wait and re-login dialogs are returned
 * without being shown, so the caller calls show(). The re-login dialog's button clears stored
 * login data and starts MelsariaActivity with a "quit" extra.
 */
package com.melsaria.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.activity.login.MelsariaActivity;

public class ToastUtil {

	/** 吐司 */
	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** 等待框 */
	public static Dialog showWaitDialog(Context context) {
		Dialog dialog = new Dialog(context, R.style.DialogStyle);
		View inflate = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		// A dimAmount of 0 leaves the screen behind the loading dialog undimmed. The same
		// attributes are also used as the content view's layout params.
		attributes.dimAmount = 0.0f;
		window.setAttributes(attributes);
		dialog.setContentView(inflate, attributes);
		dialog.setCancelable(true);
		return dialog;
	}

	/** 悬浮窗提示 */
	public static void showGoodToast(Context context) {
		// A custom-view toast centered vertically, so it has no text of its own.
		View inflate = LayoutInflater.from(context).inflate(R.layout.toast_failure, null);
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(inflate);
		toast.show();
	}

	/** 登录提示 */
	public static Dialog showAgainLoginDialog(final Context context) {
		final Dialog dialog = new Dialog(context, R.style.MelsariaDialog);
		View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_again_login, null);
		dialog.setContentView(inflate);
		inflate.findViewById(R.id.dialog_again_ok_bun).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the uuid and then every "login" value, so the next reads return defaults,
				// before opening MelsariaActivity with quit=quit.
				SharedPreferencesUtil.setUuid(context, "");
				SharedPreferencesUtil.cleanData(context);
				Intent intent=new Intent(context, MelsariaActivity.class);
				intent.putExtra("quit", "quit");
				context.startActivity(intent);
				dialog.cancel();
			}
		});
		// Back cannot dismiss it; only the button above closes it.
		dialog.setCancelable(false);
		return dialog;
	}

}
