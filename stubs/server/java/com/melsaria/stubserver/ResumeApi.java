package com.melsaria.stubserver;

import static com.melsaria.stubserver.Rows.*;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the replacement server for the student's résumé edits (user/user, user/send, teach,
 * language, practice, skill, honor, interest).
 * <p>
 * Résumé entries are records of the kinds teach (uid, rank, school, academy, college, duties,
 * start_time, end_time), practice (uid, title, start_time, end_time, info), skill (uid, info,
 * level) and honor (uid, honor, h_time). Months are stored as the app sends them ("yyyy-MM"); the
 * teach, practice and honor lists answer them as "yyyy年M月", the form the edit screens show and
 * parse back.
 */
final class ResumeApi {
	/** The fields of each entry kind, in the order the lists answer them. */
	private static final List<String> TEACH = Arrays.asList("school", "academy", "start_time", "end_time", "rank",
			"college", "duties");
	private static final List<String> PRACTICE = Arrays.asList("title", "start_time", "end_time", "info");

	private ResumeApi() {
	}

	static void register(StubServer s) {
		// One flat object per type: 1 Me-tab header, 2 résumé header, 3 basic data, 4 introduction.
		s.route("user", "user", req -> {
			Store.User u = req.target();
			switch (req.str("type")) {
			case "1":
				return Req.map("face", u.get("face"), "name", u.get("real_name"), "school", u.get("school"), "pro",
						u.get("professional"), "time", date(u.get("entrance_time"), "yy", ""));
			case "2":
				return Req.map("face", u.get("face"), "name", u.get("real_name"), "school", u.get("school"), "pro",
						u.get("professional"), "time", date(u.get("entrance_time"), "yyyy年M月", ""), "rank",
						u.get("rank"), "language", u.get("language"));
			case "3":
				return Req.map("time", or(u.get("birthday"), "0"), "sex", or(u.get("sex"), "-1"), "height",
						u.get("height"));
			case "4":
				return Req.map("info", u.get("info"), "interest", u.get("interest"));
			default:
				return Req.result("400", "type must be 1 to 4");
			}
		});
		s.route("user", "send", ResumeApi::send);
		s.route("user", "upinterest", req -> {
			req.user().f.put("interest", req.str("interest"));
			return Req.ok(null);
		});

		// Languages: up to three, kept comma-joined in the profile.
		s.route("user", "language", req -> languages(req.user().get("language")));
		s.route("user", "uplanguage", req -> {
			Store.User u = req.user();
			List<String> langs = languages(req.str("language"));
			if (langs.size() > 3) {
				return Req.result("400", "最多添加三项");
			}
			u.f.put("language", String.join(",", langs));
			return Req.ok(null);
		});

		// Education: one teach record per rank, made by its first field.
		s.route("user", "teach", req -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, String> row : req.store.where("teach", "uid", req.target().id)) {
				out.add(fields(row, TEACH, true));
			}
			return out;
		});
		s.route("user", "upteach", req -> {
			Store.User u = req.user();
			String op = req.str("op");
			String cont = req.str("cont");
			if (!req.str("rank").matches("\\d+") || !TEACH.contains(op) || "rank".equals(op) || cont.isEmpty()) {
				return Req.result("400", "请完善信息");
			}
			if (op.endsWith("_time") && monthStart(cont) < 0) {
				return Req.result("400", "请填写正确时间");
			}
			Map<String, String> row = req.store.first("teach", "uid", u.id, "rank", req.str("rank"));
			if (row == null) {
				row = req.store.insert("teach", "uid", u.id, "rank", req.str("rank"), "school", "", "academy", "",
						"college", "", "duties", "", "start_time", "", "end_time", "");
			}
			row.put(op, "school".equals(op) ? LoginApi.schoolName(req, cont) : cont);
			return Req.ok(null);
		});

		// Social practice: created whole, then updated one field at a time by id.
		s.route("user", "practice", req -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, String> row : req.store.where("practice", "uid", req.target().id)) {
				Map<String, Object> m = Req.map("id", row.get("id"), "uid", row.get("uid"));
				m.putAll(fields(row, PRACTICE, true));
				m.put("add_time", row.get("add_time"));
				out.add(m);
			}
			return out;
		});
		s.route("user", "uppractice", req -> {
			Store.User u = req.user();
			if (req.str("id").isEmpty()) {
				for (String f : PRACTICE) {
					String wrong = wrongValue(f, req.str(f));
					if (wrong != null) {
						return Req.result("400", wrong);
					}
				}
				Map<String, String> row = req.store.insert("practice", "uid", u.id, "title", req.str("title"),
						"start_time", req.str("start_time"), "end_time", req.str("end_time"), "info", req.str("info"));
				return Req.ok(row.get("id"));
			}
			return update(req, "practice", PRACTICE, req.str("op"), req.str(req.str("op")));
		});
		s.route("user", "delpractice", req -> delete(req, "practice"));

		// Skills: created by name, then the level is set by id.
		s.route("user", "skill", req -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, String> row : req.store.where("skill", "uid", req.target().id)) {
				out.add(Req.map("id", row.get("id"), "info", row.get("info"), "level", row.get("level"), "add_time",
						row.get("add_time")));
			}
			return out;
		});
		s.route("user", "upskill", req -> {
			String op = req.str("op");
			if (req.str("id").isEmpty()) {
				if (!"info".equals(op) || req.str("info").isEmpty()) {
					return Req.result("400", "请填写技能名称");
				}
				return Req.ok(req.store.insert("skill", "uid", req.user().id, "info", req.str("info"), "level", "")
						.get("id"));
			}
			return update(req, "skill", Arrays.asList("info", "level"), op, req.str(op));
		});
		s.route("user", "delskill", req -> delete(req, "skill"));

		// Honours: created by month, then named by id.
		s.route("user", "honor", req -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, String> row : req.store.where("honor", "uid", req.target().id)) {
				out.add(Req.map("id", row.get("id"), "honor", row.get("honor"), "h_time", monthLabel(row.get("h_time")),
						"add_time", row.get("add_time")));
			}
			return out;
		});
		s.route("user", "uphonor", req -> {
			String op = req.str("op");
			// The app names the fields by op: time sends e_time, name sends name.
			String field = "time".equals(op) ? "h_time" : "name".equals(op) ? "honor" : "";
			String value = "time".equals(op) ? req.str("e_time") : req.str("name");
			if (req.str("id").isEmpty()) {
				String wrong = "h_time".equals(field) ? wrongValue("h_time", value) : "请先选择时间";
				if (wrong != null) {
					return Req.result("400", wrong);
				}
				return Req.ok(req.store.insert("honor", "uid", req.user().id, "honor", "", "h_time", value).get("id"));
			}
			return update(req, "honor", Arrays.asList("honor", "h_time"), field, value);
		});
		s.route("user", "delhonor", req -> delete(req, "honor"));
	}

	/** user/send: one profile field (op) set to cont, for students and HR users alike. */
	private static Object send(Req req) throws IOException {
		Store.User u = req.user();
		String op = req.str("op");
		String cont = req.str("cont");
		if (cont.isEmpty()) {
			return Req.result("400", "内容不能为空");
		}
		switch (op) {
		case "name":
			u.f.put("real_name", cont);
			break;
		case "pro":
			u.f.put("professional", cont);
			break;
		case "info":
		case "place":
		case "enterprise":
			u.f.put(op, cont);
			break;
		case "school":
			// A school id from user/school is kept with its name; any other text is the name.
			String school = LoginApi.schoolName(req, cont);
			u.f.put("school", school);
			u.f.put("school_id", school.equals(cont) ? "" : cont);
			break;
		case "e_time":
			long entrance = monthStart(cont);
			if (entrance < 0 || entrance > Store.now()) {
				return Req.result("400", "请填写正确时间");
			}
			u.f.put("entrance_time", String.valueOf(entrance));
			break;
		case "sex":
			String sex = "男".equals(cont) || "0".equals(cont) ? "0" : "女".equals(cont) || "1".equals(cont) ? "1" : null;
			if (sex == null) {
				return Req.result("400", "请选择性别");
			}
			u.f.put("sex", sex);
			break;
		case "height":
			// The height screen's range, 120 to 240 cm; 0 clears it.
			int height = cont.matches("\\d{1,3}") ? Integer.parseInt(cont) : -1;
			if (height != 0 && (height < 120 || height > 240)) {
				return Req.result("400", "身高不在规定范围内");
			}
			u.f.put("height", String.valueOf(height));
			break;
		case "birthday":
			SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
			day.setLenient(false);
			try {
				long birthday = day.parse(cont).getTime() / 1000;
				if (birthday > Store.now()) {
					return Req.result("400", "请填写正确时间");
				}
				u.f.put("birthday", String.valueOf(birthday));
			} catch (ParseException e) {
				return Req.result("400", "日期输入错误");
			}
			break;
		case "face":
			try {
				u.f.put("face", req.store.saveImage(cont));
			} catch (IllegalArgumentException e) {
				return Req.result("400", "图片有误");
			}
			break;
		default:
			return Req.result("400", "unknown op " + op);
		}
		return Req.ok(null);
	}

	/** The languages of a comma-joined list, trimmed, blanks left out. */
	private static List<String> languages(String joined) {
		List<String> out = new ArrayList<String>();
		for (String l : joined.split(",")) {
			if (!l.trim().isEmpty()) {
				out.add(l.trim());
			}
		}
		return out;
	}

	/** Sets one field of the caller's own entry named by id; answers 404 for another's or none. */
	private static Object update(Req req, String kind, List<String> allowed, String field, String value) {
		Map<String, String> row = req.store.first(kind, "id", req.str("id"), "uid", req.user().id);
		if (row == null) {
			return Req.result("404", "记录不存在");
		}
		if (!allowed.contains(field)) {
			return Req.result("400", "unknown op");
		}
		String wrong = wrongValue(field, value);
		if (wrong != null) {
			return Req.result("400", wrong);
		}
		row.put(field, value);
		return Req.ok(null);
	}

	/** Removes the caller's own entry named by id. */
	private static Object delete(Req req, String kind) {
		Map<String, String> row = req.store.first(kind, "id", req.str("id"), "uid", req.user().id);
		if (row == null) {
			return Req.result("404", "记录不存在");
		}
		req.store.rows(kind).remove(row);
		return Req.ok(null);
	}

	/** Why value can't go in field: empty, or a month ("*_time") that is no past "yyyy-MM". */
	private static String wrongValue(String field, String value) {
		if (value.isEmpty()) {
			return "请完善信息";
		}
		if (field.endsWith("time")) {
			long t = monthStart(value);
			if (t < 0 || t > Store.now()) {
				return "请填写正确时间";
			}
		}
		return null;
	}

	/** The named fields of a record, with months as "yyyy年M月" when asked. */
	private static Map<String, Object> fields(Map<String, String> row, List<String> names, boolean monthLabels) {
		Map<String, Object> m = Req.map();
		for (String name : names) {
			String v = row.get(name) == null ? "" : row.get(name);
			m.put(name, monthLabels && name.endsWith("_time") ? monthLabel(v) : v);
		}
		return m;
	}
}
