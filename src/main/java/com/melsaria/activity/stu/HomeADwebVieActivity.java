package com.melsaria.activity.stu;

import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;

/**
 * Shows the page of a home banner ad, whose address comes as the extra "url". Links open inside
 * the same view; back goes back in the page history first, then closes the screen.
 */
public class HomeADwebVieActivity extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	private RelativeLayout rl_back;
	private TextView tv_title;
	private String url;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_ad_webview);
	}

	@Override
	protected void setDate() {
		url = getIntent().getStringExtra("url");
	}

	@Override
	protected void init() {
		webView = (WebView) findViewById(R.id.ADwebView);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				tv_title.setText(title);
			}
		});
		// Loaded once here: setOperation runs again on every onStart and would reload the page.
		// An ad without an address leaves the page blank.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	protected void setOperation() {
		rl_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			MelsaRiaApp.finishTop();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Detached first: a WebView still in the window must not be destroyed.
		webView.stopLoading();
		((ViewGroup) webView.getParent()).removeView(webView);
		webView.destroy();
		super.onDestroy();
	}

	@Override
	protected void handleMsg(Message msg) {

	}
}
