/*
 * Hub screen for completing the profile: six rows each open their own editor activity. The screens
 * are started with plain startActivity, so nothing comes back here and handleMsg has no work to
 * do. Views are bound in init and then wired and titled in setOperation.
 */
package com.melsaria.activity.stu;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;

public class PerfectInfoActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_title;
	private RelativeLayout rl_back;
	// 基本资料
	private RelativeLayout rl_basicdata;
	// 社会活动
	private RelativeLayout rl_social;
	// 专业技能
	private RelativeLayout rl_skill;
	// 荣誉／奖项
	private RelativeLayout rl_honor;
	// 教育背景
	private RelativeLayout rl_education;
	// 自我介绍
	private RelativeLayout rl_introduction;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_mylist_perfect_info);
	}

	@Override
	protected void setDate() {
	}

	@Override
	protected void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);

		// 基本资料
		rl_basicdata = (RelativeLayout) findViewById(R.id.modify_rl_basicdata);
		// 社会活动
		rl_social = (RelativeLayout) findViewById(R.id.modify_rl_social);
		// 专业技能
		rl_skill = (RelativeLayout) findViewById(R.id.modify_rl_skill);
		// 荣誉／奖项
		rl_honor = (RelativeLayout) findViewById(R.id.modify_rl_honor);
		// 教育背景
		rl_education = (RelativeLayout) findViewById(R.id.modify_rl_education);
		// 自我介绍
		rl_introduction = (RelativeLayout) findViewById(R.id.modify_rl_introduction);
		
	}

	@Override
	protected void setOperation() {
		// Each row, plus the back row, is routed through the single onClick switch by view id, so
		// a new row needs its id added both here and in onClick.
		rl_back.setOnClickListener(this);
		rl_basicdata.setOnClickListener(this);
		rl_social.setOnClickListener(this);
		rl_skill.setOnClickListener(this);
		rl_honor.setOnClickListener(this);
		rl_education.setOnClickListener(this);
		rl_introduction.setOnClickListener(this);

		tv_title.setText(getString(R.string.fragment_me_competition));
	}

	@Override
	public void onClick(View v) {
		// Every case only launches its editor and passes no extras. The editors load or save their
		// own data without going through this activity.
		switch (v.getId()) {
		case R.id.modify_rl_basicdata:
			Intent intent_basic_data = new Intent(PerfectInfoActivity.this, ModifyBasicDataActivity.class);
			startActivity(intent_basic_data);
			break;
		case R.id.modify_rl_social:
			Intent intent_social = new Intent(PerfectInfoActivity.this, ModifySocialActivity.class);
			startActivity(intent_social);
			break;
		case R.id.modify_rl_skill:
			Intent intent_skill = new Intent(PerfectInfoActivity.this, ModifySkillActivity.class);
			startActivity(intent_skill);
			break;
		case R.id.modify_rl_honor:
			Intent intent_honor = new Intent(PerfectInfoActivity.this, ModifyHonorActivity.class);
			startActivity(intent_honor);
			break;
		case R.id.modify_rl_education:
			Intent intent_education = new Intent(PerfectInfoActivity.this, ModifyEducationBackgroundActivity.class);
			startActivity(intent_education);
			break;	
		case R.id.modify_rl_introduction:
			Intent intent_introduction = new Intent(PerfectInfoActivity.this, ModifySelfIntroductionActivity.class);
			startActivity(intent_introduction);
			break;	
		// Finishing returns to whichever screen opened this hub.
		case R.id.rl_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleMsg(Message msg) {
	}

}
