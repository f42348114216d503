/*
 * Stand-in for the JPush push SDK's callback (the SDK's Android client is not served by any
 * registry this project can reach). See README, "Stand-ins".
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
