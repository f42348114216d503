/*
 * Edits the professional field. The "professional" and "tag" extras pre-fill the text and choose
 * how it is saved. Non-blank input is returned as "realprofessional" with RESULT_OK. When tag is
 * "pro", a "pro" update goes to ActivityDataRequest.updateStuInfo, and handleMsg later calls
 * MelsaRiaApp.finishTop, switching to RESULT_CANCELED unless the reply state is "Success". Any
 * other tag finishes at once with the local result. Blank input finishes with no result set.
 */
package com.melsaria.activity.stu;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;

/** 修改专业 页面 */
public class ModifyProfessionalActivity extends BaseActivity implements View.OnClickListener {
TextView tv_title;
RelativeLayout rl_back,tv_gave;
EditText et_professiona;
ImageView iv_cancel;
private String tag;
@Override
protected void setView() {
	setContentView(R.layout.activity_modify_professional);
}

@Override
protected void setDate() {
	
}

@Override
protected void init() {
	tv_title=(TextView) findViewById(R.id.tv_title);
	tv_title.setText(getString(R.string.modify_tv_professional));
	tv_gave =(RelativeLayout)findViewById(R.id.circle_right);
	tv_gave.setVisibility(View.VISIBLE);
	rl_back=(RelativeLayout) findViewById(R.id.rl_back);
	et_professiona=(EditText) findViewById(R.id.modifyprofessiona_et_professiona);
	iv_cancel=(ImageView) findViewById(R.id.modifyprofessiona_iv_cancel);
}

@Override
protected void setOperation() {
	String yanzhenghou = getIntent().getExtras().getString("professional");
	// A missing tag becomes "-1", which never equals "pro", so no server update is made for such
	// callers.
	tag=  getIntent().getExtras().getString("tag");
	if(tag==null){
		tag="-1";
	}
	if(yanzhenghou!=null){
		et_professiona.setText(yanzhenghou);
	}
	rl_back.setOnClickListener(this);
	iv_cancel.setOnClickListener(this);
	tv_gave.setOnClickListener(this);
}

@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.rl_back:
		// The check is on trimmed text, so "  " counts as blank and nothing is returned.
		if(et_professiona.getText().toString().trim().equals("")){
			MelsaRiaApp.finishTop();
		}else{
			Intent intent = new Intent();
			intent.putExtra("realprofessional",et_professiona.getText().toString().trim());
			// Set before the tag check, so both the update path and the immediate-close path carry
			// the edited text.
			setResult(RESULT_OK,intent);
			if(tag.equals("pro")){
				ProfileInfoModel pim = new ProfileInfoModel();
				pim.setOp("pro");
				pim.setCont(et_professiona.getText().toString().trim());
				ActivityDataRequest.updateStuInfo(this, pim);
			}else{
				MelsaRiaApp.finishTop();
			}
		}
		break;
	// Same steps as rl_back.
	case R.id.circle_right:
		if(et_professiona.getText().toString().trim().equals("")){
			MelsaRiaApp.finishTop();
		}else{
			Intent intent = new Intent();
			intent.putExtra("realprofessional",et_professiona.getText().toString().trim());
			setResult(RESULT_OK,intent);
			if(tag.equals("pro")){
				ProfileInfoModel pim = new ProfileInfoModel();
				pim.setOp("pro");
				pim.setCont(et_professiona.getText().toString().trim());
				ActivityDataRequest.updateStuInfo(this, pim);
			}else{
				MelsaRiaApp.finishTop();
			}
		}
		break;
	// Clears the field only; the screen stays open.
	case R.id.modifyprofessiona_iv_cancel:
		et_professiona.setText("");
		break;
	default:
		break;
	}
}

@Override
public void handleMsg(Message msg) {
	switch(msg.what){
	case TagConfig.TAG_UPDATE_STUINFO:
		String json = msg.getData().getString("json");
		ProfileInfoModel pim = JsonUtil.getUpdateStuInfo(json);
		// A null parse result does nothing, so the screen stays open.
		if(pim != null){
			if(pim.getState().equals("Success")){
				MelsaRiaApp.finishTop();
			}else{
				// setResult(int) drops the intent set in onClick, so the caller gets
				// RESULT_CANCELED with no "realprofessional".
				setResult(RESULT_CANCELED);
				MelsaRiaApp.finishTop();
			}
		}
		break;
	}
}
}
