/*
 * Edits the HR person's job position, in the same way as the name editor. init prefills the field
 * from the "hr_pos" extra. The back key, the title back button and the circle_right button all
 * call goBack, which checks the length and returns the trimmed text as "realhrposition" with
 * RESULT_OK. Depending on whether a "from" extra is present, goBack then finishes directly, or
 * uploads the position under "place" before closing.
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

public class HrPositionActivity extends BaseActivity implements View.OnClickListener {
	TextView tv_title;
	EditText ed_name;
	RelativeLayout rl_back, hrposition_rl_cancel, introduction_btn;

	@Override
	protected void setView() {
		setContentView(R.layout.release_hrposition);
	}

	@Override
	protected void setDate() {

	}

	// 监听后退键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through goBack so the length check and result apply. Every key returns
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return false;
	}

	@Override
	protected void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.hr_release_name));
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		ed_name = (EditText) findViewById(R.id.hrposition_et_name);
		hrposition_rl_cancel = (RelativeLayout) findViewById(R.id.hrposition_rl_cancel);
		introduction_btn = (RelativeLayout) findViewById(R.id.circle_right);
		// The starting intent must carry extras or this line throws; HrMyListActivity always
		// passes "hr_pos".
		String hr_pos = getIntent().getExtras().getString("hr_pos");
		if (hr_pos != null) {
			ed_name.setText(hr_pos);
		}
	}

	@Override
	protected void setOperation() {
		// circle_right is made visible as a confirm button that behaves like back.
		introduction_btn.setVisibility(View.VISIBLE);
		introduction_btn.setOnClickListener(this);
		rl_back.setOnClickListener(this);
		hrposition_rl_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_back:
			goBack();
			break;
		case R.id.hrposition_rl_cancel:
			// Only clears the field; the result is produced later by goBack.
			ed_name.setText("");
			break;
		case R.id.circle_right:
			goBack();
			break;
		default:
			break;
		}
	}

	@Override
	public void handleMsg(Message msg) {
		
	}

	private void goBack() {
		// The limit is checked on the untrimmed text, so 16 characters, spaces included, show the
		// toast and keep the screen open. An empty position passes.
		if (ed_name.getText().toString().length() > 15) {
			Toast.makeText(HrPositionActivity.this, "请填写正确的职务", Toast.LENGTH_SHORT)
					.show();
		} else {
			Intent intent = new Intent();
			// The trimmed text is what HrMyListActivity shows, cut to 13 characters there.
			intent.putExtra("realhrposition",
					ed_name.getText().toString().trim());
			this.setResult(RESULT_OK, intent);
			// 上传
			String from = getIntent().getStringExtra("from");
			// With "from" it only finishes, with no upload. Otherwise it uploads under "place" and
			// closes via MelsaRiaApp.finishTop, which is the reverse of HrNameActivity's closing
			// calls.
			if (from != null) {
				finish();
			} else {
				String[] params = { "place", ed_name.getText().toString().trim() };
				ActivityDataRequest.getHrRegInfo(HrPositionActivity.this, params);
				MelsaRiaApp.finishTop();
			}
		}
	}
}
