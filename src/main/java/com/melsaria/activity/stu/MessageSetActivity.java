/*
 * Lets the user switch in-site message notifications on or off and keeps the choice in shared
 * preferences. init reads the stored state into the toggle and attaches a listener. On each
 * change, the listener sends the new state code to the server through ActivityDataRequest.upMsg.
 * The reply arrives in handleMsg under TAG_UP_MSG, and only a "Success" state writes msgid to
 * preferences, so the stored setting changes only after the server confirms the change.
 */
package com.melsaria.activity.stu;

import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.SharedPreferencesUtil;

/**
 * 消息设置
 *
 */
public class MessageSetActivity extends BaseActivity implements View.OnClickListener{

	//返回
	RelativeLayout rl_back;
	//标题
	TextView tv_title;
	//开关
	ToggleButton mTogBtn;
	/**
	 * State code of the last toggle: "1" when switched on, "2" when switched off. handleMsg saves
	 * whatever it holds when the reply arrives.
	 */
	private String msgid;
	
	@Override
	protected void setView() {
		setContentView(R.layout.activity_setup_messageset);
	}

	@Override
	protected void setDate() {
		
	}

	@Override
	protected void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.message_set));
		
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		
		mTogBtn = (ToggleButton) findViewById(R.id.messageset_btn);
		/*
		 * 如果默认为1，则设置为开启
		 */
		if (SharedPreferencesUtil.getMsgState(MessageSetActivity.this, msgid).equals("0")) {
			//设置按钮为关闭状态
			mTogBtn.setChecked(false);
			
		} else if (SharedPreferencesUtil.getMsgState(MessageSetActivity.this, msgid).equals("1")) {
			//设置按钮为开启状态
			mTogBtn.setChecked(true);
			
		}
		//设置按钮状态改变监听方法
        mTogBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton buttonView,
                           boolean isChecked) {
                     if(isChecked){
                    	 Toast.makeText(MessageSetActivity.this,"关闭站内信，您将无法接收站内信通知", Toast.LENGTH_SHORT).show();
                    	 msgid = "1";
                    	 ProfileInfoModel pim = new ProfileInfoModel();
                    	 pim.setState(msgid);
                   		ActivityDataRequest.upMsg(MessageSetActivity.this, pim);
                   		
                     }else{
                    	 msgid = "2";
                    	 ProfileInfoModel pim = new ProfileInfoModel();
                    	 pim.setState(msgid);
                   		ActivityDataRequest.upMsg(MessageSetActivity.this, pim);
                    	 
                     }
              }});
	}
	
	@Override
	protected void setOperation() {
		
		rl_back.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back: {
			
			finish();
			
		}
		break;
		default:
			break;
		}
	}
	
	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		// The reply is ignored unless the JSON parses and its state equals "Success". A failed
		// reply leaves the stored state unchanged while the toggle stays where the user put it.
		case TagConfig.TAG_UP_MSG: {
			String jsonPim = msg.getData().getString("json");
			ProfileInfoModel pim = JsonUtil.getUpMsg(jsonPim);
			if (pim != null) {
				if (pim.getState().equals("Success")) {
					SharedPreferencesUtil.setMsgState(MessageSetActivity.this, msgid);

				}

			}
		}
			break;
		default:
			break;
		}
	}

}
