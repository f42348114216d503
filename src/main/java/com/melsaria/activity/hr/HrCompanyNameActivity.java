/*
 * Edits a company name and returns it to the caller under "realcompanyname". When the launching
 * intent has no "from" extra, leaving also sends the name to the server through getHrRegInfo as an
 * "enterprise" field and closes through MelsaRiaApp.finishTop(); with "from" present the screen
 * only finishes.
 */
package com.melsaria.activity.hr;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.net.ActivityDataRequest;

public class HrCompanyNameActivity extends BaseActivity implements OnClickListener {


	RelativeLayout rl_back, hrcompanyname_rl_cancel;
	EditText ed_hrcompanyname;

	TextView tv_title;
	RelativeLayout introduction_btn;

	@Override
	protected void setView() {
		setContentView(R.layout.release_hrcompanyname);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.certification_name));
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		ed_hrcompanyname = (EditText) findViewById(R.id.hrcompanyname_et_name);
		hrcompanyname_rl_cancel = (RelativeLayout) findViewById(R.id.hrcompanyname_rl_cancel);
		introduction_btn = (RelativeLayout) findViewById(R.id.circle_right);
		// Prefills the editor only when a "name" extra was passed.
		String name = getIntent().getStringExtra("name");
		if(name != null){
			ed_hrcompanyname.setText(name);
		}
	}

	@Override
	protected void setOperation() {
		introduction_btn.setVisibility(0);
		introduction_btn.setOnClickListener(this);
		hrcompanyname_rl_cancel.setOnClickListener(this);
		rl_back.setOnClickListener(this);
	}

	// 重写activity物理壁的监听事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		// false leaves the back key reported as unhandled after goBack has run.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hrcompanyname_rl_cancel:
			// The clear button empties the field without leaving the screen.
			ed_hrcompanyname.setText("");
			break;
		case R.id.rl_back:
			goBack();
			break;
		case R.id.circle_right:
			goBack();
			break;
		}
	}

	// 返回的方法
	private void goBack() {
		Intent intent = new Intent();
		intent.putExtra("realcompanyname", ed_hrcompanyname.getText().toString()
				.trim());
		// 获取在该窗口中返回的结果
		setResult(RESULT_OK, intent);
		// The result is set before either branch, so both ways out return the trimmed name.
		String from = getIntent().getStringExtra("from");
		if(from != null)
			finish();
		else{
			// The request gets a two-element array: the field key first, the trimmed name second.
			String[] str={"enterprise", ed_hrcompanyname.getText().toString().trim()};
			ActivityDataRequest.getHrRegInfo(this, str);
			MelsaRiaApp.finishTop();
		}

	}

	@Override
	public void handleMsg(Message msg) {

	}

}
