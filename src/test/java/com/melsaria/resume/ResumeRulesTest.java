/*
 * Drives the student résumé editors and then checks what the server's store holds, using records
 * and stored from ResumeTestBase. Each test logs in a user with its own phone number and opens an
 * editor or list. It acts on the views and waits with await for the asynchronous loads and saves
 * to finish. Only then does it compare the shown text and the stored rows.
 */
package com.melsaria.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melsaria.R;
import com.melsaria.activity.stu.ModifyHeightActivity;
import com.melsaria.activity.stu.ModifyNameActivity;
import com.melsaria.activity.stu.ModifySkillActivity;
import com.melsaria.activity.stu.ModifySocialActivity;
import com.melsaria.activity.stu.ModifySocialUpdateActivity;
import com.melsaria.activity.stu.MyListActivity;
import com.melsaria.stubserver.Store;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the résumé edits rest on. */
public class ResumeRulesTest extends ResumeTestBase {

	@Test
	public void anEmptyNameClosesTheEditorWithoutSaving() {
		Store.User u = loggedIn("13800000811", false);
		MyListActivity list = start(MyListActivity.class, null);
		// Waiting for the header name shows the profile has loaded before the editor opens.
		// Without it, the later check that the name is unchanged could pass against a view that
		// was never filled.
		await("the header", () -> "Sam Student".equals(text(list, R.id.modify_tv_name)));
		// A name of spaces only counts as empty. The editor must finish with RESULT_CANCELED, and
		// neither the header nor real_name may change.
		ModifyNameActivity editor = edit(list, R.id.modify_rl_name, ModifyNameActivity.class, R.id.modifyname_et_name, "   ");
		assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
		assertEquals("Sam Student", text(list, R.id.modify_tv_name));
		assertEquals("Sam Student", stored(u, "real_name"));
	}

	@Test
	public void aHeightOutOfTheScreensRangeIsRefused() {
		Store.User u = loggedIn("13800000812", false);
		// The stored height and the intent extra both start at 170, so the final check shows that
		// the refused 300 was never written.
		u.f.put("height", "170");
		ModifyHeightActivity editor = start(ModifyHeightActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ModifyHeightActivity.class).putExtra("height", "170"));
		type(editor, R.id.modifyheight_et_heght, "300");
		click(editor, R.id.circle_right);
		assertEquals("身高不在规定范围内", ShadowToast.getTextOfLatestToast());
		// A refused height leaves the editor open for another try.
		assertFalse(editor.isFinishing());
		assertEquals("170", stored(u, "height"));
	}

	@Test
	public void aSwipedAwaySkillIsDeletedOnTheServer() {
		Store.User u = loggedIn("13800000813", false);
		// Rows are seeded under the store's lock, the same lock that records and stored read
		// under.
		synchronized (server.store) {
			server.store.insert("skill", "uid", u.id, "info", "Java", "level", "熟悉");
			server.store.insert("skill", "uid", u.id, "info", "Python", "level", "入门");
		}
		ModifySkillActivity skills = start(ModifySkillActivity.class, null);
		ListView rows = view(skills, R.id.modify_skill_list_view);
		await("the skills", () -> rows.getAdapter().getCount() == 2);
		// The row's second child holds its swipe menu, so clicking inside it needs no swipe
		// gesture.
		ViewGroup menu = (ViewGroup) ((ViewGroup) row(rows, 0)).getChildAt(1);
		menu.getChildAt(0).performClick(); // the row's delete button
		// The test waits on the server's rows rather than the adapter, because the deletion
		// reaches the store asynchronously. Java was row 0, so only Python may remain.
		await("the deletion", () -> records("skill", u).size() == 1);
		assertEquals("Python", records("skill", u).get(0).get("info"));
		assertEquals(1, rows.getAdapter().getCount());
	}

	@Test
	public void aPracticeIsUpdatedByItsIdInPlace() {
		Store.User u = loggedIn("13800000814", false);
		String id;
		synchronized (server.store) {
			// The generated id is kept to prove that the edit changes this row rather than adding
			// a new one.
			id = server.store.insert("practice", "uid", u.id, "title", "支教", "start_time", "2015-07", "end_time",
					"2015-08", "info", "山区小学").get("id");
		}
		ModifySocialActivity social = start(ModifySocialActivity.class, null);
		ListView rows = view(social, R.id.social_list_view);
		await("the practice", () -> rows.getAdapter().getCount() == 1);
		// Clicking the row's project field opens the update editor for that practice.
		row(rows, 0).findViewById(R.id.item_et_project).performClick();
		edit(social, ModifySocialUpdateActivity.class, e -> {
			type(e, R.id.modifysocial_et_project, "夏令营");
			click(e, R.id.circle_right);
		});

		List<Map<String, String>> stored = records("practice", u);
		// The check expects one row with the same id, the new title, and the untouched start_time
		// and info, which shows an in-place update of only the edited field.
		assertEquals(1, stored.size());
		assertEquals(id, stored.get(0).get("id"));
		assertEquals("夏令营", stored.get(0).get("title"));
		assertEquals("2015-07", stored.get(0).get("start_time"));
		assertEquals("山区小学", stored.get(0).get("info"));
		assertEquals("夏令营", text(row(rows, 0), R.id.item_et_project));
	}
}
