/*
 * Sums the measured height of each group row and, for expanded groups, of each of their child
 * rows. It adds one divider between each pair of rows and the list's top and bottom padding, then
 * writes the total into the list's layout height. The result reflects the data and the expanded
 * groups at the moment of the call.
 */
package com.melsaria.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Gives an ExpandableListView inside a ScrollView the full height of its groups and of the
 * children of expanded groups.
 */
public class ExpandableListViewUtils {

	public static void setListViewHeightBasedOnChildren(ExpandableListView listView) {
		if (listView == null) {
			return;
		}
		ExpandableListAdapter adapter = listView.getExpandableListAdapter();
		if (adapter == null) {
			return;
		}
		// With a laid-out width of 720 px, rows are measured AT_MOST 720 so text wraps as on
		// screen; before the first layout the width is 0 and rows are measured unbounded, so text
		// may not wrap and the sum can come out lower.
		int width = listView.getWidth() > 0 ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				View.MeasureSpec.AT_MOST) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// An UNSPECIFIED height lets each row report its full natural height.
		int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		int rows = 0;
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			boolean expanded = listView.isGroupExpanded(g);
			View group = adapter.getGroupView(g, expanded, null, listView);
			totalHeight += measure(group, width, height);
			rows++;
			if (expanded) {
				int children = adapter.getChildrenCount(g);
				for (int c = 0; c < children; c++) {
					// isLastChild is true only for the group's final child, as the list itself
					// would pass it.
					View child = adapter.getChildView(g, c, c == children - 1, null, listView);
					totalHeight += measure(child, width, height);
					rows++;
				}
			}
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		}
		// Example: three rows of 50 px, a 1 px divider and 8 px padding at each end give 150 + 2 +
		// 16 = 166; with no groups, max keeps the divider term at 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, rows - 1)
				+ listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	private static int measure(View view, int width, int height) {
		// Rows inflated without a parent may carry no layout params, so they get the ones a list
		// row would have.
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		view.measure(width, height);
		return view.getMeasuredHeight();
	}
}
