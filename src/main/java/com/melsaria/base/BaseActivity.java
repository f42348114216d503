/*
 * Gives activities a shared request and reply path. onCreate registers the activity with
 * MelsariaActivityUtil and runs setView, setDate and init in that order, while setOperation runs
 * on every onStart. getData checks connectivity, shows one shared wait dialog and starts
 * MelsaRiaAsyncRunner. onComplete and onException post the reply to mHandler, which dismisses the
 * dialog, turns a 304 error body into a re-login dialog and passes everything else to handleMsg.
 * Touches outside a focused EditText hide the keyboard.
 */
package com.melsaria.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.melsaria.R;
import com.melsaria.application.MelsariaActivityUtil;
import com.melsaria.interfacefile.RequestListener;
import com.melsaria.net.NetworkUtil;
import com.melsaria.net.Parameters;
import com.melsaria.net.MelsaRiaAsyncRunner;
import com.melsaria.utils.ToastUtil;

/**
 * Base for activities that fetch through MelsaRiaAsyncRunner. Replies come in via RequestListener,
 * are posted to mHandler and reach handleMsg on the thread that built this activity.
 */
public abstract class BaseActivity extends Activity implements
		RequestListener {
	public MelsariaActivityUtil MelsaRiaApp;
	private PopupWindow mNoInternetViewPopupWindow;
	private Handler popHandler;
	private int popFlag = 0;
	private View mNoInternetView;
	private View locationView;
	private Dialog mDialog;
	private RelativeLayout reRelativeLayout;
	/**
	 * mTag through mMethod hold the last getData arguments, so the retry tap in the no-internet
	 * popup can replay the same request.
	 */
	private int mTag;
	private String mUrl;
	private Parameters mParams;
	private String mMethod;
	/**
	 * Request tags come back as Message.what; a tag equal to 10000 would be handled as a failure,
	 * since that is the code onException uses.
	 */
	public static final int TAG_VERSION = 100;
	public static final int TAG_CATEGORY_NEW = 101;
	public static final int TAG_SUGGEST_BACK = 102;
	public static final int TAG_WELCOME = 103;
	public static final int TAG_SEARCH = 501;
	public static final int TAG_DETAIL = 502;
	public static final int TAG_DETAIL_COMMENT = 503;
	public static final int TAG_SEARCH_IMPORT = 504;
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (null != mDialog && mDialog.isShowing()) {
				mDialog.dismiss();
			}

			// Every message must carry a non-null "json" string, because trim is called on it; a
			// body starting with the 304 error object stops here and never reaches handleMsg.
			if (msg.getData().getString("json").trim()
					.startsWith("{\"error\":\"304\"")) {
				
				ToastUtil.showAgainLoginDialog(BaseActivity.this).show();
				
				
			} else {

				// 10000 is the code onException posts. After the toast, the subclass gets a new
				// message with what 10000 and the same json.
				if (msg.what == 10000) {
					String json = msg.getData().getString("json");
					ToastUtil.showToast(getApplicationContext(),
							"您的网络不给力，请稍后再试");

					Message msg1 = mHandler.obtainMessage();
					msg1.what = 10000;
					Bundle data = new Bundle();
					data.putString("json", json);
					msg1.setData(data);
					handleMsg(msg1);

				} else {

					handleMsg(msg);

				}
			}

		}
	};

	protected abstract void setView();

	protected abstract void setDate();

	protected abstract void setOperation();

	protected abstract void handleMsg(Message msg);

	protected abstract void init();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MelsaRiaApp = MelsariaActivityUtil.getInstance();
		MelsaRiaApp.addActivity(this);
		// One dialog per activity: getData shows it, the handler dismisses it on any reply, and
		// onDestroy dismisses it as well.
		mDialog = ToastUtil.showWaitDialog(this);
		// Window features must be requested before content is set, so this comes before
		// setOnCreate hands over to the subclass's setView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setOnCreate();

	}

	private void setOnCreate() {
		popHandler = new Handler();
		setView();
		locationView = findViewById(R.id.location_view_line);
		setDate();

		init();
	}

	@Override
	public void onComplete(int tag, String json) {
		// Runs on the worker thread: a 304 reply is left to the handler, which shows the re-login
		// dialog on the main thread.
		Message msg = mHandler.obtainMessage();
		msg.what = tag;
		Bundle data = new Bundle();
		data.putString("json", json);
		msg.setData(data);
		mHandler.sendMessage(msg);
	}

	@Override
	public void onException(String json) {
		Message msg = mHandler.obtainMessage();
		msg.what = 10000;
		Bundle data = new Bundle();
		data.putString("json", json);
		msg.setData(data);
		mHandler.sendMessage(msg);
	}

	/**
	 * Offline, only a toast is shown and no request starts, so neither onComplete nor onException
	 * will follow. The dialog is shown only when hidden, so overlapping requests share it and the
	 * first reply dismisses it.
	 */
	public void getData(int tag, String url, Parameters params, String method) {
		System.out.println(Integer.toHexString(tag) + "\n" + params.toString());
		mTag = tag;
		mUrl = url;
		mParams = params;
		mMethod = method;
		if (!NetworkUtil.isNetwork(BaseActivity.this)) {
			ToastUtil.showToast(this, "您的网络不给力，请稍后再试");
		} else {
			if (!mDialog.isShowing()) {
				mDialog.show();
			}
			MelsaRiaAsyncRunner.request(tag, url, params, method, this);
		}
	}

	/**
	 * On ACTION_DOWN the keyboard is hidden first and the event then goes through the normal
	 * Activity dispatch; other actions go to the window and fall back to onTouchEvent when nothing
	 * there consumes them.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			ret = super.dispatchTouchEvent(ev);
		} else {
			if (getWindow().superDispatchTouchEvent(ev)) {
				ret = true;
			} else {
				ret = onTouchEvent(ev);
			}
		}
		return ret;
	}

	/**
	 * Returns true only for an EditText touched strictly outside its window rectangle. Example: at
	 * left 100, top 200, sized 300 by 50, a touch at (50, 220) gives true, while (150, 220) lies
	 * inside and gives false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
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

	private void showNoInternetView() {
		// popFlag is 0 only on the first call: that call builds the popup and posts a show, and
		// later calls show a toast instead.
		if (popFlag == 0) {
			if (null == mNoInternetViewPopupWindow) {
				mNoInternetView = LayoutInflater.from(this).inflate(
						R.layout.activity_no_internet, null);
				reRelativeLayout = (RelativeLayout) mNoInternetView
						.findViewById(R.id.activity_no_internet_rr);
				WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				DisplayMetrics displayMetrics = new DisplayMetrics();
				windowManager.getDefaultDisplay().getMetrics(displayMetrics);
				mNoInternetViewPopupWindow = new PopupWindow(mNoInternetView,
						WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.MATCH_PARENT,
						true);
			}

			WindowManager.LayoutParams lp = getWindow().getAttributes();
			getWindow().setAttributes(lp);
			mNoInternetViewPopupWindow.setFocusable(false);
			mNoInternetViewPopupWindow.setOutsideTouchable(false);
			mNoInternetViewPopupWindow.setBackgroundDrawable(new BitmapDrawable());

			// 等定位视图完成布局后再显示弹窗
			Runnable showPopWindowRunnable = new Runnable() {
				@Override
				public void run() {
					if (null != locationView && locationView.getWidth() > 0) {
						mNoInternetViewPopupWindow.showAsDropDown(locationView,
								0, 0);
						// Each try that finds the anchor unmeasured reposts after 5 ms; the try
						// that shows the popup removes any pending copy.
						popHandler.removeCallbacks(this);
					} else {
						popHandler.postDelayed(this, 5);
					}
				}
			};
			mHandler.post(showPopWindowRunnable);

		} else {
			ToastUtil.showGoodToast(this);
		}
		reRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mNoInternetViewPopupWindow != null) {
					mNoInternetViewPopupWindow.dismiss();
				}

				// Retry dismisses the popup and replays the stored arguments through getData,
				// which checks the network again.
				getData(mTag, mUrl, mParams, mMethod);
			}
		});
		mNoInternetView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (mNoInternetViewPopupWindow != null) {
						mNoInternetViewPopupWindow.dismiss();
					}
				}
				return false;
			}
		});
		popFlag++;

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Running here rather than in onCreate means setOperation repeats each time the activity
		// comes back from the stopped state.
		setOperation();
	}

	@Override
	protected void onDestroy() {
		try {
			mDialog.dismiss();
		} catch (Exception e) {
			System.out.println("myDialog取消，失败！");
		}
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a press (repeat count 0) is used: it calls finishTop and
		// consumes the key. Other keys return false without calling super.onKeyDown.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			MelsaRiaApp.finishTop();
			return true;
		} else {
			return false;
		}
	}

}
