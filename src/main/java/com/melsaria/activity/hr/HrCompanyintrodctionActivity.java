/*
 * Edits a company's brief introduction, prefilled from the "introduction" extra, and returns the
 * trimmed text as "realbriefintroduction" with RESULT_OK. The back key, the back button and the
 * right-hand title button all lead to goBack, so every way out returns the current text.
 */
package com.melsaria.activity.hr;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;

public class HrCompanyintrodctionActivity extends BaseActivity implements OnClickListener{
	
	
	RelativeLayout rl_back,introduction_btn;
	EditText briefintroduction_et_briefintroduction;
	TextView tv_title;
	@Override
	protected void setView() {
		setContentView(R.layout.info_brieintroduction);
	}

	@Override
	protected void setDate() {
		
	}

	@Override
	protected void init() {
		rl_back=(RelativeLayout) findViewById(R.id.rl_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.briefintroduction));
		briefintroduction_et_briefintroduction=(EditText) findViewById(R.id.briefintroduction_et_briefintroduction);
		introduction_btn = (RelativeLayout) findViewById(R.id.circle_right);
		String introduction = getIntent().getStringExtra("introduction");
		if(introduction != null){
			briefintroduction_et_briefintroduction.setText(introduction);
		}
	}

	@Override
	protected void setOperation() {
		// 0 is View.VISIBLE; the title's right button serves as the confirm action.
		introduction_btn.setVisibility(0);
		introduction_btn.setOnClickListener(this);
		rl_back.setOnClickListener(this);
	}

	// 重写activity物理壁的监听事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		// Returns false after goBack, so the key event is reported as unhandled.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			goBack();
			break;
		case R.id.circle_right:
			goBack();
			break;
		}
	}

	// 返回的方法
	private void goBack() {
		Intent intent = new Intent();
		intent.putExtra("realbriefintroduction", briefintroduction_et_briefintroduction.getText().toString().trim());
		// 获取在该窗口中返回的结果
		setResult(RESULT_OK, intent);
		// Closes via MelsaRiaApp.finishTop() after the result has been set.
		MelsaRiaApp.finishTop();
	}

	@Override
	public void handleMsg(Message msg) {
		
	}

	

}
