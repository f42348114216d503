/*
 * Plays a looping background video and starts the login or sign-up flow. Login either opens the
 * credential screen or sends the saved phone number and password again. handleMsg reads the login
 * JSON, stores the user id and uuid, and then routes by error code or by the is_hr flag. The uuid
 * is also registered as a JPush alias through mAliasHandler, and the callbacks post the request
 * again after 60 s on a 6002 result. The MediaPlayer starts from the surface callback, is stopped
 * in onStop, reset in onRestart and released in onDestroy.
 */
package com.melsaria.activity.login;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.melsaria.R;
import com.melsaria.activity.hr.HrMainActivity;
import com.melsaria.activity.stu.MainActivity;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.login.LoginModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.ExampleUtil;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.util.Set;

/**
 * 启动页：播放背景视频，提供登录和注册入口
 */

public class MelsariaActivity extends BaseActivity implements OnClickListener {

	private Button btn_login, btn_enroll;
	// JPush 相关常量
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	private SurfaceView surfaceview;
	private MediaPlayer mediaPlayer;
	/**
	 * Never changed in the shown code, so every surfaceCreated call starts playback.
	 */
	private int postion = 0;

	
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;
	public static boolean isForeground = false;
	/**
	 * On code 6002 it posts the same alias again after 1000 * 60 ms, but only while connected.
	 * Code 0 and any other code end the attempt.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				break;
			case 6002:
				if (ExampleUtil.isConnected(getApplicationContext())) {
					mAliasHandler.sendMessageDelayed(mAliasHandler
							.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				}
				break;
			default:
			}

		}

	};

	/**
	 * Works like mAliasCallback but for tags. It logs each outcome and posts MSG_SET_TAGS again
	 * after 60 s on 6002 when the network is up.
	 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i("LoginActivity", logs);
				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i("LoginActivity", logs);
				if (ExampleUtil.isConnected(getApplicationContext())) {
					mAliasHandler.sendMessageDelayed(mAliasHandler
							.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
				} else {
					Log.i("LoginActivity", "No network");
				}

				break;

			default:
				logs = "Failed with errorCode = " + code;
				Log.e("LoginActivity", logs);
			}

		}

	};
	/**
	 * Each message calls setAliasAndTags with null for the part it is not setting. The callback
	 * can post the same message again, so retries go on until a code other than 6002 arrives or
	 * the device is offline.
	 */
	private final Handler mAliasHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				Log.d("LoginActivity", "Set alias in handler.");
				JPushInterface.setAliasAndTags(getApplicationContext(),
						(String) msg.obj, null, mAliasCallback);
				break;

			case MSG_SET_TAGS:
				Log.d("LoginActivity", "Set tags in handler.");
				JPushInterface.setAliasAndTags(getApplicationContext(), null,
						(Set<String>) msg.obj, mTagsCallback);
				break;

