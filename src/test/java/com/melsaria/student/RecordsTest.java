/*
 * Checks the student's feedback and browsing-record screens: deliveries, the companies that viewed
 * the student, and the jobs and courses the student looked at. Each test seeds jobs, visits, views
 * and proofs directly in server.store, logs in, and opens the screen from a student center tab. It
 * then waits for each list and clicks a row to check the extras of the activity that starts.
 */
package com.melsaria.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melsaria.AppTestBase;
import com.melsaria.R;
import com.melsaria.activity.ProfessionDetailsActivity;
import com.melsaria.activity.hr.CompanyHomeActivity;
import com.melsaria.activity.stu.CourseListActivity;
import com.melsaria.activity.stu.FeedBackActivity;
import com.melsaria.activity.stu.MyRecordActivity;
import com.melsaria.stubserver.Store;

import org.junit.Test;

public class RecordsTest extends AppTestBase {

	@Test
	public void deliveryFeedbackAndTheHrWhoViewedMe() {
		Store.User me = student("13800000001", "Sam Student");
		Store.User acme = hr("13900000001", "Acme");
		// The job id is kept because both the delivery and the detail page's rpid extra must refer
		// to it.
		int jobId = id(job(acme, "Java intern", 2));
		Store.User branch = hr("13900000002", "Acme Shanghai");
		job(branch, "Tester", 2);
		// This company row makes branch a child of acme; the isParent "1" expected for acme
		// depends on that link.
		server.store.insert("company", "hr_id", branch.id, "parent_id", acme.id);
		deliver(me, jobId);
		server.store.insert("visit", "uid", me.id, "viewer_id", acme.id);
		server.store.insert("visit", "uid", me.id, "viewer_id", branch.id);
		// Only branch gets a proof with status 1, so only branch counts as certified.
		server.store.insert("proof", "hr_id", branch.id, "status", "1");
		logIn(me);
		FeedBackActivity feedback = follow(meTab(R.id.studentcenter_rl_feedback), FeedBackActivity.class);

		ListView delivered = view(feedback, R.id.feedback_listview1);
		// One row is expected, because only the Java intern job was delivered to.
		await("deliveries", () -> rows(delivered) == 1);
		assertFalse(nothingYetShown(delivered));
		assertEquals(shownTime(server.store.first("delivery", "uid", me.id).get("add_time")),
				text(row(delivered, 0), R.id.stumefeedback_time));
		delivered.performItemClick(null, 1, 1);
		assertEquals(jobId, awaitStarted(feedback, ProfessionDetailsActivity.class).getIntExtra("rpid", 0));

		ListView companies = view(feedback, R.id.feedback_listview);
		// Two companies are expected, one for each of the two visit rows.
		await("companies", () -> rows(companies) == 2);
		assertFalse(nothingYetShown(companies));
		// The badge follows certification: the parent company is not certified, its certified branch has none.
		int acmeRow = "Acme".equals(text(row(companies, 0), R.id.stumefeedbacklook_name)) ? 0 : 1;
		assertEquals(View.GONE, row(companies, acmeRow).findViewById(R.id.stumefeedbacklook_v).getVisibility());
		assertEquals(View.VISIBLE, row(companies, 1 - acmeRow).findViewById(R.id.stumefeedbacklook_v).getVisibility());
		// Click positions run one past row indices, hence acmeRow + 1.
		companies.performItemClick(null, acmeRow + 1, acmeRow + 1);
		Intent company = awaitStarted(feedback, CompanyHomeActivity.class);
		assertEquals(acme.id, company.getIntExtra("hr_id", 0));
		assertEquals("Acme", company.getStringExtra("companyname"));
		assertEquals("1", company.getStringExtra("isParent"));
	}

	@Test
	public void browsingRecordOfPositionsAndCourses() {
		Store.User me = student("13800000001", "Sam Student");
		Store.User acme = hr("13900000001", "Acme");
		int first = id(job(acme, "Java intern", 2));
		int second = id(job(acme, "Tester", 2));
		job(acme, "Designer", 2);
		// Only first and second are viewed and Designer is not, so the list should hold two rows.
		server.store.insert("view", "job_id", first, "uid", me.id);
		server.store.insert("view", "job_id", second, "uid", me.id);
		server.store.insert("lessonview", "course_id", 22, "uid", me.id);
		logIn(me);
		MyRecordActivity record = follow(meTab(R.id.studentcenter_rl_record), MyRecordActivity.class);

		ListView positions = view(record, R.id.feedback_listview1);
		await("viewed positions", () -> rows(positions) == 2);
		assertFalse(nothingYetShown(positions));
		// The latest look first.
		positions.performItemClick(null, 1, 1);
		// The top row's detail page receives the job id in its rpid extra.
		assertEquals(second, awaitStarted(record, ProfessionDetailsActivity.class).getIntExtra("rpid", 0));

		ListView courses = view(record, R.id.feedback_listview);
		await("viewed courses", () -> rows(courses) == 1);
		courses.performItemClick(null, 1, 1);
		// The course id from the lessonview row comes back as the class_id extra.
		assertEquals(22, awaitStarted(record, CourseListActivity.class).getIntExtra("class_id", 0));
	}
}
