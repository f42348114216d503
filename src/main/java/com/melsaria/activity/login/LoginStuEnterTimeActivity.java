/*
 * Edits a student's entrance date. It prefills from the "entrancetime" extra, lets the user pick a
 * date from a DatePickerDialog or clear the text, and on back returns the text as "realtime" with
 * RESULT_OK before closing. The caller must start it with extras present.
 */
package com.melsaria.activity.login;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;

import java.util.Calendar;

/**
 * 学生入学时间
 * */
public class LoginStuEnterTimeActivity extends BaseActivity implements
		View.OnClickListener {
	TextView tv_title, tv_entrancetime;
	RelativeLayout rl_back;
	RelativeLayout rl_time;
	ImageView iv_cancel;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_modify_entrancetime);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.modify_tv_time));
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		tv_entrancetime = (TextView) findViewById(R.id.modifyentrancetime_et_entrancetime);
		rl_time = (RelativeLayout) findViewById(R.id.modifyentrancetime_rl_time);
		iv_cancel = (ImageView) findViewById(R.id.modifyentrancetime_iv_cancel);

	}

	@Override
	protected void setOperation() {
		// getExtras() must be non-null, so the caller has to attach extras; the "entrancetime"
		// value itself may be absent.
		String entrancetime = getIntent().getExtras().getString("entrancetime");
		if (entrancetime != null) {
			tv_entrancetime.setText(entrancetime);
		}
		rl_back.setOnClickListener(this);
		rl_time.setOnClickListener(this);
		iv_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modifyentrancetime_rl_time:
			onCreateDialog().show();
			break;
		case R.id.modifyentrancetime_iv_cancel:
			tv_entrancetime.setText("");
			break;
		case R.id.rl_back:
			Intent intent = new Intent();
			intent.putExtra("realtime", tv_entrancetime.getText().toString());
			// Back always returns RESULT_OK, even when the field was cleared, so the caller
			// receives an empty string.
			setResult(RESULT_OK, intent);
			Upload();

			MelsaRiaApp.finishTop();
			break;
		default:
			break;
		}
	}

	private void Upload() {

	}

	/**
	 * The picker always opens on today's date, not on the date already shown.
	 */
	protected Dialog onCreateDialog() {
		Calendar c = Calendar.getInstance();
		Dialog dialog = new DatePickerDialog(this,

		new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker dp, int year, int monthOfYear,
					int dayOfMonth) {
				// monthOfYear is zero-based, hence +1, and no zero padding is added: year Y,
				// monthOfYear 8, day 1 gives "Y年9月1日".
				tv_entrancetime.setText(new StringBuilder(String
						.valueOf(year))
						.append("年")
						.append((monthOfYear + 1))
						.append("月")
						.append(dayOfMonth).append("日").toString());
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		return dialog;
	}

	@Override
	public void handleMsg(Message msg) {
	}
}
