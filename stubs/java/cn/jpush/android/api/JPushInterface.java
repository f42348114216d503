/*
 * Stand-in for the JPush push SDK (a push service; its Android client is not served by any
 * registry this project can reach). It keeps the alias and tags it is given on this device and
 * answers every registration with success (code 0), as the real SDK does once the push service
 * has accepted it. No notification is ever delivered. See README, "Stand-ins".
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
	private static String alias;
	private static Set<String> tags = Collections.emptySet();

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void setLatestNotificationNumber(Context context, int number) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** A null alias or null tags leave the stored value as it is, as in the SDK. */
	public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags,
			TagAliasCallback callback) {
		if (newAlias != null) {
			alias = newAlias;
		}
		if (newTags != null) {
			tags = new LinkedHashSet<String>(newTags);
		}
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}
}
