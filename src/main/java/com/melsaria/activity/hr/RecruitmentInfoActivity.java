package com.melsaria.activity.hr;

import android.content.Intent;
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
import com.melsaria.base.BaseFragment;
import com.melsaria.base.BaseFragmentActivity;
import com.melsaria.fragment.hr.recruitmentInfofragment.RecruitmentAllFragment;
import com.melsaria.fragment.hr.recruitmentInfofragment.RecruitmentInternshipFragment;
import com.melsaria.fragment.hr.recruitmentInfofragment.RecruitmentPartTimeFragment;
import com.melsaria.fragment.hr.recruitmentInfofragment.RecruitmentSchoolRecruitFragment;

import java.util.ArrayList;

/**
 * 招聘信息: the HR's posted jobs in four tabs (all, internship, part-time, campus), each a
 * Recruitment*Fragment. Their rows start the look, modify and resume screens from this activity
 * (request codes 3333, 6666 and 9999), so the results arrive here and are passed on to the page
 * shown, whose list the row belonged to.
 */
public class RecruitmentInfoActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Number of tabs; the cursor offset divides the screen width by it.
	 */
	private static final int pageSize = 4;

	private RelativeLayout rl_back;
	private TextView tv_title;
	private TextView[] tabs;
	private ImageView imageView;
	private ViewPager viewPager;
	private ArrayList<BaseFragment> fragments;

	private int selectedColor;
	private int unSelectedColor;
	private int bmpW;// 游标图片实际宽度
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号

	@Override
	public void setView() {
		setContentView(R.layout.recruitmentinfo_home);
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
		tabs = new TextView[] { (TextView) findViewById(R.id.tv_recruitment_all),
				(TextView) findViewById(R.id.tv_recruitment_internship),
				(TextView) findViewById(R.id.tv_recruitment_parttime),
				(TextView) findViewById(R.id.tv_recruitment_schoolrecruit) };
	}

	@Override
	public void setOperation() {
		rl_back.setOnClickListener(this);
		tv_title.setText(getString(R.string.recruitment_info));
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
		fragments = new ArrayList<BaseFragment>();
		fragments.add(new RecruitmentAllFragment());
		fragments.add(new RecruitmentInternshipFragment());
		fragments.add(new RecruitmentPartTimeFragment());
		fragments.add(new RecruitmentSchoolRecruitFragment());
		viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), fragments));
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
		offset = (dm.widthPixels / pageSize - bmpW) / 2;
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

	/**
	 * Results of RecruitmentLook (3333, closes the job at extra "position"), RecruitmentModify
	 * (6666) and RecruitmentResume (9999, both reload) go to the page shown.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3333 || requestCode == 6666 || requestCode == 9999) {
			fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onHandleMessage(Message msg) {

	}
}
