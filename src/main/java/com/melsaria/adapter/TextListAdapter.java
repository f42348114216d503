package com.melsaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one text each: the row layout and its TextView are given at construction, the text of
 * an item by text (by default the item itself, for String lists). A null list shows as an empty
 * one; any other list is kept by reference, so its owner may edit it and call
 * notifyDataSetChanged.
 */
public class TextListAdapter<T> extends BaseAdapter {
	protected final List<T> list;
	private final LayoutInflater inflater;
	private final int layout;
	private final int textId;

	public TextListAdapter(Context context, List<T> list, int layout, int textId) {
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<T>() : list;
		this.layout = layout;
		this.textId = textId;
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
			convertView = inflater.inflate(layout, null);
			tv = (TextView) convertView.findViewById(textId);
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		tv.setText(text(list.get(position)));
		return convertView;
	}

	/**
	 * The text shown for an item; null shows blank.
	 */
	protected CharSequence text(T item) {
		return (CharSequence) item;
	}
}
