/*
 * Drives the two first-login profile flows against the stub server. A user seeded through user()
 * logs in and lands on the screen its stored role picks. The test fills each field through that
 * field's own editor screen, then reads the stored fields back from server.store under its lock.
 * Both happy paths end by logging in again, showing that the role's home opens once the profile is
 * registered. The last two tests check that the profile screens and the entrance-date editor
 * refuse incomplete or future input without sending or finishing.
 */
package com.melsaria.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.melsaria.R;
import com.melsaria.activity.hr.HrCompanyNameActivity;
import com.melsaria.activity.hr.HrMainActivity;
import com.melsaria.activity.hr.HrNameActivity;
import com.melsaria.activity.hr.HrPositionActivity;
import com.melsaria.activity.login.LoginHrDataActivity;
import com.melsaria.activity.login.LoginJudgeActivity;
import com.melsaria.activity.login.LoginStuDataActivity;
import com.melsaria.activity.stu.MainActivity;
import com.melsaria.activity.stu.ModifyEntranceTimeActivity;
import com.melsaria.activity.stu.ModifyNameActivity;
import com.melsaria.activity.stu.ModifyProfessionalActivity;
import com.melsaria.activity.stu.ModifyUniversityActivity;
import com.melsaria.stubserver.Store;
import com.melsaria.widget.WheelView;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The student and the HR first-login profiles. */
public class ProfileTest extends LoginTestBase {

	@Test
	public void aNewStudentFillsInTheProfileAndThenLogsInAsAStudent() throws Exception {
		// Role "" with registered false makes the login stop at the identity choice, which is why
		// the test follows LoginJudgeActivity.
		Store.User u = user("13800000011", "secret1", "", false);
		LoginJudgeActivity judge = follow(logIn("13800000011", "secret1"), LoginJudgeActivity.class);
		click(judge, R.id.loginjudge_student);
		LoginStuDataActivity data = follow(judge, LoginStuDataActivity.class);
		pickPicture(data, R.id.login_camera);
		assertNotNull(((ImageView) view(data, R.id.login_camera)).getDrawable());
		edit(data, R.id.loginstudata_name, ModifyNameActivity.class, R.id.modifyname_et_name, "李雷");
		click(data, R.id.loginstudata_education);
		pick(1);
		click(data, R.id.loginstudata_school);
		edit(data, ModifyUniversityActivity.class, e -> {
			click(e, R.id.university_et_province);
			// No choice pop-up exists yet, so null lets the first matching one count.
			PopupWindow provinces = wheel(null, 2); // 广东
			click(e, R.id.university_et_university);
			// Passing the province pop-up makes wheel() wait for a newer one, so the university is
			// not chosen on the province wheel that popup() may still return.
			wheel(provinces, 0); // 中山大学
			click(e, R.id.circle_right);
		});
		click(data, R.id.loginstudata_time);
		edit(data, ModifyEntranceTimeActivity.class, e -> {
			click(e, R.id.modifyentrancetime_rl_time);
			// The month argument is zero-based like Calendar: 8 gives September, which the
			// entrance_time check below expects as 2015-09.
			pickDate(2015, 8, 1);
			click(e, R.id.circle_right);
		});
		edit(data, R.id.loginstudata_major, ModifyProfessionalActivity.class, R.id.modifyprofessiona_et_professiona,
				"软件工程");
		click(data, R.id.loginstudata_finish);

		awaitStarted(data, MainActivity.class);
		// Locked on the same monitor the LoginTestBase helpers use when they touch the store.
		synchronized (server.store) {
			assertEquals("1", u.get("registered"));
			assertEquals("李雷", u.get("real_name"));
			assertEquals("3", u.get("rank")); // 本科
			assertEquals("中山大学", u.get("school"));
			assertEquals("软件工程", u.get("professional"));
			// entrance_time is kept in epoch seconds; the expected value is midnight on the first
			// of September 2015 in the default time zone, turned from milliseconds into seconds by
			// dividing by 1000.
			assertEquals(new SimpleDateFormat("yyyy-MM").parse("2015-09").getTime() / 1000,
					Long.parseLong(u.get("entrance_time")));
			assertUploadedPicture(u.get("face"));
		}
		// the identity after the profile: the login now opens the student home
		awaitStarted(logIn("13800000011", "secret1"), MainActivity.class);
	}

