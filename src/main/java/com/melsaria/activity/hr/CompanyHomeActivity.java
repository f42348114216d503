/*
 * Shows a company header above a swipeable set of tabs, with a sliding cursor under the tab
 * titles. The "isParent" extra, which must be present, picks the layout. "1" gives four tabs
 * (introduction, position, branch, comments) using the views and cursor with a 1 suffix; any other
 * value gives three tabs using the unsuffixed views. setOperation must run after init: it sets
 * pageSize, builds the fragments and pager, places the cursor, then colors and wires the tab
 * titles. Tab taps and swipes both lead to onPageSelected, which slides the cursor and recolors
 * the titles, while touches outside the comments fragment's bottom bar hide the keyboard.
 */
package com.melsaria.activity.hr;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.melsaria.R;
import com.melsaria.adapter.hr.PagerAdapter;
import com.melsaria.application.MyApplication;
import com.melsaria.base.BaseFragment;
import com.melsaria.base.BaseFragmentActivity;
import com.melsaria.fragment.hr.companyfargment.BranchFragmnet;
import com.melsaria.fragment.hr.companyfargment.CommentsFragmnet;
import com.melsaria.fragment.hr.companyfargment.IntroductionFragmnet;
import com.melsaria.fragment.hr.companyfargment.PositionFragmnet;
import com.melsaria.utils.BitmapCache;

import java.util.ArrayList;

