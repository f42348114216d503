package com.melsaria.hrjobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsaria.AppTestBase;
import com.melsaria.R;
import com.melsaria.stubserver.Store;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** A logged-in HR user with a company, the jobs it posts and the screens it manages them on. */
abstract class HrJobsTestBase extends AppTestBase {
	Store.User hr;

	/** Logs an HR user of Acme in; with an address its company card is complete (as hr/sethrdetail leaves it). */
	Store.User hrOf(String address) {
		hr = loggedIn("13900000001", true);
		hr.f.put("enterprise", "Acme");
		hr.f.put("place", "Recruiter");
		server.store.insert("company", "hr_id", hr.id, "enterprise", "Acme", "logo", "0", "info", "We build things",
				"nature_id", "1", "scale_id", "2", "industry", "IT", "industry_id", "3", "city", "北京", "city_id", "1",
				"address", address);
		return hr;
	}

	/** A job as hr/postjob stores it: internship (tag 2), 本科 (3), 3000-5000元 (5). */
	Map<String, String> job(String name) {
		return server.store.insert("job", "hr_id", hr.id, "job_name", name, "tag_id", "2", "education_id", "3",
				"salary_id", "5", "address", "北京", "info", "Write code", "is_open", "1", "isessence", "0");
	}

	/** A student who delivered a résumé to the job, not read by the HR yet. */
	Store.User delivered(Map<String, String> job) {
		Store.User s = server.store.addUser("13800000002", "secret1");
		s.role = "0";
		s.f.put("registered", "1");
		s.f.put("real_name", "Sam Student");
		s.f.put("rank", "3");
		s.f.put("school", "Tsinghua");
		s.f.put("professional", "Math");
		server.store.insert("delivery", "job_id", job.get("id"), "uid", s.id, "is_interview", "0", "seen", "0");
		return s;
	}

	/** A screen's field (the hosts keep their pages in private fields). */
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

	static View find(Fragment f, int id) {
		return f == null || f.getView() == null ? null : f.getView().findViewById(id);
	}

	static String text(View v) {
		return v == null ? null : ((TextView) v).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(view(screen, id));
	}

	/** Rows of a list, without the pull-to-refresh header and footer. */
	static int rows(ListView list) {
		return list == null || list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The view of a list's row (after the header), made by its adapter as the list would. */
	static View row(ListView list, int row) {
		return list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
	}

	/** Picks a row of the pop-up choice list the screen just opened. */
	static void pick(int row) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = popup.getContentView().findViewById(R.id.lvGroup);
		list.performItemClick(null, row, row);
	}

	/** Follows the editor the screen started for a result, types the text, and returns it with the editor's Done. */
	static void edit(Activity from, Class<? extends Activity> editor, int field, String value) {
		Intent request = awaitStarted(from, editor);
		Activity screen = start(editor, request);
		type(screen, field, value);
		click(screen, R.id.circle_right);
		shadowOf(from).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
	}
}
