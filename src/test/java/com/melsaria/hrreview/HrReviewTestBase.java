package com.melsaria.hrreview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsaria.AppTestBase;
import com.melsaria.stubserver.Store;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** A logged-in HR user of Acme, its job and a student who delivered a résumé to it. */
abstract class HrReviewTestBase extends AppTestBase {
	Store.User hr;
	Store.User student;
	Map<String, String> job;

	/** Logs the HR in; with an address its company card is complete, as hr/sethrdetail leaves it. */
	void hrOf(String address) {
		hr = loggedIn("13900000001", true);
		hr.f.put("enterprise", "Acme");
		hr.f.put("place", "Recruiter");
		if (address != null) {
			server.store.insert("company", "hr_id", hr.id, "enterprise", "Acme", "logo", "0", "info", "We build",
					"nature_id", "1", "scale_id", "2", "industry", "软件开发", "industry_id", "101", "city", "北京",
					"city_id", "101", "address", address);
		}
	}

	/** The HR's job and a student who delivered to it (as work/delivery stores it). */
	void delivered() {
		hrOf("Road 1");
		job = server.store.insert("job", "hr_id", hr.id, "job_name", "Java intern", "tag_id", "2", "education_id", "3",
				"salary_id", "5", "address", "北京", "info", "Code", "is_open", "1", "isessence", "0");
		student = server.store.addUser("13800000002", "secret1");
		student.role = "0";
		student.f.put("real_name", "Sam Student");
		student.f.put("school", "Tsinghua");
		student.f.put("professional", "Math");
		student.f.put("rank", "3");
		student.f.put("entrance_time", "1409529600");
		server.store.insert("delivery", "job_id", job.get("id"), "uid", student.id, "is_interview", "0", "seen", "0");
	}

	/** A screen with the job extras the job screens pass on. */
	Intent open(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("job_id", job.get("id"))
				.putExtra("job_name", "Java intern").putExtra("job_label", "实习");
	}

	static String text(Activity screen, int id) {
		return ((TextView) view(screen, id)).getText().toString();
	}

	/** The text of a view in the list's first row, made by its adapter as the list would. */
	static String rowText(ListView list, int id) {
		int row = list.getHeaderViewsCount();
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** A screen's private field. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object screen, String name) {
		try {
			Field f = screen.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(screen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps a row, types the value into the editor it starts, returns with Done and hands the result back. */
	static <T extends Activity> T edit(Activity from, int row, Class<T> editor, int input, String value) {
		click(from, row);
		Intent request = awaitStarted(from, editor);
		T screen = start(editor, request);
		type(screen, input, value);
		click(screen, com.melsaria.R.id.circle_right);
		shadowOf(from).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return screen;
	}
}
