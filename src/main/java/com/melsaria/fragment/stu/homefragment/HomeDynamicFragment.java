/*
 * Shows the student home feed: a pull-to-refresh XListView of dynamic items with an ad carousel as
 * its header and a message button with a red dot. Data comes from
 * FragmentDataRequest.getHomeDynamic with the shared pageIndex, or at start from a snapshot file
 * that is pushed through the same handleMsg path. A parsed page 0 replaces the rows, the carousel
 * images and the saved snapshot and calls the optional StuDynamiceDian callback, while later pages
 * only append. The first-login flag in SharedPreferences chooses between a network request and the
 * snapshot when the fragment starts.
 */
package com.melsaria.fragment.stu.homefragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.melsaria.R;
import com.melsaria.activity.stu.HomeADwebVieActivity;
import com.melsaria.activity.stu.MainActivity;
import com.melsaria.activity.stu.MessageActivity;
import com.melsaria.adapter.stu.StuHomeDynamicAdapter;
import com.melsaria.application.MyApplication;
import com.melsaria.base.BaseFragment;
import com.melsaria.bean.stu.StuHomeBean;
import com.melsaria.config.TagConfig;
import com.melsaria.net.FragmentDataRequest;
import com.melsaria.net.NetworkUtil;
import com.melsaria.utils.BitmapCache;
import com.melsaria.utils.FileReadAndWriteUtil;
import com.melsaria.utils.ImageCycleUtil;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.SharedPreferencesUtil;
import com.melsaria.utils.ToastUtil;
import com.melsaria.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生的动态
 * 
 */
@SuppressLint("ValidFragment")
public class HomeDynamicFragment extends BaseFragment implements View.OnClickListener, XListView.IXFragmentListener {

	/**
	 * Root view inflated in setView; init looks up most widgets through it.
	 */
	protected View view;
	private View no_inter_include;
	private StuHomeDynamicAdapter stuHomeAdapter;

	/** listview */
	private XListView studynamic_list;
	/** 动态列表 */
	private ArrayList<StuHomeBean.StuHomeListBean> mHomeArrayList = new ArrayList<StuHomeBean.StuHomeListBean>();
	/** 下拉刷新，头部添加 */
	private View headView_1;
	private View headView_2;
	/** 消息小红点 */
	TextView message_red;
	private RelativeLayout rr_back, rr_message;
	/** 当前页面：返回、消息、标题，搜索 */
	TextView tv_title, studynamic_city;

	/**
	 * Zero-based page last requested; 0 makes the next parsed reply replace rows, carousel and
	 * snapshot.
	 */
	private int pageIndex = 0;
	/** 轮播图 */
	private ImageCycleUtil mAdView;
	/** 轮播图URL集合 */
	private ArrayList<String> mImageUrl = new ArrayList<String>();
	/** 轮播图Title集合 */
	private ArrayList<String> mImageTitle = new ArrayList<String>();
	/**
	 * Placed alone in mImageUrl in setOperation before any reply.
	 */
	private String imageUrl1 = "";
	private String imageTitle1 = "广州";
	public int stype = 0;
	private String imageTitle2 = "北京";
	private String imageTitle3 = "深圳";

	/** 轮播图链接 */
	private String url;
	/** 轮播图bean */
	private List<StuHomeBean.AdBean> adlist;
	/**
	 * Optional callback; null when the no-argument constructor was used, in which case it is
	 * skipped.
	 */
	private MainActivity.StuDynamiceDian dynamiceDian;

	/**
	 * Stores the callback that is called on each parsed page-0 reply.
	 */
	public HomeDynamicFragment(MainActivity.StuDynamiceDian dynamicDian) {
		this.dynamiceDian = dynamicDian;
	}

	public HomeDynamicFragment() {
		super();
	}

