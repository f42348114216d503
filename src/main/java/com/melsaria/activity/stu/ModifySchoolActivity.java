/*
 * Edits a school name, and sends it to the server only for the rank that ListOfUtils gives for
 * "高中". The "school" and "tag" extras pre-fill the field and choose the path. A non-blank name is
 * returned as "reaschool" with RESULT_OK. A matching tag also sends a "school" record with that
 * rank through ActivityDataRequest.upEducationInfo, and handleMsg closes the screen once the
 * TAG_LIST_UPTEACH reply says "Success". Unlike the duties record on the post screen, this record
 * gets no user id. Any other tag closes at once, and blank input closes with no result.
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

/** 修改学校 页面 */
public class ModifySchoolActivity extends BaseActivity implements View.OnClickListener {
	TextView tv_title;
	RelativeLayout rl_back,rl_cancel,tv_gave;
	EditText ed_school;
	private String tag;
	@Override
	protected void setView() {
		setContentView(R.layout.activity_modify_school);
	}

	@Override
	protected void setDate() {
	}

	@Override
	protected void init() {
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.seniorhigh));
		rl_back=(RelativeLayout) findViewById(R.id.rl_back);
		rl_cancel=(RelativeLayout) findViewById(R.id.school_rl_cancel);
		ed_school=(EditText) findViewById(R.id.school_et_school);
		tv_gave =(RelativeLayout)findViewById(R.id.circle_right);
		// Shown because its click is the second way to save.
		tv_gave.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setOperation() {
		String yanzhenghou = getIntent().getExtras().getString("school");
		tag=  getIntent().getExtras().getString("tag");
		// A missing tag becomes "-1", which reaches the request only if ListOfUtils returns "-1"
		// for "高中".
		if(tag==null){
			tag="-1";
		}
		if(yanzhenghou!=null){
			ed_school.setText(yanzhenghou);
		}
		rl_back.setOnClickListener(this);
		rl_cancel.setOnClickListener(this);
		tv_gave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			// Blank input closes without a result. Otherwise "reaschool" is returned and the
			// school name is sent as an education update if the rank is the one for 高中.
			if(ed_school.getText().toString().trim().equals("")){
				finish();
			}else{
				Intent intent = new Intent();
				intent.putExtra("reaschool",ed_school.getText().toString().trim());
				// Set before the rank check, so the caller receives "reaschool" even when the
				// check ends in finish().
				setResult(RESULT_OK,intent);
				ProfileInfoModel pim =new ProfileInfoModel();
				pim.setOp("school");
				pim.setCont(ed_school.getText().toString().trim());
				if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "高中"))){
					pim.setRank(tag);
				}else{
					finish();
					return;
				}
				ActivityDataRequest.upEducationInfo(ModifySchoolActivity.this, pim);
			}
			break;
		// Same steps as rl_back.
		case R.id.circle_right:
			if(ed_school.getText().toString().trim().equals("")){
				finish();
			}else{
				Intent intent = new Intent();
				intent.putExtra("reaschool",ed_school.getText().toString().trim());
				setResult(RESULT_OK,intent);
				ProfileInfoModel pim =new ProfileInfoModel();
				pim.setOp("school");
				pim.setCont(ed_school.getText().toString().trim());
				if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "高中"))){
					pim.setRank(tag);
				}else{
					finish();
					return;
				}
				ActivityDataRequest.upEducationInfo(ModifySchoolActivity.this, pim);
			}
			break;
		// Clears the field; nothing is sent.
		case R.id.school_rl_cancel:
			ed_school.setText("");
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
				// RESULT_OK already set.
				if(pim != null){
					if(pim.getState().equals("Success")){
						this.finish();
					}
				}
				break;
		}
	}

}
