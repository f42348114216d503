/*
 * Shows one system message in full. The message id arrives as the "id" extra of the launching
 * intent and is sent out through ActivityDataRequest.getMsg. The reply comes back as a
 * TAG_STUDENT_MSGLIST message carrying JSON, which handleMsg parses to fill the views. The views
 * are found in init, so init has to run before setOperation or handleMsg touch them.
 */
package com.melsaria.activity.stu;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;

/**
 * 系统消息
 */
public class SystemMessageActivity extends BaseActivity implements
		View.OnClickListener {
	RelativeLayout rl_back;
	private TextView title;
	private TextView cont;
	private TextView time;
	TextView tv_title;

	@Override
	protected void setView() {
		setContentView(R.layout.message_system);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		title = (TextView) findViewById(R.id.tv_topic);
		time = (TextView) findViewById(R.id.tv_time);
		cont = (TextView) findViewById(R.id.tv_content);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
	}

	@Override
	protected void setOperation() {
		// rl_back is assigned in init, so calling this before init would fail on a null view.
		rl_back.setOnClickListener(this);
		Intent intent = getIntent();
		ProfileInfoModel pim = new ProfileInfoModel();
		// If the intent has no "id" extra, getStringExtra returns null and the request is sent
		// with a null mid.
		pim.setMid(intent.getStringExtra("id"));
		// Nothing comes back from this call. The views stay empty until handleMsg receives the
		// TAG_STUDENT_MSGLIST reply.
		ActivityDataRequest.getMsg(SystemMessageActivity.this, pim);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		}
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_STUDENT_MSGLIST:
			String json = msg.getData().getString("json");
			ProfileInfoModel pim = JsonUtil.getMsg(json);
			// A null parse result leaves every view as it was, blank on first load.
			if (pim != null) {
				// The title fills both the header bar and the topic line.
				tv_title.setText(pim.getTitle());
				title.setText(pim.getTitle());
				time.setText(pim.getAdd_mtime());
				cont.setText(pim.getDetail());
			}
			break;
		}
	}
}
