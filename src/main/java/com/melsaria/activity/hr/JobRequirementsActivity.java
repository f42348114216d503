/*
 * Edits a free-text job requirement and returns it to the screen that opened this one. setDate
 * reads any previous text from "oldName", and setOperation puts it in the field. The back row,
 * right button and back key all call goBack, which sets the result and calls finish(). Unlike the
 * sibling screens, there is no clear button, and the returned text depends on the id field.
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

public class JobRequirementsActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_title;
    RelativeLayout rl_back;
    RelativeLayout introduction_btn;    
    EditText et_requirements;
    /**
     * Chooses the result shape in goBack. It starts at 0, which selects the plain trimmed-name
     * result.
     */
    int id=0;
    String oldName=null;

    @Override
    protected void setView() {
        setContentView(R.layout.release_requirements);
    }

    @Override
    protected void setDate() { 
    	Bundle bundle = getIntent().getExtras();
    	if(bundle!=null){
			// When a bundle exists, "oldName" must be present, because toString() is called on its
			// value.
			oldName=bundle.get("oldName").toString();
    	}
    }
    
    
    //返回键监听事件
     public boolean onKeyDown(int keyCode, KeyEvent event) {  
         switch (keyCode) {   
         case KeyEvent.KEYCODE_BACK:
             goBack();
             break;
         }
        return false;
         
     }

    @Override
    protected void init() {
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.release_requirements));
        rl_back=(RelativeLayout)findViewById(R.id.rl_back);
        et_requirements=(EditText)findViewById(R.id.requirements_et_requirements);
        introduction_btn=(RelativeLayout)findViewById(R.id.circle_right);
    }

    @Override
    protected void setOperation() {
        introduction_btn.setVisibility(View.VISIBLE);
        introduction_btn.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        // Without an "oldName" extra, the field keeps the layout's initial content.
        if(oldName!=null)
        	et_requirements.setText(oldName);
    }

    @Override
    public void handleMsg(Message msg) {
        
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
    //回退信息处理方法
    private void  goBack()
    {
    	// With id equal to 1, the result intent names HrMainActivity, adds "id"=1 and returns the
    	// text untrimmed. Any other value returns only the trimmed "name".
    	if(id==1)
    	{
    	  Intent intent=new Intent(this,HrMainActivity.class);
          intent.putExtra("name", et_requirements.getText().toString());
          intent.putExtra("id", 1);
          setResult(RESULT_OK,intent);
    	}else
    	{
    		Intent intent=new Intent();
    	    intent.putExtra("name", et_requirements.getText().toString().trim());
            setResult(RESULT_OK,intent);
    	}
        
        // Calls finish() directly, so the result set above is already in place when this screen
        // closes.
        finish();
        
    }

}
