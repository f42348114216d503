/*
 * Shows a fixed information screen: it loads the layout, puts a string-resource title in the
 * header and lets the back row close the screen.
 */
package com.melsaria.activity.stu;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ProfileInfoModel;

public class AboutMelsaRiaActivity extends BaseActivity implements View.OnClickListener{
	TextView tv_title ,tv_ww;
	RelativeLayout rl_back;
	TextView tv_tel;
	@Override
	protected void setView() {
		setContentView(R.layout.activity_aboutyouwei);
	}

	@Override
	protected void setDate() {
	}

	@Override
	protected void init() {
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.message_melsaria));
		rl_back=(RelativeLayout)findViewById(R.id.rl_back);
		tv_tel = (TextView) findViewById(R.id.about_tv_tel);
	}

	@Override
	protected void setOperation() {
		rl_back.setOnClickListener(this);
		ProfileInfoModel ob = new ProfileInfoModel();
	}

	/**
	 * Only the back row is registered with this listener, so any other id falls through to the
	 * default branch and does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void handleMsg(Message msg) {
		int what= msg.what;
	}
}
