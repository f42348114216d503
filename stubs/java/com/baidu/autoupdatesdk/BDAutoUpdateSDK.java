/*
 * Stand-in for Baidu's app-update SDK (an update service that no reachable registry serves).
 * There is no update server here: a silent update check finds nothing to install.
 * See README, "Stand-ins".
 */
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {
	public static void silenceUpdateAction(Context context) {
	}
}
