/*
 * Backs a list of branch enterprises, inflating one row per EnterpriseDetailsListModel that shows
 * a logo fetched through a Volley ImageLoader, plus the enterprise name, scale text and nature
 * text. Rows are recycled through a ViewHolder stored as the view tag. The adapter keeps the list
 * it was given, so clearList and setList change that same caller-owned list, and the caller must
 * call notifyDataSetChanged afterwards to refresh the rows.
 */
package com.melsaria.adapter.hr;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.melsaria.R;
import com.melsaria.application.MyApplication;
import com.melsaria.bean.ent.EnterpriseDetailsListModel;
import com.melsaria.utils.BitmapCache;
import com.melsaria.utils.ListOfUtils;

import java.util.ArrayList;

/**
*  分支企业Adapter
*/
public class CompanyBranchPositionAdapter extends BaseAdapter {
	private ArrayList<EnterpriseDetailsListModel> listData = new ArrayList<EnterpriseDetailsListModel>();
	Context context;
	LayoutInflater inflater;
	/**
	 * Logo requests go through the application-wide request queue MyApplication.queues.
	 */
	private ImageLoader imageLoader = new ImageLoader(MyApplication.queues,
			new BitmapCache());

	public CompanyBranchPositionAdapter(Context context,
			ArrayList<EnterpriseDetailsListModel> listData) {
		this.context = context;
		this.listData = listData;
		inflater = LayoutInflater.from(context);
	}

	public void clearList() {
		listData.clear();
	} 

	/**
	 * Appends rather than replaces. After clearList and then setList with two items, getCount
	 * returns 2; without clearList the new items follow the old ones.
	 */
	public void setList(ArrayList<EnterpriseDetailsListModel> listData) {
		this.listData.addAll(listData);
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
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// child views are looked up once and cached in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_fragment_brabch,
					null);
			holder = new ViewHolder();
			holder.brabch_item_image = (ImageView) convertView
					.findViewById(R.id.brabch_item_image);
			holder.brabch_company = (TextView) convertView
					.findViewById(R.id.brabch_company);
			holder.brabch_scale_name = (TextView) convertView
					.findViewById(R.id.brabch_scale_name);
			holder.brabch_nature_name = (TextView) convertView
					.findViewById(R.id.brabch_nature_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EnterpriseDetailsListModel edmodel = listData.get(position);
		try {
			String icon = edmodel.getLogo();
			// station_company is shown while the logo loads and also when the request fails. An
			// exception from starting the request is only logged, and the text fields below are
			// still filled.
			ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(
					holder.brabch_item_image, R.drawable.station_company,
					R.drawable.station_company);
			imageLoader.get(icon, imageListener);
		} catch (Exception e) {
			Log.e("icon", "图片加载失败");
		}
		holder.brabch_company.setText(edmodel.getEnterprise());
		// Scale and nature are stored on the model as ids and are turned into display text by
		// ListOfUtils lookups that use the context.
		holder.brabch_scale_name.setText(ListOfUtils.getCompanyScaleById(context, edmodel.getScale_id()));
		holder.brabch_nature_name.setText(ListOfUtils.getCompanyNatureById(context, edmodel.getNature_id()));
		return convertView;
	}

	private static class ViewHolder {
		private ImageView brabch_item_image;
		private TextView brabch_company, brabch_scale_name, brabch_nature_name;
	}
}
