/*
 * Shows a paged list of positions fetched through FragmentDataRequest.getDeliveryPositionList,
 * with pull-to-refresh and load-more from XListView. init builds the adapter over listData and
 * requests page p, and the reply comes back as a TAG_DELIVERY_POSITIONLIST message in handleMsg.
 * handleMsg appends the parsed rows, clearing them first for page 0, stops the list's indicators
 * and toggles the empty view. The page counter p is shared by the refresh, load-more and retry
 * paths, and is stepped back when a reply fails to parse. Tapping a row opens
 * ProfessionDetailsActivity for that row's id.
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

import com.melsaria.R;
import com.melsaria.activity.ProfessionDetailsActivity;
import com.melsaria.adapter.stu.FeedBackAdapter;
import com.melsaria.base.BaseFragment;
import com.melsaria.bean.word.PositionCollectListModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.FragmentDataRequest;
import com.melsaria.net.NetworkUtil;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ToastUtil;
import com.melsaria.widget.XListView;

import java.util.ArrayList;

/**
 * 投递反馈
 */
public class FeedBackFragment extends BaseFragment implements XListView.IXFragmentListener {
	FeedBackAdapter adapter;
	XListView feedback_listview;
	private View no_inter_include, no_delivery;
	private Handler mHandler;
	/**
	 * Rows received so far, in page order; handleMsg appends each page here and item clicks index
	 * into it.
	 */
	private ArrayList<PositionCollectListModel> listData = new ArrayList<PositionCollectListModel>();
	/**
	 * Starts at 0; onRefresh resets it, onLoadMore raises it by one, and a failed reply lowers it
	 * again unless it is already 0.
	 */
	private int p = 0;// 第几页
	@Override
	protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_feedback1, null);
		return view;
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init(View view) {
		no_inter_include = view.findViewById(R.id.no_inter_include);
		feedback_listview = (XListView) view.findViewById(R.id.feedback_listview1);
		no_delivery = view.findViewById(R.id.no_delivery);
		adapter = new FeedBackAdapter(mContext, listData);
		feedback_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Requests the first page right away; the reply is handled in handleMsg under
		// TAG_DELIVERY_POSITIONLIST.
		FragmentDataRequest.getDeliveryPositionList(FeedBackFragment.this, p);
		feedback_listview.setPullLoadEnable(true);
		feedback_listview.setXListViewListener(this);
		no_inter_include.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!NetworkUtil.isNetwork(mContext)) {
					ToastUtil.showGoodToast(mContext);
				} else {
					// Retry reuses the current p, so it asks again for the last page that was
					// requested.
					FragmentDataRequest.getDeliveryPositionList(FeedBackFragment.this, p);
				}
			}
		});
		feedback_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(getActivity(), ProfessionDetailsActivity.class);
				// List positions run one ahead of listData indices, e.g. tapping position 1 reads
				// listData.get(0); this relies on the list holding one row before the data rows.
				int id = listData.get(arg2 - 1).getId();
				intent.putExtra("rpid", id);
				intent.putExtra("is_hr", "0");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void setOperation() {

	}

	/**
	 * Ends both the refresh and the load-more indicator, whichever started the request; handleMsg
	 * calls it on success and on failure.
	 */
	private void onLoad() {
		feedback_listview.stopRefresh();
		feedback_listview.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		p = 0;
		FragmentDataRequest.getDeliveryPositionList(FeedBackFragment.this, p);
	}

	@Override
	public void onLoadMore() {
		p += 1;
		FragmentDataRequest.getDeliveryPositionList(FeedBackFragment.this, p);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press (repeat count 0) finishes the host activity; returning false
		// still reports the key as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			getActivity().finish();
		}
		return false;
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_DELIVERY_POSITIONLIST:
			String json = msg.getData().getString("json");
			// A null parse result is the failure path; the json is parsed a second time below to
			// get the rows.
			if (JsonUtil.getBrowsePosition(json) != null) {
				// Page 0 replaces the list, so a refresh drops older rows; later pages append.
				if (p == 0) {
					listData.clear();
					adapter.clearList();
				}
				listData.addAll(JsonUtil.getBrowsePosition(json));
				onLoad();
				adapter.notifyDataSetChanged();
				// The empty view is shown only if nothing is held after this page, and is hidden
				// otherwise.
				if (listData != null && listData.size() == 0) {
					no_delivery.setVisibility(View.VISIBLE);
				} else {
					no_delivery.setVisibility(View.GONE);
				}
				break;
			} else {
				onLoad();
				// Undoes the raise from onLoadMore so the same page is asked for next time, e.g. p
				// 3 fails and becomes 2, and the next load-more requests 3 again.
				if (p > 0) {
					p -= 1;
				}
				no_delivery.setVisibility(View.INVISIBLE);
				break;
			}
		}
	}

	@Override
	protected void noInternetView() {
		// Only toggles the retry view; the list and empty view keep their current state.
		no_inter_include.setVisibility(View.VISIBLE);
	}

	@Override
	protected void InternetView() {
		no_inter_include.setVisibility(View.GONE);

	}
}
