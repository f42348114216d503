/*
 * Receives a WheelView's old and new values whenever that wheel changes.
 */
package com.melsaria.adapter.hr;

import com.melsaria.widget.WheelView;

/**
 * <h1>监听滚轮滚动事件</h1>
 */
public interface OnWheelChangedListener
{
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
