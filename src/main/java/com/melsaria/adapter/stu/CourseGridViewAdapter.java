package com.melsaria.adapter.stu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsaria.R;

import java.util.ArrayList;

/**
 * Course tag names of one category, one cell each, in the grids of HomeCourseFragment.
 */
public class CourseGridViewAdapter extends BaseAdapter {
	private ArrayList<String> list;
	private LayoutInflater inflater;

	public CourseGridViewAdapter(ArrayList<String> list, Context context) {
		this.list = list == null ? new ArrayList<String>() : list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.course_gridview_item, null);
			tv = (TextView) convertView.findViewById(R.id.gridView_text);
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		tv.setText(list.get(position));
		return convertView;
	}
}
