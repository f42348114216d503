/*
 * Edits a name or title and returns it as the screen's result, closing through
 * MelsaRiaApp.finishTop(). onCreate reads an id and the previous text from the extras and puts
 * that text into the editor; goBack then chooses the result format from the id. The back key, the
 * back button and the right-hand title button all end in goBack.
 */
package com.melsaria.activity.hr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;

public class HrJobTitleActivity extends BaseActivity implements OnClickListener {


	RelativeLayout rl_back, hrtitle_rl_cancel;
	 EditText ed_hrname;
	int id = 0;
	TextView tv_title;
	RelativeLayout introduction_btn;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Uses ed_hrname, which is assigned in init, so init must already have run when this
		// executes.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			id = bundle.getInt("id");
			// toString() is called on the extra, so an "oldName" value is required whenever extras
			// are present.
			String oldName = bundle.get("oldName").toString();
			ed_hrname.setText(oldName);
		}

	}

	// 重写activity物理壁的监听事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		// false lets the key event count as unhandled after goBack has run.
		return false;
	}

	@Override
	protected void setView() {
		setContentView(R.layout.release_hrtitle);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.release_name));
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		ed_hrname = (EditText) findViewById(R.id.hrtitle_et_name);
		hrtitle_rl_cancel = (RelativeLayout) findViewById(R.id.hrtitle_rl_cancel);
		introduction_btn = (RelativeLayout) findViewById(R.id.circle_right);
	}

	@Override
	protected void setOperation() {
		introduction_btn.setVisibility(0);
		introduction_btn.setOnClickListener(this);
		rl_back.setOnClickListener(this);
		hrtitle_rl_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hrtitle_rl_cancel:
			// Clears the field but stays on the screen.
			ed_hrname.setText("");
			break;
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
		// With id 2 the result holds the untrimmed text under "name" plus id 2; other ids return
		// only the trimmed text under "name".
		if(id ==2){
			String name = ed_hrname.getText().toString();
			Intent intent = new Intent(HrJobTitleActivity.this, HrMainActivity.class);
			intent.putExtra("id", 2);
			intent.putExtra("name", name);
			setResult(RESULT_OK,intent);
		}else{
			Intent intent = new Intent();
			intent.putExtra("name", ed_hrname.getText().toString().trim());
			// 获取在该窗口中返回的结果
			setResult(RESULT_OK, intent);
		}
		MelsaRiaApp.finishTop();
	}

	@Override
	public void handleMsg(Message msg) {

	}

}
