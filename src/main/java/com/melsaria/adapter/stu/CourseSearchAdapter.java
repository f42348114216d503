/*
 * Binds a list of string-keyed maps to rows of a ListView, one map per row. getView reuses a
 * recycled row through the ViewHolder kept in its tag. It resets the header image to the
 * placeholder and starts a Volley image request when the map gives a usable course_header URL. It
 * then copies the other course_ entries into the text views. The list passed to the constructor is
 * held by reference, so the caller's later changes show up once the adapter is told the data
 * changed.
 */
package com.melsaria.adapter.stu;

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
import com.melsaria.utils.BitmapCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseSearchAdapter extends BaseAdapter {
	
	List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
	Context context = null;
	LayoutInflater inflater = null;
	
	/**
	 * listData replaces the empty default list, and that same instance is read by getCount,
	 * getItem and getView.
	 */
	public CourseSearchAdapter(Context context, List<Map<String, Object>> listData) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listData = listData;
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
		// Row ids are just positions, so an id does not stay with an item if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no row can be recycled, so a new row is inflated and its views
		// are looked up once and cached in a ViewHolder; otherwise the cached holder is read back
		// from the tag.
		if (convertView == null) {
			// Inflating with a null parent means the layout_ attributes on the item layout's root
			// are not applied from the ListView.
			convertView = inflater.inflate(R.layout.fragment_stu_dynamic_itemclass, null);	
			holder = new ViewHolder();
			holder.studynamic_backgroud = (ImageView) convertView.findViewById(R.id.studynamic_backgroud);
			holder.studynamic_header = (ImageView) convertView.findViewById(R.id.studynamic_header);
			holder.studynamic_class = (TextView) convertView.findViewById(R.id.studynamic_class);
			holder.studynamic_classname = (TextView) convertView.findViewById(R.id.studynamic_classname);
			holder.studynamic_name = (TextView) convertView.findViewById(R.id.studynamic_name);
			holder.studynamic_time = (TextView) convertView.findViewById(R.id.studynamic_time);
			holder.studynamic_textgood = (TextView) convertView.findViewById(R.id.studynamic_textgood);
			holder.studynamic_message = (TextView) convertView.findViewById(R.id.studynamic_message);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Map<String,Object> map = listData.get(position);
		// The header is reset to the placeholder before any request, so a recycled row does not
		// keep the previous row's picture while the new one loads.
		holder.studynamic_header.setImageResource(R.drawable.station_header);
		
		try {
            // If course_header is missing, toString throws; the catch logs it and the placeholder
            // stays.
            String icon = map.get("course_header").toString();
            // The values "0" and "" mean no image; otherwise the listener shows the placeholder
            // both while loading and on error.
            if (!"0".equals(icon) && !"".equals(icon) && icon != null) {
                // A new ImageLoader with a new BitmapCache is built for each bound row, on the
                // application-wide request queue.
                ImageLoader mBMAImageLoader = new ImageLoader(MyApplication.queues, new BitmapCache());
                ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.studynamic_header, R.drawable.station_header, R.drawable.station_header);
                mBMAImageLoader.get(icon, listener);
            }
        } catch (Exception e) {
            Log.e("icon", "图片加载失败");
        }

		// Only the value "0" sets the placeholder background; any other value leaves the
		// background as it was. course_backgroud must be present, because toString is called on it
		// outside the try block.
		if (map.get("course_backgroud").toString().equals("0")) {
            holder.studynamic_backgroud.setBackgroundResource(R.drawable.station_class);
        }

		// These four entries are cast to String, so each must hold a String or null;
		// course_textgood and course_message below go through toString, so they may hold numbers
		// but must be present.
		String classname = (String) map.get("course_class");
		holder.studynamic_class.setText(classname);

		String classname_list = (String) map.get("course_classname");
		holder.studynamic_classname.setText(classname_list);

		String name = (String) map.get("course_name");
		holder.studynamic_name.setText(name);

		String time = (String) map.get("course_time");
		holder.studynamic_time.setText(time);

		String good = map.get("course_textgood").toString();
		holder.studynamic_textgood.setText(good);

		String message = map.get("course_message").toString();
		holder.studynamic_message.setText(message);

		return convertView;
	}
	
	/**
	 * Caches one inflated row's views so findViewById runs once per row rather than on every bind.
	 */
	class ViewHolder{
		private ImageView studynamic_header;
		private ImageView studynamic_backgroud;
		
		private TextView studynamic_time;
		private TextView studynamic_class;
		private TextView studynamic_classname;
		private TextView studynamic_name;
		private TextView studynamic_textgood;
		private TextView studynamic_message;
	}
}
