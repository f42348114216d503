/*
 * Tests the student home screen against the stub server, seeded with a logged-in student, an HR
 * user with a company card, jobs and classmates. The home's fragments and its polling handler are
 * reached by field name: "dynamicFragment", "professionFragment" and "mHrMainHandler". Feed sizes
 * are counted as the six courses every feed carries plus the jobs and classmates each test adds.
 * Helpers emulate the list's gestures: pull sends a downward drag of touch events, and loadMore
 * clicks the footer and waits for its hint.
 */
package com.melsaria.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.melsaria.AppTestBase;
import com.melsaria.R;
import com.melsaria.activity.ProfessionDetailsActivity;
import com.melsaria.activity.hr.BrowsePositionActivity;
import com.melsaria.activity.stu.CourseListActivity;
import com.melsaria.activity.stu.HomeADwebVieActivity;
import com.melsaria.activity.stu.MainActivity;
import com.melsaria.activity.stu.ProfessionCollectActivity;
import com.melsaria.stubserver.Store;
import com.melsaria.utils.SharedPreferencesUtil;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The student home: the feed with its banners, the recommended and collected positions, the red dots. */
public class HomeTest extends AppTestBase {
	/** The six courses of data/courses.tsv, which every feed carries. */
	private static final int COURSES = 6;

	/** An HR user of Acme, with its company card. */
	private void hrOfAcme() {
		// Assigns the shared hr field, which the job(hr, …) calls in the tests then use.
		hr = hr("13900000001", "Acme");
		// The company row is keyed by hr_id, tying the card to this HR user.
		server.store.insert("company", "hr_id", hr.id, "enterprise", "Acme", "logo", "0", "address", "Road 1");
	}

	private static MainActivity home() {
		return start(MainActivity.class, null);
	}

	private ListView feedList(MainActivity main) {
		return list(field(main, "dynamicFragment"), R.id.studynamic_list);
	}

	private static ListView list(Fragment f, int id) {
		// Right after the screen starts, the fragment may not have built its view yet, so find()
		// is only called once it exists.
		await("list", () -> f.getView() != null);
		return find(f, id);
	}

