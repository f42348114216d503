/*
 * Covers the HR's list of posted jobs: reaching it from the Me tab, its per-type tabs and their
 * empty messages, the job's read-only page, closing and reopening a job, and editing one so the
 * change reaches a student's job search. Row actions go through rowAction, which confirms the
 * dialog for the actions that ask, and the all tab's list is read through allJobs, which waits for
 * an exact row count.
 */
package com.melsaria.hrjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melsaria.AppTestBase;
import com.melsaria.R;
import com.melsaria.activity.hr.HrJobTitleActivity;
import com.melsaria.activity.hr.HrMainActivity;
import com.melsaria.activity.hr.RecruitmentInfoActivity;
import com.melsaria.activity.hr.RecruitmentLookActivity;
import com.melsaria.activity.hr.RecruitmentModifyActivity;
import com.melsaria.activity.stu.ProfessionFindActivity;
import com.melsaria.base.BaseFragment;
import com.melsaria.fragment.hr.homefargment.HrMeFragment;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RecruitmentInfoTest extends AppTestBase {

	/** The list of the "all" tab, once it shows the given number of jobs. */
	private static ListView allJobs(RecruitmentInfoActivity info, int count) {
		// The activity keeps its tab fragments in a list field; index 0 is the all tab, and the
		// tests use 2 for part-time and 3 for campus.
		List<BaseFragment> tabs = field(info, "fragments");
		// Waits for exactly count rows, not at least, so a list of another size keeps the wait
		// going.
		await("jobs", () -> rows(find(tabs.get(0), R.id.lv_recruitment_all)) == count);
		return find(tabs.get(0), R.id.lv_recruitment_all);
	}

	/** Clicks an action of a job's row; one that asks first is confirmed. */
	private static void rowAction(ListView list, int id) {
		row(list, 0).findViewById(id).performClick();
		// Only cancel and start ask for confirmation; other actions such as modify act on the
		// click alone, so no dialog is clicked for them.
		if (id == R.id.ll_recruitment_cancel || id == R.id.ll_recruitment_start) {
			clickInDialog(R.id.bt_quit);
		}
	}

	/**
	 * Starts the list screen directly, without going through the Me tab, with no intent extras.
	 */
	private RecruitmentInfoActivity info() {
		return start(RecruitmentInfoActivity.class, null);
	}

	@Test
	public void managePostedJobsFromTheMeTab() {
		hrOf("Road 1");
		Map<String, String> job = job(hr, "Java intern", 2);
		// The delivery makes the row's résumé count 1 and leaves a résumé unread for the Me tab's
		// marker.
		deliver(student("13800000002", "Sam Student"), job.get("id"));
		HrMainActivity main = start(HrMainActivity.class, null);
		click(main, R.id.rl_me);
		HrMeFragment me = field(main, "meFragment");
		// roll/resum: a résumé not read yet marks the recruitment row.
		await("new résumé", () -> find(me, R.id.tv_recruitmentInfo_not) != null
				&& find(me, R.id.tv_recruitmentInfo_not).getVisibility() == View.VISIBLE);
		await("profile", () -> "Hana Recruiter".equals(text(me.getView(), R.id.hr_me_name)));
		find(me, R.id.rl_me_recruitmentInfo).performClick();
		RecruitmentInfoActivity info = follow(main, RecruitmentInfoActivity.class);

		View row = row(allJobs(info, 1), 0);
		// Four row fields are joined with | and checked at once: title, type label, zero views and
		// one delivery.
		assertEquals("Java intern|实习|浏览0次|1", text(row, R.id.tv_recruitment_person) + "|" + text(row, R.id.label_type)
				+ "|" + text(row, R.id.views_num) + "|" + text(row, R.id.recruitment_num));
		assertEquals(shownTime(job.get("add_time")), text(row, R.id.tv_recruitment_time));
		List<BaseFragment> tabs = field(info, "fragments");
		// The all tab's empty view stays hidden while it has a row.
		assertFalse(find(tabs.get(0), R.id.no_info_view).isShown());
		// Only an internship was posted: the part-time and campus tabs are empty, each naming its own type.
		click(info, R.id.tv_recruitment_parttime);
		await("empty part-time tab", () -> find(tabs.get(2), R.id.no_info_view) != null
				&& find(tabs.get(2), R.id.no_info_view).isShown());
		assertEquals("您还没有发布过有关兼职的职位", text(tabs.get(2).getView(), R.id.no_info_view));
		click(info, R.id.tv_recruitment_schoolrecruit);
		await("empty campus tab", () -> find(tabs.get(3), R.id.no_info_view) != null
				&& find(tabs.get(3), R.id.no_info_view).isShown());
		assertEquals("您还没有发布过有关校招的职位", text(tabs.get(3).getView(), R.id.no_info_view));
		// The row captured before the tab switches is still clicked after the other tabs were
		// shown.
		row.findViewById(R.id.ll_recruitment_look).performClick();
		RecruitmentLookActivity look = follow(info, RecruitmentLookActivity.class);
		await("job", () -> "Java intern".equals(text(look, R.id.job_name)));
		// Salary, degree and company come from the job and the card; the address is the card's
		// Road 1 given to hrOf.
		assertEquals("3000-5000元|本科|Acme|Road 1", text(look, R.id.look_monthlysalary_val) + "|"
				+ text(look, R.id.look_minimumdegree_val) + "|" + text(look, R.id.company_name) + "|"
				+ text(look, R.id.look_address_string));
	}

	@Test
	public void closeAJobThenReopenIt() {
		hrOf("Road 1");
		Map<String, String> job = job(hr, "Java intern", 2);
		RecruitmentInfoActivity info = info();
		ListView list = allJobs(info, 1);

		// Closed from the job's own page: it hands the row back to the list, which closes it.
		row(list, 0).findViewById(R.id.ll_recruitment_look).performClick();
		// edit runs the lambda on the started look screen; bt_quit is the confirming button, as in
		// rowAction.
		edit(info, RecruitmentLookActivity.class, look -> {
			click(look, R.id.rl_look_cancel_bottom);
			clickInDialog(R.id.bt_quit);
		});
		// The await reads is_open from the job map itself, so it expects the store's row to
		// change, and the row must also show start instead of cancel.
		await("closed", () -> "0".equals(job.get("is_open"))
				&& row(list, 0).findViewById(R.id.ll_recruitment_start).getVisibility() == View.VISIBLE);

		// Reopening asks for the same confirmation, which rowAction supplies.
		rowAction(list, R.id.ll_recruitment_start);
		await("reopened", () -> "1".equals(job.get("is_open"))
				&& row(list, 0).findViewById(R.id.ll_recruitment_cancel).getVisibility() == View.VISIBLE);
	}

	@Test
	public void anEditShowsInTheStudentsSearch() {
		hrOf("Road 1");
		job(hr, "Java intern", 2);
		RecruitmentInfoActivity info = info();
		// Modify asks nothing, so rowAction only clicks it.
		rowAction(allJobs(info, 1), R.id.ll_recruitment_modify);
		edit(info, RecruitmentModifyActivity.class, modify -> {
			// The wait makes sure the job has loaded into the form before its name is changed.
			await("job", () -> "Java intern".equals(text(modify, R.id.release_name_val)));
			edit(modify, R.id.rl_release_name, HrJobTitleActivity.class, R.id.hrtitle_et_name, "Kotlin intern");
			click(modify, R.id.btn_sendInvitations);
		});
		// allJobs is called inside the condition, so each check reads the list again until its
		// single row carries the new title.
		await("list reloaded", () -> "Kotlin intern".equals(text(row(allJobs(info, 1), 0), R.id.tv_recruitment_person)));

		// Switches the session to a student; the false flag is a non-HR login, as the true one
		// opens the HR home in AccountTest.
		loggedIn("13800000001", false);
		Intent search = new Intent(RuntimeEnvironment.getApplication(), ProfessionFindActivity.class);
		// The search term is lower case while the title is Kotlin intern, so the single match
		// needs a search that ignores case.
		search.putExtra("find_ed", "kotlin");
		ProfessionFindActivity find = start(ProfessionFindActivity.class, search);
		// allFragmnet is the activity's public field for its all tab.
		await("found", () -> rows(find(find.allFragmnet, R.id.stuprofind_alllist)) == 1);
	}
}
