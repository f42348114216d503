/*
 * Shows a list of PostInvitationModel people, each row with an avatar, real name, school and
 * major, and an optional time. Rows are recycled through a ViewHolder kept in the view tag, so
 * every field, including visibility, is set again on each bind. addList swaps in a new list
 * reference rather than appending, and the caller must refresh the view.
 */
package com.melsaria.adapter.hr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.bean.hr.PostInvitationModel;
import com.melsaria.utils.ImageTools;
import com.melsaria.utils.RoundImageView;

import java.util.ArrayList;

/**
 * 个人信息 的适配器
 */
public class CustomerPersonAdapter extends BaseAdapter {
	private ArrayList<PostInvitationModel> listData = new ArrayList<PostInvitationModel>();
	Context context = null;
	LayoutInflater inflater = null;

	public CustomerPersonAdapter(Context context,ArrayList<PostInvitationModel> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		listData = list;
	}

	/**
	 * Replaces the held list and leaves the previous list unchanged. For example, holding three
	 * items and passing two leaves getCount at 2.
	 */
	public void addList(ArrayList<PostInvitationModel> list) {
		this.listData = list;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.customer_person_item, null);
			holder = new ViewHolder();
			holder.customer_icon = (RoundImageView) convertView
					.findViewById(R.id.customer_icon);
			holder.customer_name = (TextView) convertView
					.findViewById(R.id.customer_name);
			holder.customer_university = (TextView) convertView
					.findViewById(R.id.customer_university);
			holder.customer_name_time = (TextView) convertView
					.findViewById(R.id.customer_name_time);
			holder.customer_name_timestring = (TextView) convertView
					.findViewById(R.id.customer_name_timestring);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PostInvitationModel map = listData.get(position);
		// A face value of "0" selects the bundled ic_launcher image. Any other value is handed to
		// ImageTools for loading into the round view.
		if (map.getFace().equals("0")) {
			holder.customer_icon.setImageResource(R.drawable.ic_launcher);
		} else {
			ImageTools.imageProfessionLoading(map.getFace() , holder.customer_icon);
		}
		String name = map.getReal_name();
		holder.customer_name.setText(name);
		// School and major are joined with a bare comma, so "A" and "B" display as "A,B".
		String university = map.getSchool() + "," + map.getProfessional();
		holder.customer_university.setText(university);
		// A null or empty intertime hides both time views. Both branches set visibility because a
		// recycled row may still show the previous item's time.
		if (!"".equals(map.getIntertime()) && map.getIntertime() != null) {
			holder.customer_name_time.setVisibility(View.VISIBLE);
			// Only the text before the first space is shown, so "X Y" displays as "X".
			String time = map.getIntertime().toString();
			holder.customer_name_time.setText(time.substring(0, time
					.indexOf(" ")));
			holder.customer_name_timestring.setVisibility(View.VISIBLE);
		} else {
			holder.customer_name_time.setVisibility(View.GONE);
			holder.customer_name_timestring.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 初始化 控件ID
	 */
	class ViewHolder {
		private RoundImageView customer_icon;// 头像
		private TextView customer_name, customer_university, customer_name_time,customer_name_timestring;

	}
}
