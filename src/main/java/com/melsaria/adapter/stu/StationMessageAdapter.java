/*
 * Binds station messages to rows that show the sender's name, a detail line, the time, an unread
 * marker and an avatar. The detail line depends on the sender's is_hr flag: school and major for
 * "0", company and place for "1". The avatar is handed to ImageTools together with the row's image
 * view. setList swaps the list without refreshing the view.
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
import com.melsaria.bean.msg.StationMessageBean2;
import com.melsaria.utils.ImageTools;

import java.util.ArrayList;

public class StationMessageAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<StationMessageBean2> mArrayListArray = new ArrayList<StationMessageBean2>();
	private LayoutInflater infater;


	public StationMessageAdapter(Context context,ArrayList<StationMessageBean2> mArrayListArray) {
		this.context = context;
		this.mArrayListArray = mArrayListArray;
		this.infater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mArrayListArray.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrayListArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// Inflates the row once and caches its five view lookups in the tag-held holder for reuse
		// on recycle.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = infater.inflate(R.layout.activity_message_itme, null);
			vh.messageitme_iv_head = (ImageView) convertView
					.findViewById(R.id.messageitme_iv_head);
			vh.messageitme_iv_new = (TextView) convertView
					.findViewById(R.id.messageitme_iv_new);
			vh.messageitme_tv_name = (TextView) convertView
					.findViewById(R.id.messageitme_tv_name);
			vh.messageitme_tv_time = (TextView) convertView
					.findViewById(R.id.messageitme_tv_time);
			vh.messageitme_tv_news = (TextView) convertView
					.findViewById(R.id.messageitme_tv_news);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		StationMessageBean2 bean = mArrayListArray.get(position);
		vh.messageitme_tv_name.setText(bean.getReal_name());
		if ("0".equals(bean.getIs_hr())) {// 返回0,表示该用户是学生
			vh.messageitme_tv_news.setText(bean.getSchool() + "  "
					+ bean.getProfessional());
		} else if ("1".equals(bean.getIs_hr())) { // 返回1,表示用户是hr
			vh.messageitme_tv_news.setText(bean.getEnterprise() + "  "
					+ bean.getPlace());
		} else {
		    // Clearing the text keeps a recycled row from showing the previous sender's detail
		    // line when is_hr is neither "0" nor "1".
		    vh.messageitme_tv_news.setText("");
		}
		// The time is shown as the raw add_time string. Next, only an is_new of exactly "0" hides
		// the unread marker; any other value shows it.
		vh.messageitme_tv_time.setText(bean.getAdd_time());
		// 1.未读 0.已读
		vh.messageitme_iv_new.setVisibility(bean.getIs_new().equals("0") ? View.GONE
				: View.VISIBLE);
		// Avatar loading is left to ImageTools, and this adapter keeps no request state for it.
		ImageTools.imageStationMessage(bean.getFace(), vh.messageitme_iv_head);
		return convertView;
	}

	/**
	 * Replaces the reference only; notifyDataSetChanged must follow for the rows to change.
	 */
	public void setList(ArrayList<StationMessageBean2> list) {
		this.mArrayListArray = list;
	}

	private class ViewHolder {
		private ImageView messageitme_iv_head;
		private TextView messageitme_iv_new;
		private TextView messageitme_tv_name;
		private TextView messageitme_tv_news;
		private TextView messageitme_tv_time;
	}
}