public class CompanyHomeActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private TextView company_nature;
	private TextView company_scale;
	private TextView company_name;
	private ImageView company_name_icon;

	/**
	 * Cursor for the four-tab layout, bound only when isParent is "1"; imageView1 is the cursor
	 * for the three-tab layout.
	 */
	private ImageView imageView;
	private ImageView imageView1;
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号

	private RelativeLayout company_title;

	private int bmpW;// 动画图片宽度
	private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();

	private ViewPager viewPager;

	private TextView tv_company_introduction;
	private TextView tv_company_introduction1;
	private TextView tv_company_position;
	private TextView tv_company_position1;
	private TextView tv_company_branch;
	private TextView tv_company_comments;
	private TextView tv_company_comments1;

	/**
	 * Title colors are read from resources in setOperation before initTextView runs, since
	 * initTabSelected and both listeners paint with them.
	 */
	private int selectedColor;
	private int unSelectedColor;

	private LinearLayout companry_line;
	private LinearLayout companry_line1;
	/**
	 * Number of equal slices the screen width is split into for the cursor; setOperation raises it
	 * to 4 for the four-tab layout.
	 */
	private int pageSize = 3;
	private View view;
	private LinearLayout company_detail1;
	private LinearLayout company_detail;

	/**
	 * Handles to the pager's fragments, assigned in initViewPager; bFragmnet stays null in the
	 * three-tab layout.
	 */
	public IntroductionFragmnet iFragmnet;
	public PositionFragmnet pFragmnet;
	public BranchFragmnet bFragmnet;
	public CommentsFragmnet cFragmnet;

	@Override
	public void setView() {
		setContentView(R.layout.company_home);
	}

	@Override
	public void setData() {

	}

	@Override
	public void init() {
		viewPager = (ViewPager) findViewById(R.id.company_home_vPager);
		tv_company_introduction = (TextView) findViewById(R.id.tv_company_introduction);
		tv_company_introduction1 = (TextView) findViewById(R.id.tv_company_introduction1);
		tv_company_comments = (TextView) findViewById(R.id.tv_company_comments);
		tv_company_comments1 = (TextView) findViewById(R.id.tv_company_comments1);
		
		
		tv_company_branch = (TextView) findViewById(R.id.tv_company_branch1);

		company_title = (RelativeLayout) findViewById(R.id.company_title);

		company_name_icon = (ImageView) findViewById(R.id.company_name_icon);
		company_name = (TextView) findViewById(R.id.company_name);
		company_nature = (TextView) findViewById(R.id.company_nature);
		company_scale = (TextView) findViewById(R.id.company_scale);

		companry_line = (LinearLayout) findViewById(R.id.companry_line);
		companry_line1 = (LinearLayout) findViewById(R.id.companry_line1);

		tv_company_position = (TextView) findViewById(R.id.tv_company_position);
		tv_company_position1 = (TextView) findViewById(R.id.tv_company_position1);

		company_detail1 = (LinearLayout) findViewById(R.id.company_detail1);
		company_detail = (LinearLayout) findViewById(R.id.company_detail);

		// Only one of the two header and tab-strip variants is made visible, and only the matching
		// cursor view is looked up, so later code must branch on isParent the same way.
		if (getIntent().getStringExtra("isParent").equals("1")) {
			companry_line.setVisibility(View.VISIBLE);
			companry_line1.setVisibility(View.GONE);
			tv_company_position.setVisibility(View.VISIBLE);
			view = (View) findViewById(R.id.view);
			view.setVisibility(View.VISIBLE);
			imageView = (ImageView)findViewById(R.id.company_home_cursor);
			company_detail1.setVisibility(View.VISIBLE);
			company_detail.setVisibility(View.GONE);
		} else {
			companry_line1.setVisibility(View.VISIBLE);
			companry_line.setVisibility(View.GONE);
			imageView1 = (ImageView)findViewById(R.id.company_home_cursor1);
			company_detail.setVisibility(View.VISIBLE);
			company_detail1.setVisibility(View.GONE);
		}

		Intent intent = getIntent();

		if (intent != null) {
			try {
				String icon = intent.getStringExtra("logo");
				// The logo is loaded only when it is non-null, non-empty and not "0"; any
				// exception while setting up the request is logged and the default image stays.
				if("0".equals(icon)||"".equals(icon)||icon==null){
				
				}else{
				ImageLoader imageLoader = new ImageLoader(
						MyApplication.queues, new BitmapCache());
				ImageLoader.ImageListener imageListener = ImageLoader
						.getImageListener(company_name_icon,
								R.drawable.station_company,
								R.drawable.station_company);
				imageLoader.get(icon, imageListener);
			}} catch (Exception e) {
				Log.e("icon", "图片加载失败");
			}

			// Name, nature and scale are shown exactly as passed in the extras, with no lookup.
			company_name.setText(intent.getExtras().getString("companyname"));
			company_nature
					.setText(intent.getExtras().getString("companynature"));
			company_scale.setText(intent.getExtras().getString("companyscale"));
		}

	}

	@Override
	public void setOperation() {
		selectedColor = getResources().getColor(R.color.selected);// 字体选中颜色
		unSelectedColor = getResources().getColor(R.color.unselected);// 字体正常颜色
		
		// pageSize must be set before initImageView, which divides the screen width by it.
		if (getIntent().getStringExtra("isParent").equals("1")) {
			pageSize = 4;
		}

		// initViewPager runs before initImageView, so the page listener it creates is built while
		// offset and bmpW are still 0.
		initViewPager();// 初始化ViewPager
		initImageView();// 初始化动画
		initTextView();// 初始化字体颜色和监听器

		company_title.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.company_title:
			MelsaRiaApp.finishTop();
			break;
		default:
			break;
		}
	}

	private void initImageView() {// 初始化Matrix动画效果
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.company_bottom).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();// 获取分辨率宽度
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centers the cursor within the first tab; for example, a 1080 px screen, 4 tabs and a 60
		// px image give (270 - 60) / 2 = 105 px.
		offset = (screenW / pageSize - bmpW) / 2;// 计算偏移量

		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);

		if (getIntent().getStringExtra("isParent").equals("1")) {
			imageView.setImageMatrix(matrix);// 设置动画初始值
		} else {
			imageView1.setImageMatrix(matrix);// 设置动画初始值
		}

	}

	/**
	 * Paints every title of the active layout in the unselected color; callers then highlight one
	 * title.
	 */
	public void initTabSelected() {

		if (getIntent().getStringExtra("isParent").equals("1")) {
			tv_company_introduction1.setTextColor(unSelectedColor);
			tv_company_position1.setTextColor(unSelectedColor);
			tv_company_comments1.setTextColor(unSelectedColor);
			tv_company_branch.setTextColor(unSelectedColor);
		} else {
			tv_company_introduction.setTextColor(unSelectedColor);
			tv_company_position.setTextColor(unSelectedColor);
			tv_company_comments.setTextColor(unSelectedColor);
		}

	}

	private void initViewPager() {
		// The order of adds fixes the indices used by the click listeners and onPageSelected:
		// introduction 0 and position 1, then branch 2 and comments 3 when isParent is "1", or
		// comments 2 otherwise.
		fragments = new ArrayList<>();

		fragments.add(new IntroductionFragmnet());
		fragments.add(new PositionFragmnet());
if(getIntent().getStringExtra("isParent").equals("1")){
		fragments.add(new BranchFragmnet());
		}
		fragments.add(new CommentsFragmnet());
		

		// These casts depend on the add order above, so the two must change together.
		iFragmnet = (IntroductionFragmnet) fragments.get(0);
		pFragmnet = (PositionFragmnet) fragments.get(1);
	if(getIntent().getStringExtra("isParent").equals("1")){
		bFragmnet = (BranchFragmnet) fragments.get(2);
		cFragmnet = (CommentsFragmnet) fragments.get(3);
		
		}else{
		cFragmnet = (CommentsFragmnet) fragments.get(2);

		}
		viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(),
				fragments));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	private void initTextView() {

		initTabSelected();// 初始化Tab字体颜色
		if (getIntent().getStringExtra("isParent").equals("1")) {
			tv_company_introduction1.setTextColor(selectedColor);// 设置第一个Tab为选中状态
		} else {
			tv_company_introduction.setTextColor(selectedColor);// 设置第一个Tab为选中状态
		}

		if (getIntent().getStringExtra("isParent").equals("1")) {

			tv_company_introduction1.setOnClickListener(new MyOnClickListener(0));
			tv_company_position1.setOnClickListener(new MyOnClickListener(1));
			tv_company_branch.setOnClickListener(new MyOnClickListener(2));
			tv_company_comments1.setOnClickListener(new MyOnClickListener(3));
		} else {
			tv_company_introduction.setOnClickListener(new MyOnClickListener(0));
			tv_company_position.setOnClickListener(new MyOnClickListener(1));
			tv_company_comments.setOnClickListener(new MyOnClickListener(2));
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * These initial values are computed when initViewPager creates the listener, before offset
		 * and bmpW are set, which is why onPageSelected computes them again.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {

			// one is a full tab width, offset + bmpW + offset; with the numbers above it is 105 *
			// 2 + 60 = 270, a quarter of 1080.
			one = offset * 2 + bmpW;
			two = one * 2;

			// The cursor slides from the old tab's x to the new tab's x; going from tab 0 to tab 2
			// moves it from 0 to 540 px. currIndex is then updated so the next move starts where
			// this one ends.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* index, 0, 0);// 平移动画
			currIndex = index;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			if (getIntent().getStringExtra("isParent").equals("1")) {
				imageView.startAnimation(animation);
			} else {
				imageView1.startAnimation(animation);
			}

			if (getIntent().getStringExtra("isParent").equals("1")) {

				// Each case lights one title and dims the rest; an index outside 0..3 changes no
				// colors.
				switch (index) {
				case 0:
					tv_company_introduction1.setTextColor(selectedColor);
					tv_company_position1.setTextColor(unSelectedColor);
					tv_company_comments1.setTextColor(unSelectedColor);
					tv_company_branch.setTextColor(unSelectedColor);
					break;
				case 1:
					tv_company_introduction1.setTextColor(unSelectedColor);
					tv_company_position1.setTextColor(selectedColor);
					tv_company_comments1.setTextColor(unSelectedColor);
					tv_company_branch.setTextColor(unSelectedColor);
					break;

				case 2:
					tv_company_introduction1.setTextColor(unSelectedColor);
					tv_company_position1.setTextColor(unSelectedColor);
					tv_company_comments1.setTextColor(unSelectedColor);
					tv_company_branch.setTextColor(selectedColor);
					break;
				case 3:
					tv_company_introduction1.setTextColor(unSelectedColor);
					tv_company_position1.setTextColor(unSelectedColor);
					tv_company_comments1.setTextColor(selectedColor);
					tv_company_branch.setTextColor(unSelectedColor);
					break;
				default:
					break;
				}
			} else {
				switch (index) {
				case 0:
					tv_company_introduction.setTextColor(selectedColor);
					tv_company_position.setTextColor(unSelectedColor);
					tv_company_comments.setTextColor(unSelectedColor);
					break;
				case 1:
					tv_company_introduction.setTextColor(unSelectedColor);
					tv_company_position.setTextColor(selectedColor);
					tv_company_comments.setTextColor(unSelectedColor);
					break;
				case 2:
					tv_company_introduction.setTextColor(unSelectedColor);
					tv_company_position.setTextColor(unSelectedColor);
					tv_company_comments.setTextColor(selectedColor);
					break;

				default:
					break;
				}

			}
		}
	}

	/**
	 * 头标点击监听
	 */
	private class MyOnClickListener implements View.OnClickListener {
		/**
		 * Pager position this title selects, fixed when the listener is built.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {

			// Dims all titles, then lights the tapped one at once; when the page actually changes,
			// setCurrentItem also fires onPageSelected, which moves the cursor and sets the same
			// colors.
			initTabSelected();// 状态重置
			if (getIntent().getStringExtra("isParent").equals("1")) {

				switch (index) {
				case 0:
					tv_company_introduction1.setTextColor(selectedColor);
					break;
				case 1:
					tv_company_position1.setTextColor(selectedColor);
					break;
				case 2:
					tv_company_branch.setTextColor(selectedColor);
					break;
				case 3:
					tv_company_comments1.setTextColor(selectedColor);
					break;

				default:
					break;
				}
			} else {

				switch (index) {
				case 0:
					tv_company_introduction.setTextColor(selectedColor);
					break;
				case 1:
					tv_company_position.setTextColor(selectedColor);
					break;
				case 2:
					tv_company_comments.setTextColor(selectedColor);
					break;

				default:
					break;
				}
			}
			viewPager.setCurrentItem(index);

		}
	}

	@Override
	public void onHandleMessage(Message msg) {

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the start of a press is checked for hiding the keyboard; that event still goes
		// through normal dispatch afterwards.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					// Hides the system keyboard for the focused field and lets the comments
					// fragment react through hiddenKeyboard; this relies on cFragmnet having been
					// set in initViewPager.
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					cFragmnet.hiddenKeyboard();
				}
			}
			// 必不可少，否则所有的组件都不会有TouchEvent了
			return super.dispatchTouchEvent(ev);
		}

		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * 判断是否应隐藏软键盘（焦点在输入框且点击在底部输入栏之外）
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		// Only a focused EditText can trigger hiding; a null or non-EditText focus returns false.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取之前所属Fragenment里的控件的位置
			cFragmnet.stuprodetails_rrbottom.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + cFragmnet.stuprodetails_rrbottom.getHeight();
			int right = left + cFragmnet.stuprodetails_rrbottom.getWidth();
			// Bounds are exclusive. For example, with a bar at (0, 1700) sized 1080 x 120, a touch
			// at y 1750 keeps the keyboard, while a touch at y 1000, or exactly at y 1700, hides
			// it.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

}
