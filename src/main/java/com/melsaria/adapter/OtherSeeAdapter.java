/*
 * Fills people rows from a list of maps, reusing each inflated row through a ViewHolder kept in
 * the view's tag. getView reads every value through text, so a missing key shows blank. It also
 * passes the grade value through grade, which turns a timestamp or dated text into a two-digit
 * year with 级. A null list is replaced by an empty one, and any other list is used by reference.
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
import com.melsaria.utils.ImageTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * People rows (visitors, course classmates): face, name, college, major and grade, read from
 * the map keys otherseeHeader, otherseeName, otherseeCollege, otherseeMajor and otherseeGrade.
 */
public class OtherSeeAdapter extends BaseAdapter {
	private List<Map<String, Object>> list;
	private LayoutInflater inflater;

	public OtherSeeAdapter(Context context, List<Map<String, Object>> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<Map<String, Object>>() : list;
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
		ViewHolder holder;
		// A row view is inflated only when there is none to recycle. A recycled view brings its
		// holder in the tag, so findViewById runs once per row view, not once per bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_othersee_item, null);
			holder = new ViewHolder();
			holder.otherseeHeader = (ImageView) convertView.findViewById(R.id.othersee_Head);
			holder.otherseeName = (TextView) convertView.findViewById(R.id.othersee_Name);
			holder.otherseeCollege = (TextView) convertView.findViewById(R.id.othersee_College);
			holder.otherseeMajor = (TextView) convertView.findViewById(R.id.othersee_Major);
			holder.otherseeGrade = (TextView) convertView.findViewById(R.id.othersee_grade);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> map = list.get(position);
		String face = text(map, "otherseeHeader");
		// "0" and empty mean no picture: the default head is shown instead.
		if ("".equals(face) || "0".equals(face)) {
			holder.otherseeHeader.setImageResource(R.drawable.station_header);
		} else {
			// A failed image load is only logged, and the row still gets its name, college, major
			// and grade.
			try {
				ImageTools.imageProfessionLoading(face, holder.otherseeHeader);
			} catch (Exception e) {
				Log.e("icon", "图片加载失败");
			}
		}
		holder.otherseeName.setText(text(map, "otherseeName"));
		holder.otherseeCollege.setText(text(map, "otherseeCollege"));
		holder.otherseeMajor.setText(text(map, "otherseeMajor"));
		holder.otherseeGrade.setText(grade(text(map, "otherseeGrade")));
		return convertView;
	}

	/**
	 * A missing key and a null value both give "", which is also what getView treats as no face.
	 */
	private static String text(Map<String, Object> map, String key) {
		Object o = map.get(key);
		return o == null ? "" : o.toString();
	}

	/**
	 * The grade arrives ready ("14级"), as unix seconds ("1409500800" gives "14级"), as a date or
	 * year starting with four digits ("2014-09-01" gives "14级"), or as other text, shown as is.
	 */
	static String grade(String value) {
		if (value.length() == 0 || value.endsWith("级")) {
			return value;
		}
		// Nine or more digits are needed, so a plain four-digit year never lands here. The seconds
		// are multiplied by 1000 for Date, and "yy" is formatted in the device's default time
		// zone.
		if (value.matches("\\d{9,}")) {
			Date date = new Date(Long.parseLong(value) * 1000);
			return new SimpleDateFormat("yy").format(date) + "级";
		}
		// The four digits may stand alone or be followed by a non-digit: "2014" and "2014/9" both
		// give "14级". "20145" matches neither pattern, having five to eight digits, and is shown
		// as is.
		if (value.matches("\\d{4}(\\D.*)?")) {
			return value.substring(2, 4) + "级";
		}
		return value;
	}

	private static class ViewHolder {
		ImageView otherseeHeader;
		TextView otherseeName;
		TextView otherseeCollege;
		TextView otherseeMajor;
		TextView otherseeGrade;
	}
}
