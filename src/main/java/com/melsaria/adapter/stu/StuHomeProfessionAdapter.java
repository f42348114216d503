/*
 * Shows PositionSearchModel job listings as list rows from one item layout, with the classic
 * holder pattern. getView inflates a row only when the list offers no recycled view and stores a
 * ViewHolder in its tag, then rebinds every field on each call. Because views are recycled, each
 * visibility that can change is set on both branches of its test.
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
import com.melsaria.bean.word.PositionSearchModel;
import com.melsaria.utils.BitmapCache;
import com.melsaria.utils.ImageTools;
import com.melsaria.utils.ListOfUtils;
import com.melsaria.widget.CircleCornerImageView;

import java.util.ArrayList;
import java.util.List;

public class StuHomeProfessionAdapter extends BaseAdapter{
	
	/**
	 * The constructor and setList both keep the caller's list object itself, so clearList empties
	 * the caller's list too. None of the three calls notifyDataSetChanged.
	 */
	List<PositionSearchModel> listData = new ArrayList<PositionSearchModel>(); 
	Context context = null; 
	LayoutInflater inflater = null;
	ImageLoader imageLoader = new ImageLoader(MyApplication.queues, new BitmapCache());;
	

	public StuHomeProfessionAdapter(Context context,
			List<PositionSearchModel> list) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listData = list;
	}

	public void clearList() {
		listData.clear();
	}
	
	public void setList(ArrayList<PositionSearchModel> listData) {
		this.listData = listData;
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_stu_profession_itemnew, null);
			holder = new ViewHolder();

			holder.item_new_image = (ImageView) convertView.findViewById(R.id.item_new_image);
			holder.profession_icon = (CircleCornerImageView) convertView.findViewById(R.id.stuprofession_itemimage);
			holder.profession_name = (TextView) convertView.findViewById(R.id.stuprofession_company);
			holder.profession_type = (TextView) convertView.findViewById(R.id.stuprofession_type);
			holder.profession_money = (TextView) convertView.findViewById(R.id.stuprofession_money);
			holder.profession_address = (TextView) convertView.findViewById(R.id.stuprofession_address);
			holder.profession_time= (TextView) convertView.findViewById(R.id.stuprofession_time);
			holder.profession_message= (TextView) convertView.findViewById(R.id.stuprofession_message);
			holder.stuprofession_iv= (ImageView) convertView.findViewById(R.id.stuprofession_iv);
			convertView.setTag(holder);
		} else {
			// A recycled row still shows the previous item's values. Every field below is
			// therefore overwritten, and no field may be set on one branch only.
			holder = (ViewHolder) convertView.getTag();
		}
		PositionSearchModel psm =listData.get(position);

		String icon =psm.getLogo();
		holder.item_new_image.setVisibility(View.GONE);
		ImageTools.imageProfessionLoading(icon, holder.profession_icon);
		// Volley's listener uses station_company as both placeholder and error image. A failure to
		// start the request is only logged.
		try {
			ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(holder.profession_icon, R.drawable.station_company, R.drawable.station_company);
			imageLoader.get(icon, imageListener);
		} catch (Exception e) {
			Log.e("icon", "图片加载失败");
		}

		holder.profession_name.setText(psm.getEnterprise());//firm_connent

		// Only tag ids 1 to 3 show a label. For example, 2 shows its label name, while 0 or 5 make
		// it INVISIBLE, which keeps its space. VISIBLE is set again in the else branch so that a
		// recycled row hidden earlier reappears.
		if(psm.getTag_id()==0 || psm.getTag_id() >= 4){
			holder.profession_type.setVisibility(View.INVISIBLE);
		}else{
			holder.profession_type.setVisibility(View.VISIBLE);
			holder.profession_type.setText(ListOfUtils.getLabelNameById(context, psm.getTag_id()));
		}
		// Joins the job name and salary label with three spaces.
		holder.profession_money.setText(psm.getJob_name()+"   "+ListOfUtils.getSalaryNameById(context,psm.getSalary_id()));

		holder.profession_address.setText(psm.getAddress());//地址

		holder.profession_time.setText(psm.getAdd_time());//时间

		holder.profession_message.setText(psm.getStatus());//人数

		// The essence badge is hidden when the value is null or "0" and shown for any other value.
		// Both branches are needed because the row may be recycled.
		String ic = psm.getIsessence();
		if("0".equals(ic)||ic == null){
			holder.stuprofession_iv.setVisibility(View.GONE);
		}else{
			holder.stuprofession_iv.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
	class ViewHolder {
		private CircleCornerImageView profession_icon;
		private TextView profession_name;
		private TextView profession_type;
		private TextView profession_money;
		private TextView profession_address;
		private TextView profession_time;
		private TextView profession_message;
		private ImageView item_new_image;
		private ImageView stuprofession_iv;
	}
}
