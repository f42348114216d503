/*
 * Shows another student's profile page: the student id arrives as an int extra, a profile request
 * is sent for it, and handleMsg fills the page from the parsed JSON map. The parsed map supplies
 * the header, the personal fields and the honor, education, practice, skill and language sections.
 * Some sections are hidden in init, and each optional section is switched to visible only when the
 * parsed data has content for it. When the avatar finishes loading, it is shrunk, blurred with
 * RenderScript and enlarged again to become the header background. The message button opens a chat
 * screen for this student and is hidden when the id is the user's own.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.melsaria.R;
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

/**
 * Optional profile sections are paired with divider views, for example mylist_rl_skills with
 * mylist_v_skills_1, and handleMsg makes each pair visible together when its data is non-empty.
 */
public class BrowsePersonActivity extends BaseActivity implements
		View.OnClickListener {
	RelativeLayout rl_rl,rl_back,mylist_rl_insideletter;
	TextView  mylist_tv_introduction;
	ListView mylist_rl_seniorhigh, mylist_lv_honor;
	ListView mylist_lv_skills;
	ListViewForScrollView mylist_lv_practice;
	RelativeLayout mylist_rl_visitor;
	/**
	 * id is the viewed student's id as text ("0" when the intent has no id); face is the avatar
	 * URL stored by handleMsg and later passed to the chat screen, so it stays null until profile
	 * data has arrived.
	 */
	private String id,face;
	/**
	 * honor and teach are looked up by the same ids as mylist_rl_honor and
	 * mylist_rl_educationbackground, so they refer to the same views.
	 */
	private View honor, teach;
	View line;
	RelativeLayout mylist_rl_schoollist;
	private RelativeLayout mylist_rl_skills;
	private RelativeLayout mylist_rl_educationbackground;
	private RelativeLayout mylist_rl_language;
	private RelativeLayout mylist_rl_honor;
	private RelativeLayout mylist_rl_practice;
	
	/**
	 * rr_info wraps the introduction and hobby texts; it is hidden in init and shown only when
	 * either text is non-empty.
	 */
	private View rr_info;
	private View visitor;
	
	private GridView gridview;
	private VisitorAdapter adapter;
	View mylist_v5;
	
	private View mylist_v_skills_1;
	private View mylist_v_viewpractice;
	private View mylist_v_view2;
	private View mylist_v_view3;
	private View mylist_v_view4;
	private View mylist_v_view5;
	private View mylist_v_language;
	private TextView mylist_tv_language1,mylist_tv_language2,mylist_tv_language3;
	ImageView mylist_iv_headportrait;
	/**
	 * 个人信息textview
	 */
	TextView name, rank, userName, birthday, sex, school, height, gradeTime,
	pro, info,interest,mylist_tv_,mylist_tv_height1,mylist_tv_birthday1;

	HonorAdapter honorAdapter;

	private ArrayList<ProfileInfoModel> arrayList = new ArrayList<ProfileInfoModel>();
	ArrayList<HonorBean> honorArray = new ArrayList<HonorBean>();
	MyInforDetailBean mMyInforDetailBean;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}

	@Override
	protected void setView() {
		setContentView(R.layout.activity_mylist);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {
		// Binds every view field; setOperation and handleMsg dereference these fields, so they
		// must run after this. The honor, education, introduction and visitor sections start
		// hidden here.
		mylist_rl_visitor = (RelativeLayout) findViewById(R.id.mylist_rl_visitor);
		mylist_v5 = (View) findViewById(R.id.mylist_v5);
		mylist_lv_honor = (ListView) findViewById(R.id.mylist_lv_honor);
		mylist_rl_schoollist = (RelativeLayout) findViewById(R.id.mylist_rl_schoollist);
		mylist_rl_seniorhigh = (ListView) findViewById(R.id.mylist_rl_seniorhigh);
		rl_back = (RelativeLayout) findViewById(R.id.mylist_rl_return);
		mylist_tv_introduction = (TextView) findViewById(R.id.mylist_tv_introduction);
		rl_rl = (RelativeLayout) findViewById(R.id.rl_rl);
		mylist_iv_headportrait = (ImageView) findViewById(R.id.mylist_iv_headportrait);
		mylist_rl_insideletter=(RelativeLayout) findViewById(R.id.mylist_rl_insideletter);
		// 滑动的id
		userName = (TextView) findViewById(R.id.mylist_tv_name);
		birthday = (TextView) findViewById(R.id.mylist_tv_birthday);
		sex = (TextView) findViewById(R.id.mylist_tv_gender);
		school = (TextView) findViewById(R.id.mylist_tv_university);
		height = (TextView) findViewById(R.id.mylist_tv_height);
		gradeTime = (TextView) findViewById(R.id.mylist_tv_entrance);
		pro = (TextView) findViewById(R.id.mylist_tv_professional);
		info = (TextView) findViewById(R.id.mylist_tv_introduction);
		name = (TextView) findViewById(R.id.mylist_tv_username);
		rank = (TextView) findViewById(R.id.mylist_tv_graduate);
		gridview = (GridView) findViewById(R.id.GridView_iv_visitor);
		interest=(TextView) findViewById(R.id.mylist_tv_hobbies);
		mylist_tv_language1=(TextView) findViewById(R.id.mylist_tv_language1);
		mylist_tv_language2=(TextView) findViewById(R.id.mylist_tv_language2);
		mylist_tv_language3=(TextView) findViewById(R.id.mylist_tv_language3);
		mylist_v_language=(View) findViewById(R.id.mylist_v_language);
		mylist_v_view2=(View) findViewById(R.id.mylist_v_view2);
		mylist_rl_practice=(RelativeLayout) findViewById(R.id.mylist_rl_practice);
		mylist_v_viewpractice=(View) findViewById(R.id.mylist_v_viewpractice);
		mylist_rl_skills=(RelativeLayout) findViewById(R.id.mylist_rl_skills);
		mylist_v_skills_1=(View) findViewById(R.id.mylist_v_skills_1);
		mylist_rl_honor=(RelativeLayout) findViewById(R.id.mylist_rl_honor);
		mylist_v_view3=(View)findViewById(R.id.mylist_v_view3);
		mylist_rl_educationbackground=(RelativeLayout) findViewById(R.id.mylist_rl_educationbackground);
		mylist_v_view4=(View) findViewById(R.id.mylist_v_view4);
		mylist_rl_language=(RelativeLayout)findViewById(R.id.mylist_rl_language);
		mylist_lv_practice = (ListViewForScrollView) findViewById(R.id.mylist_lv_practice);
		mylist_lv_skills=(ListView) findViewById(R.id.mylist_lv_skills);
		mylist_v_view5=(View) findViewById(R.id.mylist_v_view5);
		mylist_tv_height1 = (TextView) findViewById(R.id.mylist_tv_height1);
		mylist_tv_birthday1 = (TextView) findViewById(R.id.mylist_tv_birthday1);
		line=(View) findViewById(R.id.line_bottom);
		honor = (View) findViewById(R.id.mylist_rl_honor);
		honor.setVisibility(View.GONE);
		teach = (View) findViewById(R.id.mylist_rl_educationbackground);
		teach.setVisibility(View.GONE);
		rr_info=(View) findViewById(R.id.mylist_rl_introduction);
		rr_info.setVisibility(View.GONE);
		visitor = (View) findViewById(R.id.mylist_rl_visitor);
		visitor.setVisibility(View.GONE);
	}

	@Override
	protected void setOperation() {
		mylist_rl_visitor.setVisibility(View.GONE);
		mylist_v5.setVisibility(View.GONE);
		// Drawable alpha runs from 0 to 255, so 50 leaves the school-list background mostly
		// transparent and 200 leaves the message button background mostly opaque.
		mylist_rl_schoollist.getBackground().setAlpha(50);
		mylist_rl_insideletter.getBackground().setAlpha(200);
		rl_back.setOnClickListener(this);
		mylist_tv_introduction.setFocusableInTouchMode(false);
		mylist_rl_insideletter.setOnClickListener(this);
		
		// getIntExtra falls back to 0, so a missing extra becomes the string "0"; that value
		// blocks both the request below and the chat button in onClick. When the id equals the
		// logged-in user's id, the message button and its bottom line are hidden.
		id=getIntent().getIntExtra("id", 0)+"";
		if(id.equals(SharedPreferencesUtil.getId(this))){
		 mylist_rl_insideletter.setVisibility(View.GONE);
		 line.setVisibility(View.GONE);
		}
		if(!id.equals("0")){
		ActivityDataRequest.getStuInfo(this, id);
		}
	}
	private void setAdapter(){
		// Fills the honor list with the fixed rows from loadAllList, then sizes the list from its
		// rows.
		MyPreviewAdapter adapter = new MyPreviewAdapter(
		this,
		loadAllList());
		mylist_lv_honor.setAdapter(adapter);
		ListViewUtils.setListViewHeightBasedOnChildren(mylist_lv_honor);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mylist_rl_return:
			MelsaRiaApp.finishTop();
			break;
		case R.id.mylist_rl_insideletter:	
			// The chat screen receives the id, the displayed name and school read back from the
			// views and trimmed, and face; the school text travels under the extra key "message".
			if(!id.equals("0")){
				Intent intent=new Intent();
				intent.putExtra("id", id);
				intent.putExtra("name", userName.getText().toString().trim());
				intent.putExtra("face", face);
				intent.putExtra("message", school.getText().toString().trim());
					intent.setClass(this, ChatMessageActivity.class);
					startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	private List<Map<String, Object>> loadAllList() {
		// Builds fixed sample rows keyed by preview_itme_tv, the same key handleMsg uses for real
		// honor rows. The second map is added twice, giving three rows where the last two are the
		// same object.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("preview_itme_tv", "2014年，荣获某某大赛一等奖");
		list.add(map1);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("preview_itme_tv", "2014年，荣获某某大赛一等奖");
		list.add(map2);
		list.add(map2);
		return list;
	}

	private List<Map<String, Object>> loadDetailsList() {
		// Returns three maps whose only entry is a type value of "1", "2" and "3", in that order.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("type", "1");
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("type", "2");
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("type", "3");
		list.add(map1);
		list.add(map2);
		list.add(map3);
		return list;
	}

	/**
	 * 处理图片，使个人背景模糊
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void blur(Bitmap bkg) {
		System.currentTimeMillis();
		// Blurs at quarter size: small turns a 400×400 avatar into 100×100, the radius-20 blur
		// runs on that, and big scales the result back to 400×400. The blur thus spreads over
		// about four times as much of the original as at full size, while processing a sixteenth
		// of the pixels. ScriptIntrinsicBlur accepts radii above 0 up to 25 and needs API 17,
		// matching the TargetApi level.
		float radius =20;
		Bitmap overlay = small(bkg);
		// The copy is mutable (true) so output.copyTo can write the blurred pixels into it; it has
		// the same size and config as the shrunken input.
		Bitmap blurred = overlay.copy ( overlay.getConfig(), true);
		RenderScript rs = RenderScript.create(this);
		final Allocation input = Allocation.createFromBitmap(rs, overlay,
				Allocation.MipmapControl.MIPMAP_NONE,
				Allocation.USAGE_SCRIPT);
		// The output allocation reuses the input's type, so its dimensions and element match the
		// bitmap that copyTo writes into.
		final Allocation output = Allocation.createTyped(rs, input.getType());
		final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs,
				Element.U8_4(rs));
		script.setRadius(radius);
		script.setInput(input);
		script.forEach(output);
		output.copyTo(blurred);
		blurred = big(blurred);
		rl_rl.setBackground(new BitmapDrawable(getResources(), blurred));
		// The RenderScript context is destroyed only after the pixels have been copied into the
		// bitmap and the bitmap has been set as the background.
		rs.destroy();
	}

	/**
	 * 将图片放大
	 */
	private static Bitmap big(Bitmap bitmap) {
		// Scale 4 undoes small's 0.25, so a 100×100 bitmap becomes 400×400; the final true asks
		// for filtering while scaling, which smooths the enlarged pixels.
		Matrix matrix = new Matrix();
		matrix.postScale(4f, 4f); // 长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		return resizeBmp;
	}

	/**
	 * 将图片缩小
	 */
	private static Bitmap small(Bitmap bitmap) {
		// Scale 0.25 makes each side a quarter, e.g. 400×400 to 100×100, a sixteenth of the pixels
		// for the blur to process.
		Matrix matrix = new Matrix();
		matrix.postScale(0.25f, 0.25f); // 长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		return resizeBmp;
	}

	@Override
	public void handleMsg(Message msg) {
		// Only TAG_MY_DETAIL is handled: its bundle carries the profile JSON under "json".
		// JsonUtil turns it into a map with "info" as a ProfileInfoModel and "honor", "teach",
		// "practice" and "skill" as lists. A null map leaves the page unchanged.
		switch (msg.what) {
		case TagConfig.TAG_MY_DETAIL:
			String json = msg.getData().getString("json");
			Map<String, Object> map = JsonUtil.getMyInforDetail(json);
			if (map != null) {
				ProfileInfoModel pim= (ProfileInfoModel) map.get("info");
				// face is stored before the image load starts, so the chat button can pass the
				// avatar URL even if loading fails.
				face=pim.getAvatarUrl();
				ImageLoader.getInstance().displayImage(pim.getAvatarUrl(), mylist_iv_headportrait,new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						
					}
					
					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						
					}
					
					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
						// The bitmap is read back from the ImageView rather than taken from arg2,
						// so the view must hold a BitmapDrawable here or the cast throws
						// ClassCastException; blur then sets the header background.
						Bitmap bmp=((BitmapDrawable)mylist_iv_headportrait.getDrawable()).getBitmap();
						blur(bmp);
					}
					
					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						
					}
				});
				userName.setText(pim.getName());
				school.setText(pim.getSchool());
				// Height and birthday fall back to a fixed placeholder text when empty; the label
				// view is made visible in both branches.
				if(!TextUtils.isEmpty(pim.getHeight())){
				mylist_tv_height1.setVisibility(View.VISIBLE);
				height.setText(pim.getHeight());
				}else{
				mylist_tv_height1.setVisibility(View.VISIBLE);
				height.setText("未知");
				}
				if(!TextUtils.isEmpty(pim.getBirthday())){
				mylist_tv_birthday1.setVisibility(View.VISIBLE);
				birthday.setText(pim.getBirthday());
				}else{
				mylist_tv_birthday1.setVisibility(View.VISIBLE);
				birthday.setText("未知");
				}
				// formatter turns the enrollment time into a two-digit year for the grade label.
				SimpleDateFormat  formatter  =  new  SimpleDateFormat("yy"); 
				// Enroll time is in seconds, and Date takes milliseconds, hence × 1000. "yy" keeps
				// the last two digits of the year, which are then shown followed by 级. An empty
				// value leaves the grade unset.
				if (!TextUtils.isEmpty(pim.getEnrollTime())) {
					// Long.parseLong throws NumberFormatException if the enrollment time is not
					// plain digits.
					Date  curDate1  =  new  Date(Long.parseLong(pim.getEnrollTime())*1000); 
					String  dateString  =  formatter.format(curDate1);
					gradeTime.setText(dateString+"级");
				}
				pro.setText(pim.getPro());
				// The section appears when either text is non-empty; the hobby line is prefixed
				// with a fixed label, so an empty interest still shows the label.
				if(!TextUtils.isEmpty(pim.getSelfIntroduction())||!TextUtils.isEmpty(pim.getInterest())){
					mylist_v_view5.setVisibility(View.VISIBLE);
					rr_info.setVisibility(View.VISIBLE);
					info.setText(pim.getSelfIntroduction());
					interest.setText("兴趣爱好:"+pim.getInterest());
				}
				name.setText(pim.getName());
				// Sex codes: -1 shows the placeholder, 0 the first label, and any other value the
				// second.
				if (pim.getSex() == -1) {
					sex.setText("未知");
				} else {
					sex.setText(pim.getSex() == 0 ? "男" : "女");
				}
				String rankName = ListOfUtils.getRankNameById(this, pim.getRid());
				rank.setText(rankName);
				
				List<ProfileInfoModel> hlist = (List<ProfileInfoModel>) map
						.get("honor");
				// hlist and tlist are used without a null check, so the parsed map must contain
				// lists under "honor" and "teach"; practice and skill tolerate a missing entry.
				if (hlist.size() != 0) {
					honor.setVisibility(View.VISIBLE);
					mylist_v_view3.setVisibility(View.VISIBLE);
					List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
					// Each honor row is the time and the honor text joined by a full-width comma,
					// stored under the same key loadAllList uses.
					for (ProfileInfoModel p : hlist) {
						Map<String, Object> map1 = new HashMap<String, Object>();
						map1.put("preview_itme_tv",
								""+p.getH_time()+"，"+p.getHonor());
						list.add(map1);
					}
					MyPreviewAdapter hadapter = new MyPreviewAdapter(
							this,
							list);
					mylist_lv_honor.setAdapter(hadapter);
					ListViewUtils.setListViewHeightBasedOnChildren(mylist_lv_honor);
				} else {
					honor.setVisibility(View.GONE);
				}
				List<ProfileInfoModel> tlist = (List<ProfileInfoModel>) map
						.get("teach");
				if (tlist.size() != 0) {
					teach.setVisibility(View.VISIBLE);
					mylist_v_view4.setVisibility(View.VISIBLE);
					PersonalDetailsAdapter pAdapter = new PersonalDetailsAdapter(this, tlist);
					mylist_rl_seniorhigh = (ListView) findViewById(R.id.mylist_rl_seniorhigh);
					mylist_rl_seniorhigh.setAdapter(pAdapter);	
					ListViewUtils.setListViewHeightBasedOnChildren(mylist_rl_seniorhigh);
				} else {
					teach.setVisibility(View.GONE);
				}
				List<ProfileInfoModel> plist=(List<ProfileInfoModel>)map.get("practice");
				// Practice and skills have no else branch, so when empty they keep whatever
				// visibility the layout gives them.
				if(plist != null && plist.size() != 0) {
					PersonalDetailSpracticeAdapter pAdapter = new PersonalDetailSpracticeAdapter(this,plist);
					mylist_lv_practice.setAdapter(pAdapter);	
					ListViewUtils.setListViewHeightBasedOnChildren(mylist_lv_practice);
					mylist_v_viewpractice.setVisibility(View.VISIBLE);
					mylist_rl_practice.setVisibility(View.VISIBLE);
				}
				List<ProfileInfoModel> slist=(List<ProfileInfoModel>) map.get("skill");
				if(slist != null && slist.size() != 0) {
					PersonalDetailSkillAdapter pAdapter =new PersonalDetailSkillAdapter(this, slist);
					mylist_lv_skills.setAdapter(pAdapter);
					ListViewUtils.setListViewHeightBasedOnChildren(mylist_lv_skills);
					mylist_v_skills_1.setVisibility(View.VISIBLE);
					mylist_rl_skills.setVisibility(View.VISIBLE);
				}
				String language = pim.getLanguage();
				// Spaces are removed and the text split on commas, so "English, French" becomes
				// "English" and "French" and fills the first two text views. Only the first three
				// entries are shown, and any further ones are ignored. The first view is set
				// without touching its visibility, while the second and third are made visible as
				// they are filled.
				if(language != null && !language.equals("")) {
					language = language.replaceAll(" ", "");
					String[] languageString = language.split(",");
					for(int i=0; i<languageString.length; i++) {
						String languageEach = languageString[i];
						if(i==0) {
							
							mylist_tv_language1.setText(languageEach);
						}
						if(i==1) {
							mylist_tv_language2.setVisibility(View.VISIBLE);
							mylist_tv_language2.setText(languageEach);
						}
						if(i==2) {
							mylist_tv_language3.setVisibility(View.VISIBLE);
							mylist_tv_language3.setText(languageEach);
						}
					}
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
