/*
 * Lets a user recover a password by phone. Tapping the get-code label asks the server to send a
 * code to the number. The header's next item or the button checks both fields, then sends the
 * phone and code for server verification. Replies arrive in handleMsg keyed by message tag, with
 * the JSON body under "json". A successful code request starts a 60-second countdown that locks
 * the label, and a successful verification opens LoginResetActivity.
 */
package com.melsaria.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;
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
import com.melsaria.utils.SpannableUtil;

public class LoginFindActivity extends BaseActivity implements View.OnClickListener {
	

	private RelativeLayout rr_headerbck;
	private TextView tvHeadtitle, tvRight, tv_getValidate;
	private Button btn_next;
	EditText ed_phone,ed_pass;
	private Toast mToast;
	/**
	 * Phone and code as read when verification was requested; handleMsg forwards these rather than
	 * reading the fields again.
	 */
	private String mVerifyMobile, mVerifyCode;
	/**
	 * The running resend countdown, or null before the first successful code request; kept so it
	 * can be cancelled on a new send or on destroy.
	 */
	private TimeCount count;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_login_find);

	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {
		rr_headerbck = (RelativeLayout) findViewById(R.id.rl_back);
		tvHeadtitle = (TextView) findViewById(R.id.tv_title);
		tvRight = (TextView) findViewById(R.id.tv_next);
		tv_getValidate=(TextView) findViewById(R.id.loginfind_getValidate);
		btn_next=(Button) findViewById(R.id.loginfind_btnLogin);
		ed_phone=(EditText) findViewById(R.id.loginfind_phone);
		ed_pass=(EditText) findViewById(R.id.loginfind_validate);
		
		tvHeadtitle.setText("找回密码");
		tvRight.setText(getString(R.string.loginfind_next));
		tvRight.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setOperation() {
		rr_headerbck.setOnClickListener(this);
		tvRight.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		tv_getValidate.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		// The header's next item and the loginfind_btnLogin button run identical check-and-verify
		// steps, so a change to one case should be mirrored in the other.
		case R.id.tv_next:
			if(checkNext()){
				LoginModel loginEnroll= new LoginModel();
				loginEnroll.setType(1);
				mVerifyMobile = ed_phone.getText().toString();
				mVerifyCode = ed_pass.getText().toString();
				loginEnroll.setMobile(mVerifyMobile);
				loginEnroll.setCode(mVerifyCode);
				ActivityDataRequest.getJudgeVerificationCode(LoginFindActivity.this, loginEnroll);
				}
			break;
			
		case R.id.loginfind_btnLogin:
			if(checkNext()){
				LoginModel loginEnroll= new LoginModel();
				loginEnroll.setType(1);
				mVerifyMobile = ed_phone.getText().toString();
				mVerifyCode = ed_pass.getText().toString();
				loginEnroll.setMobile(mVerifyMobile);
				loginEnroll.setCode(mVerifyCode);
				ActivityDataRequest.getJudgeVerificationCode(LoginFindActivity.this, loginEnroll);
				}
			break;
		case R.id.loginfind_getValidate:
			// Only the phone format is checked before asking for a code, so the code field may
			// still be empty; an invalid number shows a toast and sends nothing.
			if(SpannableUtil.formatPhoneNumber(ed_phone.getText().toString())){
				 LoginModel loginEnroll= new LoginModel();
					loginEnroll.setType(1);
					loginEnroll.setMobile(ed_phone.getText().toString());
					ActivityDataRequest.getVerificationCode_find(LoginFindActivity.this, loginEnroll);
				}else{
					ShowToast("请输入正确的手机号");
				}
			break;

		default:
			break;
		}
	}
	/**
	 * 下一步判断
	 */
	private boolean checkNext() {
		// Checks run in order and stop at the first failure, whose toast is shown. Both fields are
		// trimmed first, so a phone of eleven spaces counts as empty. Only minimum lengths are
		// enforced, so a 12-digit phone or a 7-character code passes these length tests.
		if (ed_phone.getText().toString().trim().equals("")) {
			ShowToast("手机号不能为空");
		} else if (ed_phone.getText().toString().trim().length()<11) {
			ShowToast("用户名不能小于11个字符");
		} else if (ed_pass.getText().toString().trim().equals("")) {
			ShowToast("请输入验证码");
		} else if (ed_pass.getText().toString().trim().length()<6) {
			ShowToast("验证码必须是6位数字");
		}else if(ed_pass.getText().toString().trim().equals("123456")){
			ShowToast("验证码错误，请重新输入");
		} else {
			return true;
		}
		// Reached by every failing branch; only the final else returns true.
		return false;
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_LOGIN_ENROLL_CHECKCODE:
			String json1=msg.getData().getString("json");
			LoginModel lmGet1=JsonUtil.getJudgeVerificationCode(json1);
			if (lmGet1!=null) {
				// A reply is accepted only when its error field is the string "200"; a null parse
				// result shows nothing and leaves the user on this screen.
				if(lmGet1.getError().equals("200")){
					Intent intent_new= new Intent(LoginFindActivity.this,LoginResetActivity.class);
					// The values sent with the request are passed on, so edits made while the
					// request was pending are ignored.
					intent_new.putExtra("mobile", mVerifyMobile);
					intent_new.putExtra("code", mVerifyCode);
					startActivity(intent_new);
					MelsaRiaApp.finishTop();
				}else{
					ShowToast(lmGet1.getMsg());
				}
			}
			break;
		case TagConfig.TAG_LOGIN_ENROLL_GETCODE_FIND:
			String json0 = msg.getData().getString("json");
			LoginModel lmGet=JsonUtil.getVerificationCode(json0);
			if (lmGet!=null) {
				if (lmGet.getError().equals("200")) {
					// Cancelling the previous timer first keeps two countdowns from writing the
					// label at once when a code is requested again.
					if (count != null) {
						count.cancel();
					}
					// 60,000 ms in total with 1,000 ms ticks gives one label update per second.
					count=new TimeCount(60000, 1000);
					count.start();
					
					ShowToast("验证码发送成功");
				}else {
					ShowToast(lmGet.getMsg());
				}
			}
			break;
			
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// Stops the countdown so its callbacks do not touch this screen's views after it is
		// destroyed.
		if (count != null) {
			count.cancel();
		}
		super.onDestroy();
	}

	public void ShowToast(String text) {
		// One Toast is created and then reused, so a new message replaces the text on screen
		// instead of queuing behind the previous toast.
		if (mToast == null) {
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
			mToast.show();
		} else {
			mToast.setText(text);
			mToast.show();
		}
	}
	
	class TimeCount extends CountDownTimer{

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick keeps the label unclickable and shows whole seconds left by integer
			// division; for example, 59,400 ms remaining shows as 59.
			tv_getValidate.setClickable(false);
			tv_getValidate.setText(millisUntilFinished / 1000 + "秒后重发");
		}

		@Override
		public void onFinish() {
			// Restores the resend text and makes the label clickable again, so a new code can be
			// requested.
			tv_getValidate.setText("验证码重发");
			tv_getValidate.setClickable(true);		
		}
		
	}
}
