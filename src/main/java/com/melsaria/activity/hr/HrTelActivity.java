/*
 * Same edit-and-return flow as the QQ screen, for a telephone value. init prefills the field from
 * the "hr_tel" extra, and the clear row blanks it. The back row, the right button and the back key
 * all call goBack. goBack sends the trimmed text back as "realtel" under RESULT_OK.
 */
package com.melsaria.activity.hr;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;

public class HrTelActivity extends BaseActivity implements View.OnClickListener {
	TextView tv_title;
	RelativeLayout rl_back;
	RelativeLayout introduction_btn;
	RelativeLayout hrtel_rl_cancel;
	EditText ed_tel;

	@Override
	protected void setView() {
		setContentView(R.layout.release_hrtel);
	}

	@Override
	protected void setDate() {
	}

	// 返回键监听事件
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack();
			break;
		}
		// false is returned for every key, so the back press is not marked as handled here.
		return false;

	}

	@Override
	protected void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.certification_tel));
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		ed_tel = (EditText) findViewById(R.id.hrtel_et_tel);
		hrtel_rl_cancel = (RelativeLayout) findViewById(R.id.hrtel_rl_cancel);
		introduction_btn = (RelativeLayout) findViewById(R.id.circle_right);
		// Assumes the launching intent has extras; a missing "hr_tel" value simply skips the
		// prefill.
		String hr_tel=getIntent().getExtras().getString("hr_tel");
		if(hr_tel!=null)
		{
			ed_tel.setText(hr_tel);
		}
	}

	@Override
	protected void setOperation() {
		introduction_btn.setVisibility(View.VISIBLE);
		introduction_btn.setOnClickListener(this);
		hrtel_rl_cancel.setOnClickListener(this);
		rl_back.setOnClickListener(this);
	}

	@Override
	public void handleMsg(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hrtel_rl_cancel:
			ed_tel.setText("");
			break;

		case R.id.rl_back:
			goBack();
			break;
		case R.id.circle_right:
			goBack();
			break;
		}

	}

	// 回退信息处理方法
	private void goBack() {
		Intent intent = new Intent();
		// The result is set before MelsaRiaApp.finishTop() is called, and trimming means an
		// emptied field returns "".
		intent.putExtra("realtel", ed_tel.getText().toString().trim());
		setResult(RESULT_OK, intent);
		MelsaRiaApp.finishTop();

	}

}
