/*
 * Builds and sends an interview invitation for one applicant and job. setDate takes job id,
 * applicant suid, job name and label from the extras. setOperation shows them and requests the
 * company details once, so the place can be prefilled as "city,address". Time is picked in a
 * dialog, and requirement and place are edited in child screens whose results come back through
 * onActivityResult. goSave checks the three fields, fills the SendInterview bean and sends it, and
 * handleMsg handles the reply. On success the screen returns "sent"="1" with RESULT_OK and closes.
 */
package com.melsaria.activity.hr;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.ent.EnterpriseDetailsModel;
import com.melsaria.bean.hr.PostModel;
import com.melsaria.bean.hr.SendInterview;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.DateTimePickDialogUtil;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.SharedPreferencesUtil;

import java.util.Calendar;

public class InterviewInvitationActivity extends BaseActivity implements View.OnClickListener{
	private Handler mhandler = new Handler();
	private RelativeLayout interview_invitation_back;
	private RelativeLayout rl_interview_place;
	private TextView interview_title_text;
	private TextView interview_name;
	private TextView interview_label;
	private TextView interview_place;
	private TextView interview_requirement;
	private TextView interview_time;
	RelativeLayout introduction_btn;
	private TextView tv_title;
	private RelativeLayout rl_release_record;
	private RelativeLayout rl_interview_requirement;
	/**
	 * A single reusable request bean; goSave overwrites all five of its fields before each send.
	 */
	private SendInterview interview = new SendInterview();
	private Button btn_sendInvitations;
	private String job_id = null;
	private String suid = null;
	private String job_name = null;
	private String job_label = null;
	String address ;
	String demand ;
	/**
	 * Counts setOperation calls so the company-detail request goes out only on the first one.
	 */
	private int isOne = 0;
	@Override
	protected void setView() {
		setContentView(R.layout.interview_invitation);
	}

