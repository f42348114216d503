package com.melsaria.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaria.AppTestBase;
import com.melsaria.R;
import com.melsaria.activity.ProfessionDetailsActivity;
import com.melsaria.activity.hr.BrowsePositionActivity;
import com.melsaria.activity.stu.CourseListActivity;
import com.melsaria.activity.stu.HomeADwebVieActivity;
import com.melsaria.activity.stu.MainActivity;
import com.melsaria.activity.stu.ProfessionCollectActivity;
import com.melsaria.bean.stu.StuHomeBean;
import com.melsaria.stubserver.Store;
import com.melsaria.utils.SharedPreferencesUtil;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The student home: the feed with its banners, the recommended and collected positions, the red dots. */
public class HomeTest extends AppTestBase {
	/** The six courses of data/courses.tsv, which every feed carries. */
	private static final int COURSES = 6;
	private ActivityController<MainActivity> home;
	private Store.User hr;

	@After
	public void closeHome() {
		if (home != null) {
			// Ends the home screen's polling thread.
			home.pause().stop().destroy();
		}
	}

	/** An HR user of Acme, with its company card. */
	private void hrOfAcme() {
		hr = server.store.addUser("13900000001", "secret1");
		hr.role = "1";
		hr.f.put("registered", "1");
		hr.f.put("enterprise", "Acme");
		server.store.insert("company", "hr_id", hr.id, "enterprise", "Acme", "logo", "0", "address", "Road 1");
	}

	/** A job as hr/postjob stores it: internship (tag 2), 本科 (3), 3000-5000元 (5). */
	private Map<String, String> job(String name, String essence) {
		synchronized (server.store) {
			return server.store.insert("job", "hr_id", hr.id, "job_name", name, "tag_id", "2", "education_id", "3",
					"salary_id", "5", "address", "北京", "info", "Write code", "is_open", "1", "isessence", essence);
		}
	}

	private MainActivity start() {
		home = Robolectric.buildActivity(MainActivity.class).setup();
		return home.get();
	}

