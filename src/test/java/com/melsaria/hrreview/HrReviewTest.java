package com.melsaria.hrreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaria.AppTestBase;
import com.melsaria.R;
import com.melsaria.activity.ChatMessageActivity;
import com.melsaria.activity.MyPreviewHrActivity;
import com.melsaria.activity.hr.InterviewDemandActivity;
import com.melsaria.activity.hr.InterviewInvitationActivity;
import com.melsaria.activity.hr.RecruitmentResumeActivity;
import com.melsaria.stubserver.Store;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The HR reviews the résumés delivered to a job and invites students to interview, then follows the invitations up. */
public class HrReviewTest extends AppTestBase {
	Store.User hr;
	Store.User student;
	Map<String, String> job;

	/** An HR user of Acme (company card complete) with a job a student delivered a résumé to. */
	void delivered() {
		hr = loggedIn("13900000001", true);
		server.store.insert("company", "hr_id", hr.id, "enterprise", "Acme", "logo", "0", "info", "We build",
				"nature_id", "1", "scale_id", "2", "industry", "软件开发", "industry_id", "101", "city", "北京",
				"city_id", "101", "address", "Road 1");
		job = server.store.insert("job", "hr_id", hr.id, "job_name", "Java intern", "tag_id", "2", "education_id", "3",
				"salary_id", "5", "address", "北京", "info", "Code", "is_open", "1", "isessence", "0");
		student = server.store.addUser("13800000002", "secret1");
		student.role = "0";
		student.f.put("real_name", "Sam Student");
		student.f.put("school", "Tsinghua");
		student.f.put("professional", "Math");
		student.f.put("rank", "3");
		student.f.put("entrance_time", "1409529600");
		server.store.insert("delivery", "job_id", job.get("id"), "uid", student.id, "is_interview", "0", "seen", "0");
	}

	/** The invitation screen for the student, as the résumé preview starts it. */
	InterviewInvitationActivity invitation() {
		return start(InterviewInvitationActivity.class, open(InterviewInvitationActivity.class)
				.putExtra("suid", String.valueOf(student.id)));
	}

	/** A screen of the job, with the extras the job screens pass on. */
	Intent open(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("job_id", job.get("id"))
				.putExtra("job_name", "Java intern").putExtra("job_label", "实习");
	}

	static String text(Activity screen, int id) {
		return ((TextView) view(screen, id)).getText().toString();
	}

	@Test
	public void reviewResumesAndInviteToInterview() {
		delivered();
		RecruitmentResumeActivity resumes = start(RecruitmentResumeActivity.class, open(RecruitmentResumeActivity.class));
		ListView list = view(resumes, R.id.lv);
		await("résumés", () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		MyPreviewHrActivity preview = follow(resumes, MyPreviewHrActivity.class);
		await("résumé", () -> "Sam Student".equals(text(preview, R.id.mylist_tv_name)));
		assertEquals("13800000002", text(preview, R.id.mylist_tv_contact));

		click(preview, R.id.sent);
		Intent request = awaitStarted(preview, InterviewInvitationActivity.class);
		InterviewInvitationActivity invite = start(InterviewInvitationActivity.class, request);
		// The place starts as the company card's city and address.
		await("place", () -> "北京,Road 1".equals(text(invite, R.id.interview_place)));
		click(invite, R.id.rl_interview_time);
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		String shown = text(invite, R.id.interview_time);
		assertTrue(shown, shown.matches("\\d{4}年\\d{1,2}月\\d{1,2}日 \\d{2}:\\d{2}"));
		click(invite, R.id.rl_interview_requirement);
		Intent ask = awaitStarted(invite, InterviewDemandActivity.class);
		InterviewDemandActivity demand = start(InterviewDemandActivity.class, ask);
		type(demand, R.id.demand_et_time, " Bring your CV ");
		click(demand, R.id.circle_right);
		shadowOf(invite).receiveResult(ask, Activity.RESULT_OK, shadowOf(demand).getResultIntent());
		assertEquals("Bring your CV", text(invite, R.id.interview_requirement));

		click(invite, R.id.btn_sendInvitations);
		await("sent", invite::isFinishing);
		assertEquals("1", shadowOf(invite).getResultIntent().getStringExtra("sent"));
		Map<String, String> sent = server.store.first("interview", "suid", String.valueOf(student.id));
		assertEquals("北京,Road 1", sent.get("address"));
		assertEquals("Bring your CV", sent.get("info"));
		shadowOf(preview).receiveResult(request, Activity.RESULT_OK, shadowOf(invite).getResultIntent());
		assertFalse(view(preview, R.id.sent).isClickable());
		// The student finds the invitation in the HR's station mail.
		assertTrue(server.store.first("message", "to_id", student.id).get("message").contains("Bring your CV"));

		click(preview, R.id.mylist_rl_insideletter);
		assertEquals(String.valueOf(student.id), awaitStarted(preview, ChatMessageActivity.class).getStringExtra("id"));
	}
}
