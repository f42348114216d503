/*
 * Shows visitor face images in a grid or list cell by cell. The holder is created once per
 * inflated cell and recycled through the view tag. Images are loaded through the Universal Image
 * Loader singleton, which must be configured before getView runs.
 */
package com.melsaria.adapter.stu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melsaria.R;
import com.melsaria.bean.stu.ProfileInfoModel;

import java.util.ArrayList;

public class VisitorAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The empty list is replaced by the constructor's argument. setList later swaps in a new list
	 * without notifying the adapter.
	 */
	private ArrayList<ProfileInfoModel> vlist = new ArrayList<ProfileInfoModel>();
	private Context context;

	public VisitorAdapter(Context context, ArrayList<ProfileInfoModel> vlist) {
		this.context = context;
		this.vlist = vlist;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return vlist.size();
	}

	@Override
	public Object getItem(int position) {
		return vlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewVisitor holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_image_itme, null);
			holder = new ViewVisitor();
			holder.preview_itme_tv = (ImageView) convertView.findViewById(R.id.browse1);
			convertView.setTag(holder);
		} else {
			holder = (ViewVisitor) convertView.getTag();
		}
		// Only positions 0 to 4 get a face image. getCount() still counts the whole list, so later
		// cells get no face image and are cleared here.
		if (position < 5) {
			ProfileInfoModel pim = vlist.get(position);
			ImageLoader.getInstance().displayImage(pim.getVisitor_face() , holder.preview_itme_tv);
		} else {
			// Cancelling first stops a load started for this recycled view's earlier position from
			// landing after the image has been cleared.
			ImageLoader.getInstance().cancelDisplayTask(holder.preview_itme_tv);
			holder.preview_itme_tv.setImageDrawable(null);
		}

		return convertView;
	}

	/**
	 * The caller must call notifyDataSetChanged afterwards, because the count and cells are read
	 * from the new list only on the next layout.
	 */
	public void setList(ArrayList<ProfileInfoModel> vlist2) {
		this.vlist = vlist2;
	}

	private static class ViewVisitor {
		private ImageView preview_itme_tv;
	}
}
