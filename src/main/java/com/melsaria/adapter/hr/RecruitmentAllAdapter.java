/*
 * Binds each HrJobInfoMobel job posting to a recruitment_all_item row showing its name, tag, time,
 * view count and a badge count. The view, modify and interview buttons start screens for a result
 * through the top activity, while close and start go through a confirmation dialog that reports
 * the choice to the IsOpenListenter. The row's open or closed look is applied last by
 * setCellState, which reads the holder field that getView has just filled, so the two must run in
 * that order for the same row. The list is held by reference, and addList and clearList change it
 * without notifying the list view.
 */
package com.melsaria.adapter.hr;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.activity.hr.RecruitmentLookActivity;
import com.melsaria.activity.hr.RecruitmentModifyActivity;
import com.melsaria.activity.hr.RecruitmentResumeActivity;
import com.melsaria.application.MelsariaActivityUtil;
import com.melsaria.bean.hr.HrJobInfoMobel;
import com.melsaria.interfacefile.IsOpenListenter;
import com.melsaria.widget.MelsariaDialog;

import java.util.ArrayList;
import java.util.List;

public class RecruitmentAllAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<HrJobInfoMobel> listData = new ArrayList<HrJobInfoMobel>();
	/**
	 * Holder of the row most recently bound by getView. setCellState and its two helpers act on
	 * whichever row this points to, so they are correct only when called straight after getView
	 * sets it.
	 */
	ViewHolder holder = null;
	MelsariaDialog dialog;
	private IsOpenListenter isOpenListenter;
	class ViewHolder {
		private LinearLayout ll_recruitment_look;
		private LinearLayout ll_recruitment_modify;
		private LinearLayout ll_recruitment_internship;
		private LinearLayout ll_recruitment_start;
		private LinearLayout ll_recruitment_cancel;
		private LinearLayout ll_all;
		private TextView tv_recruitment_person;
		private TextView tv_recruitment_time;
		private TextView label_type;
		private TextView views_num;
		private TextView recruitment_num;
	}

	/**
	 * Stores the caller's list itself, so later edits by the caller, and clearList here, affect
	 * the same list the adapter shows.
	 */
	public RecruitmentAllAdapter(Context context, List<HrJobInfoMobel> listData,IsOpenListenter isOpenListenter) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listData = listData;
		this.isOpenListenter=isOpenListenter;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout and caches its views in a ViewHolder tag. A recycled row
		// reuses the cached holder, so every field below must be set again for the new position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recruitment_all_item, null);
			holder = new ViewHolder();
			holder.ll_recruitment_look = (LinearLayout) convertView.findViewById(R.id.ll_recruitment_look);
			holder.ll_recruitment_modify = (LinearLayout) convertView.findViewById(R.id.ll_recruitment_modify);
			holder.ll_recruitment_internship = (LinearLayout) convertView
					.findViewById(R.id.ll_recruitment_internship);
			holder.ll_recruitment_cancel = (LinearLayout) convertView.findViewById(R.id.ll_recruitment_cancel);
			holder.ll_recruitment_start = (LinearLayout) convertView.findViewById(R.id.ll_recruitment_start);
			holder.ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);
			holder.tv_recruitment_person = (TextView) convertView.findViewById(R.id.tv_recruitment_person);
			holder.label_type = (TextView) convertView.findViewById(R.id.label_type);
			holder.tv_recruitment_time = (TextView) convertView.findViewById(R.id.tv_recruitment_time);
			holder.views_num = (TextView) convertView.findViewById(R.id.views_num);
			holder.recruitment_num = (TextView) convertView.findViewById(R.id.recruitment_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final HrJobInfoMobel map = listData.get(position);
		holder.tv_recruitment_person.setText(map.getJob_name());
		holder.label_type.setText(map.getTag());
		holder.tv_recruitment_time.setText(map.getAdd_time());
		holder.views_num.setText("浏览" + map.getViews_num() + "次");
		// getIs_inter must hold a decimal integer string, since parseInt throws on anything else.
		// Values of 99 or more show as 99 (150 becomes 99), and zero hides the badge.
		int is_inter = Integer.parseInt(map.getIs_inter());
		if (is_inter != 0) {
			if (is_inter >= 99) {
				is_inter = 99;
			}
			holder.recruitment_num.setVisibility(View.VISIBLE);
			holder.recruitment_num.setText(is_inter + "");
		} else {
			holder.recruitment_num.setVisibility(View.GONE);
			holder.recruitment_num.setText(is_inter + "");
		}
		/**
		 * 查看
		 */
		holder.ll_recruitment_look.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int mPosition = position;
				// Request codes 3333, 6666 and 9999 let the top activity's onActivityResult tell
				// the three screens apart. Only this view screen also receives the row position.
				Intent intent = new Intent(context, RecruitmentLookActivity.class);
				intent.putExtra("position", mPosition);
				intent.putExtra("job_id", map.getId());
				MelsariaActivityUtil.getInstance().getTopActivity().startActivityForResult(intent, 3333);
			}
		});
		/**
		 * 修改
		 */
		holder.ll_recruitment_modify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, RecruitmentModifyActivity.class);
				intent.putExtra("job_id", map.getId());
				MelsariaActivityUtil.getInstance().getTopActivity().startActivityForResult(intent, 6666);
			}
		});
		/**
		 * 面试
		 */
		holder.ll_recruitment_internship.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int itemPosition = position;
				Intent intent = new Intent(context, RecruitmentResumeActivity.class);
				intent.putExtra("job_id", map.getId());
				intent.putExtra("job_name", map.getJob_name());
				intent.putExtra("job_label", map.getTag());
				MelsariaActivityUtil.getInstance().getTopActivity().startActivityForResult(intent, 9999);
			}
		});
		/**
		 * 关闭
		 * 
		 */
		holder.ll_recruitment_cancel.setOnClickListener(new View.OnClickListener() {

			final int mPosition = position;

			@Override
			public void onClick(View v) {
				try {
					// The title text doubles as the action selector: quitDialog compares it with
					// this exact close prompt to decide what it reports.
					quitDialog("确定要关闭吗?",mPosition);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		/**
		 * 开启
		 * 
		 */
		holder.ll_recruitment_start.setOnClickListener(new View.OnClickListener() {

			final int mPosition = position;

			@Override
			public void onClick(View v) {
				try {
					quitDialog("确定要开启吗?",mPosition);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Runs after the listeners are attached because setOnClickListener makes a view clickable.
		// setCellState then turns clickability off for closed rows, which would be undone if the
		// order were swapped.
		setCellState(listData.get(position).isClosed());
		return convertView;
	}

	protected void setCellState(boolean isClosed) {
		try {
			if (isClosed)
				setCellClose();
			else
				setCellOpen();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closed rows show only the start button and dim the row to alpha 100 of 255, about 39%
	 * opaque. The view, modify and interview areas stop taking clicks.
	 */
	private void setCellClose() {
		holder.ll_recruitment_start.setVisibility(View.VISIBLE);
		holder.ll_recruitment_cancel.setVisibility(View.GONE);
		holder.ll_all.setBackgroundColor(context.getResources().getColor(R.color.hr_release_gray));// 修改cell颜色
		holder.ll_all.getBackground().setAlpha(100);
		holder.ll_recruitment_look.setClickable(false);
		holder.ll_recruitment_modify.setClickable(false);
		holder.ll_recruitment_internship.setClickable(false);
	}

	/**
	 * Reverses every change of setCellClose, which recycled rows need, because a view last bound
	 * as closed keeps those settings.
	 */
	private void setCellOpen() {
		holder.ll_recruitment_start.setVisibility(View.GONE);
		holder.ll_recruitment_cancel.setVisibility(View.VISIBLE);
		holder.ll_all.setBackgroundColor(context.getResources().getColor(R.color.hr_release_white));
		holder.ll_all.getBackground().setAlpha(255);// 透明度0～255透明度值
		holder.ll_recruitment_look.setClickable(true);
		holder.ll_recruitment_modify.setClickable(true);
		holder.ll_recruitment_internship.setClickable(true);
	}

	/**
	 * Builds a new non-cancelable dialog on each call and keeps it in the dialog field so both
	 * buttons can dismiss it. Cancel only closes it, while confirm reports to the listener,
	 * refreshes the list and then closes it.
	 */
	private void quitDialog(final String strTitle,final int mPosition) {
		dialog = new MelsariaDialog(context,
				R.style.MelsariaDialog);
		dialog.setlayoutID(R.layout.dialog_quit);
		dialog.show();
		dialog.setCancelable(false);
		TextView msg = (TextView) dialog.findViewById(R.id.edittext_text1);
		msg.setText(strTitle);
		Button net_dialog_cancel = (Button) dialog.findViewById(R.id.bt_cancel);
		net_dialog_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		Button net_dialog_set = (Button) dialog.findViewById(R.id.bt_quit);
		net_dialog_set.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A confirmed close on row 2 calls isOpen(true, 2); any other title, such as the
				// start prompt, calls isOpen(false, 2).
				if(strTitle.equals("确定要关闭吗?"))
				{
					isOpenListenter.isOpen(true,mPosition);
				}
				else
				{
					isOpenListenter.isOpen(false,mPosition);
				}
				// Rebinds the visible rows so any change the listener made to the data is drawn.
				notifyDataSetChanged();
				dialog.cancel();
			}
		});
	}

	/**
	 * Swaps in the caller's list by reference without calling notifyDataSetChanged, so the caller
	 * has to do that.
	 */
	public void addList(List<HrJobInfoMobel> listData2) {
		listData = listData2;
	}

	public void clearList() {
		// Empties the list currently held, which is a caller's own list, and also leaves notifying
		// the view to the caller.
		listData.clear();
	}
}
