/*
 * Shows the whole station message list for the current user id, fetched in one request by
 * FragmentDataRequest.getAllMsgState with no page number. init only finds views, while
 * setOperation builds the adapter, wires the listeners and sends the first request, so
 * setOperation depends on init having run. Each TAG_ALL_STATION_MSGSSTATE reply replaces
 * mArrayListArray and switches between the list, the empty view and the retry view. Refresh,
 * load-more and retry all send the same request, and tapping a row opens ChatMessageActivity with
 * that row's fields.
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
import com.melsaria.activity.ChatMessageActivity;
import com.melsaria.adapter.stu.StationMessageAdapter;
import com.melsaria.base.BaseFragment;
import com.melsaria.bean.msg.StationMessageBean2;
import com.melsaria.config.TagConfig;
import com.melsaria.net.FragmentDataRequest;
import com.melsaria.net.NetworkUtil;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.SharedPreferencesUtil;
import com.melsaria.utils.ToastUtil;
import com.melsaria.widget.XListView;

import java.util.ArrayList;

/**
 * 消息界面fragment-站内信
 */
public class MessageStationFragment extends BaseFragment implements XListView.IXFragmentListener {

	private XListView feedback_listview;
	
	private TextView no_info_view; 

	private StationMessageAdapter mStationAdapter;

	private View no_inter_include, no_data_include;

	/**
	 * Replaced, not appended to, by each reply, and can become null when the parse yields null;
	 * item clicks read whichever list it currently points to.
	 */
	private ArrayList<StationMessageBean2> mArrayListArray = new ArrayList<StationMessageBean2>();

	@Override
	protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_feedback, null);
		return view;
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init(View view) {

		feedback_listview = (XListView) view.findViewById(R.id.feedback_listview);
		no_inter_include = view.findViewById(R.id.no_inter_include);
		no_data_include = view.findViewById(R.id.no_delivery);
		no_info_view = (TextView) view.findViewById(R.id.no_info_view);
	}

	@Override
	protected void setOperation() {
		no_info_view.setText("抱歉，您还未有站内信消息");
		mStationAdapter = new StationMessageAdapter(mContext, mArrayListArray);
		// Load-more is switched off since the request carries no page; the whole list comes back
		// each time.
		feedback_listview.setPullLoadEnable(false);
		feedback_listview.setAdapter(mStationAdapter);
		feedback_listview.setXListViewListener(this);
		feedback_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ChatMessageActivity.class);
				// List positions run one ahead of the data, e.g. position 1 reads index 0; the
				// four extras all come from that same row.
				intent.putExtra("id", mArrayListArray.get(position - 1).getId());
				intent.putExtra("face", mArrayListArray.get(position - 1).getFace());
				intent.putExtra("message", mArrayListArray.get(position - 1).getEnterprise());
				intent.putExtra("name", mArrayListArray.get(position - 1).getReal_name());
				startActivity(intent);
			}
		});
		// The request is keyed by the user id from SharedPreferencesUtil, not by a page.
		FragmentDataRequest.getAllMsgState(MessageStationFragment.this, SharedPreferencesUtil.getUserId(mContext));
		no_inter_include.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!NetworkUtil.isNetwork(mContext)) {
					ToastUtil.showGoodToast(mContext);
				} else {
					FragmentDataRequest.getAllMsgState(MessageStationFragment.this, SharedPreferencesUtil.getUserId(mContext));
				}
			}
		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Back closes through MelsaRiaApp.finishTop. Returning false leaves the event
			// unconsumed.
			MelsaRiaApp.finishTop();
		}
		return false;
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_ALL_STATION_MSGSSTATE:
			String json = msg.getData().getString("json");
			// The adapter is handed the new list through setList only in the non-empty branch
			// below.
			mArrayListArray = JsonUtil.getStationAllMessage(json);
			// Stops the indicators before either branch, so they end whether or not rows came
			// back.
			onLoad();
			// A null result and an empty list both lead to the empty view.
			if (mArrayListArray != null && mArrayListArray.size() != 0) {
				no_data_include.setVisibility(View.GONE);
				feedback_listview.setVisibility(View.VISIBLE);
				no_inter_include.setVisibility(View.GONE);
				mStationAdapter.setList(mArrayListArray);
				mStationAdapter.notifyDataSetChanged();
			} else {
				// Shows only the empty view, hiding the list and the retry view.
				no_data_include.setVisibility(View.VISIBLE);
				feedback_listview.setVisibility(View.GONE);
				no_inter_include.setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	public void onRefresh() {
		FragmentDataRequest.getAllMsgState(MessageStationFragment.this, SharedPreferencesUtil.getUserId(mContext));
	}

	@Override
	public void onLoadMore() {
		// Reissues the full request, the same as onRefresh.
		FragmentDataRequest.getAllMsgState(MessageStationFragment.this, SharedPreferencesUtil.getUserId(mContext));
	}

	private void onLoad() {
		feedback_listview.stopRefresh();
		feedback_listview.stopLoadMore();
	}

	@Override
	protected void noInternetView() {
		// Hides the list and the empty view so only the retry view shows; InternetView below
		// reverses this, bringing the list back.
		feedback_listview.setVisibility(View.GONE);
		no_data_include.setVisibility(View.GONE);
		no_inter_include.setVisibility(View.VISIBLE);
	}

	@Override
	protected void InternetView() {
		no_data_include.setVisibility(View.GONE);
		feedback_listview.setVisibility(View.VISIBLE);
		no_inter_include.setVisibility(View.GONE);
	}
}
