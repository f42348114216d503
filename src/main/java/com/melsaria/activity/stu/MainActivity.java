/*
 * Hosts the student home screen: a ViewPager of three fragments (dynamics, job recommendations,
 * me) with a bottom tab bar whose icons and text colours follow the selected page. The course tab
 * is hidden and has no page. ViewTag records the current page, kept in step by both tab clicks and
 * swipes, and onActivityResult uses it to forward results to the "me" fragment. A background
 * thread posts a message once a minute to a main-thread Handler, which fires a polling request;
 * the reply comes back through onHandleMessage and toggles the red dot badges, and onDestroy
 * interrupts the thread to end the loop.
 */
package com.melsaria.activity.stu;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.melsaria.fragment.stu.homefragment.HomeDynamicFragment;
import com.melsaria.fragment.stu.homefragment.HomeMeFragment;
import com.melsaria.fragment.stu.homefragment.HomeProfessionFragment;
import com.melsaria.net.FragmentActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * 类描述：主页面
 */
public class MainActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * Index of the page on screen; init also passes it to the pager as the starting page.
	 */
	private int ViewTag = 0;// 标识：用跳转时需要调用

	private TextView me_red;
	private RelativeLayout mTabDynamic, mTabProfesstion, mTabCourse, mTabMe;// 选项卡
	private ImageView homeDynamic, home_Profession, home_Course, home_Me;
	private TextView home_dynamic, home_profession, home_course, home_me;
	private TextView tv_red;

	private ViewPager viewPager;
	private ArrayList<BaseFragment> fragments;
	private MyFragmentAdapater adapter;
	private HomeDynamicFragment dynamicFragment;
	private HomeProfessionFragment professionFragment;
	private HomeMeFragment meFragment;

	@Override
	public void setView() {
		setContentView(R.layout.home_main);
	}

	@Override
	public void setData() {
	}

	@Override
	public void init() {
		mTabDynamic = (RelativeLayout) findViewById(R.id.rl_dynamic);
		mTabProfesstion = (RelativeLayout) findViewById(R.id.rl_profession);
		mTabCourse = (RelativeLayout) findViewById(R.id.rl_course);
		mTabCourse.setVisibility(View.GONE);
		mTabMe = (RelativeLayout) findViewById(R.id.rl_me);

		home_dynamic = (TextView) findViewById(R.id.home_tvdynamic);
		home_profession = (TextView) findViewById(R.id.home_tvprofession);
		home_course = (TextView) findViewById(R.id.home_tvcourse);
		home_me = (TextView) findViewById(R.id.home_tvme);
		tv_red = (TextView) findViewById(R.id.home_dynamic_tvred);
		me_red = (TextView) findViewById(R.id.home_me_tvred);

		homeDynamic = (ImageView) findViewById(R.id.home_dynamic);
		home_Profession = (ImageView) findViewById(R.id.home_profession);
		home_Course = (ImageView) findViewById(R.id.home_course);
		home_Me = (ImageView) findViewById(R.id.home_me);

		viewPager = (ViewPager) findViewById(R.id.vp);
		fragments = new ArrayList<BaseFragment>();

		// The callback lets the dynamics fragment hide the dynamics tab's red dot.
		dynamicFragment = new HomeDynamicFragment(new StuDynamiceDian() {

			@Override
			public void setDian() {
				tv_red.setVisibility(View.GONE);
			}
		});
		fragments.add(dynamicFragment);// 动态
		fragments.add(new HomeProfessionFragment());// 职位推荐
		fragments.add(new HomeMeFragment());// 我的
		// Typed references are read back by index, so 0, 1 and 2 map to dynamics, profession and
		// me; onActivityResult relies on index 2 being HomeMeFragment.
		dynamicFragment = (HomeDynamicFragment) fragments.get(0);
		professionFragment = (HomeProfessionFragment) fragments.get(1);
		meFragment = (HomeMeFragment) fragments.get(2);
		adapter = new MyFragmentAdapater(getSupportFragmentManager());
		adapter.setFragments(fragments);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(ViewTag);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				ViewTag = arg0;
				setTabColor(arg0);
				// Opening the "me" page clears its red dot.
				if (arg0==2) {
					me_red.setVisibility(View.GONE);
				}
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
		mTabProfesstion.setOnClickListener(this);
		mTabCourse.setOnClickListener(this);
		mTabMe.setOnClickListener(this);
		// The me badge starts from the saved message flag instead of waiting for the first poll.
		if (SharedPreferencesUtil.getMyMessage(this)) {
			me_red.setVisibility(View.VISIBLE);
		}else
			me_red.setVisibility(View.GONE);
		//投递轮训线程(一分钟一次)
		thread=new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The loop ends only when the sleep is interrupted, since InterruptedException
				// makes run return; the first message is sent at once, then one every 60 000 ms.
				while (true) {
					try {
						// The message goes through a Handler bound to the main thread, so the
						// polling request is issued there rather than on this background thread.
						mHrMainHandler.sendEmptyMessage(1);
						Thread.sleep(1000*60);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				} 
				
			}
		});
		thread.start();
		
	}
	
	private Thread thread;
	/**
	 * 投递轮训
	 */
	private Handler mHrMainHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			FragmentActivityDataRequest.getDynamicPolling(MainActivity.this);
			
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 动态
		case R.id.rl_dynamic:
			// When the page changes, the pager also calls onPageSelected, which recolours the
			// tabs; ViewTag is set here as well.
			viewPager.setCurrentItem(0);
			ViewTag = 0;
			break;
		// 职位
		case R.id.rl_profession:
			viewPager.setCurrentItem(1);
			ViewTag = 1;
			break;
		// 我的
		case R.id.rl_me:
			viewPager.setCurrentItem(2);
			ViewTag = 2;
			break;
		default:
			break;
		}
	}

	/*
	 * 选项卡恢复颜色
	 */
	@SuppressLint("ResourceAsColor")
	public void initTabColor() {
		mTabDynamic.setBackgroundColor(getResources().getColor(
				R.color.background));
		mTabProfesstion.setBackgroundColor(getResources().getColor(
				R.color.background));
		mTabCourse.setBackgroundColor(getResources().getColor(
				R.color.background));
		mTabMe.setBackgroundColor(getResources().getColor(R.color.background));

		homeDynamic.setImageResource(R.drawable.home_udynamic);
		home_Profession.setImageResource(R.drawable.home_uprofession);
		home_Course.setImageResource(R.drawable.home_uclass);
		home_Me.setImageResource(R.drawable.home_ume);

		home_dynamic.setTextColor(getResources().getColor(R.color.gray_text));
		home_profession.setTextColor(getResources().getColor(R.color.gray_text));
		home_course.setTextColor(getResources().getColor(R.color.gray_text));
		home_me.setTextColor(getResources().getColor(R.color.gray_text));
	}

	/*
	 * 设置选项卡的颜色以及选择选项是的颜色
	 * 
	 * @param pos 当前选中的位置
	 */
	public void setTabColor(int pos) {
		// Resetting first leaves only one tab highlighted; a pos outside 0 to 2 leaves all of them
		// unselected.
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

	public String StuCenter_name;
	public String StuCenter_time;
	public String StuCenter_school;
	public String StuCenter_pro;

	public interface StuDynamiceDian {
		public void setDian();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are dropped; with data they are forwarded only while the "me" page
		// (index 2) is current, because fragments.get(2) is the one cast to HomeMeFragment.
		if (data != null) {
			if (ViewTag == 2) {
				HomeMeFragment f = (HomeMeFragment) fragments.get(ViewTag);
				f.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		// 投递轮训
		case TagConfig.TAG_DYNAMIC_POLLING:
			String jsonPolling = msg.getData().getString("json");
			// A polling value of 0 shows both red dots; any other value hides both.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The catch swallows any exception here, including a NullPointerException if setOperation
		// never created the thread.
		try {
			thread.interrupt();
		} catch (Exception e) {
		}

	}
	
}
