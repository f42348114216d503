package com.melsaria.adapter.stu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.listener.OnItemTimeClickListener;

import java.util.ArrayList;

/**
 * The student's languages, one text row each. Rows are not clickable themselves, so a tap reaches
 * the list's item listener (edit) and a swipe its delete menu.
 */
public class ModifyLanguageAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private Context context;
	private ArrayList<String> list = new ArrayList<String>();
	private OnItemTimeClickListener listener;

	public ModifyLanguageAdapter(Context context, OnItemTimeClickListener listener, ArrayList<String> list) {
		this.context = context;
		// Kept by reference: the activity edits this list, then calls notifyDataSetChanged.
		this.list = list;
		this.layoutInflater = LayoutInflater.from(context);
		this.listener = listener;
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
			convertView = layoutInflater.inflate(R.layout.item_modify_language, null);
			tv = (TextView) convertView.findViewById(R.id.modifylanguage_tv);
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		tv.setText(list.get(position));
		return convertView;
	}
}
