package com.melsaria.adapter.hr;

import com.melsaria.widget.WheelView;

/**
 * <h1>监听滚动开始和结束</h1>
 */
public interface OnWheelScrollListener
{
	/**
	 * 开始滚动
	 * 
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 结束滚动
	 * 
	 */
	void onScrollingFinished(WheelView wheel);
}
