package com.melsaria.adapter.stu;

import android.content.Context;

import com.melsaria.R;
import com.melsaria.adapter.TextListAdapter;

import java.util.ArrayList;

/**
 * Course tag names of one category, one cell each, in the grids of HomeCourseFragment.
 */
public class CourseGridViewAdapter extends TextListAdapter<String> {

	public CourseGridViewAdapter(ArrayList<String> list, Context context) {
		super(context, list, R.layout.course_gridview_item, R.id.gridView_text);
	}
}
