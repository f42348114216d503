package com.melsaria.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Reply list of a comment: all rows at full height, since it sits inside another list row.
 */
public class ReplyListView extends ListView {

	public ReplyListView(Context context) {
		super(context);
	}

	public ReplyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReplyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size makes ListView measure every row
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
