/*
 * Hosts three fragment pages (dynamic, release, me) in a ViewPager, keeps the bottom tab highlight
 * in step with the page, and drives two red-dot badges. init builds the fragments in a fixed order
 * that defines page indices 0, 1 and 2, and attaches the adapter. setOperation wires the tabs and
 * starts a background thread that posts a message to mHrMainHandler every minute; each message
 * triggers FragmentActivityDataRequest.getDynamicPolling, whose reply arrives in onHandleMessage
 * as TAG_DYNAMIC_POLLING and toggles both badges. The tag field remembers the current page so
 * onActivityResult can forward results to that fragment, and onDestroy interrupts the polling
 * thread.
 */
package com.melsaria.activity.hr;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.adapter.MyFragmentAdapater;
import com.melsaria.base.BaseFragment;
import com.melsaria.base.BaseFragmentActivity;
import com.melsaria.config.TagConfig;
import com.melsaria.fragment.hr.homefargment.HrDynamicFragment;
import com.melsaria.fragment.hr.homefargment.HrMeFragment;
import com.melsaria.fragment.hr.homefargment.HrReleaseFragment;
import com.melsaria.interfacefile.RequestListener;
import com.melsaria.net.FragmentActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.SharedPreferencesUtil;

import java.util.ArrayList;

