package com.melsaria.resume;

import com.melsaria.AppTestBase;
import com.melsaria.stubserver.Store;

import java.util.List;
import java.util.Map;

/** What the résumé tests share: what the server stored for the student. */
abstract class ResumeTestBase extends AppTestBase {

	/** The user's records of a kind, read under the server's lock. */
	protected List<Map<String, String>> records(String kind, Store.User u) {
		synchronized (server.store) {
			return server.store.where(kind, "uid", u.id);
		}
	}

	/** A profile field of the user, read under the server's lock. */
	protected String stored(Store.User u, String key) {
		synchronized (server.store) {
			return u.get(key);
		}
	}
}
