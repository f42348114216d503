/*
 * Lists recommended positions in a paged pull-to-refresh XListView, topped by a header row that
 * shows how many positions the user has collected. setOperation builds the header and adapter,
 * then requests page 0 and the collected count; onRefresh and the no-network overlay restart at
 * page 0, and onLoadMore asks for the next page. handleMsg receives both responses: a position
 * page replaces or extends listData depending on pageIndex, and the count decides whether the
 * header row is visible. pageIndex is shared between the request methods and handleMsg, so it must
 * still hold the requested page when that page's response is handled.
 */
package com.melsaria.fragment.stu.homefragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.activity.stu.ProfessionCollectActivity;
import com.melsaria.activity.stu.ProfessionFindHistoryActivity;
import com.melsaria.adapter.stu.HomePositionAdapter;
import com.melsaria.base.BaseFragment;
import com.melsaria.bean.word.RecommendPositionModel;
import com.melsaria.net.FragmentDataRequest;
import com.melsaria.net.NetworkUtil;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.SharedPreferencesUtil;
import com.melsaria.utils.ToastUtil;
import com.melsaria.widget.XListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页，自荐
 * 
 * */
public class HomeProfessionFragment extends BaseFragment implements
		View.OnClickListener, XListView.IXFragmentListener {
	protected View view;
	private XListView stuprofession_list;// 自荐的列表
	private RelativeLayout stuprofession_RRfind, stuprofession_RRcollect;// 关键字查找，我收藏的
	/**
	 * Zero-based index of the last requested page; onLoadMore increments it before requesting, and
	 * handleMsg steps it back when that page yields no list.
	 */
	private int pageIndex = 0;
	/**
	 * Backing list handed to the adapter; page 0 replaces its contents, later pages append to it.
	 */
	private ArrayList<RecommendPositionModel> listData = new ArrayList<RecommendPositionModel>();
	private HomePositionAdapter adapter;
	private View no_inter_include; // 无网络异常
	private View mHeadView;
	TextView tv_collectnum;

	@Override
	protected View setView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_stu_profession,
				null);
		return view;
	}

	@Override
	protected void setDate() {
	}

	@Override
	protected void init(View rootView) {
		stuprofession_list = (XListView) rootView.findViewById(R.id.homepos_list);
		stuprofession_RRfind = (RelativeLayout) rootView.findViewById(R.id.stuprofession_keyfind);
		no_inter_include = rootView.findViewById(R.id.no_inter_include);
	}

	@Override
	protected void setOperation() {
		stuprofession_RRfind.setOnClickListener(this);
		// The header is added before setAdapter, as older ListView versions require, and before
		// the count request, because handleMsg writes stuprofession_RRcollect and tv_collectnum,
		// which exist only after addHeadView has run.
		mHeadView = addHeadView();
		stuprofession_list.addHeaderView(mHeadView);
		adapter = new HomePositionAdapter(mContext, listData);
		stuprofession_list.setAdapter(adapter);
		FragmentDataRequest.getRecommendPosition(this, 0);
		no_inter_include.setOnClickListener(this);
		// The stored user id must be a decimal integer string, or Integer.valueOf throws
		// NumberFormatException.
		FragmentDataRequest.getPositionCollectNum(this, Integer.valueOf(SharedPreferencesUtil.getUserId(mContext)));
		stuprofession_list.setXListViewListener(this);
		stuprofession_list.setPullLoadEnable(true);
		no_inter_include.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.no_inter_include: // 无网络异常界面
			// With a connection, the collected count and the first page of the recommended list
			// are requested again.
			if (!NetworkUtil.isNetwork(mContext)) {
				// Without a connection nothing is requested and showGoodToast is called instead;
				// the overlay stays visible.
				ToastUtil.showGoodToast(mContext);
			} else {
				pageIndex = 0;
				FragmentDataRequest.getRecommendPosition(this, pageIndex);
				FragmentDataRequest.getPositionCollectNum(this, Integer.valueOf(SharedPreferencesUtil.getUserId(mContext)));
			}
			break;

		case R.id.stuprofession_keyfind: //关键字查询职位
			intent = new Intent(getActivity(), ProfessionFindHistoryActivity.class);
			intent.putExtra("id", 0);
			startActivity(intent);
			break;

		case R.id.stuprofession_RRcollect:// 我收藏的职位
			intent = new Intent(getActivity(), ProfessionCollectActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 0x4002: // 推荐职位
			String json = msg.getData().getString("json");
			// Stops both the refresh and load-more indicators before parsing, so they end even
			// when the page comes back empty or unparsable.
			onLoad();
			if (JsonUtil.getRecommendPosition(json) != null) {
				// Page 0 comes from the first load, onRefresh or the overlay retry, so old rows
				// are dropped from both listData and the adapter before the new ones are added.
				if (pageIndex == 0) {
					listData.clear();
					adapter.clearList();
				}
				// The JSON is parsed a second time here to get the list that the null check above
				// accepted.
				listData.addAll(JsonUtil.getRecommendPosition(json));
				adapter.notifyDataSetChanged();
				if (listData != null && listData.size() != 0) {
					System.out.println("adapter===" + adapter.getCount());
				}
			} else if (pageIndex > 0) {
				// Undoes onLoadMore's increment so the same page is requested again, e.g.
				// pageIndex 3 with a null result drops back to 2, and the next load-more asks for
				// 3 again.
				pageIndex--;
			}
			break;

		case 0x4003: //我收藏的职位
			String jsons = msg.getData().getString("json");
			try {
				JSONObject jsonObject = new JSONObject(jsons);
				// The header row is hidden only when num equals "0"; the label is set either way,
				// e.g. "5" gives 你收藏了5个职位. On a JSONException the header keeps its previous state.
				String num = jsonObject.getString("num");
				if ("0".equals(num)) {
					stuprofession_RRcollect.setVisibility(View.GONE);
				} else {
					stuprofession_RRcollect.setVisibility(View.VISIBLE);
				}
				tv_collectnum.setText("你收藏了" + num + "个职位");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	@SuppressLint("InflateParams")
	private View addHeadView() {
		// Inflated without a parent because the view is handed to the list through addHeaderView;
		// it also assigns the two fields that handleMsg updates with the collected count.
		View headView = LayoutInflater.from(mContext).inflate(
				R.layout.head_profession_list, null);
		stuprofession_RRcollect = (RelativeLayout) headView.findViewById(R.id.stuprofession_RRcollect);
		tv_collectnum = (TextView) headView.findViewById(R.id.tv_collectnum);
		stuprofession_RRcollect.setOnClickListener(this);
		headView.findViewById(R.id.stuprofession_recommend).setClickable(false);
		headView.findViewById(R.id.stuprofession_recommend).setFocusable(false);
		return headView;
	}

	// 网络异常
	@Override
	protected void noInternetView() {
		// The overlay covers the list until InternetView hides it; tapping it retries the requests
		// through onClick.
		no_inter_include.setVisibility(View.VISIBLE);
	}

	// 有网络
	@Override
	protected void InternetView() {
		no_inter_include.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// Resetting to page 0 makes handleMsg clear the list before adding the fresh page; the
		// collected count is refreshed at the same time.
		pageIndex = 0;
		FragmentDataRequest.getRecommendPosition(this, pageIndex);
		FragmentDataRequest.getPositionCollectNum(this, Integer.valueOf(SharedPreferencesUtil.getUserId(mContext)));

	}

	private void onLoad() {
		stuprofession_list.stopRefresh();
		stuprofession_list.stopLoadMore();
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request so that handleMsg sees the page just asked for; a page
		// that fails to parse is rolled back there.
		pageIndex++;
		FragmentDataRequest.getRecommendPosition(this, pageIndex);
	}

	//捕获返回键，关闭所在的Activity

		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Fragment declares no onKeyDown, so this runs only when called explicitly; it
			// finishes the host activity on the first back press, ignores auto-repeat events and
			// always returns false.
			if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下键盘返回键
				if (event.getRepeatCount() == 0) {	
						getActivity().finish();
				}
			}
			return false;
		}

}
