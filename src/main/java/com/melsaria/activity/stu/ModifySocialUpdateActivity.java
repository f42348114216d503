/*
 * Edits one saved social-practice entry whose values arrive in the launching Intent, and saves
 * changes through four requests sent one after another. setOperation fills the fields from the
 * extras title, info, start_time, end_time, id and lid, and month pickers from onCreateDialog
 * replace start_time and end_time. The back area and the save area behave the same: with every
 * field filled they send the first request, otherwise they close without saving. handleMsg sends
 * the next request when a reply reports success. After the last step succeeds, it returns the
 * edited values and lid to the caller as RESULT_OK.
 */
package com.melsaria.activity.stu;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.login.LoginModel;
import com.melsaria.bean.stu.PracticeBean;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.TimeUtil;

import java.util.Calendar;

public class ModifySocialUpdateActivity extends BaseActivity implements
		OnClickListener {
	private TextView tv_title;
	private RelativeLayout tv_gave;
	private RelativeLayout rl_back;
	private EditText modifysocial_et_project;
	private EditText modifysocial_et_explain;
	private TextView modifysocial_tv_start;
	private TextView modifysocial_tv_finish;
	/**
	 * Start from the extras and are replaced by picker text; a missing extra leaves null, which
	 * makes either button close without saving.
	 */
	private String start_time;
	private String end_time;
	/**
	 * Entry id from the caller, put on pim before every request chain.
	 */
	private String id;
	/**
	 * Filled once per save click and reused by all four requests, so every step sends the same
	 * values.
	 */
	private PracticeBean pim = new PracticeBean();
	/**
	 * Row position in the caller's list, passed back unchanged in the result.
	 */
	int lid;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_modify_socialpracticeupdate);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.modify_tv_social));
		tv_gave = (RelativeLayout) findViewById(R.id.circle_right);
		tv_gave.setVisibility(View.VISIBLE);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		modifysocial_et_project = (EditText) findViewById(R.id.modifysocial_et_project);
		modifysocial_tv_start = (TextView) findViewById(R.id.modifysocial_tv_start);
		modifysocial_tv_finish = (TextView) findViewById(R.id.modifysocial_tv_finish);
		modifysocial_et_explain = (EditText) findViewById(R.id.modifysocial_et_explain);

	}

	@Override
	protected void setOperation() {
		rl_back.setOnClickListener(this);
		modifysocial_tv_start.setOnClickListener(this);
		modifysocial_tv_finish.setOnClickListener(this);
		tv_gave.setOnClickListener(this);
		// 获取从上个页面传过来的值
		start_time = getIntent().getStringExtra("start_time");
		end_time = getIntent().getStringExtra("end_time");
		modifysocial_et_project.setText(getIntent().getStringExtra("title"));
		modifysocial_tv_start.setText(start_time);
		modifysocial_tv_finish.setText(end_time);
		modifysocial_et_explain.setText(getIntent().getStringExtra("info"));
		id = getIntent().getStringExtra("id");
		// Defaults to 0 when the caller sends no lid.
		lid = getIntent().getIntExtra("lid", 0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modifysocial_tv_start:
			onCreateDialog(1).show();
			break;
		case R.id.modifysocial_tv_finish:
			onCreateDialog(2).show();
			break;
		case R.id.rl_back:
			// Blank title or explanation, or a null time, closes the screen without saving; empty
			// time strings are not checked here.
			if (modifysocial_et_project.getText().toString().trim()
					.equals("")
					|| modifysocial_et_explain.getText().toString().trim()
							.equals("")
					|| start_time == null
					|| end_time == null) {
				finish();
			} else {
				pim.setTitle(modifysocial_et_project.getText().toString()
						.trim());
				pim.setInfo(modifysocial_et_explain.getText().toString().trim());

				// When TimeUtil.getTime returns null, a message is shown and pim keeps its earlier
				// start time.
				if (TimeUtil.getTime(start_time) != null) {
					pim.setStart_time(TimeUtil.getTime(start_time));
				} else {
					Toast.makeText(this, "请输入正确的时间", Toast.LENGTH_SHORT).show();

				}

				if (TimeUtil.getTime(end_time) != null) {
					pim.setEnd_time(TimeUtil.getTime(end_time));
				} else {
					Toast.makeText(this, "请输入正确的时间", Toast.LENGTH_SHORT).show();

				}
				pim.setId(id);
				// The screen stays open here; it closes only when the last step in handleMsg
				// succeeds.
				ActivityDataRequest
						.ModifyStuPracticeProject(
								ModifySocialUpdateActivity.this, pim);
			}
			break;
		// The save area repeats the back-area logic exactly.
		case R.id.circle_right:
			if (modifysocial_et_project.getText().toString().trim()
					.equals("")
					|| modifysocial_et_explain.getText().toString().trim()
							.equals("")
					|| start_time == null
					|| end_time == null) {
				finish();

			} else {
				pim.setTitle(modifysocial_et_project.getText().toString()
						.trim());
				pim.setInfo(modifysocial_et_explain.getText().toString().trim());

				if (TimeUtil.getTime(start_time) != null) {
					pim.setStart_time(TimeUtil.getTime(start_time));
				} else {
					Toast.makeText(this, "请输入正确的时间", Toast.LENGTH_SHORT).show();

				}

				if (TimeUtil.getTime(end_time) != null) {
					pim.setEnd_time(TimeUtil.getTime(end_time));
				} else {
					Toast.makeText(this, "请输入正确的时间", Toast.LENGTH_SHORT).show();

				}
				pim.setId(id);
				ActivityDataRequest
						.ModifyStuPracticeProject(
								ModifySocialUpdateActivity.this, pim);
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void handleMsg(Message msg) {
		// each successful step triggers the next request: project, start, end, explain
		switch (msg.what) {
		case TagConfig.TAG_STU_MODIFYPRACTICEPROJECT:
			String json = msg.getData().getString("json");
			// Each step's reply is parsed by the same JsonUtil.ModifyStuPractice into a LoginModel
			// carrying an error code.
			LoginModel log = JsonUtil.ModifyStuPractice(json);
			if (log != null) {
				// Only error code "200" moves on to the next step. Any other code, or an unparsed
				// reply, ends the chain with a message and the screen stays open.
				if (log.getError().equals("200")) {
					ActivityDataRequest.ModifyStuPracticeStart(
							ModifySocialUpdateActivity.this, pim);
					break;
				}
			}
			Toast.makeText(this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
			break;
		case TagConfig.TAG_STU_MODIFYPRACTICESTART:
			String json1 = msg.getData().getString("json");
			LoginModel log1 = JsonUtil.ModifyStuPractice(json1);
			if (log1 != null) {
				if (log1.getError().equals("200")) {
					ActivityDataRequest.ModifyStuPracticeEnd(
							ModifySocialUpdateActivity.this, pim);
					break;
				}
			}
			Toast.makeText(this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
			break;
		case TagConfig.TAG_STU_MODIFYPRACTICEEND:
			String json2 = msg.getData().getString("json");
			LoginModel log2 = JsonUtil.ModifyStuPractice(json2);
			if (log2 != null) {
				if (log2.getError().equals("200")) {
					ActivityDataRequest.ModifyStuPracticeExplain(
							ModifySocialUpdateActivity.this, pim);
					break;
				}
			}
			Toast.makeText(this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
			break;
		case TagConfig.TAG_STU_MODIFYPRACTICEEXPLAIN:
			String json3 = msg.getData().getString("json");
			LoginModel log3 = JsonUtil.ModifyStuPractice(json3);
			if (log3 != null) {
				if (log3.getError().equals("200")) {
					// The result carries the picker-format times held in start_time and end_time,
					// not the TimeUtil-converted ones, and the caller writes them into row lid.
					Intent intent = new Intent();
					intent.putExtra("title", modifysocial_et_project.getText()
							.toString().trim());
					intent.putExtra("start_time", start_time);
					intent.putExtra("end_time", end_time);
					intent.putExtra("info", modifysocial_et_explain.getText()
							.toString().trim());
					intent.putExtra("lid", lid);
					setResult(RESULT_OK, intent);
					finish();
					break;
				}
			}
			Toast.makeText(this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(final int n) {
		Calendar c = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker dp, int year,
							int monthOfYear, int dayOfMonth) {

						if (n == 1) {

							modifysocial_tv_start.setText(new StringBuilder()
									.append(year).append("年")
									.append(monthOfYear + 1).append("月"));
							start_time = modifysocial_tv_start.getText()
									.toString();
						} else if (n == 2) {

							modifysocial_tv_finish.setText(new StringBuilder()
									.append(year).append("年")
									.append(monthOfYear + 1).append("月"));
							end_time = modifysocial_tv_finish.getText()
									.toString();

						}
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));

		return dialog;

	}

}
