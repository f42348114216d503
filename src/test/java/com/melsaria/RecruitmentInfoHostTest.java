package com.melsaria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaria.activity.hr.InterviewDemandActivity;
import com.melsaria.activity.hr.RecruitmentInfoActivity;
import com.melsaria.activity.hr.RecruitmentLookActivity;
import com.melsaria.adapter.hr.RecruitmentAllAdapter;
import com.melsaria.stubserver.Store;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The screens hosting other screens' results: the HR's job list and the interview requirement editor. */
public class RecruitmentInfoHostTest extends AppTestBase {

	private static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	@Test
	public void closingAJobFromItsDetailsReachesTheShownPageAndClosesItOnTheServer() {
		Store.User hr = loggedIn("13800000001", true);
		Map<String, String> job = server.store.insert("job", "hr_id", hr.id, "is_open", "1", "isessence", "0",
				"job_name", "Java intern", "tag_id", "1", "education_id", "1", "salary_id", "1", "address", "Beijing",
				"info", "Java");
		RecruitmentInfoActivity info = start(RecruitmentInfoActivity.class, null);
		final ListView list = view(info, R.id.lv_recruitment_all);
		await("the posted job", () -> rows(list) != null && rows(list).getCount() == 1);
		RecruitmentAllAdapter adapter = (RecruitmentAllAdapter) rows(list);
		View row = adapter.getView(0, null, list);
		assertEquals("Java intern", ((TextView) row.findViewById(R.id.tv_recruitment_person)).getText().toString());

		// The row starts the details from the top activity, so their result comes back to this host.
		row.findViewById(R.id.ll_recruitment_look).performClick();
		ShadowActivity.IntentForResult look = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(RecruitmentLookActivity.class.getName(), look.intent.getComponent().getClassName());
		assertEquals(3333, look.requestCode);
		shadowOf(info).receiveResult(look.intent, Activity.RESULT_OK, new Intent().putExtra("position", 0));
		await("the job closed on the server", () -> "0".equals(job.get("is_open")));
	}

	@Test
	public void theRequirementEditorReturnsTheTrimmedTextForRequest1120() {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), InterviewDemandActivity.class)
				.putExtra("oldName", "Bring a CV");
		InterviewDemandActivity demand = start(InterviewDemandActivity.class, intent);
		assertEquals("Bring a CV", ((TextView) view(demand, R.id.demand_et_time)).getText().toString());
		type(demand, R.id.demand_et_time, "  Bring a CV and a laptop ");
		click(demand, R.id.circle_right);
		assertEquals(Activity.RESULT_OK, shadowOf(demand).getResultCode());
		assertEquals("Bring a CV and a laptop", shadowOf(demand).getResultIntent().getStringExtra("realdemand"));
	}
}
