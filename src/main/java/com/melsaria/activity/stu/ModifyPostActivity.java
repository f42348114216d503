/*
 * Edits a job title ("duties") tied to an education rank. The current text and a "tag" holding a
 * rank id arrive as extras. On back or the right-corner button, a non-blank value is returned as
 * "realpost" with RESULT_OK. If tag matches the rank id that ListOfUtils gives for one of five
 * education labels, a "duties" record is also sent through ActivityDataRequest.upEducationInfo,
 * carrying the stored user id and that rank. Any other tag closes at once with only the local
 * result. handleMsg closes the screen only when the TAG_LIST_UPTEACH reply reports "Success".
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
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ListOfUtils;
import com.melsaria.utils.SharedPreferencesUtil;

/** 修改职务 页面 */
public class ModifyPostActivity extends BaseActivity implements View.OnClickListener {
TextView tv_title;
RelativeLayout rl_back,rl_cancel,tv_gave;
EditText ed_post;
/**
 * Rank id passed in by the caller, or "-1" when none is given.
 */
private String tag;
@Override
protected void setView() {
	setContentView(R.layout.activity_modify_post);
}

@Override
protected void setDate() {
	
}

@Override
protected void init() {
	tv_title=(TextView) findViewById(R.id.tv_title);
	tv_title.setText(getString(R.string.post));
	tv_gave =(RelativeLayout)findViewById(R.id.circle_right);
	tv_gave.setVisibility(View.VISIBLE);
	rl_back=(RelativeLayout) findViewById(R.id.rl_back);
	rl_cancel=(RelativeLayout) findViewById(R.id.post_rl_cancel);
	ed_post=(EditText) findViewById(R.id.post_et_post);
}

@Override
protected void setOperation() {
	String yanzhenghou = getIntent().getExtras().getString("post");
	tag=  getIntent().getExtras().getString("tag");
	// "-1" passes the rank checks only if ListOfUtils returns it for one of the labels. Otherwise
	// saving closes without a request.
	if(tag==null){
		tag="-1";
	}
	if(yanzhenghou!=null){
		ed_post.setText(yanzhenghou);
	}
	rl_back.setOnClickListener(this);
	rl_cancel.setOnClickListener(this);
	tv_gave.setOnClickListener(this);
}

@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.rl_back:
		// Blank input closes without a result. Otherwise "realpost" is returned and the duty is
		// sent as an education update if the tag is a known rank. The stored user id goes through Integer.parseInt, so a
		// non-numeric stored id throws NumberFormatException here.
		if(ed_post.getText().toString().trim().equals("")){
			finish();
		}else{
			Intent intent = new Intent();
			intent.putExtra("realpost",ed_post.getText().toString().trim());
			// The result is set before the rank check, so the caller receives "realpost" even when
			// the check falls through to finish().
			setResult(RESULT_OK,intent);
			ProfileInfoModel pim =new ProfileInfoModel();
			pim.setOp("duties");
			pim.setCont(ed_post.getText().toString().trim());
			pim.setUserId(Integer.parseInt(SharedPreferencesUtil.getId(ModifyPostActivity.this)));
			// All five branches do the same thing. The chain only checks that tag is one of these
			// rank ids, and each id is looked up again on every click.
			if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "大专"))){
				pim.setRank(tag);
			}else if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "本科"))){
				pim.setRank(tag);
			}else if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "硕士研究生"))){
				pim.setRank(tag);
			}else if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "博士研究生"))){
				pim.setRank(tag);
			}else if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "高中"))){
				pim.setRank(tag);
			}else{
				finish();
				return;
			}
			ActivityDataRequest.upEducationInfo(ModifyPostActivity.this, pim);
		}
		break;
	// Same steps as rl_back, including the parseInt of the stored user id.
	case R.id.circle_right:
		if(ed_post.getText().toString().trim().equals("")){
			finish();
		}else{
			Intent intent = new Intent();
			intent.putExtra("realpost",ed_post.getText().toString().trim());
			setResult(RESULT_OK,intent);
			ProfileInfoModel pim =new ProfileInfoModel();
			pim.setOp("duties");
			pim.setCont(ed_post.getText().toString().trim());
			pim.setUserId(Integer.parseInt(SharedPreferencesUtil.getId(ModifyPostActivity.this)));
			if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "大专"))){
				pim.setRank(tag);
			}else if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "本科"))){
				pim.setRank(tag);
			}else if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "硕士研究生"))){
				pim.setRank(tag);
			}else if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "博士研究生"))){
				pim.setRank(tag);
			}else if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "高中"))){
				pim.setRank(tag);
			}else{
				finish();
				return;
			}
			ActivityDataRequest.upEducationInfo(ModifyPostActivity.this, pim);
		}
		break;
	// Clears the field; nothing is sent.
	case R.id.post_rl_cancel:
		ed_post.setText("");
		break;
	default:
		break;
	}
}

@Override
public void handleMsg(Message msg) {
	switch (msg.what) {
	case TagConfig.TAG_LIST_UPTEACH:
			String json2 = msg.getData().getString("json");
			ProfileInfoModel pim = JsonUtil.getUpdateStuInfo(json2);
			// A null parse result or a state other than "Success" leaves the screen open, with
			// RESULT_OK already set from onClick.
			if(pim != null){
				if(pim.getState().equals("Success")){
					this.finish();
				}
			}
			break;
	}
}
}
