/*
 * Fetches the details of the enterprise named by the hr_id extra (0 when absent) in setOperation.
 * When a TAG_COMPANY_ENTDETAIL reply parses, its entinfo text is shown in comments_tv.
 */
package com.melsaria.fragment.hr.companyfargment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseFragment;
import com.melsaria.bean.ent.EnterpriseDetailsModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.FragmentDataRequest;
import com.melsaria.utils.JsonUtil;

/**
 * 公司概述
 */
public class IntroductionFragmnet extends BaseFragment {
	
	protected TextView comments_tv;
	protected View view;
	@Override
	protected View setView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // The inflated root is also kept in the view field.
		 view = inflater.inflate(R.layout.fragment_company_introduction,
				null);
		return view;
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init(View rootView) {
		comments_tv = (TextView) rootView.findViewById(R.id.comments_tv);
	}

	@Override
	protected void setOperation() {
		int hr_id = getActivity().getIntent().getIntExtra("hr_id", 0);
		FragmentDataRequest.getEnterpriseDetail(this,hr_id);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_COMPANY_ENTDETAIL: // 公司详情返回
			String json = msg.getData().getString("json");
			EnterpriseDetailsModel entpd = JsonUtil.getEnterpriseDetail(json);
			// A reply that fails to parse leaves the earlier text unchanged.
			if (entpd != null) {
				comments_tv.setText(entpd.getEntinfo());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void noInternetView() {
		
	}

	@Override
	protected void InternetView() {
		
	}

}
