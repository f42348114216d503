/*
 * Walks a logged-in student through each résumé editor: header, basic data, education, social
 * practice, skills, honours and self-introduction. Each test edits through the app's screens and
 * waits for the stub server's copy with stored() or records(). It then opens a fresh screen to
 * show that the value comes back from the server and not from the edited view. Dates are chosen
 * with pickDate's zero-based month, so the stored and displayed months are one higher than the
 * argument.
 */
package com.melsaria.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.melsaria.R;
import com.melsaria.activity.stu.ModifyBasicDataActivity;
import com.melsaria.activity.stu.ModifyBirthDateActivity;
import com.melsaria.activity.stu.ModifyCollActivity;
import com.melsaria.activity.stu.ModifyEducationBackgroundActivity;
import com.melsaria.activity.stu.ModifyHeightActivity;
import com.melsaria.activity.stu.ModifyHonorActivity;
import com.melsaria.activity.stu.ModifyLanguageActivity;
import com.melsaria.activity.stu.ModifyLanguageUpActivity;
import com.melsaria.activity.stu.ModifyNameActivity;
import com.melsaria.activity.stu.ModifySchoolActivity;
import com.melsaria.activity.stu.ModifySelfIntroductionActivity;
import com.melsaria.activity.stu.ModifySexActivity;
import com.melsaria.activity.stu.ModifySkillActivity;
import com.melsaria.activity.stu.ModifySocialActivity;
import com.melsaria.activity.stu.MyListActivity;
import com.melsaria.activity.stu.PerfectInfoActivity;
import com.melsaria.stubserver.Store;

import org.junit.Test;

/** A student edits each part of the résumé; the server keeps it and the screen shows it again. */
public class ResumeEditTest extends ResumeTestBase {

	@Test
	public void theHeaderTakesANameALanguageAndAnAvatar() throws Exception {
		Store.User u = loggedIn("13800000801", false);
		// The language is stored before the list opens, so the language editor starts with one
		// entry.
		u.f.put("language", "英语");
		MyListActivity list = follow(meTab(R.id.studentcenter_rl), MyListActivity.class);
		// The header must have loaded from the server before the edits begin.
		await("the header", () -> "Sam Student".equals(text(list, R.id.modify_tv_name)));
		pickPicture(list, R.id.modify_rl_headportrait);
		// The upload completes some time after the pick, so the stored face URL is polled instead
		// of asserted right away.
		await("the avatar upload", () -> stored(u, "face").startsWith(server.baseUrl() + "/img/"));

		edit(list, R.id.modify_rl_name, ModifyNameActivity.class, R.id.modifyname_et_name, "李雷");
		click(list, R.id.modify_rl_language);
		edit(list, ModifyLanguageActivity.class, e -> {
			ListView languages = view(e, R.id.modify_language_list);
			await("the stored language", () -> languages.getAdapter().getCount() == 1);
			// Tapping the stored language opens its editor, where the new value replaces it;
			// rl_back then leaves the language list.
			languages.performItemClick(row(languages, 0), 0, 0);
			edit(e, ModifyLanguageUpActivity.class, up -> {
				type(up, R.id.modifylanguage_edtext_add, "日语");
				click(up, R.id.circle_right);
			});
			click(e, R.id.rl_back);
		});
		// The list header already shows the language chosen in the nested editor once the editors
		// close.
		assertEquals("日语", text(list, R.id.modify_tv_language));

		// A fresh MyListActivity must read both values back from the server.
		MyListActivity again = start(MyListActivity.class, null);
		await("the stored header", () -> "李雷".equals(text(again, R.id.modify_tv_name)));
		assertEquals("日语", text(again, R.id.modify_tv_language));
	}

