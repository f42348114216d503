package com.melsaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsaria.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One text line per row of the résumé preview (e.g. honours). Each map holds the line under the
 * key "preview_itme_tv"; a row without it shows blank.
 */
public class MyPreviewAdapter extends BaseAdapter {
	private List<Map<String, Object>> list;
	private LayoutInflater inflater;

	public MyPreviewAdapter(Context context, List<Map<String, Object>> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<Map<String, Object>>() : list;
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
			convertView = inflater.inflate(R.layout.activity_mylist_itme, null);
			tv = (TextView) convertView.findViewById(R.id.preview_itme_tv);
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		Object text = list.get(position).get("preview_itme_tv");
		tv.setText(text == null ? "" : text.toString());
		return convertView;
	}
}
