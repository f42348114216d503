/*
 * Shows comment rows in the activity_courselist_item layout, built from maps keyed by field name
 * such as courseListHeader and courseListName, and loads a remote avatar when one is given. The
 * constructor and updateList copy entries into the adapter's own lists, so later changes to the
 * caller's lists are not seen, and clearList empties only these copies. A single click listener
 * supplied by the caller serves every row's comment area, which carries its row position as its
 * tag.
 */
package com.melsaria.adapter.stu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.melsaria.R;
import com.melsaria.application.MyApplication;
import com.melsaria.utils.BitmapCache;
import com.melsaria.utils.ReplyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context context=null;
	private List<Map<String, Object>> listData;// 数据源
	private List<List<Map<String, Object>>> list_comment_child;
	
	private CourseListReplyAdapter replyAdapter;//回复列表的adapter
	
	private View.OnClickListener myOnitemcListener; // 列表条目内部控件的事件监听器
	// 构造方法
	public CourseListAdapter(Context context, List<Map<String, Object>> list_comment, List<List<Map<String, Object>>> list_comment_child,
			View.OnClickListener myOnitemcListener,CourseListReplyAdapter replyAdapter) {
		this.context=context;
		inflater = LayoutInflater.from(context);
		listData = new ArrayList<Map<String, Object>>();
		listData.addAll(list_comment);
		this.list_comment_child = new ArrayList<List<Map<String, Object>>>();
		this.list_comment_child.addAll(list_comment_child);
		this.myOnitemcListener = myOnitemcListener;
		this.replyAdapter = replyAdapter;

	}
	public  void clearList() {
		listData.clear();
		list_comment_child.clear();
	}
	public void updateList(List<Map<String, Object>> list_comment, List<List<Map<String, Object>>> list_comment_child ) {
		// Appends to the existing rows without calling notifyDataSetChanged, so the caller must
		// call it to redraw.
		listData.addAll(list_comment);
		this.list_comment_child.addAll(list_comment_child);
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

	class ViewHolder {
		private RelativeLayout rl_comment;
		private ImageView courseListHeader;
		private TextView courseListName;
		private TextView courseListCollege;
		private TextView courseListMajor;
		private TextView courseListTime;
		private TextView courseListSay;
		private ReplyListView lv_user_comment_replys;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows inflate the layout and cache their views in the tag. Recycled rows reuse them,
		// so every view is bound again below.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_courselist_item, null);
			holder = new ViewHolder();	
			holder.courseListHeader = (ImageView) convertView.findViewById(R.id.courselist_sayIcon);
			holder.courseListName = (TextView) convertView.findViewById(R.id.courselist_sayName);
			holder.courseListCollege = (TextView) convertView.findViewById(R.id.courselist_sayCollege);
			holder.courseListMajor = (TextView) convertView.findViewById(R.id.courselist_sayMajor);
			holder.courseListTime = (TextView) convertView.findViewById(R.id.courselist_sayTime);
			holder.courseListSay = (TextView) convertView.findViewById(R.id.courselist_tvsay);
			holder.rl_comment=(RelativeLayout)convertView.findViewById(R.id.rl_comment);
			holder.lv_user_comment_replys=(ReplyListView)convertView.findViewById(R.id.lv_user_comment_replys);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String , Object> map =listData.get(position);
		
		String icon = map.get("courseListHeader").toString();
		// A value of "0" or an empty string means no avatar and sets the placeholder explicitly,
		// which also replaces a picture left from a recycled row. Any other value is loaded with
		// that same placeholder for loading and for errors.
		if(!"0".equals(icon)&&!"".equals(icon)&&icon!=null){
			ImageLoader imageLoader = new ImageLoader(MyApplication.queues,new BitmapCache());
			ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(holder.courseListHeader, R.drawable.station_header, R.drawable.station_header);
			imageLoader.get(icon, imageListener);
		}else{
			holder.courseListHeader.setImageResource(R.drawable.station_header);
		}
		
		// Values under these keys are cast to String, so each must be a string or null, or the
		// cast throws ClassCastException.
		String name =(String)map.get("courseListName");
		holder.courseListName.setText(name);
		
		String college =(String)map.get("courseListCollege");
		holder.courseListCollege.setText(college);
		
		String major =(String)map.get("courseListMajor");
		holder.courseListMajor.setText(major);
		
		String time =(String)map.get("courseListTime");
		holder.courseListTime.setText(time);
		
		String say =(String)map.get("courseListSay");
		holder.courseListSay.setText(say);
		// A transparent selector stops the reply list from drawing a highlight when one of its
		// items is pressed.
		holder.lv_user_comment_replys.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去黄屏
		// The position tag lets the shared listener find out which row's comment area was tapped
		// by reading the clicked view's tag.
		holder.rl_comment.setTag(position);
		holder.rl_comment.setOnClickListener(myOnitemcListener); // 设置按钮点击事件
		
		return convertView;
	}
}
