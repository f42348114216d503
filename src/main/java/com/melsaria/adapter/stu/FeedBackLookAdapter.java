/*
 * Renders ProfileInfoModel entries as company rows with a logo, a name, a scale, a nature and a
 * verification badge. Logos go through the Universal Image Loader singleton, which has to be
 * initialised before getView runs. Scale and nature text is looked up in ListOfUtils after the
 * model's string ids are parsed to ints. setList appends to the held list and clearList empties it
 * in place; the caller calls notifyDataSetChanged afterwards.
 */
package com.melsaria.adapter.stu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melsaria.R;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.utils.ListOfUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedBackLookAdapter extends BaseAdapter {

	List<ProfileInfoModel> plist = new ArrayList<ProfileInfoModel>();
	Context context = null;
	LayoutInflater inflater = null;

	public FeedBackLookAdapter(Context context, List<ProfileInfoModel> plist) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// The caller's list is held by reference, so setList and clearList change the caller's
		// list as well.
		this.plist = plist;
	}

	@Override
	public int getCount() {
		return plist.size();
	}

	@Override
	public Object getItem(int position) {
		return plist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setList(ArrayList<ProfileInfoModel> plistdata) {
		plist.addAll(plistdata);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_feedbacklook_item,
					null);
			holder = new ViewHolder();

			holder.feedbacklook_icon = (ImageView) convertView
					.findViewById(R.id.stumefeedbacklook_itemimage);
			holder.feedbacklook_name = (TextView) convertView
					.findViewById(R.id.stumefeedbacklook_name);
			holder.feedbacklook_people = (TextView) convertView
					.findViewById(R.id.stumefeedbacklook_people);
			holder.feedbacklook_nature = (TextView) convertView
					.findViewById(R.id.stumefeedbacklook_nature);
			holder.stumefeedbacklook_v = (ImageView) convertView
					.findViewById(R.id.stumefeedbacklook_v);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ProfileInfoModel pim = plist.get(position);

		// The singleton loader ties each load to its ImageView, so no request handle is kept in
		// the holder.
		ImageLoader.getInstance().displayImage(pim.getLogo(),
				holder.feedbacklook_icon);

		String name = pim.getEnterprise();
		holder.feedbacklook_name.setText(name);

		// Integer.parseInt throws NumberFormatException for a null, empty or non-numeric scale id,
		// and nothing here catches it; the nature id below has the same requirement.
		String people = ListOfUtils.getCompanyScaleById(context,
				Integer.parseInt(pim.getScale_id()));
		holder.feedbacklook_people.setText(people);

		String nature = ListOfUtils.getCompanyNatureById(context, Integer.parseInt(pim.getNature_id()));
		holder.feedbacklook_nature.setText(nature);

		// Isproof is compared as a string: exactly "0" hides the badge, any other value shows it,
		// and a null value throws.
		if (pim.getIsproof().equals("0")) {
			holder.stumefeedbacklook_v.setVisibility(View.GONE);
		} else {
			holder.stumefeedbacklook_v.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public void clearList() {
		plist.clear();
	}

	class ViewHolder {
		private ImageView feedbacklook_icon;
		private ImageView stumefeedbacklook_v;

		private TextView feedbacklook_name;
		private TextView feedbacklook_people;
		private TextView feedbacklook_nature;

	}
}
