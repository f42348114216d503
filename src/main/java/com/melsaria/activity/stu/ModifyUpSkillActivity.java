/*
 * Edits one skill passed in through intent extras and saves it with two chained requests. Back
 * sends the new name, and only a "Success" reply triggers the level update. A "Success" reply to
 * that update returns name, level and lid to the caller with RESULT_OK. Any other outcome finishes
 * the screen without setting a result.
 */
package com.melsaria.activity.stu;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;

/**
 * 修改技能
 * 
 */
public class ModifyUpSkillActivity extends BaseActivity implements View.OnClickListener {
	RelativeLayout rl_back;//返回
	EditText tv_name;//名称
	TextView modifyskill_tv_skilled;//技能等级
	TextView tv_title;
	Button btn_add;//添加
	/**
	 * Skill id sent with both requests; it is set only when a name extra was given and is null
	 * otherwise.
	 */
	private String id;
	/**
	 * Caller-supplied number that is handed back unchanged in the result intent.
	 */
	private int lid;
	
	@Override
	protected void setView() {
		setContentView(R.layout.activity_modify_upmyskill);
	}

	@Override
	protected void setDate() {
		
	}
	@Override
	protected void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.modify_tv_social));
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		tv_name = (EditText) findViewById(R.id.modifyskill_et_name);
		modifyskill_tv_skilled = (TextView) findViewById(R.id.modifyskill_tv_skilled);
	}
	@Override
	protected void setOperation() {
		rl_back.setOnClickListener(this);
		//获取传递过来的技能信息
		String name=getIntent().getExtras().getString("name");
		String level=getIntent().getExtras().getString("level");
		// id and lid are read only when the name extra is non-empty; the level text is shown as
		// given.
		if(!TextUtils.isEmpty(name)){
			tv_name.setText(name);
			modifyskill_tv_skilled.setText(level);
			id=getIntent().getExtras().getString("id");
			lid=getIntent().getExtras().getInt("lid");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			String name=tv_name.getText().toString().trim();
			String level=modifyskill_tv_skilled.getText().toString().trim();
			// An empty name or an empty level closes the screen without saving; only the name goes
			// into the first request.
			if(!TextUtils.isEmpty(name)){
				if(!TextUtils.isEmpty(level)){
					//修改技能信息
					ProfileInfoModel pim=new ProfileInfoModel();
					pim.setSkill_name(name);
					pim.setSkill_id(id);
					ActivityDataRequest.upSkillName(this, pim);
				}else{
					ModifyUpSkillActivity.this.finish();
				}
			}else{
				ModifyUpSkillActivity.this.finish();
			}
			break;
		}
	}
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
			case TagConfig.TAG_LIST_UPSKILLNAME:
				String json=msg.getData().getString("json");
				new ProfileInfoModel();
				ProfileInfoModel pim=JsonUtil.getUpdateStuInfo(json);
				if(pim!=null){
					if(pim.getState().equals("Success")){
						// The level is read from the view when the reply arrives and is sent with
						// the same id as the name.
						pim.setSkill_level(modifyskill_tv_skilled.getText().toString().trim());
						pim.setSkill_id(id);
						//修改技能等级
						ActivityDataRequest.upSkillLevel(this, pim);
					}else{
						ModifyUpSkillActivity.this.finish();
					}
				}else {
					ModifyUpSkillActivity.this.finish();
				}
				break;
			case TagConfig.TAG_LIST_UPSKILLLEVEL:
				String json1=msg.getData().getString("json");
				new ProfileInfoModel();
				ProfileInfoModel pim1=JsonUtil.getUpdateStuInfo(json1);
				if(pim1!=null){
					// The result carries the trimmed texts shown on screen, not values echoed by
					// the server.
					if(pim1.getState().equals("Success")){
						Intent intent=new Intent();
						intent.putExtra("name", tv_name.getText().toString().trim());
						intent.putExtra("level", modifyskill_tv_skilled.getText().toString().trim());
						intent.putExtra("lid", lid);
						setResult(Activity.RESULT_OK,intent);
						ModifyUpSkillActivity.this.finish();
						ModifyUpSkillActivity.this.finish();
					}else{
						ModifyUpSkillActivity.this.finish();
					}
				}else {
					ModifyUpSkillActivity.this.finish();
				}
				break;
		}
	}
}