	private ListView feedList(MainActivity main) {
		return list(field(main, "dynamicFragment"), R.id.studynamic_list);
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object screen, String name) {
		try {
			Field f = screen.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(screen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static ListView list(Fragment f, int id) {
		await("list", () -> f.getView() != null);
		return (ListView) f.getView().findViewById(id);
	}

	/** Rows of a list, without the headers and the load-more footer. */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(ListView list, int row) {
		return list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
	}

	/** The first feed row of a type (1 job, 2 course, 4 classmate). */
	private static View feedRow(ListView list, String type) {
		for (int i = 0; i < rows(list); i++) {
			if (type.equals(((StuHomeBean.StuHomeListBean) list.getAdapter().getItem(i + list.getHeaderViewsCount()))
					.getType())) {
				return row(list, i);
			}
		}
		throw new AssertionError("no row of type " + type);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Pulls the list down past its refresh header and lets go. */
	private static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		float[] ys = { 10, 200, 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t, actions[i], 10, ys[i], 0);
			list.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** Taps the load-more footer and waits until the page has come in. */
	private static void loadMore(ListView list) {
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		View hint = list.findViewById(R.id.xlistview_footer_hint_textview);
		await("next page", () -> hint.getVisibility() == View.VISIBLE);
	}

	@Test
	public void theFeedShowsPostedJobsClassmatesCoursesAndBannersAndOpensThem() {
		loggedIn("13800000001", false);
		hrOfAcme();
		Map<String, String> job = job("Java intern", "0");
		Store.User mate = server.store.addUser("13800000002", "secret1");
		mate.role = "0";
		mate.f.put("registered", "1");
		mate.f.put("real_name", "Mia Mate");
		mate.f.put("rank", "3");
		MainActivity main = start();
		ListView list = feedList(main);
		await("feed", () -> rows(list) == COURSES + 2);

		View jobRow = feedRow(list, "1");
		assertEquals("Acme|Java intern|3000-5000元|实习", text(jobRow, R.id.studynamic_company) + "|"
				+ text(jobRow, R.id.studynamic_position) + "|" + text(jobRow, R.id.studynamic_money) + "|"
				+ text(jobRow, R.id.studynamic_school));
		jobRow.findViewById(R.id.studynamic_rrhot).performClick();
		assertEquals(Integer.parseInt(job.get("id")), awaitStarted(main, ProfessionDetailsActivity.class)
				.getIntExtra("rpid", 0));

		View mateRow = feedRow(list, "4");
		assertEquals("Mia Mate|本科", text(mateRow, R.id.studynamic_stuname) + "|" + text(mateRow, R.id.studynamic_stutype));
		mateRow.findViewById(R.id.sutdynamic_itemstu).performClick();
		assertEquals(String.valueOf(mate.id), awaitStarted(main, BrowsePositionActivity.class).getStringExtra("preview"));

		View courseRow = feedRow(list, "2");
		assertEquals("产品经理的一天", text(courseRow, R.id.studynamic_classname));
		courseRow.findViewById(R.id.sutdynamic_itemclass1).performClick();
		assertEquals(21, awaitStarted(main, CourseListActivity.class).getIntExtra("class_id", 0));

		// The banners of data/banners.tsv; a tap opens the ad's page.
		ViewPager banner = (ViewPager) list.findViewById(R.id.adv_pager);
		PagerAdapter ads = banner.getAdapter();
		assertEquals(2, ads.getCount());
		((View) ads.instantiateItem(banner, 1)).performClick();
		assertEquals("https://www.example.org/melsaria/career-class",
				awaitStarted(main, HomeADwebVieActivity.class).getStringExtra("url"));
	}

	@Test
	public void recommendedPositionsPutEssenceFirstAndMyCollectedOnesAreCountedAndListed() {
		Store.User me = loggedIn("13800000001", false);
		hrOfAcme();
		Map<String, String> collected = job("Java intern", "0");
		Map<String, String> essence = job("Data analyst", "1");
		server.store.insert("collect", "job_id", collected.get("id"), "uid", me.id);
		MainActivity main = start();
		click(main, R.id.rl_profession);
		Fragment positions = field(main, "professionFragment");
		ListView list = list(positions, R.id.homepos_list);
		await("recommended", () -> rows(list) == 2);
		assertEquals("Data analyst\t  3000-5000元", text(row(list, 0), R.id.stuprofession_money));
		row(list, 0).performClick();
		assertEquals(Integer.parseInt(essence.get("id")), awaitStarted(main, ProfessionDetailsActivity.class)
				.getIntExtra("rpid", 0));

		TextView count = (TextView) positions.getView().findViewById(R.id.tv_collectnum);
		await("collected count", () -> "你收藏了1个职位".equals(count.getText().toString()));
		positions.getView().findViewById(R.id.stuprofession_RRcollect).performClick();
		ProfessionCollectActivity mine = follow(main, ProfessionCollectActivity.class);
		ListView collection = view(mine, R.id.stuprocollect_list);
		await("collected list", () -> rows(collection) == 1);
		assertEquals("Acme|Java intern 3000-5000元", text(row(collection, 0), R.id.stuprofession_company) + "|"
				+ text(row(collection, 0), R.id.stuprofession_money));
		collection.performItemClick(row(collection, 0), 1, 1);
		assertEquals(Integer.parseInt(collected.get("id")), awaitStarted(mine, ProfessionDetailsActivity.class)
				.getIntExtra("rpid", 0));
	}

	@Test
	public void aNewJobSetsTheRedDotsUntilTheirTabsAreOpened() {
		loggedIn("13800000001", false);
		hrOfAcme();
		// A station message left the Me dot on; the first poll (nothing new yet) takes both dots off.
		SharedPreferencesUtil.setMyMessage(RuntimeEnvironment.getApplication(), true);
		MainActivity main = start();
		View feedDot = view(main, R.id.home_dynamic_tvred);
		View meDot = view(main, R.id.home_me_tvred);
		ListView list = feedList(main);
		await("feed and first poll", () -> rows(list) == COURSES && meDot.getVisibility() == View.GONE);
		assertEquals(View.GONE, feedDot.getVisibility());

		job("Java intern", "0");
		// A minute later the polling thread asks again.
		((Handler) field(main, "mHrMainHandler")).sendEmptyMessage(1);
		await("dots", () -> feedDot.getVisibility() == View.VISIBLE && meDot.getVisibility() == View.VISIBLE);

		click(main, R.id.rl_me);
		assertEquals(View.GONE, meDot.getVisibility());
		assertEquals(View.VISIBLE, feedDot.getVisibility());
		click(main, R.id.rl_dynamic);
		pull(list);
		await("fresh feed", () -> rows(list) == COURSES + 1 && feedDot.getVisibility() == View.GONE);
	}

	@Test
	public void loadMoreAppendsTheNextPageAnEmptyPageAddsNothingAndARefreshStartsOver() {
		loggedIn("13800000001", false);
		hrOfAcme();
		for (int i = 0; i < 12; i++) {
			job("Job " + i, "0");
		}
		MainActivity main = start();
		ListView list = feedList(main);
		await("first page", () -> rows(list) == 10);
		assertEquals("Job 11", text(feedRow(list, "1"), R.id.studynamic_position));
		loadMore(list);
		assertEquals(12 + COURSES, rows(list));
		loadMore(list);
		assertEquals(12 + COURSES, rows(list));
		assertNull(ShadowToast.getTextOfLatestToast());
		pull(list);
		await("first page again", () -> rows(list) == 10);
	}

	@Test
	public void theNextStartShowsTheSavedFeedUntilARefresh() {
		loggedIn("13800000001", false);
		hrOfAcme();
		job("Java intern", "0");
		ListView first = feedList(start());
		await("feed", () -> rows(first) == COURSES + 1);
		closeHome();

		job("Data analyst", "0");
		ListView list = feedList(start());
		assertEquals(COURSES + 1, rows(list));
		assertEquals("Java intern", text(feedRow(list, "1"), R.id.studynamic_position));
		pull(list);
		await("fresh feed", () -> rows(list) == COURSES + 2);
		assertEquals("Data analyst", text(feedRow(list, "1"), R.id.studynamic_position));
	}

	@Test
	public void closedJobsLeaveTheRecommendationsAndTheCollectedCount() {
		Store.User me = loggedIn("13800000001", false);
		hrOfAcme();
		Map<String, String> closed = job("Java intern", "0");
		job("Data analyst", "0");
		server.store.insert("collect", "job_id", closed.get("id"), "uid", me.id);
		closed.put("is_open", "0");
		MainActivity main = start();
		click(main, R.id.rl_profession);
		Fragment positions = field(main, "professionFragment");
		ListView list = list(positions, R.id.homepos_list);
		View collectRow = positions.getView().findViewById(R.id.stuprofession_RRcollect);
		await("recommended and count", () -> rows(list) == 1 && collectRow.getVisibility() == View.GONE);
		assertEquals("Data analyst\t  3000-5000元", text(row(list, 0), R.id.stuprofession_money));
	}
}
