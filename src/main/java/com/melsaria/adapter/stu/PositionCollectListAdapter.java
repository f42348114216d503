/*
 * Binds saved job postings to rows that show a company logo, company name, a label tag, the job
 * title with salary, address, time and comment count. Label and salary text come from ListOfUtils
 * lookups by id. The logo is fetched through Volley's ImageLoader, and the request handle is kept
 * in the row's ViewHolder so a recycled row can cancel it. addList swaps in a new list without
 * refreshing the view.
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
import com.melsaria.bean.word.PositionCollectListModel;
import com.melsaria.utils.BitmapCache;
import com.melsaria.utils.ListOfUtils;

import java.util.ArrayList;

public class PositionCollectListAdapter extends BaseAdapter {

	private ArrayList<PositionCollectListModel> listData = new ArrayList<PositionCollectListModel>();
	private Context context;
	private LayoutInflater inflater = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public PositionCollectListAdapter(Context context,
			ArrayList<PositionCollectListModel> list) {
		super();
		this.context = context;
		this.listData = list;
		inflater = LayoutInflater.from(context);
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The first bind of a row inflates the layout and caches its eight view lookups in the
		// holder tag, and recycled rows reuse them.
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
		PositionCollectListModel model = listData.get(position);
		try {
			// A recycled row may still have a logo request in flight for the entry it showed
			// before. Cancelling it keeps that stale response out of this row's image view.
			if (holder.logoRequest != null) {
				holder.logoRequest.cancelRequest();
				holder.logoRequest = null;
			}
			String icon = model.getLogo();
			// A logo of "0", an empty string or null counts as no logo and starts no request. The
			// equals calls come first yet are null-safe because they are invoked on the literals.
			if (!"0".equals(icon) && !"".equals(icon) && icon!=null) {
				ImageLoader mImageLoader = new ImageLoader(MyApplication.queues,
						new BitmapCache());
				// The listener shows station_company as the placeholder while loading and as the
				// image on error.
				ImageLoader.ImageListener listener = ImageLoader.getImageListener(
						holder.profession_icon, R.drawable.station_company,
						R.drawable.station_company);
				holder.logoRequest = mImageLoader.get(icon, listener);
			}
		} catch (Exception e) {
			// Any exception from setting up the load is only logged, and the row still binds all
			// its text below.
			Log.e("icon", "图片加载失败");
		}
		holder.stuprofession_iv.setVisibility(View.GONE);
		holder.profession_icon.setImageResource(R.drawable.station_company);
		holder.profession_name.setText(model.getEnterprise());
		// A tag id of null or 0 hides the label. Otherwise the label is made visible again, which
		// matters when a recycled row was hidden by an earlier entry.
		if (model.getTag_id()==null || model.getTag_id()==0) {
			holder.profession_type.setVisibility(View.GONE);
		}else {
			holder.profession_type.setVisibility(View.VISIBLE);
			holder.profession_type.setText(ListOfUtils.getLabelNameById(context, model.getTag_id()));
		}
		// The job name and the salary name looked up from salary_id are joined by one space, for
		// example "Engineer" plus the looked-up name.
		holder.profession_money.setText(model.getJob_name()
				+ " "
				+ ListOfUtils.getSalaryNameById(context,model.getSalary_id()));
		holder.profession_address.setText(model.getAddress());
		holder.profession_time.setText(model.getAdd_time());
		// Appending "" turns the count into a String, so setText takes it as text and not as a
		// resource id.
		holder.profession_message.setText(model.getCmt_num()+"");
		return convertView;
	}
	
	/**
	 * Replaces the reference only; the list view updates once notifyDataSetChanged is called.
	 */
	public void addList(ArrayList<PositionCollectListModel> list) {
		this.listData=list;
	}

	private static class ViewHolder {
		private ImageView profession_icon;
		private TextView profession_name;
		private TextView profession_type;
		private TextView profession_address;
		private TextView profession_time;
		private TextView profession_money;
		private TextView profession_message;
		private ImageView stuprofession_iv;
		/**
		 * Handle of the logo request started for this row, or null when none was started; getView
		 * cancels it on the next bind.
		 */
		private ImageLoader.ImageContainer logoRequest;
	}

}
