/*
 * Feeds a chat-style list of station messages, using two row layouts. Each message is sorted by
 * comparing its sender id with the user id stored in shared preferences: a match uses the "sent"
 * layout, anything else the "received" layout. getItemViewType and getViewTypeCount tell the
 * ListView to recycle rows only within the same type, and getView relies on this when it reuses a
 * row's holder. Text and avatar are filled again on every bind.
 */
package com.melsaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.bean.msg.StationMessageBean;
import com.melsaria.utils.ImageTools;
import com.melsaria.utils.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * 站内信消息
 */
public class ChatMessageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The constructor and setList replace this initial empty list, so the adapter shares the
	 * caller's list rather than copying it.
	 */
	private ArrayList<StationMessageBean> mArrayList = new ArrayList<StationMessageBean>();
	/**
	 * Holds the three views of a row, so recycled rows skip findViewById. Its fields point to
	 * different ids depending on which layout the row was inflated from.
	 */
	class Viewholder {
		public TextView createDate;
		public TextView content;
		public ImageView face;
	}
	private Context context;
	public ChatMessageAdapter(Context context,
			ArrayList<StationMessageBean> mArrayList) {
		super();
		this.context=context;
		this.mInflater = LayoutInflater.from(context);
		this.mArrayList = mArrayList;
	}

	@Override
	public int getCount() {
		return mArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		StationMessageBean bean = mArrayList.get(position);
		// For example, a bean whose from_id equals the stored user id gives type 1 (sent), and any
		// other id gives 0 (received).
		return bean.getFrom_id().equals(SharedPreferencesUtil.getUserId(context)) ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		// This must stay equal to the number of distinct values getItemViewType can return, 0 and
		// 1.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Viewholder viewHolder;
		StationMessageBean chatMessage = mArrayList.get(position);
		// A non-null convertView is always of the same view type as this position, so its tag is a
		// Viewholder that points at the matching layout's views.
		if (convertView == null) {

			viewHolder = new Viewholder();
			if (getItemViewType(position) == 0) {// 收到的消息
				convertView = mInflater.inflate(
						R.layout.chat_message_from, parent, false);
				viewHolder.createDate = (TextView) convertView
						.findViewById(R.id.tv_time);
				 viewHolder.face = (ImageView) convertView
						 .findViewById(R.id.chat_message_from_face);
				 viewHolder.content = (TextView) convertView
						 .findViewById(R.id.tv_from_content);
				convertView.setTag(viewHolder);
			} else {// 发送的消息
				convertView = mInflater.inflate(
						R.layout.chat_message_send, null);
				viewHolder.createDate = (TextView) convertView
						.findViewById(R.id.chat_message_send_time);
				 viewHolder.face = (ImageView) convertView
						 .findViewById(R.id.chat_message_send_face);
				 viewHolder.content = (TextView) convertView
						 .findViewById(R.id.chat_message_send_content);
				convertView.setTag(viewHolder);
			}

		} else {
			viewHolder = (Viewholder) convertView.getTag();
		}
		viewHolder.content.setText(chatMessage.getMessage().toString());
		viewHolder.createDate.setText(chatMessage.getAdd_time().toString());
		// The avatar comes from the sender's user_info, so getUser_info must be non-null for every
		// message.
		ImageTools.imageStationMessage(chatMessage.getUser_info().getFace(), viewHolder.face);
		return convertView;
	}

	/**
	 * Swapping the list does not refresh the list view. The caller has to call
	 * notifyDataSetChanged afterwards.
	 */
	public void setList(ArrayList<StationMessageBean> mArrayList) {
		this.mArrayList = mArrayList;
	}
}
