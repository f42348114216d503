/*
 * Runs phone-number sign-up in two round trips. Tapping the get-code label asks the server to send
 * a verification code to a valid number; a success reply starts a 60-second TimeCount that blocks
 * resending. Either next control then validates the fields and asks the server to check the code.
 * A 200 reply passes the mobile and code captured at request time on to LoginNewordActivity. The
 * agreement line is built from spans whose two titles each open LoginWeb with their own extra.
 */
package com.melsaria.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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

public class LoginEnrollActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout rr_headerbck;
	private TextView tvHeadtitle;
	private TextView tv_next,tv_agreement,tv_getValidate;
	private Button btn_next;
	EditText ed_phone,ed_pass;
	/**
	 * Single reused toast; see ShowToast.
	 */
	private Toast mToast;
	/**
	 * Current countdown, replaced on each successful code request and cancelled in onDestroy.
	 */
	private TimeCount count;
	/**
	 * Phone and code as they were when the check request was sent, so the reply forwards those and
	 * not later edits to the fields.
	 */
	private String judgeMobile, judgeCode;
	@Override
	protected void setView() {
		setContentView(R.layout.activity_login_enroll);
	}
	@Override
	protected void setDate() {
		
	}
	@Override
	protected void init() {
		rr_headerbck = (RelativeLayout)findViewById(R.id.rl_back);
		tvHeadtitle = (TextView)findViewById(R.id.tv_title);
		tv_next = (TextView)findViewById(R.id.tv_next);
		tv_next.setVisibility(View.VISIBLE);
		btn_next = (Button)findViewById(R.id.loginenroll_next);
		tv_getValidate = (TextView)findViewById(R.id.loginenroll_getValidate);
		tv_agreement = (TextView)findViewById(R.id.loginenroll_tv1);
		ed_phone = (EditText)findViewById(R.id.loginenroll_phone);
		ed_pass = (EditText)findViewById(R.id.loginenroll_validate);
	}
	@Override
	protected void setOperation() {
		tvHeadtitle.setText(getString(R.string.melsaria_enroll));
		rr_headerbck.setOnClickListener(this);
		tv_next.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		tv_getValidate.setOnClickListener(this);
		agreement();
	}
	private void agreement(){
		StringBuilder sbBuilder = new StringBuilder();
		sbBuilder.append("《“有为”用户服务协议及隐私政策》、")
		.append("《“有为”最终用户许可协议》、");
		// Cuts the trailing separator: the substring ends at the last "、", leaving the two titles
		// joined by one separator.
		String likeUsers = sbBuilder.substring(0, sbBuilder.lastIndexOf("、")).toString();
		// LinkMovementMethod routes taps to the ClickableSpans; without it the titles render but
		// do not respond.
		tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());	
		tv_agreement.setText(addClickablePart(likeUsers), TextView.BufferType.SPANNABLE);
        tv_agreement.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明，否则会一直出现高亮

	}
	/**
	 * 创建多个可点击的片段
	 *
	 * @param str
	 * @return
	 */
	private SpannableStringBuilder addClickablePart(String str) {
		SpannableString spanStr = new SpannableString("点击“下一步”即表示同意");
		SpannableStringBuilder ssb = new SpannableStringBuilder(spanStr);
		
		ssb.append(str);
		String[] likeUsers = str.split("、");
        if (likeUsers.length>0) {
            for (int i = 0; i < likeUsers.length; i++) {
                final String name = likeUsers[i];
                // Offsets in ssb are shifted by the prefix length because str was appended after
                // it. The prefix has 12 characters and the first title 17, so the first span
                // covers 12 to 29 and the second starts at 12 + 17 + 1 = 30, past the separator.
                final int start = str.indexOf(name) + spanStr.length();
                // Only the two known titles get spans; any other piece of str stays plain text.
                if("《“有为”用户服务协议及隐私政策》".equals(name)) {
                	ssb.setSpan(new ClickableSpan() {
                        
                        @Override
                        public void onClick(View widget) {
                        	Intent intent_ser = new Intent(LoginEnrollActivity.this,LoginWeb.class);
                        	intent_ser.putExtra("service", "ser");
                        	startActivity(intent_ser);
                        }
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.blue));
                            ds.setUnderlineText(false); // 去除超链接的下划线
                        }
                    }, start, start+name.length(),0);
                } else if("《“有为”最终用户许可协议》".equals(name)) {
                    ssb.setSpan(new ClickableSpan() {
                        
                        @Override
                        public void onClick(View widget) {
                        	Intent intent_ser = new Intent(LoginEnrollActivity.this,LoginWeb.class);
                        	intent_ser.putExtra("service","per");
                        	startActivity(intent_ser);
                        }
                        
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.blue));
                            ds.setUnderlineText(false); // 去除超链接的下划线
                        }
                    }, start, start+name.length(),0);
                } 
            }
        }
        // Appending an empty string returns the same builder unchanged.
        return ssb.append("");
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginenroll_getValidate:
			//验证手机号是否正确
			boolean bo = SpannableUtil.formatPhoneNumber(ed_phone.getText().toString());
			if (bo) {
				LoginModel loginEnroll = new LoginModel();
				loginEnroll.setMobile(ed_phone.getText().toString());
				ActivityDataRequest.getVerificationCode(this, loginEnroll);
				
			} else {
				ShowToast("您的手机号码有误");
			}
			
			break;
		// loginenroll_next and tv_next run the same check-code request.
		case R.id.loginenroll_next:
			if (checkNext()) {
				LoginModel loginEnroll = new LoginModel();
				loginEnroll.setMobile(ed_phone.getText().toString());
				loginEnroll.setCode(ed_pass.getText().toString());
				judgeMobile = ed_phone.getText().toString();
				judgeCode = ed_pass.getText().toString();
				ActivityDataRequest.getJudgeVerificationCode(this, loginEnroll);
				}
			break;
		case R.id.tv_next:
			if (checkNext()) {
				LoginModel loginEnroll = new LoginModel();
				loginEnroll.setMobile(ed_phone.getText().toString());
				loginEnroll.setCode(ed_pass.getText().toString());
				judgeMobile = ed_phone.getText().toString();
				judgeCode = ed_pass.getText().toString();
				ActivityDataRequest.getJudgeVerificationCode(this, loginEnroll);
				}
			break;
		case R.id.rl_back:
			
			MelsaRiaApp.finishTop();
			break;
		}
		
	}
	private boolean checkNext() {
		// Only the first failing rule gets a toast: empty phone, the literal "000", phone under 11
		// characters, empty code, code under 6 characters, all trimmed. A 7-character code passes,
		// since only a lower bound is checked.
		boolean flag = false;
		if (ed_phone.getText().toString().trim().equals("")) {
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
		}else if (ed_phone.getText().toString().trim().equals("000")) {
			Toast.makeText(this, "您还不是有为用户，请先去注册", Toast.LENGTH_SHORT).show();
		} else if (ed_phone.getText().toString().trim().length() < 11) {
			Toast.makeText(this, "用户名不能小于11个字符", Toast.LENGTH_SHORT)
					.show();
		} else if (ed_pass.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		}else if (ed_pass.getText().toString().trim().length() < 6) {
			Toast.makeText(this, "验证码必须是6位数字", Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}
	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_LOGIN_ENROLL_GETCODE:
			Bundle bundle = msg.getData();
			String json = bundle.getString("json");
			LoginModel lmGet = JsonUtil.getVerificationCode(json);
			if (lmGet != null) {
				// A 200 error field means the code was sent. Any running countdown is cancelled
				// first so two timers never write the label at once, then a fresh timer of 60000
				// ms ticking every 1000 ms starts.
				if (lmGet.getError().equals("200")) {
					if (count != null) {
						count.cancel();
					}
					count = new TimeCount(60000, 1000);
					count.start();
					ShowToast("验证码发送成功");
				} else {
					ShowToast(lmGet.getMsg());
				}  
			}
			break;
		case TagConfig.TAG_LOGIN_ENROLL_CHECKCODE:
			Bundle bundleJudge = msg.getData();
			String judgeJson = bundleJudge.getString("json");
			LoginModel lmJudge = JsonUtil.getJudgeVerificationCode(judgeJson);
			if (lmJudge != null) {
				// 200 means the code matched; the next screen receives judgeMobile and judgeCode.
				if (lmJudge.getError().equals("200")) {
					Intent intent_new = new Intent(this, LoginNewordActivity.class);
					intent_new.putExtra("mobile", judgeMobile);
					intent_new.putExtra("code",judgeCode);
					startActivity(intent_new);
					MelsaRiaApp.finishTop();
				} else {
					ShowToast(lmJudge.getMsg());
				}
			}
			break;
		default:
			break;
		}
	}
	public void ShowToast(String text) {
		// Keeps one Toast and swaps its text, so a new message replaces the one on screen instead
		// of queuing behind it.
		if (mToast == null) {
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
			mToast.show();
		} else {
			mToast.setText(text);
			mToast.show();
		}
	}
	@Override
	protected void onDestroy() {
		// Cancelling stops later onTick and onFinish calls from touching this screen's views after
		// it is destroyed.
		if (count != null) {
			count.cancel();
		}
		super.onDestroy();
	}
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Runs once per interval. The label shows whole seconds by integer division: 59400 ms
			// left shows 59. Clickability is switched off on every tick, so the label stays
			// disabled for the whole countdown.
			tv_getValidate.setClickable(false);// 防止重复点击
			tv_getValidate.setText(millisUntilFinished / 1000 + "秒后重发");// 设置倒计时时间
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the resend label and makes it clickable again.
			tv_getValidate.setText("验证码重发");
			LoginModel loginEnroll = new LoginModel();	
			tv_getValidate.setClickable(true);
		}
	}
}
