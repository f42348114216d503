/*
 * Binds a list of ProfileInfoModel to rows showing a skill name and its level. The layout and the
 * two view ids are kept as fields, so a subclass can reuse the same binding with a layout of its
 * own. Each row view is inflated once and its holder is kept in the tag.
 */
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
	/**
	 * Set once per adapter, so every row of one adapter uses the same layout. That is what lets a
	 * recycled convertView always carry a holder of the right shape.
	 */
	private final int layout;
	private final int nameId;
	private final int levelId;

	public PersonalDetailSkillAdapter(Context context, List<ProfileInfoModel> mDatas) {
		this(context, mDatas, R.layout.personaldetails_skills_item, R.id.tv_skills_name, R.id.tv_skills_proficiency);
	}

	/**
	 * The same rows in another layout, whose name and level views are given. A non-null list is
	 * kept by reference.
	 */
	protected PersonalDetailSkillAdapter(Context context, List<ProfileInfoModel> mDatas, int layout, int nameId,
			int levelId) {
		mInflater = LayoutInflater.from(context);
		this.mDatas = mDatas == null ? new ArrayList<ProfileInfoModel>() : mDatas;
		this.layout = layout;
		this.nameId = nameId;
		this.levelId = levelId;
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
			convertView = mInflater.inflate(layout, null);
			holder = new ViewHolder();
			holder.tv_skills_name = (TextView) convertView.findViewById(nameId);
			holder.tv_skills_proficiency = (TextView) convertView.findViewById(levelId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every call, recycled or not, so a reused row never keeps another
		// skill's name or level.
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
