package com.melsaria.base;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.adapter.hr.PagerAdapter;

import java.util.ArrayList;

/**
 * A titled screen of tabs over a ViewPager (R.id.vPager) of fragments, one tab per page, with an
 * underline (R.id.cursor) that slides under the selected tab. The layout, the title and the tab
 * views are given at construction, the pages by createFragments.
 */
public abstract class TabPagerActivity extends BaseFragmentActivity implements View.OnClickListener {
	private final int layout;
	private final int title;
	private final int[] tabIds;

	private RelativeLayout rl_back;
	private TextView tv_title;
	private TextView[] tabs;
	private ImageView imageView;
	protected ViewPager viewPager;

	private int selectedColor;
	private int unSelectedColor;
	private int bmpW;// 游标图片实际宽度
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号

	protected TabPagerActivity(int layout, int title, int... tabIds) {
		this.layout = layout;
		this.title = title;
		this.tabIds = tabIds;
	}

	/**
	 * The pages, in the order of the tabs.
	 */
	protected abstract ArrayList<BaseFragment> createFragments();

	@Override
	public void setView() {
		setContentView(layout);
	}

	@Override
	public void setData() {
	}

	@Override
	public void init() {
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		imageView = (ImageView) findViewById(R.id.cursor);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		tabs = new TextView[tabIds.length];
		for (int i = 0; i < tabIds.length; i++) {
			tabs[i] = (TextView) findViewById(tabIds[i]);
		}
	}

	@Override
	public void setOperation() {
		rl_back.setOnClickListener(this);
		tv_title.setText(getString(title));
		selectedColor = getResources().getColor(R.color.selected);
		unSelectedColor = getResources().getColor(R.color.unselected);
		// The cursor must be placed before the pager listener reads offset and bmpW.
		initImageView();
		for (int i = 0; i < tabs.length; i++) {
			final int index = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
		}
		setTabColors(0);
		viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), createFragments()));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			MelsaRiaApp.finishTop();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化游标: centred under the first tab.
	 */
	private void initImageView() {
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.company_bottom).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		offset = (dm.widthPixels / tabs.length - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		imageView.setImageMatrix(matrix);
	}

	private void setTabColors(int selected) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(i == selected ? selectedColor : unSelectedColor);
		}
	}

	/**
	 * 页卡切换监听: slides the underline and recolours the tabs.
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/** Distance between two neighbouring tab positions. */
		private int one = offset * 2 + bmpW;

		@Override
		public void onPageSelected(int arg0) {
			Animation animation = new TranslateAnimation(one * currIndex, one * arg0, 0, 0);
			currIndex = arg0;
			animation.setFillAfter(true);
			animation.setDuration(300);
			imageView.startAnimation(animation);
			setTabColors(arg0);
		}

		@Override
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
