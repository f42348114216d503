/*
 * Lets the user edit a company address and hands the text back to the calling screen as a result.
 * The starting text and an id come from intent extras. The back key, the back button and the
 * right-hand title button all go through goBack, which sets RESULT_OK with the edited text and
 * closes the screen.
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

public class HrCompanyAddressActivity extends BaseActivity implements OnClickListener {


	RelativeLayout rl_back, hrcompanyaddress_rl_cancel;
	 EditText ed_address;
	/**
	 * Set from the "id" extra; the value 3 selects the result format in goBack.
	 */
	int id = 0;
	String address=null;
	TextView tv_title;
	private RelativeLayout introduction_btn;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}

	@Override
	protected void setView() {
		setContentView(R.layout.release_hrcompanyaddress);
	}

	@Override
	protected void setDate() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			id = bundle.getInt("id");
			address = bundle.getString("address");
		}
	}

	@Override
	protected void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.certification_address));
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		ed_address = (EditText) findViewById(R.id.hrcompanyaddress_et_address);
		introduction_btn = (RelativeLayout) findViewById(R.id.circle_right);
		// Local copy that shadows the field; it prefills the editor only when the extra is
		// present.
		String address = getIntent().getStringExtra("address");
		if(address != null){
			ed_address.setText(address);
		}
	}

	@Override
	protected void setOperation() {
		// 0 is View.VISIBLE; the button is shown and acts as a confirm that returns the text.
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
		// Returning false reports the key as unhandled after goBack has already set the result and
		// finished.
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
		// With id 3 the result carries the untrimmed text under "name" plus id 3; otherwise only
		// the trimmed text is returned under "name".
		if(id ==3){
			Intent intent = new Intent(HrCompanyAddressActivity.this, HrMainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("name", ed_address.getText().toString());
			bundle.putInt("id", 3);				
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
		}else{
			Intent intent = new Intent();
			intent.putExtra("name", ed_address.getText().toString().trim());
			// 获取在该窗口中返回的结果
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	@Override
	public void handleMsg(Message msg) {

	}

}
