/*
 * Edits the user's real name. The current name and a "tag" arrive as extras. On back or the
 * right-corner button, a non-blank name is returned as "realName" with RESULT_OK. When tag is
 * "name", a "name" update is also sent through ActivityDataRequest.updateStuInfo, and the screen
 * is left for handleMsg to close. When the reply state is not "Success", handleMsg replaces the
 * result with RESULT_CANCELED. Blank input calls MelsaRiaApp.finishTop without setting any result.
 */
package com.melsaria.activity.stu;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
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

/** 修改姓名 页面 */
public class ModifyNameActivity extends BaseActivity implements View.OnClickListener {
TextView tv_title;
RelativeLayout rl_back,tv_gave;
EditText et_name;
ImageView iv_cancel;
private String tag;
@Override
protected void setView() {
	setContentView(R.layout.activity_modify_name);
	
}

@Override
protected void setDate() {
}

@Override
protected void init() {
	tv_title = (TextView)findViewById(R.id.tv_title);
	tv_title.setText(getString(R.string.modify_tv_name));
	tv_gave =(RelativeLayout)findViewById(R.id.circle_right);
	tv_gave.setVisibility(View.VISIBLE);
	rl_back = (RelativeLayout)findViewById(R.id.rl_back);
	et_name = (EditText)findViewById(R.id.modifyname_et_name);
	iv_cancel = (ImageView)findViewById(R.id.modifyname_iv_cancel);
}

@Override
protected void setOperation() {
	tv_gave.setOnClickListener(this);
	rl_back.setOnClickListener(this);
	iv_cancel.setOnClickListener(this);
	String yanzhenghou = getIntent().getExtras().getString("name");
	// A missing tag becomes "-1", which never equals "name". Such callers only get the local
	// result, with no server update.
	tag=  getIntent().getExtras().getString("tag");
	if(tag==null){
		tag="-1";
	}
	if(yanzhenghou!=null){
		et_name.setText(yanzhenghou);
	}
}

@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.rl_back:
		// For example "  " trims to empty, so nothing is returned. Otherwise the result is set
		// first, so it stands on both the update path and the immediate-close path.
		if(TextUtils.isEmpty(et_name.getText().toString().trim())){
			MelsaRiaApp.finishTop();
		}else{
			Intent intent = new Intent();
			intent.putExtra("realName",et_name.getText().toString().trim());//真实姓名
			setResult(RESULT_OK,intent);
			
			if(tag.equals("name")){
				ProfileInfoModel pim = new ProfileInfoModel();
				pim.setOp("name");
				pim.setCont(et_name.getText().toString().trim());
				ActivityDataRequest.updateStuInfo(this, pim);
			}else{
				MelsaRiaApp.finishTop();
			}
		}
		break;
	// Same steps as rl_back.
	case R.id.circle_right:
		if(TextUtils.isEmpty(et_name.getText().toString().trim())){
			MelsaRiaApp.finishTop();
		}else{
			Intent intent = new Intent();
			intent.putExtra("realName",et_name.getText().toString().trim());//真实姓名
			setResult(RESULT_OK,intent);
			if(tag.equals("name")){
				ProfileInfoModel pim = new ProfileInfoModel();
				pim.setOp("name");
				pim.setCont(et_name.getText().toString().trim());
				ActivityDataRequest.updateStuInfo(this, pim);
			}else{
				MelsaRiaApp.finishTop();
			}
		}
		break;
	// Clears the field only; the screen stays open.
	case R.id.modifyname_iv_cancel:
		et_name.setText("");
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
				// RESULT_CANCELED with no "realName".
				setResult(RESULT_CANCELED);
				MelsaRiaApp.finishTop();
			}
		}
		break;
	}

}
}
