/*
 * Shows one student's profile to a recruiter for a job, and lets the recruiter send an interview
 * invitation or open a chat with the student. setDate reads the job and student ids from the
 * launching intent and init binds the views; setOperation needs both, because it sets the invite
 * button's state and requests the student's data. handleMsg parses the JSON profile, fills the
 * header and any optional sections, and stores the name, avatar URL, school and user id that the
 * chat button passes on. Once the avatar loads, a blurred copy becomes the header background. A
 * successful invitation result locks the button and loads the data again.
 */
package com.melsaria.activity;

import android.annotation.SuppressLint;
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.melsaria.R;
import com.melsaria.activity.hr.InterviewInvitationActivity;
import com.melsaria.adapter.MyPreviewAdapter;
import com.melsaria.adapter.PersonalDetailSkillAdapter;
import com.melsaria.adapter.PersonalDetailSpracticeAdapter;
import com.melsaria.adapter.PersonalDetailsAdapter;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ListOfUtils;
import com.melsaria.utils.ListViewForScrollView;
import com.melsaria.utils.ListViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPreviewHrActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout mylist_rl_skills, mylist_rl_honor,
			mylist_rl_educationbackground, mylist_rl_language,
			mylist_rl_introduction, mylist_rl_contact,mylist_rl_practice;// 技能，荣誉，教育背景，其他
	private TextView mylist_tv_language1, mylist_tv_language2,
			mylist_tv_language3, mylist_tv_hobbies;// 语言，兴趣爱好
	private View mylist_v_skills, mylist_v_view3, mylist_v_view4,
			 mylist_v_view5, mylist_v_view6,mylist_v_viewpractice,mylist_v_view2;// 技能，荣誉，教育背景,其它
	TextView mylist_tv_introduction;// 自我介绍
	RelativeLayout mylist_rl_schoollist;
	RelativeLayout rl_bottom;
	ListView mylist_lv_skills, mylist_lv_honor, mylist_rl_seniorhigh;
	ListViewForScrollView mylist_lv_practice;
	RelativeLayout rl_back,mylist_rl_insideletter;
	RelativeLayout rl_rl;
	ImageView mylist_iv_headportrait;
	private TextView mylist_tv_name, mylist_tv_professional, mylist_tv_university,
			mylist_tv_entrance, mylist_tv_graduate;// 姓名，专业，大学，年级，毕业
	private TextView mylist_tv_username, mylist_tv_gender, mylist_tv_height,
			mylist_tv_birthday, mylist_tv_contact;
	RelativeLayout title;
	TextView sent;
	private String job_name;
	private String job_id = null;
	private String suid = null;
	private String job_label = null;
	/**
	 * Empty string leaves the invite button as the layout defines it; "0" makes it active and "1"
	 * marks it as already sent.
	 */
	private String is_interview = "";
	/**
	 * These four stay empty until handleMsg fills them, so tapping the chat entry before the
	 * profile arrives sends empty extras.
	 */
	private String userId="";
	private String username="";
	private String face="";
	private String message="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	protected void setView() {
		setContentView(R.layout.activity_hr_mylist);
	}

	@Override
	protected void setDate() {
		// Any key missing from the extras gives null; with no extras at all, the ids stay null and
		// is_interview stays "".
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			job_id = bundle.getString("job_id");
			suid = bundle.getString("suid");
			job_name = bundle.getString("job_name");
			job_label = bundle.getString("job_label");
			is_interview = bundle.getString("is_interview");
		}

	}
	@Override
	protected void init() {
		sent = (TextView) findViewById(R.id.sent);
		mylist_lv_honor = (ListView) findViewById(R.id.mylist_lv_honor);
		mylist_rl_schoollist = (RelativeLayout) findViewById(R.id.mylist_rl_schoollist);
		// Alpha is 0 to 255, so 50 is about 20% opaque and the 200 below is about 78%.
		mylist_rl_schoollist.getBackground().setAlpha(50);// 0~255透明度值

		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		rl_bottom.getBackground().setAlpha(200);

		mylist_rl_seniorhigh = (ListView) findViewById(R.id.mylist_rl_seniorhigh);
		mylist_lv_practice = (ListViewForScrollView) findViewById(R.id.mylist_lv_practice);
		mylist_lv_skills = (ListView) findViewById(R.id.mylist_lv_skills);
		rl_back = (RelativeLayout) findViewById(R.id.mylist_rl_return);
		mylist_tv_introduction = (TextView) findViewById(R.id.mylist_tv_introduction);
		mylist_tv_introduction.setFocusableInTouchMode(false);
		mylist_rl_insideletter = (RelativeLayout) findViewById(R.id.mylist_rl_insideletter);

		rl_rl = (RelativeLayout) findViewById(R.id.rl_rl);
		mylist_iv_headportrait = (ImageView)findViewById(R.id.mylist_iv_headportrait);
		mylist_tv_name = (TextView) findViewById(R.id.mylist_tv_name);// 姓名
		mylist_tv_professional = (TextView) findViewById(R.id.mylist_tv_professional);// 专业
		mylist_tv_university = (TextView) findViewById(R.id.mylist_tv_university);// 大学
		mylist_tv_entrance = (TextView) findViewById(R.id.mylist_tv_entrance);// 年级
		mylist_tv_graduate = (TextView) findViewById(R.id.mylist_tv_graduate);// 毕业时间

		mylist_tv_username = (TextView) findViewById(R.id.mylist_tv_username);// 用户名
		mylist_tv_gender = (TextView) findViewById(R.id.mylist_tv_gender);// 性别
		mylist_tv_height = (TextView) findViewById(R.id.mylist_tv_height);// 身高
		mylist_tv_birthday = (TextView) findViewById(R.id.mylist_tv_birthday);// 生日
		mylist_tv_contact = (TextView) findViewById(R.id.mylist_tv_contact);// 联系电话

		mylist_tv_hobbies = (TextView) findViewById(R.id.mylist_tv_hobbies);// 兴趣爱好
		mylist_tv_language1 = (TextView) findViewById(R.id.mylist_tv_language1);// 语言1
		mylist_tv_language2 = (TextView) findViewById(R.id.mylist_tv_language2);// 语言2
		mylist_tv_language3 = (TextView) findViewById(R.id.mylist_tv_language3);// 语言3


		mylist_v_view2 = (View) findViewById(R.id.mylist_v_view2);// 个人信息，社会实践
		mylist_rl_practice = (RelativeLayout) findViewById(R.id.mylist_rl_practice);// 社会实践
		mylist_v_viewpractice = (View) findViewById(R.id.mylist_v_viewpractice);// 社会实践，技能
		mylist_rl_skills = (RelativeLayout) findViewById(R.id.mylist_rl_skills);// 技能
		mylist_v_skills = (View) findViewById(R.id.mylist_v_skills);// 技能
		mylist_rl_honor = (RelativeLayout) findViewById(R.id.mylist_rl_honor);// 荣誉
		mylist_v_view3 = (View) findViewById(R.id.mylist_v_view3);// 荣誉，教育背景
		mylist_rl_educationbackground = (RelativeLayout) findViewById(R.id.mylist_rl_educationbackground);// 教育背景
		mylist_v_view4 = (View) findViewById(R.id.mylist_v_view4);// 教育背景，其它
		mylist_rl_language = (RelativeLayout) findViewById(R.id.mylist_rl_language);// 语言
		mylist_rl_introduction = (RelativeLayout) findViewById(R.id.mylist_rl_introduction);// 自我介绍
		mylist_v_view5 = (View) findViewById(R.id.mylist_v_view5);
		mylist_rl_contact = (RelativeLayout) findViewById(R.id.mylist_rl_contact);// 联系方式
		mylist_v_view6 = (View) findViewById(R.id.mylist_v_view6);

	}	
	@SuppressLint("ResourceAsColor")
	@Override
	protected void setOperation() {
		rl_back.setOnClickListener(this);
		mylist_rl_insideletter.setOnClickListener(this);
		sent.setOnClickListener(this);

		// setClickable(false) in the "1" branch must run after setOnClickListener above, because
		// setting a listener makes a View clickable again and would undo it.
		if (!"".equals(is_interview)) {
			if (is_interview.equals("0")) {
				sent.setText(getString(R.string.interview_bottom));
				sent.setTextColor(getResources().getColor(
						R.drawable.buttom_text));
				sent.setClickable(true);
			}
			if (is_interview.equals("1")) {
				sent.setText(getString(R.string.sent_interview));
				sent.setTextColor(getResources().getColor(R.color.sent));
				sent.setClickable(false);
			}
		}
		// Requests the profile for suid; handleMsg fills the views when a TAG_MY_DETAIL message
		// arrives.
		ActivityDataRequest.getStuInfo(this, suid);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mylist_rl_return:
			goBack();
			break;
		case R.id.mylist_rl_insideletter://站内信
			// Extras come from the fields set in handleMsg: the user id, the avatar URL as "face",
			// the name, and the school as "message".
			Intent intent=new Intent(MyPreviewHrActivity.this, ChatMessageActivity.class);
			intent.putExtra("id", userId);
			intent.putExtra("face", face);
			intent.putExtra("name", username);
			intent.putExtra("message", message);
			startActivity(intent);
			break;
		case R.id.sent:
			Intent interview = new Intent(MyPreviewHrActivity.this,
					InterviewInvitationActivity.class);
			interview.putExtra("job_id", job_id);
			interview.putExtra("suid", suid);
			interview.putExtra("job_name", job_name);
			interview.putExtra("job_label", job_label);
			// Request code 44556 must match the check in onActivityResult, or the button is never
			// locked after an invitation is sent.
			startActivityForResult(interview, 44556);
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through goBack so the caller gets RESULT_OK; false is returned for
		// every key, so no key is reported as handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return false;
	}

	private void goBack() {
		// Reports RESULT_OK to the caller whether or not an invitation was sent.
		setResult(RESULT_OK);
		MelsaRiaApp.finishTop();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for this request code applies the same locked state as
		// is_interview "1" in setOperation, then reloads the profile.
		if (resultCode == RESULT_OK && requestCode == 44556) {
			is_interview = "1";
			sent.setText(getString(R.string.sent_interview));
			sent.setTextColor(getResources().getColor(R.color.sent));
			sent.setClickable(false);
			ActivityDataRequest.getStuInfo(this, suid);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void blur( Bitmap bkg) {
		long startMs = System.currentTimeMillis();
		float radius = 20;
		// 先缩小再模糊，最后放大回原尺寸
		Bitmap overlay = small(bkg);

		// The copy is mutable and has the same size and config as the input, so copyTo can write
		// the blurred pixels into it.
		Bitmap bitmap =overlay.copy(overlay.getConfig(), true);
		RenderScript rs = RenderScript.create(this);
		Allocation overlayAlloc = Allocation.createFromBitmap(rs, overlay,Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
		Allocation outAlloc = Allocation.createTyped(rs, overlayAlloc.getType());
		// U8_4 treats each pixel as four 8-bit channels, matching an ARGB_8888 bitmap.
		ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
		blur.setRadius(radius);
		blur.setInput(overlayAlloc);
		blur.forEach(outAlloc);
		outAlloc.copyTo(bitmap);
		bitmap = big(bitmap);
		rl_rl.setBackground(new BitmapDrawable(getResources(), bitmap));
		// The RenderScript context is destroyed only after the result has been copied into a
		// bitmap and set as the background.
		rs.destroy();
	}
	/**
	 * Scales both sides by 4 with filtering; it reverses small() up to rounding.
	 */
	private static Bitmap big(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postScale(4f, 4f); //长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
		return resizeBmp;
	}
	/**
	 * Scales both sides by 0.25 with filtering; createBitmap rounds the new size, e.g. 401 px
	 * becomes 100.
	 */
	private static Bitmap small(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postScale(0.25f, 0.25f); //长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
		return resizeBmp;
	}
	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_MY_DETAIL:
			String json = msg.getData().getString("json");
			Map<String, Object> map = JsonUtil.getMyInforDetail(json);
			// A null map leaves every view as it was.
			if (map != null) {
				ProfileInfoModel pim = (ProfileInfoModel) map.get("info");
				// 1、全局属性,头像
				ImageLoader.getInstance().displayImage(
						pim.getAvatarUrl(), 
						mylist_iv_headportrait, 
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String arg0, View arg1) {
							}
							
							@Override
							public void onLoadingFailed(String arg0, View arg1,
									FailReason arg2) {
							}
							
							@SuppressWarnings("deprecation")
							@Override
							public void onLoadingComplete(String arg0, View arg1,
									Bitmap arg2) {
								// Takes the bitmap from the ImageView's drawable, which must be a
								// BitmapDrawable for the cast to succeed, and blurs it into the
								// rl_rl background.
								Bitmap bmp = ((BitmapDrawable) mylist_iv_headportrait.getDrawable()).getBitmap();
								blur(bmp);
							}
							
							@Override
							public void onLoadingCancelled(String arg0, View arg1) {
							}
						});
				// 2、全局属性,其他信息
				mylist_tv_name.setText(pim.getName());// 姓名

				mylist_tv_professional.setText(pim.getPro());// 系别
				mylist_tv_university.setText(pim.getSchool());// 大学
				SimpleDateFormat formatter = new SimpleDateFormat("yy");
				// Enrollment time is in seconds, so it is multiplied by 1000 for Date. With
				// pattern "yy", a 2014 enrollment shows as "14级". A null or non-numeric value
				// leaves the grade blank.
				try {
					Date date = new Date(Long.parseLong(pim.getEnrollTime()) * 1000L);
					String dateString = formatter.format(date);
					mylist_tv_entrance.setText(dateString + "级");// 年
				} catch (NumberFormatException e) {
					mylist_tv_entrance.setText("");
				}
				// 获取年级名称
				String rankName = ListOfUtils.getRankNameById(	this,pim.getRid());
				mylist_tv_graduate.setText(rankName);// 毕业

				mylist_tv_username.setText(pim.getName());// 用户名
				// These fields feed the chat intent built in onClick.
				username=pim.getName();
				message=pim.getSchool();
				face=pim.getAvatarUrl();
				// Sex 0 shows "男"; any other value shows "女".
				mylist_tv_gender.setText((pim.getSex() == 0) ? "男" : "女");// 性别
				// A height of 175 shows as "175cm".
				mylist_tv_height.setText(pim.getHeight() + "cm");// 身高

				mylist_tv_birthday.setText(pim.getBirthday());// 生日
				userId=pim.getUserId()+"";
				// 3、联系方式
				String contact = pim.getTel();
				// Null or empty leaves the contact section as laid out. This method only ever sets
				// sections VISIBLE, so a section shown once stays shown after a reload.
				if (!(contact == null || contact.equals(""))) {

					mylist_rl_contact.setVisibility(View.VISIBLE);
					mylist_v_view6.setVisibility(View.VISIBLE);
					mylist_tv_contact.setText(contact);// 联系电话
				}

				// 4、自我介绍
				String introduction = pim.getSelfIntroduction();
				if (!(introduction == null) && !introduction.equals("")) {
					mylist_rl_introduction.setVisibility(View.VISIBLE);
					mylist_v_view5.setVisibility(View.VISIBLE);
					mylist_tv_introduction.setText(introduction);// 自我介绍
				}
				// 5、兴趣爱好
				mylist_tv_hobbies.setText("兴趣爱好:" + pim.getInterest());// 兴趣爱好

				// 6、荣誉信息
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				// Each honor becomes one row keyed "preview_itme_tv", with its time and text
				// joined by a full-width comma.
				List<ProfileInfoModel> hlist = (List<ProfileInfoModel>) map.get("honor");
				// A null or empty honor list leaves mylist_rl_honor and mylist_v_skills as laid
				// out.
				if (hlist != null) {
					if (hlist.size() != 0) {
						for (ProfileInfoModel p : hlist) {
							Map<String, Object> map1 = (new HashMap<String, Object>());
							map1.put("preview_itme_tv", p.getH_time() + "，"
									+ p.getHonor());
							list.add(map1);
						}
						MyPreviewAdapter adapter = new MyPreviewAdapter(this,
								list);
						mylist_lv_honor.setAdapter(adapter);
						ListViewUtils.setListViewHeightBasedOnChildren(mylist_lv_honor);
						mylist_v_skills.setVisibility(View.VISIBLE);
						mylist_rl_honor.setVisibility(View.VISIBLE);
					}
				}
				// 7、教学经历
				List<ProfileInfoModel> tlist = (List<ProfileInfoModel>) map.get("teach");
				if (tlist != null) {
					if (tlist.size() != 0) {// 教育背景
						PersonalDetailsAdapter pAdapter = new PersonalDetailsAdapter(
								this, tlist);
						mylist_rl_seniorhigh.setAdapter(pAdapter);
						ListViewUtils
								.setListViewHeightBasedOnChildren(mylist_rl_seniorhigh);
						mylist_v_view3.setVisibility(View.VISIBLE);
						mylist_rl_educationbackground
								.setVisibility(View.VISIBLE);
					}
				}
				//社会实践
				List<ProfileInfoModel> plist = (List<ProfileInfoModel>) map.get("practice");
				if (plist != null) {
					if (plist.size() != 0) {
						PersonalDetailSpracticeAdapter pAdapter = new PersonalDetailSpracticeAdapter(
								this, plist);
						mylist_lv_practice.setAdapter(pAdapter);
						mylist_v_view2.setVisibility(View.VISIBLE);
						mylist_rl_practice
								.setVisibility(View.VISIBLE);
					}
				}
				// 8、技能
				List<ProfileInfoModel> slist = (List<ProfileInfoModel>) map.get("skill");
				if (slist != null) {
					if (slist.size() != 0) {
						PersonalDetailSkillAdapter pAdapter = new PersonalDetailSkillAdapter(
								this, slist);
						mylist_lv_skills.setAdapter(pAdapter);
						ListViewUtils
								.setListViewHeightBasedOnChildren(mylist_lv_skills);
						mylist_v_viewpractice.setVisibility(View.VISIBLE);
						mylist_rl_skills.setVisibility(View.VISIBLE);
					}
				}

				// 9、语言信息
				String language = pim.getLanguage();// 语言按顺序显示
				if (!(language == null) && !language.equals("")) {
					// Every space is removed, even inside an entry, before splitting on commas.
					// Example: "English, Japanese" becomes ["English","Japanese"], which fills
					// language1 and language2.
					language = language.replaceAll(" ", "");// 去空处理
					String[] languageString = language.split(",");

					// Only the first three entries are shown; any later ones are ignored.
					// language2 and language3 are made visible only when they are used.
					for (int i = 0; i < languageString.length; i++) {
						String languageEach = languageString[i];
						if (i == 0) {
							mylist_tv_language1.setText(languageEach);
						}
						if (i == 1) {
							mylist_tv_language2.setVisibility(View.VISIBLE);
							mylist_tv_language2.setText(languageEach);
						}
						if (i == 2) {
							mylist_tv_language3.setVisibility(View.VISIBLE);
							mylist_tv_language3.setText(languageEach);
						}
					}
					mylist_v_view4.setVisibility(View.VISIBLE);
					mylist_rl_language.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
	}
}
