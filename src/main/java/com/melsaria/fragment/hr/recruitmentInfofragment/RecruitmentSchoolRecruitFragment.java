/*
 * Shows the HR user's campus-recruitment job list in a pull-to-refresh XListView and lets each row
 * be opened or closed. Every list load calls FragmentDataRequest.getHrJobList with the shared
 * pageIndex, and each reply reaches handleMsg keyed by a TagConfig tag. A page-0 reply replaces
 * the rows, later pages append, and a failure stops the indicators and undoes a pending load-more
 * step. The adapter is handed this fragment as its listener, and isOpen records the row index and
 * flag that the later TAG_SENDJOB_ISOPEN reply writes into list. The retry views, refresh gestures
 * and activity results all restart the same list request.
 */
package com.melsaria.fragment.hr.recruitmentInfofragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.adapter.hr.RecruitmentAllAdapter;
import com.melsaria.base.BaseFragment;
import com.melsaria.bean.hr.HrJobInfoMobel;
import com.melsaria.bean.hr.PostModel;
import com.melsaria.config.TagConfig;
import com.melsaria.interfacefile.IsOpenListenter;
import com.melsaria.net.FragmentDataRequest;
import com.melsaria.net.NetworkUtil;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ProgressDialogUtil;
import com.melsaria.utils.ToastUtil;
import com.melsaria.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘--校招
 */
public class RecruitmentSchoolRecruitFragment extends BaseFragment implements View.OnClickListener, IsOpenListenter, XListView.IXFragmentListener {

	/**
	 * Built in setOperation over the same list object, so list and adapter must be changed
	 * together or the rows shown drift from list.
	 */
	private RecruitmentAllAdapter adapter = null;
	private View view;
	private List<HrJobInfoMobel> list = new ArrayList<HrJobInfoMobel>();
	private XListView lv_recruitment_schoolrecruit;

	/**
	 * Filled from the "position" argument in setDate; stays -1 when the fragment was given no
	 * arguments bundle.
	 */
	int position = -1;
	/** 是否开启职位 */
	private boolean isOpenBoolean = false;
	/**
	 * Row index stored by isOpen; the TAG_SENDJOB_ISOPEN reply updates list at this index.
	 */
	private int positionString = 0;
	// 无网络连接
	private View no_inter_include;
	private TextView no_info_view;
	private View no_data;

	/**
	 * Zero-based page last requested; while it is 0 the next list reply replaces the rows instead
	 * of appending.
	 */
	private int pageIndex = 0;
	/** Set while a load-more request is pending, so a failed one can step pageIndex back. */
	private boolean loadingMore = false;


	@Override
	public void onClick(View v) {
		// Both retry views ask again for the current pageIndex; only the no-network view checks
		// connectivity first and shows a toast instead when offline.
		switch (v.getId()) {
		case R.id.no_inter_include:
			// 请求当前界面的数据
			if (!NetworkUtil.isNetwork(mContext)) {
				ToastUtil.showGoodToast(mContext);
			} else {
				FragmentDataRequest.getHrJobList(this, pageIndex, 3);
			}
			break;
		case R.id.no_data:
			FragmentDataRequest.getHrJobList(this, pageIndex, 3);
			break;
		}
	}