	@Test
	public void basicDataTakesSexHeightAndBirthDate() {
		loggedIn("13800000802", false);
		PerfectInfoActivity menu = follow(meTab(R.id.studentcenter_rl_lanqiao), PerfectInfoActivity.class);
		click(menu, R.id.modify_rl_basicdata);
		ModifyBasicDataActivity basic = follow(menu, ModifyBasicDataActivity.class);
		// An empty birth date means the data has not loaded yet.
		await("the basic data", () -> !text(basic, R.id.modifybasicdata_tv_birthbate).isEmpty());

		click(basic, R.id.modifybasicdata_rl_sex);
		edit(basic, ModifySexActivity.class, e -> {
			// The woman option comes back below as 女.
			click(e, R.id.modifysex_rl_woman);
			click(e, R.id.circle_right);
		});
		edit(basic, R.id.modifybasicdata_rl_height, ModifyHeightActivity.class, R.id.modifyheight_et_heght, "175");
		click(basic, R.id.modifybasicdata_rl_birthbate);
		edit(basic, ModifyBirthDateActivity.class, e -> {
			click(e, R.id.modifybirthbate_tv_birthbate);
			// Month 2 is March when counted from zero, shown below as 2000年03月05日.
			pickDate(2000, 2, 5);
			click(e, R.id.circle_right);
		});
		assertEquals("175", text(basic, R.id.modifybasicdata_tv_height));
		// A second edit starts from the height shown and saves it as it is.
		click(basic, R.id.modifybasicdata_rl_height);
		edit(basic, ModifyHeightActivity.class, e -> click(e, R.id.circle_right));
		assertEquals("175", text(basic, R.id.modifybasicdata_tv_height));

		// A fresh screen rereads all three values from the server.
		ModifyBasicDataActivity again = start(ModifyBasicDataActivity.class, null);
		await("the stored basic data", () -> "175".equals(text(again, R.id.modifybasicdata_tv_height)));
		assertEquals("女", text(again, R.id.modifybasicdata_tv_sex));
		assertEquals("2000年03月05日", text(again, R.id.modifybasicdata_tv_birthbate));
	}

	@Test
	public void educationShowsTheSectionsOfTheRankAndKeepsEachField() {
		Store.User u = loggedIn("13800000803", false);
		// With rank 3 the screen shows the college section and hides the graduate section.
		u.f.put("rank", "3"); // 本科
		ModifyEducationBackgroundActivity edu = start(ModifyEducationBackgroundActivity.class, null);
		await("the rank's sections", () -> view(edu, R.id.college).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, view(edu, R.id.graduate).getVisibility());

		edit(edu, R.id.education_rl_usy_professional, ModifyCollActivity.class, R.id.modifyprofessiona_et_professiona,
				"软件工程");
		edit(edu, R.id.education_rl_shh_seniorhigh, ModifySchoolActivity.class, R.id.school_et_school, "北京四中");
		click(edu, R.id.education_rl_usy_starttime);
		// Month 8 is September, stored as 2012-09 and shown as 2012年9月.
		pickDate(2012, 8, 1);
		// Two teach records result from the two sections edited, and the first must hold the start
		// month.
		await("the start month", () -> records("teach", u).size() == 2
				&& "2012-09".equals(records("teach", u).get(0).get("start_time")));

		ModifyEducationBackgroundActivity again = start(ModifyEducationBackgroundActivity.class, null);
		await("the stored education", () -> "软件工程".equals(text(again, R.id.education_tv_usy_professional)));
		assertEquals("2012年9月", text(again, R.id.education_tv_usy_starttime));
		assertEquals("北京四中", text(again, R.id.education_tv_shh_seniorhigh));
	}

	@Test
	public void aSocialPracticeIsAddedWhole() {
		Store.User u = loggedIn("13800000804", false);
		ModifySocialActivity social = start(ModifySocialActivity.class, null);
		// The add form appears only after the screen has loaded, so typing waits for its project
		// field.
		await("the practice form", () -> social.findViewById(R.id.item_et_project) != null);
		type(social, R.id.item_et_project, "支教");
		type(social, R.id.item_et_explain, "山区小学");
		click(social, R.id.item_tv_start);
		pickDate(2015, 6, 1);
		click(social, R.id.item_tv_finish);
		pickDate(2015, 7, 1);
		// Leaving with rl_back saves the filled form as one practice record.
		click(social, R.id.rl_back);
		await("the practice", () -> records("practice", u).size() == 1);

		ModifySocialActivity again = start(ModifySocialActivity.class, null);
		ListView rows = view(again, R.id.social_list_view);
		await("the stored practice", () -> rows.getAdapter().getCount() == 1);
		assertEquals("支教", text(row(rows, 0), R.id.item_et_project));
		// Months 6 and 7 given to pickDate show as 7月 and 8月.
		assertEquals("2015年7月", text(row(rows, 0), R.id.item_tv_start));
		assertEquals("2015年8月", text(row(rows, 0), R.id.item_tv_finish));
	}

