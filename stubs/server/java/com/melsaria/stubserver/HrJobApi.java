package com.melsaria.stubserver;

import static com.melsaria.stubserver.Rows.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the replacement server for HR jobs (hr/postjob, hr/hrjoblist, hr/sendjob, index/hrlist,
 * roll/resum).
 * A job is a record of kind job (hr_id, job_name, tag_id, education_id, salary_id, address, info,
 * is_open, isessence). Posting needs the HR's company record (kind company, written by
 * hr/sethrdetail) to carry an address, as the app's own check does. The names hrjoblist shows for
 * the label and the salary, and the feed for a student's education, come from data/job_codes.tsv
 * (the same tables as the app's ListOfUtils).
 */
final class HrJobApi {
	/** The fields a job is posted with; all are required. */
	private static final String[][] FIELDS = { { "job_name", "职位名称" }, { "tag_id", "职位标签" },
			{ "education_id", "最低学历" }, { "salary_id", "薪资水平" }, { "address", "工作地点" }, { "info", "任职要求" } };

	private HrJobApi() {
	}

	static void register(StubServer s) {
		s.route("hr", "postjob", HrJobApi::postJob);
		s.route("hr", "hrjoblist", HrJobApi::jobList);
		s.route("hr", "sendjob", HrJobApi::sendJob);
		s.route("index", "hrlist", HrJobApi::feed);
		s.route("roll", "resum", HrJobApi::newResumes);
	}

	/** Posts a job, or with did updates one of the HR's own jobs; answers the job's id. */
	static Object postJob(Req req) {
		Store.User me = req.user();
		if (!me.isHr()) {
			return Req.result("403", "只有招聘者可以发布职位");
		}
		String address = field(req.store.first("company", "hr_id", me.id), "address");
		if (address.trim().isEmpty()) {
			return Req.result("907", "请先完善公司信息");
		}
		for (String[] f : FIELDS) {
			if (req.str(f[0]).isEmpty()) {
				return Req.result("906", f[1] + "不能为空");
			}
		}
		if (req.num("tag_id") < 1 || req.num("education_id") < 1 || req.num("salary_id") < 1) {
			return Req.result("906", "职位标签、学历或薪资有误");
		}
		Map<String, String> job;
		if (req.str("did").isEmpty()) {
			job = req.store.insert("job", "hr_id", me.id, "is_open", "1", "isessence", "0");
		} else {
			job = ownJob(req, me);
			if (job == null) {
				return Req.result("404", "职位不存在");
			}
		}
		for (String[] f : FIELDS) {
			job.put(f[0], req.str(f[0]));
		}
		return Req.ok(job.get("id"));
	}

	/** The HR's jobs, newest first, ten a page; cid 1-3 keeps one label (tag_id), 0 all. */
	static Object jobList(Req req) {
		Store.User me = req.user();
		Store st = req.store;
		List<Map<String, String>> jobs = new ArrayList<Map<String, String>>();
		for (Map<String, String> job : st.where("job", "hr_id", me.id)) {
			if (req.num("cid") == 0 || String.valueOf(req.num("cid")).equals(job.get("tag_id"))) {
				jobs.add(0, job);
			}
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, String> job : page(jobs, req.num("p"))) {
			rows.add(Req.map("id", job.get("id"), "job_name", str(job.get("job_name")), "add_time",
					shownTime(job.get("add_time"), false), "tag", code(st, "label", job.get("tag_id")), "education_id",
					numStr(job.get("education_id")), "salary", code(st, "salary", job.get("salary_id")),
					"delivery_num", String.valueOf(st.where("delivery", "job_id", job.get("id")).size()),
					"views_num", String.valueOf(st.where("view", "job_id", job.get("id")).size()), "is_inter",
					String.valueOf(unseen(st, job).size()), "is_open", flag(isOpen(job))));
		}
		return rows;
	}

	/** Closes (type 0) or reopens (type 1) one of the HR's jobs; closed jobs drop out of the students' lists. */
	static Object sendJob(Req req) {
		Store.User me = req.user();
		Map<String, String> job = ownJob(req, me);
		if (job == null) {
			return Req.result("404", "职位不存在");
		}
		if (!"0".equals(req.str("type")) && !"1".equals(req.str("type"))) {
			return Req.result("906", "操作有误");
		}
		job.put("is_open", req.str("type"));
		return Req.result("200", "0".equals(req.str("type")) ? "职位已关闭" : "职位已开启");
	}

	/**
	 * The HR home feed, newest first, ten a page: the students who delivered to the HR's jobs (type
	 * 4, one per delivery), the HR's open jobs with what students did with them (type 1) and the
	 * courses (type 2, from data/courses.tsv).
	 */
	static Object feed(Req req) {
		Store.User me = req.user();
		Store st = req.store;
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Map<String, String> c : courses(st)) {
			// "0": the HR feed shows its placeholder teacher.
			items.add(HomeApi.courseItem(st, c, "0"));
		}
		for (Map<String, String> job : st.where("job", "hr_id", me.id)) {
			if (isOpen(job)) {
				items.add(HomeApi.jobItem(st, job));
			}
			for (Map<String, String> d : st.where("delivery", "job_id", job.get("id"))) {
				Store.User u = st.users.get(num(d.get("uid")));
				if (u != null) {
					items.add(HomeApi.studentItem(st, u, d.get("id"), num(d.get("add_time"))));
				}
			}
		}
		HomeApi.sortFeed(items);
		return Req.map("list", page(items, req.num("p")));
	}

	/** [0] while a student's delivery to one of the HR's jobs is unread (the app then shows its dots), else [1]. */
	static Object newResumes(Req req) {
		Store.User me = req.user();
		boolean news = false;
		for (Map<String, String> job : req.store.where("job", "hr_id", me.id)) {
			news |= !unseen(req.store, job).isEmpty();
		}
		return Collections.singletonList(new Json.Raw(news ? "0" : "1"));
	}

	/** The job named by did, when it is the user's own. */
	private static Map<String, String> ownJob(Req req, Store.User me) {
		return req.store.first("job", "id", req.str("did"), "hr_id", me.id);
	}

	/** The deliveries to a job its HR has not read yet (work/hrdelivery marks them seen). */
	private static List<Map<String, String>> unseen(Store st, Map<String, String> job) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> d : st.where("delivery", "job_id", job.get("id"))) {
			if (!"1".equals(d.get("seen"))) {
				found.add(d);
			}
		}
		return found;
	}

	/** The courses of the shared course data file, none while it is absent. */
	private static List<Map<String, String>> courses(Store st) {
		try {
			return st.table("courses.tsv");
		} catch (IllegalStateException e) {
			return new ArrayList<Map<String, String>>();
		}
	}
}
