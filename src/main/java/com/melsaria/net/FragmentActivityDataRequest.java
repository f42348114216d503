/*
 * Static helpers that fill a Parameters set for an activity-level call; getDynamicPolling hands
 * its set to the activity's getData with a TagConfig tag and the GET method.
 */
package com.melsaria.net;

import com.melsaria.base.BaseFragmentActivity;
import com.melsaria.config.TagConfig;
import com.melsaria.utils.SharedPreferencesUtil;

public class FragmentActivityDataRequest {
	private static String uuid = "device_05229546";

	public static void requestLogin(BaseFragmentActivity activity) {
		// 先登陆
		Parameters params = new Parameters();
		params.add("mobile", "13800000000");
		params.add("pass", "PASSWORD_PLACEHOLDER");
	}
	
	
	public static void getDynamicPolling(BaseFragmentActivity fragment) {
		Parameters params = new Parameters();
		
		// The uuid comes from saved preferences, read through this activity.
		params.add("uuid", SharedPreferencesUtil.getUuid(fragment));
		params.add("c", "roll");
		params.add("m", "index");
		
		fragment.getData(TagConfig.TAG_DYNAMIC_POLLING, "http://203.0.113.10/api/api.php?"
				, params, "GET");
	}
	
}
