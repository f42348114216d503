package com.melsaria.adapter.hr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.bean.list.ListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the pop-up choice lists over ListModel. One list holds one kind (labels, education
 * levels or salaries, as ListOfUtils fills it), so each row shows whichever name is set.
 */
public class GroupListAdapter extends BaseAdapter {
	private List<ListModel> list;
	private LayoutInflater inflater;

	public GroupListAdapter(Context context, List<ListModel> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<ListModel>() : list;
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
		TextView tv;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_item_view, null);
			tv = (TextView) convertView.findViewById(R.id.groupItem);
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		tv.setText(name(list.get(position)));
		return convertView;
	}

	/**
	 * The first name set, in the order label, rank, salary, company nature, company scale.
	 */
	private static String name(ListModel model) {
		String[] names = { model.getLabel(), model.getRank(), model.getSalary(),
				model.getCompanyNature(), model.getCompanyScale() };
		for (String name : names) {
			if (name != null && name.length() > 0) {
				return name;
			}
		}
		return "";
	}
}
