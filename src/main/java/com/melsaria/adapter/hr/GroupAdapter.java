package com.melsaria.adapter.hr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsaria.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Text rows of the pop-up choice lists (group_list.xml), e.g. company natures or skill levels.
 */
public class GroupAdapter extends BaseAdapter {
	private List<String> list;
	private LayoutInflater inflater;

	public GroupAdapter(Context context, List<String> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<String>() : list;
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
			convertView = inflater.inflate(R.layout.group_item_view, null);
			tv = (TextView) convertView.findViewById(R.id.groupItem);
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		tv.setText(list.get(position));
		return convertView;
	}
}
