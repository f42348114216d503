/*
 * Shows an enterprise's branches in a paged pull-to-refresh XListView and opens a child list for
 * the tapped branch. init reads the hr_id intent extra, which is 0 when absent, wires up the list
 * and asks FragmentDataRequest for page p. Replies come back through handleMsg tagged
 * TAG_COMPANY_CHILDLIST. The page counter p is shared by onRefresh, onLoadMore and handleMsg:
 * refresh sets it to 0 so the reply replaces the rows, load-more raises it before asking, and a
 * reply that parses to null lowers it again.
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
import com.melsaria.activity.hr.CompanyChildListActivity;
import com.melsaria.adapter.hr.CompanyBranchPositionAdapter;
import com.melsaria.base.BaseFragment;
import com.melsaria.bean.ent.EnterpriseDetailsListModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.FragmentDataRequest;
import com.melsaria.net.NetworkUtil;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ToastUtil;
import com.melsaria.widget.XListView;

import java.util.ArrayList;

/**
 * 公司分支
 */
public class BranchFragmnet extends BaseFragment implements View.OnClickListener, XListView.IXFragmentListener {

	
	private XListView stuprofession_list;    //listview
	private View no_inter_include,no_delivery;
	private ArrayList<EnterpriseDetailsListModel> listData = new ArrayList<EnterpriseDetailsListModel>();
	private CompanyBranchPositionAdapter adapter;
	/**
	 * Zero-based page index sent with every list request; 0 marks a first load or refresh.
	 */
	private int p = 0 ;  // 页数
	private String  id;
	
	@Override
	public void onClick(View v) {
	}

	@Override
	protected View setView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_company_position, null);
		return view;
	}

	@Override
	protected void setDate() {
		
	}

	@Override
	protected void init(View view) {
		stuprofession_list = (XListView) view.findViewById(R.id.stuprofession_list);
		no_inter_include = view.findViewById(R.id.no_inter_include);
		no_delivery = view.findViewById(R.id.no_delivery);
		adapter = new CompanyBranchPositionAdapter(mContext,listData);
		System.out.println(""+stuprofession_list == null);
		stuprofession_list.setAdapter(adapter);
		stuprofession_list.setPullLoadEnable(true);
		stuprofession_list.setXListViewListener(this);
		adapter.notifyDataSetChanged();
		// The id is sent as a String, so a missing extra becomes "0".
		id = String.valueOf(getActivity().getIntent().getIntExtra("hr_id",0));
		FragmentDataRequest.getEnterpriseDetailList(this, id, p);
		
		// Tapping the no-network view re-requests the current page p when a network is present,
		// and only shows a toast when none is.
		no_inter_include.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if (!NetworkUtil.isNetwork(mContext)) {
							ToastUtil.showGoodToast(mContext);
						}else {
							FragmentDataRequest.getEnterpriseDetailList(BranchFragmnet.this, id, p);
						}
					}
				});
				
		stuprofession_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// 第 0 项是列表头
						if (arg2 != 0) {
							Intent intent = new Intent(getActivity(),
									CompanyChildListActivity.class);
							// arg2 - 1 turns the list position into a listData index, so position
							// 1 maps to index 0.
							int id = listData.get(arg2 - 1).getId();
							intent.putExtra("id", id);
							startActivity(intent);
						}
					}
				});				

	}

	@Override
	protected void setOperation() {
		
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_COMPANY_CHILDLIST: // 分支列表返回
			String json = msg.getData().getString("json");
			ArrayList<EnterpriseDetailsListModel> temp = JsonUtil.getChildList(json);
			if (temp != null) {
				// On page 0 both listData and the adapter's own list are emptied before the new
				// rows go in, so a refresh does not stack duplicates.
				if (p == 0) {
					listData.clear();
					adapter.clearList();
				}
				adapter.setList(temp);
				// Both indicators are stopped because the reply does not carry whether a refresh
				// or a load-more asked for it.
				onLoad();
				adapter.notifyDataSetChanged();
				
				if (listData.size() == 0) {
					no_delivery.setVisibility(View.VISIBLE);
				} else {
					no_delivery.setVisibility(View.GONE);
				}
				
			}else {
				// The guard keeps p from going below 0 when a first-page reply is null.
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
		p = 0;
		FragmentDataRequest.getEnterpriseDetailList(this, id, p);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request and is rolled back if the reply is null.
		p++;
		FragmentDataRequest.getEnterpriseDetailList(this, id, p);
	}

	/**
	 * The first back press (repeat count 0) finishes the host activity, and the method returns
	 * false for every key.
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
		no_inter_include.setVisibility(View.VISIBLE);
	}

	@Override
	protected void InternetView() {
		no_inter_include.setVisibility(View.GONE);
	}
}
