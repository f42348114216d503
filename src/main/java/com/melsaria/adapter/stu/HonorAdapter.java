package com.melsaria.adapter.stu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.bean.stu.ProfileInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Honours of the résumé preview, one "time，honour" line per row (as the preview screens build
 * their honour lines).
 */
public class HonorAdapter extends BaseAdapter {
	private List<ProfileInfoModel> list;
	private LayoutInflater inflater;

	public HonorAdapter(Context context, List<ProfileInfoModel> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<ProfileInfoModel>() : list;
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
		ProfileInfoModel p = list.get(position);
		tv.setText(p.getH_time() + "，" + p.getHonor());
		return convertView;
	}
}
