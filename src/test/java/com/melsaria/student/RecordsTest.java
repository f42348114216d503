package com.melsaria.student;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.melsaria.R;
import com.melsaria.activity.ProfessionDetailsActivity;
import com.melsaria.activity.hr.CompanyHomeActivity;
import com.melsaria.activity.stu.CourseListActivity;
import com.melsaria.activity.stu.FeedBackActivity;
import com.melsaria.activity.stu.MainActivity;
import com.melsaria.activity.stu.MyRecordActivity;
import com.melsaria.stubserver.Store;

import java.util.Map;

import org.junit.Test;

public class RecordsTest extends StudentTestBase {

	/** An HR user's open position, as hr/postjob stores it. */
	private int job(Store.User hr, String name) {
		Map<String, String> job = server.store.insert("job", "hr_id", hr.id, "job_name", name, "tag_id", 2,
				"education_id", 2, "salary_id", 3, "address", "Beijing", "info", "Write code", "is_open", "1",
				"isessence", "0");
		return Integer.parseInt(job.get("id"));
	}

	private Store.User hr(String mobile, String enterprise) {
		Store.User hr = server.store.addUser(mobile, "secret1");
		hr.role = "1";
		hr.f.put("registered", "1");
		hr.f.put("real_name", "Hana Recruiter");
		hr.f.put("enterprise", enterprise);
		return hr;
	}

	@Test
	public void deliveryFeedbackAndTheHrWhoViewedMe() {
		Store.User me = student("13800000001", "Sam Student");
		Store.User acme = hr("13900000001", "Acme");
		int jobId = job(acme, "Java intern");
		Store.User branch = hr("13900000002", "Acme Shanghai");
		job(branch, "Tester");
		server.store.insert("company", "hr_id", branch.id, "parent_id", acme.id);
		server.store.insert("delivery", "job_id", jobId, "uid", me.id, "is_interview", "0", "seen", "0");
		server.store.insert("visit", "uid", me.id, "viewer_id", acme.id);
		logIn(me);
		MainActivity main = meTab();
		click(main, R.id.studentcenter_rl_feedback);
		FeedBackActivity feedback = follow(main, FeedBackActivity.class);

		ListView delivered = view(feedback, R.id.feedback_listview1);
		await("deliveries", () -> rows(delivered) == 1);
		delivered.performItemClick(null, 1, 1);
		assertEquals(jobId, awaitStarted(feedback, ProfessionDetailsActivity.class).getIntExtra("rpid", 0));

		ListView companies = view(feedback, R.id.feedback_listview);
		await("companies", () -> rows(companies) == 1);
		companies.performItemClick(null, 1, 1);
		Intent company = awaitStarted(feedback, CompanyHomeActivity.class);
		assertEquals(acme.id, company.getIntExtra("hr_id", 0));
		assertEquals("Acme", company.getStringExtra("companyname"));
		assertEquals("1", company.getStringExtra("isParent"));
	}

	@Test
	public void browsingRecordOfPositionsAndCourses() {
		Store.User me = student("13800000001", "Sam Student");
		Store.User acme = hr("13900000001", "Acme");
		int first = job(acme, "Java intern");
		int second = job(acme, "Tester");
		job(acme, "Designer");
		server.store.insert("view", "job_id", first, "uid", me.id);
		server.store.insert("view", "job_id", second, "uid", me.id);
		server.store.insert("lessonview", "course_id", 22, "uid", me.id);
		logIn(me);
		MainActivity main = meTab();
		click(main, R.id.studentcenter_rl_record);
		MyRecordActivity record = follow(main, MyRecordActivity.class);

		ListView positions = view(record, R.id.feedback_listview1);
		await("viewed positions", () -> rows(positions) == 2);
		// The latest look first.
		positions.performItemClick(null, 1, 1);
		assertEquals(second, awaitStarted(record, ProfessionDetailsActivity.class).getIntExtra("rpid", 0));

		ListView courses = view(record, R.id.feedback_listview);
		await("viewed courses", () -> rows(courses) == 1);
		courses.performItemClick(null, 1, 1);
		assertEquals(22, awaitStarted(record, CourseListActivity.class).getIntExtra("class_id", 0));
	}
}
