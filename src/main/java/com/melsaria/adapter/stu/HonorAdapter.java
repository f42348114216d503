package com.melsaria.adapter.stu;

import android.content.Context;

import com.melsaria.R;
import com.melsaria.adapter.TextListAdapter;
import com.melsaria.bean.stu.ProfileInfoModel;

import java.util.List;

/**
 * Honours of the résumé preview, one "time，honour" line per row (as the preview screens build
 * their honour lines).
 */
public class HonorAdapter extends TextListAdapter<ProfileInfoModel> {

	public HonorAdapter(Context context, List<ProfileInfoModel> list) {
		super(context, list, R.layout.activity_mylist_itme, R.id.preview_itme_tv);
	}

	@Override
	protected CharSequence text(ProfileInfoModel p) {
		return p.getH_time() + "，" + p.getHonor();
	}
}
