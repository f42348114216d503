/*
 * Runs the account flows against the stub server: log in from the landing page, refused logins,
 * registration with an SMS code and a new password, password reset, choosing student or HR, and
 * the automatic login of a saved session at start. Results are read from the next started
 * activity, from the saved login in SharedPreferencesUtil and from the store's user objects, whose
 * fields the tests expect to change in place. codeFor reads the code issued for a phone and gives
 * null once it is used.
 */
package com.melsaria.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.activity.WelcomeActivity;
import com.melsaria.activity.hr.HrMainActivity;
import com.melsaria.activity.login.LoginActivity;
import com.melsaria.activity.login.LoginEnrollActivity;
import com.melsaria.activity.login.LoginFindActivity;
import com.melsaria.activity.login.LoginHrDataActivity;
import com.melsaria.activity.login.LoginJudgeActivity;
import com.melsaria.activity.login.LoginNewordActivity;
import com.melsaria.activity.login.LoginResetActivity;
import com.melsaria.activity.login.LoginWeb;
import com.melsaria.activity.login.MelsariaActivity;
import com.melsaria.activity.stu.MainActivity;
import com.melsaria.stubserver.Store;
import com.melsaria.utils.SharedPreferencesUtil;
import com.melsaria.widget.MelsariaDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

/** Log in, register, reset a password, choose the identity, log in at start. */
public class AccountTest extends LoginTestBase {

	@Test
	public void logInFromTheLandingPageOpensTheStudentHomeAndSavesTheLogin() {
		// The third argument is the account's identity, "0" here, matching the getIs_Hr value
		// checked below.
		Store.User u = user("13800000001", "secret1", "0", true);
		MelsariaActivity landing = start(MelsariaActivity.class, null);
		click(landing, R.id.melsaria_login1);
		LoginActivity login = follow(landing, LoginActivity.class);
		type(login, R.id.login_name, "13800000001");
		type(login, R.id.login_pass, "secret1");
		click(login, R.id.login_btnLogin);

		awaitStarted(login, MainActivity.class);
		// Login saves the session uuid, the identity and the password.
		assertEquals(u.uuid, SharedPreferencesUtil.getUuid(login));
		assertEquals("0", SharedPreferencesUtil.getIs_Hr(login));
		assertEquals("secret1", SharedPreferencesUtil.getPassWord(login));
		// The device row is written after the home has opened, so it is awaited rather than
		// asserted.
		await("device info", () -> {
			// The read holds the store's monitor, so it does not interleave with other code that
			// locks the same object.
			synchronized (server.store) {
				return !server.store.where("device", "uid", u.id).isEmpty();
			}
		});
	}

	@Test
	public void loginRefusesAnEmptyPasswordAWrongPasswordAndAnUnknownPhone() {
		user("13800000002", "secret1", "0", true);
		// The empty password is refused on the screen with a toast.
		LoginActivity login = logIn("13800000002", "");
		awaitToast("密码不能为空");
		type(login, R.id.login_pass, "wrong12");
		click(login, R.id.login_btnLogin);
		awaitToast("账号或密码错误");
		type(login, R.id.login_name, "13900000009");
		type(login, R.id.login_pass, "secret1");
		click(login, R.id.login_btnLogin);
		// Only the toast's ending is fixed, so only the ending is compared.
		await("unknown phone", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("请先去注册"));
		// None of the three attempts starts a screen or closes the login.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerWithACodeAndAPasswordLeadsToTheIdentityChoice() {
		MelsariaActivity landing = start(MelsariaActivity.class, null);
		click(landing, R.id.melsaria_enroll1);
		LoginEnrollActivity enroll = follow(landing, LoginEnrollActivity.class);
		TextView agreement = view(enroll, R.id.loginenroll_tv1);
		Spanned text = (Spanned) agreement.getText();
		// The first clickable span of the agreement text opens the terms page.
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agreement);
		LoginWeb terms = follow(enroll, LoginWeb.class);
		assertEquals("file:///android_asset/login_servise.html",
				shadowOf((WebView) view(terms, R.id.login_web)).getLastLoadedUrl());

		// askCode requests a code for the phone, and codeFor reads the one issued.
		askCode(enroll, R.id.loginenroll_phone, R.id.loginenroll_getValidate, "13800000003");
		type(enroll, R.id.loginenroll_validate, codeFor("13800000003"));
		click(enroll, R.id.loginenroll_next);
		LoginNewordActivity password = follow(enroll, LoginNewordActivity.class);
		type(password, R.id.loginneword_pass, "secret9");
		type(password, R.id.loginneword_again, "secret9");
		click(password, R.id.loginneword_finish);

