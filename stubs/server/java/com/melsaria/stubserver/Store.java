package com.melsaria.stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The server's state: users and sessions, ids, uploaded images, and the reference data files. */
public class Store {
	/** One account: phone, password, role and a free set of profile fields. */
	public static class User {
		public final int id;
		public final String mobile;
		public String pass;
		public final String uuid;
		/** "" until the identity is chosen, then "0" (student) or "1" (HR). */
		public String role = "";
		/**
		 * Profile fields, shared by the endpoint classes under these keys: registered ("1" once
		 * user/ureg or user/hreg stored the first-login profile); student: real_name, face (URL),
		 * rank (education id), school (name), school_id, professional, entrance_time, birthday (both
		 * unix seconds), sex ("-1" unset, "0" male, "1" female), height, info, interest, language
		 * (comma-joined), msg_off ("1" when station mail is off); HR: real_name, face, place,
		 * enterprise.
		 */
		public final Map<String, String> f = new HashMap<String, String>();
		public final long addTime = now();

		User(int id, String mobile, String pass) {
			this.id = id;
			this.mobile = mobile;
			this.pass = pass;
			this.uuid = UUID.randomUUID().toString().replace("-", "");
		}

		/** A profile field, "" when not set. */
		public String get(String key) {
			String v = f.get(key);
			return v == null ? "" : v;
		}

		public boolean isHr() {
			return "1".equals(role);
		}
	}

	public final String base;
	public final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	/** Verification codes by phone. */
	public final Map<String, String> codes = new HashMap<String, String>();
	/**
	 * Records by kind, each a map of string fields with "id" and "add_time" (unix seconds).
	 * Kinds shared between the endpoint classes:
	 * job (hr_id, job_name, tag_id, education_id, salary_id, address, info, is_open "1"/"0",
	 * isessence), delivery (job_id, uid, is_interview "0"/"1", seen "0"/"1"), view (job_id, uid),
	 * collect (job_id, uid), interview (job_id, suid, hr_id, intertime, address, info),
	 * company (hr_id and the ent&amp;m=detail fields; one per HR user), message (from_id, to_id,
	 * message, is_read), visit (uid, viewer_id).
	 */
	private final Map<String, List<Map<String, String>>> records = new HashMap<String, List<Map<String, String>>>();
	private final Map<String, Integer> counters = new HashMap<String, Integer>();
	private final Path imageDir;
	private final Path dataDir;

	Store(String base) throws IOException {
		this.base = base;
		imageDir = Files.createTempDirectory("melsaria-img");
		dataDir = Paths.get(System.getProperty("melsaria.stub.data", "stubs/server/data"));
	}

	public static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** The next id of a kind of record, from 1. */
	public int nextId(String kind) {
		Integer n = counters.get(kind);
		n = n == null ? 1 : n + 1;
		counters.put(kind, n);
		return n;
	}

	/** All records of a kind, oldest first (the list itself: add to it or remove from it). */
	public List<Map<String, String>> rows(String kind) {
		List<Map<String, String>> rows = records.get(kind);
		if (rows == null) {
			rows = new ArrayList<Map<String, String>>();
			records.put(kind, rows);
		}
		return rows;
	}

	/** Adds a record of a kind from alternating field names and values; gives it an id and add_time. */
	public Map<String, String> insert(String kind, Object... kv) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("id", String.valueOf(nextId(kind)));
		row.put("add_time", String.valueOf(now()));
		for (int i = 0; i + 1 < kv.length; i += 2) {
			row.put(String.valueOf(kv[i]), String.valueOf(kv[i + 1]));
		}
		rows(kind).add(row);
		return row;
	}

	/** The records of a kind whose fields equal the given names and values. */
	public List<Map<String, String>> where(String kind, Object... kv) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows(kind)) {
			boolean match = true;
			for (int i = 0; i + 1 < kv.length; i += 2) {
				match &= String.valueOf(kv[i + 1]).equals(row.get(String.valueOf(kv[i])));
			}
			if (match) {
				found.add(row);
			}
		}
		return found;
	}

	/** The first record of a kind matching, or null. */
	public Map<String, String> first(String kind, Object... kv) {
		List<Map<String, String>> found = where(kind, kv);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Records a look (view, visit, lessonview): adds the record of these fields, or moves the one
	 * already made to the end with a fresh add_time, so that the latest look lists first.
	 */
	public void touch(String kind, Object... kv) {
		Map<String, String> row = first(kind, kv);
		if (row == null) {
			insert(kind, kv);
		} else {
			rows(kind).remove(row);
			row.put("add_time", String.valueOf(now()));
			rows(kind).add(row);
		}
	}

	public User byMobile(String mobile) {
		for (User u : users.values()) {
			if (u.mobile.equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	public User byUuid(String uuid) {
		if (uuid == null || uuid.isEmpty()) {
			return null;
		}
		for (User u : users.values()) {
			if (u.uuid.equals(uuid)) {
				return u;
			}
		}
		return null;
	}

	public User addUser(String mobile, String pass) {
		User u = new User(nextId("user"), mobile, pass);
		users.put(u.id, u);
		return u;
	}

	/** Stores a Base64 image and answers its absolute URL on this server. */
	public String saveImage(String base64) throws IOException {
		byte[] bytes = Base64.getMimeDecoder().decode(base64);
		String name = "up" + nextId("image") + ".png";
		Files.write(imageDir.resolve(name), bytes);
		return base + "/img/" + name;
	}

	/** The URL of an image file shipped in the data folder (data/img/NAME). */
	public String dataImage(String name) {
		return base + "/img/" + name;
	}

	Path image(String name) {
		if (name.contains("/") || name.contains("..")) {
			return null;
		}
		Path p = imageDir.resolve(name);
		if (Files.exists(p)) {
			return p;
		}
		p = dataDir.resolve("img").resolve(name);
		return Files.exists(p) ? p : null;
	}

	/**
	 * Rows of a tab-separated data file in stubs/server/data: the first line names the columns,
	 * each later line is one row.
	 */
	public List<Map<String, String>> table(String file) {
		try {
			List<String> lines = Files.readAllLines(dataDir.resolve(file), StandardCharsets.UTF_8);
			String[] head = lines.get(0).split("\t");
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (String line : lines.subList(1, lines.size())) {
				if (line.trim().isEmpty()) {
					continue;
				}
				String[] cells = line.split("\t", -1);
				Map<String, String> row = new LinkedHashMap<String, String>();
				for (int i = 0; i < head.length; i++) {
					row.put(head[i], i < cells.length ? cells[i] : "");
				}
				rows.add(row);
			}
			return rows;
		} catch (IOException e) {
			throw new IllegalStateException("data file " + file, e);
		}
	}
}
