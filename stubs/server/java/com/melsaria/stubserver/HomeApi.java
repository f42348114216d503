package com.melsaria.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Endpoints of the replacement server for the student home (index/list, roll/index, work/recmdlist,
 * work/mycolnum, work/mycollect, banners).
 * The feed and the recommendations are computed from the open jobs HR users posted (kind job), the
 * other students and the course data file (data/courses.tsv, shared with LessonApi); the banners
 * come from data/banners.tsv, their images from data/img. A student's last look at the first feed
 * page is kept in the profile field home_seen_job (the highest job id then): later jobs make
 * roll/index show the red dots.
 */
final class HomeApi {
	private static final int PAGE = 10;

	private HomeApi() {
	}

	static void register(StubServer s) {
		s.route("index", "list", HomeApi::feed);
		s.route("roll", "index", HomeApi::roll);
		s.route("work", "recmdlist", HomeApi::recommended);
		s.route("work", "mycolnum", req -> Req.map("num", String.valueOf(collected(req.store, req.user()).size())));
		s.route("work", "mycollect", HomeApi::myCollect);
	}

	/**
	 * The student home feed, newest first, ten a page: posted jobs (type 1), courses (type 2) and
	 * other students (type 4); page 0 also carries the banners and marks the jobs as seen.
	 */
	static Object feed(Req req) {
		Store.User me = req.user();
		Store st = req.store;
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Map<String, String> c : st.table("courses.tsv")) {
			String face = image(st, c.get("face"));
			items.add(item("2", c.get("id"), num(c.get("add_time")), "0", "0", Req.map("first_image",
					image(st, c.get("first_image")), "face", face.isEmpty() ? "0" : face, "tag",
					str(c.get("tag_name")), "title", str(c.get("title")), "user_name", str(c.get("user_name")), "good_num",
					String.valueOf(st.where("lessongood", "course_id", c.get("id")).size()), "cmt_num",
					String.valueOf(st.where("lescmt", "course_id", c.get("id")).size()))));
		}
		for (Store.User u : st.users.values()) {
			if (u != me && "0".equals(u.role) && "1".equals(u.get("registered"))) {
				items.add(item("4", String.valueOf(u.id), u.addTime, "0", "0", Req.map("face",
						u.get("face").isEmpty() ? "0" : u.get("face"), "real_name", u.get("real_name"), "rank_id",
						rank(st, u.get("rank")), "school", u.get("school"), "professional", u.get("professional"),
						"entrance_time", year(u.get("entrance_time")), "id", String.valueOf(u.id))));
			}
		}
		for (Map<String, String> job : openJobs(st)) {
			int hrId = num(job.get("hr_id"));
			// The row's action line (style, ListOfUtils' action ids): the strongest thing students did
			// with the job (viewed 1 < collected 3 < delivered 2), with its count.
			String style = "0";
			int number = 0;
			String[][] actions = { { "view", "1" }, { "collect", "3" }, { "delivery", "2" } };
			for (String[] action : actions) {
				int n = st.where(action[0], "job_id", job.get("id")).size();
				if (n > 0) {
					style = action[1];
					number = n;
				}
			}
			items.add(item("1", job.get("id"), num(job.get("add_time")), String.valueOf(number), style, Req.map(
					"logo", logo(st, hrId), "id", job.get("id"), "enterprise", enterprise(st, hrId), "tag_id",
					numStr(job.get("tag_id")), "salary_id", numStr(job.get("salary_id")), "job_name",
					str(job.get("job_name")), "address", str(job.get("address")), "isproof", proof(st, hrId))));
		}
		// Newest first; within one second the later-made item (jobs last) comes first.
		Collections.reverse(items);
		Collections.sort(items, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Long.compare(Long.parseLong((String) b.get("add_time")), Long.parseLong((String) a.get("add_time")));
			}
		});
		Map<String, Object> answer = Req.map();
		if (req.num("p") == 0) {
			List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
			for (Map<String, String> b : st.table("banners.tsv")) {
				ads.add(Req.map("url", b.get("url"), "image", image(st, b.get("image"))));
			}
			answer.put("ad", ads);
			me.f.put("home_seen_job", String.valueOf(lastJobId(st)));
		}
		answer.put("list", page(items, req.num("p")));
		return answer;
	}

	/**
	 * The tabs' red dots: [0] shows them, [1] hides them. A student has news when a job
	 * was posted after the last look at the feed's first page; an HR user when a student delivered
	 * to one of the HR's jobs and the HR has not opened that résumé list yet.
	 */
	static Object roll(Req req) {
		Store.User me = req.user();
		boolean news = false;
		if (me.isHr()) {
			for (Map<String, String> d : req.store.rows("delivery")) {
				Map<String, String> job = req.store.first("job", "id", d.get("job_id"));
				news |= job != null && String.valueOf(me.id).equals(job.get("hr_id")) && !"1".equals(d.get("seen"));
			}
		} else {
			news = lastJobId(req.store) > num(me.get("home_seen_job"));
		}
		return Collections.singletonList(new Json.Raw(news ? "0" : "1"));
	}

	/** Open jobs for the student, ten a page: essence jobs first, then the newest. */
	static Object recommended(Req req) {
		req.user();
		Store st = req.store;
		List<Map<String, String>> jobs = openJobs(st);
		Collections.reverse(jobs);
		Collections.sort(jobs, new Comparator<Map<String, String>>() {
			@Override
			public int compare(Map<String, String> a, Map<String, String> b) {
				return Integer.compare(num(b.get("isessence")) > 0 ? 1 : 0, num(a.get("isessence")) > 0 ? 1 : 0);
			}
		});
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, String> job : page(jobs, req.num("p"))) {
			int hrId = num(job.get("hr_id"));
			rows.add(Req.map("id", job.get("id"), "logo", logo(st, hrId), "enterprise", enterprise(st, hrId),
					"job_name", str(job.get("job_name")), "salary_id", numStr(job.get("salary_id")), "isessence",
					numStr(job.get("isessence")), "address", str(job.get("address")), "add_time", job.get("add_time"),
					"cmt_num", String.valueOf(st.where("workcmt", "job_id", job.get("id")).size()), "tag_id",
					numStr(job.get("tag_id"))));
		}
		return rows;
	}

	/** The student's collected open jobs, the latest collected first. */
	static Object myCollect(Req req) {
		Store st = req.store;
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, String> job : collected(st, req.user())) {
			int hrId = num(job.get("hr_id"));
			rows.add(Req.map("id", job.get("id"), "enterprise", enterprise(st, hrId), "logo", logo(st, hrId),
					"job_name", str(job.get("job_name")), "tag_id", numStr(job.get("tag_id")), "salary_id",
					numStr(job.get("salary_id")), "address", str(job.get("address")), "add_time", job.get("add_time"),
					"cmt_num", String.valueOf(st.where("workcmt", "job_id", job.get("id")).size())));
		}
		return rows;
	}

	/** The open jobs a user collected, the latest collected first (closed jobs drop out, as from every student list). */
	private static List<Map<String, String>> collected(Store st, Store.User u) {
		List<Map<String, String>> jobs = new ArrayList<Map<String, String>>();
		for (Map<String, String> c : st.where("collect", "uid", u.id)) {
			Map<String, String> job = st.first("job", "id", c.get("job_id"));
			if (job != null && !"0".equals(job.get("is_open"))) {
				jobs.add(0, job);
			}
		}
		return jobs;
	}

	/** The open jobs, oldest first. */
	private static List<Map<String, String>> openJobs(Store st) {
		List<Map<String, String>> jobs = new ArrayList<Map<String, String>>();
		for (Map<String, String> job : st.rows("job")) {
			if (!"0".equals(job.get("is_open"))) {
				jobs.add(job);
			}
		}
		return jobs;
	}

	private static int lastJobId(Store st) {
		int last = 0;
		for (Map<String, String> job : openJobs(st)) {
			last = Math.max(last, num(job.get("id")));
		}
		return last;
	}

	private static Map<String, Object> item(String type, String id, long addTime, String number, String style,
			Map<String, Object> info) {
		return Req.map("id", id, "type", type, "number", number, "style", style, "add_time", String.valueOf(addTime),
				"info", info);
	}

	/** The company name: the company record's, else the one in the HR's profile. */
	private static String enterprise(Store st, int hrId) {
		String name = field(st.first("company", "hr_id", hrId), "enterprise");
		Store.User hr = st.users.get(hrId);
		return name.isEmpty() && hr != null ? hr.get("enterprise") : name;
	}

	private static String logo(Store st, int hrId) {
		String logo = field(st.first("company", "hr_id", hrId), "logo");
		return logo.isEmpty() ? "0" : logo;
	}

	/** "1" once the HR's company certification was approved. */
	private static String proof(Store st, int hrId) {
		return "1".equals(field(st.first("proof", "hr_id", hrId), "status")) ? "1" : "0";
	}

	/** The name of an education rank id, from data/job_codes.tsv (the app's ListOfUtils table), "" when unknown. */
	private static String rank(Store st, String id) {
		for (Map<String, String> row : st.table("job_codes.tsv")) {
			if ("rank".equals(row.get("kind")) && numStr(id).equals(row.get("id"))) {
				return row.get("name");
			}
		}
		return "";
	}

	/** A data image's URL on this server, "" for none. */
	private static String image(Store st, String name) {
		return name == null || name.isEmpty() ? "" : st.dataImage(name);
	}

	/** The year of a unix-seconds date (the feed shows it as "2015级"), "" when unset. */
	private static String year(String seconds) {
		if (num(seconds) == 0) {
			return "";
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyy", Locale.ROOT);
		f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return f.format(new Date(num(seconds) * 1000L));
	}

	private static String field(Map<String, String> row, String key) {
		return row == null ? "" : str(row.get(key));
	}

	private static String str(String s) {
		return s == null ? "" : s;
	}

	private static String numStr(String s) {
		return String.valueOf(num(s));
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(str(s).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Page p (from 0) of ten. */
	private static <T> List<T> page(List<T> rows, int p) {
		int from = Math.max(0, p) * PAGE;
		return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + PAGE));
	}
}