			default:
				Log.i("LoginActivity", "Unhandled msg - " + msg.what);
			}
		}
	};

	@Override
	protected void setView() {
		setContentView(R.layout.activity_login_you);

	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {
		btn_login = (Button) findViewById(R.id.melsaria_login1);
		btn_enroll = (Button) findViewById(R.id.melsaria_enroll1);
		surfaceview = (SurfaceView) findViewById(R.id.login_surfaceView1);
	}

	@Override
	protected void setOperation() {

		btn_login.setOnClickListener(this);
		btn_enroll.setOnClickListener(this);
		// Releases any earlier player before replacing it, so a repeated setOperation does not
		// keep the old native player.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		surfaceview.getHolder().setKeepScreenOn(true);
		// Playback starts from this callback, because setDisplay in play() needs a holder whose
		// surface has been created.
		surfaceview.getHolder().addCallback(new SurfaceViewLis());
		MelsaRiaApp.changeTopOne();

	}

	/**
	 * The asset is opened by offset and length because it can sit inside the package file. The
	 * descriptor is closed in finally even if setDataSource throws. Start is deferred to the
	 * prepared callback because prepareAsync returns before the player is ready.
	 */
	public void play() throws IllegalArgumentException, SecurityException,
			IllegalStateException, IOException {

		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		AssetFileDescriptor fd = getAssets().openFd("school.mp4");
		try {
			mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(),
					fd.getLength());
		} finally {
			fd.close();
		}
		mediaPlayer.setLooping(true);
		mediaPlayer.setDisplay(surfaceview.getHolder());
		mediaPlayer.prepareAsync();
		mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(android.media.MediaPlayer mp) {
				mediaPlayer.start();
			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.melsaria_login1:
			// An empty stored uuid means there is no saved session, so the credential screen
			// opens. Otherwise the stored phone and password go out again, and the TAG_GET_LOGIN
			// case of handleMsg reads a login reply.
			if("".equals(SharedPreferencesUtil.getUuid(MelsariaActivity.this))){
				Intent intent_main = new Intent(MelsariaActivity.this,
						LoginActivity.class);
				startActivity(intent_main);
			}else{
				LoginModel loginModel = new LoginModel();
				loginModel.setMobile(SharedPreferencesUtil.getPhoneNumber(MelsariaActivity.this));
				loginModel.setPass(SharedPreferencesUtil.getPassWord(MelsariaActivity.this));
				ActivityDataRequest.getLogin(MelsariaActivity.this, loginModel);	
			}
			break;
		case R.id.melsaria_enroll1:
			Intent intent_enroll = new Intent(MelsariaActivity.this,
					LoginEnrollActivity.class);
			startActivity(intent_enroll);
			break;
		}
	}

	@Override
	public void handleMsg(Message msg) {
		String json;
		Bundle bundle;
		switch (msg.what) {
		case TagConfig.TAG_GET_LOGIN: // 登录结果
			bundle = msg.getData();
			json = bundle.getString("json");
			// A null parse result is ignored. The id and uuid are stored and the alias is
			// registered before the error check, so an error reply overwrites them too.
			LoginModel lm = JsonUtil.getLogin(json);
			String Uuid;
			if (lm != null) {
				Uuid = lm.getUuid();
				String Id = lm.getId();
				SharedPreferencesUtil.setUserId(MelsariaActivity.this, Id);
				SharedPreferencesUtil.setUuid(MelsariaActivity.this, Uuid);
				setAlias(Uuid);
				// 111 and 112 only show a toast. 501 opens LoginJudgeActivity with the uuid, 502
				// opens LoginHrDataActivity, and 503 opens LoginStuDataActivity. Only 503 also
				// calls finishTop. Any other code does nothing.
				if (lm.getError() != null) {
					if (lm.getError().equals("111")) {
						// 用户不存在
						Toast.makeText(MelsariaActivity.this, "您还不是有为用户，请先去注册", 0)
								.show();
					} else if (lm.getError().equals("112")) {
						// 密码错误
						Toast.makeText(MelsariaActivity.this, "账号或密码错误", 0).show();
					} else if (lm.getError().equals("501")) {
						Toast.makeText(MelsariaActivity.this, "你的信息不全，请先完善个人信息", 0)
								.show();
						Intent intent_main = new Intent(MelsariaActivity.this,
								LoginJudgeActivity.class);
						intent_main.putExtra("uuid", lm.getUuid());
						startActivity(intent_main);
					} else if (lm.getError().equals("502")) {
						Toast.makeText(MelsariaActivity.this, "你的信息不全，请先完善个人信息", 0)
								.show();
						Intent intent_main = new Intent(MelsariaActivity.this,
								LoginHrDataActivity.class);
						startActivity(intent_main);
					} else if (lm.getError().equals("503")) {
						Toast.makeText(MelsariaActivity.this, "你的信息不全，请先完善个人信息", 0)
								.show();
						Intent intent_main = new Intent(MelsariaActivity.this,
								LoginStuDataActivity.class);
						startActivity(intent_main);
						MelsaRiaApp.finishTop();
					}
				} else {
					// "0" opens MainActivity and "1" opens HrMainActivity, each followed by
					// finishTop. Any other value stays on this screen, and is_hr is stored in
					// every case.
					if (lm.getIs_hr().equals("0")){ 
						startActivity(new Intent(
						MelsariaActivity.this, MainActivity.class));
						MelsaRiaApp.finishTop();
					}else if(lm.getIs_hr().equals("1")) {
						startActivity(new Intent(
						MelsariaActivity.this, HrMainActivity.class));
						MelsaRiaApp.finishTop();
					}
					SharedPreferencesUtil.setIs_Hr(this, lm.getIs_hr());
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Skips an empty alias or one that isValidTagAndAlias rejects. Otherwise it posts
	 * MSG_SET_ALIAS, so the first attempt and the retries share one path.
	 */
	private void setAlias(String alias) {

		if (TextUtils.isEmpty(alias)) {
			return;
		}
		if (!ExampleUtil.isValidTagAndAlias(alias)) {
			return;
		}

		mAliasHandler.sendMessage(mAliasHandler.obtainMessage(MSG_SET_ALIAS,
				alias));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back event (repeat count 0) calls exit, so held-key repeats are ignored.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			MelsaRiaApp.exit();
		}

		return false;
	}

	private class SurfaceViewLis implements SurfaceHolder.Callback {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {

		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Each failure is only printed, so a missing or bad asset leaves the background empty
			// and the buttons still work.
			if (postion == 0) {
				try {
					play();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {

		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops playback while the screen is hidden. The player then needs reset before it can be
		// given a source again.
		mediaPlayer.stop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Resets the stopped player to the idle state, so play() can set the data source again
		// when the surface is created anew.
		mediaPlayer.reset();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the native player. The field is not cleared, so nothing may use it after this.
		mediaPlayer.release();
	}

	

}