	@Override
	protected void setDate() {
		//获取跳转界面的数据
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// get(...).toString() accepts an id stored as any type, but it requires "job_id" and
			// "suid" to be present whenever a bundle exists.
			job_id = bundle.get("job_id").toString();
			suid = bundle.get("suid").toString(); 
			job_name = bundle.getString("job_name").toString();
			job_label = bundle.getString("job_label").toString();	
		}

	}

	@Override
	protected void init() {
		interview_invitation_back=(RelativeLayout)findViewById(R.id.rl_back);
		introduction_btn=(RelativeLayout)findViewById(R.id.circle_right);
	    introduction_btn.setVisibility(View.VISIBLE);
	    tv_title=(TextView)findViewById(R.id.tv_title);
	    tv_title.setText(getString(R.string.interview_invitation));
	    rl_release_record=(RelativeLayout)findViewById(R.id.rl_interview_time);
	    btn_sendInvitations=(Button)findViewById(R.id.btn_sendInvitations);
	    interview_time=(TextView)findViewById(R.id.interview_time);
	    rl_interview_requirement=(RelativeLayout)findViewById(R.id.rl_interview_requirement);
	    interview_requirement=(TextView)findViewById(R.id.interview_requirement);
	    rl_interview_place=(RelativeLayout)findViewById(R.id.rl_interview_place);
	    interview_place =(TextView)findViewById(R.id.interview_place);
	    interview_label = (TextView)findViewById(R.id.interview_label);
	    interview_name = (TextView) findViewById(R.id.interview_name);
	    interview_title_text = (TextView)findViewById(R.id.interview_title_text);
	}

	@Override
	protected void setOperation() {
		// job_name comes from setDate, so the greeting depends on setDate having run before this
		// method.
		interview_title_text.setText("感谢您申请了我公司"+job_name+"的职位，您的简历符合我们的预期，下面邀请您来面试");
		interview_label.setText(job_label);
		interview_name.setText(job_name);
		interview_invitation_back.setOnClickListener(this);
		introduction_btn.setOnClickListener(this);
		rl_release_record.setOnClickListener(this);
		btn_sendInvitations.setOnClickListener(this);
		rl_interview_requirement.setOnClickListener(this);
		rl_interview_place.setOnClickListener(this);
		// The request runs only while isOne is still 0, so a second setOperation call does not
		// overwrite a place the user has already edited.
		if (isOne == 0 ) {
			//getEnterpriseDetail		
			ActivityDataRequest.getEnterpriseDetail(this,SharedPreferencesUtil.getUserId(this));
		}	
		isOne ++;
		}
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sendInvitations:
			goSave();
			break;
		case R.id.rl_interview_time:
			// 面试时间
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
					this, interview_time.getText().toString());
			// The dialog starts from the currently shown time and writes the picked value back
			// into interview_time.
			dateTimePicKDialog.dateTimePicKDialog(interview_time);
			break;
		case R.id.rl_interview_place:			
			Intent intent1 = new Intent(this,
					InterviewAddressActivity.class);
			intent1.putExtra("oldName", interview_place.getText().toString());
			// Request codes 1121 (place) and 1120 (requirement) are matched in onActivityResult.
			// The current text goes along as "oldName" so the child screen opens prefilled.
			startActivityForResult(intent1, 1121);
			break;
		case R.id.rl_interview_requirement:
			Intent intent = new Intent(this,
					InterviewDemandActivity.class);
			intent.putExtra("oldName", interview_requirement.getText().toString());
			startActivityForResult(intent, 1120);
			break;
		case R.id.rl_back:
			goBack();
			break;
		case R.id.circle_right:
			goSave();			
			break;
		}

	}
	// 保存信息
	private void goSave() {
		if (checkEdit()) {
			interview.setSuid(suid);
			interview.setDemand_id(job_id);
			// Turns the displayed Chinese date into dash form: "Y年M月D日" becomes "Y-M-D", and any
			// text after 日 is kept as it is.
			String time = interview_time.getText().toString().replace("年","-").replace("月", "-").replace("日","");
			interview.setIntertime(time);
			interview.setAddress(interview_place.getText().toString());
			interview.setInfo(interview_requirement.getText().toString());
			ActivityDataRequest.getSendInterview(this, interview);
			// Both send controls stay disabled until handleMsg receives the reply, so a second tap
			// cannot send a duplicate invitation.
			btn_sendInvitations.setClickable(false);
			introduction_btn.setClickable(false);
		}
	}


	// 返回键监听事件
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack();
			break;
		}
		return false;

	}

	// 回退信息处理方法
	private void goBack() {
		MelsaRiaApp.finishTop();
	}

	// 输入判断
	private boolean checkEdit() {
		// Fields are checked in the order time, requirement, place. Only the first blank one shows
		// a toast, and true is returned only when all three are non-blank after trimming.
		boolean flag = false;
        if (interview_time.getText().toString().trim().equals("")) {
       	 Toast.makeText(InterviewInvitationActivity.this, "面试时间不能为空", Toast.LENGTH_SHORT).show();
         flag = false;
       } else if (interview_requirement.getText().toString().trim().equals("")){
    	   Toast.makeText(InterviewInvitationActivity.this, "面试需求不能为空", Toast.LENGTH_SHORT).show();
       }
       else if (interview_place.getText().toString().trim().equals("")) {
      	 Toast.makeText(InterviewInvitationActivity.this, "面试地点地点不能为空", Toast.LENGTH_SHORT).show();
         flag = false;
       }else {
         flag = true;
       }
        return flag;
       }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A result is used only with RESULT_OK and a non-null value. 1120 fills the requirement
		// from "realdemand", stored in address. 1121 fills the place from "realinaddress", stored
		// in demand.
		if (resultCode == RESULT_OK && requestCode == 1120) {
			address = intent.getStringExtra("realdemand");
			if (address != null) {
				interview_requirement.setText(address);
			}
		}
		if (resultCode == RESULT_OK && requestCode == 1121) {
			demand = intent.getStringExtra("realinaddress");
			if (demand != null) {
				interview_place.setText(demand);
			}
		}
	};
	
	// 日期
		protected Dialog onCreateDialog() {
			final Calendar c = Calendar.getInstance();
			Dialog dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {

						// 当DatePickerDialog关闭时，更新日期显示
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// 更新日期
							interview_time
									.setText(new StringBuilder()
											.append(year)
											.append("-")
											.append((monthOfYear + 1))
											.append("-")
											.append(dayOfMonth)
											.toString());
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));

			return dialog;
		}
		private void showInterviewToast()
		{
			LayoutInflater inflater = getLayoutInflater();  
		    View layout = inflater.inflate(R.layout.toast_interview,  
		                                   (ViewGroup) findViewById(R.id.toast_layout_root));  
		    
		    final Toast toast = new Toast(getApplicationContext());  
		    toast.setDuration(Toast.LENGTH_SHORT);  
		    // Shown centered vertically with a custom layout instead of plain text, and only after
		    // a successful send.
		    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		    toast.setView(layout); 
		    toast.show();
		};
	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_SEND_INTERVIEW://邀请面试返回
			String json = msg.getData().getString("json");
			PostModel model = JsonUtil.getSendInterview(json);
			// Controls are re-enabled for every reply, so the user can try again after a failure.
			btn_sendInvitations.setClickable(true);
			introduction_btn.setClickable(true);
			if(model!=null)
			{
				// Only error code "200" counts as success. A parsed reply with any other code
				// shows no message and leaves the screen open.
				if(model.getError().equals("200"))
				{
				   showInterviewToast();
				   Intent intentR=new Intent();
				   intentR.putExtra("sent", "1");
				   setResult(RESULT_OK,intentR);
				   finish();
				}
			}
			else
			{
				Toast.makeText(this, "发送失败~",Toast.LENGTH_SHORT).show();
			}
			break;
		case TagConfig.TAG_COMPANY_ENTDETAIL://企业基本资料返回
			String jsonEnterprise = msg.getData().getString("json");
			EnterpriseDetailsModel detailsModel = JsonUtil.getEnterpriseDetail(jsonEnterprise);
			if( detailsModel != null)
				interview_place.setText(detailsModel.getCity() + "," + detailsModel.getAddress());
			break;
		default:
			break;
		}
	}

}
