/*
 * Lets a user choose a password after phone verification. setOperation keeps the mobile and code
 * extras from the Intent. onClick validates the two fields with checkEdit and sends them through
 * ActivityDataRequest.getEnterPass. handleMsg takes the reply tagged TAG_LOGIN_NEWWORD; when it
 * carries both uuid and id, it saves the account in SharedPreferencesUtil, opens
 * LoginJudgeActivity and calls MelsaRiaApp.finishTop().
 */
package com.melsaria.activity.login;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.login.LoginModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.SharedPreferencesUtil;

/**
 * @Description:设置密码
 */
public class LoginNewordActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout rr_headerbck;
	private TextView tvHeadtitle;
	private Button btn_finish;
	EditText ed_new;
	EditText ed_again;
	/**
	 * Copied from the Intent in setOperation and sent unchanged; null if the starting screen put
	 * no such extra.
	 */
	String mobile;
	String code;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_login_neword);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {
		rr_headerbck = (RelativeLayout) findViewById(R.id.rl_back);
		tvHeadtitle = (TextView) findViewById(R.id.tv_title);
		btn_finish=(Button) findViewById(R.id.loginneword_finish);
		ed_new= (EditText) findViewById(R.id.loginneword_pass);
		ed_again= (EditText) findViewById(R.id.loginneword_again);	
	}

	@Override
	protected void setOperation() {	
		tvHeadtitle.setText(getString(R.string.loginneword_setpassword));
		rr_headerbck.setOnClickListener(this);
		btn_finish.setOnClickListener(this);
		mobile=getIntent().getStringExtra("mobile");
		code=getIntent().getStringExtra("code");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginneword_finish:
			//将密码发送服务器，登录
			if(checkEdit()){
				// The password and its repeat are sent untrimmed, although checkEdit compared
				// trimmed text, so "abc123 " passes as "abc123" but is sent with the space.
				LoginModel loginEnroll = new LoginModel();
				loginEnroll.setPass(ed_new.getText().toString());
				loginEnroll.setPass_s(ed_again.getText().toString());
				loginEnroll.setMobile(mobile);
				loginEnroll.setCode(code);
				//异步请求
				ActivityDataRequest.getEnterPass(LoginNewordActivity.this, loginEnroll);
			}
			break;

		case R.id.rl_back:
			MelsaRiaApp.finishTop();
			break;
		default:
			break;
		}
	}
	/**
	 * Checks in order and stops at the first failure with one toast: empty after trim, shorter
	 * than 6 after trim (only this lower bound is tested), then a mismatch with the repeat. For
	 * example, "  12345 " trims to five characters and fails the length check.
	 */
	private boolean checkEdit() {
		boolean isPass=false;
		if(ed_new.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		}else if(ed_new.getText().toString().trim().length()<6) {
			Toast.makeText(this, "密码必须是6~20位的字母或数字", Toast.LENGTH_SHORT).show();
		}else if(!ed_new.getText().toString().trim().equals(ed_again.getText().toString().trim())){
			Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
		}else{
			isPass=true;
		}
		return isPass;
	}

	@Override
	public void handleMsg(Message msg) {
		// 接收数据并解析
		switch (msg.what) {
		case TagConfig.TAG_LOGIN_NEWWORD:
			String json1 = msg.getData().getString("json");
			LoginModel lmGet = JsonUtil.getEnterPass(json1);
			if(lmGet!=null){
				Log.i("login", lmGet.getUuid()+"------"+lmGet.getId());
				String uuid = lmGet.getUuid();
				String id = lmGet.getId();
				// Both values must be present; a null model or a missing field leaves the screen
				// unchanged and shows no message.
				if(uuid!=null&&id!=null){
					SharedPreferencesUtil.setUserId(LoginNewordActivity.this, id);
					SharedPreferencesUtil.setUuid(LoginNewordActivity.this, uuid);
					SharedPreferencesUtil.setPhoneNumber(LoginNewordActivity.this, mobile);
					// The stored password is the raw repeat field, which equals ed_new only after
					// trimming.
					SharedPreferencesUtil.setPassWord(LoginNewordActivity.this, ed_again.getText().toString());
				   	Toast.makeText(this, "密码设置成功", Toast.LENGTH_SHORT).show();
				   	Intent intent_main = new Intent(LoginNewordActivity.this, LoginJudgeActivity.class);
					SharedPreferencesUtil.setUuid(LoginNewordActivity.this, uuid);
					intent_main.putExtra("uuid", uuid);
					ActivityDataRequest.sendPhoneMessage(LoginNewordActivity.this);
				   	startActivity(intent_main);
				
				   	MelsaRiaApp.finishTop();
				}
		    }	
			break;

		default:
			break;
		}
	}

  
}
