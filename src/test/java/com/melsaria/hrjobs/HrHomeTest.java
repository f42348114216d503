/*
 * Drives the HR main screen against the stub server's store: seeded jobs, deliveries and company
 * cards show on the home feed, the feed comes back after a recreate, and the posting form writes
 * its values into the store's job table. Each test seeds the store through the base class helpers
 * first, then starts a screen and waits on conditions, since replies arrive after the calls
 * return.
 */
package com.melsaria.hrjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.melsaria.AppTestBase;
import com.melsaria.R;
import com.melsaria.activity.ProfessionDetailsActivity;
import com.melsaria.activity.hr.BrowsePositionActivity;
import com.melsaria.stubserver.Store;
import com.melsaria.activity.hr.CompanyInfoActivity;
import com.melsaria.activity.hr.HrJobTitleActivity;
import com.melsaria.activity.hr.HrMainActivity;
import com.melsaria.activity.hr.JobRequirementsActivity;
import com.melsaria.activity.stu.CourseListActivity;
import com.melsaria.activity.stu.MessageActivity;
import com.melsaria.fragment.hr.homefargment.HrDynamicFragment;
import com.melsaria.fragment.hr.homefargment.HrReleaseFragment;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HrHomeTest extends AppTestBase {

	@Test
	public void homeFeedShowsNewResumesAndOpensThem() {
		// The argument becomes the company card's address; a non-empty one counts as a complete
		// card, unlike the empty one in the last test.
		hrOf("Road 1");
		// The single delivery below is what the job row's delivery count of one reflects.
		Map<String, String> job = job(hr, "Java intern", 2);
		Store.User student = deliver(student("13800000002", "Sam Student"), job.get("id"));
		HrMainActivity main = start(HrMainActivity.class, null);
		// The 60-second roll/index poll: an unread résumé shows the Me tab's dot.
		await("red dot", () -> view(main, R.id.home_hrme_tvred).getVisibility() == View.VISIBLE);
		HrDynamicFragment home = field(main, "dynamicFragment");
		ListView list = find(home, R.id.hrdynamic_list);
		// At least three rows: the job, the student and the course row looked up below.
		await("feed", () -> rows(list) >= 3);

		// feedRow picks a row by a type key; "1" is the job row, "4" the student row and "2" the
		// course row, as the view ids read from each show.
		View jobRow = feedRow(list, "1");
		assertEquals("Acme", text(jobRow, R.id.studynamic_company));
		// The time is compared through shownTime, the display form of the job's stored add_time,
		// not the raw value.
		assertEquals(shownTime(job.get("add_time")), text(jobRow, R.id.studynamic_time));
		// The count and the action text sit in two views and are joined for one check.
		assertEquals("1人投递了该职位", text(jobRow, R.id.studynamic_hotbottom2) + text(jobRow, R.id.studynamic_action));
		jobRow.findViewById(R.id.studynamic_rrhot).performClick();
		// Tapping the job opens its details with the job id as the int extra rpid.
		assertEquals(id(job), awaitStarted(main, ProfessionDetailsActivity.class).getIntExtra("rpid", 0));

		View studentRow = feedRow(list, "4");
		assertEquals("Sam Student", text(studentRow, R.id.studynamic_stuname));
		assertEquals("本科", text(studentRow, R.id.studynamic_stutype));
		studentRow.findViewById(R.id.sutdynamic_itemstu).performClick();
		// The student row opens the résumé preview, which gets the student id as the string extra
		// preview.
		assertEquals(String.valueOf(student.id),
				awaitStarted(main, BrowsePositionActivity.class).getStringExtra("preview"));

		View courseRow = feedRow(list, "2");
		assertEquals("产品经理的一天", text(courseRow, R.id.studynamic_classname));
		courseRow.findViewById(R.id.sutdynamic_itemclass1).performClick();
		assertEquals(26, awaitStarted(main, CourseListActivity.class).getIntExtra("class_id", 0));

		// The message entry is found in the fragment's view rather than in a list row.
		find(home, R.id.studynamic_rrmessage).performClick();
		awaitStarted(main, MessageActivity.class);
	}

	@Test
	public void theHomeIsRebuiltAfterARotation() {
		hrOf("Road 1");
		job(hr, "Java intern", 2);
		// setup() runs create, start and resume before recreate is called.
		ActivityController<HrMainActivity> c = Robolectric.buildActivity(HrMainActivity.class).setup();
		try {
			// The system rebuilds the pages from saved state through their no-argument constructors.
			c.recreate();
			// The old fragment reference is stale after recreate, so page 0 is looked up again
			// under the tag a FragmentPagerAdapter gives position 0 of the ViewPager with id vp.
			HrDynamicFragment home = (HrDynamicFragment) c.get().getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.vp + ":0");
			await("feed", () -> rows(find(home, R.id.hrdynamic_list)) >= 1);
		} finally {
			// Teardown sits in finally so the recreated activity is destroyed even when the await
			// fails.
			c.pause().stop().destroy();
		}
	}

	@Test
	public void postAJob() {
		hrOf("Road 1");
		HrMainActivity main = start(HrMainActivity.class, null);
		click(main, R.id.rl_release);
		HrReleaseFragment post = field(main, "releaseFragment");
		// The company card is complete: its name heads the form and its city is the workplace.
		await("company", () -> "Acme".equals(text(post.getView(), R.id.first_release)));
		assertEquals("北京", text(post.getView(), R.id.release_workplace_val));

		find(post, R.id.rl_release_label).performClick();
		// Each pick stores the chosen position plus one: label 1 becomes tag_id 2, record 2
		// becomes education_id 3, salary 4 becomes salary_id 5, as the joined assertion expects.
		pick(1);
		find(post, R.id.rl_release_record).performClick();
		pick(2);
		find(post, R.id.rl_release_salary).performClick();
		pick(4);
		// Name and requirements are typed on their own editor screens and come back into the form.
		edit(main, R.id.rl_release_name, HrJobTitleActivity.class, R.id.hrtitle_et_name, "Java intern");
		edit(main, R.id.rl_release_requirements, JobRequirementsActivity.class, R.id.requirements_et_requirements,
				"Knows Java");
		assertEquals("Java intern", text(post.getView(), R.id.release_name_val));

		find(post, R.id.btn_sendInvitations).performClick();
		// A successful post moves the pager back to page 0, the home feed.
		await("posted", () -> ((ViewPager) view(main, R.id.vp)).getCurrentItem() == 0);
		Map<String, String> job = server.store.first("job", "hr_id", hr.id);
		// The workplace 北京 comes from the company card's city, and is_open starts at 1.
		assertEquals("Java intern|2|3|5|北京|Knows Java|1", job.get("job_name") + "|" + job.get("tag_id") + "|"
				+ job.get("education_id") + "|" + job.get("salary_id") + "|" + job.get("address") + "|"
				+ job.get("info") + "|" + job.get("is_open"));
		// The form is cleared after posting, so the name value reads empty.
		assertEquals("", text(post.getView(), R.id.release_name_val));
	}

	@Test
	public void postingWaitsForTheCompanyAddressAndEveryField() {
		// With an empty address the card is incomplete, so sending raises a dialog instead of
		// posting.
		hrOf("");
		HrMainActivity main = start(HrMainActivity.class, null);
		click(main, R.id.rl_release);
		HrReleaseFragment post = field(main, "releaseFragment");
		find(post, R.id.btn_sendInvitations).performClick();
		// Confirming the dialog opens the company card editor with the extra isPerfect set to the
		// string isPerfect.
		clickInDialog(R.id.bt_ok);
		Intent card = awaitStarted(main, CompanyInfoActivity.class);
		assertEquals("isPerfect", card.getStringExtra("isPerfect"));

		// The HR completes the company card (hr/sethrdetail); coming back unlocks posting.
		server.store.first("company", "hr_id", hr.id).put("address", "Road 1");
		// The store row is completed before this result is delivered, so the reload it triggers
		// already sees the address.
		shadowOf(main).receiveResult(card, Activity.RESULT_OK,
				new Intent().putExtra("type", "companyInfo").putExtra("isPerfect", "isPerfect"));
		await("company", () -> "Acme".equals(text(post.getView(), R.id.first_release)));

		find(post, R.id.btn_sendInvitations).performClick();
		// Validation runs in order, label before name, so one pick moves the toast on to the
		// missing name.
		assertEquals("职位标签不能为空", ShadowToast.getTextOfLatestToast());
		find(post, R.id.rl_release_label).performClick();
		pick(0);
		find(post, R.id.btn_sendInvitations).performClick();
		assertEquals("职位名称不能为空", ShadowToast.getTextOfLatestToast());
		// Neither refused send reaches the server's job table.
		assertTrue(server.store.rows("job").isEmpty());
	}
}
