/*
 * Asks a newly signed-in user to choose student or HR and sends that choice with the uuid from the
 * launching Intent. On an accepted reply it opens the matching profile form and saves the choice.
 * The chosen role is held in isHr between the click and the reply, because handleMsg picks the
 * next screen from it rather than from the response.
 */
package com.melsaria.activity.login;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.login.LoginModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.SharedPreferencesUtil;

public class LoginJudgeActivity extends BaseActivity implements
		View.OnClickListener {
		private Button btn_student ;
		private Button btn_HR ;
        /**
         * Role code, "0" for student and "1" for HR; it is static, so every instance of this
         * screen shares it.
         */
        static String isHr="";
	@Override
	protected void setView() {
		setContentView(R.layout.activity_login_judge);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {
		btn_student=(Button) findViewById(R.id.loginjudge_student);
		btn_HR=(Button) findViewById(R.id.loginjudge_hr);
	}

	@Override
	protected void setOperation() {
		btn_student.setOnClickListener(this);
		btn_HR.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String uuid=getIntent().getStringExtra("uuid");
		switch (v.getId()) {
		case R.id.loginjudge_student://学生
			LoginModel loginModel= new LoginModel();
			loginModel.setHr(0);
			loginModel.setUuid(uuid);
			isHr="0";
			ActivityDataRequest.getCheckIdentity(LoginJudgeActivity.this, loginModel);
			break;
		case R.id.loginjudge_hr:  //HR
			LoginModel loginModel1= new LoginModel();
			loginModel1.setHr(1);
			loginModel1.setUuid(uuid);
			isHr="1";
			ActivityDataRequest.getCheckIdentity(LoginJudgeActivity.this, loginModel1);
			break;

		default:
			break;
		}
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_CHECK_IDENTITY:
			String json=msg.getData().getString("json");
			LoginModel lm=JsonUtil.getCheckIdentity(json);
			if (lm!=null) {
				// Both "200" and "110" count as accepted; any other code asks the user to tap
				// again, and a null parse does nothing.
				if("200".equals(lm.getError()) || "110".equals(lm.getError())){
					if("0".equals(isHr)){
						Intent intent_s=new Intent(LoginJudgeActivity.this,LoginStuDataActivity.class);
						startActivity(intent_s);
						MelsaRiaApp.finishTop();
					}else{
						Intent intent_h=new Intent(LoginJudgeActivity.this,LoginHrDataActivity.class);
						startActivity(intent_h);
						MelsaRiaApp.finishTop();
					}
					// The role is saved after the next screen is started, using the value set by
					// the most recent click.
					SharedPreferencesUtil.setIs_Hr(this,isHr);
				}else{
					Toast.makeText(LoginJudgeActivity.this, "再点一次", Toast.LENGTH_SHORT).show();
				}
			}
			break;

		default:
			break;
		}
	}
	
	
}
