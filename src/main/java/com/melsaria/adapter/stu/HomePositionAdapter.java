/*
 * Lists recommended positions as rows with a company logo, an essence badge, a tag label, job and
 * salary, an address, a time and a comment count. Row 0 is disabled for the ListView's own item
 * handling and shows a top marker image. Each row view also gets a click listener that opens
 * ProfessionDetailsActivity with that position's id. Each ViewHolder keeps its pending Volley logo
 * request, and rebinding a recycled row cancels that request first.
 */
package com.melsaria.adapter.stu;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.melsaria.R;
import com.melsaria.activity.ProfessionDetailsActivity;
import com.melsaria.application.MyApplication;
import com.melsaria.bean.word.RecommendPositionModel;
import com.melsaria.utils.BitmapCache;
import com.melsaria.utils.ListOfUtils;

import java.util.ArrayList;

public class HomePositionAdapter extends BaseAdapter {

	private ArrayList<RecommendPositionModel> listData = new  ArrayList<RecommendPositionModel>();
	private Context context;
	private LayoutInflater inflater;

	public HomePositionAdapter(Context context, ArrayList<RecommendPositionModel> list) {
		super();
		this.context = context;
		// Keeps the caller's list by reference; clearList empties that same instance.
		this.listData = list;
		this.inflater = LayoutInflater.from(context);
	}
	
	public void clearList() {
		listData.clear();
	}

	@Override
	public int getCount() {
		return listData.size();
	}

    /**
     * Returning false makes the ListView ask isEnabled for each row, which is what lets the first
     * row be treated differently.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Position 0 is neither selectable nor reported to the ListView's item click listener;
        // every other position is.
        if (position == 0){
            return false;
        }
        return true;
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
			convertView = inflater.inflate(R.layout.fragment_stu_profession_itemnew,
					null);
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
			holder.stu_profession_itmenew_top = (ImageView) convertView.findViewById
                    (R.id.stu_profession_itmenew_top);
			holder.profession_message = (TextView) convertView.findViewById(R.id.stuprofession_message);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        final RecommendPositionModel model = listData.get(position);

        // The top marker is shown on the first row and hidden explicitly on the others, because a
        // recycled view may have shown it before.
        if (position ==0){
            holder.stu_profession_itmenew_top.setVisibility(View.VISIBLE);
        }else {
            holder.stu_profession_itmenew_top.setVisibility(View.GONE);
        }

        // 公司logo
        try {
            // Cancels the previous binding's logo request, so a late response cannot land in this
            // reused row.
            if (holder.logoRequest != null) {
                holder.logoRequest.cancelRequest();
                holder.logoRequest = null;
            }
            String icon = model.getLogo();
            // A logo of "0" or an empty string means no logo, so no request is made and the
            // placeholder is shown. Request failures are only logged.
            if (!"0".equals(icon) && !"".equals(icon) && icon != null) {
                // A new ImageLoader and BitmapCache are built on each bind, on the shared
                // application queue, so this cache lives only as long as this loader.
                ImageLoader mBMAImageLoader = new ImageLoader(MyApplication.queues, new BitmapCache());
                ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.profession_icon, R.drawable.station_company, R.drawable.station_company);
                holder.logoRequest = mBMAImageLoader.get(icon, listener);
            } else {
                holder.profession_icon.setImageResource(R.drawable.station_company);
            }
        } catch (Exception e) {
            Log.e("icon", "图片加载失败");
        }
        // 是否公司左上角标签
        if (model.getIsessence() == 0) {
            holder.stuprofession_iv.setVisibility(View.GONE);
        } else {
            holder.stuprofession_iv.setVisibility(View.VISIBLE);
        }
		holder.profession_icon.setImageResource(R.drawable.station_company);
		holder.profession_name.setText(model.getEnterprise());
		// 标签
		if (model.getTag_id() != 1 && model.getTag_id() != 2 && model.getTag_id() != 3) {
			holder.profession_type.setVisibility(View.GONE);
		} else {
			holder.profession_type.setText(ListOfUtils.getLabelNameById(context, model.getTag_id()));
		}
		// 岗位及薪水
		holder.profession_money.setText(model.getJob_name() + "\t  " + ListOfUtils.getSalaryNameById(context, model.getSalary_id()));
		holder.profession_address.setText(model.getAddress());
		holder.profession_time.setText(model.getAdd_time());
		// Concatenating with an empty string turns the count into text, so setText receives a
		// CharSequence instead of an int that it would treat as a resource id.
		holder.profession_message.setText(model.getCmt_num()+"");

        // A new listener is set on every bind. It captures the final position and reads the item
        // through getItem at click time, so it follows whatever the list holds at that index when
        // tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ProfessionDetailsActivity.class);
                int id = ((RecommendPositionModel)getItem(position)).getId();
                // The position's int id is passed under "rpid", and "is_hr" is passed as the
                // string "0".
                intent.putExtra("rpid",id);
                intent.putExtra("is_hr","0");
                context.startActivity(intent);
            }
        });
		return convertView;
	}
	
	/**
	 * Static, so a holder keeps no reference to the adapter.
	 */
	private static class ViewHolder {
		private ImageView profession_icon;
		private ImageLoader.ImageContainer logoRequest;
        private ImageView stuprofession_iv;
		private TextView profession_name;
		private TextView profession_type;
		private TextView profession_money;
		private TextView profession_address;
		private TextView profession_time, profession_message;
        private ImageView stu_profession_itmenew_top;
	}

}
