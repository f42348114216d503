/*
 * Builds the rows of a list of people who viewed a position or profile. Each row shows an avatar,
 * name, school, major and intake year taken from a PositionResumeAllListModel. Rows are recycled
 * through a ViewHolder stored as the view's tag. Only the avatar load is guarded; the text fields
 * are set directly from the model.
 */
package com.melsaria.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.bean.word.PositionResumeAllListModel;
import com.melsaria.utils.ImageTools;
import com.melsaria.utils.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list passed to the constructor is kept by reference, so changes the caller makes show up
 * after notifyDataSetChanged.
 */
public class OtherSeeProfessionAdapter extends BaseAdapter {
	List<PositionResumeAllListModel> listData = new ArrayList<PositionResumeAllListModel>();
	Context context = null;
	LayoutInflater inflater = null;

	public OtherSeeProfessionAdapter(Context con,
			List<PositionResumeAllListModel> lister) {
		context = con;
		inflater = LayoutInflater.from(context);
		listData = lister;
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
		ViewHolder holder;
		// A new row is inflated and its child views cached only when no recycled view is offered.
		// Otherwise the cached holder is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_othersee_item,
					null);
			holder = new ViewHolder();
			holder.otherseeHeader = (RoundImageView) convertView
					.findViewById(R.id.othersee_Head);
			holder.otherseeName = (TextView) convertView
					.findViewById(R.id.othersee_Name);
			holder.otherseeCollege = (TextView) convertView
					.findViewById(R.id.othersee_College);
			holder.otherseeMajor = (TextView) convertView
					.findViewById(R.id.othersee_Major);
			holder.otherseeGrade = (TextView) convertView
					.findViewById(R.id.othersee_grade);
			holder.ll_all = (LinearLayout) convertView
					.findViewById(R.id.ll_all);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PositionResumeAllListModel prm = listData.get(position);
		// A failure while loading the avatar is logged and swallowed, so the rest of the row still
		// gets filled.
		try {
			String icon = prm.getFace();
			ImageTools.imageProfessionLoading(icon, holder.otherseeHeader);
		} catch (Exception e) {
			Log.e("icon", "图片加载失败");
		}

		String name = prm.getReal_name();
		holder.otherseeName.setText(name);

		String college = prm.getSchool();
		holder.otherseeCollege.setText(college);

		String major = prm.getProfessional();
		holder.otherseeMajor.setText(major);

		// Takes characters 2 and 3 of the entrance time as a two-digit year. For example,
		// "2016-09-01" gives "16", shown as "16级". The string must be at least 4 characters long.
		String grade = prm.getEntrance_time().substring(2, 4);
		holder.otherseeGrade.setText(grade + "级");

		return convertView;
	}

	/**
	 * Caches the row's child views. It is stored with setTag on the row so recycled rows can reach
	 * them without another lookup.
	 */
	class ViewHolder {
		LinearLayout ll_all;
		private RoundImageView otherseeHeader;
		private TextView otherseeName;
		private TextView otherseeCollege;
		private TextView otherseeMajor;
		private TextView otherseeGrade;
	}
}
