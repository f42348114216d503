/*
 * Shows a paged list of system notices fetched through FragmentDataRequest.getMsgList, with
 * pull-to-refresh and load-more. init builds the adapter over plistdata and requests page p;
 * setOperation then wires row clicks and the retry view. Each TAG_STUDENT_MSGLIST reply in
 * handleMsg is parsed into plist and appended to plistdata, or replaces it on page 0. A reply that
 * fails to parse steps the page back and shows the empty view. Tapping a row opens
 * SystemMessageActivity with that row's getMid value as the id extra.
 */
package com.melsaria.fragment.stu.listfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.activity.stu.SystemMessageActivity;
import com.melsaria.adapter.stu.MessageAdapter;
import com.melsaria.base.BaseFragment;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.FragmentDataRequest;
import com.melsaria.net.NetworkUtil;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ToastUtil;
import com.melsaria.widget.XListView;

import java.util.ArrayList;

/**
 * 消息界面fragment-系统通知
 */
public class MessageSystemFragment extends BaseFragment implements XListView.IXFragmentListener {

	private ArrayList<ProfileInfoModel> plist;
	/**
	 * Rows received so far, in page order; item clicks index into this list.
	 */
	private ArrayList<ProfileInfoModel> plistdata = new ArrayList<ProfileInfoModel>();
	private MessageAdapter adapter;
	private XListView feedback_listview;
	private View no_inter_include, no_delivery;
	/**
	 * Starts at 0; onRefresh resets it, onLoadMore raises it by one, and a failed reply lowers it
	 * again unless it is already 0.
	 */
	private int p = 0;// 第几页

	@Override
	protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_feedback, null);
		TextView nodata_tv = (TextView) view.findViewById(R.id.no_info_view);
		nodata_tv.setText("抱歉，您还未有任何系统信息");
		return view;
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init(View view) {
		no_inter_include = view.findViewById(R.id.no_inter_include);
		feedback_listview = (XListView) view.findViewById(R.id.feedback_listview);
		no_delivery = view.findViewById(R.id.no_delivery);
		adapter = new MessageAdapter(mContext, plistdata);
		feedback_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Requests the first page right away; the reply is handled in handleMsg.
		FragmentDataRequest.getMsgList(MessageSystemFragment.this, p);
		feedback_listview.setPullLoadEnable(true);
		feedback_listview.setXListViewListener(this);
	}

	@Override
	protected void setOperation() {
		feedback_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions run one ahead of plistdata indices, e.g. position 1 reads
				// plistdata.get(0).
				ProfileInfoModel pim = plistdata.get(position - 1);
				Intent intent = new Intent();
				intent.putExtra("id", pim.getMid());
				intent.setClass(getActivity(), SystemMessageActivity.class);
				startActivity(intent);

			}
		});
		no_inter_include.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!NetworkUtil.isNetwork(mContext)) {
					ToastUtil.showGoodToast(mContext);
				} else {
					// Retry reuses the current p, so it asks again for the last page that was
					// requested.
					FragmentDataRequest.getMsgList(MessageSystemFragment.this, p);
				}
			}
		});
	}

	private void onLoad() {
		feedback_listview.stopRefresh();
		feedback_listview.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		p = 0;
		FragmentDataRequest.getMsgList(MessageSystemFragment.this, p);

	}

	@Override
	public void onLoadMore() {
		p += 1;
		FragmentDataRequest.getMsgList(MessageSystemFragment.this, p);

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Only the first Back press (repeat count 0) acts; returning false leaves the key
			// unconsumed.
			MelsaRiaApp.finishTop();
		}
		return false;
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_STUDENT_MSGLIST:
			String json = msg.getData().getString("json");
			// Overwritten by each reply; null marks a reply that did not parse.
			plist = JsonUtil.getMsgList(json);
			if (plist != null) {
				// Page 0 clears the old rows before appending, so a refresh does not duplicate
				// them.
				if (p == 0) {
					plistdata.clear();
					adapter.clearList();
				}
				plistdata.addAll(plist);
				onLoad();
				adapter.notifyDataSetChanged();
				// The empty view appears only if no rows remain after this page, and is hidden
				// otherwise.
				if (plistdata != null && plistdata.size() == 0) {
					no_delivery.setVisibility(View.VISIBLE);
				} else {
					no_delivery.setVisibility(View.GONE);
				}
				break;
			} else {
				onLoad();
				// Undoes the raise from onLoadMore, e.g. p 2 fails and becomes 1, so the next
				// load-more asks for page 2 again.
				if (p > 0) {
					p -= 1;
				}
				// On failure the empty view is shown even if earlier pages are still listed.
				no_delivery.setVisibility(View.VISIBLE);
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
