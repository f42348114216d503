/*
 * Callback for a time click, carrying two ids, the parent view group and a date-time string.
 */
package com.melsaria.listener;

import android.view.ViewGroup;

public interface OnItemTimeClickListener {
	void onTimeClick(int gid, int cid, ViewGroup parent, String dateTime);
}
