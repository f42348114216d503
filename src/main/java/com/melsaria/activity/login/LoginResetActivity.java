/*
 * Resets a forgotten password. setOperation keeps the mobile and code extras, and onClick runs
 * checkEdit and posts them with both password fields through ActivityDataRequest.getFindPassword.
 * handleMsg handles the TAG_LOGIN_RESET reply, and only an error field equal to "200" leads to
 * changeSuccess, whose dialog sends the user to LoginActivity. Any other reply, or one that
 * JsonUtil.getFindPass returns as null, leaves the screen unchanged and shows no message.
 */
package com.melsaria.activity.login;

import android.content.Intent;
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
import com.melsaria.widget.MelsariaDialog;

/**
 * @Description: 重置密码
 */
public class LoginResetActivity extends BaseActivity implements
		View.OnClickListener {
	RelativeLayout rr_headerbck;
	private TextView tvHeadtitle;
	private Button btn_reset;
	EditText ed_new;
	EditText ed_again;
	/**
	 * Created anew on each successful reply and kept in a field so the button listeners can
	 * dismiss it.
	 */
	public MelsariaDialog dialog;
	RelativeLayout rr_tologin;
	String mobile;
	String code;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_login_reset);
	}

	@Override
	protected void setDate() {
	}

	@Override
	protected void init() {
		rr_headerbck = (RelativeLayout) findViewById(R.id.rl_back);
		tvHeadtitle = (TextView) findViewById(R.id.tv_title);
		btn_reset = (Button) findViewById(R.id.loginreset_btn);
		ed_new = (EditText) findViewById(R.id.loginreset_new);
		ed_again = (EditText) findViewById(R.id.loginreset_again);
	}

	@Override
	protected void setOperation() {
		tvHeadtitle.setText(getString(R.string.loginreset_resetpassword));
		rr_headerbck.setOnClickListener(this);
		btn_reset.setOnClickListener(this);

		mobile = getIntent().getStringExtra("mobile");
		code = getIntent().getStringExtra("code");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginreset_btn:
			// 校验通过后提交新密码
			if (checkEdit()) {
				// Sends the raw field text, while checkEdit judged trimmed text, so surrounding
				// spaces reach the request.
				LoginModel loginEnroll = new LoginModel();
				loginEnroll.setPass(ed_new.getText().toString());
				loginEnroll.setPass_s(ed_again.getText().toString());
				loginEnroll.setMobile(mobile);
				loginEnroll.setCode(code);
				//联网重置密码
				ActivityDataRequest.getFindPassword(LoginResetActivity.this, loginEnroll);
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
	 * Applies the same three checks as the set-password screen, and the first failure wins: empty,
	 * under 6 characters after trim, then different from the repeat. For example, "abcdef" and
	 * "abcdef " match and pass.
	 */
	private boolean checkEdit() {
		boolean isPass = false;
		if (ed_new.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else if (ed_new.getText().toString().trim().length() < 6) {
			Toast.makeText(this, "密码必须是6~20位的字母或数字", Toast.LENGTH_SHORT).show();
		} else if (!ed_new.getText().toString().trim()
				.equals(ed_again.getText().toString().trim())) {
			Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			isPass = true;
		}
		return isPass;
	}

	private void changeSuccess() {
		dialog = new MelsariaDialog(LoginResetActivity.this, R.style.MelsariaDialog);
		dialog.setlayoutID(R.layout.dialog_loginreset_change);
		dialog.show();
		// With cancel turned off, the back key does not dismiss the dialog; each of the two
		// controls below dismisses it.
		dialog.setCancelable(false);
		RelativeLayout rr_close = (RelativeLayout) dialog
				.findViewById(R.id.loginreset_close);
		rr_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Close and the login button act alike: they open LoginActivity, dismiss the
				// dialog, then call MelsaRiaApp.finishTop().
				Intent intent_close = new Intent(LoginResetActivity.this,
						LoginActivity.class);
				startActivity(intent_close);
				dialog.dismiss();
				MelsaRiaApp.finishTop();
			}
		});

		Button toLogin = (Button) dialog.findViewById(R.id.loginreset_toLogin);
		toLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_tologin = new Intent(LoginResetActivity.this,
						LoginActivity.class);
				startActivity(intent_tologin);
				dialog.dismiss();
				MelsaRiaApp.finishTop();
			}
		});
	}
	// 接收数据并解析
	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_LOGIN_RESET:
			String json1 = msg.getData().getString("json");
			LoginModel lmGet = JsonUtil.getFindPass(json1);
			if(lmGet!=null){
				String error = lmGet.getError();
				// Putting the literal first makes a null error simply fail the test instead of
				// throwing.
				if("200".equals(error)){
			   	   changeSuccess();
				}
		    }
			break;

		default:
			break;
		}
		
	}
}
