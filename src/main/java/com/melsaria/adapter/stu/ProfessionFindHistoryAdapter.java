/*
 * Lists saved search-history names, read from maps under the key "findHistory_name". Each row has
 * a close control that deletes its name. A deletion updates both the string set "courseHistory"
 * stored in the "history" preferences and the in-memory list, then refreshes the view.
 */
package com.melsaria.adapter.stu;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ProfessionFindHistoryAdapter extends BaseAdapter {
	List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
	Context context = null;
	LayoutInflater inflater = null;
	/**
	 * A single field shared by all rows and overwritten on each bind, which is why the click
	 * listener takes its own copy.
	 */
	String name;
	public ProfessionFindHistoryAdapter(Context context,
			List<Map<String, Object>> list) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listData = list;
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
			convertView = inflater.inflate(
					R.layout.activity_stu_profindhistory_item, null);
			holder = new ViewHolder();
			holder.findHistory = (TextView) convertView
					.findViewById(R.id.stuprofindhis_name);
			holder.historyClose = (RelativeLayout) convertView
					.findViewById(R.id.stuprofindhis_close);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		name = (String) listData.get(position).get("findHistory_name");
		holder.findHistory.setText(name);
		holder.historyClose.setOnClickListener(new View.OnClickListener() {
			// Captures the bind-time index. After a deletion, notifyDataSetChanged rebinds every
			// visible row, so each row gets a listener holding its new index.
			int fjposition = position;
			// name of this row, not of the row bound last
			String fjname = name;

			@Override
			public void onClick(View v) {
				Set<String> mlist;
				SharedPreferences mShared = context
						.getSharedPreferences("history", Context.MODE_APPEND);
				// The returned set is copied into a new TreeSet before it is edited, because
				// SharedPreferences does not allow changing the set instance that getStringSet
				// returns.
				mlist = new TreeSet<String>(mShared.getStringSet("courseHistory",
						new TreeSet<String>()));
				SharedPreferences.Editor mEditor = mShared.edit();
				mlist.remove(fjname);
				// clear() drops every key in the "history" file, so after commit only
				// "courseHistory" and "bug" remain.
				mEditor.clear();
				mEditor.putStringSet("courseHistory", mlist);
				// For example, history {java, sql, ui} with "sql" deleted stores {java, ui} and a
				// "bug" value of 2.
				mEditor.putLong("bug", mlist.size());
				mEditor.commit();
				// Removes by index, not by name. For example, deleting the row at index 1 of three
				// leaves two rows, which rebind as indexes 0 and 1.
				listData.remove(fjposition);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView findHistory;
		RelativeLayout historyClose;
	}
}
