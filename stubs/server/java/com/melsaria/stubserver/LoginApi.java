package com.melsaria.stubserver;

import static com.melsaria.stubserver.Rows.*;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Endpoints of the replacement server for accounts and first-login profiles (login/*, user/ureg, user/hreg, user/city, user/school, info/info). */
final class LoginApi {
	private static final Random RANDOM = new SecureRandom();

	private LoginApi() {
	}

	static void register(StubServer s) {
		// Sends a verification code: there is no SMS gateway, so the code is printed to the log.
		s.route("login", "code", req -> {
			String mobile = req.str("mobile");
			if (!mobile.matches("1\\d{10}")) {
				return Req.result("113", "手机号码有误");
			}
			Store.User u = req.store.byMobile(mobile);
			if ("1".equals(req.str("type")) && u == null) {
				return Req.result("111", "您还不是MelsaRia用户，请先去注册");
			}
			if (!"1".equals(req.str("type")) && u != null) {
				return Req.result("114", "该手机号已注册，请直接登录");
			}
			String code;
			do {
				code = String.format("%06d", RANDOM.nextInt(1000000));
			} while ("123456".equals(code)); // the find-password screen refuses this one itself
			req.store.codes.put(mobile, code);
			System.out.println("[stub] verification code for " + mobile + ": " + code);
			return Req.result("200", "验证码发送成功");
		});
		s.route("login", "check", req -> {
			String wrong = wrongCode(req);
			return wrong != null ? Req.result("115", wrong) : Req.result("200", "Success");
		});
		// Registration: consumes the code and creates the account; answers its uuid and id.
		s.route("login", "reg", req -> {
			String wrong = wrongCode(req);
			if (wrong == null) {
				wrong = wrongPassword(req);
			}
			if (wrong == null && req.store.byMobile(req.str("mobile")) != null) {
				wrong = "该手机号已注册，请直接登录";
			}
			if (wrong != null) {
				return Req.result("115", wrong);
			}
			req.store.codes.remove(req.str("mobile"));
			Store.User u = req.store.addUser(req.str("mobile"), req.str("pass"));
			return Req.map("uuid", u.uuid, "id", String.valueOf(u.id));
		});
		// Password reset with a code sent under type=1.
		s.route("login", "pass", req -> {
			Store.User u = req.store.byMobile(req.str("mobile"));
			String wrong = u == null ? "您还不是MelsaRia用户，请先去注册" : wrongCode(req);
			if (wrong == null) {
				wrong = wrongPassword(req);
			}
			if (wrong != null) {
				return Req.result("115", wrong);
			}
			req.store.codes.remove(u.mobile);
			u.pass = req.str("pass");
			return Req.result("200", "密码修改成功");
		});
		// Login: no error key on success; 501/502/503 name the step of the first login still due.
		s.route("login", "login", req -> {
			Store.User u = req.store.byMobile(req.str("mobile"));
			if (u == null) {
				return Req.result("111", "您还不是MelsaRia用户，请先去注册");
			}
			if (!u.pass.equals(req.str("pass"))) {
				return Req.result("112", "账号或密码错误");
			}
			String step = u.role.isEmpty() ? "501" : "1".equals(u.get("registered")) ? null : u.isHr() ? "502" : "503";
			if (step != null) {
				Map<String, Object> m = Req.result(step, "501".equals(step) ? "请选择身份" : "请完善个人信息");
				m.put("uuid", u.uuid);
				m.put("id", String.valueOf(u.id));
				return m;
			}
			return Req.map("uuid", u.uuid, "id", String.valueOf(u.id), "is_hr", u.role);
		});
		// Identity choice: may change until the first-login profile is stored, then stays.
		s.route("login", "user", req -> {
			Store.User u = req.user();
			if ("1".equals(u.get("registered"))) {
				return Req.result("110", "身份已选择");
			}
			u.role = "1".equals(req.str("hr")) ? "1" : "0";
			return Req.result("200", "Success");
		});
		// Device information (Base64 text) sent after login and registration.
		s.route("info", "info", req -> {
			Store.User u = req.user();
			String sys;
			try {
				sys = new String(Base64.getMimeDecoder().decode(req.str("sys")), StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				sys = req.str("sys");
			}
			req.store.insert("device", "uid", u.id, "sys", sys, "channel", req.str("channel"));
			return Req.ok(null);
		});
		// Student first-login profile.
		s.route("user", "ureg", req -> {
			Store.User u = req.user();
			if (u.isHr()) {
				return Req.result("116", "身份不符");
			}
			long entrance = monthStart(req.str("e_time"));
			String school = schoolName(req, req.str("school"));
			if (req.str("name").isEmpty() || req.str("rank").isEmpty() || school.isEmpty() || entrance < 0
					|| entrance > Store.now() || req.str("pro").isEmpty()) {
				return Req.result("117", "请完善您的信息");
			}
			u.role = "0";
			u.f.put("real_name", req.str("name"));
			u.f.put("rank", req.str("rank"));
			u.f.put("school", school);
			u.f.put("school_id", school.equals(req.str("school")) ? "" : req.str("school"));
			u.f.put("entrance_time", String.valueOf(entrance));
			u.f.put("professional", req.str("pro"));
			if (!u.f.containsKey("sex")) {
				u.f.put("sex", "-1");
			}
			if (!req.str("cont").isEmpty()) {
				u.f.put("face", req.store.saveImage(req.str("cont")));
			}
			u.f.put("registered", "1");
			return Req.result("200", "Success");
		});
		// HR first-login profile (the avatar is required by the screen too).
		s.route("user", "hreg", req -> {
			Store.User u = req.user();
			if (!u.isHr()) {
				return Req.result("116", "身份不符");
			}
			if (req.str("name").isEmpty() || req.str("place").isEmpty() || req.str("firm").isEmpty()
					|| req.str("cont").isEmpty()) {
				return Req.result("117", "请完善信息");
			}
			u.f.put("real_name", req.str("name"));
			u.f.put("place", req.str("place"));
			u.f.put("enterprise", req.str("firm"));
			u.f.put("face", req.store.saveImage(req.str("cont")));
			u.f.put("registered", "1");
			return Req.result("200", "Success");
		});
		// Provinces (no id; id == cid), or the cities of province id, from data/cities.tsv.
		s.route("user", "city", req -> {
			req.user();
			String pid = req.num("id") == 0 ? "0" : String.valueOf(req.num("id"));
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, String> row : req.store.table("cities.tsv")) {
				if (row.get("pid").equals(pid)) {
					out.add(Req.map("id", row.get("id"), "cid", row.get("id"), "pid", row.get("pid"), "city", row.get("city")));
				}
			}
			return out;
		});
		// The schools of province id, from data/schools.tsv.
		s.route("user", "school", req -> {
			req.user();
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, String> row : req.store.table("schools.tsv")) {
				if (row.get("pid").equals(req.str("id"))) {
					out.add(Req.map("id", row.get("id"), "school", row.get("school")));
				}
			}
			return out;
		});
	}

	/** Why the code sent for mobile is not the one issued to it, or null when it is. */
	private static String wrongCode(Req req) {
		String issued = req.store.codes.get(req.str("mobile"));
		if (issued == null) {
			return "请先获取验证码";
		}
		return issued.equals(req.str("code")) ? null : "验证码错误，请重新输入";
	}

	/** Why pass/pass_s cannot be a password, or null. */
	private static String wrongPassword(Req req) {
		if (req.str("pass").length() < 6) {
			return "密码必须是6~20位的字母或数字";
		}
		return req.str("pass").equals(req.str("pass_s")) ? null : "两次密码不一致";
	}

	/** A school id from data/schools.tsv as its name; any other text is kept as the name. */
	static String schoolName(Req req, String school) {
		for (Map<String, String> row : req.store.table("schools.tsv")) {
			if (row.get("id").equals(school)) {
				return row.get("school");
			}
		}
		return school;
	}
}