	@Override
	protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_stu_dynamic, null);
		// Header is inflated here, added to the list in setAdapter, and searched for mAdView in
		// init.
		headView_1 = inflater.inflate(R.layout.home_dynamic_fragment_head, null);
		return view;
	}

	@Override
	protected void setDate() {
	}

	@Override
	protected void init(View rootView) {
		message_red = (TextView) view.findViewById(R.id.release_title_messagered);

		no_inter_include = rootView.findViewById(R.id.no_inter_include);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		rr_message = (RelativeLayout) view.findViewById(R.id.studynamic_rrmessage);
		rr_back = (RelativeLayout) view.findViewById(R.id.rl_back);
		studynamic_list = (XListView) view.findViewById(R.id.studynamic_list);
		studynamic_city = (TextView) view.findViewById(R.id.studynamic_city);
		mAdView = (ImageCycleUtil) headView_1.findViewById(R.id.studynamic_ad);
		// The red dot follows the stored message flag, which the message button clears.
		if (SharedPreferencesUtil.getMyMessage(mContext)) {
			message_red.setVisibility(View.VISIBLE);
		} else {
			message_red.setVisibility(View.GONE);

		}
	}

	@Override
	protected void setOperation() {
		rr_back.setVisibility(View.GONE);
		tv_title.setText(getString(R.string.app_name));
		rr_message.setVisibility(View.VISIBLE);
		rr_message.setOnClickListener(this);
		// Adds the carousel header and attaches the adapter over mHomeArrayList.
		setAdapter();

		studynamic_list.setXListViewListener(HomeDynamicFragment.this);
		studynamic_list.setPullLoadEnable(true);
		// 无网络时点击重新加载
		no_inter_include.setOnClickListener(this);

		// Before any reply the carousel gets mImageUrl holding imageUrl1 and an empty title list.
		mImageUrl.add(imageUrl1);
		mAdView.setImageResources(mImageUrl, mImageTitle, mAdCycleUtilListener, stype);
		// On first login page 0 is fetched; otherwise no request is made here and the saved
		// snapshot is shown until the user refreshes.
		if (SharedPreferencesUtil.getFirstLogin(mContext)) {
			FragmentDataRequest.getHomeDynamic(this, 0);
		} else {
			// 非首次登录时，先显示本地快照
			if (pageIndex == 0) {
				// The snapshot is wrapped in a TAG_STUDENT_HOME_DYNAMIC message and handled
				// directly, so it goes through the same parse, clear and display steps as a
				// network reply.
				String json = FileReadAndWriteUtil.readFileData(mContext, "youweistu");
				Message msg1 = mHandler.obtainMessage();
				msg1.what = TagConfig.TAG_STUDENT_HOME_DYNAMIC;
				Bundle data = new Bundle();
				data.putString("json", json);
				msg1.setData(data);
				handleMsg(msg1);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_inter_include:
			// 请求当前界面的数据
			if (!NetworkUtil.isNetwork(mContext)) {
				ToastUtil.showGoodToast(mContext);
			} else {
				// Resets pageIndex and asks for page 0, so the reply replaces the list.
				pageIndex = 0;
				FragmentDataRequest.getHomeDynamic(this, 0);
			}
			break;
		case R.id.studynamic_rrmessage:// 消息 跳到消息页面
			// Hides the dot and clears the stored flag before opening the message screen.
			message_red.setVisibility(View.GONE);
			SharedPreferencesUtil.setMyMessage(mContext, false);
			startActivity(new Intent(getActivity(), MessageActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// 这个页面专门处理所有的网络请求
		case TagConfig.TAG_STUDENT_HOME_DYNAMIC:
			// Holds either a network reply or the snapshot text from setOperation.
			String json = msg.getData().getString("json");

			// 下拉刷新，才获取顶部广告框的数据
			StuHomeBean shb = JsonUtil.getStuHomeDynamic(json);
			// 第一页时保存快照
			if (pageIndex == 0 && shb != null) {
				// The raw json is saved only when it parses, so a broken reply keeps the old
				// snapshot.
				FileReadAndWriteUtil.WriteDataFiles(mContext, "youweistu", json);
			}
			// 当第一次登陆，不取快照
			if (shb != null) {
				SharedPreferencesUtil.setFirstLogin(mContext, false);
			}

			// The first-login flag is cleared on every parsed 12310 reply. Only page 0
			// resets the list, the dot and the carousel; later pages only append.
			if (pageIndex == 0 && shb != null) {
				mHomeArrayList.clear();
				stuHomeAdapter.clearList();
				// Kept so a carousel tap can look up the ad URL by the same index.
				adlist = shb.getAdlist();
				if (dynamiceDian != null) {
					dynamiceDian.setDian();
				}
				// 设置轮播图图片
				mImageUrl.clear();
				mImageTitle.clear();
				// A null or empty ad list hides both the carousel and its header.
				if (adlist != null && adlist.size() > 0) {
					mAdView.setVisibility(View.VISIBLE);
					headView_1.setVisibility(View.VISIBLE);
					for (int i = 0; i < adlist.size(); i++) {
						StuHomeBean.AdBean adbean = adlist.get(i);
						// 添加图片
						mImageUrl.add(adbean.getImage());
						// The title list is filled with each ad's url.
						mImageTitle.add(adbean.getUrl());
					}
				} else {
					mAdView.setVisibility(View.GONE);
					headView_1.setVisibility(View.GONE);
				}
				// Called even with empty lists, so the old images are replaced in every case.
				mAdView.setNextImageResources(mImageUrl, mImageTitle, mAdCycleUtilListener, stype);
			
				Log.i("hhome", shb.toString());
			}

			// On a null parse the toast is shown and the refresh and load-more indicators are
			// stopped.
			if (shb == null) {
				Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_LONG).show();
				onLoad();
				// Example: a failed load-more for page 3 returns pageIndex to 2, so the next
				// load-more asks for page 3 again.
				if (pageIndex > 0) {
					pageIndex--;
				}
				break;
			}

			// Rows are appended; for page 0 the list was cleared above, so the result is just that
			// page.
			mHomeArrayList.addAll(shb.getList());
			onLoad();
			stuHomeAdapter.notifyDataSetChanged();

			if (mHomeArrayList != null && mHomeArrayList.size() == 0) {
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// 下拉刷新
		pageIndex = 0;
		// With pageIndex at 0, the reply clears the rows and rewrites the snapshot.
		FragmentDataRequest.getHomeDynamic(this, pageIndex);
	}

	/** 加载更多的停止 */
	private void onLoad() {
		studynamic_list.stopRefresh();
		studynamic_list.stopLoadMore();

	}

	@Override
	public void onLoadMore() {
		// pageIndex is advanced before the request; a reply that does not parse steps it back in
		// handleMsg.
		pageIndex++;
		FragmentDataRequest.getHomeDynamic(this, pageIndex);
	}

	/** 轮播图点击事件 */
	private ImageCycleUtil.ImageCycleUtilListener mAdCycleUtilListener = new ImageCycleUtil.ImageCycleUtilListener() {
		@Override
		public void onImageClick(int position, View imageView) {// 这里传来的position对应你传来的imageUrl集合的position
			/** 跳到广告界面 */
			url = adlist != null ? adlist.get(position).getUrl() : null;
			if (url != null) {
				Intent adintent = new Intent(getActivity(), HomeADwebVieActivity.class);
				adintent.putExtra("url", url);
				startActivity(adintent);
			}
		}
	};

	/** 监听返回键，即使按下KeyCode == 4 ，重载返回键事件 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes the host activity; the method always returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 返回到桌面上
			getActivity().finish();
		}
		return false;
	}

	/**
	 * Volley ImageLoader over the app's shared request queue, caching bitmaps in BitmapCache.
	 */
	private ImageLoader imageLoader = new ImageLoader(MyApplication.queues, new BitmapCache());

	/**
	 * Uses station_company as both the loading and error image; any exception from the request is
	 * logged, not thrown.
	 */
	private void setImage(String image, ImageView imageview) {
		String icon = image;
		try {
			ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(imageview, R.drawable.station_company,
					R.drawable.station_company);
			imageLoader.get(icon, imageListener);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("icon", "图片加载失败");
		}
	}

	// 动态 界面头部
	private void setAdapter() {
		// The header is added before the adapter is set.
		studynamic_list.addHeaderView(headView_1);
		stuHomeAdapter = new StuHomeDynamicAdapter(mContext, mHomeArrayList);
		studynamic_list.setAdapter(stuHomeAdapter);

	}

	@Override
	protected void noInternetView() {
		// Only the overlay is shown; unlike the recruitment list, the feed list is not hidden.
		no_inter_include.setVisibility(View.VISIBLE);

	}

	@Override
	protected void InternetView() {
		no_inter_include.setVisibility(View.GONE);

	}

}