	/** Pulls the list down past its refresh header and lets go. */
	private static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		// The drag goes down 390 pixels from y 10 to y 400, as down, move, up in that order, all
		// at one timestamp.
		float[] ys = { 10, 200, 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			// The arguments are downTime, eventTime, action, x, y and metaState. Each event is
			// recycled once dispatched.
			MotionEvent e = MotionEvent.obtain(t, t, actions[i], 10, ys[i], 0);
			list.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** Taps the load-more footer and waits until the page has come in. */
	private static void loadMore(ListView list) {
		// The last adapter position is the load-more footer; a view is built for it and clicked.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		View hint = list.findViewById(R.id.xlistview_footer_hint_textview);
		// The footer hint turning visible is taken as the sign the page has come in.
		await("next page", () -> hint.getVisibility() == View.VISIBLE);
	}

	@Test
	public void theFeedShowsPostedJobsClassmatesCoursesAndBannersAndOpensThem() {
		loggedIn("13800000001", false);
		hrOfAcme();
		Map<String, String> job = job(hr, "Java intern", 2);
		Store.User mate = student("13800000002", "Mia Mate");
		MainActivity main = home();
		ListView list = feedList(main);
		// Six courses plus the posted job and the classmate make eight rows.
		await("feed", () -> rows(list) == COURSES + 2);

		// feedRow selects a row by a type string; "1" yields the job row here, as the company and
		// position checks show.
		View jobRow = feedRow(list, "1");
		// The level 2 given to job() is expected to show as the 3000-5000 range.
		assertEquals("Acme|Java intern|3000-5000元|实习", text(jobRow, R.id.studynamic_company) + "|"
				+ text(jobRow, R.id.studynamic_position) + "|" + text(jobRow, R.id.studynamic_money) + "|"
				+ text(jobRow, R.id.studynamic_school));
		assertEquals(shownTime(job.get("add_time")), text(jobRow, R.id.studynamic_time));
		jobRow.findViewById(R.id.studynamic_rrhot).performClick();
		// Tapping the row's hot area opens the position details with the job's id as "rpid".
		assertEquals(id(job), awaitStarted(main, ProfessionDetailsActivity.class).getIntExtra("rpid", 0));

		View mateRow = feedRow(list, "4");
		assertEquals("Mia Mate|本科", text(mateRow, R.id.studynamic_stuname) + "|" + text(mateRow, R.id.studynamic_stutype));
		mateRow.findViewById(R.id.sutdynamic_itemstu).performClick();
		BrowsePositionActivity preview = follow(main, BrowsePositionActivity.class);
		// The classmate's id travels as a string extra named "preview".
		assertEquals(String.valueOf(mate.id), preview.getIntent().getStringExtra("preview"));
		await("classmate's résumé", () -> "Mia Mate".equals(text(preview, R.id.mylist_tv_name)));

		View courseRow = feedRow(list, "2");
		assertEquals("产品经理的一天", text(courseRow, R.id.studynamic_classname));
		// The course row shown is the sixth courses.tsv row, index 5, and its tap opens course 26.
		assertEquals(shownTime(server.store.table("courses.tsv").get(5).get("add_time")), text(courseRow, R.id.studynamic_time));
		courseRow.findViewById(R.id.sutdynamic_itemclass1).performClick();
		assertEquals(26, awaitStarted(main, CourseListActivity.class).getIntExtra("class_id", 0));

		// The banners of data/banners.tsv; a tap opens the ad's page.
		ViewPager banner = (ViewPager) list.findViewById(R.id.adv_pager);
		PagerAdapter ads = banner.getAdapter();
		// banners.tsv gives two ads. Page 1 is built with instantiateItem and clicked, so the web
		// screen must load the second ad's URL.
		assertEquals(2, ads.getCount());
		((View) ads.instantiateItem(banner, 1)).performClick();
		HomeADwebVieActivity ad = follow(main, HomeADwebVieActivity.class);
		assertEquals("https://www.example.org/melsaria/career-class",
				shadowOf((WebView) view(ad, R.id.ADwebView)).getLastLoadedUrl());
	}

	@Test
	public void aBannerTappedBeforeAnyAdsHaveArrivedOpensNothing() {
		loggedIn("13800000001", false);
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app find itself offline before the home starts.
		shadowOf(network).setActiveNetworkInfo(null);
		MainActivity main = home();
		// Offline, the carousel keeps its one placeholder and no ads come.
		ViewPager banner = (ViewPager) feedList(main).findViewById(R.id.adv_pager);
		((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
		// No activity is started from the placeholder banner.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void recommendedPositionsPutEssenceFirstAndMyCollectedOnesAreCountedAndListedClosedOnesLeft() {
		Store.User me = loggedIn("13800000001", false);
		hrOfAcme();
		Map<String, String> collected = job(hr, "Java intern", 2);
		Map<String, String> essence = job(hr, "Data analyst", 2);
		// The flags are set on the maps job() returned, before home() makes any request.
		essence.put("isessence", "1");
		Map<String, String> closed = job(hr, "Cook", 2);
		closed.put("is_open", "0");
		server.store.insert("collect", "job_id", collected.get("id"), "uid", me.id);
		// Two collects are stored, one on the closed job, so the count below expects 1.
		server.store.insert("collect", "job_id", closed.get("id"), "uid", me.id);
		MainActivity main = home();
		click(main, R.id.rl_profession);
		Fragment positions = field(main, "professionFragment");
		ListView list = list(positions, R.id.homepos_list);
		// Two rows: the closed job is excluded, and the essence job comes first.
		await("recommended", () -> rows(list) == 2);
		assertEquals("Data analyst\t  3000-5000元", text(row(list, 0), R.id.stuprofession_money));
		assertEquals(shownTime(essence.get("add_time")), text(row(list, 0), R.id.stuprofession_time));
		row(list, 0).performClick();
		assertEquals(id(essence), awaitStarted(main, ProfessionDetailsActivity.class).getIntExtra("rpid", 0));

		// The closed position is left out of the recommendations, the count and the list.
		await("collected count", () -> "你收藏了1个职位".equals(text(positions.getView(), R.id.tv_collectnum)));
		positions.getView().findViewById(R.id.stuprofession_RRcollect).performClick();
		ProfessionCollectActivity mine = follow(main, ProfessionCollectActivity.class);
		ListView collection = view(mine, R.id.stuprocollect_list);
		await("collected list", () -> rows(collection) == 1);
		assertEquals("Acme|Java intern 3000-5000元|" + shownTime(collected.get("add_time")),
				text(row(collection, 0), R.id.stuprofession_company) + "|" + text(row(collection, 0), R.id.stuprofession_money)
						+ "|" + text(row(collection, 0), R.id.stuprofession_time));
		collection.performItemClick(row(collection, 0), 1, 1);
		assertEquals(id(collected), awaitStarted(mine, ProfessionDetailsActivity.class).getIntExtra("rpid", 0));
	}

	@Test
	public void aNewJobSetsTheRedDotsUntilTheirTabsAreOpened() {
		loggedIn("13800000001", false);
		hrOfAcme();
		// A station message left the Me dot on; the first poll (nothing new yet) takes both dots off.
		SharedPreferencesUtil.setMyMessage(RuntimeEnvironment.getApplication(), true);
		MainActivity main = home();
		View feedDot = view(main, R.id.home_dynamic_tvred);
		View meDot = view(main, R.id.home_me_tvred);
		ListView list = feedList(main);
		// No jobs exist yet, so the feed holds only the courses, and the first poll has cleared
		// the Me dot.
		await("feed and first poll", () -> rows(list) == COURSES && meDot.getVisibility() == View.GONE);
		assertEquals(View.GONE, feedDot.getVisibility());

		job(hr, "Java intern", 2);
		// A minute later the polling thread asks again.
		((Handler) field(main, "mHrMainHandler")).sendEmptyMessage(1);
		await("dots", () -> feedDot.getVisibility() == View.VISIBLE && meDot.getVisibility() == View.VISIBLE);

		click(main, R.id.rl_me);
		// Opening the Me tab clears only the Me dot.
		assertEquals(View.GONE, meDot.getVisibility());
		assertEquals(View.VISIBLE, feedDot.getVisibility());
		click(main, R.id.rl_dynamic);
		pull(list);
		// The pull refreshes the feed to include the new job and clears the feed dot.
		await("fresh feed", () -> rows(list) == COURSES + 1 && feedDot.getVisibility() == View.GONE);
	}

	@Test
	public void loadMoreAppendsTheNextPageAnEmptyPageAddsNothingAndARefreshStartsOver() {
		loggedIn("13800000001", false);
		hrOfAcme();
		// Twelve jobs plus six courses make 18 items. The first page holds 10 rows, with the
		// newest job, "Job 11", on top.
		for (int i = 0; i < 12; i++) {
			job(hr, "Job " + i, 2);
		}
		MainActivity main = home();
		ListView list = feedList(main);
		await("first page", () -> rows(list) == 10);
		assertEquals("Job 11", text(feedRow(list, "1"), R.id.studynamic_position));
		loadMore(list);
		// The second page brings the total to 18. A further load returns an empty page, leaves the
		// count alone and shows no toast.
		assertEquals(12 + COURSES, rows(list));
		loadMore(list);
		assertEquals(12 + COURSES, rows(list));
		assertNull(ShadowToast.getTextOfLatestToast());
		pull(list);
		// A refresh drops back to the first page of 10 rows.
		await("first page again", () -> rows(list) == 10);
	}

	@Test
	public void theNextStartShowsTheSavedFeedUntilARefresh() {
		loggedIn("13800000001", false);
		hrOfAcme();
		job(hr, "Java intern", 2);
		ListView first = feedList(home());
		await("feed", () -> rows(first) == COURSES + 1);
		// close() ends the first run before the home starts again.
		close();

		job(hr, "Data analyst", 2);
		ListView list = feedList(home());
		// Read at once, without waiting: the saved feed still shows the first job on top until a
		// refresh.
		assertEquals(COURSES + 1, rows(list));
		assertEquals("Java intern", text(feedRow(list, "1"), R.id.studynamic_position));
		pull(list);
		// After the pull, the new job is added and is shown first.
		await("fresh feed", () -> rows(list) == COURSES + 2);
		assertEquals("Data analyst", text(feedRow(list, "1"), R.id.studynamic_position));
	}
}
