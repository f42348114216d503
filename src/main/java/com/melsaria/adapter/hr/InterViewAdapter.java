/*
 * Lists interview positions, one text row per InterviewJobModel showing the job name followed by
 * its interview value in parentheses. Rows are recycled through a ViewHolder kept in the view tag.
 * addList swaps the held list reference, while clearList empties whichever list is currently held,
 * which may be the caller's.
 */
package com.melsaria.adapter.hr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.bean.hr.InterviewJobModel;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>面试职位Adapter</h1>
 */
public class InterViewAdapter extends BaseAdapter {

	private List<InterviewJobModel> listData = new ArrayList<InterviewJobModel>();
	Context context = null;
	LayoutInflater inflater = null;

	public InterViewAdapter(Context context, List<InterviewJobModel> listData) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listData = listData;
	}

	public void addList(List<InterviewJobModel> list) {
		this.listData = list;
	}
	public void clearList() {
		this.listData.clear();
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.interview_item, null);
			holder = new ViewHolder();
			holder.jobEach = (TextView) convertView
					.findViewById(R.id.tv_eachJobs);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		InterviewJobModel jobModel =listData.get(position);
		// Job "Clerk" with interview value 3 displays as "Clerk(3)"; a null part prints as the
		// word null.
		String text=jobModel.getJob_name()+"("+jobModel.getInterview()+")";
		holder.jobEach.setText(text);
		return convertView;
	}

	/**
	 * 初始化 控件ID
	 */
	class ViewHolder {
		private TextView jobEach;

	}
}
