/*
 * Fragment version of the same request path. onCreateView takes the context from the inflater,
 * runs setView, finds the popup anchor, then runs setDate, init and setOperation, and returns the
 * subclass's view. getData hands connectivity to the subclass through noInternetView or
 * InternetView; online, it stores a new wait dialog and starts MelsaRiaAsyncRunner. Replies are
 * posted to mHandler, which dismisses the current dialog, shows the re-login dialog for a 304 body
 * when an activity is attached, and passes other messages to handleMsg.
 */
package com.melsaria.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melsaria.R;
import com.melsaria.application.MelsariaActivityUtil;
import com.melsaria.interfacefile.RequestListener;
import com.melsaria.net.NetworkUtil;
import com.melsaria.net.Parameters;
import com.melsaria.net.MelsaRiaAsyncRunner;
import com.melsaria.utils.ToastUtil;

public abstract class BaseFragment extends Fragment implements RequestListener {
	public static final int TAG_VERSION = 100;
	public static final int TAG_CATEGORY_NEW = 101;
	public static final int TAG_SUGGEST_BACK = 102;
	public static final int TAG_WELCOME = 103;
	public static final int TAG_SEARCH = 501;
	public static final int TAG_DETAIL = 502;
	public static final int TAG_DETAIL_COMMENT = 503;
	public static final int TAG_SEARCH_IMPORT = 504;
	public MelsariaActivityUtil MelsaRiaApp;
	@SuppressLint("HandlerLeak")
	public Context mContext;
	private PopupWindow mNoInternetViewPopupWindow;
	private int mProgressFlag=0;
	private Handler popHandler;
	private View mNoInternetView;
	private View locationView;
	private Dialog mDialog;
	private RelativeLayout reRelativeLayout;
	private int mTag;
	private String mUrl;
	private Parameters mParams;
	private String mMethod;
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (null != mDialog && mDialog.isShowing()) {
				mDialog.dismiss();

			}
			if (msg.getData().getString("json").trim()
					.startsWith("{\"error\":\"304\"")) {
			
					// A reply can arrive after the fragment has left its activity; then the
					// re-login dialog is skipped.
					if (null != getActivity()) {
						ToastUtil.showAgainLoginDialog(getActivity()).show();
					}
				

			} else {
				if (msg.what == 10000) {
					String json = msg.getData().getString("json");
					ToastUtil.showToast(mContext, "您的网络不给力，请稍后再试");

					// After the toast, handleMsg receives a fresh message carrying the same json;
					// its what is left at 0 from obtainMessage.
					Message msg1 = mHandler.obtainMessage();
					msg.what = 0;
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

	protected abstract View setView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	protected abstract void setDate();

	protected abstract void init(View rootView);

	protected abstract void setOperation();

	protected abstract void handleMsg(Message msg);

	protected abstract void noInternetView();

	protected abstract void InternetView();

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MelsaRiaApp = MelsariaActivityUtil.getInstance();
		mContext = inflater.getContext();

		popHandler = new Handler();
		View rootView = setView(inflater, container, savedInstanceState);
		locationView = rootView.findViewById(R.id.location_view_line);
		setDate();
		init(rootView);
		setOperation();
		return rootView;
	}

	@Override
	public void onComplete(int tag, String json) {
		// json.length() is evaluated for the log, so a null body throws here before the message is
		// posted.
		Log.d("gpc", "BaseActivity_onComplete==" + json.length() + "      "
				+ Integer.toHexString(tag) + "\n" + json);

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

	public void getData(int tag, String url, Parameters params, String method) {
		mTag = tag;
		mUrl = url;
		mParams = params;
		mMethod = method;
		System.out.println(Integer.toHexString(tag) + "\n" + params.toString());
		if (!NetworkUtil.isNetwork(mContext)) {
			noInternetView();
		} else {
			InternetView();
			// A new dialog is stored on each online call, so the handler dismisses only the
			// latest; an earlier one still showing is no longer referenced.
			mDialog = ToastUtil.showWaitDialog(mContext);
			MelsaRiaAsyncRunner.request(tag, url,params,method, this);

		}
	}
	private void showNoInternetView() {
		// The popup and its view are built on the first call only and then reused; there is no
		// call counter here, so every call posts a new show attempt and reattaches the listeners.
		if (null == mNoInternetViewPopupWindow) {
			mNoInternetView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_no_internet, null);
			reRelativeLayout = (RelativeLayout) mNoInternetView
					.findViewById(R.id.activity_no_internet_rr);
			WindowManager windowManager = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics displayMetrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(displayMetrics);
			mNoInternetViewPopupWindow = new PopupWindow(mNoInternetView,
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT, true);
		}
		mNoInternetViewPopupWindow.setFocusable(false);
		mNoInternetViewPopupWindow.setOutsideTouchable(false);
		mNoInternetViewPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 等定位视图完成布局后再显示弹窗
		Runnable showPopWindowRunnable = new Runnable() {
			@Override
			public void run() {
				if (null != locationView && locationView.getWidth() > 0) {
					mNoInternetViewPopupWindow.showAsDropDown(locationView, 0,
							0);
					popHandler.removeCallbacks(this);
				} else {
					// Polls every 5 ms until the anchor has a width, then shows once and drops any
					// pending repost.
					popHandler.postDelayed(this, 5);
				}
			}
		};
		mHandler.post(showPopWindowRunnable);
		reRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mNoInternetViewPopupWindow != null) {
					mNoInternetViewPopupWindow.dismiss();
				}
				// Retry replays the last getData arguments, which re-checks the network and may
				// call noInternetView again.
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
	}

}
