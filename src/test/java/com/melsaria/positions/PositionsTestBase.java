package com.melsaria.positions;

import android.content.Intent;
import android.widget.TextView;

import com.melsaria.AppTestBase;
import com.melsaria.R;
import com.melsaria.activity.ProfessionDetailsActivity;
import com.melsaria.stubserver.Store;

import org.robolectric.RuntimeEnvironment;

/** The student screens that show the positions HR users posted. */
abstract class PositionsTestBase extends AppTestBase {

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
}
