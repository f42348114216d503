/*
 * Edits the interview address text and returns it to the caller. setDate reads the previous value
 * from the "oldName" extra, and setOperation puts it in the field. The clear row empties the
 * field. The back row, right button and back key all end in goBack, which returns the trimmed text
 * as "realinaddress".
 */
package com.melsaria.activity.hr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;

public class InterviewAddressActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_title;
    RelativeLayout rl_back;
    RelativeLayout introduction_btn;    
    RelativeLayout interviewtime_rl_cancel;    
    EditText ed_hrname;
    /**
     * Defaults to "" so the field starts blank when the screen is opened without extras.
     */
    private String oldName="";

    @Override
    protected void setView() {
        setContentView(R.layout.invitation_interviewaddress);
    }

    @Override
    protected void setDate() {
    	// A missing bundle keeps the "" default; a bundle without "oldName" sets this to null.
    	Bundle bundle = getIntent().getExtras();
    	if(bundle!=null){
			oldName=bundle.getString("oldName");
    	}
    }

    @Override
    protected void init() {
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.interview_place));
        rl_back=(RelativeLayout)findViewById(R.id.rl_back);
        ed_hrname=(EditText)findViewById(R.id.interviewtime_et_time);
        interviewtime_rl_cancel=(RelativeLayout)findViewById(R.id.interviewtime_rl_cancel);
        introduction_btn=(RelativeLayout)findViewById(R.id.circle_right);
    }

    @Override
    protected void setOperation() {
    	// Uses oldName captured in setDate, so the prefill depends on setDate having run first.
    	ed_hrname.setText(oldName);
        interviewtime_rl_cancel.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        introduction_btn.setVisibility(View.VISIBLE);
        introduction_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.interviewtime_rl_cancel:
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
        // Always false, so the key event is reported as unhandled after goBack runs.
        return false;
         
     }

    //回退信息处理方法
    private void  goBack()
    {
        Intent intent=new Intent();
        // InterviewInvitationActivity reads this "realinaddress" key for request 1121 and puts it
        // in its interview-place text.
        intent.putExtra("realinaddress", ed_hrname.getText().toString().trim());
        setResult(RESULT_OK,intent);
        MelsaRiaApp.finishTop();
        
    }

}
