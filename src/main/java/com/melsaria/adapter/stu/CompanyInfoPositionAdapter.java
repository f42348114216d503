/*
 * Binds EnterpriseListModel entries to fragment_stu_profession_itemnew rows, loading each logo
 * through a Volley ImageLoader and turning tag and salary ids into names with ListOfUtils. The
 * list passed in is kept by reference, setList appends to it and clearList empties it. Neither of
 * them notifies the list view.
 */
package com.melsaria.adapter.stu;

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
import com.melsaria.bean.ent.EnterpriseListModel;
import com.melsaria.utils.BitmapCache;
import com.melsaria.utils.ListOfUtils;

import java.util.ArrayList;

/**
 * 企业职位列表的adapter适配器
 * 
 */
public class CompanyInfoPositionAdapter extends BaseAdapter {

	private LayoutInflater inflater; // 布局填充器
	private ArrayList<EnterpriseListModel> listData = new ArrayList<EnterpriseListModel>(); // 数据源对象
	private Context context;
	/**
	 * One ImageLoader with its own BitmapCache serves every row this adapter binds, built on the
	 * shared request queue MyApplication.queues.
	 */
	private ImageLoader imageLoader = new ImageLoader(MyApplication.queues,
			new BitmapCache());

	public CompanyInfoPositionAdapter(Context context,
			ArrayList<EnterpriseListModel> listData) {
		this.context = context;
		this.listData = listData;
		inflater = LayoutInflater.from(context);
	}

	public void clearList() {
		listData.clear();
	}

	public void setList(ArrayList<EnterpriseListModel> listData2) {
		// Appends rather than replaces, so repeated calls add to what is already shown. Call
		// clearList first to start a fresh list.
		listData.addAll(listData2);
	}

	@Override
	public int getCount() {
		return this.listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 列表子项的ViewHolder静态类
	 * 
	 */
	private static class ViewHolder {
		private ImageView profession_icon; // 企业头像
		private ImageView stuprofession_iv; // 精华标识
		private TextView profession_name; // 企业名称
		private TextView profession_type; // 标签
		private TextView profession_money;// 职位名称和薪资
		private TextView profession_address; // 地址
		private TextView profession_time; // 发布时间
		private TextView profession_message; // 评论数
	}

	/**
	 * 填充getView（）函数
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.fragment_stu_profession_itemnew, null);
			holder = new ViewHolder();
			holder.profession_icon = (ImageView) convertView
					.findViewById(R.id.stuprofession_itemimage);
			holder.stuprofession_iv = (ImageView) convertView
					.findViewById(R.id.stuprofession_iv);
			holder.profession_name = (TextView) convertView
					.findViewById(R.id.stuprofession_company);
			holder.profession_type = (TextView) convertView
					.findViewById(R.id.stuprofession_type);
			holder.profession_money = (TextView) convertView
					.findViewById(R.id.stuprofession_money);
			holder.profession_address = (TextView) convertView
					.findViewById(R.id.stuprofession_address);
			holder.profession_time = (TextView) convertView
					.findViewById(R.id.stuprofession_time);
			holder.profession_message = (TextView) convertView
					.findViewById(R.id.stuprofession_message);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final EnterpriseListModel model = listData.get(position);

		// The station_company drawable is both the placeholder while loading and the image on
		// error. Any exception while starting the load is logged, and the row still gets its other
		// fields.
		try {
			String icon = model.getLogo();

			ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(
					holder.profession_icon, R.drawable.station_company,
					R.drawable.station_company);
			imageLoader.get(icon, imageListener);
		} catch (Exception e) {
			Log.e("icon", "图片加载失败");
		}
		// An Isessence of 0 hides the badge and every other value shows it. Both branches set
		// visibility, so a recycled row never keeps the previous row's state.
		if (model.getIsessence()==0) {
			holder.stuprofession_iv.setVisibility(View.GONE);
		} else {
			holder.stuprofession_iv.setVisibility(View.VISIBLE);
		}
		holder.profession_name.setText(model.getEnterprise());
		holder.profession_type.setText(ListOfUtils.getLabelNameById(context,
				model.getTag_id()));
		// The job name and the salary name share one view, joined by a single space.
		holder.profession_money.setText(model.getJob_name()
				+ " "
				+ ListOfUtils.getSalaryNameById(context,
						model.getSalary_id()));
		holder.profession_address.setText(model.getAddress());
		holder.profession_time.setText(model.getAdd_time());
		// Appending an empty string makes the count a CharSequence, so the text overload of
		// setText is the one called.
		holder.profession_message.setText(model.getCmt_num()+"");
		return convertView;
	}

}
