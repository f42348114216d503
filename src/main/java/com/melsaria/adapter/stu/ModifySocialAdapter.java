/*
 * Shows a list of practice entries. Each row binds the end time, title, description and start time
 * from one PracticeBean. Tapping any of the four text views opens ModifySocialUpdateActivity to
 * edit that entry. The tap passes the entry's fields and its list index as extras and asks for a
 * result with request code 12222, so the hosting Activity's onActivityResult receives the outcome.
 */
package com.melsaria.adapter.stu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.activity.stu.ModifySocialUpdateActivity;
import com.melsaria.bean.stu.PracticeBean;
import com.melsaria.listener.OnItemTimeClickListener;

import java.util.ArrayList;

public class ModifySocialAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<PracticeBean> list = new ArrayList<PracticeBean>();
	private LayoutInflater layoutInflater;
	private OnItemTimeClickListener listener;

	public ModifySocialAdapter(Context context,OnItemTimeClickListener listener, ArrayList<PracticeBean> list) {
		this.context = context;
		// The caller's list object itself is kept rather than copied, so entries the caller adds
		// or removes show up once notifyDataSetChanged runs.
		this.list = list;
		this.layoutInflater = LayoutInflater.from(context);
		this.listener = listener;
		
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
		// The row index doubles as the item id, so ids are not stable across insertions or
		// removals.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A null convertView means no row is available to recycle. The layout is inflated once,
		// and its four TextView lookups are cached in a ViewHolder stored as the view's tag, so
		// later binds skip findViewById.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = this.layoutInflater.inflate(
					R.layout.item_modify_socialpracticeu, null);
			vh.item_tv_finish = (TextView) convertView.findViewById(R.id.item_tv_finish);
			vh.item_et_project = (TextView) convertView.findViewById(R.id.item_et_project);
			vh.item_et_explain = (TextView) convertView.findViewById(R.id.item_et_explain);
			vh.item_tv_start = (TextView) convertView.findViewById(R.id.item_tv_start);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		
		// Text and listeners are set on every bind, recycled or not, because a recycled row still
		// shows the entry it last displayed and its click handlers still point there.
		vh.item_tv_finish.setText(list.get(position).getEnd_time());
		vh.item_et_project.setText(list.get(position).getTitle());
		vh.item_et_explain.setText(list.get(position).getInfo());
		vh.item_tv_start.setText(list.get(position).getStart_time());
		// Each listener reads list.get(position) when clicked, not when bound, so it sends
		// whatever entry sits at that index at click time.
		vh.item_tv_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires the adapter's context to be an Activity; any other Context
				// makes the click throw ClassCastException.
				Intent intent = new Intent(context,ModifySocialUpdateActivity.class);
				intent.putExtra("title", list.get(position).getTitle());
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("start_time", list.get(position).getStart_time());
				intent.putExtra("end_time", list.get(position).getEnd_time());
				intent.putExtra("info", list.get(position).getInfo());
				// "lid" is the row index in this adapter's list, separate from the entry's own
				// "id" extra.
				intent.putExtra("lid", position);
				((Activity)context).startActivityForResult(intent, 12222);
			}
		});
		
		// Same launch as the end-time view, so a tap on any of the row's four text fields opens
		// the same editor with the same extras.
		vh.item_et_project.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,ModifySocialUpdateActivity.class);
				intent.putExtra("title", list.get(position).getTitle());
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("start_time", list.get(position).getStart_time());
				intent.putExtra("end_time", list.get(position).getEnd_time());
				intent.putExtra("info", list.get(position).getInfo());
				intent.putExtra("lid", position);
				((Activity)context).startActivityForResult(intent, 12222);
			}
		});
		
		// Identical to the handlers above; a change to the extras must be made in all four
		// listeners to keep them consistent.
		vh.item_et_explain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,ModifySocialUpdateActivity.class);
				intent.putExtra("title", list.get(position).getTitle());
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("start_time", list.get(position).getStart_time());
				intent.putExtra("end_time", list.get(position).getEnd_time());
				intent.putExtra("info", list.get(position).getInfo());
				intent.putExtra("lid", position);
				((Activity)context).startActivityForResult(intent, 12222);
			}
		});
		
		// Fourth copy of the launch, for the start-time view.
		vh.item_tv_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,ModifySocialUpdateActivity.class);
				intent.putExtra("title", list.get(position).getTitle());
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("start_time", list.get(position).getStart_time());
				intent.putExtra("end_time", list.get(position).getEnd_time());
				intent.putExtra("info", list.get(position).getInfo());
				intent.putExtra("lid", position);
				((Activity)context).startActivityForResult(intent, 12222);
			}
		});
		return convertView;
	}
	
	private static class ViewHolder {
		private TextView item_et_explain;
		private TextView item_et_project;
		private TextView item_tv_finish;
		private TextView item_tv_start;

	}

	/**
	 * Returns the last entry of the list. On an empty list size()-1 is -1, and list.get throws
	 * IndexOutOfBoundsException.
	 */
	public PracticeBean getTopModifyHonorBean() {
		return list.get(list.size()-1);
	}
}
