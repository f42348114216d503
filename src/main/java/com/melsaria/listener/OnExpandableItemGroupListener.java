/*
 * Callback fired with a group position and the view that was clicked.
 */
package com.melsaria.listener;

import android.view.View;

public interface OnExpandableItemGroupListener {
	public void itemClick(int groupPosition, View view);
}
