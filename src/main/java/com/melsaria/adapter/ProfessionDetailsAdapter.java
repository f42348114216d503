/*
 * Fills a list of comments on a position, showing avatar, name, a background line, a formatted
 * time and the comment text from a PositionCommentListModel. Avatars go through Volley's
 * ImageLoader on the application-wide request queue. The background line depends on whether the
 * commenter is HR: a student shows school and major, anyone else shows enterprise and place. Rows
 * are recycled through a ViewHolder kept in the view's tag.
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

import com.android.volley.toolbox.ImageLoader;
import com.melsaria.R;
import com.melsaria.application.MyApplication;
import com.melsaria.bean.word.PositionCommentListModel;
import com.melsaria.utils.BitmapCache;
import com.melsaria.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfessionDetailsAdapter extends BaseAdapter {
	List<PositionCommentListModel> listData = new ArrayList<PositionCommentListModel>();
	Context context = null;
	LayoutInflater inflater = null;

	public ProfessionDetailsAdapter(Context con,
			List<PositionCommentListModel> lister) {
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
		// A new row is inflated and its views cached only when no recycled view is offered.
		// Otherwise the tag's holder is reused.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_stu_prodetails_itemsay, null);
			holder = new ViewHolder();
			holder.commentHeader = (ImageView) convertView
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
		PositionCommentListModel pclm = listData.get(position);
		// Errors from building the loader or reading the face are only logged. The text fields
		// below are still filled.
		try {
			String icon = pclm.getUser().getFace();
			if (!"0".equals(icon) && !"".equals(icon) && icon != null) {
				// A loader is built on each bind with MyApplication.queues and a new BitmapCache.
				ImageLoader imageLoader = new ImageLoader(MyApplication.queues, new BitmapCache());
				// Volley's listener shows station_company while loading and again if the request
				// fails.
				ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(holder.commentHeader,
						R.drawable.station_company, R.drawable.station_company);
				imageLoader.get(icon, imageListener);
			} else {
				// A "0", empty or null face shows the default station_company image. This also
				// replaces any avatar left on a recycled row.
				holder.commentHeader.setImageResource(R.drawable.station_company);
			}
		} catch (Exception e) {
			Log.e("icon", "图片加载失败");
		}
		holder.commentName.setText(pclm.getUser().getReal_name());
		// is_hr 0 shows school then professional, for example "U,Maths". Any other value shows
		// enterprise then place, for example "Co,City".
		if(pclm.getUser().getIs_hr()==0){//大学生
			String major = pclm.getUser().getSchool();
			String college = pclm.getUser().getProfessional();
			holder.commentCollege.setText(major + "," + college);
		}else{
			String p=pclm.getUser().getPlace();
			String m=pclm.getUser().getEnterprise();
			holder.commentCollege.setText(m + "," + p);
		}
		// Unlike the raw add_time in the other comment adapter, the time here goes through
		// TimeUtils.getTimeFormatText before display.
		holder.commentTime.setText(TimeUtils.getTimeFormatText(pclm.getAdd_time()));
		holder.commentSay.setText(pclm.getComment());
		return convertView;
	}

	/**
	 * Cached child views of one comment row, found once at inflate time.
	 */
	class ViewHolder {
		private ImageView commentHeader;
		private TextView commentName;
		private TextView commentCollege;
		private TextView commentSay;
		private TextView commentTime;
	}

}
