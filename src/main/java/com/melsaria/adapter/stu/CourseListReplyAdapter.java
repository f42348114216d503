/*
 * Shows the replies to one comment from a list of ReplyChildBean, recycling each row view through
 * a holder in the tag. The face comes from the reply's user. A missing user, an empty face or a
 * failed load all fall back to the default head picture.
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
import com.melsaria.bean.stu.ReplyChildBean;
import com.melsaria.utils.ImageTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Replies under one course comment: the replier's face and the reply text, with a divider under
 * the last row only.
 */
public class CourseListReplyAdapter extends BaseAdapter {
	private List<ReplyChildBean> list;
	private LayoutInflater inflater;

	public CourseListReplyAdapter(Context context, List<ReplyChildBean> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list == null ? new ArrayList<ReplyChildBean>() : list;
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
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_courselist_reply_item, null);
			vh.icon = (ImageView) convertView.findViewById(R.id.courselist_reply_sayIcon);
			vh.content = (TextView) convertView.findViewById(R.id.reply_content);
			vh.line = convertView.findViewById(R.id.activity_courselist_reply_item_child_view);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ReplyChildBean bean = list.get(position);
		// A reply without a user yields a null face here instead of calling getFace on null.
		String face = bean.getUser() == null ? null : bean.getUser().getFace();
		if (face == null || "".equals(face)) {
			vh.icon.setImageResource(R.drawable.station_header);
		} else {
			try {
				ImageTools.imageStationMessage(face, vh.icon);
			} catch (Exception e) {
				// The default head is set on failure as well, so a recycled row does not keep the
				// previous replier's picture.
				vh.icon.setImageResource(R.drawable.station_header);
			}
		}
		vh.content.setText(bean.getRe_comment());
		// Visibility is set for every row, so a recycled row that was once last shows its divider
		// only while it is still last. With 3 replies only position 2 shows the line. INVISIBLE
		// keeps the divider's space, so every row has the same height.
		vh.line.setVisibility(position == list.size() - 1 ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	private static class ViewHolder {
		ImageView icon;
		TextView content;
		View line;
	}
}
