/*
 * Exercises the HR's own profile screen, the company card editor and the certification form
 * against the stub store: each edit is expected in the store's hr, company or proof rows, and the
 * card is then read back on a student's view of the company page. Wheel pop-ups are driven with
 * the wheel helper and list dialogs with pick, while values typed on separate editor screens come
 * back through edit. Certification first needs a complete card and checks the phone and QQ before
 * anything is stored.
 */
package com.melsaria.hrreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.melsaria.R;
import com.melsaria.activity.hr.CertificationActivity;
import com.melsaria.activity.hr.CompanyHomeActivity;
import com.melsaria.activity.hr.CompanyInfoActivity;
import com.melsaria.activity.hr.HrCompanyAddressActivity;
import com.melsaria.activity.hr.HrCompanyIndustryActivity;
import com.melsaria.activity.hr.HrCompanyNameActivity;
import com.melsaria.activity.hr.HrCompanyintrodctionActivity;
import com.melsaria.activity.hr.HrMyListActivity;
import com.melsaria.activity.hr.HrNameActivity;
import com.melsaria.activity.hr.HrPositionActivity;
import com.melsaria.activity.hr.HrQqActivity;
import com.melsaria.activity.hr.HrTelActivity;
import com.melsaria.widget.WheelView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The HR's own profile, the company card and the company's certification. */
public class HrCompanyTest extends HrReviewTestBase {

	/** Picks the wheel's item of a pop-up once its list has come, and confirms it with the pop-up's button. */
	private static void wheel(PopupWindow popup, int wheelId, int item, int buttonId) {
		// Wheel items arrive after the pop-up opens, so the adapter field is awaited before the
		// position is set.
		WheelView wheel = popup.getContentView().findViewById(wheelId);
		await("wheel items", () -> field(wheel, "adapter") != null);
		wheel.setCurrentItem(item);
		popup.getContentView().findViewById(buttonId).performClick();
		// Idling the main looper runs the work the click posted, so the caller sees the chosen
		// value at once.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void myHrProfile() throws Exception {
		hrOf("Road 1");
		HrMyListActivity me = start(HrMyListActivity.class, null);
		await("profile", () -> "Hana Recruiter".equals(text(me, R.id.hrmylist_tv_hrname)));
		assertEquals("Acme", text(me, R.id.hrmylist_tv_companyname));
		// Each editor uploads its value as it closes.
		edit(me, R.id.hrmylist_rl_hrname, HrNameActivity.class, R.id.hrname_et_name, "Lee");
		// The await reads the hr row, so it passes once the upload made on closing has reached the
		// store.
		await("name saved", () -> "Lee".equals(hr.get("real_name")));
		edit(me, R.id.hrmylist_rl_companyname, HrCompanyNameActivity.class, R.id.hrcompanyname_et_name, "Acme Asia");
		await("company saved", () -> "Acme Asia".equals(hr.get("enterprise")));
		edit(me, R.id.hrmylist_rl_hrposition, HrPositionActivity.class, R.id.hrposition_et_name, "Head of HR");
		// The position shows on screen at once, before its upload lands, hence the assert first
		// and then the await.
		assertEquals("Head of HR", text(me, R.id.hrmylist_tv_hrposition));
		await("place saved", () -> "Head of HR".equals(hr.get("place")));

		// The avatar: a picture from the gallery, cropped by the crop app, is uploaded.
		pickPicture(me, R.id.hrmylist_rl_headportrait);
		// The uploaded avatar's URL points at the stub server's /img/ path.
		await("avatar", () -> hr.get("face").startsWith(server.baseUrl() + "/img/"));
	}

