package com.melsaria.stubserver;

import static com.melsaria.stubserver.Rows.*;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Endpoints of the replacement server for HR review, interviews, profile, company card and
 * certification (hr/sendinterview, demandlist, interviewlist, sethrdetail, proof, applyproof,
 * user/indu).
 * <p>
 * An invitation is an interview record (job_id, suid, hr_id, intertime as yyyy-MM-dd HH:mm,
 * address, info), one per student and job; sending it marks the student's delivery is_interview
 * "1" and leaves the invitation in the student's station mail from the HR. The company card is the
 * HR's company record (hr_id, enterprise, logo, info, nature_id, scale_id, industry, industry_id,
 * city, city_id, address), read by ent&amp;m=detail. A certification application is a proof record
 * (hr_id, enterprise, person, mobile, qq, address, status "0" pending, "1" approved, "2"
 * rejected). Industries come from data/industries.tsv (id, pid, industry_name; pid 0 = top level),
 * cities from data/cities.tsv.
 */
final class HrReviewApi {
	/** The ids of ListOfUtils' company natures (1-7) and scales (1-6). */
	private static final int NATURES = 7;
	private static final int SCALES = 6;
	/** The checks CertificationActivity applies before it sends, kept here too. */
	private static final String MOBILE = "^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$";
	private static final String QQ = "[1-9][0-9]{5,11}";

	private HrReviewApi() {
	}

	static void register(StubServer s) {
		s.route("hr", "sendinterview", HrReviewApi::sendInterview);
		s.route("hr", "demandlist", HrReviewApi::demandList);
		s.route("hr", "interviewlist", HrReviewApi::interviewList);
		s.route("hr", "sethrdetail", HrReviewApi::setCompany);
		s.route("hr", "proof", HrReviewApi::proof);
		s.route("hr", "applyproof", HrReviewApi::applyProof);
		s.route("user", "indu", HrReviewApi::industries);
	}

	/** Invites a student who delivered to one of the HR's jobs, once per student and job. */
	static Object sendInterview(Req req) {
		Store.User me = req.user();
		Store st = req.store;
		Map<String, String> job = st.first("job", "id", req.str("did"));
		if (job == null || !String.valueOf(me.id).equals(job.get("hr_id"))) {
			return Req.result("404", "职位不存在");
		}
		Map<String, String> delivery = st.first("delivery", "job_id", job.get("id"), "uid", req.str("suid"));
		if (delivery == null) {
			return Req.result("404", "该学生没有投递此职位");
		}
		if (st.first("interview", "job_id", job.get("id"), "suid", req.str("suid")) != null) {
			return Req.result("908", "已向该学生发送过面试邀请");
		}
		if (req.str("intertime").isEmpty()) {
			return Req.result("906", "面试时间不能为空");
		}
		String time = dateTime(req.str("intertime"));
		if (time == null) {
			return Req.result("906", "面试时间格式不正确");
		}
		if (req.str("address").isEmpty() || req.str("info").isEmpty()) {
			return Req.result("906", "面试地点和面试需求不能为空");
		}
		Map<String, String> interview = st.insert("interview", "job_id", job.get("id"), "suid", req.str("suid"),
				"hr_id", me.id, "intertime", time, "address", req.str("address"), "info", req.str("info"));
		delivery.put("is_interview", "1");
		st.insert("message", "from_id", me.id, "to_id", req.str("suid"), "message", "面试邀请：" + job.get("job_name")
				+ "，时间 " + time + "，地点 " + req.str("address") + "，要求 " + req.str("info"), "is_read", "0");
		return Req.ok(interview.get("id"));
	}

	/** The HR's jobs with invitations sent, latest invitation first, with their count. */
	static Object demandList(Req req) {
		Store.User me = req.user();
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (Map<String, String> i : newestFirst(req.store.where("interview", "hr_id", me.id))) {
			Integer n = counts.get(i.get("job_id"));
			counts.put(i.get("job_id"), n == null ? 1 : n + 1);
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			Map<String, String> job = req.store.first("job", "id", e.getKey());
			rows.add(Req.map("id", e.getKey(), "job_name", job == null ? "" : str(job.get("job_name")), "interview",
					String.valueOf(e.getValue())));
		}
		return page(rows, req.num("p"));
	}

