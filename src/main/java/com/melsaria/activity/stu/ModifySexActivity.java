/*
 * Lets the user pick one of two sex values, sends the choice to the server and hands it back to
 * the caller. setOperation reads the "sex" extra, marks the matching row and wires the clicks.
 * Each row click updates the sex field, and both the back row and the circle_right button return
 * it as "realSex" and, if it is set, start an updateStuInfo request. The screen closes once
 * handleMsg sees a "Success" state for that request, or right away when no value was ever chosen.
 */
package com.melsaria.activity.stu;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;

/**
 * 
 * 功能：修改性别
 */
public class ModifySexActivity extends BaseActivity implements View.OnClickListener {
	TextView tv_title;
	RelativeLayout rl_man, rl_woman, tv_gave, rl_back;
	ImageView iv_man, iv_woman;
	/**
	 * Current choice; it stays null until the caller passes one or a row is clicked, and it is
	 * sent to the server exactly as held.
	 */
	private String sex;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_modify_sex);

	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.sex));
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		tv_gave = (RelativeLayout) findViewById(R.id.circle_right);
		tv_gave.setVisibility(View.VISIBLE);
		rl_man = (RelativeLayout) findViewById(R.id.modifysex_rl_man);
		rl_woman = (RelativeLayout) findViewById(R.id.modifysex_rl_woman);
		iv_man = (ImageView) findViewById(R.id.modifysex_iv_manselected);
		iv_woman = (ImageView) findViewById(R.id.modifysex_iv_selected);
	}

	@Override
	protected void setOperation() {
		// Requires the launching Intent to carry extras; only "女" marks iv_woman, any other
		// non-null value marks iv_man, and null leaves both markers hidden.
		sex = getIntent().getExtras().getString("sex");
		if (sex != null) {
			if (sex.equals("女")) {
				iv_woman.setVisibility(View.VISIBLE);
				iv_man.setVisibility(View.GONE);
			} else {
				iv_man.setVisibility(View.VISIBLE);
				iv_woman.setVisibility(View.GONE);
			}
		} else {
			iv_man.setVisibility(View.GONE);
			iv_woman.setVisibility(View.GONE);
		}
		rl_back.setOnClickListener(this);
		rl_man.setOnClickListener(this);
		rl_woman.setOnClickListener(this);
		tv_gave.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modifysex_rl_man:
			iv_man.setVisibility(View.VISIBLE);
			iv_woman.setVisibility(View.GONE);
			sex = "男";
			break;
		case R.id.modifysex_rl_woman:
			iv_woman.setVisibility(View.VISIBLE);
			iv_man.setVisibility(View.GONE);
			sex = "女";
			break;
		case R.id.rl_back:
			Intent intent = new Intent();
			intent.putExtra("realSex", sex);

			// The result is set before the request is sent, so it is already attached whenever the
			// screen later closes.
			setResult(RESULT_OK, intent);
			if (sex != null) {
				ProfileInfoModel pim = new ProfileInfoModel();
				pim.setOp("sex");
				pim.setCont(sex);
				ActivityDataRequest.updateStuInfo(this, pim);
			} else {
				MelsaRiaApp.finishTop();
			}
			break;
		case R.id.circle_right:
			Intent intent1 = new Intent();
			intent1.putExtra("realSex", sex);

			setResult(RESULT_OK, intent1);
			if (sex != null) {
				ProfileInfoModel pim = new ProfileInfoModel();
				pim.setOp("sex");
				pim.setCont(sex);
				ActivityDataRequest.updateStuInfo(this, pim);
			} else {
				MelsaRiaApp.finishTop();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_UPDATE_STUINFO:// 更新学生信息结果
			// The reply JSON sits under the "json" key; a null parse or any state other than
			// "Success" leaves the screen open.
			String json = msg.getData().getString("json");
			ProfileInfoModel pim = JsonUtil.getUpdateStuInfo(json);
			if (pim != null) {
				if (pim.getState().equals("Success")) {
					MelsaRiaApp.finishTop();
				}
			}
			break;

		}
	}
}
