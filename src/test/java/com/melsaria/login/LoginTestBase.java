package com.melsaria.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melsaria.AppTestBase;
import com.melsaria.R;
import com.melsaria.activity.login.LoginActivity;
import com.melsaria.stubserver.Store;

import java.util.function.Consumer;

import org.robolectric.shadows.ShadowToast;

/** What the account and first-login tests share: users, codes, toasts and editors. */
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

	protected static void awaitToast(String text) {
		await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Opens the login screen and submits the phone and password. */
	protected static LoginActivity logIn(String mobile, String pass) {
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.login_name, mobile);
		type(login, R.id.login_pass, pass);
		click(login, R.id.login_btnLogin);
		return login;
	}

	/** Follows the editor the screen opened for a result, works it, and hands its result back. */
	protected static <T extends Activity> void edit(Activity from, Class<T> editor, Consumer<T> work) {
		Intent intent = awaitStarted(from, editor);
		T screen = start(editor, intent);
		work.accept(screen);
		await(editor.getSimpleName() + " closing", screen::isFinishing);
		shadowOf(from).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
