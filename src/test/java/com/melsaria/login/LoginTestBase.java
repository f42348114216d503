package com.melsaria.login;

import android.app.Activity;

import com.melsaria.AppTestBase;
import com.melsaria.R;
import com.melsaria.activity.login.LoginActivity;
import com.melsaria.stubserver.Store;

/** What the account and first-login tests share: users, codes and the login screen. */
abstract class LoginTestBase extends AppTestBase {

	/** A user in the server; role "" (identity not chosen), "0" or "1"; registered = profile stored. */
	protected Store.User user(String mobile, String pass, String role, boolean registered) {
		synchronized (server.store) {
			Store.User u = server.store.addUser(mobile, pass);
			u.role = role;
			if (registered) {
				u.f.put("registered", "1");
			}
			return u;
		}
	}

	/** The verification code the server issued to mobile (it prints it to its log too). */
	protected String codeFor(String mobile) {
		synchronized (server.store) {
			return server.store.codes.get(mobile);
		}
	}

	/** Types the phone, asks for a code and waits until the server has sent it. */
	protected static void askCode(Activity screen, int phone, int button, String mobile) {
		type(screen, phone, mobile);
		click(screen, button);
		awaitToast("验证码发送成功");
	}

	/** Opens the login screen and submits the phone and password. */
	protected static LoginActivity logIn(String mobile, String pass) {
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.login_name, mobile);
		type(login, R.id.login_pass, pass);
		click(login, R.id.login_btnLogin);
		return login;
	}
}
