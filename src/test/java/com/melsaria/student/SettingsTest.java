/*
 * Covers the student settings screens: the about page, sending a suggestion, turning station mail
 * off, and logging out. The settings helper logs a user in and opens SetUpActivity from the
 * student center tab. The checks read server.store rows, the user's profile fields, or values kept
 * through SharedPreferencesUtil.
 */
package com.melsaria.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ToggleButton;

import com.melsaria.AppTestBase;
import com.melsaria.R;
import com.melsaria.activity.login.MelsariaActivity;
import com.melsaria.activity.stu.AboutMelsaRiaActivity;
import com.melsaria.activity.stu.MessageBackActivity;
import com.melsaria.activity.stu.MessageSetActivity;
import com.melsaria.activity.stu.SetUpActivity;
import com.melsaria.stubserver.Store;
import com.melsaria.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingsTest extends AppTestBase {

	private SetUpActivity settings(Store.User me) {
		// The login comes before the tab is opened, so the settings screen belongs to this user.
		logIn(me);
		return follow(meTab(R.id.studentcenter_rl_set), SetUpActivity.class);
	}

	/** The saved login is gone: no session, no user id. */
	private static void assertLoggedOut() {
		Context app = RuntimeEnvironment.getApplication();
		// After logout the app holds an empty session id and the user id "0".
		assertEquals("", SharedPreferencesUtil.getUuid(app));
		assertEquals("0", SharedPreferencesUtil.getUserId(app));
	}

	@Test
	public void aboutSuggestionAndStationMailSwitch() {
		Store.User me = student("13800000001", "Sam Student");
		SetUpActivity settings = settings(me);
		click(settings, R.id.set_rl_melsaria);
		assertEquals("About MelsaRia", text(follow(settings, AboutMelsaRiaActivity.class), R.id.tv_title));

		click(settings, R.id.set_rl_messageback);
		MessageBackActivity back = follow(settings, MessageBackActivity.class);
		type(back, R.id.messageback_et_opinion, "More internships please");
		type(back, R.id.messageback_et_tel, "13800000001");
		click(back, R.id.messageback_btn);
		// Waiting for the screen to finish places the store check after the send.
		await("suggestion sent", back::isFinishing);
		assertEquals(1, server.store.where("suggestion", "uid", me.id, "cont", "More internships please").size());

		click(settings, R.id.set_rl_messageset);
		MessageSetActivity mail = follow(settings, MessageSetActivity.class);
		((ToggleButton) view(mail, R.id.messageset_btn)).setChecked(true);
		await("station mail off", () -> "1".equals(SharedPreferencesUtil.getMsgState(mail, null)));
		assertEquals("1", me.get("msg_off"));
	}

	@Test
	public void anEmptySuggestionIsRefused() {
		logIn(student("13800000001", "Sam Student"));
		MessageBackActivity back = start(MessageBackActivity.class, null);
		// Only the phone is filled in, so the empty opinion is refused: a toast appears, the
		// screen stays open, and no suggestion row is stored.
		type(back, R.id.messageback_et_tel, "13800000001");
		click(back, R.id.messageback_btn);
		awaitToast("请输入您的意见");
		assertFalse(back.isFinishing());
		assertTrue(server.store.rows("suggestion").isEmpty());
	}

	@Test
	public void logOut() {
		SetUpActivity settings = settings(student("13800000001", "Sam Student"));
		click(settings, R.id.set_btn_out);
		// Logging out goes through a confirm dialog, whose quit button leads back to
		// MelsariaActivity.
		clickInDialog(R.id.bt_quit);
		awaitStarted(settings, MelsariaActivity.class);
		assertLoggedOut();
	}
}
