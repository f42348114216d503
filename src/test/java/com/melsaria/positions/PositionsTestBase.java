package com.melsaria.positions;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaria.AppTestBase;
import com.melsaria.R;
import com.melsaria.activity.ProfessionDetailsActivity;
import com.melsaria.stubserver.Store;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** Positions posted by HR users, and the student screens that show them. */
abstract class PositionsTestBase extends AppTestBase {

	/** An HR user of a company, as first login leaves it (no company card yet). */
	Store.User hr(String mobile, String enterprise) {
		Store.User hr = server.store.addUser(mobile, "secret1");
		hr.role = "1";
		hr.f.put("registered", "1");
		hr.f.put("real_name", "Hana Recruiter");
		hr.f.put("enterprise", enterprise);
		hr.f.put("place", "Recruiter");
		return hr;
	}

	/** A position as hr/postjob stores it; tag 1 part-time, 2 internship, 3 campus. */
	int job(Store.User hr, String name, int tag) {
		Map<String, String> job = server.store.insert("job", "hr_id", hr.id, "job_name", name, "tag_id", tag,
				"education_id", 2, "salary_id", 3, "address", "Beijing", "info", "Write code", "is_open", "1",
				"isessence", "0");
		return Integer.parseInt(job.get("id"));
	}

	/** A student whose résumé has its basic data and self-introduction filled in. */
	static Store.User complete(Store.User student) {
		student.f.put("sex", "1");
		student.f.put("birthday", "946684800");
		student.f.put("height", "170");
		student.f.put("info", "Hello");
		student.f.put("school", "Tsinghua");
		student.f.put("professional", "Math");
		student.f.put("entrance_time", "1409500000");
		return student;
	}

	/** Opens a position's detail as a list row does, and waits for it to load. */
	static ProfessionDetailsActivity detail(int jobId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfessionDetailsActivity.class);
		intent.putExtra("rpid", jobId);
		ProfessionDetailsActivity screen = start(ProfessionDetailsActivity.class, intent);
		await("position detail", () -> text(screen, R.id.tv_cmt_num).startsWith("("));
		return screen;
	}

	/** Clicks a detail action and waits until the detail it reloads has come back. */
	static void clickAndAwaitReload(ProfessionDetailsActivity screen, int id) {
		((TextView) view(screen, R.id.tv_cmt_num)).setText("");
		click(screen, id);
		await("detail reload", () -> text(screen, R.id.tv_cmt_num).startsWith("("));
	}

	static String text(Activity screen, int id) {
		return ((TextView) view(screen, id)).getText().toString();
	}

	/** Rows of a list, without the pull-to-refresh header and footer. */
	static int rows(ListView list) {
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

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
}