	@Test
	public void theCompanyCard() throws Exception {
		// The card is incomplete with null, yet it already carries the company name Acme awaited
		// below.
		hrOf(null);
		CompanyInfoActivity card = start(CompanyInfoActivity.class, null);
		await("card", () -> "Acme".equals(text(card, R.id.companyinfo_ed_name)));
		edit(card, R.id.companyinfo_rl_name, HrCompanyNameActivity.class, R.id.hrcompanyname_et_name, "Acme Ltd");

		click(card, R.id.companyinfo_rl_industry);
		// The industry screen is driven inside the lambda: a first wheel picks the field, a second
		// its branch, and circle_right confirms both.
		edit(card, HrCompanyIndustryActivity.class, industry -> {
			click(industry, R.id.cindustry);
			wheel(popup(), R.id.city_country, 1, R.id.city_btn);
			assertEquals("金融", text(industry, R.id.cindustry));
			// The branch list loads for the chosen field, so classifys must be set before its
			// wheel opens.
			await("branches", () -> field(industry, "classifys") != null);
			click(industry, R.id.classify);
			// Branch 2 under 金融 is 保险, stored with industry_id 203.
			wheel(popup(), R.id.city_country, 2, R.id.city_btn);
			click(industry, R.id.circle_right);
		});
		assertEquals("保险", text(card, R.id.companyinfo_ed_industry));

		click(card, R.id.companyinfo_rl_nature);
		// pick stores the position plus one: nature 1 gives nature_id 2, scale 2 gives scale_id 3.
		pick(1);
		click(card, R.id.companyinfo_rl_scale);
		pick(2);
		click(card, R.id.companyinfo_rl_city);
		PopupWindow cities = popup();
		WheelView province = cities.getContentView().findViewById(R.id.country);
		// The first province's cities load with the pop-up; citymap is awaited before the province
		// wheel moves.
		await("cities of the first province", () -> field(card, "citymap") != null);
		province.setCurrentItem(2);
		// Moving to province 2, 广东, reloads its cities; province_city turning to 广州 marks the
		// reload as done before the city wheel is set.
		await("cities of 广东", () -> "广州".equals(field(card, "province_city")));
		// City 1 of 广东 is 深圳, saved with city_id 302; this companyinfo_btn is found in the
		// pop-up's content view, apart from the card's save button with the same id.
		wheel(cities, R.id.city, 1, R.id.companyinfo_btn);
		assertEquals("广东 深圳", text(card, R.id.companyinfo_ed_city));
		edit(card, R.id.companyinfo_rl_address, HrCompanyAddressActivity.class, R.id.hrcompanyaddress_et_address,
				"1 Bund Road");
		edit(card, R.id.companyinfo_rl_introduction, HrCompanyintrodctionActivity.class,
				R.id.briefintroduction_et_briefintroduction, "Insurance for students");
		// A logo is picked before saving; the saved logo is checked to point at the /img/ path.
		pickPicture(card, R.id.companyinfo_iv_head);
		click(card, R.id.companyinfo_btn);
		// Saving finishes the card screen, which is the signal awaited.
		await("saved", card::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		Map<String, String> company = server.store.first("company", "hr_id", hr.id);
		// Eight card fields are joined for one comparison; city keeps only the city name, while
		// the screen showed province and city.
		assertEquals("Acme Ltd|保险|203|2|3|深圳|302|1 Bund Road", company.get("enterprise") + "|" + company.get("industry")
				+ "|" + company.get("industry_id") + "|" + company.get("nature_id") + "|" + company.get("scale_id") + "|"
				+ company.get("city") + "|" + company.get("city_id") + "|" + company.get("address"));
		assertTrue(company.get("logo"), company.get("logo").startsWith(server.baseUrl() + "/img/"));

		// A student sees the card on the company's page.
		loggedIn("13800000002", false);
		// The page is addressed by the HR's id, and the introduction typed above shows in its
		// fragment.
		CompanyHomeActivity page = start(CompanyHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				CompanyHomeActivity.class).putExtra("hr_id", hr.id).putExtra("isParent", "0"));
		await("introduction", () -> "Insurance for students".equals(text(page.iFragmnet.getView(), R.id.comments_tv)));
	}

	/** The certification form, filled as its editors leave it. */
	private CertificationActivity certification(String tel, String qq) {
		CertificationActivity form = start(CertificationActivity.class, null);
		await("company name", () -> "Acme".equals(text(form, R.id.certification_name_val)));
		// Fields are typed straight into the form here, skipping the editor screens that
		// companyCertification goes through.
		type(form, R.id.certification_contact_val, "Hana");
		type(form, R.id.certification_tel_val, tel);
		type(form, R.id.certification_tel_qq, qq);
		type(form, R.id.certification_address, "Road 1");
		return form;
	}

