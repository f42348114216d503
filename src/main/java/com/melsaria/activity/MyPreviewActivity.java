/*
 * Shows the signed-in user's own profile as a preview page. init binds the views and hides the
 * optional sections. setOperation wires the clicks, attaches the visitor grid to an empty list and
 * requests the profile for the id stored in shared preferences. handleMsg takes the JSON that
 * arrives under TAG_MY_DETAIL and parses it into a map: the "info" model plus "honor", "teach",
 * "visitor", "practice" and "skill" lists. It fills the text fields and shows most sections only
 * when their data is non-empty. When the avatar finishes loading, its bitmap is shrunk, blurred
 * and enlarged again to become the header background.
 */
package com.melsaria.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.melsaria.R;
import com.melsaria.activity.hr.VisitorListActivity;
import com.melsaria.adapter.MyPreviewAdapter;
import com.melsaria.adapter.PersonalDetailSkillAdapter;
import com.melsaria.adapter.PersonalDetailSpracticeAdapter;
import com.melsaria.adapter.PersonalDetailsAdapter;
import com.melsaria.adapter.stu.HonorAdapter;
import com.melsaria.adapter.stu.VisitorAdapter;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.HonorBean;
import com.melsaria.bean.stu.MyInforDetailBean;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ListOfUtils;
import com.melsaria.utils.ListViewForScrollView;
import com.melsaria.utils.ListViewUtils;
import com.melsaria.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPreviewActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout mylist_rl_honor;
	RelativeLayout mylist_rl_schoollist;
	ImageView mylist_iv_headportrait;
	LinearLayout ll_browse;
	TextView userName,birthday,sex,school,height,
	gradeTime,pro,info,name,rank,interest;
	private View honor,teach,visitor,rr_info;
	private View mylist_v_view3,mylist_v_view4,mylist_v_view5,mylist_v_language,mylist_v_viewpractice,mylist_v_skills_1;
	private GridView gridview;
	private VisitorAdapter adapter;
	/**
	 * Backing list for the visitor grid. It starts empty so the adapter built in setOperation has
	 * a list before any data arrives. handleMsg replaces the reference with the parsed visitor
	 * list and passes it to the adapter through setList.
	 */
	private ArrayList<ProfileInfoModel> arrayList = new ArrayList<ProfileInfoModel>();
	private TextView mylist_tv_language1,mylist_tv_language2,mylist_tv_language3;
	TextView mylist_tv_height1,mylist_tv_birthday1,mylist_tv_introduction;
	ListView mylist_lv_honor;
	HonorAdapter honorAdapter;
	RelativeLayout rl_browse1,rl_browse2,rl_browse3,rl_browse4,rl_browse5,rl_back;
	ScrollView scrollview;
	RelativeLayout rl_rl,mylist_rl_insideletter;
	private RelativeLayout mylist_rl_language,mylist_rl_educationbackground,mylist_rl_skills,mylist_rl_practice;
	ArrayList<HonorBean> honorArray =new ArrayList<HonorBean >();
	ListView mylist_rl_seniorhigh,mylist_lv_skills;
	ListViewForScrollView mylist_lv_practice;
	MyInforDetailBean mMyInforDetailBean;
	TextView seen_me;
	View line;
	@Override
	protected void setView() {
		setContentView(R.layout.activity_mylist);
	}

	@Override
	protected void setDate() {

	}


	@Override
	protected void init() {
		mylist_lv_honor = (ListView) findViewById(R.id.mylist_lv_honor);
		seen_me = (TextView) findViewById(R.id.seen_me);
		mylist_rl_schoollist = (RelativeLayout) findViewById(R.id.mylist_rl_schoollist);
		// Alpha runs from 0 to 255, so 50 leaves the school strip's background about one fifth
		// opaque.
		mylist_rl_schoollist.getBackground().setAlpha(50);
		rl_back = (RelativeLayout) findViewById(R.id.mylist_rl_return);
		mylist_tv_introduction = (TextView) findViewById(R.id.mylist_tv_introduction);
		mylist_rl_insideletter = (RelativeLayout) findViewById(R.id.mylist_rl_insideletter);
		mylist_rl_insideletter = (RelativeLayout) findViewById(R.id.mylist_rl_insideletter);
		line = findViewById(R.id.line_bottom);
		// The nested ifs skip the check when the intent has no extras. Calling equals on the
		// literal means a missing "preview" value just yields false. Only the exact string "1"
		// hides the message entry and its bottom divider.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) 
		if ("1".equals(bundle.getString("preview"))) {
			mylist_rl_insideletter.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
		ll_browse =(LinearLayout) findViewById(R.id.ll_browse);
		rl_rl =(RelativeLayout) findViewById(R.id.rl_rl);
		mylist_iv_headportrait = (ImageView) findViewById(R.id.mylist_iv_headportrait);
		userName = (TextView) findViewById(R.id.mylist_tv_name);
		birthday =(TextView) findViewById(R.id.mylist_tv_birthday);
		sex =(TextView) findViewById(R.id.mylist_tv_gender);
		school =(TextView) findViewById(R.id.mylist_tv_university);
		height =(TextView) findViewById(R.id.mylist_tv_height);
		gradeTime =(TextView) findViewById(R.id.mylist_tv_entrance);
		pro =(TextView) findViewById(R.id.mylist_tv_professional);
		info =(TextView) findViewById(R.id.mylist_tv_introduction);
		name =(TextView) findViewById(R.id.mylist_tv_username);
		rank =(TextView) findViewById(R.id.mylist_tv_graduate);
		gridview = (GridView) findViewById(R.id.GridView_iv_visitor);
		interest =(TextView) findViewById(R.id.mylist_tv_hobbies);
		mylist_tv_height1 =(TextView) findViewById(R.id.mylist_tv_height1);
		mylist_tv_birthday1 =(TextView) findViewById(R.id.mylist_tv_birthday1);
		mylist_tv_language1 =(TextView) findViewById(R.id.mylist_tv_language1);
		mylist_tv_language2 =(TextView) findViewById(R.id.mylist_tv_language2);
		mylist_tv_language3 =(TextView) findViewById(R.id.mylist_tv_language3);
		mylist_v_viewpractice = (View) findViewById(R.id.mylist_v_viewpractice);
		mylist_rl_practice =(RelativeLayout) findViewById(com.melsaria.R.id.mylist_rl_practice);
		mylist_v_viewpractice = (View) findViewById(R.id.mylist_v_viewpractice);
		mylist_rl_skills =(RelativeLayout) findViewById(com.melsaria.R.id.mylist_rl_skills);
		mylist_v_skills_1 = (View) findViewById(R.id.mylist_v_skills_1);
		mylist_rl_honor =(RelativeLayout) findViewById(com.melsaria.R.id.mylist_rl_honor);
		mylist_v_view3 = (View) findViewById(R.id.mylist_v_view3);
		mylist_rl_educationbackground =(RelativeLayout) findViewById(com.melsaria.R.id.mylist_rl_educationbackground);
		mylist_v_view4 = (View) findViewById(R.id.mylist_v_view4);
		mylist_rl_language =(RelativeLayout) findViewById(com.melsaria.R.id.mylist_rl_language);
		mylist_v_language = (View) findViewById(R.id.mylist_v_language);
		mylist_lv_practice = (ListViewForScrollView) findViewById(R.id.mylist_lv_practice);
		mylist_lv_skills = (ListView) findViewById(R.id.mylist_lv_skills);
		mylist_v_view5 = (View) findViewById(R.id.mylist_v_view5);
		// honor and teach look up the same ids as mylist_rl_honor and
		// mylist_rl_educationbackground. These sections, the introduction and the visitors all
		// start hidden, and handleMsg reveals them once their data is present.
		honor = (View) findViewById(R.id.mylist_rl_honor);
		honor.setVisibility(View.GONE);
		teach =(View) findViewById(R.id.mylist_rl_educationbackground);
		teach.setVisibility(View.GONE);
		rr_info =(View) findViewById(R.id.mylist_rl_introduction);
		rr_info.setVisibility(View.GONE);
		visitor =(View) findViewById(R.id.mylist_rl_visitor);
		visitor.setVisibility(View.GONE);
	}
	

	@Override
	protected void setOperation() {
		seen_me.setText(R.string.mylist_tv_seenme);
		rl_back.setOnClickListener(this);
		mylist_tv_introduction.setFocusableInTouchMode(false);
		mylist_rl_insideletter.setOnClickListener(this);
		ll_browse.setOnClickListener(this);
		// The profile comes back asynchronously. handleMsg only reacts to messages whose what is
		// TAG_MY_DETAIL and that carry a "json" string.
		ActivityDataRequest.getStuInfo(this,SharedPreferencesUtil.getId(this));
		// The adapter shares arrayList, so the grid is empty until the visitor list is swapped in
		// by handleMsg.
		adapter =new VisitorAdapter(this, arrayList);
		gridview.setAdapter(adapter);
		
		// Every cell opens the full visitor list; the tapped position and id are not passed on.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(MyPreviewActivity.this,VisitorListActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The return row closes the top activity through the app helper, the message row opens the
		// chat screen, and the browse strip opens the visitor list. Other ids fall through to
		// default and do nothing.
		switch (v.getId()) {
		case R.id.mylist_rl_return:
			MelsaRiaApp.finishTop();

			break;
		case R.id.mylist_rl_insideletter:
			startActivity(new Intent(this, ChatMessageActivity.class));
			break;
		case R.id.ll_browse:
			startActivity(new Intent(this, VisitorListActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Returns three maps in a fixed order, each with the single key "type" holding "1", "2" and
	 * "3".
	 */
	private List<Map<String, Object>> loadDetailsList() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("type", "1");
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("type", "2");
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("type", "3");
		list.add(map);
		list.add(map1);
		list.add(map2);
		return list;
	}

	/**
	 * Opens the browse screen with no extras attached.
	 */
	private void intentToBrowse() {
		Intent intent = new Intent(this, BrowsePersonActivity.class);
		startActivity(intent);
	}

	/**
	 * Blurs the avatar into the header background. The bitmap is scaled to a quarter per side,
	 * which leaves one sixteenth of the pixels. It is blurred at radius 20, within the intrinsic's
	 * limit of 25, then scaled back up four times. For example, 400x400 becomes 100x100, is
	 * blurred, and returns to 400x400. The intrinsic blur needs API 17, which is why the method is
	 * annotated JELLY_BEAN_MR1.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void blur(Bitmap bkg) {
		long startMs = System.currentTimeMillis();
		float radius = 20;
		bkg = small(bkg);

		// A mutable copy of the shrunk bitmap is needed as the destination, because copyTo writes
		// the blurred pixels into it.
		Bitmap overlay = bkg.copy(bkg.getConfig(), true);
		RenderScript rs = RenderScript.create(this);
		Allocation overlayAlloc = Allocation.createFromBitmap(rs, bkg, Allocation.MipmapControl.MIPMAP_NONE,
				Allocation.USAGE_SCRIPT);
		// The output allocation reuses the input's type, so it has the same size and element
		// layout as the shrunk bitmap.
		Allocation outputAlloc = Allocation.createTyped(rs, overlayAlloc.getType());
		ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
		blur.setRadius(radius);
		blur.setInput(overlayAlloc);
		blur.forEach(outputAlloc);
		outputAlloc.copyTo(overlay);
		// Rounding in the two scalings can leave the result a few pixels off the original. For
		// example, 101 px shrinks to 25 and comes back as 100.
		overlay = big(overlay);
		rl_rl.setBackground(new BitmapDrawable(getResources(), overlay));
		// The RenderScript context is destroyed only after the result has been copied out and set
		// as the background.
		rs.destroy();

	}

	// 将图片放大到原来的4倍
	private static Bitmap big(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postScale(4f, 4f); // 长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizeBmp;
	}

	// 将图片缩小到原来的1/4
	private static Bitmap small(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postScale(0.25f, 0.25f); // 长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizeBmp;
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_MY_DETAIL:
			String json = msg.getData().getString("json");
			Map<String, Object> map = JsonUtil.getMyInforDetail(json);
			if (null == map || map.size() == 0) {
				break;
			}else {
				// The "info" entry holds the single profile model; every text field below reads
				// from it.
				ProfileInfoModel pim =(ProfileInfoModel) map.get("info");
				// 头像
				ImageLoader.getInstance().displayImage(pim.getAvatarUrl(), mylist_iv_headportrait,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String arg0, View arg1) {
							}

							@Override
							public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
							}

							@Override
							public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

								// Reads the bitmap now shown in the ImageView rather than the
								// callback's bitmap argument, and blurs it for the header.
								Bitmap bmp = ((BitmapDrawable) mylist_iv_headportrait.getDrawable()).getBitmap();
								blur(bmp);
							}

							@Override
							public void onLoadingCancelled(String arg0, View arg1) {
							}
						});
				// 姓名
				userName.setText(pim.getName());
				// 学校
				school.setText(pim.getSchool());
				// 身高
				if (!TextUtils.isEmpty(pim.getHeight())) {
					// The height label is shown in both branches. Only the value changes, falling
					// back to the unknown placeholder when the height is empty.
					mylist_tv_height1.setVisibility(View.VISIBLE);
					height.setText(pim.getHeight());
				} else {
					mylist_tv_height1.setVisibility(View.VISIBLE);
					height.setText("未知");// 显示未知
				}
				// 出生日期
				if (!TextUtils.isEmpty(pim.getBirthday())) {
					// Same pattern as height: the label is always visible and an empty birthday
					// shows the placeholder.
					mylist_tv_birthday1.setVisibility(View.VISIBLE);
					birthday.setText(pim.getBirthday());
				} else {
					mylist_tv_birthday1.setVisibility(View.VISIBLE);
					birthday.setText("未知");// 显示未知
				}

				// 入学时间
				SimpleDateFormat formatter = new SimpleDateFormat("yy");
				// Enroll time is a count of seconds, so it is scaled to milliseconds for Date;
				// an empty value leaves the grade text unset. The "yy" pattern keeps
				// only the two-digit year, which is shown with the grade suffix.
				if (!TextUtils.isEmpty(pim.getEnrollTime())) {
					// For example, a stored value of 1000000000 seconds becomes 1000000000000 ms,
					// a date in 2001, so the text shows "01" with the grade suffix. Text that is
					// not a number makes parseLong throw NumberFormatException.
					Date date = new Date(Long.parseLong(pim.getEnrollTime())*1000L);
					String dateString = formatter.format(date);
					gradeTime.setText(dateString + "级");
				}
				// 专业
				pro.setText(pim.getPro());
				// 自我介绍
				if (!TextUtils.isEmpty(pim.getSelfIntroduction()) || !TextUtils.isEmpty(pim.getInterest())) {
					// Either the introduction or the interests being non-empty is enough to reveal
					// the whole block together with its divider view5.
					mylist_v_view5.setVisibility(View.VISIBLE);
					rr_info.setVisibility(View.VISIBLE);
					// 自我介绍
					info.setText(pim.getSelfIntroduction());
					// 爱好
					interest.setText("兴趣爱好:" + pim.getInterest());
				}
				// 姓名
				name.setText(pim.getName());
				// 性别
				if (pim.getSex() == -1) {
					sex.setText("未知");
				} else {
					sex.setText(pim.getSex() == 0 ? "男" : "女");
				}
				// 院系
				String rankName = ListOfUtils.getRankNameById(this, pim.getRid());
				rank.setText(rankName);
				/**
				 * 荣誉
				 */
				List<ProfileInfoModel> hlist = (List<ProfileInfoModel>) map.get("honor");
				// Each honor becomes a row map with one key, "preview_itme_tv". Its value joins
				// the time and the honor title with a full-width comma, for example a time of
				// "2014" and a title "Scholarship" give "2014，Scholarship".
				if (hlist.size() != 0) {
					honor.setVisibility(View.VISIBLE);
					mylist_v_view3.setVisibility(View.VISIBLE);
					List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
					for (ProfileInfoModel p : hlist) {
						Map<String, Object> map1 = new HashMap<String, Object>();
						map1.put("preview_itme_tv", p.getH_time() + "，" + p.getHonor());
						list.add(map1);
					}
					MyPreviewAdapter hadapter = new MyPreviewAdapter(this, list);
					mylist_lv_honor.setAdapter(hadapter);
					ListViewUtils.setListViewHeightBasedOnChildren(mylist_lv_honor);
				} else {
					honor.setVisibility(View.GONE);
				}
				/**
				 * 教育背景
				 */
				List<ProfileInfoModel> tlist = (List<ProfileInfoModel>) map.get("teach");
				// The education list is wired straight to its model list, with no row maps in
				// between.
				if (tlist.size() != 0) {
					teach.setVisibility(View.VISIBLE);
					mylist_v_view4.setVisibility(View.VISIBLE);
					PersonalDetailsAdapter pAdapter = new PersonalDetailsAdapter(this, tlist);
					// This list view is looked up here rather than in init, so it is bound only
					// when education data exists.
					mylist_rl_seniorhigh = (ListView) findViewById(R.id.mylist_rl_seniorhigh);
					mylist_rl_seniorhigh.setAdapter(pAdapter);
					ListViewUtils.setListViewHeightBasedOnChildren(mylist_rl_seniorhigh);
				} else {
					teach.setVisibility(View.GONE);
				}
				// 获取我的访客
				ArrayList<ProfileInfoModel> vlist = (ArrayList<ProfileInfoModel>) map.get("visitor");
				// Unlike honor and teach, this branch checks for null. When the list is missing or
				// empty, the grid keeps its earlier list and the section stays hidden.
				if (vlist != null && vlist.size() != 0) {
					visitor.setVisibility(View.VISIBLE);
					mylist_v_view5.setVisibility(View.VISIBLE);
					// The field is repointed before setList, so arrayList and the adapter's list
					// refer to the same visitor list.
					arrayList = vlist;
					adapter.setList(arrayList);
					adapter.notifyDataSetChanged();
				}
				//实践经验
				List<ProfileInfoModel> plist = (List<ProfileInfoModel>) map.get("practice");
				// Practice and skills have no else branch. Without data they keep whatever
				// visibility the layout gives them.
				if (plist!= null&&plist.size()!=0) {
					PersonalDetailSpracticeAdapter pAdapter = new PersonalDetailSpracticeAdapter(this, plist);
					mylist_lv_practice.setAdapter(pAdapter);
					ListViewUtils.setListViewHeightBasedOnChildren(mylist_lv_practice);
					mylist_v_viewpractice.setVisibility(View.VISIBLE);
					mylist_rl_practice.setVisibility(View.VISIBLE);
				}
				//专业技能
				List<ProfileInfoModel> slist = (List<ProfileInfoModel>) map.get("skill");
				if (slist!= null&&slist.size()!=0) {
					PersonalDetailSkillAdapter pAdapter = new PersonalDetailSkillAdapter(this, slist);
					mylist_lv_skills.setAdapter(pAdapter);
					ListViewUtils.setListViewHeightBasedOnChildren(mylist_lv_skills);
					mylist_v_skills_1.setVisibility(View.VISIBLE);
					mylist_rl_skills.setVisibility(View.VISIBLE);
				}
			
				String language = pim.getLanguage();
				if (null != language && !language.equals("")) {
					// Spaces are removed before splitting on commas. Only the first three entries
					// reach the three slots, and any further ones are ignored. For example,
					// "English, French, German, Spanish" fills the slots with English, French and
					// German and drops Spanish. Trailing empty pieces are discarded by split.
					language = language.replaceAll(" ", "");// 去除空格
					String[] languageString = language.split(",");
					for (int i = 0; i < languageString.length; i++) {
						String languageEach = languageString[i];
						if (i == 0) {
							mylist_tv_language1.setText(languageEach);
						}
						if (i == 1) {
							// Only the second and third slots are made visible here; the first
							// slot just receives its text.
							mylist_tv_language2.setVisibility(View.VISIBLE);
							mylist_tv_language2.setText(languageEach);
						}
						if (i == 2) {
							mylist_tv_language3.setVisibility(View.VISIBLE);
							mylist_tv_language3.setText(languageEach);
						}
					}
					// The language block and its divider appear whenever the string is non-empty,
					// even if only one slot was filled.
					mylist_v_language.setVisibility(View.VISIBLE);
					mylist_rl_language.setVisibility(View.VISIBLE);
				}

			}
			break;
		default:
			break;
		}
	}


}