	@Test
	public void aSkillIsAddedWithItsLevel() {
		Store.User u = loggedIn("13800000805", false);
		ModifySkillActivity skills = start(ModifySkillActivity.class, null);
		await("the skill form", () -> skills.findViewById(R.id.modifyskill_et_name_add) != null);
		type(skills, R.id.modifyskill_et_name_add, "Java");
		click(skills, R.id.modifyskill_lv_skilled_add_1);
		pick(2); // 精通
		click(skills, R.id.rl_back);
		// The screen finishing marks the save as done before the stored level is read.
		await("the skill saved", skills::isFinishing);
		assertEquals("精通", records("skill", u).get(0).get("level"));

		ModifySkillActivity again = start(ModifySkillActivity.class, null);
		ListView rows = view(again, R.id.modify_skill_list_view);
		await("the stored skill", () -> rows.getAdapter().getCount() == 1);
		assertEquals("Java", text(row(rows, 0), R.id.modifyskill_et_name));
		assertEquals("精通", text(row(rows, 0), R.id.modifyskill_tv_skilled));
		// A tap on the add form below the rows opens no editor.
		click(again, R.id.modifyhonor_btn_add);
		rows.performItemClick(null, 1, 1);
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void anHonourIsAddedWithItsMonth() {
		Store.User u = loggedIn("13800000806", false);
		ModifyHonorActivity honours = start(ModifyHonorActivity.class, null);
		await("the honour form", () -> honours.findViewById(R.id.modifyhonor_ed_awards_new) != null);
		type(honours, R.id.modifyhonor_ed_awards_new, "三好学生");
		click(honours, R.id.modifyhonor_rl_time_new);
		pickDate(2016, 0, 1);
		click(honours, R.id.rl_back);
		await("the honour saved", honours::isFinishing);
		// Month 0 is January, stored as 2016-01 and shown as 2016年1月.
		assertEquals("2016-01", records("honor", u).get(0).get("h_time"));

		ModifyHonorActivity again = start(ModifyHonorActivity.class, null);
		ListView rows = view(again, R.id.modify_honor_list_view);
		await("the stored honour", () -> rows.getAdapter().getCount() == 1);
		assertEquals("三好学生", text(row(rows, 0), R.id.modifyhonor_ed_awards));
		assertEquals("2016年1月", text(row(rows, 0), R.id.modifyhonor_tv_time));
	}

	@Test
	public void theSelfIntroductionAndInterestsAreSavedInTurn() {
		Store.User u = loggedIn("13800000807", false);
		// An old introduction is stored first, so the screen must show it before the new text is
		// typed.
		u.f.put("info", "旧的介绍");
		ModifySelfIntroductionActivity intro = start(ModifySelfIntroductionActivity.class, null);
		await("the stored introduction", () -> "旧的介绍".equals(text(intro, R.id.modifyheight_et_introduction)));
		type(intro, R.id.modifyheight_et_introduction, "爱编程的学生");
		type(intro, R.id.modifyheight_et_interest, "篮球");
		// One button saves both the introduction and the interests, and the screen finishing marks
		// both as saved.
		click(intro, R.id.introduction_btn1);
		await("both saved", intro::isFinishing);

		ModifySelfIntroductionActivity again = start(ModifySelfIntroductionActivity.class, null);
		await("the new introduction", () -> "爱编程的学生".equals(text(again, R.id.modifyheight_et_introduction)));
		assertEquals("篮球", text(again, R.id.modifyheight_et_interest));
	}
}