	@Override
	protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_recruitment_schoolrecruit, null);
		return view;
	}

	@Override
	protected void setDate() {
		// Bundle.getInt returns 0 when the key is absent, so -1 remains only when there is no
		// bundle at all.
		Bundle bundle = getArguments();
		if (bundle != null) {
			// 获取Bundle中的数据，注意类型和key
			position = bundle.getInt("position");
		}
	}

	@Override
	protected void init(View rootView) {
		lv_recruitment_schoolrecruit = (XListView) view.findViewById(R.id.lv_recruitment_schoolrecruit);
		no_inter_include = rootView.findViewById(R.id.no_inter_include);
		no_info_view = (TextView) rootView.findViewById(R.id.no_info_view);
		no_data = rootView.findViewById(R.id.no_data);


	}

	@Override
	protected void setOperation() {
		// The fragment implements IsOpenListenter and is passed in here along with the shared
		// list.
		adapter = new RecruitmentAllAdapter(getActivity(), list, this);

		lv_recruitment_schoolrecruit.setAdapter(adapter);

		lv_recruitment_schoolrecruit.setXListViewListener(this);

		no_inter_include.setOnClickListener(this);
		no_data.setOnClickListener(this);
		// pageIndex starts at 0, so the first load fills the list from scratch.
		FragmentDataRequest.getHrJobList(this, pageIndex, 3);
	}
	
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 10000) {// 某个网络请求出错时，调用
				ProgressDialogUtil.dismiss();
				switch (msg.what) {
				case 10000:
					String json = msg.getData().getString("json");
					Log.d("gpc", "BaseActivity+onComplete==有错误" + json);
					ToastUtil.showToast(getActivity(), "请求出错==" + json);

					Message msg1 = mHandler.obtainMessage();
					msg.what = 0;
					Bundle data = new Bundle();
					data.putString("json", json);
					msg1.setData(data);
					handleMsg(msg1);
					break;
				}
			} else {
				handleMsg(msg);
			}
		}
	};

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// A failed request: BaseFragment passes it on with what 0.
		case 0:
			onLoad();
			// Example: onLoadMore moved pageIndex from 1 to 2 and that request failed, so
			// pageIndex goes back to 1 and the next load-more asks for page 2 again; a failed
			// refresh leaves 0 as it is.
			if (loadingMore && pageIndex > 0) {
				pageIndex--;
			}
			loadingMore = false;
			break;
		// 这个页面专门处理所有的网络请求
		// 职位列表
		case TagConfig.TAG_URL_HR_JOBlIST_SCHOOL:
			String json = msg.getData().getString("json");
			loadingMore = false;
			// Clearing before parsing makes a refresh or retry of page 0 replace the rows rather
			// than add to them.
			if (pageIndex == 0) {
				list.clear();
				adapter.clearList();
			}

			List<HrJobInfoMobel> listModel = JsonUtil.getHrJobList(json);
			onLoad();

			// A null or empty page turns load-more off and leaves the rows already shown.
			if (listModel != null && listModel.size() != 0) {
				if (listModel.size() < 1) {
					lv_recruitment_schoolrecruit.setPullLoadEnable(false);
				} else {
					lv_recruitment_schoolrecruit.setPullLoadEnable(true);
				}
				no_data.setVisibility(View.GONE);
				// list keeps every page received so far, and the whole list is handed to the
				// adapter.
				list.addAll(listModel);
				adapter.addList(list);
				adapter.notifyDataSetChanged();
			} else {
				lv_recruitment_schoolrecruit.setPullLoadEnable(false);
				// Only an empty first page shows the no-data text; an empty later page just ends
				// load-more.
				if (pageIndex == 0) {
					no_data.setVisibility(View.VISIBLE);
					no_info_view.setText("您还没有发布过有关校招的职位");
					adapter.notifyDataSetChanged();
				}

			}

			break;
		case TagConfig.TAG_SENDJOB_ISOPEN:
			String jsonOpen = msg.getData().getString("json");
			PostModel model = JsonUtil.getIsOpen(jsonOpen);
			// The change is applied only when the reply's error code is "200"; otherwise the row
			// keeps its old state.
			if (model.getError().equals("200")) {
				HrJobInfoMobel object = list.get(positionString);
				object.setClosed(isOpenBoolean);
				list.set(positionString, object);
				adapter.addList(list);
				adapter.notifyDataSetChanged();
			}
			break;

		}

	}

	/***
	 * 开启职位接口
	 */
	@Override
	public void isOpen(boolean isOpen, int position) {

		// The flag and row index are saved before the request so the reply handler knows which row
		// to update and with what; true sends "0" and false sends "1" with that row's id.
		isOpenBoolean = isOpen;
		positionString = position;
		String isOpenString = "";
		if (isOpen) {
			isOpenString = "0";
		} else {
			isOpenString = "1";
		}

		FragmentDataRequest.getIsOpen(this, list.get(position).getId(), isOpenString);
	}

	/** 加载更多的停止 */
	private void onLoad() {
		// Stops both indicators, so callers need not know whether a refresh or a load-more started
		// the request.
		lv_recruitment_schoolrecruit.stopRefresh();
		lv_recruitment_schoolrecruit.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// 下拉刷新
		pageIndex = 0;
		// With pageIndex back at 0, the reply clears and refills the list.
		FragmentDataRequest.getHrJobList(this, pageIndex, 3);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request and loadingMore set, so a failed reply can step
		// it back.
		pageIndex++;
		loadingMore = true;
		FragmentDataRequest.getHrJobList(this, pageIndex, 3);
	}

	@Override
	protected void noInternetView() {
		// Swaps the list for the no-network view; InternetView does the reverse.
		no_inter_include.setVisibility(View.VISIBLE);
		lv_recruitment_schoolrecruit.setVisibility(View.GONE);

	}

	@Override
	protected void InternetView() {
		no_inter_include.setVisibility(View.GONE);
		lv_recruitment_schoolrecruit.setVisibility(View.VISIBLE);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results that carry no Intent are ignored, whatever the request code.
		if (data != null) {
			switch (requestCode) {
			case 6666:
				// 刷新
				pageIndex = 0;
				FragmentDataRequest.getHrJobList(this, pageIndex, 3);
				break;
			case 9999:
				pageIndex = 0;

				FragmentDataRequest.getHrJobList(this, pageIndex, 3);

				break;
			case 3333:
				// The extra is turned into text and parsed, so a non-numeric value throws
				// NumberFormatException; the row is then sent with the "0" flag through isOpen.
				int pos = Integer.parseInt(data.getExtras().get("position").toString());
				isOpen(true, pos);
				break;
			default:
				break;
			}
		}

	}

}
