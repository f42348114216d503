/*
 * Follows a student from a position's detail to its company's page and through the page's four
 * tabs: introduction, positions, branches and comments. The head company and one branch are seeded
 * as two HR users whose company rows are linked by parent_id, and each of them posts one position.
 * The test then checks the branch page, the branch position's detail and a posted comment stored
 * against the head company.
 */
package com.melsaria.positions;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.activity.ProfessionDetailsActivity;
import com.melsaria.activity.hr.CompanyChildListActivity;
import com.melsaria.activity.hr.CompanyHomeActivity;
import com.melsaria.stubserver.Store;

import org.junit.Test;

public class CompanyPageTest extends PositionsTestBase {

	/**
	 * Tabs 0 to 2 pick the introduction, positions and branches fragments; any other index picks
	 * the comments fragment.
	 */
	private static <V extends View> V tabView(CompanyHomeActivity home, int tab, int id) {
		return find(tab == 0 ? home.iFragmnet : tab == 1 ? home.pFragmnet : tab == 2 ? home.bFragmnet : home.cFragmnet,
				id);
	}

	@Test
	public void companyPageWithPositionsBranchesAndComments() {
		Store.User me = loggedIn("13800000001", false);
		Store.User head = hr("13900000001", "Acme");
		server.store.insert("company", "hr_id", head.id, "enterprise", "Acme Group", "logo", "0", "info",
				"We build things", "nature_id", "1", "scale_id", "2", "industry", "IT", "industry_id", "3",
				"city", "Beijing", "city_id", "1", "address", "Road 1");
		Store.User south = hr("13900000002", "Acme South");
		server.store.insert("company", "hr_id", south.id, "parent_id", head.id, "enterprise", "Acme South",
				"logo", "0", "info", "", "nature_id", "1", "scale_id", "1", "industry", "IT", "industry_id", "3",
				"city", "Guangzhou", "city_id", "2", "address", "Road 2");
		int jobId = id(job(head, "Java intern", 2));
		int cook = id(job(south, "Cook", 1));

		ProfessionDetailsActivity detail = detail(jobId);
		// The detail must report isParent as "1", the head company having a branch, before the
		// company link is clicked.
		await("company kind", () -> "1".equals(field(detail, "isParent")));
		click(detail, R.id.stuprodetails_company);
		Intent intent = awaitStarted(detail, CompanyHomeActivity.class);
		// The company page is keyed by the head HR's user id, not by a company row id.
		assertEquals(head.id, intent.getIntExtra("hr_id", 0));
		CompanyHomeActivity home = start(CompanyHomeActivity.class, intent);
		assertEquals("Acme Group", text(home, R.id.company_name));
		await("introduction", () -> "We build things".equals(text(home.iFragmnet.getView(), R.id.comments_tv)));
		await("positions", () -> rows(tabView(home, 1, R.id.stuprofession_list)) == 1);

		click(home, R.id.tv_company_branch1);
		// One branch row is expected; the click that follows, at position 1, takes the first row
		// after the list header.
		await("branches", () -> rows(tabView(home, 2, R.id.stuprofession_list)) == 1);
		((ListView) tabView(home, 2, R.id.stuprofession_list)).performItemClick(null, 1, 1);
		CompanyChildListActivity branch = follow(home, CompanyChildListActivity.class);
		await("branch page", () -> "Acme South".equals(text(branch, R.id.companylist_name)));
		ListView branchJobs = view(branch, R.id.company_listview);
		await("branch positions", () -> rows(branchJobs) == 1);
		branchJobs.performItemClick(null, 1, 1);
		// The branch list opens the cook position, the only one the branch HR posted.
		assertEquals(cook, awaitStarted(branch, ProfessionDetailsActivity.class).getIntExtra("rpid", 0));

		click(home, R.id.tv_company_comments1);
		await("comments tab", () -> tabView(home, 3, R.id.publish_comment) != null);
		tabView(home, 3, R.id.publish_comment).performClick();
		((TextView) tabView(home, 3, R.id.company_edt_comments)).setText("Friendly people");
		tabView(home, 3, R.id.company_btn_send).performClick();
		await("comment shown", () -> ((ListView) tabView(home, 3, R.id.list_view)).getAdapter().getCount() == 1);
		// The comment row is filed under the head HR's id, with the student's id stored as a
		// string.
		assertEquals(String.valueOf(me.id), server.store.first("entcmt", "hr_id", head.id).get("uid"));
	}
}
