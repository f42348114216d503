/*
 * Shows a paged list of ProfileInfoModel rows fetched through FragmentDataRequest.getHr, with
 * pull-to-refresh and load-more. init builds the adapter over plistdata and requests page p, while
 * setOperation wires the retry click, so init must run first to set no_inter_include. Each
 * TAG_STUDENT_LOOKHR reply in handleMsg is parsed into plist and appended to plistdata, or
 * replaces it on page 0, and a reply that fails to parse steps the page back. Tapping a row
 * converts that row's nature, scale and HR id strings to ints and starts CompanyHomeActivity with
 * them as extras.
 */
package com.melsaria.fragment.stu.listfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.activity.hr.CompanyHomeActivity;
import com.melsaria.adapter.stu.FeedBackLookAdapter;
import com.melsaria.base.BaseFragment;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.FragmentDataRequest;
import com.melsaria.net.NetworkUtil;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ListOfUtils;
import com.melsaria.utils.ToastUtil;
import com.melsaria.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 来看过你的HR
 */
public class FeedBackLookFragment extends BaseFragment implements XListView.IXFragmentListener {

	/**
	 * Latest parsed page; overwritten by each reply and null when the reply does not parse.
	 */
	private List<ProfileInfoModel> plist;
	/**
	 * Rows received so far, in page order; item clicks index into this list.
	 */
	private List<ProfileInfoModel> plistdata = new ArrayList<ProfileInfoModel>();

	FeedBackLookAdapter adapter;
	XListView feedback_listview;

	/**
	 * Starts at 0; onRefresh resets it, onLoadMore raises it by one, and a failed reply lowers it
	 * again unless it is already 0.
	 */
	private int p = 0;// 第几页

	private View no_inter_include, no_delivery;
	private Handler mHandler;

	/**
	 * Parallel arrays read at the same index by loadAllList; data sets the loop bound, so data1 to
	 * data3 must be at least as long as data.
	 */
	String[] data = new String[] { "4", "3", "0", "2", "1", "1" };
	String[] data1 = new String[] { "阿里巴巴", "阿里巴巴", "天猫集团", "奇虎360", "和丰互联网电视", "奇虎360" };
	String[] data2 = new String[] { "100人-500人", "100人-500人", "100人-500人", "100人-500人", "100人-500人", "100人-500人" };
	String[] data3 = new String[] { "民营", "民营", "民营", "民营", "民营", "民营" };

	@Override
	protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_feedback, null);
		TextView nodata_tv = (TextView) view.findViewById(R.id.no_info_view);
		// The empty-state text is set here on the freshly inflated layout before the view is
		// returned.
		nodata_tv.setText("抱歉，还没有任何公司看过您");
		return view;
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init(View view) {
		feedback_listview = (XListView) view.findViewById(R.id.feedback_listview);
		no_inter_include = view.findViewById(R.id.no_inter_include);
		no_delivery = view.findViewById(R.id.no_delivery);

		adapter = new FeedBackLookAdapter(getActivity(), plistdata);
		feedback_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Requests the first page right away; the reply is handled in handleMsg.
		FragmentDataRequest.getHr(FeedBackLookFragment.this, p);
		feedback_listview.setPullLoadEnable(true);
		feedback_listview.setXListViewListener(this);
		feedback_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				Intent intent_icon = new Intent(getActivity(), CompanyHomeActivity.class);
				// List positions run one ahead of plistdata indices, e.g. position 1 reads
				// plistdata.get(0).
				ProfileInfoModel pim = plistdata.get(position - 1);
				intent_icon.putExtra("logo", pim.getLogo());
				intent_icon.putExtra("companyname", pim.getEnterprise());
				// The ids arrive as strings; Integer.parseInt throws NumberFormatException if one
				// is null or not a plain integer.
				intent_icon.putExtra("companynature", ListOfUtils.getCompanyNatureById(mContext, Integer.parseInt(pim.getNature_id())));
				intent_icon.putExtra("companyscale", ListOfUtils.getCompanyScaleById(mContext, Integer.parseInt(pim.getScale_id())));
				intent_icon.putExtra("hr_id", Integer.parseInt(pim.getHr_id()));
				intent_icon.putExtra("isParent", pim.getIsParent());
				startActivity(intent_icon);
			}

		});

	}

	@Override
	protected void setOperation() {
		no_inter_include.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!NetworkUtil.isNetwork(mContext)) {
					ToastUtil.showGoodToast(mContext);
				} else {
					// Retry reuses the current p, so it asks again for the last page that was
					// requested.
					FragmentDataRequest.getHr(FeedBackLookFragment.this, p);
				}
			}
		});

	}

	/**
	 * Builds one map per index with four keys taken from the parallel arrays, e.g. index 0 yields
	 * stumelook_icon "4" and stumelook_people "100人-500人".
	 */
	private List<Map<String, Object>> loadAllList() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < data.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("stumelook_icon", data[i]);
			map.put("stumelook_name", data1[i]);
			map.put("stumelook_people", data2[i]);
			map.put("stumelook_nature", data3[i]);
			list.add(map);
		}
		return list;
	}

	/**
	 * Ends both the refresh and the load-more indicator; called on success and on failure.
	 */
	private void onLoad() {
		feedback_listview.stopRefresh();
		feedback_listview.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		p = 0;
		// Page 0 replaces the list when its reply arrives.
		FragmentDataRequest.getHr(FeedBackLookFragment.this, p);

	}

	@Override
	public void onLoadMore() {
		p += 1;
		// Asks for the next page; a failed reply lowers p again in handleMsg.
		FragmentDataRequest.getHr(FeedBackLookFragment.this, p);

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press (repeat count 0) finishes the host activity; returning false
		// leaves the key unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			getActivity().finish();
		}
		return false;
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_STUDENT_LOOKHR:
			String json = msg.getData().getString("json");
			plist = JsonUtil.getLookHr(json);
			if (plist != null) {
				// Page 0 clears the old rows before appending, so a refresh does not duplicate
				// them; later pages append.
				if (p == 0) {
					plistdata.clear();
					adapter.clearList();
				}
				plistdata.addAll(plist);
				onLoad();
				adapter.notifyDataSetChanged();
				// The empty view is shown only when no rows remain after this page, and is hidden
				// otherwise.
				if (plistdata != null && plistdata.size() == 0) {
					no_delivery.setVisibility(View.VISIBLE);
				} else {
					no_delivery.setVisibility(View.GONE);
				}
				break;
			} else {
				// Failure path: hides the empty view, stops the indicators and steps p back so the
				// same page is asked for again, e.g. p 2 fails and becomes 1.
				no_delivery.setVisibility(View.INVISIBLE);
				onLoad();
				if (p > 0) {
					p -= 1;
				}
				break;
			}
		}
	}

	@Override
	protected void noInternetView() {
		// Only toggles the retry view; the list and empty view keep their state.
		no_inter_include.setVisibility(View.VISIBLE);
	}

	@Override
	protected void InternetView() {
		no_inter_include.setVisibility(View.GONE);
	}

}
