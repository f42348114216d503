/*
 * Shows the positions posted by the enterprise named by the hr_id extra in a paged pull-to-refresh
 * XListView, and opens a position's details on tap. setOperation builds the adapter over listData,
 * requests page p and wires the listeners. handleMsg merges each TAG_COMPANY_ENTLIST reply into
 * listData. onRefresh sets p to 0 so the next reply replaces the rows. onLoadMore raises p so the
 * reply is appended. A null parse rolls p back one page.
 */
package com.melsaria.fragment.hr.companyfargment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melsaria.R;
import com.melsaria.activity.ProfessionDetailsActivity;
import com.melsaria.adapter.stu.CompanyInfoPositionAdapter;
import com.melsaria.base.BaseFragment;
import com.melsaria.bean.ent.EnterpriseListModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.FragmentDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.widget.XListView;

import java.util.ArrayList;

/**
 * 公司职位
 */
public class PositionFragmnet extends BaseFragment implements XListView.IXFragmentListener{
	protected View view;
	protected View no_delivery;
	protected View no_inter_include;
	private XListView stuprofession_list;
	private ArrayList<EnterpriseListModel> listData = new ArrayList<EnterpriseListModel>();
	private CompanyInfoPositionAdapter adapter;
	private int id;
	/**
	 * Zero-based page index shared by the request methods and handleMsg; 0 means replace rather
	 * than append.
	 */
	private int p = 0;
	@Override
	protected View setView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_company_position,
				null);
		return view;
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init(View rootView) {
		// The views are looked up from the view field filled in by setView, not from rootView, so
		// setView must run before init.
		stuprofession_list = (XListView) view.findViewById(R.id.stuprofession_list);
		no_delivery = view.findViewById(R.id.no_delivery);
		no_inter_include = view.findViewById(R.id.no_inter_include);
		
	}

	@Override
	protected void setOperation() {
		//填充数据
		adapter = new CompanyInfoPositionAdapter(mContext,listData);
		stuprofession_list.setAdapter(adapter);
		id = getActivity().getIntent().getIntExtra("hr_id", 0);
		FragmentDataRequest.getEnterpriseList(this, id, p);
		
		stuprofession_list.setPullLoadEnable(true);
		stuprofession_list.setXListViewListener(this);
		
		stuprofession_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// 第 0 项是列表头
				if (arg2 != 0) {
					Intent intent_details = new Intent(
							getActivity(), ProfessionDetailsActivity.class);
					// arg2 - 1 maps the list position to a listData index, and that row's id is
					// sent as the rpid extra.
					intent_details.putExtra("rpid", Integer.valueOf(listData.get(arg2-1).getId()));
					startActivity(intent_details);
				}
			}
		});
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_COMPANY_ENTLIST: // 职位列表返回
			String json = msg.getData().getString("json");
			ArrayList<EnterpriseListModel> list = JsonUtil.getEnterpriseList(json);
			if (list != null) {
				// For page 0, listData and the adapter's list are both emptied first, so a refresh
				// replaces the rows instead of adding to them.
				if (p == 0) {
					listData.clear();
					adapter.clearList();
				}
				// The rows are added straight to listData, the list the adapter was built with,
				// and the JSON is parsed a second time to get them.
				listData.addAll(JsonUtil.getEnterpriseList(json));
				onLoad();
				adapter.notifyDataSetChanged();
				
				// The empty view is shown only when no rows remain after the merge, and hidden
				// otherwise.
				if (listData != null && listData.size() == 0) {
					no_delivery.setVisibility(View.VISIBLE);
				} else {
					no_delivery.setVisibility(View.GONE);
				}
				
			} else {
				// A null reply undoes the raise made by onLoadMore. The p > 0 guard keeps a failed
				// first page at 0, so the next load-more asks again for the page that failed.
				if (p > 0) {
					p--;
				}
				onLoad();
				no_delivery.setVisibility(listData.size() == 0 ? View.VISIBLE : View.GONE);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 加载完成或刷新完成后调用的方法
	 */
	private void onLoad() {
		stuprofession_list.stopRefresh();
		stuprofession_list.stopLoadMore();
	}
	
	
	@Override
	public void onRefresh() {
		// Setting p to 0 makes handleMsg clear the old rows when the reply arrives.
		p = 0;
		FragmentDataRequest.getEnterpriseList(this, id, p);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request and is reverted if the reply is null, not if
		// it is empty.
		p ++ ;
		FragmentDataRequest.getEnterpriseList(this, id, p);
	}

	
	/**
	 * The first back press (repeat count 0) finishes the host activity, and false is returned for
	 * every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			getActivity().finish();
		}
		return false;
	}

	@Override
	protected void noInternetView() {
		// Shown when there is no network; hidden again by InternetView.
		no_inter_include.setVisibility(View.VISIBLE);
	}

	@Override
	protected void InternetView() {
		no_inter_include.setVisibility(View.GONE);
	}
	
}
