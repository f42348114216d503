package com.melsaria.courses;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaria.AppTestBase;
import com.melsaria.R;
import com.melsaria.activity.stu.CourseCollectActivity;
import com.melsaria.activity.stu.CourseListActivity;
import com.melsaria.activity.stu.CourseSearchActivity;
import com.melsaria.fragment.stu.homefragment.HomeCourseFragment;
import com.melsaria.stubserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ScratchCourseTabTest extends AppTestBase {
	@Test
	public void tab() {
		Store.User me = loggedIn("13800000001", false);
		server.store.insert("lessoncollect", "course_id", "22", "uid", me.id);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		HomeCourseFragment f = new HomeCourseFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit(); host.getSupportFragmentManager().executePendingTransactions();
		await("tags", () -> ((GridView) host.findViewById(R.id.stucourse_gv_it)).getAdapter() != null
				&& ((TextView) host.findViewById(R.id.collectnum)).getText().toString().startsWith("你收藏了"));
		System.out.println("TAB " + ((TextView) host.findViewById(R.id.it)).getText() + " " + ((TextView) host.findViewById(R.id.collectnum)).getText()
				+ " " + ((GridView) host.findViewById(R.id.stucourse_gv_it)).getAdapter().getCount());
		GridView gv = host.findViewById(R.id.stucourse_gv_job);
		gv.performItemClick(null, 1, 1);
		Intent i = awaitStarted(host, CourseSearchActivity.class);
		System.out.println("TAB intent " + i.getExtras());
		CourseSearchActivity s = start(CourseSearchActivity.class, i);
		ListView lv = s.findViewById(R.id.search_listview);
		await("list", () -> lv.getAdapter() != null);
		System.out.println("TAB list " + lv.getAdapter().getCount());
		Intent w = new Intent(RuntimeEnvironment.getApplication(), CourseSearchActivity.class);
		w.putExtra("from", "P"); w.putExtra("tv_name", "java");
		CourseSearchActivity s2 = start(CourseSearchActivity.class, w);
		ListView lv2 = s2.findViewById(R.id.search_listview);
		await("search", () -> lv2.getAdapter() != null);
		assertEquals(1, lv2.getAdapter().getCount());
		lv2.performItemClick(null, 0, 0);
		assertEquals(23, awaitStarted(s2, CourseListActivity.class).getIntExtra("class_id", 0));
		w.putExtra("tv_name", "zzz");
		CourseSearchActivity s3 = start(CourseSearchActivity.class, w);
		await("none", () -> "未搜索到该课程".equals(ShadowToast.getTextOfLatestToast()));
		CourseCollectActivity c = start(CourseCollectActivity.class, null);
		ListView lc = c.findViewById(R.id.collect_listview);
		await("collect", () -> lc.getAdapter() != null);
		assertEquals(1, lc.getAdapter().getCount());
		lc.performItemClick(null, 0, 0);
		assertEquals(22, awaitStarted(c, CourseListActivity.class).getIntExtra("class_id", 0));
	}
}
