package com.melsaria.stubserver;

import static com.melsaria.stubserver.Rows.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Endpoints of the replacement server for positions and companies (work/search, detail, collection,
 * delivery, hrdelivery; workcmt/*; ent/*; entcmt/*).
 * Besides the shared kinds (job, delivery, view, collect, company) it keeps two kinds of its own:
 * workcmt (job_id, uid, comment) and entcmt (hr_id, uid, comment). A company record may carry
 * parent_id (the hr_id of its parent company): it is then listed among the parent's branches and
 * the parent's ent&amp;m=detail answers isParent "1".
 */
final class PositionApi {
	private PositionApi() {
	}

	static void register(StubServer s) {
		s.route("work", "search", PositionApi::search);
		s.route("work", "detail", PositionApi::detail);
		s.route("work", "collection", PositionApi::collection);
		s.route("work", "delivery", PositionApi::delivery);
		s.route("work", "hrdelivery", PositionApi::hrDelivery);
		s.route("workcmt", "list", PositionApi::jobComments);
		s.route("workcmt", "comment", PositionApi::jobComment);
		s.route("ent", "detail", PositionApi::entDetail);
		s.route("ent", "list", PositionApi::entList);
		s.route("ent", "childlist", PositionApi::entChildList);
		s.route("entcmt", "list", PositionApi::entComments);
		s.route("entcmt", "comment", PositionApi::entComment);
	}

	/** Open jobs whose name, company or place contains the word, as four pages: all, part-time (tag 1), internship (2), campus (3). */
	static Object search(Req req) {
		req.user();
		String word = req.str("word").toLowerCase(Locale.ROOT);
		List<List<Map<String, Object>>> buckets = new ArrayList<List<Map<String, Object>>>();
		for (int i = 0; i < 4; i++) {
			buckets.add(new ArrayList<Map<String, Object>>());
		}
		for (Map<String, String> job : newestFirst(req.store.rows("job"))) {
			if (!isOpen(job)) {
				continue;
			}
			String enterprise = enterprise(req.store, num(job.get("hr_id")));
			if (!word.isEmpty() && !(job.get("job_name") + "\n" + enterprise + "\n" + job.get("address"))
					.toLowerCase(Locale.ROOT).contains(word)) {
				continue;
			}
			Map<String, Object> row = jobRow(req.store, job, "id", "enterprise", "logo", "job_name", "salary_id",
					"tag_id", "address", "add_time");
			buckets.get(0).add(row);
			int tag = num(job.get("tag_id"));
			if (tag >= 1 && tag <= 3) {
				buckets.get(tag).add(row);
			}
		}
		List<Object> answer = new ArrayList<Object>();
		for (List<Map<String, Object>> bucket : buckets) {
			answer.add(page(bucket, req.num("p")));
		}
		return answer;
	}

	/** One job with its company, its applicants and the viewer's state; a student's look is recorded. */
	static Object detail(Req req) {
		Store.User me = req.user();
		Store st = req.store;
		Map<String, String> job = st.first("job", "id", req.str("id"));
		if (job == null) {
			return Req.result("404", "职位不存在");
		}
		int hrId = num(job.get("hr_id"));
		if (!me.isHr()) {
			// A repeated look moves the job to the top of the viewer's history.
			st.touch("view", "job_id", job.get("id"), "uid", me.id);
		}
		List<Map<String, String>> deliveries = st.where("delivery", "job_id", job.get("id"));
		List<Map<String, Object>> applicants = new ArrayList<Map<String, Object>>();
		for (Map<String, String> d : newestFirst(deliveries)) {
			Store.User u = st.users.get(num(d.get("uid")));
			if (u != null && applicants.size() < 5) {
				applicants.add(Req.map("id", String.valueOf(u.id), "face", u.get("face"), "real_name",
						u.get("real_name")));
			}
		}
		Store.User hr = st.users.get(hrId);
		Map<String, Object> ent = companyRow(st, hrId, "id", "hr_id", "logo", "enterprise", "scale_id", "nature_id",
				"industry_id", "industry", "address", "info");
		Map<String, Object> answer = jobRow(st, job, "id", "hr_id", "logo", "job_name", "salary_id", "tag_id",
				"education_id", "address", "info");
		answer.putAll(Req.map("demand_num", String.valueOf(deliveries.size()), "is_delivery",
				flag(st.first("delivery", "job_id", job.get("id"), "uid", me.id) != null), "is_collect",
				flag(st.first("collect", "job_id", job.get("id"), "uid", me.id) != null), "cmt_num",
				String.valueOf(st.where("workcmt", "job_id", job.get("id")).size()), "delivery", applicants,
				"ent", ent, "user", Req.map("id", String.valueOf(hrId), "face", hr == null ? "" : hr.get("face"),
						"place", hr == null ? "" : hr.get("place"), "is_perfect", flag(isPerfect(me)))));
		return answer;
	}

	/** Collects the job, or takes a collected job back out of the student's collection. */
	static Object collection(Req req) {
		Store.User me = req.user();
		Map<String, String> job = req.store.first("job", "id", req.str("id"));
		if (job == null) {
			return Req.result("903", "职位不存在");
		}
		if (me.isHr()) {
			return Req.result("903", "招聘者不能收藏职位");
		}
		Map<String, String> collect = req.store.first("collect", "job_id", job.get("id"), "uid", me.id);
		if (collect != null) {
			req.store.rows("collect").remove(collect);
			return Req.result("200", "已取消收藏");
		}
		req.store.insert("collect", "job_id", job.get("id"), "uid", me.id);
		return Req.result("200", "收藏成功");
	}

	/** Delivers the student's résumé to an open job, once. */
	static Object delivery(Req req) {
		Store.User me = req.user();
		Map<String, String> job = req.store.first("job", "id", req.str("id"));
		if (job == null) {
			return Req.result("404", "职位不存在");
		}
		if (me.isHr()) {
			return Req.result("403", "招聘者不能投递简历");
		}
		if (req.store.first("delivery", "job_id", job.get("id"), "uid", me.id) != null) {
			return Req.result("904", "您已投递过该职位");
		}
		if (!isOpen(job)) {
			return Req.result("905", "该职位已停止招聘");
		}
		Map<String, String> d = req.store.insert("delivery", "job_id", job.get("id"), "uid", me.id,
				"is_interview", "0", "seen", "0");
		return Req.ok(d.get("id"));
	}

	/** The students who delivered to a job, newest first; the job's HR reading it marks them seen. */
	static Object hrDelivery(Req req) {
		Store.User me = req.user();
		Map<String, String> job = req.store.first("job", "id", req.str("id"));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if (job == null) {
			return rows;
		}
		boolean owner = String.valueOf(me.id).equals(job.get("hr_id"));
		for (Map<String, String> d : page(newestFirst(req.store.where("delivery", "job_id", job.get("id"))),
				req.num("p"))) {
			Store.User u = req.store.users.get(num(d.get("uid")));
			if (u == null) {
				continue;
			}
			if (owner) {
				d.put("seen", "1");
			}
			// The applicant list shows characters 2-3 of entrance_time as the class year.
			rows.add(Req.map("id", String.valueOf(u.id), "face", u.get("face"), "real_name", u.get("real_name"),
					"is_hr", u.isHr() ? "1" : "0", "add_time", d.get("add_time"), "db", u.get("rank"), "sex",
					u.get("sex").isEmpty() ? "-1" : u.get("sex"), "professional", u.get("professional"), "school",
					u.get("school"), "entrance_time", date(u.get("entrance_time"), "yyyy-MM-dd", "----"),
					"is_interview", "1".equals(d.get("is_interview")) ? "1" : "0"));
		}
		return rows;
	}

	static Object jobComments(Req req) {
		req.user();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, String> c : page(newestFirst(req.store.where("workcmt", "job_id", req.str("id"))),
				req.num("p"))) {
			Store.User u = req.store.users.get(num(c.get("uid")));
			rows.add(Req.map("id", c.get("id"), "job_id", c.get("job_id"), "user_id", c.get("uid"), "comment",
					c.get("comment"), "add_time", shownTime(c.get("add_time"), false), "user", Req.map("id", c.get("uid"), "face",
							u == null ? "" : u.get("face"), "school", u == null ? "" : u.get("school"),
							"real_name", u == null ? "" : u.get("real_name"), "professional",
							u == null ? "" : u.get("professional"))));
		}
		return rows;
	}

	static Object jobComment(Req req) {
		Store.User me = req.user();
		Map<String, String> job = req.store.first("job", "id", req.str("id"));
		if (job == null) {
			return Req.result("404", "职位不存在");
		}
		if (req.str("comment").isEmpty()) {
			return Req.result("906", "评论内容不能为空");
		}
		return Req.ok(req.store.insert("workcmt", "job_id", job.get("id"), "uid", me.id, "comment",
				req.str("comment")).get("id"));
	}

	/** The company page of an HR user (id = hr_id); address "" while the HR has not set the company up. */
	static Object entDetail(Req req) {
		Store.User hr = req.target();
		Store st = req.store;
		Map<String, Object> answer = companyRow(st, hr.id, "id", "enterprise", "logo", "isParent", "info",
				"nature_id", "scale_id", "industry", "industry_id", "city", "address", "city_id");
		answer.put("user", Req.map("id", String.valueOf(hr.id), "username", hr.mobile, "face", hr.get("face"),
				"real_name", hr.get("real_name"), "is_hr", hr.isHr() ? "1" : "0", "mobile", hr.mobile, "enterprise",
				hr.get("enterprise"), "place", hr.get("place")));
		return answer;
	}

	/** A company's open jobs, newest first. */
	static Object entList(Req req) {
		req.user();
		Store st = req.store;
		int hrId = req.num("id");
		List<Map<String, String>> jobs = new ArrayList<Map<String, String>>();
		for (Map<String, String> job : st.where("job", "hr_id", hrId)) {
			if (isOpen(job)) {
				jobs.add(job);
			}
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, String> job : page(newestFirst(jobs), req.num("p"))) {
			rows.add(jobRow(st, job, "id", "hr_id", "logo", "enterprise", "job_name", "salary_id", "isessence",
					"address", "add_time", "cmt_num", "tag_id"));
		}
		return rows;
	}

	/** The branch companies of a company; each row's id is the branch HR's id. */
	static Object entChildList(Req req) {
		req.user();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, String> c : page(req.store.where("company", "parent_id", req.str("id")), req.num("p"))) {
			rows.add(companyRow(req.store, num(c.get("hr_id")), "id", "enterprise", "logo", "nature_id", "scale_id"));
		}
		return rows;
	}

	static Object entComments(Req req) {
		req.user();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, String> c : newestFirst(req.store.where("entcmt", "hr_id", req.str("id")))) {
			Store.User u = req.store.users.get(num(c.get("uid")));
			if (u == null) {
				continue;
			}
			rows.add(Req.map("id", c.get("id"), "user_id", c.get("uid"), "comment", c.get("comment"), "add_time",
					c.get("add_time"), "user", Req.map("id", String.valueOf(u.id), "is_hr", u.isHr() ? "1" : "0",
							"enterprise", u.get("enterprise"), "place", u.get("place"), "face", u.get("face"),
							"school", u.get("school"), "real_name", u.get("real_name"), "professional",
							u.get("professional"), "add_time", String.valueOf(u.addTime))));
		}
		return rows;
	}

	static Object entComment(Req req) {
		Store.User me = req.user();
		Store.User hr = req.store.users.get(req.num("id"));
		if (hr == null || !hr.isHr()) {
			return Req.result("404", "公司不存在");
		}
		if (req.str("comment").isEmpty()) {
			return Req.result("906", "评论内容不能为空");
		}
		return Req.ok(req.store.insert("entcmt", "hr_id", hr.id, "uid", me.id, "comment", req.str("comment"))
				.get("id"));
	}

	/** A student's résumé counts as complete once the basic data (sex, birthday, height) and the self-introduction are filled in. */
	static boolean isPerfect(Store.User u) {
		return ("0".equals(u.get("sex")) || "1".equals(u.get("sex"))) && !u.get("birthday").isEmpty()
				&& !u.get("height").isEmpty() && !u.get("info").isEmpty();
	}
}
