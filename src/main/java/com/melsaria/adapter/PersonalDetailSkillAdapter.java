package com.melsaria.adapter;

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
 * Skills of the résumé preview: the skill name and its level (入门, 熟悉 or 精通) per row.
 */
public class PersonalDetailSkillAdapter extends BaseAdapter {
	private List<ProfileInfoModel> mDatas;
	private LayoutInflater mInflater;

	public PersonalDetailSkillAdapter(Context context, List<ProfileInfoModel> mDatas) {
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
			convertView = mInflater.inflate(R.layout.personaldetails_skills_item, null);
			holder = new ViewHolder();
			holder.tv_skills_name = (TextView) convertView.findViewById(R.id.tv_skills_name);
			holder.tv_skills_proficiency = (TextView) convertView
					.findViewById(R.id.tv_skills_proficiency);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProfileInfoModel pim = mDatas.get(position);
		holder.tv_skills_name.setText(pim.getSkill_name());
		holder.tv_skills_proficiency.setText(pim.getSkill_level());
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_skills_name;
		TextView tv_skills_proficiency;
	}
}
