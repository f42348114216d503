/*
 * Checks a student's résumé page as others and the owner see it, and the visits it records. browse
 * opens BrowsePersonActivity for a user id and waits for the name; MessagesTest reuses it.
 * Browsing another student's page stores a visit once per viewer. The owner's preview then shows
 * that visit in its visitor grid and visitor list.
 */
package com.melsaria.student;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.melsaria.AppTestBase;
import com.melsaria.R;
import com.melsaria.activity.BrowsePersonActivity;
import com.melsaria.activity.MyPreviewActivity;
import com.melsaria.activity.hr.VisitorListActivity;
import com.melsaria.stubserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ResumePreviewTest extends AppTestBase {

	/** Opens another student's résumé page, as a list of people does, and waits for it. */
	static BrowsePersonActivity browse(Store.User u) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowsePersonActivity.class);
		intent.putExtra("id", u.id);
		BrowsePersonActivity page = start(BrowsePersonActivity.class, intent);
		// Waiting for the shown name to match real_name proves the page has loaded that user.
		await("résumé of " + u.id, () -> text(page, R.id.mylist_tv_name).equals(u.get("real_name")));
		return page;
	}

	@Test
	public void previewMyResumeAndSeeWhoViewedIt() {
		Store.User me = student("13800000001", "Sam Student");
		server.store.insert("honor", "uid", me.id, "honor", "Math prize", "h_time", "2015-03");
		server.store.insert("practice", "uid", me.id, "title", "Volunteer teacher", "start_time", "2015-07",
				"end_time", "2015-09", "info", "Taught maths");
		server.store.insert("skill", "uid", me.id, "info", "Java", "level", "熟练");
		Store.User ann = student("13800000002", "Ann Other");
		// Ann browses first, leaving the visit that the grid and visitor list show later.
		logIn(ann);
		browse(me);

		logIn(me);
		MyPreviewActivity preview = follow(meTab(R.id.interview_preview), MyPreviewActivity.class);
		await("preview", () -> text(preview, R.id.mylist_tv_name).equals("Sam Student"));
		assertEquals("14级", text(preview, R.id.mylist_tv_entrance));
		ListView honors = view(preview, R.id.mylist_lv_honor);
		assertEquals(1, honors.getAdapter().getCount());
		assertEquals("Volunteer teacher", text(row(view(preview, R.id.mylist_lv_practice), 0), R.id.tv_companyname));
		assertEquals("Java 熟练", text(row(view(preview, R.id.mylist_lv_skills), 0), R.id.tv_skills_name) + " "
				+ text(row(view(preview, R.id.mylist_lv_skills), 0), R.id.tv_skills_proficiency));
		// The grid holds one visitor: Ann.
		assertEquals(1, ((GridView) view(preview, R.id.GridView_iv_visitor)).getAdapter().getCount());

		click(preview, R.id.ll_browse);
		VisitorListActivity visitors = follow(preview, VisitorListActivity.class);
		ListView list = view(visitors, R.id.othersee_listview);
		await("visitors", () -> rows(list) == 1);
		// Unlike the other lists in these tests, position 0 here is the first visitor row.
		list.performItemClick(null, 0, 0);
		assertEquals(ann.id, awaitStarted(visitors, BrowsePersonActivity.class).getIntExtra("id", 0));
	}

	@Test
	public void aVisitIsRecordedOncePerViewer() {
		Store.User me = student("13800000001", "Sam Student");
		Store.User ann = student("13800000002", "Ann Other");
		logIn(ann);
		browse(me);
		// A second browse by the same viewer and the owner's own browse must add nothing.
		browse(me);
		logIn(me);
		browse(me);
		assertEquals(1, server.store.where("visit", "uid", me.id).size());
		// Viewing one's own page is never recorded.
		assertEquals(0, server.store.where("visit", "uid", me.id, "viewer_id", me.id).size());
	}
}
