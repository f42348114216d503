/*
 * Drives a two-level comment list. Each ReplyGroupBean is a group row in activity_courselist_item
 * showing the commenter's details and comment, and the entries of its getReChildArray are reply
 * rows in activity_courselist_reply_item. Child counts and child lookups both read that array, so
 * it must be non-null for every group. Tapping a group's comment area passes the group position to
 * the OnExpandableItemGroupListener. The group list is held by reference, and clearList and
 * updateList change it without notifying the view.
 */
package com.melsaria.adapter.stu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.bean.stu.ReplyChildBean;
import com.melsaria.bean.stu.ReplyGroupBean;
import com.melsaria.listener.OnExpandableItemGroupListener;
import com.melsaria.utils.ImageTools;
import com.melsaria.utils.TimeUtils;

import java.util.ArrayList;

public class CourseListAdapterExpandable extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	Context context = null;
	private ArrayList<ReplyGroupBean> mArrayList = new ArrayList<ReplyGroupBean>();
	private OnExpandableItemGroupListener listener;

	public CourseListAdapterExpandable(Context context, ArrayList<ReplyGroupBean> mArrayList, OnExpandableItemGroupListener listener) {
		this.context = context;
		this.mArrayList = mArrayList;
		inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	/**
	 * 获取某个父项的子项数量
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return mArrayList.get(groupPosition).getReChildArray().size();
	}

	/**
	 * 获取某个父项的某个子项
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mArrayList.get(groupPosition).getReChildArray().get(childPosition);
	}

	/**
	 * 获取某个父项的某个子项的id
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions within the group, and hasStableIds reports false to match, so ids are
		// not kept across data changes.
		return childPosition;

	}

	/**
	 * 获取某个父项的某个子项的内容
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderChild vhc;
		if (convertView == null) {
			vhc = new ViewHolderChild();
			convertView = inflater.inflate(R.layout.activity_courselist_reply_item, null);
			vhc.courselist_sayIcon = (ImageView) convertView.findViewById(R.id.courselist_reply_sayIcon);
			vhc.reply_content = (TextView) convertView.findViewById(R.id.reply_content);
			vhc.reply_line = convertView.findViewById(R.id.activity_courselist_reply_item_child_view);
			convertView.setTag(vhc);
		} else {
			vhc = (ViewHolderChild) convertView.getTag();
		}

		ReplyChildBean childBean = (ReplyChildBean) getChild(groupPosition, childPosition);
		// The null check on the user runs first, so getFace is never called on a missing user. A
		// missing user or an empty face shows the placeholder, and any other face goes to
		// ImageTools.imageStationMessage.
		if ((childBean.getUser() == null) || ("").equals(childBean.getUser().getFace())) {
			vhc.courselist_sayIcon.setImageResource(R.drawable.station_header);
		} else {
			ImageTools.imageStationMessage(childBean.getUser().getFace(), vhc.courselist_sayIcon);
		}

		String child_name = childBean.getRe_comment();
		vhc.reply_content.setText(child_name);

		// 只在最后一个子项显示分隔线
		vhc.reply_line.setVisibility(getChildrenCount(groupPosition) == childPosition + 1 ? View.VISIBLE : View.INVISIBLE);

		return convertView;
	}

	/**
	 * 获取父项的数量
	 */
	@Override
	public int getGroupCount() {
		return mArrayList.size();
	}

	/**
	 * 获取父项
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return mArrayList.get(groupPosition);
	}

	/**
	 * 获取父项id
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 获取每个父项显示的内容
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolderGroup vhg;
		if (convertView == null) {
			vhg = new ViewHolderGroup();
			convertView = inflater.inflate(R.layout.activity_courselist_item, null);
			vhg.courseListHeader = (ImageView) convertView.findViewById(R.id.courselist_sayIcon);
			vhg.courseListName = (TextView) convertView.findViewById(R.id.courselist_sayName);
			vhg.courseListCollege = (TextView) convertView.findViewById(R.id.courselist_sayCollege);
			vhg.courseListMajor = (TextView) convertView.findViewById(R.id.courselist_sayMajor);
			vhg.courseListTime = (TextView) convertView.findViewById(R.id.courselist_sayTime);
			vhg.courseListSay = (TextView) convertView.findViewById(R.id.courselist_tvsay);
			vhg.rl_comment = (RelativeLayout) convertView.findViewById(R.id.rl_comment);
			convertView.setTag(vhg);
		} else {
			vhg = (ViewHolderGroup) convertView.getTag();
		}

		// Unlike the child view, this code needs getUser and its face to be non-null, since equals
		// is called on the face directly.
		ReplyGroupBean groupBean = (ReplyGroupBean) getGroup(groupPosition);
		// 没有评论者头像
		if (groupBean.getUser().getFace().equals("")) {
			vhg.courseListHeader.setImageResource(R.drawable.station_header);
		}
		String name = groupBean.getUser().getReal_name();
		vhg.courseListName.setText(name);

		String college = groupBean.getUser().getSchool();
		vhg.courseListCollege.setText(college);

		String major = groupBean.getUser().getProfessional();
		vhg.courseListMajor.setText(major);

		String time = groupBean.getUser().getAdd_time();
		// The raw add time goes through TimeUtils.getTimeFormatText before it is displayed.
		vhg.courseListTime.setText(TimeUtils.getTimeFormatText(time));

		String say = groupBean.getComment();
		vhg.courseListSay.setText(say);

		// A clickable row view consumes its own taps, so a touch on the group row does not reach
		// the ExpandableListView as a group click. Only the rl_comment listener below reacts.
		convertView.setClickable(true);
		vhg.rl_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// groupPosition is final, so the listener reports the group this view was bound
				// to. Binding a recycled view again replaces the listener.
				listener.itemClick(groupPosition, v);
			}
		});

		return convertView;
	}

	/**
	 * id是否稳定
	 */
	@Override
	public boolean hasStableIds() {

		return false;
	}

	/**
	 * 子Item是否可被点击
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	// 清空列表
	public void clearList() {
		// Clears the list currently held, which is the caller's list unless updateList has swapped
		// in another one.
		mArrayList.clear();
	}

	// 更新列表
	public void updateList(ArrayList<ReplyGroupBean> leslist) {
		// Replaces the reference rather than copying it, and the caller must call
		// notifyDataSetChanged afterwards.
		mArrayList = leslist;
	}

	private class ViewHolderGroup {
		private ImageView courseListHeader;
		private TextView courseListName;
		private TextView courseListCollege;
		private TextView courseListMajor;
		private TextView courseListTime;
		private TextView courseListSay;
		private RelativeLayout rl_comment;
	}

	private class ViewHolderChild {
		private ImageView courselist_sayIcon;
		private TextView reply_content;
		private View reply_line;
	}
}
