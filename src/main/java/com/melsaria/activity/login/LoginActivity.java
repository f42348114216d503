/*
 * Drives the sign-in screen. It checks the phone and password fields and sends a login request;
 * handleMsg then reads the JSON reply, stores the user id and uuid, and picks the next screen. On
 * success and on codes 501, 502 and 503, the uuid is also registered as the JPush alias through
 * mAliasHandler. A registration that times out is posted again one minute later while the device
 * is connected. The eye icon toggles password masking, and the clear icon shows only while the
 * name field holds text.
 */
package com.melsaria.activity.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

import java.util.Set;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout rr_headerbck;
	private TextView tvHeadtitle;
	private Button btn_login;
	private EditText name,passwd;
	private ImageView img_close,img_pass;
	private TextView tvenroll,tvforgetPassword;
	private SharedPreferences pref;
	private SharedPreferences.Editor edtior;
	   public static final String KEY_MESSAGE = "message";
	    public static final String KEY_EXTRAS = "extras";
	  
	    /**
	     * Message codes mAliasHandler switches on: MSG_SET_ALIAS carries a String alias in
	     * msg.obj, and MSG_SET_TAGS carries a Set of tag strings.
	     */
	    private static final int MSG_SET_ALIAS = 1001;
	    private static final int MSG_SET_TAGS = 1002;
	    public static boolean isForeground = false;
	    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	@Override
	protected void setView() {
		setContentView(R.layout.activity_login);
	}
	@Override
	protected void setDate() {
		
	}
	@Override
	protected void init() {
		// Looks up every widget the screen uses; setOperation and onClick dereference these
		// fields, so this lookup must already have run before either of them.
		rr_headerbck = (RelativeLayout)findViewById(R.id.rl_back);
		tvHeadtitle = (TextView)findViewById(R.id.tv_title);
		btn_login = (Button)findViewById(R.id.login_btnLogin);
		name = (EditText)findViewById(R.id.login_name);
		passwd = (EditText)findViewById(R.id.login_pass);
		img_close =(ImageView)findViewById(R.id.login_close);
		img_pass = (ImageView)findViewById(R.id.login_upass);
		tvenroll = (TextView)findViewById(R.id.login_enroll);
		tvforgetPassword = (TextView)findViewById(R.id.login_forgetPassword);
	}
	@Override
	protected void setOperation() {
		tvHeadtitle.setText(getString(R.string.melsaria_login));
		btn_login.setOnClickListener(this);
		rr_headerbck.setOnClickListener(this);
		tvenroll.setOnClickListener(this);
		tvforgetPassword.setOnClickListener(this);
		img_close.setOnClickListener(this);
		img_pass.setOnClickListener(this);
		// Keeps the clear icon in step with the name field: visible for any text, gone when empty,
		// including after login_close empties the field with setText.
		name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0){
					img_close.setVisibility(View.VISIBLE);
				}else{
					img_close.setVisibility(View.GONE);
				}
			}
		});
	}
	/*
	 * 正则表达式验证手机号是否正确
	 */
	public static boolean isMobileNO(String mobiles){
		// Exactly eleven digits: a 1, then 3, 5 or 8, then nine more. matches() needs the whole
		// string to fit, so "13812345678" passes while "12812345678" or a twelve-digit number
		// fails; empty or null input returns false before the regex runs.
		String  telRegex = "[1][358]\\d{9}";
		if (TextUtils.isEmpty(mobiles)) 
			return false;
		else
			return mobiles.matches(telRegex);
	}
	/**
	 * True while the password is masked; each tap on login_upass flips it together with the
	 * transformation method and the icon, so the three always agree.
	 */
	boolean isClick=true;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_close:
			name.setText("");
			break;
		case R.id.login_upass:
			if (isClick) {
				//显示明文状态
				passwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				img_pass.setImageResource(R.drawable.login_spass);
				isClick=false;
			} else {
				//显示密文状态
				passwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				img_pass.setImageResource(R.drawable.login_upass);
				isClick=true;
			}
			break;
		case R.id.login_btnLogin:
			// Only when checkEdit passes are the typed phone and password stored through
			// SharedPreferencesUtil and the login request sent; handleMsg receives the reply under
			// TAG_GET_LOGIN as a "json" string.
			if (checkEdit()) {
				//网络请求登录
				LoginModel loginModel = new LoginModel();
				loginModel.setMobile(name.getText().toString());
				//手机号保存在SharedPreferencesUtil里
				SharedPreferencesUtil.setPhoneNumber(LoginActivity.this, name.getText().toString());		
				loginModel.setPass(passwd.getText().toString());
				//密码保存在SharedPreferencesUtil里
				SharedPreferencesUtil.setPassWord(LoginActivity.this, passwd.getText().toString());	
				ActivityDataRequest.getLogin(this,loginModel);
			}
			
			break;
			//注册
		case R.id.login_enroll:
			Intent intent_enroll = new Intent(this,LoginEnrollActivity.class);
			startActivity(intent_enroll);
			break;	
			//忘记密码
		case R.id.login_forgetPassword:
			Intent intent_find = new Intent(this,LoginFindActivity.class);
			startActivity(intent_find);
			break;
			
		case R.id.rl_back:
			MelsaRiaApp.finishTop();
			break;
		}
	}
	
	private boolean checkEdit() {
		// Checks run in order and only the first failure gets a toast: empty name, empty password,
		// name under 11 characters, password under 6, all after trimming. A 10-character name with
		// an empty password therefore shows only the empty-password message. Returns true when
		// every check passes.
		boolean flag = false;
		if (name.getText().toString().trim().equals("")) {
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
		} else if (passwd.getText().toString().trim().equals("")) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (name.getText().toString().trim().length() < 11) {
			Toast.makeText(this, "用户名不能小于11个字符", Toast.LENGTH_SHORT)
					.show();
		} else if (passwd.getText().toString().trim().length() < 6) {
			Toast.makeText(this, "密码不能小于6个字符", Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}
	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_GET_LOGIN:
			Bundle bundle = msg.getData();
			String json = bundle.getString("json");
			// A null result from JsonUtil.getLogin does nothing. Otherwise a null error field
			// means success, and an error value other than 111, 112, 501, 502 or 503 is ignored
			// without feedback.
			LoginModel lm = JsonUtil.getLogin(json);
			if (lm != null) {
				Log.i("login", lm.getError()+"------"+lm.getMsg()+"------"+lm.getUuid()+"------"+lm.getId()+"------"+lm.getIs_hr());
				if (lm.getError() != null) {
					// 111 and 112 only show a toast and leave the user here; 501, 502 and 503
					// store the id and uuid, register the alias and move to an identity-choice or
					// profile-completion screen.
					if (lm.getError().equals("111")) {
						Toast.makeText(this, "您还不是有为用户，请先去注册", Toast.LENGTH_SHORT).show();
					}else if (lm.getError().equals("112")) {
						Toast.makeText(this, "账号或密码错误", Toast.LENGTH_SHORT).show();	
					}else if (lm.getError().equals("501")) {
						Toast.makeText(this, "你还未选择身份", Toast.LENGTH_SHORT).show();	
						String Uuid =lm.getUuid();
						String Id=lm.getId();
						SharedPreferencesUtil.setUserId(this, Id);
						SharedPreferencesUtil.setUuid(this, Uuid);
						setAlias(Uuid);
						Intent intent_main = new Intent(this,LoginJudgeActivity.class);
						intent_main.putExtra("uuid", lm.getUuid());
						startActivity(intent_main);
						MelsaRiaApp.finishTop();
					}else if (lm.getError().equals("502")) {
						Toast.makeText(this, "你的信息不全，请先完善个人信息", Toast.LENGTH_SHORT).show();	
						String Uuid =lm.getUuid();
						String Id=lm.getId();
						SharedPreferencesUtil.setUserId(this, Id);
						SharedPreferencesUtil.setUuid(this, Uuid);
						//极光
						setAlias(Uuid);
						startActivity(new Intent(this, LoginHrDataActivity.class));//雇佣/去完善信息界面
						MelsaRiaApp.finishTop();
					}else if (lm.getError().equals("503")) {
						Toast.makeText(this, "你的信息不全，请先完善个人信息", Toast.LENGTH_SHORT).show();
						String Uuid =lm.getUuid();
						String Id=lm.getId();
						SharedPreferencesUtil.setUserId(this, Id);
						SharedPreferencesUtil.setUuid(this, Uuid);
						setAlias(Uuid);
						startActivity(new Intent(this, LoginStuDataActivity.class));//被雇佣/去完善信息界面
						MelsaRiaApp.finishTop();
					}
				} else {
					// Success path: id and uuid are stored and the alias set before any home
					// screen is started.
					String Uuid =lm.getUuid();
					String Id=lm.getId();
					SharedPreferencesUtil.setUserId(this, Id);
					SharedPreferencesUtil.setUuid(this, Uuid);
					
					setAlias(Uuid);
							
					ActivityDataRequest.sendPhoneMessage(this);
					// is_hr picks the home screen: "0" opens MainActivity and "1" opens
					// HrMainActivity. Any other value starts neither, yet the value is still
					// stored and finishTop still runs.
					if (lm.getIs_hr().equals("0")) {
						startActivity(new Intent(this, MainActivity.class));//被雇佣
					} else if (lm.getIs_hr().equals("1")) {
						startActivity(new Intent(this, HrMainActivity.class));//去雇佣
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
	 * Goes through the handler instead of calling JPush directly, so first attempts and delayed
	 * retries take the same path.
	 */
	private void setAlias(String alias) {
		// 调用 Handler 来异步设置别名
		mAliasHandler.sendMessage(mAliasHandler.obtainMessage(MSG_SET_ALIAS, alias));
	}
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Code 0 needs nothing. 6002 re-posts the same alias after 1000 * 60 = 60000 ms, one
			// minute, but only if ExampleUtil.isConnected reports a connection; otherwise the
			// alias is not retried. Any other code is only logged.
			switch(code){
			case 0:
				break;
			case 6002:
				// 延迟 60 秒来调用 Handler 设置别名
                if (ExampleUtil.isConnected(getApplicationContext())) {
                	mAliasHandler.sendMessageDelayed(mAliasHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
               }
                break;
                default:
                	String logs = "Failed with errorCode = " + code;
                	Log.e("LoginActivity", logs);
			}
			
		}
	};
	
	/**
	 * Counterpart for tag registration: only 6002 is acted on, re-posting the same tag set after
	 * one minute when connected; other codes pass silently.
	 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
		
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch(code){
			case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                Log.i("LoginActivity", logs);
                if (ExampleUtil.isConnected(getApplicationContext())) {
                	mAliasHandler.sendMessageDelayed(mAliasHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                } else {
                	Log.i("LoginActivity", "No network");
                }
			}
			
		}
	};
	/**
	 * Built with the no-argument constructor, so it uses the Looper of the thread that constructs
	 * the activity. Each message makes one JPushInterface.setAliasAndTags call whose result goes
	 * to the matching callback.
	 */
	private final Handler mAliasHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			case MSG_SET_ALIAS:
				// 调用 JPush 接口来设置别名
				JPushInterface.setAliasAndTags(getApplicationContext(), (String)msg.obj, null, mAliasCallback);
				break;
			// Alias is passed as null so only the tag set from msg.obj is applied.
			case MSG_SET_TAGS:
                // 调用 JPush 接口来设置标签
                JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
			}
		}
	};
	
}
