/*
 * Collects feedback text and a contact field, sends them as a ProfileInfoModel through
 * ActivityDataRequest.getSug, and handles the reply in handleMsg under TagConfig.TAG_SUG. A state
 * of "Success" in any letter case closes the screen, and any other state is shown as a toast. The
 * back area and the send text view both just finish.
 */
package com.melsaria.activity.stu;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;

public class MessageBackActivity extends BaseActivity implements View.OnClickListener{
	Button btn_send;
	RelativeLayout rl_back;
	TextView tv_title,tv_send;
	EditText cont,name;
	@Override
	protected void setView() {
		setContentView(R.layout.activity_messageback);
	}

	@Override
	protected void setDate() {
		
	}

	@Override
	protected void init() {
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.message_back));
		rl_back=(RelativeLayout) findViewById(R.id.rl_back);
		btn_send=(Button) findViewById(R.id.messageback_btn);
		tv_send=(TextView) findViewById(R.id.messageback_tv_send);
		cont=(EditText) findViewById(R.id.messageback_et_opinion);
		name=(EditText) findViewById(R.id.messageback_et_tel);
	}

	@Override
	protected void setOperation() {
		rl_back.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		tv_send.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.messageback_btn:
			// Both fields are sent as typed, empty strings included; nothing is checked before the
			// request.
			ProfileInfoModel pim=new ProfileInfoModel();
			pim.setScont(cont.getText().toString());
			pim.setSname(name.getText().toString());
			ActivityDataRequest.getSug(MessageBackActivity.this, pim);
			break;
		case R.id.rl_back:
			finish();
			break;
		case R.id.messageback_tv_send:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_SUG:
			String jsonPim=msg.getData().getString("json");
			ProfileInfoModel pim=JsonUtil.getSug(jsonPim);
			// The comparison ignores case, so "success" or "SUCCESS" also finish; otherwise the
			// state text itself becomes the toast message.
			if (pim.getState().equalsIgnoreCase("Success")) {
				finish();
			}else {
				Toast.makeText(this, pim.getState(),0).show();
			}
			break;

		default:
			break;
		}
	}

}
