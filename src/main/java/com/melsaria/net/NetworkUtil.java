/*
 * Reports whether the device has a connected network and, when it has none, can offer a dialog
 * that opens the system wireless settings.
 */
package com.melsaria.net;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/** Connectivity checks that gate every request. */
public class NetworkUtil {

	/** Whether the device has a connected network. */
	public static boolean isNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Either the service or the active network may be missing; both cases fall through to
		// false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Offers to open the system's network settings. */
	public static void whetherOpenNet(final Context context) {
		// Needs a context able to show a dialog; Cancel, with a null listener, just dismisses it.
		new AlertDialog.Builder(context).setTitle("No network")
				.setMessage("The network is off. Open the network settings?")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				}).setNegativeButton("Cancel", null).show();
	}
}
