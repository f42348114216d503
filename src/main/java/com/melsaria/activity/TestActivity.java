/*
 * Test screen that shows the main layout and, when its single button is tapped, fills a
 * personal-centre ProfileInfoModel for a fixed user id.
 */
package com.melsaria.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.net.ActivityDataRequest;

public class TestActivity extends BaseActivity implements View.OnClickListener{
	
	private Button button1;
	private ActivityDataRequest request;
	private TextView textview1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only button1 is handled; taps on any other view fall through to default and do nothing.
		case R.id.button1:
			ProfileInfoModel pim=new ProfileInfoModel();
			pim.setType(ProfileInfoModel.ProfileInfoTypePersonalCenter);
			pim.setUserId(5229546);
		
			break;

		default:
			break;
		}
	}
	
	


	

	@Override
	public void handleMsg(Message msg) {
		// No message codes are handled, so every message sent to this screen is ignored.
		switch (msg.what) {
	
		}
		
	}
	
	@Override
	protected void setView() {
		setContentView(R.layout.activity_main);
		
	}

	@Override
	protected void setDate() {
		
	}

	@Override
	protected void init() {
		// init must run before setOperation, because setOperation dereferences button1, which is
		// assigned only here.
		button1=(Button)findViewById(R.id.button1);
		textview1=(TextView)findViewById(R.id.textView1);
	}

	@Override
	protected void setOperation() {
		button1.setOnClickListener(this);
	}

}