public class HrMainActivity extends BaseFragmentActivity implements
		View.OnClickListener, RequestListener {

	private ViewPager viewPager;

	private MyFragmentAdapater adapter;
	/**
	 * Page order is fixed here: index 0 dynamic, 1 release, 2 me. onClick, setTabColor and tag all
	 * rely on these indices.
	 */
	private ArrayList<BaseFragment> fragments;

	private android.widget.RelativeLayout mTabDynamic;
	private android.widget.RelativeLayout mTabRelease;
	private android.widget.RelativeLayout mTabMe;

	private TextView home_dynamic, home_profession, home_me;
	/**
	 * Red-dot badges: tv_red sits on the dynamic tab and me_red on the me tab.
	 */
	private TextView tv_red, me_red;
	private ImageView homeDynamic, home_Profession, home_Me;

	private HrDynamicFragment dynamicFragment = null;
	private HrReleaseFragment releaseFragment = null;
	private HrMeFragment meFragment = null;

	/**
	 * Index of the selected page, set by onPageSelected and forced to 1 by onActivityResult; it
	 * indexes fragments, so it must stay in 0..2.
	 */
	private int tag = 0;

	/**
	 * Polling thread created in setOperation and interrupted in onDestroy; it stays null until
	 * setOperation runs.
	 */
	private Thread thread;
	// 每次收到消息时轮询动态
	private Handler mHrMainHandler = new Handler() {
		// The message content is ignored; any message sent here starts one polling request. The
		// handler is created with the activity, so this runs on the main thread.
		public void handleMessage(android.os.Message msg) {
			FragmentActivityDataRequest.getDynamicPolling(HrMainActivity.this);
		};
	};

	@Override
	public void setView() {
		setContentView(R.layout.hr_main);
	}

	@Override
	public void setData() {

	}

	@Override
	public void init() {
		mTabDynamic = (RelativeLayout) this.findViewById(R.id.rl_dynamic);
		mTabRelease = (RelativeLayout) this.findViewById(R.id.rl_release);
		mTabMe = (RelativeLayout) this.findViewById(R.id.rl_me);

		home_dynamic = (TextView) findViewById(R.id.home_hrtvdynamic);
		home_profession = (TextView) findViewById(R.id.home_hrtvprofession);
		home_me = (TextView) findViewById(R.id.home_hrtvme);
		tv_red = (TextView) findViewById(R.id.tv_dynamic_not);
		me_red = (TextView) findViewById(R.id.home_hrme_tvred);

		homeDynamic = (ImageView) findViewById(R.id.home_hrdynamic);
		home_Profession = (ImageView) findViewById(R.id.home_hrprofession);
		home_Me = (ImageView) findViewById(R.id.home_hrme);

		// This callback hides the dynamic badge whatever value it is given.
		dynamicFragment = new HrDynamicFragment(new DynamiceDian() {

			@Override
			public void setDian(int visbale) {
				tv_red.setVisibility(View.GONE);
			}
		});
		// Lets the release fragment send the user back to the dynamic page (index 0).
		releaseFragment = new HrReleaseFragment(new FragmentActivityChagePager() {

			@Override
			public void chagePager() {
				viewPager.setCurrentItem(0);
			}
		});
		meFragment = new HrMeFragment(new DynamiceDian() {

			@Override
			public void setDian(int visbale) {
				// 0 shows the me badge and any other value hides it, so setDian(0) gives VISIBLE
				// and setDian(8) gives GONE.
				me_red.setVisibility(visbale == 0 ? View.VISIBLE : View.GONE);

			}
		});
		viewPager = (ViewPager) findViewById(R.id.vp);
		fragments = new ArrayList<BaseFragment>();
		fragments.add(dynamicFragment);
		fragments.add(releaseFragment);
		fragments.add(meFragment);

		adapter = new MyFragmentAdapater(
				HrMainActivity.this.getSupportFragmentManager());
		adapter.setFragments(fragments);
		viewPager.setAdapter(adapter);
		// The page listener is attached only afterwards, so setTabColor is not called for this
		// first page here.
		viewPager.setCurrentItem(0);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Repaints the tabs before recording the index that onActivityResult routes
				// results by.
				setTabColor(arg0);
				tag = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public void setOperation() {
		mTabDynamic.setOnClickListener(this);
		mTabRelease.setOnClickListener(this);
		mTabMe.setOnClickListener(this);
		// The me badge starts from the stored flag; later polling replies and a tap on the me tab
		// override it.
		if (SharedPreferencesUtil.getMyMessage(this)) {
			me_red.setVisibility(View.VISIBLE);
		} else {
			me_red.setVisibility(View.GONE);
		}
		// Sends one poll message at once, then one every 60000 ms (60 s). An interrupt ends the
		// loop.
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (true) {
					try {
						mHrMainHandler.sendEmptyMessage(1);
						Thread.sleep(60000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}
			}
		});
		thread.start();
	}

	@Override
	public void onClick(View v) {
		// Each tab selects its page by index; the page listener then repaints the tab bar. Tapping
		// the me tab also clears its badge.
		switch (v.getId()) {
		case R.id.rl_dynamic:
			viewPager.setCurrentItem(0);
			break;
		case R.id.rl_release:
			viewPager.setCurrentItem(1);
			break;
		case R.id.rl_me:
			me_red.setVisibility(View.GONE);
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	// 恢复标签颜色到初始状态
	@SuppressLint("ResourceAsColor")
	public void initTabColor() {
		// Resets all three tabs to the unselected background, icon and gray text so that
		// setTabColor only has to highlight one.
		mTabDynamic.setBackgroundColor(getResources().getColor(R.color.background));
		mTabRelease.setBackgroundColor(getResources().getColor(R.color.background));
		mTabMe.setBackgroundColor(getResources().getColor(R.color.background));
		homeDynamic.setImageResource(R.drawable.home_udynamic);
		home_Profession.setImageResource(R.drawable.home_uprofession);
		home_Me.setImageResource(R.drawable.home_ume);
		home_dynamic.setTextColor(getResources().getColor(R.color.gray_text));
		home_profession.setTextColor(getResources().getColor(R.color.gray_text));
		home_me.setTextColor(getResources().getColor(R.color.gray_text));
	}

	/**
	 * Highlights the tab for pos after resetting all three. A pos outside 0..2 leaves every tab
	 * gray.
	 */
	public void setTabColor(int pos) {
		initTabColor();
		switch (pos) {
		case 0:
			homeDynamic.setImageResource(R.drawable.home_sdynamic);
			home_dynamic.setTextColor(getResources().getColor(R.color.blue));
			break;
		case 1:
			home_Profession.setImageResource(R.drawable.home_sprofession);
			home_profession.setTextColor(getResources().getColor(R.color.blue));
			break;
		case 2:

			home_Me.setImageResource(R.drawable.home_sme);
			home_me.setTextColor(getResources().getColor(R.color.blue));
			break;
		default:
			break;
		}
	}

	/**
	 * Either a "type" extra of "companyInfo" or an "isRelease" extra of "isRelease" sets tag to 1,
	 * but only the second also moves to page 1. The result then goes to fragments.get(tag). For
	 * example, isRelease gives tag 1, shows the release page and hands the result to
	 * releaseFragment. With no extras, the fragment at the current tag receives it.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && data.getExtras() != null) {
			String type = data.getExtras().getString("type");
			if (type != null && type.equals("companyInfo")) {
				tag = 1;
			}
			String isRelease = data.getExtras().getString("isRelease");
			if (isRelease != null && isRelease.equals("isRelease")) {
				tag = 1;
				viewPager.setCurrentItem(1);
			}
		}
		fragments.get(tag).onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_DYNAMIC_POLLING:
			Bundle bundle2 = msg.getData();
			String jsonPolling = bundle2.getString("json");
			// A polling value of 0 shows both badges; any other value hides both.
			int polling = JsonUtil.getDeliveryPolling(jsonPolling);
			if (polling == 0) {
				tv_red.setVisibility(View.VISIBLE);
				me_red.setVisibility(View.VISIBLE);
			} else {
				tv_red.setVisibility(View.GONE);
				me_red.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Callback that the release fragment uses to ask the activity to change page.
	 */
	public interface FragmentActivityChagePager {
		public void chagePager();
	}

	/**
	 * Callback through which a fragment sets a badge; the meaning of the int depends on the
	 * implementation passed in init.
	 */
	public interface DynamiceDian {
		public void setDian(int visibility);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// thread is still null if setOperation never ran; the catch absorbs the exception that
			// would cause.
			thread.interrupt();
		} catch (Exception e) {
		}
	}
}