	@Test
	public void aNewHrUserFillsInTheProfileAndThenLogsInAsHr() throws Exception {
		// Role "1" skips the identity choice, so the login leads straight to the HR profile
		// screen.
		Store.User u = user("13800000012", "secret1", "1", false);
		LoginHrDataActivity data = follow(logIn("13800000012", "secret1"), LoginHrDataActivity.class);
		pickPicture(data, R.id.loginhr_camera);
		assertNotNull(((ImageView) view(data, R.id.loginhr_camera)).getDrawable());
		edit(data, R.id.loginhrdata_name, HrNameActivity.class, R.id.hrname_et_name, "韩梅梅");
		edit(data, R.id.loginhrdata_company, HrCompanyNameActivity.class, R.id.hrcompanyname_et_name, "Acme科技");
		edit(data, R.id.loginhrdata_position, HrPositionActivity.class, R.id.hrposition_et_name, "招聘经理");
		click(data, R.id.loginhrdata_finish);

		awaitStarted(data, HrMainActivity.class);
		synchronized (server.store) {
			assertEquals("1", u.get("registered"));
			assertEquals("韩梅梅", u.get("real_name"));
			assertEquals("Acme科技", u.get("enterprise"));
			assertEquals("招聘经理", u.get("place"));
			assertUploadedPicture(u.get("face"));
		}
		awaitStarted(logIn("13800000012", "secret1"), HrMainActivity.class);
	}

	@Test
	public void aProfileWithAnEmptyRequiredFieldIsNotSent() {
		// Role "0" sends the login straight to the student profile; only the name gets filled, so
		// the finish button must be refused.
		user("13800000013", "secret1", "0", false);
		LoginStuDataActivity student = follow(logIn("13800000013", "secret1"), LoginStuDataActivity.class);
		edit(student, R.id.loginstudata_name, ModifyNameActivity.class, R.id.modifyname_et_name, "李雷");
		click(student, R.id.loginstudata_finish);
		assertEquals("请完善您的信息", ShadowToast.getTextOfLatestToast());

		// Opened directly with no intent and nothing filled, so the missing avatar is what it
		// reports.
		LoginHrDataActivity hr = start(LoginHrDataActivity.class, null);
		click(hr, R.id.loginhrdata_finish);
		assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
		// Neither refusal may move on: the student screen started nothing and the HR screen is
		// still open.
		assertNull(shadowOf(student).getNextStartedActivity());
		assertFalse(hr.isFinishing());
	}

	@Test
	public void anEntranceDateInTheFutureIsRefused() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyEntranceTimeActivity.class)
				.putExtra("entrancetime", "");
		ModifyEntranceTimeActivity editor = start(ModifyEntranceTimeActivity.class, intent);
		click(editor, R.id.modifyentrancetime_rl_time);
		// January 1 of next year lies after every day of the current year, so the date is in the
		// future whenever the test runs.
		pickDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
		click(editor, R.id.circle_right);
		assertEquals("请填写正确时间", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
	}

	/** Waits for a wheel pop-up newer than the one given, turns it to index and confirms. */
	private static PopupWindow wheel(PopupWindow older, int index) {
		// A one-element array carries the found pop-up out of the lambda, whose captured locals
		// must be effectively final.
		final PopupWindow[] shown = new PopupWindow[1];
		await("a choice pop-up", () -> {
			shown[0] = popup();
			// Skips the older pop-up, hidden ones and any pop-up without the wheel view, so only a
			// freshly shown choice wheel is taken.
			return shown[0] != null && shown[0] != older && shown[0].isShowing()
					&& shown[0].getContentView().findViewById(R.id.city_country) != null;
		});
		WheelView wheel = shown[0].getContentView().findViewById(R.id.city_country);
		wheel.setCurrentItem(index);
		// Confirms after the wheel is turned; the pop-up is returned so the next call can pass it
		// as older.
		shown[0].getContentView().findViewById(R.id.city_btn).performClick();
		return shown[0];
	}

	/** The face URL serves the picture the app uploaded. */
	private void assertUploadedPicture(String face) throws Exception {
		// The URL serves as the failure message, and it must point under the stub server's /img/
		// path.
		assertTrue(face, face.startsWith(server.baseUrl() + "/img/"));
		try (InputStream in = new URL(face).openStream()) {
			// read() returns -1 at end of stream, so this holds only if at least one byte is
			// served.
			assertTrue(in.read() >= 0);
		}
	}
}
