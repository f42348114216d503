package com.melsaria.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** One request: the query and the form merged, and the session it names. */
public class Req {
	/** Thrown for a missing or unknown uuid; the server answers {"error":"304",...}. */
	public static class NoSession extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}

	public final Store store;
	public final Map<String, String> params;

	Req(Store store, Map<String, String> params) {
		this.store = store;
		this.params = params;
	}

	/** The value sent under key, "" when absent (the app drops empty values). */
	public String str(String key) {
		String v = params.get(key);
		return v == null ? "" : v.trim();
	}

	/** The value as a whole number, 0 when absent or not a number. */
	public int num(String key) {
		try {
			return Integer.parseInt(str(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The user whose uuid the request carries. */
	public Store.User user() {
		Store.User u = store.byUuid(str("uuid"));
		if (u == null) {
			throw new NoSession();
		}
		return u;
	}

	/** The user named by id; id 0 or absent means the uuid's own user. */
	public Store.User target() {
		Store.User u = num("id") == 0 ? null : store.users.get(num("id"));
		return u != null ? u : user();
	}

	/** {"error":code,"msg":msg}, error first. */
	public static Map<String, Object> result(String code, String msg) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("error", code);
		m.put("msg", msg);
		return m;
	}

	/** The success superset {"error":"200","msg":"Success"} (plus the id, when one is given). */
	public static Map<String, Object> ok(Object id) {
		Map<String, Object> m = result("200", "Success");
		if (id != null) {
			m.put("id", String.valueOf(id));
		}
		return m;
	}

	/** A map from alternating keys and values, in order. */
	public static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(String.valueOf(kv[i]), kv[i + 1]);
		}
		return m;
	}
}
