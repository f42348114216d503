/*
 * Exercises a position's detail screen for a logged-in student: delivering a résumé, collecting,
 * commenting and opening the applicants list. Each action goes through clickAndAwaitReload, so the
 * assertions read the detail the server sent back, and each result is checked both on screen and
 * in the stub server's store. The refusals cover a second delivery from a stale screen, an
 * incomplete résumé and a blank comment.
 */
package com.melsaria.positions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melsaria.R;
import com.melsaria.activity.BrowsePersonActivity;
import com.melsaria.activity.ProfessionDetailsActivity;
import com.melsaria.activity.ProfessionDetailsPeopleActivity;
import com.melsaria.activity.stu.PerfectInfoActivity;
import com.melsaria.stubserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PositionDetailTest extends PositionsTestBase {

	/** The custom toast the detail screen shows, found by the id in its layout. */
	private static boolean toastShows(int id) {
		// The screen's toasts carry custom layouts, so a toast is told apart by the id its view
		// contains rather than by text.
		return ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
				&& ShadowToast.getLatestToast().getView().findViewById(id) != null;
	}

	@Test
	public void deliverAResumeAndBrowseTheApplicants() {
		Store.User me = complete(loggedIn("13800000001", false));
		int jobId = id(job(hr("13900000001", "Acme"), "Java intern", 2));
		// Another student delivers first, which is why the applicant count starts at (1) and rises
		// to (2) after this student delivers.
		Store.User other = deliver(complete(student("13800000002", "Ann Other")), jobId);

		ProfessionDetailsActivity detail = detail(jobId);
		assertEquals("Java intern", text(detail, R.id.stuprodetails_jobName));
		assertEquals("Acme", text(detail, R.id.stuprodetails_name));
		assertEquals("(1)", text(detail, R.id.stuprodetails_position_num));
		assertEquals("投递简历", text(detail, R.id.stuprodetails_tvresume));
		// The HR has not set up a company card yet: ent/detail still answers, with no branches.
		await("company kind", () -> "0".equals(field(detail, "isParent")));

		clickAndAwaitReload(detail, R.id.stuprodetails_resumeRR);
		assertTrue(toastShows(R.id.stuprodetails_resume_toast));
		assertEquals("已投递", text(detail, R.id.stuprodetails_tvresume));
		assertEquals("(2)", text(detail, R.id.stuprodetails_position_num));
		assertNotNull(server.store.first("delivery", "job_id", jobId, "uid", me.id));

		// The comment section stays hidden while the position has no comment.
		assertEquals(View.GONE, view(detail, R.id.stuprodetails_rrcomment).getVisibility());
		click(detail, R.id.stuprodetails_sayRR);
		assertEquals(View.VISIBLE, view(detail, R.id.stuprodetails_rrbottom).getVisibility());
		// Padded with spaces to show the comment is stored trimmed.
		type(detail, R.id.stuprodetails_msg, "  Nice team  ");
		clickAndAwaitReload(detail, R.id.stuprodetails_send);
		assertEquals("(1)", text(detail, R.id.tv_cmt_num));
		ListView comments = view(detail, R.id.stuprodetails_commentList);
		await("comment list", () -> comments.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, view(detail, R.id.stuprodetails_rrcomment).getVisibility());
		assertEquals("Nice team", server.store.first("workcmt", "job_id", jobId).get("comment"));

		click(detail, R.id.stuprodetails_head1);
		ProfessionDetailsPeopleActivity people = follow(detail, ProfessionDetailsPeopleActivity.class);
		ListView list = view(people, R.id.othersee_listview);
		await("applicants", () -> rows(list) == 2);
		// Newest first: this student, then the one who delivered before.
		list.performItemClick(null, 1, 1);
		// The chosen applicant reaches the browse screen as the user id in the extra id.
		Intent browse = awaitStarted(people, BrowsePersonActivity.class);
		assertEquals(other.id, browse.getIntExtra("id", 0));
	}

	@Test
	public void collectingTwiceTakesThePositionOutAgain() {
		Store.User me = loggedIn("13800000001", false);
		int jobId = id(job(hr("13900000001", "Acme"), "Java intern", 2));
		ProfessionDetailsActivity detail = detail(jobId);

		// The same button toggles: the first click adds a collect row and shows the collect toast,
		// and the second removes it and shows the uncollect toast.
		clickAndAwaitReload(detail, R.id.stuprodetails_collectRR);
		assertTrue(toastShows(R.id.stuprodetails_collect_toast));
		assertNotNull(server.store.first("collect", "job_id", jobId, "uid", me.id));

		clickAndAwaitReload(detail, R.id.stuprodetails_collectRR);
		assertTrue(toastShows(R.id.stuprodetails_ucollect_toast));
		// Filtering by uid alone checks that no collect row of this student is left for any
		// position.
		assertTrue(server.store.where("collect", "uid", me.id).isEmpty());
	}

	@Test
	public void deliveringTwiceIsRefused() {
		complete(loggedIn("13800000001", false));
		int jobId = id(job(hr("13900000001", "Acme"), "Java intern", 2));
		// Two detail screens of one position: the second still offers delivery after the first delivered.
		ProfessionDetailsActivity first = detail(jobId);
		ProfessionDetailsActivity second = detail(jobId);
		clickAndAwaitReload(first, R.id.stuprodetails_resumeRR);

		// The second screen still offers delivery, so this request goes out; the refusal toast and
		// the single delivery row show it is turned away.
		click(second, R.id.stuprodetails_resumeRR);
		awaitToast("您已投递过该职位");
		assertEquals(1, server.store.where("delivery", "job_id", jobId).size());
	}

	@Test
	public void anIncompleteResumeAsksBeforeDelivering() {
		// This student's résumé is not completed, so delivering opens a dialog instead, whose
		// bt_perfect button leads to the résumé menu.
		loggedIn("13800000001", false);
		ProfessionDetailsActivity detail = detail(id(job(hr("13900000001", "Acme"), "Java intern", 2)));
		click(detail, R.id.stuprodetails_resumeRR);
		clickInDialog(R.id.bt_perfect);
		awaitStarted(detail, PerfectInfoActivity.class);
		assertTrue(server.store.rows("delivery").isEmpty());
	}

	@Test
	public void anEmptyCommentIsNotStored() {
		loggedIn("13800000001", false);
		ProfessionDetailsActivity detail = detail(id(job(hr("13900000001", "Acme"), "Java intern", 2)));
		click(detail, R.id.stuprodetails_sayRR);
		// Spaces only: nothing is left after trimming, so no comment row is made and the count
		// stays (0).
		type(detail, R.id.stuprodetails_msg, "   ");
		clickAndAwaitReload(detail, R.id.stuprodetails_send);
		assertEquals("(0)", text(detail, R.id.tv_cmt_num));
		assertEquals(View.GONE, view(detail, R.id.stuprodetails_rrcomment).getVisibility());
		assertTrue(server.store.rows("workcmt").isEmpty());
	}
}
