/*
 * Lets the user edit one QQ value and hands it back to the screen that opened this one. init fills
 * the field from the "hr_qq" extra, and the clear row empties it. The back row, the title-bar
 * right button and the hardware back key all go through goBack. goBack returns the trimmed text as
 * "realqq" with RESULT_OK.
 */
package com.melsaria.activity.hr;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;

public class HrQqActivity extends BaseActivity implements View.OnClickListener{  
	TextView tv_title;
	RelativeLayout rl_back;
	RelativeLayout introduction_btn;	
	RelativeLayout hrqq_rl_cancel;	
	EditText ed_qq;
	@Override
	protected void setView() {
		setContentView(R.layout.release_hrqq);
	}

	@Override
	protected void setDate() {	
	}

	@Override
	protected void init() {
    tv_title=(TextView)findViewById(R.id.tv_title);
    tv_title.setText(getString(R.string.certification_qq));
    rl_back=(RelativeLayout)findViewById(R.id.rl_back);
    ed_qq=(EditText)findViewById(R.id.hrqq_et_qq);
    hrqq_rl_cancel=(RelativeLayout)findViewById(R.id.hrqq_rl_cancel);
    introduction_btn=(RelativeLayout)findViewById(R.id.circle_right);
    // Expects the starting intent to carry an extras bundle; if the "hr_qq" key is absent, the
    // field keeps whatever the layout gives it.
    String hr_qq=getIntent().getExtras().getString("hr_qq");
    if(hr_qq!=null)
    {
    	ed_qq.setText(hr_qq);
    }
	}

	@Override
	protected void setOperation() {
		 introduction_btn.setVisibility(View.VISIBLE);
		 introduction_btn.setOnClickListener(this);
		 rl_back.setOnClickListener(this);
		 hrqq_rl_cancel.setOnClickListener(this);
		
	}

	@Override
	public void handleMsg(Message msg) {
		
	}
	//返回键监听事件
	 public boolean onKeyDown(int keyCode, KeyEvent event) {  
		 switch (keyCode) {   
		 case KeyEvent.KEYCODE_BACK:
			 goBack();
			 break;
		 }
		// Every key code, back included, ends here with false, reporting the event as not
		// consumed.
		return false;
		 
	 }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hrqq_rl_cancel:
			ed_qq.setText("");
			break;
		case R.id.rl_back:
			goBack();
			break;
		case R.id.circle_right:
			goBack();
			break;
		}
		
			
	}
	//回退信息处理方法
	private void  goBack()
	{
		Intent intent=new Intent();
		// Trimmed, so surrounding spaces never reach the caller; a cleared field comes back as an
		// empty string rather than null.
		intent.putExtra("realqq", ed_qq.getText().toString().trim());
		setResult(RESULT_OK,intent);
		MelsaRiaApp.finishTop();
		
	}
	
}
