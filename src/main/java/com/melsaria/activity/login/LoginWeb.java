/*
 * Shows one of two bundled HTML agreement pages in a WebView, choosing the page and its title from
 * the launching intent's "service" extra; the back bar closes the screen through finishTop.
 */
package com.melsaria.activity.login;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;

public class LoginWeb extends BaseActivity{
	private TextView tvHeadtitle;
	private RelativeLayout rr_headerbck;
	private WebView view;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_login_agreement);
		
	}

	@Override
	protected void setDate() {
	}

	@Override
	protected void init() {
		rr_headerbck=(RelativeLayout) findViewById(R.id.rl_back);
		tvHeadtitle=(TextView) findViewById(R.id.tv_title);
		view = (WebView) findViewById(R.id.login_web);
	}

	@Override
	protected void setOperation() {
		rr_headerbck.setOnClickListener(new  OnClickListener() {
			@Override
			public void onClick(View v) {
				MelsaRiaApp.finishTop();
			}
		});
		String value=this.getIntent().getExtras().getString("service");
	
		// The literal is compared first, so a missing key (null) does not throw. Any value other
		// than "ser" or "per" leaves the title and the WebView unset.
		if("ser".equals(value)){
			tvHeadtitle.setText(this.getString(R.string.melsaria_enrollservice));
			view.loadUrl("file:///android_asset/login_servise.html");
		}else if("per".equals(value)){
			tvHeadtitle.setText(this.getString(R.string.melsaria_enrollpermit));
			view.loadUrl("file:///android_asset/login_permit.html");
		}
	}

	@Override
	protected void handleMsg(Message msg) {
	}

}
