package com.melsaria.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 4: the student and the HR first-login profiles. */
public class ProfileTest extends LoginTestBase {

	@Test
	public void aNewStudentFillsInTheProfileAndThenLogsInAsAStudent() throws Exception {
		Store.User u = user("13800000011", "secret1", "", false);
		LoginJudgeActivity judge = follow(logIn("13800000011", "secret1"), LoginJudgeActivity.class);
		click(judge, R.id.loginjudge_student);
		LoginStuDataActivity data = follow(judge, LoginStuDataActivity.class);

		avatar(data, R.id.login_camera, LoginStuDataActivity.PHOTO_REQUEST_CUT);
		click(data, R.id.loginstudata_name);
		edit(data, ModifyNameActivity.class, e -> {
			type(e, R.id.modifyname_et_name, "李雷");
			click(e, R.id.circle_right);
		});
		click(data, R.id.loginstudata_education);
		ListView ranks = popup().getContentView().findViewById(R.id.lvGroup);
		ranks.performItemClick(null, 1, 1);
		click(data, R.id.loginstudata_school);
		edit(data, ModifyUniversityActivity.class, e -> {
			click(e, R.id.university_et_province);
			PopupWindow provinces = pick(null, 2); // 广东
			click(e, R.id.university_et_university);
			pick(provinces, 0); // 中山大学
			click(e, R.id.circle_right);
		});
		click(data, R.id.loginstudata_time);
		edit(data, ModifyEntranceTimeActivity.class, e -> {
			entrance(e, 2015, 8);
			click(e, R.id.circle_right);
		});
		click(data, R.id.loginstudata_major);
		edit(data, ModifyProfessionalActivity.class, e -> {
			type(e, R.id.modifyprofessiona_et_professiona, "软件工程");
			click(e, R.id.circle_right);
		});
		click(data, R.id.loginstudata_finish);

		awaitStarted(data, MainActivity.class);
		synchronized (server.store) {
			assertEquals("1", u.get("registered"));
			assertEquals("李雷", u.get("real_name"));
			assertEquals("3", u.get("rank")); // 本科
			assertEquals("中山大学", u.get("school"));
			assertEquals("软件工程", u.get("professional"));
			assertEquals(new SimpleDateFormat("yyyy-MM").parse("2015-09").getTime() / 1000,
					Long.parseLong(u.get("entrance_time")));
			assertUploadedPicture(u.get("face"));
		}
		// the identity after the profile: the login now opens the student home
		awaitStarted(logIn("13800000011", "secret1"), MainActivity.class);
	}

	@Test
	public void aNewHrUserFillsInTheProfileAndThenLogsInAsHr() throws Exception {
		Store.User u = user("13800000012", "secret1", "1", false);
		LoginHrDataActivity data = follow(logIn("13800000012", "secret1"), LoginHrDataActivity.class);

		avatar(data, R.id.loginhr_camera, LoginHrDataActivity.PHOTO_REQUEST_CUT);
		click(data, R.id.loginhrdata_name);
		edit(data, HrNameActivity.class, e -> {
			type(e, R.id.hrname_et_name, "韩梅梅");
			click(e, R.id.circle_right);
		});
		click(data, R.id.loginhrdata_company);
		edit(data, HrCompanyNameActivity.class, e -> {
			type(e, R.id.hrcompanyname_et_name, "有为科技");
			click(e, R.id.circle_right);
		});
		click(data, R.id.loginhrdata_position);
		edit(data, HrPositionActivity.class, e -> {
			type(e, R.id.hrposition_et_name, "招聘经理");
			click(e, R.id.circle_right);
		});
		click(data, R.id.loginhrdata_finish);

		awaitStarted(data, HrMainActivity.class);
		synchronized (server.store) {
			assertEquals("1", u.get("registered"));
			assertEquals("韩梅梅", u.get("real_name"));
			assertEquals("有为科技", u.get("enterprise"));
			assertEquals("招聘经理", u.get("place"));
			assertUploadedPicture(u.get("face"));
		}
		awaitStarted(logIn("13800000012", "secret1"), HrMainActivity.class);
	}

	@Test
	public void aProfileWithAnEmptyRequiredFieldIsNotSent() {
		user("13800000013", "secret1", "0", false);
		LoginStuDataActivity student = follow(logIn("13800000013", "secret1"), LoginStuDataActivity.class);
		click(student, R.id.loginstudata_name);
		edit(student, ModifyNameActivity.class, e -> {
			type(e, R.id.modifyname_et_name, "李雷");
			click(e, R.id.circle_right);
		});
		click(student, R.id.loginstudata_finish);
		assertEquals("请完善您的信息", ShadowToast.getTextOfLatestToast());

		LoginHrDataActivity hr = start(LoginHrDataActivity.class, null);
		click(hr, R.id.loginhrdata_finish);
		assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(student).getNextStartedActivity());
		assertFalse(hr.isFinishing());
	}

	@Test
	public void anEntranceDateInTheFutureIsRefused() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyEntranceTimeActivity.class)
				.putExtra("entrancetime", "");
		ModifyEntranceTimeActivity editor = start(ModifyEntranceTimeActivity.class, intent);
		entrance(editor, Calendar.getInstance().get(Calendar.YEAR) + 1, 0);
		click(editor, R.id.circle_right);
		assertEquals("请填写正确时间", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
	}

	/** Chooses the entrance month in the editor's date picker. */
	private static void entrance(ModifyEntranceTimeActivity editor, int year, int month) {
		click(editor, R.id.modifyentrancetime_rl_time);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Waits for a wheel pop-up newer than the one given, turns it to index and confirms. */
	private static PopupWindow pick(PopupWindow older, int index) {
		final PopupWindow[] shown = new PopupWindow[1];
		await("a choice pop-up", () -> {
			shown[0] = popup();
			return shown[0] != null && shown[0] != older && shown[0].isShowing()
					&& shown[0].getContentView().findViewById(R.id.city_country) != null;
		});
		WheelView wheel = shown[0].getContentView().findViewById(R.id.city_country);
		wheel.setCurrentItem(index);
		shown[0].getContentView().findViewById(R.id.city_btn).performClick();
		return shown[0];
	}

	/**
	 * Picks the avatar from the gallery, which the test answers with a picture it made. With no
	 * crop app installed the app crops the picture itself and hands the crop back through a
	 * pending result, which Robolectric cannot create (createPendingResult answers null): the test
	 * delivers that result as Android would.
	 */
	private static void avatar(Activity screen, int image, int cut) throws Exception {
		click(screen, image);
		popup().getContentView().findViewById(R.id.button_image).performClick();
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, request.intent.getAction());
		File folder = new File(Environment.getExternalStorageDirectory(), "Melsaria");
		File picture = new File(folder, "Picked.jpg");
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		File cropped = new File(folder, "HeaderOut.jpg");
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		try {
			shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		} finally {
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		}
		assertTrue("cropped", cropped.exists());
		shadowOf(screen).callOnActivityResult(cut, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(cropped)));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNotNull(((ImageView) view(screen, image)).getDrawable());
	}

	/** The face URL serves the picture the app uploaded. */
	private void assertUploadedPicture(String face) throws Exception {
		assertTrue(face, face.startsWith(server.baseUrl() + "/img/"));
		try (InputStream in = new URL(face).openStream()) {
			assertTrue(in.read() >= 0);
		}
	}
}
