/*
 * Shows the user's sex, height and birth date and opens a separate editor for each. setOperation
 * requests the profile from the server, and handleMsg fills the three text views from the
 * TAG_STUDENT_BASIC_MESSAGE reply. Tapping a row passes its current text to the matching editor
 * via startActivityForResult with request codes 1, 2 and 3. onActivityResult then writes the
 * returned value back into the matching view.
 */
package com.melsaria.activity.stu;

import android.content.Intent;
import android.os.Handler;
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
import com.melsaria.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 修改基本资料
 * 
 */
public class ModifyBasicDataActivity extends BaseActivity implements
		View.OnClickListener {

	// 标题
	TextView tv_title;
	// 返回
	RelativeLayout rl_back;
	// 性别
	RelativeLayout rl_sex;
	TextView modifybasicdata_tv_sex;
	// 身高
	RelativeLayout rl_height;
	TextView modifybasicdata_tv_height;
	// 出生日期
	RelativeLayout rl_birthbate;
	TextView modifybasicdata_tv_birthbate;
	/**
	 * Last values returned by the editors. They are fields so the posted Runnables can read them.
	 */
	String sex, birthdate, heght;
	private Handler mhandler = new Handler();
	/**
	 * Counter that limits the profile request to the first setOperation call.
	 */
	private int i = 1;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_modify_basicdata);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.modify_tv_basicdata));

		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_sex = (RelativeLayout) findViewById(R.id.modifybasicdata_rl_sex);

		modifybasicdata_tv_sex = (TextView) findViewById(R.id.modifybasicdata_tv_sex);
		
		rl_height = (RelativeLayout) findViewById(R.id.modifybasicdata_rl_height);
		
		modifybasicdata_tv_height = (TextView) findViewById(R.id.modifybasicdata_tv_height);
		
		rl_birthbate = (RelativeLayout) findViewById(R.id.modifybasicdata_rl_birthbate);
		
		modifybasicdata_tv_birthbate = (TextView) findViewById(R.id.modifybasicdata_tv_birthbate);

	}

	@Override
	protected void setOperation() {

		rl_back.setOnClickListener(this);
		rl_sex.setOnClickListener(this);
		rl_height.setOnClickListener(this);
		rl_birthbate.setOnClickListener(this);

		ProfileInfoModel pim = new ProfileInfoModel();
		pim.setUserId(Integer.parseInt(SharedPreferencesUtil
				.getId(ModifyBasicDataActivity.this)));
		// i starts at 1, so the request is sent on the first pass only; later calls just increment
		// i.
		if (i == 1) {
			// 获取用户信息
			ActivityDataRequest.getProfileInfo(ModifyBasicDataActivity.this,
					pim, 3);
		}
		i++;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back: {

			finish();

		}
			break;
		case R.id.modifybasicdata_rl_sex: {
			Intent intent = new Intent(ModifyBasicDataActivity.this,
					ModifySexActivity.class);
			intent.putExtra("sex",modifybasicdata_tv_sex.getText().toString().trim());
			// onActivityResult matches request code 1 and reads the "realSex" extra. Codes 2 and 3
			// below map to height and birth date the same way.
			startActivityForResult(intent, 1);
		}
			break;
		case R.id.modifybasicdata_rl_height: {
			Intent heightIntent = new Intent(ModifyBasicDataActivity.this,
					ModifyHeightActivity.class);
			heightIntent.putExtra("height",modifybasicdata_tv_height.getText().toString().trim());
			startActivityForResult(heightIntent, 2);
		}
			break;
		case R.id.modifybasicdata_rl_birthbate: {
			Intent birthIntent = new Intent(ModifyBasicDataActivity.this,
					ModifyBirthDateActivity.class);
			birthIntent.putExtra("birthbate", modifybasicdata_tv_birthbate
					.getText().toString().trim());
			startActivityForResult(birthIntent, 3);
			
		}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Each check requires RESULT_OK, so a cancelled editor, whose returned intent may be null,
		// never reaches getStringExtra.
		if (resultCode == RESULT_OK && requestCode == 1) {
			sex = intent.getStringExtra("realSex");

			if (sex != null) {
				// The text update is posted to the handler, so it runs in a later pass of the main
				// thread's message queue rather than inside this callback.
				mhandler.post(new Runnable() {
					public void run() {
						modifybasicdata_tv_sex.setText(sex);
					}
				});
			}

		}

		if (resultCode == RESULT_OK && requestCode == 2) {
			heght = intent.getStringExtra("realHeght");
			if (heght != null) {
				mhandler.post(new Runnable() {
					public void run() {
						modifybasicdata_tv_height.setText(heght);
						
					}
				});
			}

		}

		if (resultCode == RESULT_OK && requestCode == 3) {
			birthdate = intent.getStringExtra("realBirthdate");
			if (birthdate != null) {
				mhandler.post(new Runnable() {
					public void run() {
						modifybasicdata_tv_birthbate.setText(birthdate);
						
					}
				});
			}

		}

	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_STUDENT_BASIC_MESSAGE: {
			String json = msg.getData().getString("json");
			ProfileInfoModel pim = JsonUtil.getStudentBasicMessage(json);
			if (pim != null) {
				//判断性别，如果性别为-1，则代表没有设置
				if (pim.getSex()!=-1) {
					modifybasicdata_tv_sex.setText(pim.getSex() == 0 ? "男" : "女");
				}else {
					modifybasicdata_tv_sex.setText("");
				}
				modifybasicdata_tv_height.setText(pim.getHeight());
				// 出生时间，秒转毫秒
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
				// Birthday arrives as seconds since the epoch. For example, "86400" becomes
				// 86,400,000 ms, which formats as 1970年01月02日 in a UTC time zone. A null or
				// non-numeric value throws NumberFormatException.
				Date date = new Date(Long.parseLong(pim.getBirthday()) * 1000L);
				String dateString = formatter.format(date);
				modifybasicdata_tv_birthbate.setText(dateString);

			}
		}
			break;

		default:
			break;
		}
	}

}
