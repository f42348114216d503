/*
 * Covers the student's position search: the history screen, the result screen with its all,
 * part-time, internship and campus tabs, and the job-category list. Searches are typed through
 * search(), which fires the field's search action the way the keyboard would. Result lists are
 * read from the fragments the result screen exposes. Two tests start the result screen with
 * find_ed holding a word that contains + or &, to check that the stub server receives the whole
 * word.
 */
package com.melsaria.positions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melsaria.R;
import com.melsaria.activity.ProfessionDetailsActivity;
import com.melsaria.activity.stu.JobClassActivity;
import com.melsaria.activity.stu.MainActivity;
import com.melsaria.activity.stu.ProfessionFindActivity;
import com.melsaria.activity.stu.ProfessionFindHistoryActivity;
import com.melsaria.stubserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PositionSearchTest extends PositionsTestBase {

	/** The home screen's search field opens the history screen with id 0. */
	private static ProfessionFindHistoryActivity history() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfessionFindHistoryActivity.class);
		intent.putExtra("id", 0);
		return start(ProfessionFindHistoryActivity.class, intent);
	}

	private static void search(android.app.Activity screen, int field, String word) {
		EditText edit = view(screen, field);
		// The user taps the field first (Robolectric keeps the focused view in its shadow).
		edit.requestFocus();
		shadowOf(screen).setCurrentFocus(edit);
		edit.setText(word);
		// IME_ACTION_SEARCH runs the field's editor-action listener as the keyboard's search key
		// would, and that starts the search.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void searchByWordSplitsResultsByTypeAndOpensAPosition() {
		loggedIn("13800000001", false);
		Store.User hr = hr("13900000001", "Acme");
		// Two of the three titles contain java regardless of case, so the all tab should list two
		// and the cook should match nothing.
		job(hr, "Java part-time", 1);
		int intern = id(job(hr, "Java intern", 2));
		job(hr, "Cook", 3);

		// The search field of the home's positions tab opens the history screen.
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.rl_profession);
		// The positions fragment is taken by the field name professionFragment once its tab has
		// been clicked.
		Fragment positions = field(main, "professionFragment");
		await("positions tab", () -> positions.getView() != null);
		positions.getView().findViewById(R.id.stuprofession_keyfind).performClick();
		ProfessionFindHistoryActivity history = follow(main, ProfessionFindHistoryActivity.class);
		search(history, R.id.stuprofindhis_etfind, "java");
		ProfessionFindActivity find = follow(history, ProfessionFindActivity.class);
		// The all tab holds both matches; the part-time and internship tabs hold one each.
		await("results", () -> rows(find(find.allFragmnet, R.id.stuprofind_alllist)) == 2);
		await("part-time tab", () -> rows(find(find.partFragmnet, R.id.stuprofind_partlist)) == 1);
		click(find, R.id.stuprofind_practice);
		await("internship tab", () -> rows(find(find.practiceFragmnet, R.id.stuprofind_practicelist)) == 1);
		click(find, R.id.stuprofind_school);
		await("campus tab", () -> find.schoolFragmnet.getView() != null);
		// No campus position matches, so that tab shows its no_delivery view.
		assertEquals(View.VISIBLE, find.schoolFragmnet.getView().findViewById(R.id.no_delivery).getVisibility());

		// The newest position comes first; a row (after the list header) opens its detail.
		ListView all = find(find.allFragmnet, R.id.stuprofind_alllist);
		all.performItemClick(null, 1, 1);
		// The intern position was posted after the part-time one, so it is the newest and fills
		// the first row.
		assertEquals(intern, awaitStarted(find, ProfessionDetailsActivity.class).getIntExtra("rpid", 0));

		// The word is kept in the search history.
		ListView kept = view(history(), R.id.stuprofindhis_list);
		// A fresh history screen lists the one word just searched.
		assertEquals(1, kept.getAdapter().getCount());
	}

	@Test
	public void aSearchListsOnlyMatchesAndShowsTheEmptyViewForNone() {
		loggedIn("13800000001", false);
		Store.User hr = hr("13900000001", "Acme");
		job(hr, "Java intern", 2);
		// Only this title contains C++, so the single result must be this position.
		int cpp = id(job(hr, "C++ developer", 2));
		// The "+" of the word reaches the server as itself, not as a space.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfessionFindActivity.class);
		intent.putExtra("find_ed", "C++");
		ProfessionFindActivity find = start(ProfessionFindActivity.class, intent);
		await("results", () -> rows(find(find.allFragmnet, R.id.stuprofind_alllist)) == 1);
		((ListView) find(find.allFragmnet, R.id.stuprofind_alllist)).performItemClick(null, 1, 1);
		assertEquals(cpp, awaitStarted(find, ProfessionDetailsActivity.class).getIntExtra("rpid", 0));

		// A second search from the result screen's own field replaces the results, and nothing
		// matches astronaut.
		search(find, R.id.stuprofind_keyfind, "astronaut");
		View empty = find.allFragmnet.getView().findViewById(R.id.no_delivery);
		await("empty view", () -> empty.getVisibility() == View.VISIBLE);
		// With no matches the list is hidden while the empty view shows.
		assertEquals(View.GONE, find(find.allFragmnet, R.id.stuprofind_alllist).getVisibility());
	}

	@Test
	public void aWordWithAnAmpersandIsSearchedWhole() {
		loggedIn("13800000001", false);
		Store.User hr = hr("13900000001", "Acme");
		job(hr, "R&D engineer", 2);
		// Rust developer also contains R, so a search cut short at the ampersand would list both
		// positions.
		job(hr, "Rust developer", 2);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfessionFindActivity.class);
		intent.putExtra("find_ed", "R&D");
		ProfessionFindActivity find = start(ProfessionFindActivity.class, intent);
		// Unencoded, "&D" would become a parameter of its own and the server would search for "R".
		await("results", () -> rows(find(find.allFragmnet, R.id.stuprofind_alllist)) > 0);
		// Waiting for any row first and then asserting exactly one separates a whole-word search
		// from one cut at the ampersand.
		assertEquals(1, rows(find(find.allFragmnet, R.id.stuprofind_alllist)));
	}

	@Test
	public void jobCategoriesOpenTheRegionWheel() {
		loggedIn("13800000001", false);
		ProfessionFindHistoryActivity history = history();
		click(history, R.id.job_class);
		JobClassActivity classes = follow(history, JobClassActivity.class);
		assertEquals(10, ((ListView) view(classes, R.id.job_class_list)).getAdapter().getCount());

		click(classes, R.id.job_calss_first);
		PopupWindow popup = popup();
		assertTrue(popup.isShowing());
		// Opening the pop-up dims the window to 0.4 alpha, and job_btn restores it to 1.0; 0.01 is
		// the float tolerance.
		assertEquals(0.4f, classes.getWindow().getAttributes().alpha, 0.01f);
		popup.getContentView().findViewById(R.id.job_btn).performClick();
		assertTrue(!popup.isShowing());
		assertEquals(1.0f, classes.getWindow().getAttributes().alpha, 0.01f);
	}
}