	/** The students invited for one of the HR's jobs (did), latest first. */
	static Object interviewList(Req req) {
		Store.User me = req.user();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, String> i : page(newestFirst(req.store.where("interview", "hr_id", me.id, "job_id",
				req.str("did"))), req.num("p"))) {
			Store.User u = req.store.users.get(num(i.get("suid")));
			if (u == null) {
				continue;
			}
			rows.add(Req.map("id", String.valueOf(u.id), "username", u.mobile, "real_name", u.get("real_name"), "face",
					u.get("face").isEmpty() ? "0" : u.get("face"), "db", u.get("rank").isEmpty() ? "0" : u.get("rank"),
					"status", "1", "st_name", u.get("school"), "school", u.get("school"), "professional",
					u.get("professional"), "intertime", i.get("intertime")));
		}
		return rows;
	}

	/** Saves the HR's company card; the logo (cont, Base64) is kept when none is sent. */
	static Object setCompany(Req req) throws Exception {
		Store.User me = req.user();
		Store st = req.store;
		if (!me.isHr()) {
			return Req.result("403", "只有招聘者可以设置公司信息");
		}
		if (req.str("enterprise").isEmpty() || req.str("info").isEmpty() || req.str("address").isEmpty()) {
			return Req.result("906", "请完善公司名称、简介和地址");
		}
		if (req.num("nature_id") < 1 || req.num("nature_id") > NATURES || req.num("scale_id") < 1
				|| req.num("scale_id") > SCALES) {
			return Req.result("906", "请选择公司性质和规模");
		}
		Map<String, String> industry = child(st.table("industries.tsv"), req.str("industry_id"));
		if (industry == null) {
			return Req.result("906", "请选择行业类别");
		}
		Map<String, String> city = child(st.table("cities.tsv"), req.str("city_id"));
		if (city == null) {
			return Req.result("906", "请选择所在城市");
		}
		Map<String, String> company = st.first("company", "hr_id", me.id);
		if (company == null) {
			company = st.insert("company", "hr_id", me.id, "logo", "0");
		}
		if (!req.str("cont").isEmpty()) {
			try {
				company.put("logo", st.saveImage(req.str("cont")));
			} catch (IllegalArgumentException e) {
				return Req.result("400", "图片格式不正确");
			}
		}
		company.put("enterprise", req.str("enterprise"));
		company.put("info", req.str("info"));
		company.put("nature_id", String.valueOf(req.num("nature_id")));
		company.put("scale_id", String.valueOf(req.num("scale_id")));
		company.put("industry_id", industry.get("id"));
		company.put("industry", industry.get("industry_name"));
		company.put("city_id", city.get("id"));
		company.put("city", city.get("city"));
		company.put("address", req.str("address"));
		// The card's name is the HR's company: the profile shows the same name.
		me.f.put("enterprise", req.str("enterprise"));
		return Req.result("200", "保存成功");
	}

	/** The HR's application: only the company name until one is made (no "person" key then). */
	static Object proof(Req req) {
		Store.User me = req.user();
		Map<String, String> p = req.store.first("proof", "hr_id", me.id);
		if (p == null) {
			return Req.map("enterprise", enterprise(req.store, me.id));
		}
		return Req.map("enterprise", p.get("enterprise"), "person", p.get("person"), "mobile", p.get("mobile"), "qq",
				p.get("qq"), "address", p.get("address"), "status", p.get("status"));
	}

	/** Applies for certification: needs a complete company card; pending until reviewed. */
	static Object applyProof(Req req) {
		Store.User me = req.user();
		Store st = req.store;
		if (!me.isHr()) {
			return Req.result("403", "只有招聘者可以申请认证");
		}
		if (field(st.first("company", "hr_id", me.id), "address").isEmpty()) {
			return Req.result("907", "请先完善公司信息");
		}
		Map<String, String> old = st.first("proof", "hr_id", me.id);
		if (old != null && ("0".equals(old.get("status")) || "1".equals(old.get("status")))) {
			return Req.result("908", "0".equals(old.get("status")) ? "认证申请正在审核中" : "公司已认证");
		}
		String[] required = { "enterprise", "person", "mobile", "qq", "address" };
		for (String key : required) {
			if (req.str(key).isEmpty()) {
				return Req.result("906", "您输入的信息不完整");
			}
		}
		if (!req.str("mobile").matches(MOBILE)) {
			return Req.result("906", "请输入正确的手机号");
		}
		if (!req.str("qq").matches(QQ)) {
			return Req.result("906", "请输入正确的QQ");
		}
		if (old != null) {
			st.rows("proof").remove(old);
		}
		return Req.ok(st.insert("proof", "hr_id", me.id, "enterprise", req.str("enterprise"), "person",
				req.str("person"), "mobile", req.str("mobile"), "qq", req.str("qq"), "address", req.str("address"),
				"status", "0").get("id"));
	}

	/** Top-level industries, or with id the branches of that industry. */
	static Object industries(Req req) {
		req.user();
		String pid = req.num("id") == 0 ? "0" : String.valueOf(req.num("id"));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, String> row : req.store.table("industries.tsv")) {
			if (pid.equals(row.get("pid"))) {
				rows.add(Req.map("id", row.get("id"), "pid", row.get("pid"), "industry_name", row.get("industry_name")));
			}
		}
		return rows;
	}

	/** A second-level row (pid not 0) of a two-level table, by id, or null. */
	private static Map<String, String> child(List<Map<String, String>> table, String id) {
		for (Map<String, String> row : table) {
			if (row.get("id").equals(id) && !"0".equals(row.get("pid"))) {
				return row;
			}
		}
		return null;
	}

	/** The app's "yyyy-M-d HH:mm" (its picker's 年月日 turned into dashes) as yyyy-MM-dd HH:mm, or null. */
	private static String dateTime(String text) {
		SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d HH:mm", Locale.ROOT);
		in.setLenient(false);
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(in.parse(text));
		} catch (ParseException e) {
			return null;
		}
	}
}
