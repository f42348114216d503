/*
 * Shows the HR home activity feed in a pull-to-refresh XListView, one page at a time. setOperation
 * wires the header and listeners, builds the adapter over mHomeArrayList, and requests the first
 * page plus a polling request. Each reply arrives in handleMsg under TAG_HR_DYNAMIC. A reply for
 * page 0 empties the list first and reports 0 through the dynamicDian callback. Non-empty pages
 * are appended to the list. onRefresh and onLoadMore only move pageIndex and re-request, so
 * handleMsg alone decides whether the list is replaced or extended.
 */
package com.melsaria.fragment.hr.homefargment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.activity.hr.HrMainActivity;
import com.melsaria.activity.stu.MessageActivity;
import com.melsaria.adapter.hr.HrHomeDynamicAdapter;
import com.melsaria.base.BaseFragment;
import com.melsaria.bean.hr.HrHomeBean;
import com.melsaria.config.TagConfig;
import com.melsaria.net.FragmentDataRequest;
import com.melsaria.net.NetworkUtil;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.SharedPreferencesUtil;
import com.melsaria.utils.ToastUtil;
import com.melsaria.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 *  HR界面 的 "动态" fragment
 * 
 * */
public class HrDynamicFragment extends BaseFragment implements
		View.OnClickListener, XListView.IXFragmentListener {

	private XListView hrdynamic_list; // 集体动态列表

	// 数据列表相关
	private ArrayList<HrHomeBean> mHomeArrayList = new ArrayList<HrHomeBean>();
	private HrHomeDynamicAdapter adapter; // 集体动态适配器
	/**
	 * A value of 0 makes handleMsg replace the list instead of appending to it; for example, two
	 * load-mores take it to 2, and a refresh sets it back to 0.
	 */
	private int pageIndex = 0; // 翻页计数器

	protected View view;
	
	/**
	 * Stays null when the no-argument constructor is used, which is why every call on it is
	 * null-checked.
	 */
	private HrMainActivity.DynamiceDian dynamicDian;
	
	public HrDynamicFragment(HrMainActivity.DynamiceDian dynamicDian) {
		super();
		this.dynamicDian = dynamicDian;
	}

	public HrDynamicFragment() {
		super();
	}
	@Override
	protected View setView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_hr_dynamic, null);
		return view;
	}

	private View no_inter_include; // 无网络显示框
	RelativeLayout rr_message, rl_back;
	TextView tv_title;
	@Override
	protected void init(View rootView) {
		no_inter_include = rootView.findViewById(R.id.no_inter_include);
		rr_message = (RelativeLayout) view.findViewById(R.id.studynamic_rrmessage);
		rl_back = (RelativeLayout) view.findViewById(R.id.rl_back);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.studynamic_title));
		hrdynamic_list = (XListView) view.findViewById(R.id.hrdynamic_list);
		message_red = (TextView) view.findViewById(R.id.release_title_messagered);
	}
	
	@Override
	protected void setDate() {

	}

	TextView message_red;//小红点
	@Override
	protected void setOperation() {
		// The dot follows the stored my-message flag; onClick clears both the dot and the flag
		// when the messages row is tapped.
		if(SharedPreferencesUtil.getMyMessage(mContext)){
			message_red.setVisibility(View.VISIBLE);
		}else{
			message_red.setVisibility(View.GONE);
		}
		rr_message.setVisibility(View.VISIBLE);
		rr_message.setOnClickListener(this);
		rl_back.setVisibility(View.GONE);
		tv_title.setText(getString(R.string.studynamic_title));
		
		rr_message = (RelativeLayout) view
				.findViewById(R.id.studynamic_rrmessage);
		rr_message.setVisibility(View.VISIBLE);
		rr_message.setOnClickListener(this);
		rl_back = (RelativeLayout) view.findViewById(R.id.rl_back);
		rl_back.setVisibility(View.GONE);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.studynamic_title));

		// Load-more stays off until handleMsg receives a non-empty page.
		hrdynamic_list.setPullLoadEnable(false);
		hrdynamic_list.setXListViewListener(this);

		no_inter_include.setOnClickListener(this); // 刷新点击事件

		setAdapter(); // 动态配适器

		// 请求集体动态
		FragmentDataRequest.getHrHomeDynamic(this, pageIndex);
		FragmentDataRequest.getDynamicPolling(this);
	}

	private void setAdapter() {
		// 创建动态适配器，并加载到listView上显示
		adapter = new HrHomeDynamicAdapter(mContext, mHomeArrayList);
		hrdynamic_list.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_inter_include: // 如果点击加载无网络界面，再次请求动态数据
			// Without a network only a toast is shown; pageIndex is left unchanged, so a later
			// retry asks for the same page.
			if (!NetworkUtil.isNetwork(mContext)) { // 无网络提示
				ToastUtil.showGoodToast(mContext);
			} else {
				FragmentDataRequest.getHrHomeDynamic(this, pageIndex);
			}
			break;
		case R.id.studynamic_rrmessage://我的消息
			// Clearing the stored flag keeps the dot hidden the next time setOperation runs.
			message_red.setVisibility(View.GONE);
			SharedPreferencesUtil.setMyMessage(mContext,false);
			startActivity(new Intent(getActivity(), MessageActivity.class));
			break;
		}
	}

	@Override
	protected void noInternetView() { // 显示无网络提示界面
		no_inter_include.setVisibility(View.VISIBLE);
	}

	@Override
	protected void InternetView() {
		no_inter_include.setVisibility(View.GONE); // 隐藏无网络提示界面
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_HR_DYNAMIC:
			final String json = msg.getData().getString("json");
			// On the first page the list is emptied in both the fragment and the adapter before
			// the new items are parsed.
			if (pageIndex == 0) {
				mHomeArrayList.clear();
				adapter.clearList();
				if (dynamicDian != null) {
					dynamicDian.setDian(0);
				}
			}
			List<HrHomeBean> homeList = JsonUtil.getHrHomeDynamic(json);
			// Both indicators are stopped before the result is checked, so a null or empty reply
			// still ends the spinner.
			onLoad();

			// A null or empty page leaves the list and the load-more setting as they were.
			if (homeList == null || homeList.size() == 0
					|| homeList.size() == 0) {

			} else {
				if (homeList.size() < 1) {
					hrdynamic_list.setPullLoadEnable(false);
				} else {
					// Load-more is enabled and the page is appended after the existing items.
					hrdynamic_list.setPullLoadEnable(true);
				}
				mHomeArrayList.addAll(homeList);
				adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Resetting to 0 makes the reply clear the list rather than append to it.
		pageIndex = 0;
		FragmentDataRequest.getHrHomeDynamic(this, pageIndex);
	}

	@Override
	public void onLoadMore() {
		// The index is raised before the request, so after the first page the next call asks for
		// page 1.
		pageIndex += 1;
		FragmentDataRequest.getHrHomeDynamic(this, pageIndex);
	}

	private void onLoad() {
		hrdynamic_list.stopRefresh();
		hrdynamic_list.stopLoadMore();
	}
}
