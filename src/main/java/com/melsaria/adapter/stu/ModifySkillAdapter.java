package com.melsaria.adapter.stu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.listener.OnItemTimeClickListener;

import java.util.List;

/**
 * The student's skills: name and level per row. Rows are not clickable themselves, so a tap
 * reaches the list's item listener (edit) and a swipe its delete menu.
 */
public class ModifySkillAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private Context context;
	private List<ProfileInfoModel> list;
	private OnItemTimeClickListener listener;

	public ModifySkillAdapter(Context context, OnItemTimeClickListener listener, List<ProfileInfoModel> list) {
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
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.activity_modify_myskill, null);
			vh.name = (TextView) convertView.findViewById(R.id.modifyskill_et_name);
			vh.level = (TextView) convertView.findViewById(R.id.modifyskill_tv_skilled);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ProfileInfoModel pim = list.get(position);
		vh.name.setText(pim.getSkill_name());
		vh.level.setText(pim.getSkill_level());
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		TextView level;
	}
}
