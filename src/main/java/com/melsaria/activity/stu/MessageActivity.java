/*
 * Shows two message tabs, station and system, as fragments in a ViewPager with a cursor image that
 * slides under the active tab label. setOperation reads the colours before initTextView uses them.
 * It also calls initImageView, which sets offset and bmpW, before initViewPager builds
 * MyOnPageChangeListener, whose field initializers capture both. Tapping a label and swiping both
 * move the pager, and the page-change listener then animates the cursor and sets the two label
 * colours.
 */
package com.melsaria.activity.stu;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseFragment;
import com.melsaria.base.BaseFragmentActivity;
import com.melsaria.fragment.stu.listfragment.MessageStationFragment;
import com.melsaria.fragment.stu.listfragment.MessageSystemFragment;

import java.util.ArrayList;

/**
 * 系统消息，站内消息
 * 
 */
public class MessageActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	RelativeLayout rl_back;

	private int selectedColor;
	private int unSelectedColor;
	/**
	 * Number of tabs; the screen width is split into this many slots for the cursor.
	 */
	private static final int pageSize = 2;

	private ArrayList<BaseFragment> fragments;
	private ViewPager viewPager;

	private TextView tv_title;

	private ImageView imageView;
	private TextView tv_station, tv_system;
	private int bmpW;// 游标图片实际宽度
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号

	public MessageStationFragment stationFragmnet;
	public MessageSystemFragment systemFragmnet;

	@Override
	public void setView() {
		setContentView(R.layout.activity_message);
	}

	@Override
	public void setData() {
	}

	@Override
	public void init() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		imageView = (ImageView) findViewById(R.id.cursor);
		tv_station = (TextView) findViewById(R.id.message_tv_station);
		tv_system = (TextView) findViewById(R.id.message_tv_system);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
	}

	@Override
	public void setOperation() {
		rl_back.setOnClickListener(this);
		selectedColor = getResources().getColor(R.color.selected);
		unSelectedColor = getResources().getColor(R.color.unselected);
		tv_title.setText(getString(R.string.fragment_me_message));
		initImageView();
		initTextView();
		initViewPager();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.rl_back:
			MelsaRiaApp.finishTop();
			break;

		default:
			break;
		}
	}

	private void initViewPager() {
		fragments = new ArrayList<BaseFragment>();
		fragments.add(new MessageStationFragment());
		fragments.add(new MessageSystemFragment());
		// Index 0 is the station page and 1 the system page, matching the indices given to the
		// label click listeners.
		stationFragmnet = (MessageStationFragment) fragments.get(0);
		systemFragmnet = (MessageSystemFragment) fragments.get(1);
		viewPager
				.setAdapter(new CompanyPagerAdapter(
						getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 初始化textView
	 */
	private void initTextView() {
		initTabSelected();
		tv_station.setTextColor(selectedColor);
		tv_system.setTextColor(unSelectedColor);
		tv_station.setOnClickListener(new MyOnClickListener(0));
		tv_system.setOnClickListener(new MyOnClickListener(1));
	}

	/**
	 * 初始化游标
	 */
	private void initImageView() {
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.company_bottom).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the cursor in the first tab slot: a 1080 px screen, pageSize 2 and bmpW 200 give
		// (540 - 200) / 2 = 170.
		offset = (screenW / pageSize - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);// 设置动画初始位置
		imageView.setImageMatrix(matrix);// 移动动画图片到初始位置
	}

	/**
	 * Only the station label is reset; callers then set the colour of the tab they select.
	 */
	public void initTabSelected() {
		tv_station.setTextColor(unSelectedColor);
	}

	class CompanyPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<BaseFragment> fragmentList;

		public CompanyPagerAdapter(FragmentManager fm,
				ArrayList<BaseFragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
		}

		@Override
		public Fragment getItem(int position) {
			// A null or empty list yields null for every position, and getCount reports 0 for a
			// null list.
			if (fragmentList == null || fragmentList.size() == 0) {
				return null;
			}
			return fragmentList.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}

		@Override
		public int getCount() {
			return (fragmentList == null) ? 0 : fragmentList.size();
		}
	}

	/**
	 * 头标点击监听
	 */
	private class MyOnClickListener implements View.OnClickListener {
		/**
		 * Page index this label selects: 0 for station, 1 for system.
		 */
		private int index = 0;

		public MyOnClickListener(int tabIndex) {
			index = tabIndex;
		}

		@Override
		public void onClick(View v) {
			initTabSelected();
			switch (index) {
			case 0:
				tv_station.setTextColor(selectedColor);
				break;
			case 1:
				tv_system.setTextColor(selectedColor);
				break;
			default:
				break;
			}
			// Moving the pager also triggers onPageSelected, which recolours both labels and moves
			// the cursor.
			viewPager.setCurrentItem(index);
		}
	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Distance between the cursor positions of adjacent tabs, fixed when the listener is
		 * constructed; with offset 170 and bmpW 200 it is 540, one slot width.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageSelected(int arg0) {
			// Slides from the previous tab's position to the new one, e.g. page 0 to 1 moves from
			// 0 to 540 px; currIndex is updated only after the start position is read.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* arg0, 0, 0);
			currIndex = arg0;
			// Fill-after keeps the cursor at its end position, because the image matrix itself is
			// never moved.
			animation.setFillAfter(true);
			animation.setDuration(300);
			imageView.startAnimation(animation);
			switch (arg0) {
			case 0:
				tv_station.setTextColor(selectedColor);
				tv_system.setTextColor(unSelectedColor);
				break;
			case 1:
				tv_station.setTextColor(unSelectedColor);
				tv_system.setTextColor(selectedColor);
				break;
			default:
				break;
			}
		}

		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

	}

	@Override
	public void onHandleMessage(Message msg) {

	}

}
