/*
 * Walks the HR side of a delivered résumé: the job's résumé list, the résumé preview, the
 * interview invitation form and the list of invitations per job, with the store's interview, visit
 * and message rows checked along the way. Each test calls delivered first to seed the HR, the job
 * and the student; firstResume and invitation open their screens with the job extras that open
 * builds.
 */
package com.melsaria.hrreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.melsaria.R;
import com.melsaria.activity.ChatMessageActivity;
import com.melsaria.activity.MyPreviewHrActivity;
import com.melsaria.activity.hr.CustomerPersonActivity;
import com.melsaria.activity.hr.InterviewActivity;
import com.melsaria.activity.hr.InterviewDemandActivity;
import com.melsaria.activity.hr.InterviewInvitationActivity;
import com.melsaria.activity.hr.RecruitmentResumeActivity;
import com.melsaria.activity.hr.SentPersonalDetails;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The HR reviews the résumés delivered to a job, invites a student to interview and follows the invitations up. */
public class HrReviewTest extends HrReviewTestBase {

	/** Opens the résumé list of the job and the first résumé in it. */
	private MyPreviewHrActivity firstResume() {
		// The résumé list needs the job extras that open builds.
		RecruitmentResumeActivity resumes = start(RecruitmentResumeActivity.class, open(RecruitmentResumeActivity.class));
		ListView list = view(resumes, R.id.lv);
		await("résumés", () -> rows(list) > 0);
		// ListView positions count header views first, so position getHeaderViewsCount() is the
		// first résumé.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		MyPreviewHrActivity preview = follow(resumes, MyPreviewHrActivity.class);
		await("résumé", () -> "Sam Student".equals(text(preview, R.id.mylist_tv_name)));
		return preview;
	}

	/** The invitation form for the student, as the résumé preview opens it. */
	private InterviewInvitationActivity invitation() {
		// The form is started directly with the student's id as suid, the extra the preview adds.
		InterviewInvitationActivity invite = start(InterviewInvitationActivity.class,
				open(InterviewInvitationActivity.class).putExtra("suid", String.valueOf(student.id)));
		// The place starts as the company card's city and address.
		await("place", () -> "北京,Road 1".equals(text(invite, R.id.interview_place)));
		return invite;
	}

