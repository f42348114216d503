/*
 * Startup splash screen that decides where the user goes. When the network is available and uuid,
 * HR flag, phone and password are all saved, it replays the stored credentials through
 * ActivityDataRequest.getLogin. Otherwise it schedules a 3-second timer that opens
 * MelsariaActivity. handleMsg processes the TAG_GET_LOGIN JSON: it saves the ids, registers the
 * uuid as the JPush alias, and then routes the user by error code or by HR flag. Alias and tag
 * registration go through mAliasHandler, whose callbacks re-post the same message when JPush
 * reports a timeout.
 */
package com.melsaria.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.melsaria.R;
import com.melsaria.activity.hr.HrMainActivity;
import com.melsaria.activity.login.LoginHrDataActivity;
import com.melsaria.activity.login.LoginJudgeActivity;
import com.melsaria.activity.login.LoginStuDataActivity;
import com.melsaria.activity.login.MelsariaActivity;
import com.melsaria.activity.stu.MainActivity;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.login.LoginModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.net.NetworkUtil;
import com.melsaria.utils.ExampleUtil;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.SharedPreferencesUtil;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {

	/**
	 * These what-codes are only sent to mAliasHandler, never to handleMsg, so they do not need to
	 * avoid the TagConfig tag values.
	 */
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;

	/**
	 * Held in a field so a pending delayed redirect can be cancelled when a new one is scheduled
	 * or when the activity is destroyed.
	 */
	private Timer timer;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_welcome);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {

	}

	@Override
	protected void setOperation() {

		String getphoneNumber = SharedPreferencesUtil.getPhoneNumber(this);
		String getPassword = SharedPreferencesUtil.getPassWord(this);

		/**
		 * 判断网络，有保存的登录信息则自动登录，否则延时进入引导页
		 */
		if (NetworkUtil.isNetwork(this)) {
			// Only exact empty strings count as missing, because "".equals(null) is false. Any one
			// empty value sends the user to the guide page instead of logging in automatically.
			if ("".equals(SharedPreferencesUtil.getUuid(this))
					|| "".equals(SharedPreferencesUtil.getIs_Hr(this))
					|| "".equals(SharedPreferencesUtil.getPhoneNumber(this))
					|| "".equals(SharedPreferencesUtil.getPassWord(this))) {
				final Intent intent = new Intent(this, MelsariaActivity.class);
				// Cancelling first means this instance has at most one redirect pending.
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				TimerTask task = new TimerTask() {
					public void run() {
						// Runs on the Timer's own thread once 3000 ms have passed.
						startActivity(intent);
					}
				};
				timer.schedule(task, 3000);
			} else {

				LoginModel loginModel = new LoginModel();
				loginModel.setMobile(getphoneNumber);
				loginModel.setPass(getPassword);
				ActivityDataRequest.getLogin(this, loginModel);

			}
		} else {
			// Without a network, no login or redirect is started here; control passes to
			// NetworkUtil.whetherOpenNet.
			NetworkUtil.whetherOpenNet(this);
		}

	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_GET_LOGIN:
			String json = msg.getData().getString("json");
			// If parsing returns null, nothing is saved and no navigation happens.
			LoginModel lm = JsonUtil.getLogin(json);
			if (lm != null) {

				// The id, uuid and alias are stored before the error check, so they are written
				// even when the reply carries an error code.
				String Uuid = lm.getUuid();
				String Id = lm.getId();
				SharedPreferencesUtil.setUserId(this, Id);
				SharedPreferencesUtil.setUuid(this, Uuid);
				setAlias(Uuid);
				
				// Routing by error code works like this: 111 and 112 go back to MelsariaActivity,
				// 501 opens LoginJudgeActivity with the uuid, 502 opens HR data and 503 opens
				// student data. Any other code only stores the values above.
				if (lm.getError() != null) {
					if (lm.getError().equals("111")) {
						Toast.makeText(this, "您还不是有为用户，请先去注册",
								Toast.LENGTH_SHORT).show();
						startActivity(new Intent(this, MelsariaActivity.class));
					} else if (lm.getError().equals("112")) {
						Toast.makeText(this, "账号或密码错误", Toast.LENGTH_SHORT)
								.show();
						startActivity(new Intent(this, MelsariaActivity.class));
					} else if (lm.getError().equals("501")) {
						Toast.makeText(this, "你的信息不全，请先完善个人信息",
								Toast.LENGTH_SHORT).show();
						Intent intent_main = new Intent(this,
								LoginJudgeActivity.class);
						intent_main.putExtra("uuid", lm.getUuid());
						startActivity(intent_main);
					} else if (lm.getError().equals("502")) {
						Toast.makeText(this, "你的信息不全，请先完善个人信息",
								Toast.LENGTH_SHORT).show();
						Intent intent_main = new Intent(this,
								LoginHrDataActivity.class);
						startActivity(intent_main);

					} else if (lm.getError().equals("503")) {
						Toast.makeText(this, "你的信息不全，请先完善个人信息",
								Toast.LENGTH_SHORT).show();
						Intent intent_main = new Intent(this,
								LoginStuDataActivity.class);
						startActivity(intent_main);
					}
				}

				else {
					// An HR flag of "0" opens the student MainActivity and "1" opens
					// HrMainActivity. Any other value navigates nowhere, but it is still saved
					// below.
					if (lm.getIs_hr().equals("0")) {
						Intent intent_main = new Intent(this, MainActivity.class);
						startActivity(intent_main);
					} else if (lm.getIs_hr().equals("1")) {
						Intent intent_hr_main = new Intent(this,
								HrMainActivity.class);
						startActivity(intent_hr_main);
					}
					SharedPreferencesUtil.setIs_Hr(this, lm.getIs_hr());
					MelsaRiaApp.finishTop();
				}

			}
			break;

		default:
			break;
		}
	}

	/**
	 * On code 6002, and only while connected, the same alias is re-posted after 1000 * 60 = 60000
	 * ms. Every other code ends here with no retry.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 6002:
				// 超时，60秒后重试
				if (ExampleUtil.isConnected(getApplicationContext())) {
					mAliasHandler.sendMessageDelayed(
							mAliasHandler.obtainMessage(MSG_SET_ALIAS, alias),
							1000 * 60);
				}
				break;

			default:
			}
		}

	};

	/**
	 * Same retry rule as the alias callback, but it re-posts MSG_SET_TAGS with the tag set through
	 * the shared mAliasHandler.
	 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 6002:
				// 超时，60秒后重试
				if (ExampleUtil.isConnected(getApplicationContext())) {
					mAliasHandler
							.sendMessageDelayed(
									mAliasHandler.obtainMessage(MSG_SET_TAGS,
											tags), 1000 * 60);
				}
				break;

			default:
			}

		}

	};

	/**
	 * Created in a field initializer, so it binds to the thread that constructs the activity. Each
	 * message calls JPushInterface.setAliasAndTags and passes null for whichever of alias or tags
	 * is not being set.
	 */
	private final Handler mAliasHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case MSG_SET_ALIAS:
				JPushInterface.setAliasAndTags(getApplicationContext(),
						(String) msg.obj, null, mAliasCallback);
				break;

			case MSG_SET_TAGS:
				JPushInterface.setAliasAndTags(getApplicationContext(), null,
						(Set<String>) msg.obj, mTagsCallback);
				break;

			default:
			}
		}
	};

	/**
	 * Registration is skipped when the uuid is null or empty, or when
	 * ExampleUtil.isValidTagAndAlias rejects it. The actual JPush call happens in mAliasHandler.
	 */
	private void setAlias(String uuid) {
		String alias = uuid;

		// 检查 alias 的有效性
		if (TextUtils.isEmpty(alias)) {
			return;
		}

		if (!ExampleUtil.isValidTagAndAlias(alias)) {
			return;
		}

		// 调用 JPush 接口来设置别名。
		mAliasHandler.sendMessage(mAliasHandler.obtainMessage(MSG_SET_ALIAS, alias));

	}

	@Override
	protected void onDestroy() {
		// Prevents a pending 3-second redirect from starting MelsariaActivity after this screen is
		// gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, with a repeat count of 0, exits the app. The method returns
		// false in every case, so the key is never reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 退出应用
			MelsaRiaApp.exit();
		}
		return false;
	}
}
