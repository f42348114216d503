package com.melsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsaria.activity.stu.MainActivity;
import com.melsaria.application.MyApplication;
import com.melsaria.net.HttpManager;
import com.melsaria.stubserver.Store;
import com.melsaria.stubserver.StubServer;
import com.melsaria.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Starts a fresh replacement server for each test and points the app at it; what the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/** The screens a test started, closed after it (this ends the homes' polling threads and the banner timers). */
	private static final List<ActivityController<?>> STARTED = new ArrayList<ActivityController<?>>();
	protected StubServer server;
	/** The HR user hrOf logged in. */
	protected Store.User hr;

	@Before
	public void startServer() throws Exception {
		server = new StubServer(0).start();
		System.setProperty(HttpManager.SERVER_PROPERTY, server.baseUrl());
	}

	@After
	public void stopServer() {
		close();
		server.stop();
	}

	/** Closes every screen the test started, the newest first. */
	protected static void close() {
		List<ActivityController<?>> open = new ArrayList<ActivityController<?>>(STARTED);
		STARTED.clear();
		Collections.reverse(open);
		for (ActivityController<?> c : open) {
			c.pause().stop().destroy();
		}
	}

	/** Runs the main looper until the condition holds (server replies come on worker threads). */
	protected static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Creates and shows a screen, as the app would start it with this intent. */
	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		if (intent == null) {
			intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		}
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		STARTED.add(c);
		return c.get();
	}

	/** Waits until the screen starts another one, and answers that intent. */
	protected static Intent awaitStarted(Activity from, Class<?> expected) {
		final Intent[] started = new Intent[1];
		await("start of " + expected.getSimpleName(), () -> {
			Intent next = shadowOf(from).getNextStartedActivity();
			while (next != null && (next.getComponent() == null
					|| !next.getComponent().getClassName().equals(expected.getName()))) {
				next = shadowOf(from).getNextStartedActivity();
			}
			started[0] = next;
			return next != null;
		});
		return started[0];
	}

	/** Follows the screen's next start of the expected screen and shows it. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent intent = awaitStarted(from, expected);
		return start(expected, intent);
	}

	/** Creates a user with a finished profile in the server and saves the app's login for it. */
	protected Store.User loggedIn(String mobile, boolean hr) {
		Store.User user = server.store.addUser(mobile, "secret1");
		user.role = hr ? "1" : "0";
		user.f.put("real_name", hr ? "Hana Recruiter" : "Sam Student");
		user.f.put("registered", "1");
		logIn(user);
		return user;
	}

	/** Saves the login of an existing user on the device, as a login would. */
	protected static void logIn(Store.User u) {
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferencesUtil.setUuid(app, u.uuid);
		SharedPreferencesUtil.setUserId(app, String.valueOf(u.id));
		SharedPreferencesUtil.setId(app, String.valueOf(u.id));
		SharedPreferencesUtil.setIs_Hr(app, u.role);
		SharedPreferencesUtil.setPhoneNumber(app, u.mobile);
		SharedPreferencesUtil.setPassWord(app, "secret1");
		MyApplication.setUuid();
	}

	/** A student with a filled-in résumé header (本科), not logged in on the device. */
	protected Store.User student(String mobile, String name) {
		Store.User u = server.store.addUser(mobile, "secret1");
		u.role = "0";
		u.f.put("registered", "1");
		u.f.put("real_name", name);
		u.f.put("rank", "3");
		u.f.put("school", "Tsinghua");
		u.f.put("professional", "Math");
		u.f.put("entrance_time", "1409500800");
		return u;
	}

	/** An HR user of a company, as first login leaves it (no company card yet). */
	protected Store.User hr(String mobile, String enterprise) {
		Store.User u = server.store.addUser(mobile, "secret1");
		u.role = "1";
		u.f.put("registered", "1");
		u.f.put("real_name", "Hana Recruiter");
		u.f.put("enterprise", enterprise);
		u.f.put("place", "Recruiter");
		return u;
	}

	/** Logs an HR user of Acme in; given an address (null: none), with a company card as hr/sethrdetail leaves it. */
	protected void hrOf(String address) {
		logIn(hr = hr("13900000001", "Acme"));
		if (address != null) {
			server.store.insert("company", "hr_id", hr.id, "enterprise", "Acme", "logo", "0", "info", "We build things",
					"nature_id", "1", "scale_id", "2", "industry", "IT", "industry_id", "3", "city", "北京", "city_id", "1",
					"address", address);
		}
	}

	/** A job as hr/postjob stores it; tag 1 part-time, 2 internship, 3 campus; 本科 (3), 3000-5000元 (5). */
	protected Map<String, String> job(Store.User owner, String name, int tag) {
		synchronized (server.store) {
			return server.store.insert("job", "hr_id", owner.id, "job_name", name, "tag_id", tag, "education_id", 3,
					"salary_id", 5, "address", "北京", "info", "Write code", "is_open", "1", "isessence", "0");
		}
	}

	/** A student's résumé delivered to a job, not read by the HR yet (as work/delivery stores it). */
	protected Store.User deliver(Store.User student, Object jobId) {
		server.store.insert("delivery", "job_id", jobId, "uid", student.id, "is_interview", "0", "seen", "0");
		return student;
	}

	protected static int id(Map<String, String> row) {
		return Integer.parseInt(row.get("id"));
	}

	protected static <V extends View> V view(Activity screen, int id) {
		V v = screen.findViewById(id);
		assertNotNull("view " + id, v);
		return v;
	}

	protected static void type(Activity screen, int id, String text) {
		((TextView) view(screen, id)).setText(text);
	}

	protected static void click(Activity screen, int id) {
		view(screen, id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) view(screen, id)).getText().toString();
	}

	/** The text of a view inside a list row or a page (null while there is no page yet). */
	protected static String text(View root, int id) {
		return root == null ? null : ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Whether the "nothing yet" text beside a list shows. */
	protected static boolean nothingYetShown(ListView list) {
		return ((View) list.getParent()).findViewById(R.id.no_info_view).isShown();
	}

	/** A stored unix-seconds time in the readable form the lists show it in. */
	protected static String shownTime(String seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(seconds) * 1000));
	}

	/** A view of a fragment's page, or null while the pager has not made the page yet. */
	@SuppressWarnings("unchecked")
	protected static <V extends View> V find(Fragment page, int id) {
		return page == null || page.getView() == null ? null : (V) page.getView().findViewById(id);
	}

	/** Rows of a list, without the pull-to-refresh header and the load-more footer. */
	protected static int rows(ListView list) {
		return list == null || list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The view of a list's row (after the header), made by its adapter as the list would. */
	protected static View row(ListView list, int row) {
		return list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
	}

	/** The first row of a home feed of a type (1 job, 2 course, 4 student). */
	protected static View feedRow(ListView list, String type) {
		for (int i = 0; i < rows(list); i++) {
			if (type.equals(field(list.getAdapter().getItem(i + list.getHeaderViewsCount()), "type"))) {
				return row(list, i);
			}
		}
		throw new AssertionError("no row of type " + type);
	}

	/** A private field of a screen or a bean. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected static void awaitToast(String text) {
		await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Picks a row of the pop-up choice list the screen just opened. */
	protected static void pick(int row) {
		ListView list = popup().getContentView().findViewById(R.id.lvGroup);
		list.performItemClick(null, row, row);
	}

	/** Waits for the shown dialog that holds the view (a request's wait dialog may come first) and clicks it. */
	protected static void clickInDialog(int id) {
		await("a dialog with " + id, () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Chooses a date in the date picker the last click opened (month counts from 0). */
	protected static void pickDate(int year, int month, int day) {
		await("a date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Follows the editor the screen opened for a result, works it, and hands its result back once it closes. */
	protected static <T extends Activity> T edit(Activity from, Class<T> editor, Consumer<T> work) {
		Intent intent = awaitStarted(from, editor);
		T screen = start(editor, intent);
		work.accept(screen);
		await(editor.getSimpleName() + " closing", screen::isFinishing);
		shadowOf(from).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** Taps a row, types the value into the editor it opens and closes that with Done. */
	protected static <T extends Activity> T edit(Activity from, int row, Class<T> editor, int input, String value) {
		click(from, row);
		return edit(from, editor, e -> {
			type(e, input, value);
			click(e, R.id.circle_right);
		});
	}

	/**
	 * Taps the picture row and picks a picture from the gallery: the test answers the gallery, and
	 * then the crop app with a picture it made where the app asked for the crop.
	 */
	protected static void pickPicture(Activity screen, int row) throws Exception {
		click(screen, row);
		popup().getContentView().findViewById(R.id.button_image).performClick();
		Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(cropped)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the student home's Me tab, waits for it to load and taps one of its rows. */
	protected static MainActivity meTab(int row) {
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.rl_me);
		await("Me tab", () -> main.findViewById(R.id.studentcenter_username) != null
				&& text(main, R.id.studentcenter_username).length() > 0);
		click(main, row);
		return main;
	}
}