		Intent judge = awaitStarted(password, LoginJudgeActivity.class);
		// byMobile finds the new account, created with the chosen password.
		Store.User u = server.store.byMobile("13800000003");
		assertEquals("secret9", u.pass);
		assertEquals(u.uuid, judge.getStringExtra("uuid"));
		assertEquals(u.uuid, SharedPreferencesUtil.getUuid(password));
		// A code works once; after registration it is gone.
		assertNull("the code is used up", codeFor("13800000003"));
	}

	@Test
	public void aWrongCodeIsRefused() {
		LoginEnrollActivity enroll = start(LoginEnrollActivity.class, null);
		askCode(enroll, R.id.loginenroll_phone, R.id.loginenroll_getValidate, "13800000004");
		// Picks a code that cannot match: 000000 unless that is the issued code, then 999999.
		type(enroll, R.id.loginenroll_validate, "000000".equals(codeFor("13800000004")) ? "999999" : "000000");
		click(enroll, R.id.loginenroll_next);
		awaitToast("验证码错误，请重新输入");
		// A wrong code keeps the user on the enroll screen.
		assertNull(shadowOf(enroll).getNextStartedActivity());
	}

	@Test
	public void aForgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
		Store.User u = user("13800000005", "oldpass1", "0", true);
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.login_forgetPassword);
		LoginFindActivity find = follow(login, LoginFindActivity.class);
		askCode(find, R.id.loginfind_phone, R.id.loginfind_getValidate, "13800000005");
		type(find, R.id.loginfind_validate, codeFor("13800000005"));
		click(find, R.id.loginfind_btnLogin);
		LoginResetActivity reset = follow(find, LoginResetActivity.class);
		type(reset, R.id.loginreset_new, "newpass1");
		type(reset, R.id.loginreset_again, "newpass1");
		click(reset, R.id.loginreset_btn);
		await("the changed dialog", () -> ShadowDialog.getLatestDialog() instanceof MelsariaDialog);
		// The stored user's password has changed before the dialog is used.
		assertEquals("newpass1", u.pass);
		// The dialog stays up on the open screen, whose button leads on to the login.
		assertFalse(reset.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.loginreset_toLogin).performClick();
		awaitStarted(reset, LoginActivity.class);
		assertTrue(reset.isFinishing());

		logIn("13800000005", "oldpass1");
		awaitToast("账号或密码错误");
		// The old password is refused and the new one opens the student home.
		awaitStarted(logIn("13800000005", "newpass1"), MainActivity.class);
	}

	@Test
	public void theChosenIdentityDecidesTheFirstLoginProfile() {
		// With an empty identity the login leads to LoginJudgeActivity, which receives the session
		// uuid.
		Store.User u = user("13800000006", "secret1", "", false);
		LoginJudgeActivity judge = follow(logIn("13800000006", "secret1"), LoginJudgeActivity.class);
		assertEquals(u.uuid, judge.getIntent().getStringExtra("uuid"));
		click(judge, R.id.loginjudge_hr);
		awaitStarted(judge, LoginHrDataActivity.class);
		// Choosing HR updates both the store's user and the saved identity, to "1".
		assertTrue(u.isHr());
		assertEquals("1", SharedPreferencesUtil.getIs_Hr(judge));
		// from now on the login asks for the HR profile
		awaitStarted(logIn("13800000006", "secret1"), LoginHrDataActivity.class);
	}

	@Test
	public void anUnknownSessionAsksForANewLoginAndClearsTheSavedOne() {
		// A valid login is saved first so the test can see it cleared.
		logIn(server.store.addUser("13800000008", "secret1"));
		// The uuid handed to the identity screen is one the store does not know.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginJudgeActivity.class)
				.putExtra("uuid", "no-such-session");
		LoginJudgeActivity judge = start(LoginJudgeActivity.class, intent);
		click(judge, R.id.loginjudge_student);
		clickInDialog(R.id.dialog_again_ok_bun);
		assertEquals("quit", awaitStarted(judge, MelsariaActivity.class).getStringExtra("quit"));
		// The saved uuid is cleared to an empty string.
		assertEquals("", SharedPreferencesUtil.getUuid(judge));
	}

	@Test
	public void aSavedLoginLogsInAtStartAndOpensTheHrHome() {
		// true makes the saved account an HR, so the start screen opens the HR home.
		loggedIn("13800000007", true);
		WelcomeActivity welcome = start(WelcomeActivity.class, null);
		awaitStarted(welcome, HrMainActivity.class);
		// The welcome screen finishes after handing over.
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void aSavedLoginWithAChangedPasswordLeadsToTheLandingPage() {
		// The password is changed in the store after the login was saved, so the saved one no
		// longer matches.
		loggedIn("13800000008", false).pass = "changed1";
		WelcomeActivity welcome = start(WelcomeActivity.class, null);
		awaitToast("账号或密码错误");
		awaitStarted(welcome, MelsariaActivity.class);
	}
}