	@Test
	public void reviewResumesAndInviteToInterview() {
		delivered();
		MyPreviewHrActivity preview = firstResume();
		assertEquals("13800000002", text(preview, R.id.mylist_tv_contact));
		click(preview, R.id.sent);
		// The preview's request is captured and started by hand so its result can be fed back
		// later.
		Intent request = awaitStarted(preview, InterviewInvitationActivity.class);
		InterviewInvitationActivity invite = start(InterviewInvitationActivity.class, request);
		await("place", () -> "北京,Road 1".equals(text(invite, R.id.interview_place)));
		// The time row opens a dialog whose positive button accepts the preset date and time, so
		// only the shown format is checked, since the value depends on the clock.
		click(invite, R.id.rl_interview_time);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String shown = text(invite, R.id.interview_time);
		// Shown as year年month月day日 HH:mm, while the store receives yyyy-MM-dd HH:mm.
		assertTrue(shown, shown.matches("\\d{4}年\\d{1,2}月\\d{1,2}日 \\d{2}:\\d{2}"));
		edit(invite, R.id.rl_interview_requirement, InterviewDemandActivity.class, R.id.demand_et_time, " Bring your CV ");
		// The spaces around the requirement are trimmed when it comes back from the editor.
		assertEquals("Bring your CV", text(invite, R.id.interview_requirement));

		click(invite, R.id.btn_sendInvitations);
		await("sent", invite::isFinishing);
		Map<String, String> sent = server.store.first("interview", "suid", String.valueOf(student.id));
		assertEquals("北京,Road 1", sent.get("address"));
		assertTrue(sent.get("intertime"), sent.get("intertime").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
		// The form's result is handed to the preview by hand, after which the send button stops
		// being clickable.
		shadowOf(preview).receiveResult(request, Activity.RESULT_OK, shadowOf(invite).getResultIntent());
		assertFalse(view(preview, R.id.sent).isClickable());
		// The student's feedback lists the HR's company among those who looked, and the invitation
		// arrives as station mail from the HR.
		assertTrue(server.store.first("visit", "uid", student.id, "viewer_id", hr.id) != null);
		assertTrue(server.store.first("message", "to_id", student.id).get("message").contains("Bring your CV"));

		click(preview, R.id.mylist_rl_insideletter);
		// The in-station letter opens the chat with the student's id as a string extra.
		assertEquals(String.valueOf(student.id), awaitStarted(preview, ChatMessageActivity.class).getStringExtra("id"));
	}

	@Test
	public void anInvitationNeedsATime() {
		delivered();
		InterviewInvitationActivity invite = invitation();
		// Only the requirement is filled, so the missing time is caught before any request.
		type(invite, R.id.interview_requirement, "Bring your CV");
		click(invite, R.id.btn_sendInvitations);
		assertEquals("面试时间不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(invite.isFinishing());
		assertTrue(server.store.rows("interview").isEmpty());
	}

	@Test
	public void aStudentIsInvitedOnlyOnce() {
		delivered();
		InterviewInvitationActivity first = invitation();
		// The time is typed into the view in its shown format instead of going through the dialog.
		type(first, R.id.interview_time, "2030年6月1日 09:30");
		type(first, R.id.interview_requirement, "Bring your CV");
		click(first, R.id.btn_sendInvitations);
		await("sent", first::isFinishing);
		// The résumé now shows the invitation as sent, and the button no longer opens the form.
		MyPreviewHrActivity preview = firstResume();
		assertFalse(view(preview, R.id.sent).isClickable());
		// A form left open from before is refused by the server and stays open.
		InterviewInvitationActivity again = invitation();
		type(again, R.id.interview_time, "2030年6月2日 10:00");
		type(again, R.id.interview_requirement, "Again");
		click(again, R.id.btn_sendInvitations);
		// The await treats the button becoming clickable again as the server's reply having
		// arrived.
		await("reply", () -> view(again, R.id.btn_sendInvitations).isClickable());
		assertFalse(again.isFinishing());
		// The interview table still holds one row, the first invitation.
		assertEquals(1, server.store.rows("interview").size());
	}

	@Test
	public void followUpInvitations() {
		delivered();
		// An invitation is seeded straight into the store instead of going through the form.
		server.store.insert("interview", "job_id", job.get("id"), "suid", student.id, "hr_id", hr.id, "intertime",
				"2030-06-01 09:30", "address", "北京,Road 1", "info", "Bring your CV");
		InterviewActivity jobs = start(InterviewActivity.class, null);
		ListView list = view(jobs, R.id.lv_jobs);
		await("jobs", () -> rows(list) > 0);
		// The job row shows the title with the number of invited students in brackets, one here.
		assertEquals("Java intern(1)", text(row(list, 0), R.id.tv_eachJobs));
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		CustomerPersonActivity invited = follow(jobs, CustomerPersonActivity.class);
		ListView people = view(invited, R.id.lv);
		await("invited", () -> rows(people) > 0);
		// The university cell joins two of the student's fields with a comma.
		assertEquals("Tsinghua,Math", text(row(people, 0), R.id.customer_university));
		// Only the date part of intertime shows: 2030-06-01 09:30 becomes 2030-06-01.
		assertEquals("2030-06-01", text(row(people, 0), R.id.customer_name_time));
		people.performItemClick(null, people.getHeaderViewsCount(), 0);
		SentPersonalDetails details = follow(invited, SentPersonalDetails.class);
		await("résumé", () -> "Sam Student".equals(text(details, R.id.mylist_tv_name)));
		click(details, R.id.mylist_rl_insideletter);
		// The details screen offers the same chat entry as the preview, with the same extra.
		assertEquals(String.valueOf(student.id), awaitStarted(details, ChatMessageActivity.class).getStringExtra("id"));
	}
}
