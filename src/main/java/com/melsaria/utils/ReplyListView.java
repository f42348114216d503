package com.melsaria.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Reply list of a comment: all rows at full height, since it sits inside another list row.
 */
public class ReplyListView extends ListViewForScrollView {

	public ReplyListView(Context context) {
		super(context);
	}

	public ReplyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReplyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
