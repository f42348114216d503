/*
 * Fills the education-background list, one ProfileInfoModel per row. A row shows the school logo,
 * the school with a rank name in brackets, the academy, optional duties and college lines, and the
 * enrol-to-end period. Rows are recycled, so every branch sets visibility and image explicitly.
 * Otherwise a reused row would keep the previous entry's state. The rank name is looked up through
 * ListOfUtils using the context passed to the constructor.
 */
package com.melsaria.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.utils.ImageTools;
import com.melsaria.utils.ListOfUtils;

import java.util.List;

/**
 * 教育背景 适配器
 */
public class PersonalDetailsAdapter extends BaseAdapter {

	/**
	 * This is the caller's list itself, not a copy, so it is read fresh on every getCount and
	 * getView.
	 */
	private List<ProfileInfoModel> mDatas;
	private LayoutInflater mInflater;
	private Context mContext;

	public PersonalDetailsAdapter(Context context, List<ProfileInfoModel> mDatas) {
		mInflater = LayoutInflater.from(context);
		this.mDatas = mDatas;
		this.mContext = context;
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
		Viewholder viewHolder;
		// A new row is inflated and its views cached only when no recycled view is offered.
		// Otherwise the holder stored in the tag is reused.
		if (convertView == null) {

			viewHolder = new Viewholder();
			convertView = mInflater.inflate(
					R.layout.personaldetails_item, null);

			viewHolder.mylist_iv_university = (ImageView) convertView
					.findViewById(R.id.mylist_iv_university);

			viewHolder.mylist_university_university = (TextView) convertView
					.findViewById(R.id.mylist_university_university);

			viewHolder.mylist_university_professional = (TextView) convertView
					.findViewById(R.id.mylist_university_professional);

			viewHolder.mylist_university_duties = (TextView) convertView
					.findViewById(R.id.mylist_university_duties);

			viewHolder.mylist_university_colelge = (TextView) convertView
					.findViewById(R.id.mylist_university_colelge);

			viewHolder.mylist_university_time = (TextView) convertView
					.findViewById(R.id.mylist_university_time);

			convertView.setTag(viewHolder);

		} else {

			viewHolder = (Viewholder) convertView.getTag();
		}
	
			
			ProfileInfoModel profileInfoModel=mDatas.get(position);
			String rankNameString="";
			// The rank is parsed as an int before it is mapped to a name. A null or empty rank
			// leaves the name empty, so school "X" shows as "X()".
			if (profileInfoModel.getRank()!=null && !"".equals(profileInfoModel.getRank())) {
				rankNameString=ListOfUtils.getRankNameById(mContext,Integer.parseInt(profileInfoModel.getRank()));
			}
			viewHolder.mylist_university_university.setText(profileInfoModel.getSchool()+"("+rankNameString+")");
			viewHolder.mylist_university_professional.setText(profileInfoModel.getAcademy());
			String duties=profileInfoModel.getDuties();
			// Duties are only shown and set when non-empty. Otherwise the view is hidden.
			// "".equals(null) is false, so null also skips this branch.
			if (!"".equals(duties) && duties!=null) {
				viewHolder.mylist_university_duties.setVisibility(View.VISIBLE);
				viewHolder.mylist_university_duties.setText(duties);
			} else {
				viewHolder.mylist_university_duties.setVisibility(View.GONE);
			}
			String college=profileInfoModel.getCollege();
			// The college line follows the same rule as duties. Setting GONE explicitly matters
			// because a recycled row may still have it visible from an earlier item.
			if (!"".equals(college) && college!=null) {
				viewHolder.mylist_university_colelge.setVisibility(View.VISIBLE);
				viewHolder.mylist_university_colelge.setText(college);
			} else {
				viewHolder.mylist_university_colelge.setVisibility(View.GONE);
			}
			// Shown as start-end, for example "2012" and "2016" give "2012-2016". Null values
			// print as "null".
			viewHolder.mylist_university_time.setText(profileInfoModel
					.getEnrollTime() + "-" + profileInfoModel.getEndTime());
			// Any exception while loading the logo is only logged, so the row is still returned.
			try {
				String icon = profileInfoModel.getTeach_logo();
				// "0", empty and null all mean no logo, and the image view is cleared.
				if (!"0".equals(icon)&& !"".equals(icon) && icon != null) {
					ImageTools.imageTeachSchoolLoading(icon,
							viewHolder.mylist_iv_university);
				} else {
					// Clearing the drawable stops a recycled row from showing the previous
					// school's logo.
					viewHolder.mylist_iv_university.setImageDrawable(null);
				}
			} catch (Exception e) {
				Log.e("icon", "图片加载失败");
			}

		

		return convertView;
	}

	/**
	 * Cached child views of one education row, kept in the row's tag.
	 */
	class Viewholder {
		private TextView mylist_university_university;
		private TextView mylist_university_professional;
		private ImageView mylist_iv_university;
		private TextView mylist_university_duties;
		private TextView mylist_university_colelge;
		private TextView mylist_university_time;
	}
}
