/*
 * Edits a student's real name. It prefills from the required "name" extra, lets the clear icon
 * empty the field, and on back refuses names longer than 5 characters; otherwise it returns the
 * trimmed text as "realName" with RESULT_OK and closes.
 */
package com.melsaria.activity.login;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;

/**
 * 学生 真实姓名
 * */
public class LoginStuNameActivity extends BaseActivity implements
		View.OnClickListener {

	TextView tv_title;
	RelativeLayout rl_back;
	EditText et_name;
	ImageView iv_cancel;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_modify_name);

	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.modify_tv_name));
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		et_name = (EditText) findViewById(R.id.modifyname_et_name);
		iv_cancel = (ImageView) findViewById(R.id.modifyname_iv_cancel);

	}

	@Override
	protected void setOperation() {
		rl_back.setOnClickListener(this);
		iv_cancel.setOnClickListener(this);

		// getExtras() must be non-null; a missing "name" just leaves the field empty.
		String name = getIntent().getExtras().getString("name");
		if (name != null) {
			et_name.setText(name);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			// Length is measured before trimming, so a 4-character name with two trailing spaces
			// (6 characters) is rejected, although the trimmed result would fit.
			if (et_name.getText().toString().length() > 5) {
				Toast.makeText(this, "真实姓名不能超过5", Toast.LENGTH_SHORT).show();
				return;
			}

			Intent intent = new Intent();
			intent.putExtra("realName", et_name.getText().toString().trim());
			setResult(RESULT_OK, intent);
			

			MelsaRiaApp.finishTop();
			break;
		case R.id.modifyname_iv_cancel:
			et_name.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	public void handleMsg(Message msg) {

	}
}
