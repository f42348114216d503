package com.melsaria.stubserver;

import static com.melsaria.stubserver.Rows.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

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
			items.add(courseItem(st, c, LessonApi.face(st, c)));
		}
		for (Store.User u : st.users.values()) {
			if (u != me && "0".equals(u.role) && "1".equals(u.get("registered"))) {
				items.add(studentItem(st, u, String.valueOf(u.id), u.addTime));
			}
		}
		for (Map<String, String> job : openJobs(st)) {
			items.add(jobItem(st, job));
		}
		sortFeed(items);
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
		if (me.isHr()) {
			return HrJobApi.newResumes(req);
		}
		boolean news = lastJobId(req.store) > num(me.get("home_seen_job"));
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
			rows.add(jobRow(st, job, "id", "logo", "enterprise", "job_name", "salary_id", "isessence", "address",
					"add_time", "cmt_num", "tag_id"));
		}
		return rows;
	}

	/** The student's collected open jobs, the latest collected first. */
	static Object myCollect(Req req) {
		Store st = req.store;
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, String> job : collected(st, req.user())) {
			rows.add(jobRow(st, job, "id", "enterprise", "logo", "job_name", "tag_id", "salary_id", "address",
					"add_time", "cmt_num"));
		}
		return rows;
	}

	/** The open jobs a user collected, the latest collected first (closed jobs drop out, as from every student list). */
	private static List<Map<String, String>> collected(Store st, Store.User u) {
		List<Map<String, String>> jobs = new ArrayList<Map<String, String>>();
		for (Map<String, String> c : st.where("collect", "uid", u.id)) {
			Map<String, String> job = st.first("job", "id", c.get("job_id"));
			if (job != null && isOpen(job)) {
				jobs.add(0, job);
			}
		}
		return jobs;
	}

	/** The open jobs, oldest first. */
	private static List<Map<String, String>> openJobs(Store st) {
		List<Map<String, String>> jobs = new ArrayList<Map<String, String>>();
		for (Map<String, String> job : st.rows("job")) {
			if (isOpen(job)) {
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

	/** A course item (type 2) of the home feeds; face is the teacher's image URL, or "0". */
	static Map<String, Object> courseItem(Store st, Map<String, String> c, String face) {
		return item("2", c.get("id"), num(c.get("add_time")), "0", "0", Req.map("first_image",
				image(st, c.get("first_image")), "face", face, "tag", str(c.get("tag_name")), "title",
				str(c.get("title")), "user_name", str(c.get("user_name")), "good_num",
				String.valueOf(st.where("lessongood", "course_id", c.get("id")).size()), "cmt_num",
				String.valueOf(st.where("lescmt", "course_id", c.get("id")).size())));
	}

	/** A student item (type 4) of the home feeds; the entrance year shows as "2015级". */
	static Map<String, Object> studentItem(Store st, Store.User u, String id, long addTime) {
		return item("4", id, addTime, "0", "0", Req.map("face", u.get("face").isEmpty() ? "0" : u.get("face"),
				"real_name", u.get("real_name"), "rank_id", code(st, "rank", u.get("rank")), "school", u.get("school"),
				"professional", u.get("professional"), "entrance_time", date(u.get("entrance_time"), "yyyy", ""), "id",
				String.valueOf(u.id)));
	}

	/** A job item (type 1) of the home feeds. */
	static Map<String, Object> jobItem(Store st, Map<String, String> job) {
		// The row's action line (style, ListOfUtils' action ids): the strongest thing students did
		// with the job (viewed 1 < collected 3 < delivered 2), with its count; none hides it.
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
		return item("1", job.get("id"), num(job.get("add_time")), String.valueOf(number), style, jobRow(st, job,
				"logo", "id", "enterprise", "tag_id", "salary_id", "job_name", "address", "isproof"));
	}

	/**
	 * Sorts feed items newest first (their shown times order as text); within one second the
	 * later-made item (jobs last) comes first.
	 */
	static void sortFeed(List<Map<String, Object>> items) {
		Collections.reverse(items);
		Collections.sort(items, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return ((String) b.get("add_time")).compareTo((String) a.get("add_time"));
			}
		});
	}

	private static Map<String, Object> item(String type, String id, long addTime, String number, String style,
			Map<String, Object> info) {
		return Req.map("id", id, "type", type, "number", number, "style", style, "add_time", shownTime(String.valueOf(addTime), false),
				"info", info);
	}
}