	@Test
	public void closingTheCityWheelKeepsTheCardsCity() throws Exception {
		hrOf(null);
		// The card is seeded complete with city 深圳 and city_id 302, so the save has a prior city
		// to keep.
		server.store.insert("company", "hr_id", hr.id, "enterprise", "Acme", "logo", "0", "info", "We build things",
				"nature_id", "1", "scale_id", "2", "industry", "软件开发", "industry_id", "101", "city", "深圳",
				"city_id", "302", "address", "Road 1");
		CompanyInfoActivity card = start(CompanyInfoActivity.class, null);
		await("card", () -> "深圳".equals(text(card, R.id.companyinfo_ed_city)));
		click(card, R.id.companyinfo_rl_city);
		await("cities of the first province", () -> field(card, "citymap") != null);
		// The pop-up is dismissed without its confirm button being pressed.
		popup().dismiss();
		pickPicture(card, R.id.companyinfo_iv_head);
		click(card, R.id.companyinfo_btn);
		await("saved", card::isFinishing);
		// city_id stays 302 although the wheel had loaded the first province's cities.
		assertEquals("302", server.store.first("company", "hr_id", hr.id).get("city_id"));
	}

	@Test
	public void companyCertification() {
		hrOf("Road 1");
		CertificationActivity form = start(CertificationActivity.class, null);
		await("company name", () -> "Acme".equals(text(form, R.id.certification_name_val)));
		// Each value goes through its own editor screen here, unlike the certification helper.
		edit(form, R.id.rl_certification_contact, HrNameActivity.class, R.id.hrname_et_name, "Hana");
		edit(form, R.id.rl_certification_tel, HrTelActivity.class, R.id.hrtel_et_tel, "13912345678");
		edit(form, R.id.rl_certification_qq, HrQqActivity.class, R.id.hrqq_et_qq, "12345678");
		// The address editor is opened from the row with id rl_release_requirements on this form.
		edit(form, R.id.rl_release_requirements, HrCompanyAddressActivity.class, R.id.hrcompanyaddress_et_address,
				"Road 1");
		click(form, R.id.btn_sendInvitations);
		await("applied", form::isFinishing);
		assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
		// The contact editor opened from here does not change the HR's own name.
		assertEquals("Hana Recruiter", hr.get("real_name"));

		// Starting the form again shows the pending application: the button reads 正在申请认证 and is
		// disabled, and the phone is filled back in.
		CertificationActivity again = start(CertificationActivity.class, null);
		await("pending", () -> "正在申请认证".equals(text(again, R.id.btn_sendInvitations)));
		assertFalse(view(again, R.id.btn_sendInvitations).isEnabled());
		assertEquals("13912345678", text(again, R.id.certification_tel_val));
	}

	@Test
	public void certificationChecksPhoneAndQq() {
		hrOf("Road 1");
		// 1391234 has seven digits and is refused as a phone number; later a QQ with a leading 0
		// is refused.
		CertificationActivity form = certification("1391234", "12345678");
		click(form, R.id.btn_sendInvitations);
		// The phone is checked before the QQ, so the QQ error only comes once the phone passes.
		awaitToast("请输入正确的手机号");
		type(form, R.id.certification_tel_val, "13912345678");
		type(form, R.id.certification_tel_qq, "0123");
		click(form, R.id.btn_sendInvitations);
		awaitToast("请输入正确的QQ");
		// Neither refusal stores a proof row.
		assertTrue(server.store.rows("proof").isEmpty());
	}

	@Test
	public void certificationNeedsACompleteCard() {
		// A card without an address makes the form ask for it to be completed before applying.
		hrOf(null);
		CertificationActivity form = certification("13912345678", "12345678");
		click(form, R.id.btn_sendInvitations);
		clickInDialog(R.id.bt_ok);
		Intent card = awaitStarted(form, CompanyInfoActivity.class);
		// The card editor learns it was opened from certification through the isCertification
		// extra, unlike isPerfect from posting.
		assertEquals("isCertification", card.getStringExtra("isCertification"));
		assertTrue(server.store.rows("proof").isEmpty());
	}
}
