package com.melsaria.adapter.stu;

import android.content.Context;

import com.melsaria.R;
import com.melsaria.adapter.TextListAdapter;

import java.util.ArrayList;

/**
 * Text cells of the study pop-up grid in CourseListActivity.
 */
public class CourseListGridViewAdapter extends TextListAdapter<String> {

	public CourseListGridViewAdapter(ArrayList<String> list, Context context) {
		super(context, list, R.layout.courselist_gridview_item, R.id.gridView_text);
	}
}
