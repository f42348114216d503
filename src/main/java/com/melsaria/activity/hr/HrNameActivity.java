/*
 * Edits the HR person's name. init prefills the field from the "hr_name" extra. The back key, the
 * title back button and the circle_right button all go through goBack, which checks the length,
 * returns the trimmed text as "realHrname" with RESULT_OK, and then either closes through
 * MelsaRiaApp.finishTop or uploads the name and finishes.
 */
package com.melsaria.activity.hr;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.net.ActivityDataRequest;

public class HrNameActivity extends BaseActivity implements View.OnClickListener {
	TextView tv_title;
	RelativeLayout rl_back, hrname_rl_cancel, introduction_btn;
	EditText ed_hrname;

	@Override
	protected void setView() {
		setContentView(R.layout.release_hrname);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.hr_name));
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		ed_hrname = (EditText) findViewById(R.id.hrname_et_name);
		hrname_rl_cancel = (RelativeLayout) findViewById(R.id.hrname_rl_cancel);
		introduction_btn = (RelativeLayout) findViewById(R.id.circle_right);
		// The starting intent must carry extras or this line throws; HrMyListActivity always
		// passes "hr_name".
		String hr_name = getIntent().getExtras().getString("hr_name");
		if (hr_name != null) {
			ed_hrname.setText(hr_name);
		}

	}

	@Override
	protected void setOperation() {
		// circle_right is shown and acts as a confirm button, doing the same as back.
		introduction_btn.setVisibility(View.VISIBLE);
		introduction_btn.setOnClickListener(this);
		rl_back.setOnClickListener(this);
		hrname_rl_cancel.setOnClickListener(this);
	}

	// 监听后退键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed through goBack so the same length check applies. Every key
		// returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			goBack();
			break;
		case R.id.circle_right:
			goBack();
			break;
		case R.id.hrname_rl_cancel:
			// Only clears the field; nothing is returned until goBack.
			ed_hrname.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	public void handleMsg(Message msg) {
		
	}

	private void goBack() {
		// The limit is checked on the untrimmed text, so spaces count. Six characters show the
		// toast and keep the screen open; an empty name is accepted.
		if (ed_hrname.getText().toString().length() > 5) {
			Toast.makeText(HrNameActivity.this, "请填写正确的名字", Toast.LENGTH_SHORT)
					.show();
		} else {
			Intent intent = new Intent();
			intent.putExtra("realHrname", ed_hrname.getText().toString().trim());
			this.setResult(RESULT_OK, intent);
			// 上传
			String from = getIntent().getStringExtra("from");
			// With a "from" extra nothing is uploaded and MelsaRiaApp.finishTop closes the screen.
			// Otherwise it uploads under "name" and finishes.
			if (from != null) {
				MelsaRiaApp.finishTop();
			} else {
				// Uploads the trimmed name under the "name" key.
				String[] params = { "name",
						ed_hrname.getText().toString().trim() };
				ActivityDataRequest.getHrRegInfo(HrNameActivity.this, params);
				finish();
			}
		}
	}
}
