/*
 * Fills a list of comments on a position, each row showing the commenter's avatar, name, major and
 * school, time and comment text from a PositionCommentListModel. Rows are recycled through a
 * ViewHolder in the tag. For this reason the avatar branch both cancels pending Universal Image
 * Loader work and clears the image when there is no face, so a reused row never shows another
 * user's picture.
 */
package com.melsaria.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melsaria.R;
import com.melsaria.bean.word.PositionCommentListModel;
import com.melsaria.utils.ImageTools;
import com.melsaria.utils.RoundImageView;

import java.util.ArrayList;

public class ProfessionCommentDetailsAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty default with the caller's list.
	 */
	private ArrayList<PositionCommentListModel> listData = new ArrayList<PositionCommentListModel>();
	Context context = null;
	LayoutInflater inflater = null;

	public ProfessionCommentDetailsAdapter(Context con,
			ArrayList<PositionCommentListModel> lister) {
		context = con;
		listData = lister;
		inflater = LayoutInflater.from(context);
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
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_stu_prodetails_itemsay, null);
			holder = new ViewHolder();
			holder.commentHeader = (RoundImageView) convertView
					.findViewById(R.id.stuprodetails_sayIcon);
			holder.commentName = (TextView) convertView
					.findViewById(R.id.stuprodetails_sayName);
			holder.commentCollege = (TextView) convertView
					.findViewById(R.id.stuprodetails_sayCollege);
			holder.commentTime = (TextView) convertView
					.findViewById(R.id.stuprodetails_sayTime);
			holder.commentSay = (TextView) convertView
					.findViewById(R.id.stuprodetails_tvsay);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every comment must have a non-null user, because getUser() is dereferenced both inside
		// and outside the try block.
		PositionCommentListModel pclm = listData.get(position);
		try {
			String icon = pclm.getUser().getFace();
			// "0", empty or null face means no avatar, and the view's image is cleared.
			if (!"0".equals(icon) && !"".equals(icon) && icon != null) {
				ImageTools.imageProfessionLoading(icon, holder.commentHeader);
			} else {
				// On a recycled row, a load started for the earlier comment could still finish and
				// overwrite this view. Cancelling it first and then clearing the drawable leaves
				// the avatar empty.
				ImageLoader.getInstance().cancelDisplayTask(holder.commentHeader);
				holder.commentHeader.setImageDrawable(null);
			}
		} catch (Exception e) {
			Log.e("icon", "图片加载失败");
		}

		holder.commentName.setText(pclm.getUser().getReal_name());

		// The variable names are swapped relative to their getters. The text is professional then
		// school, for example professional "Maths" and school "U" give "Maths,U".
		String major = pclm.getUser().getSchool();
		String college = pclm.getUser().getProfessional();
		holder.commentCollege.setText(college + "," + major);

		// add_time is shown exactly as received, with no formatting.
		holder.commentTime.setText(pclm.getAdd_time());

		holder.commentSay.setText(pclm.getComment());

		return convertView;
	}

	/**
	 * Cached child views of one comment row.
	 */
	private class ViewHolder {
		private RoundImageView commentHeader;
		private TextView commentName;
		private TextView commentCollege;
		private TextView commentTime;
		private TextView commentSay;
	}

}
