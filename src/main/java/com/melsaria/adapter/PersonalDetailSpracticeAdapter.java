/*
 * Binds social practice entries to rows of title, period and description, recycling row views
 * through a ViewHolder in the tag. A null list becomes an empty one, and any other list is used by
 * reference.
 */
package com.melsaria.adapter;

import android.content.Context;
import android.text.TextUtils;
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
 * Social practice of the résumé preview: title, "start-end" period and description per row. The
 * description line is hidden when empty.
 */
public class PersonalDetailSpracticeAdapter extends BaseAdapter {
	private List<ProfileInfoModel> mDatas;
	private LayoutInflater mInflater;

	public PersonalDetailSpracticeAdapter(Context context, List<ProfileInfoModel> mDatas) {
		mInflater = LayoutInflater.from(context);
		this.mDatas = mDatas == null ? new ArrayList<ProfileInfoModel>() : mDatas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.personaldetails_practice_item, null);
			holder = new ViewHolder();
			holder.tv_companyname = (TextView) convertView.findViewById(R.id.tv_companyname);
			holder.tv_companytime = (TextView) convertView.findViewById(R.id.tv_companytime);
			// The description line has no id of its own; it is found by its tag.
			holder.tv_companyinfo = (TextView) convertView.findViewWithTag("practice_info");
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProfileInfoModel pim = mDatas.get(position);
		// Title and period are set on every bind so that a recycled row shows only the current
		// entry's values.
		holder.tv_companyname.setText(pim.getPractice_title());
		// E.g. "2014.07" and "2014.09" show as "2014.07-2014.09".
		holder.tv_companytime.setText(pim.getPractice_start_time() + "-" + pim.getPractice_end_time());
		String info = pim.getPractice_info();
		// TextUtils.isEmpty treats null and "" alike. Visibility is set in both branches because
		// rows are recycled: a view hidden for an empty description would otherwise stay hidden
		// when reused for an entry with text.
		if (TextUtils.isEmpty(info)) {
			holder.tv_companyinfo.setVisibility(View.GONE);
		} else {
			holder.tv_companyinfo.setVisibility(View.VISIBLE);
			holder.tv_companyinfo.setText(info);
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_companyname;
		TextView tv_companytime;
		TextView tv_companyinfo;
	}
}
