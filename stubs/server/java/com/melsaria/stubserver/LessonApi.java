package com.melsaria.stubserver;

import static com.melsaria.stubserver.Rows.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Endpoints of the replacement server for courses (lesson/*, lescmt/*).
 * Courses are seed data in data/courses.tsv (shared with the home feeds; cycle images are the
 * comma-joined file names of the images column, all served from data/img) and their tags in
 * data/course_tags.tsv (pid 0 rows are the three section headings). What users do is stored per
 * user under the record kinds lessongood (course_id, uid), lessoncollect (course_id, uid),
 * lessonview (course_id, uid), lescmt (course_id, uid, comment) and lescmtre (course_id,
 * comment_id, uid, comment).
 */
final class LessonApi {
	private LessonApi() {
	}

	static void register(StubServer s) {
		s.route("lesson", "tags", LessonApi::tags);
		s.route("lesson", "list", LessonApi::list);
		s.route("lesson", "search", LessonApi::search);
		s.route("lesson", "detail", LessonApi::detail);
		s.route("lesson", "good", LessonApi::good);
		s.route("lesson", "collect", LessonApi::collect);
		s.route("lesson", "colist", LessonApi::collected);
		s.route("lesson", "glist", LessonApi::likers);
		s.route("lesson", "myview", LessonApi::viewed);
		s.route("lescmt", "list", LessonApi::comments);
		s.route("lescmt", "comment", LessonApi::comment);
		s.route("lescmt", "re", LessonApi::reply);
	}

	/** The section headings (pid 0, ids 1 to 3) and the tags of each section. */
	static Object tags(Req req) {
		req.user();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, String> t : req.store.table("course_tags.tsv")) {
			rows.add(Req.map("id", t.get("id"), "tag", t.get("tag"), "pid", t.get("pid")));
		}
		return rows;
	}

	/** The courses of a tag, or of every tag of a section when cid names a heading; ten a page, newest first. */
	static Object list(Req req) {
		req.user();
		Store st = req.store;
		String cid = String.valueOf(req.num("cid"));
		List<String> tagIds = new ArrayList<String>();
		tagIds.add(cid);
		for (Map<String, String> t : st.table("course_tags.tsv")) {
			if (cid.equals(t.get("pid"))) {
				tagIds.add(t.get("id"));
			}
		}
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> c : newestFirst(st.table("courses.tsv"))) {
			if (tagIds.contains(c.get("tag_id"))) {
				found.add(c);
			}
		}
		return rows(st, page(found, req.num("p")));
	}

	/** Courses whose title, subtitle, tag or teacher contains the word (any case), newest first. */
	static Object search(Req req) {
		req.user();
		String word = req.str("word").toLowerCase(Locale.ROOT);
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> c : newestFirst(req.store.table("courses.tsv"))) {
			String text = (c.get("title") + "\n" + c.get("subtitle") + "\n" + c.get("tag_name") + "\n"
					+ c.get("user_name")).toLowerCase(Locale.ROOT);
			if (!word.isEmpty() && text.contains(word)) {
				found.add(c);
			}
		}
		return rows(req.store, found);
	}

	/** One course with its cycle images, counts, the caller's collect flag and its likers; records the view. */
	static Object detail(Req req) {
		Store.User me = req.user();
		Store st = req.store;
		Map<String, String> c = course(st, req.str("id"));
		if (c == null) {
			return Req.result("404", "课程不存在");
		}
		// A repeated look moves the course to the top of the viewer's history.
		st.touch("lessonview", "course_id", c.get("id"), "uid", me.id);
		List<Map<String, Object>> cycle = new ArrayList<Map<String, Object>>();
		int n = 0;
		for (String image : c.get("images").split(",")) {
			if (!image.trim().isEmpty()) {
				n++;
				cycle.add(Req.map("id", String.valueOf(n), "title", c.get("title"), "image", st.dataImage(image.trim())));
			}
		}
		return Req.map("id", c.get("id"), "title", c.get("title"), "subtitle", c.get("subtitle"), "first_image",
				image(st, c.get("first_image")), "info", c.get("info"), "tag_id", numStr(c.get("tag_id")), "tag_name",
				c.get("tag_name"), "tag", c.get("tag_name"), "user_id", numStr(c.get("user_id")), "user_name",
				c.get("user_name"), "source", c.get("source"), "up_num",
				String.valueOf(st.where("lessonview", "course_id", c.get("id")).size()), "up_time", c.get("add_time"),
				"add_time", shownTime(c.get("add_time"), false), "status", "1", "face", face(st, c), "cycle_image", cycle, "course_cmt",
				String.valueOf(st.where("lescmt", "course_id", c.get("id")).size()), "course_good",
				String.valueOf(st.where("lessongood", "course_id", c.get("id")).size()), "is_collection",
				st.first("lessoncollect", "course_id", c.get("id"), "uid", me.id) == null ? "0" : "1", "praise",
				people(st, c.get("id")));
	}

	/** Likes a course once; a second like of the same user is refused and changes nothing. */
	static Object good(Req req) {
		return once(req, "lessongood", "您已经赞过该课程");
	}

	/** Collects a course, or takes a collected course back out of the caller's collection. */
	static Object collect(Req req) {
		Store.User me = req.user();
		Map<String, String> c = course(req.store, req.str("id"));
		if (c == null) {
			return Req.result("404", "课程不存在");
		}
		Map<String, String> collected = req.store.first("lessoncollect", "course_id", c.get("id"), "uid", me.id);
		if (collected != null) {
			req.store.rows("lessoncollect").remove(collected);
			return Req.result("200", "已取消收藏");
		}
		return Req.ok(req.store.insert("lessoncollect", "course_id", c.get("id"), "uid", me.id).get("id"));
	}

	/** The caller's collected courses, the latest collected first. */
	static Object collected(Req req) {
		return mine(req, "lessoncollect");
	}

	/** The courses the caller looked at, the latest look first. */
	static Object viewed(Req req) {
		return mine(req, "lessonview");
	}

	/** The users who liked a course, the latest first. */
	static Object likers(Req req) {
		req.user();
		Map<String, String> c = course(req.store, req.str("id"));
		return c == null ? new ArrayList<Object>() : people(req.store, c.get("id"));
	}

	/** A course's comments, oldest first (the app scrolls to the end after sending), each with its replies. */
	static Object comments(Req req) {
		req.user();
		Store st = req.store;
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if (req.num("p") > 0) {
			// The app only ever asks for page 0, which carries every comment.
			return rows;
		}
		for (Map<String, String> cm : st.where("lescmt", "course_id", req.str("id"))) {
			List<Map<String, Object>> replies = new ArrayList<Map<String, Object>>();
			for (Map<String, String> re : st.where("lescmtre", "comment_id", cm.get("id"))) {
				replies.add(Req.map("id", re.get("id"), "course_id", re.get("course_id"), "comment_id",
						re.get("comment_id"), "user_id", re.get("uid"), "re_comment", re.get("comment"), "add_time",
						re.get("add_time"), "user", author(st, re)));
			}
			rows.add(Req.map("id", cm.get("id"), "course_id", cm.get("course_id"), "user_id", cm.get("uid"),
					"comment", cm.get("comment"), "add_time", cm.get("add_time"), "type", "0", "re_num",
					String.valueOf(replies.size()), "good_num", "0", "user", author(st, cm), "re", replies));
		}
		return rows;
	}

	/** Comments on a course; an empty comment is refused. */
	static Object comment(Req req) {
		Store.User me = req.user();
		Map<String, String> c = course(req.store, req.str("id"));
		if (c == null) {
			return Req.result("404", "课程不存在");
		}
		if (req.str("comment").isEmpty()) {
			return Req.result("906", "评论内容不能为空");
		}
		Map<String, String> cm = req.store.insert("lescmt", "course_id", c.get("id"), "uid", me.id, "comment",
				req.str("comment"));
		Map<String, Object> answer = commenter(me);
		answer.put("cmid", cm.get("id"));
		answer.put("now_time", cm.get("add_time"));
		return answer;
	}

	/** Replies to a comment of the course; the comment must belong to that course, the reply must not be empty. */
	static Object reply(Req req) {
		Store.User me = req.user();
		Map<String, String> cm = req.store.first("lescmt", "id", req.str("cmid"));
		if (cm == null || !cm.get("course_id").equals(req.str("id"))) {
			return Req.result("404", "评论不存在");
		}
		if (req.str("comment").isEmpty()) {
			return Req.result("906", "回复内容不能为空");
		}
		Map<String, String> re = req.store.insert("lescmtre", "course_id", cm.get("course_id"), "comment_id",
				cm.get("id"), "uid", me.id, "comment", req.str("comment"));
		Map<String, Object> answer = commenter(me);
		answer.put("cmid", cm.get("id"));
		answer.put("reid", re.get("id"));
		answer.put("now_time", re.get("add_time"));
		return answer;
	}

	/** Records the caller's like (kind) of the course id, once; a repeat is refused with twice. */
	private static Object once(Req req, String kind, String twice) {
		Store.User me = req.user();
		Map<String, String> c = course(req.store, req.str("id"));
		if (c == null) {
			return Req.result("404", "课程不存在");
		}
		if (req.store.first(kind, "course_id", c.get("id"), "uid", me.id) != null) {
			return Req.result("905", twice);
		}
		return Req.ok(req.store.insert(kind, "course_id", c.get("id"), "uid", me.id).get("id"));
	}

	/** Courses the caller has records of in a kind, the latest record first. */
	private static Object mine(Req req, String kind) {
		Store.User me = req.user();
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : req.store.where(kind, "uid", me.id)) {
			Map<String, String> c = course(req.store, r.get("course_id"));
			if (c != null) {
				found.add(0, c);
			}
		}
		return rows(req.store, found);
	}

	/** The list rows of courses (list, search, colist, myview all read a subset of these keys). */
	private static List<Map<String, Object>> rows(Store st, List<Map<String, String>> courses) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, String> c : courses) {
			rows.add(Req.map("id", c.get("id"), "title", c.get("title"), "first_image", image(st, c.get("first_image")),
					"tag_name", c.get("tag_name"), "user_id", numStr(c.get("user_id")), "user_name", c.get("user_name"),
					"add_time", shownTime(c.get("add_time"), false), "cmt_num",
					String.valueOf(st.where("lescmt", "course_id", c.get("id")).size()), "good_num",
					String.valueOf(st.where("lessongood", "course_id", c.get("id")).size()), "face", face(st, c)));
		}
		return rows;
	}

	/** The likers of a course, the latest first: HR users with company and post, students with school data. */
	private static List<Map<String, Object>> people(Store st, String courseId) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, String> g : st.where("lessongood", "course_id", courseId)) {
			Store.User u = st.users.get(num(g.get("uid")));
			if (u == null) {
				continue;
			}
			Map<String, Object> p = Req.map("id", String.valueOf(u.id), "face", u.get("face"), "real_name",
					u.get("real_name"), "is_hr", u.isHr() ? "1" : "0", "add_time", g.get("add_time"));
			if (u.isHr()) {
				p.put("enterprise", u.get("enterprise"));
				p.put("place", u.get("place"));
			} else {
				p.put("professional", u.get("professional"));
				p.put("school", u.get("school"));
				p.put("entrance_time", u.get("entrance_time"));
			}
			rows.add(0, p);
		}
		return rows;
	}

	/**
	 * The writer of a comment or reply. The comment row shows user.add_time as the time of the
	 * comment, so it carries the record's time.
	 */
	private static Map<String, Object> author(Store st, Map<String, String> record) {
		Store.User u = st.users.get(num(record.get("uid")));
		return Req.map("id", record.get("uid"), "face", u == null ? "" : u.get("face"), "real_name",
				u == null ? "" : u.get("real_name"), "is_hr", u != null && u.isHr() ? "1" : "0", "add_time",
				record.get("add_time"), "db", "", "sex", u == null || u.get("sex").isEmpty() ? "-1" : u.get("sex"),
				"professional", u == null ? "" : u.get("professional"), "school", u == null ? "" : u.get("school"),
				"entrance_time", u == null ? "" : u.get("entrance_time"));
	}

	/** The answer to a comment or reply: success plus the commenter (the app reads the user's keys). */
	private static Map<String, Object> commenter(Store.User me) {
		Map<String, Object> m = Req.ok(null);
		m.putAll(Req.map("id", String.valueOf(me.id), "face", me.get("face"), "real_name", me.get("real_name"),
				"is_hr", me.isHr() ? "1" : "0", "add_time", String.valueOf(me.addTime), "school", me.get("school"),
				"professional", me.get("professional"), "sex", me.get("sex").isEmpty() ? "-1" : me.get("sex")));
		return m;
	}

	private static Map<String, String> course(Store st, String id) {
		for (Map<String, String> c : st.table("courses.tsv")) {
			if (c.get("id").equals(id)) {
				return c;
			}
		}
		return null;
	}

	/** The teacher's face as an image URL, "0" for none. */
	static String face(Store st, Map<String, String> c) {
		return c.get("face").isEmpty() ? "0" : st.dataImage(c.get("face"));
	}

	/** Data-file courses newest first by their add_time (the later row first within one time). */
	private static List<Map<String, String>> newestFirst(List<Map<String, String>> courses) {
		List<Map<String, String>> copy = new ArrayList<Map<String, String>>(courses);
		Collections.reverse(copy);
		Collections.sort(copy, (a, b) -> Long.compare(num(b.get("add_time")), num(a.get("add_time"))));
		return copy;
	}
}
