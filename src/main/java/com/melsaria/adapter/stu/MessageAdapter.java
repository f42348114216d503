/*
 * Shows ProfileInfoModel entries as message rows with a fixed head image, a title, a time and a
 * detail text. Rows are recycled through the ViewHolder kept in each row's tag. setlist swaps the
 * held list for another one, while clearList empties the current one in place. Neither method
 * notifies the view, so the caller calls notifyDataSetChanged.
 */
package com.melsaria.adapter.stu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.bean.stu.ProfileInfoModel;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter{

	private List<ProfileInfoModel> plist = new ArrayList<ProfileInfoModel>();
	private Context context = null;
	private LayoutInflater inflater = null;

	public MessageAdapter(Context context, List<ProfileInfoModel> plist) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// The list is kept by reference, so clearList also empties the caller's list.
		this.plist = plist;
	}

	@Override
	public int getCount() {
		return plist.size();
	}

	@Override
	public Object getItem(int position) {
		return plist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView triggers inflation and a one-time view lookup; a recycled row reuses
		// the holder stored in its tag.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_message_itme, null);
			holder = new ViewHolder();


			holder.messageitme_iv_head = (ImageView) convertView.findViewById(R.id.messageitme_iv_head);
			holder.messageitme_tv_name = (TextView) convertView.findViewById(R.id.messageitme_tv_name);
			holder.messageitme_tv_time = (TextView) convertView.findViewById(R.id.messageitme_tv_time);
			holder.messageitme_tv_news = (TextView) convertView.findViewById(R.id.messageitme_tv_news);


			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		ProfileInfoModel pim = plist.get(position);

		// The head image is the same drawable for every row and is set again on each bind.
		holder.messageitme_iv_head.setImageResource(R.drawable.message_head);
		String name = pim.getTitle();
		holder.messageitme_tv_name.setText(name);
		
		String time = pim.getAdd_mtime();
		holder.messageitme_tv_time.setText(time);
		
		String news = pim.getDetail();
		holder.messageitme_tv_news.setText(news);

		return convertView;
	}
	
	/**
	 * Replaces the reference rather than copying, so later changes to pl show up directly, and a
	 * later clearList empties pl itself.
	 */
	public void setlist(List<ProfileInfoModel> pl){
		this.plist = pl;
	}
	
	public void clearList() {
		plist.clear();
	}
	
	class ViewHolder{
		private ImageView messageitme_iv_head;
		private TextView messageitme_tv_name;
		private TextView messageitme_tv_time;
		private TextView messageitme_tv_news;
	}
}
