/*
 * Edits the self-introduction and interests through two chained requests. setOperation asks
 * getProfileInfo, with argument 4, for the stored user's profile, and the
 * TAG_STUDENT_INTRODUCE_MYSELF reply fills both fields. The button sends the introduction through
 * updateStuInfo. On a "Success" reply, any interest text is then sent through upInterest, and the
 * TAG_LIST_UPINTERST reply closes the screen. An image-only toast marks each successful save. No
 * result is ever set for the caller.
 */
package com.melsaria.activity.stu;

import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.SharedPreferencesUtil;

public class ModifySelfIntroductionActivity extends BaseActivity implements View.OnClickListener {
RelativeLayout rl_back;
TextView tv_title;
Button introduction_btn;
EditText info,interest;
/**
 * Rebuilt for each save toast.
 */
Toast toast;
@Override
protected void setView() {
	setContentView(R.layout.activity_modify_introduction);
}

@Override
protected void setDate() {
	
}

@Override
protected void init() {
	tv_title=(TextView) findViewById(R.id.tv_title);
	tv_title.setText(getString(R.string.mylist_tv_introduction));
	rl_back=(RelativeLayout) findViewById(R.id.rl_back);
	introduction_btn=(Button) findViewById(R.id.introduction_btn1);
	info=(EditText) findViewById(R.id.modifyheight_et_introduction);
	interest = (EditText)findViewById(R.id.modifyheight_et_interest);
}

@Override
protected void setOperation() {
	rl_back.setOnClickListener(this);
	introduction_btn.setOnClickListener(this);
	ProfileInfoModel pim = new ProfileInfoModel();
	// The stored id must be numeric. Integer.parseInt throws NumberFormatException otherwise,
	// before any request is sent.
	pim.setUserId(Integer.parseInt(SharedPreferencesUtil.getId(this)));
	ActivityDataRequest.getProfileInfo(ModifySelfIntroductionActivity.this, pim, 4);
}

@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.rl_back:
		finish();
		break;
	case R.id.introduction_btn1:
		// A blank introduction closes without saving, even if the interest was edited, so
		// interests cannot be saved on their own.
		if(!info.getText().toString().trim().equals("")){
			ProfileInfoModel pim = new ProfileInfoModel();
			pim.setOp("info");
			pim.setCont(info.getText().toString().trim());
			ActivityDataRequest.updateStuInfo(ModifySelfIntroductionActivity.this, pim);
		}else{
			finish();
		}
		break;
	default:
		break;
	}
}

@Override
public void handleMsg(Message msg) {
	switch(msg.what){
	case TagConfig.TAG_STUDENT_INTRODUCE_MYSELF:
		String json = msg.getData().getString("json");
		ProfileInfoModel pim = JsonUtil.getStudentIntroduceMyself(json);
		if(pim != null){
			// Both fields are overwritten with the server values whenever this reply arrives.
			info.setText(pim.getSelfIntroduction());
			interest.setText(pim.getCont());
		}
		break;
		case TagConfig.TAG_UPDATE_STUINFO:
			String json1 = msg.getData().getString("json");
			ProfileInfoModel pim1 = JsonUtil.getUpdateStuInfo(json1);
			if(pim1 != null){
				if(pim1.getState().equals("Success")){
					if(!interest.getText().toString().trim().equals("")){
						// The parsed reply model is reused as the request, with its cont replaced
						// by the interest text.
						pim1.setCont(interest.getText().toString().trim());
						ActivityDataRequest.upInterest(ModifySelfIntroductionActivity.this,pim1);
					}else{
						toast=new Toast(ModifySelfIntroductionActivity.this);
						ImageView iv=new ImageView(ModifySelfIntroductionActivity.this);
						iv.setImageResource(R.drawable.introduction_btn);
						toast.setView(iv);
						toast.setGravity(Gravity.CENTER,0,0);
						// 0 is Toast.LENGTH_SHORT. The toast view is a single image with no text.
						toast.setDuration(0);
						toast.show();
						finish();
					}
				}else{
					// A state other than "Success" closes without sending the interest request.
					finish();
				}
			}
		break;
		case TagConfig.TAG_LIST_UPINTERST:
			String json2 = msg.getData().getString("json");
			ProfileInfoModel pim2 = JsonUtil.getUpdateStuInfo(json2);
			if(pim2 != null){
				if(pim2.getState().equals("Success")){
					toast=new Toast(ModifySelfIntroductionActivity.this);
					ImageView iv=new ImageView(ModifySelfIntroductionActivity.this);
					iv.setImageResource(R.drawable.introduction_btn);
					toast.setView(iv);
					toast.setGravity(Gravity.CENTER,0,0);
					toast.setDuration(0);
					toast.show();
					finish();
				}	
			}
			// Runs whatever the parse result or state, so the screen closes after every interest
			// reply.
			finish();
		break;
	}
}
}
