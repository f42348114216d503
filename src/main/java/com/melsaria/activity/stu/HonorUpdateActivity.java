/*
 * Edits one honor entry through two chained requests. On save, the month shown in the picker must
 * lie in the past; it is reformatted from "yyyy年MM月" to "yyyy-MM" and sent with upStuHonorTime2. A
 * "Success" reply under TAG_STUDENT_HONORTIME triggers upStuHonorName with the honor text. A
 * "Success" reply to that returns time, honor and lid to the caller and closes the screen. Either
 * failure shows a retry toast and leaves the screen open.
 */
package com.melsaria.activity.stu;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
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

public class HonorUpdateActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_title;
	private RelativeLayout rl_back,rr_time;
	private TextView  time;
	private EditText honor;
	private RelativeLayout tv_gave;
	private int lid; //记录数据在adapter中的位置信息
	/**
	 * The entry's id, sent with both update requests. It stays null when the incoming honor extra
	 * is empty.
	 */
	private String id;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_modify_honoritem);
	}

	@Override
	protected void setDate() {
	
	}

	@Override
	protected void init() {
		tv_title=(TextView)findViewById(R.id.tv_title);
		rl_back=(RelativeLayout) findViewById(R.id.rl_back);
		time=(TextView) findViewById(R.id.modifyhonoritem_tv_time);
		honor=(EditText) findViewById(R.id.modifyhonoritem_ed_awards);
		rr_time=(RelativeLayout) findViewById(R.id.modifyhonoritem_rl_time);
		tv_gave=(RelativeLayout) findViewById(R.id.circle_right);
		tv_gave.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setOperation() {
		tv_title.setText("荣誉修改");
		rl_back.setOnClickListener(this);
		rr_time.setOnClickListener(this);
		tv_gave.setOnClickListener(this);
		//获取各项内容
		String h_time = this.getIntent().getExtras().getString("time");
		String h_honor = this.getIntent().getExtras().getString("honor");
		// Only a non-empty honor extra fills the form and reads id and lid. Otherwise the fields
		// start blank and lid stays 0.
		if (!h_honor.equals("")) {
			time.setText(h_time);
			honor.setText(h_honor);
			id=this.getIntent().getExtras().getString("id");
			lid=this.getIntent().getExtras().getInt("lid");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modifyhonoritem_rl_time:// 时间选择
			onCreateDialog().show();
			break;
		// Back acts as save whenever the honor field has text, so it starts the upload instead of
		// closing. With an empty field it just finishes.
		case R.id.rl_back:
			if(!honor.getText().toString().trim().equals("")){
				ProfileInfoModel pim=new ProfileInfoModel();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");  
				SimpleDateFormat s=new SimpleDateFormat("yyyy年MM月");
				Date date;
				try {
					// Parsing uses the same pattern the picker writes. Month 3 of a chosen year is
					// shown as "<year>年3月" and sent as "<year>-03".
					date = s.parse(time.getText().toString().trim());
					Date date2=new Date();
					// The parsed date is midnight on the first of the month, so the current month
					// already passes and only later months are rejected.
					if(date2.getTime()>date.getTime()){
						pim.setCont(simpleDateFormat.format(date));
						ActivityDataRequest.upStuHonorTime2(this, pim, id);
					}else{
						Toast.makeText(this, "请填写正确的时间", Toast.LENGTH_SHORT).show();
					}
				} catch (ParseException e) {
					e.printStackTrace();
					finish();
				}  
			}else{
				finish();
			}
			break;
		// Runs the same checks and first request as the back branch above.
		case R.id.circle_right://完成修改
			if(!honor.getText().toString().trim().equals("")){
				ProfileInfoModel pim = new ProfileInfoModel();// 更改后的时间
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM");
				SimpleDateFormat s = new SimpleDateFormat("yyyy年MM月");
				Date date;
				try {
					date = s.parse(time.getText().toString().trim());
					Date date2=new Date();
					if(date2.getTime()>date.getTime()){
						pim.setCont(simpleDateFormat.format(date));
						ActivityDataRequest.upStuHonorTime2(this, pim, id);
					}else{
						Toast.makeText(this, "请填写正确的时间", Toast.LENGTH_SHORT).show();
					}
				} catch (ParseException e) {
					e.printStackTrace();
					finish();
				}  
			}else{
				finish();
			}

			break;

		default:
			break;
		}

	}
	

	@Override
	protected void handleMsg(Message msg) {
		switch(msg.what)
		{
		case TagConfig.TAG_STUDENT_HONORTIME:
			String json = msg.getData().getString("json");
			ProfileInfoModel pim = JsonUtil.upHonorName(json);//时间
			if (pim != null) {
				// The time reply is parsed with upHonorName as well. Only state "Success" moves
				// on, and pim is then reused to carry the honor text.
				if (pim.getState().equals("Success")) {
					pim.setCont(honor.getText().toString().trim());
					ActivityDataRequest.upStuHonorName(this, pim, id);
					// The break skips the failure toast below, which is reached only when pim is
					// null or its state is not "Success".
					break;
				}
			}
			Toast.makeText(this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
			break;
		case TagConfig.TAG_STUDENT_HONORNAME:
			String json2 = msg.getData().getString("json");
			ProfileInfoModel pim2 = JsonUtil.upHonorName(json2);
			if (pim2 != null) {
				if (pim2.getState().equals("Success")) {//荣誉返回值
					Intent intent = new Intent();
					//将时间和荣誉返回，并且返回该数据的id
					intent.putExtra("time", time.getText().toString().trim());
					intent.putExtra("honor", honor.getText().toString().trim());
					// lid is passed back unchanged so the caller can match the result to the entry
					// it sent.
					intent.putExtra("lid", lid);
					setResult(RESULT_OK, intent);
					finish();
					break;
				}
			}
			Toast.makeText(this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	
	// 时间选择弹出框
	protected Dialog onCreateDialog() {
		// The picker opens on today's date. Only year and month are kept, and monthOfYear is
		// zero-based, so 0 is written as 1月.
		Calendar c = Calendar.getInstance();
		Dialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year,
							int monthOfYear, int dayOfMonth) {

						HonorUpdateActivity.this.time.setText(new StringBuilder()
								.append(year).append("年").append(monthOfYear + 1)
								.append("月").toString());

					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		return dialog;
	}
}
