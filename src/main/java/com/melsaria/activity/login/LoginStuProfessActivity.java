/*
 * Edits a student's major. It prefills from the required "professional" extra. On back it rejects
 * text longer than 10 characters; otherwise it returns the trimmed text as "realprofessional" with
 * RESULT_OK, sends the same value through ActivityDataRequest.updateStuInfo with op "pro", and
 * closes. handleMsg reacts to no message.
 */
package com.melsaria.activity.login;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.net.ActivityDataRequest;

/**
 * 学生 专业
 * */
public class LoginStuProfessActivity extends BaseActivity implements
		View.OnClickListener {
	TextView tv_title;
	RelativeLayout rl_back;
	EditText et_professiona;
	ImageView iv_cancel;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_modify_professional);

	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.modify_tv_professional));
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		et_professiona = (EditText) findViewById(R.id.modifyprofessiona_et_professiona);
		iv_cancel = (ImageView) findViewById(R.id.modifyprofessiona_iv_cancel);

	}

	@Override
	protected void setOperation() {

		// getExtras() must be non-null; a missing "professional" leaves the field empty.
		String association = getIntent().getExtras().getString("professional");

		if (association != null) {
			et_professiona.setText(association);
		}
		rl_back.setOnClickListener(this);
		iv_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			// The limit applies to the untrimmed text, so surrounding spaces count toward the 10
			// characters.
			if (et_professiona.getText().toString().length() > 10) {
				Toast.makeText(this, "请填写正确的专业", Toast.LENGTH_SHORT).show();
				return;
			}

			Intent intent = new Intent();
			intent.putExtra("realprofessional", et_professiona.getText()
					.toString().trim());
			setResult(RESULT_OK, intent);

			ProfileInfoModel pim = new ProfileInfoModel();
			// The update names the field in op and carries the new value in cont, here the same
			// trimmed text returned to the caller.
			pim.setOp("pro");
			pim.setCont(et_professiona.getText().toString().trim());
			ActivityDataRequest.updateStuInfo(LoginStuProfessActivity.this,
					pim);
			MelsaRiaApp.finishTop();

			break;
		case R.id.modifyprofessiona_iv_cancel:
			// Clearing leaves a single space; when returned it trims to an empty string, so the
			// caller receives "".
			et_professiona.setText(" ");
			break;
		default:
			break;
		}
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {

		}
	}
}
