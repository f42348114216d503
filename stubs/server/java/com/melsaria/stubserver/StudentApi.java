package com.melsaria.stubserver;

import static com.melsaria.stubserver.Rows.*;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the replacement server for the student's preview and visitors, station mail and
 * system messages, delivery feedback, browsing record and settings (user/stinfo, user/visitor,
 * user/hr, msg/all, msg/list, msg/send, user/msglist, user/msg, user/sug, user/upmsg,
 * work/myview, work/mydelivery).
 * <p>
 * A look at someone else's user/stinfo is kept once per viewer as a visit record (the latest
 * look moves it to the top). Station mail is kept as message records; a user whose station mail
 * is off (msg_off) gets no "new" marks in msg/all. Suggestions are kept as suggestion records
 * (uid, name, cont). System messages come from data/system_messages.tsv (role: "" for everyone,
 * "0" students, "1" HR users; date yyyy-MM-dd).
 */
final class StudentApi {

	private StudentApi() {
	}

	static void register(StubServer s) {
		s.route("user", "stinfo", StudentApi::stinfo);
		s.route("user", "visitor", StudentApi::visitors);
		s.route("user", "hr", StudentApi::hrVisitors);
		s.route("msg", "all", StudentApi::conversations);
		s.route("msg", "list", StudentApi::thread);
		s.route("msg", "send", StudentApi::send);
		s.route("user", "msglist", req -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, String> m : page(systemMessages(req.user(), req.store), req.num("p"))) {
				out.add(systemMessage(m));
			}
			return out;
		});
		s.route("user", "msg", req -> {
			for (Map<String, String> m : systemMessages(req.user(), req.store)) {
				if (m.get("id").equals(req.str("id"))) {
					return systemMessage(m);
				}
			}
			return Req.result("404", "消息不存在");
		});
		s.route("user", "sug", req -> {
			Store.User me = req.user();
			if (req.str("cont").isEmpty()) {
				return Req.result("400", "请输入您的意见");
			}
			return Req.ok(req.store.insert("suggestion", "uid", me.id, "name", req.str("name"), "cont",
					req.str("cont")).get("id"));
		});
		// type 1 turns station mail off, 2 turns it back on.
		s.route("user", "upmsg", req -> {
			Store.User me = req.user();
			if (!"1".equals(req.str("type")) && !"2".equals(req.str("type"))) {
				return Req.result("400", "type must be 1 or 2");
			}
			me.f.put("msg_off", "1".equals(req.str("type")) ? "1" : "0");
			return Req.ok(null);
		});
		s.route("work", "myview", req -> {
			Store.User me = req.user();
			return jobRows(req, page(newestFirst(req.store.where("view", "uid", me.id)), req.num("p")));
		});
		s.route("work", "mydelivery", req -> {
			Store.User me = req.user();
			return jobRows(req, page(newestFirst(req.store.where("delivery", "uid", me.id)), req.num("p")));
		});
	}

	/** A student's whole résumé (id = the user shown, 0 = oneself); another's look is recorded as a visit. */
	static Object stinfo(Req req) {
		Store.User me = req.user();
		Store st = req.store;
		Store.User u = req.num("id") == 0 ? me : st.users.get(req.num("id"));
		if (u == null) {
			return Req.result("404", "用户不存在");
		}
		if (u != me) {
			st.touch("visit", "uid", u.id, "viewer_id", me.id);
		}
		Map<String, Object> info = Req.map("id", String.valueOf(u.id), "real_name", u.get("real_name"), "birthday",
				date(u.get("birthday"), "yyyy-MM-dd", ""), "sex", or(u.get("sex"), "-1"), "school", u.get("school"),
				"professional", u.get("professional"), "entrance_time", or(u.get("entrance_time"), "0"),
				"graduation_time", "", "face", or(u.get("face"), "0"), "info", u.get("info"), "height", u.get("height"),
				"mobile", u == me || me.isHr() ? u.mobile : "", "rank", numStr(u.get("rank")), "interest",
				u.get("interest"), "language", u.get("language"));
		List<Map<String, Object>> honor = new ArrayList<Map<String, Object>>();
		for (Map<String, String> h : st.where("honor", "uid", u.id)) {
			honor.add(Req.map("id", h.get("id"), "h_time", monthLabel(h.get("h_time")), "honor",
					str(h.get("honor")), "add_time", h.get("add_time")));
		}
		List<Map<String, Object>> teach = new ArrayList<Map<String, Object>>();
		for (Map<String, String> t : st.where("teach", "uid", u.id)) {
			teach.add(Req.map("school", str(t.get("school")), "academy", str(t.get("academy")), "duties",
					str(t.get("duties")), "college", str(t.get("college")), "start_time",
					monthLabel(t.get("start_time")), "end_time", monthLabel(t.get("end_time")), "rank",
					numStr(t.get("rank"))));
		}
		List<Map<String, Object>> practice = new ArrayList<Map<String, Object>>();
		for (Map<String, String> p : st.where("practice", "uid", u.id)) {
			practice.add(Req.map("id", p.get("id"), "title", str(p.get("title")), "start_time",
					monthLabel(p.get("start_time")), "end_time", monthLabel(p.get("end_time")), "info",
					str(p.get("info")), "uid", String.valueOf(u.id)));
		}
		List<Map<String, Object>> visitor = new ArrayList<Map<String, Object>>();
		for (Store.User v : viewers(st, u, false)) {
			visitor.add(Req.map("face", or(v.get("face"), "0")));
		}
		List<Map<String, Object>> skill = new ArrayList<Map<String, Object>>();
		for (Map<String, String> k : st.where("skill", "uid", u.id)) {
			skill.add(Req.map("id", k.get("id"), "info", str(k.get("info")), "level", str(k.get("level")), "add_time",
					k.get("add_time")));
		}
		return Req.map("info", info, "honor", honor, "teach", teach, "practice", practice, "visitor", visitor,
				"skill", skill);
	}

	/** The students who looked at my résumé, latest first. */
	static Object visitors(Req req) {
		Store.User me = req.user();
		if (req.num("id") != 0 && req.num("id") != me.id) {
			return Req.result("403", "只能查看自己的访客");
		}
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Store.User v : page(viewers(req.store, me, false), req.num("p"))) {
			out.add(Req.map("id", String.valueOf(v.id), "face", or(v.get("face"), "0"), "real_name",
					v.get("real_name"), "professional", v.get("professional"), "school", v.get("school"),
					"entrance_time", or(v.get("entrance_time"), "0")));
		}
		return out;
	}

	/** The companies whose HR users looked at my résumé, latest first. */
	static Object hrVisitors(Req req) {
		Store.User me = req.user();
		Store st = req.store;
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Store.User hr : page(viewers(st, me, true), req.num("p"))) {
			out.add(companyRow(st, hr.id, "hr_id", "enterprise", "logo", "nature_id", "scale_id", "isproof",
					"isParent"));
		}
		return out;
	}

	/** The users I exchanged station mail with, latest conversation first. */
	static Object conversations(Req req) {
		Store.User me = req.user();
		Store st = req.store;
		Map<Integer, Map<String, String>> latest = new LinkedHashMap<Integer, Map<String, String>>();
		Map<Integer, Boolean> unread = new LinkedHashMap<Integer, Boolean>();
		for (Map<String, String> m : st.rows("message")) {
			boolean mine = String.valueOf(me.id).equals(m.get("from_id"));
			if (!mine && !String.valueOf(me.id).equals(m.get("to_id"))) {
				continue;
			}
			int partner = num(mine ? m.get("to_id") : m.get("from_id"));
			latest.remove(partner);
			latest.put(partner, m);
			boolean isNew = !mine && !"1".equals(m.get("is_read"));
			unread.put(partner, Boolean.TRUE.equals(unread.get(partner)) || isNew);
		}
		List<Integer> partners = new ArrayList<Integer>(latest.keySet());
		Collections.reverse(partners);
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (int id : partners) {
			Store.User u = st.users.get(id);
			if (u == null) {
				continue;
			}
			Map<String, Object> row = person(st, u);
			row.put("add_time", shownTime(latest.get(id).get("add_time"), false));
			row.put("db", u.get("rank"));
			row.put("is_new", unread.get(id) && !"1".equals(me.get("msg_off")) ? "1" : "0");
			out.add(row);
		}
		return out;
	}

	/**
	 * The thread with toid, newest first, laid out as the chat parser reads it; the partner's
	 * messages to me become read.
	 */
	static Object thread(Req req) {
		Store.User me = req.user();
		Store st = req.store;
		Store.User other = st.users.get(req.num("toid"));
		if (other == null || other == me) {
			return Req.result("404", "用户不存在");
		}
		List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
		for (Map<String, String> m : newestFirst(st.rows("message"))) {
			boolean out = String.valueOf(me.id).equals(m.get("from_id")) && String.valueOf(other.id).equals(m.get("to_id"));
			boolean in = String.valueOf(other.id).equals(m.get("from_id")) && String.valueOf(me.id).equals(m.get("to_id"));
			if (!out && !in) {
				continue;
			}
			if (in) {
				m.put("is_read", "1");
			}
			Store.User from = in ? other : me;
			messages.add(Req.map("id", m.get("id"), "message", m.get("message"), "from_id", m.get("from_id"), "to_id",
					m.get("to_id"), "is_hr", flag(from.isHr()), "add_time", shownTime(m.get("add_time"), false), "user_info",
					Req.map("id", String.valueOf(from.id), "face", or(from.get("face"), "0"), "real_name",
							from.get("real_name"), "is_hr", flag(from.isHr()))));
		}
		Map<String, Object> partner = person(st, other);
		partner.put("entrance_time", or(other.get("entrance_time"), "0"));
		// The student's dealings with the HR user's jobs, shown to HR viewers.
		Store.User student = me.isHr() ? other : me;
		Store.User hr = me.isHr() ? me : other;
		boolean viewed = false, delivered = false, collected = false;
		if (hr.isHr() && !student.isHr()) {
			for (Map<String, String> job : st.where("job", "hr_id", hr.id)) {
				viewed |= st.first("view", "job_id", job.get("id"), "uid", student.id) != null;
				delivered |= st.first("delivery", "job_id", job.get("id"), "uid", student.id) != null;
				collected |= st.first("collect", "job_id", job.get("id"), "uid", student.id) != null;
			}
		}
		Map<String, Object> flags = Req.map("is_view", flag(viewed), "is_inter", flag(delivered), "is_collt",
				flag(collected));
		List<Object> block = new ArrayList<Object>();
		if (messages.isEmpty()) {
			block.add(Collections.singletonList(""));
			block.add(flags);
		} else if (!me.isHr() && !other.isHr()) {
			// Between two students the messages sit directly in the first array.
			block.addAll(messages);
		} else {
			block.add(messages);
			block.add(flags);
		}
		List<Object> answer = new ArrayList<Object>();
		answer.add(block);
		answer.add(partner);
		return answer;
	}

	/** Sends station mail to toid. */
	static Object send(Req req) {
		Store.User me = req.user();
		Store.User other = req.store.users.get(req.num("toid"));
		if (other == null || other == me) {
			return Req.result("404", "收信人不存在");
		}
		if (req.str("message").isEmpty()) {
			return Req.result("400", "消息内容不能为空");
		}
		return Req.ok(req.store.insert("message", "from_id", me.id, "to_id", other.id, "message", req.str("message"),
				"is_read", "0").get("id"));
	}

	/** Position rows of my views or deliveries (records with job_id), with the record's time. */
	private static List<Map<String, Object>> jobRows(Req req, List<Map<String, String>> records) {
		Store st = req.store;
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, String> r : records) {
			Map<String, String> job = st.first("job", "id", r.get("job_id"));
			if (job == null) {
				continue;
			}
			Map<String, Object> row = jobRow(st, job, "id", "hr_id", "enterprise", "logo", "job_name", "salary_id",
					"tag_id", "address", "add_time", "cmt_num", "isproof");
			row.put("add_time", shownTime(r.get("add_time"), false));
			out.add(row);
		}
		return out;
	}

	/** The users (HR or students) who looked at u's résumé, latest look first. */
	private static List<Store.User> viewers(Store st, Store.User u, boolean hr) {
		List<Store.User> out = new ArrayList<Store.User>();
		for (Map<String, String> v : newestFirst(st.where("visit", "uid", u.id))) {
			Store.User viewer = st.users.get(num(v.get("viewer_id")));
			if (viewer != null && viewer.isHr() == hr) {
				out.add(viewer);
			}
		}
		return out;
	}

	/** A user as the message lists show them: school and major for a student, company and place for HR. */
	private static Map<String, Object> person(Store st, Store.User u) {
		return Req.map("id", String.valueOf(u.id), "face", or(u.get("face"), "0"), "real_name", u.get("real_name"),
				"is_hr", flag(u.isHr()), "enterprise", u.isHr() ? enterprise(st, u.id) : "", "place", u.get("place"),
				"professional", u.get("professional"), "school", u.get("school"));
	}

	/** The system messages for the user's role, newest first. */
	private static List<Map<String, String>> systemMessages(Store.User u, Store st) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> m : st.table("system_messages.tsv")) {
			if (m.get("role").isEmpty() || m.get("role").equals(u.role)) {
				out.add(m);
			}
		}
		Collections.reverse(out);
		return out;
	}

	private static Map<String, Object> systemMessage(Map<String, String> m) {
		long time;
		try {
			time = new SimpleDateFormat("yyyy-MM-dd").parse(m.get("date")).getTime() / 1000;
		} catch (ParseException e) {
			throw new IllegalStateException("system_messages.tsv date " + m.get("date"), e);
		}
		return Req.map("id", m.get("id"), "title", m.get("title"), "message", m.get("message"), "add_time",
				shownTime(String.valueOf(time), true));
	}
}
