/*
 * Edits a spoken-language entry. The current value arrives as the "language" extra. The back area
 * and the right-corner button both return the trimmed text as "language" with RESULT_OK and then
 * call MelsaRiaApp.finishTop. Blank input shows a toast and keeps the screen open, so an empty
 * value is never returned. No request is sent, and handleMsg acts on no message.
 */
package com.melsaria.activity.stu;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.utils.ToastUtil;

public class ModifyLanguageUpActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_title;
	private EditText ed_languageUp;
	private RelativeLayout rl_back,tv_gave;
	private String id;
	private String language="";
	private int lid;
	@Override
	protected void setView() {
		setContentView(R.layout.activity_modify_language_updata);
	}

	@Override
	protected void setDate() {
		
	}

	@Override
	protected void init() {
		tv_title=(TextView) findViewById(R.id.tv_title);
		rl_back=(RelativeLayout) findViewById(R.id.rl_back);
		// The right-corner view is shown because its click is the second way to return the edited
		// text.
		tv_gave =(RelativeLayout)findViewById(R.id.circle_right);
		tv_gave.setVisibility(View.VISIBLE);
		ed_languageUp=(EditText) findViewById(R.id.modifylanguage_edtext_add);
	}

	@Override
	protected void setOperation() {
		tv_title.setText("掌握语言修改");
		rl_back.setOnClickListener(this);
		tv_gave.setOnClickListener(this);
		// getExtras() returns null when the Intent has no extras, so getString would throw here. A
		// missing "language" key only leaves the field empty.
		String yanzhenghou = getIntent().getExtras().getString("language");
		if(yanzhenghou!=null){
			ed_languageUp.setText(yanzhenghou);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			// Both buttons run the same code. For example "  " trims to "", so it gets the toast
			// instead of a result.
			if(!ed_languageUp.getText().toString().trim().equals("")){
				Intent intent = new Intent();
				intent.putExtra("language",ed_languageUp.getText().toString().trim());
				language = ed_languageUp.getText().toString();
				// The result is set before MelsaRiaApp.finishTop is called, so it is already in
				// place when that call runs.
				this.setResult(RESULT_OK,intent);
				MelsaRiaApp.finishTop();
			}else{
				ToastUtil.showToast(ModifyLanguageUpActivity.this, "请填写语言");
			}
			break;
		case R.id.circle_right:
			if(!ed_languageUp.getText().toString().trim().equals("")){
				Intent intent = new Intent();
				intent.putExtra("language",ed_languageUp.getText().toString().trim());
				language = ed_languageUp.getText().toString();
				this.setResult(RESULT_OK,intent);
				MelsaRiaApp.finishTop();
			}else{
				ToastUtil.showToast(ModifyLanguageUpActivity.this, "请填写语言");
			}
			break;
		default:
			break;
		}
	}


	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	}
}
