/*
 * Edits one text field of the user's education record and submits it to the server. setOperation
 * fills the field from the "association" extra and keeps the "tag" extra as a rank id. Back and
 * save run the same steps. An empty field just finishes. Otherwise the text is returned to the
 * caller as "realassociation" and, if the tag matches one of five known rank ids, sent through
 * upEducationInfo with op "college". handleMsg finishes the screen once the server reports success
 * under TAG_LIST_UPTEACH.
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

/**
 * 修改协会
 *
 */
public class ModifyAssociationActivity extends BaseActivity implements View.OnClickListener{

	//标题
	TextView tv_title;
	//保存
	RelativeLayout tv_gave;
	//返回
	RelativeLayout rl_back;
	//取消
	RelativeLayout rl_cancel;
	//修改协会
	EditText ed_association;
	/**
	 * Rank id from the launching intent. It is "-1" when absent, which matches none of the
	 * looked-up rank ids, so a save finishes without a request.
	 */
	private String tag;
	
	@Override
	protected void setView() {
		setContentView(R.layout.activity_modify_association);
	}

	@Override
	protected void setDate() {
		
		
	}

	@Override
	protected void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.association));
		tv_gave = (RelativeLayout) findViewById(R.id.circle_right);
		tv_gave.setVisibility(View.VISIBLE);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_cancel = (RelativeLayout) findViewById(R.id.association_rl_cancel);
		ed_association = (EditText) findViewById(R.id.association_et_association);
	}

	@Override
	protected void setOperation() {
		
		// getExtras() must return non-null here, so callers have to start this screen with at
		// least one extra.
		String association = getIntent().getExtras().getString("association");
		tag = getIntent().getExtras().getString("tag");
		if (tag == null) {
			tag="-1";
		}
		if (association != null) {
			ed_association.setText(association);
		}
		rl_back.setOnClickListener(this);
		rl_cancel.setOnClickListener(this);
		tv_gave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back: {
			//如果输入为空
			if (ed_association.getText().toString().trim().equals("")) {
				finish();
			} else {
				//保存
				Intent intent = new Intent();
				intent.putExtra("realassociation", ed_association.getText().toString().trim());
				// The OK result is set before the rank check, so the caller receives the new text
				// even when the branch below finishes without uploading.
				setResult(RESULT_OK, intent);
				
				ProfileInfoModel pim = new ProfileInfoModel();
				pim.setOp("college");
				pim.setCont(ed_association.getText().toString().trim());
				// The stored id must parse as an int; a non-numeric value throws
				// NumberFormatException here.
				pim.setUserId(Integer.parseInt(SharedPreferencesUtil.getId(ModifyAssociationActivity.this)));
				// Every branch sets the same value. The chain only checks that tag equals the id
				// looked up for one of the five education labels.
				if (tag.equals(ListOfUtils.getRankIdByLabelName(ModifyAssociationActivity.this, "大专"))) {
					pim.setRank(tag);
				} else if (tag.equals(ListOfUtils.getRankIdByLabelName(ModifyAssociationActivity.this, "本科"))) {
					pim.setRank(tag);
				} else if (tag.equals(ListOfUtils.getRankIdByLabelName(ModifyAssociationActivity.this, "硕士研究生"))) {
					pim.setRank(tag);
				} else if (tag.equals(ListOfUtils.getRankIdByLabelName(ModifyAssociationActivity.this, "博士研究生"))) {
					pim.setRank(tag);
				}else if (tag.equals(ListOfUtils.getRankIdByLabelName(ModifyAssociationActivity.this, "高中"))) {
					pim.setRank(tag);
				}else {
					finish();
					return;
				}
				// The screen stays open after sending; it closes in handleMsg once the server
				// reply says Success.
				ActivityDataRequest.upEducationInfo(ModifyAssociationActivity.this, pim);
				
			}
		}
			break;
		// Runs the same steps as the back button, so a change to one branch has to be repeated in
		// the other.
		case R.id.circle_right: {
			//如果输入为空
			if (ed_association.getText().toString().trim().equals("")) {
				finish();
			} else {
				//保存
				Intent intent = new Intent();
				intent.putExtra("realassociation", ed_association.getText().toString().trim());
				setResult(RESULT_OK, intent);
				
				ProfileInfoModel pim = new ProfileInfoModel();
				pim.setOp("college");
				pim.setCont(ed_association.getText().toString().trim());
				pim.setUserId(Integer.parseInt(SharedPreferencesUtil.getId(ModifyAssociationActivity.this)));
				if (tag.equals(ListOfUtils.getRankIdByLabelName(ModifyAssociationActivity.this, "大专"))) {
					pim.setRank(tag);
				} else if (tag.equals(ListOfUtils.getRankIdByLabelName(ModifyAssociationActivity.this, "本科"))) {
					pim.setRank(tag);
				} else if (tag.equals(ListOfUtils.getRankIdByLabelName(ModifyAssociationActivity.this, "硕士研究生"))) {
					pim.setRank(tag);
				} else if (tag.equals(ListOfUtils.getRankIdByLabelName(ModifyAssociationActivity.this, "博士研究生"))) {
					pim.setRank(tag);
				}else if (tag.equals(ListOfUtils.getRankIdByLabelName(ModifyAssociationActivity.this, "高中"))) {
					pim.setRank(tag);
				}else {
					finish();
					return;
				}
				ActivityDataRequest.upEducationInfo(ModifyAssociationActivity.this, pim);
				
			}
		}
			break;
		case R.id.association_rl_cancel: {
			//置空
			ed_association.setText("");
		}
			break;

		default:
			break;
		}
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		// A missing or non-Success reply leaves the screen open so the user can save again.
		case TagConfig.TAG_LIST_UPTEACH: {
			String json = msg.getData().getString("json");
			ProfileInfoModel pim = JsonUtil.getUpdateStuInfo(json);
			if (pim != null) {
				if (pim.getState().equals("Success")) {
					finish();
					
				}

			}
		}
			break;

		default:
			break;
		}
	}

}
