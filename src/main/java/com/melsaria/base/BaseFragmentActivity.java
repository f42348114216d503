/*
 * FragmentActivity base with a simpler request path. onCreate registers with MelsariaActivityUtil
 * and runs setView, setData, init and setOperation once, in that order. getData starts
 * MelsaRiaAsyncRunner only when online, with no wait dialog and no stored arguments. Replies are
 * posted to mHandler and forwarded to onHandleMessage without any 304 check.
 */
package com.melsaria.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.melsaria.application.MelsariaActivityUtil;
import com.melsaria.interfacefile.RequestListener;
import com.melsaria.net.NetworkUtil;
import com.melsaria.net.Parameters;
import com.melsaria.net.MelsaRiaAsyncRunner;
import com.melsaria.utils.ToastUtil;

public abstract class BaseFragmentActivity extends FragmentActivity implements
		RequestListener {
	public MelsariaActivityUtil MelsaRiaApp;
	private Dialog mDialog;

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 10000) {
				String json = msg.getData().getString("json");
				ToastUtil.showToast(getApplicationContext(),
						"您的网络不给力，请稍后再试");

				// After the toast, onHandleMessage receives a fresh message with the same json and
				// a what of 0 from obtainMessage, so it sees failures as 0 rather than 10000.
				Message msg1 = mHandler.obtainMessage();
				msg.what = 0;
				Bundle data = new Bundle();
				data.putString("json", json);
				msg1.setData(data);
				onHandleMessage(msg1);

			} else {
				onHandleMessage(msg);
			}
		}
	};

	public abstract void onHandleMessage(Message msg);

	public abstract void setView();

	public abstract void setData();

	public abstract void init();

	public abstract void setOperation();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MelsaRiaApp = MelsariaActivityUtil.getInstance();
		MelsaRiaApp.addActivity(this);
		mDialog = ToastUtil.showWaitDialog(this);
		// Requested before setView so the feature applies before the subclass sets its content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setView();
		setData();
		init();
		setOperation();
	}

	@Override
	public void onComplete(int tag, String json) {
		// The request tag becomes msg.what, which is how onHandleMessage tells replies apart.
		Message msg = mHandler.obtainMessage();
		msg.what = tag;
		Bundle data = new Bundle();
		data.putString("json", json);
		msg.setData(data);
		mHandler.sendMessage(msg);

	}

	/**
	 * Failures are logged and posted to mHandler as 10000, so onHandleMessage hears of them.
	 */
	@Override
	public void onException(String json) {
		Log.d("vv", "BaseActivity+onException==" + json);
		Message msg = mHandler.obtainMessage();
		msg.what = 10000;
		Bundle data = new Bundle();
		data.putString("json", json);
		msg.setData(data);
		mHandler.sendMessage(msg);

	}

	public void getData(int tag, String url, Parameters params, String method) {
		System.out.println(Integer.toHexString(tag) + "\n" + params.toString());
		// Offline, a toast is the only result: no request starts, so no callback follows.
		if (!NetworkUtil.isNetwork(BaseFragmentActivity.this)) {
			ToastUtil.showToast(this, "数据加载失败，请检查网络");

		} else {
			MelsaRiaAsyncRunner.request(tag, url,params,method, this);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The first back event calls finishTop and consumes the key; other keys return false
		// without reaching super.onKeyDown.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			MelsaRiaApp.finishTop();
			return true;
		} else {
			return false;
		}

	}
}
