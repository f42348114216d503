/*
 * Edits the user's birth date and sends it to the server. The date is picked in a DatePickerDialog
 * and shown as 年/月/日 text. Back and save run the same steps: parse that text, reject dates not
 * before now, convert to yyyy-MM-dd and submit with op "birthday" through updateStuInfo. handleMsg
 * then closes the screen via MelsaRiaApp.finishTop. When the server does not report Success, it
 * first marks the result cancelled, so the caller keeps RESULT_OK only after a successful save.
 */
package com.melsaria.activity.stu;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 修改出生日期
 *
 */
public class ModifyBirthDateActivity extends BaseActivity implements View.OnClickListener{
	
	//标题
	TextView tv_title;
	//返回
	RelativeLayout rl_back;
	//保存
	RelativeLayout tv_gave;
	//日历
	RelativeLayout rl_time;
	//出生日期
	TextView tv_birthdate;
	//置空
	RelativeLayout rl_cancel;
	
	@Override
	protected void setView() {
		setContentView(R.layout.activity_modify_birthdate);
	}

	@Override
	protected void setDate() {
		
		
	}

	@Override
	protected void init() {
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.birthdate));
		tv_gave = (RelativeLayout) findViewById(R.id.circle_right);
		tv_gave.setVisibility(View.VISIBLE);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_time = (RelativeLayout) findViewById(R.id.modifybirthbate_rl_time);
		tv_birthdate = (TextView) findViewById(R.id.modifybirthbate_tv_birthbate);
		rl_cancel = (RelativeLayout) findViewById(R.id.modifybirthbate_rl_cancel);
	}

	@Override
	protected void setOperation() {
		
		// The "birthbate" extra carries the caller's current display text; getExtras() must return
		// non-null here.
		String birthdate = getIntent().getExtras().getString("birthbate");
		if (birthdate != null) {
			tv_birthdate.setText(birthdate);
		} else {
			tv_birthdate.setText("");
		}
		rl_back.setOnClickListener(this);
		tv_gave.setOnClickListener(this);
		rl_time.setOnClickListener(this);
		// Tapping the date text opens the picker. rl_time also gets this listener but has no case
		// of its own in onClick, so its taps fall to default.
		tv_birthdate.setOnClickListener(this);
		rl_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back: {
			// Empty text, including the single space written by the clear button, calls
			// MelsaRiaApp.finishTop() without setting a result.
			if (TextUtils.isEmpty(tv_birthdate.getText().toString().trim())) {
				MelsaRiaApp.finishTop();
			} else {
				Intent intent = new Intent();
				intent.putExtra("realBirthdate", tv_birthdate.getText().toString().trim());

				Upload();

				ProfileInfoModel pim = new ProfileInfoModel();
				pim.setOp("birthday");

				try {

					SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat date2 = new SimpleDateFormat(
							"yyyy年MM月dd日");
					// Parsing accepts the unpadded months and days the picker writes. For example,
					// "2000年3月5日" parses and is later formatted as "2000-03-05". Text that does
					// not match throws ParseException and shows the error toast.
					Date dateformat = date2.parse(tv_birthdate.getText().toString().trim());
					long time = new Date().getTime();
					//判断输入日期是否比当前系统日期早
					if (time > dateformat.getTime()) {
						String dateresult = date.format(dateformat);
						pim.setCont(dateresult);
						// The result is set only once the date has passed the check.
						setResult(RESULT_OK, intent);
						ActivityDataRequest.updateStuInfo(ModifyBirthDateActivity.this, pim);
					} else {
						Toast.makeText(ModifyBirthDateActivity.this, "请填写正确时间", Toast.LENGTH_SHORT).show();
					}
				} catch (ParseException e) {
					e.printStackTrace();
					Toast.makeText(ModifyBirthDateActivity.this, "日期输入错误", Toast.LENGTH_SHORT).show();
				}

			}

		}
			break;
		// Runs the same steps as the back button, so a change to one branch has to be repeated in
		// the other.
		case R.id.circle_right: {
			if (TextUtils.isEmpty(tv_birthdate.getText().toString().trim())) {
				MelsaRiaApp.finishTop();
			} else {
				Intent intent = new Intent();
				intent.putExtra("realBirthdate", tv_birthdate.getText().toString().trim());

				Upload();

				ProfileInfoModel pim = new ProfileInfoModel();
				pim.setOp("birthday");

				try {

					SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat date2 = new SimpleDateFormat(
							"yyyy年MM月dd日");
					Date dateformat = date2.parse(tv_birthdate.getText().toString().trim());
					long time = new Date().getTime();
					//判断输入日期是否比当前系统日期早
					if (time > dateformat.getTime()) {
						String dateresult = date.format(dateformat);
						pim.setCont(dateresult);
						setResult(RESULT_OK, intent);
						ActivityDataRequest.updateStuInfo(ModifyBirthDateActivity.this, pim);
					} else {
						Toast.makeText(ModifyBirthDateActivity.this, "请填写正确时间", Toast.LENGTH_SHORT).show();
					}
				} catch (ParseException e) {
					e.printStackTrace();
					Toast.makeText(ModifyBirthDateActivity.this, "日期输入错误", Toast.LENGTH_SHORT).show();
				}

			}

		}
			break;
		case R.id.modifybirthbate_tv_birthbate: {
			// Each tap builds a new dialog that starts at today's date.
			onCreateDialog().show();
		}
			break;
		case R.id.modifybirthbate_rl_cancel: {
			//置空
			tv_birthdate.setText(" ");
		}
			break;
		default:
			break;
		}
	}
	
	private void Upload() {
		
	}

	/**
	 * 时间选择器
	 */
	protected Dialog onCreateDialog() {
		
		final Calendar c = Calendar.getInstance();
		Dialog dialog = new DatePickerDialog(ModifyBirthDateActivity.this,
				new DatePickerDialog.OnDateSetListener() {

					public void onDateSet(DatePicker dp, int year,
							int monthOfYear, int dayOfMonth) {
						// monthOfYear is zero-based, hence the +1; the month and day are not
						// zero-padded.
						tv_birthdate.setText(year + "年" + (monthOfYear + 1) + "月"+ dayOfMonth + "日");
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
						.get(Calendar.DAY_OF_MONTH));
		return dialog;
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_UPDATE_STUINFO: {
			//修改出生日期的结果
			String json = msg.getData().getString("json");
			ProfileInfoModel pim = JsonUtil.getUpdateStuInfo(json);
			if (pim != null) {
				if (pim.getState().equals("Success")) {
					//state值为Success,提交成功
					MelsaRiaApp.finishTop();
				} else {
					//state值为失败
					setResult(RESULT_CANCELED);
					MelsaRiaApp.finishTop();
				}
				
			}
		}
			break;
		default:
			break;
		}
	}

}
