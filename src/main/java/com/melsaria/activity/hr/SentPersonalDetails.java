/*
 * Shows a student profile to a recruiter, with the interview button fixed in its sent state, and
 * lets them open a chat with that student. setDate reads the "id" extra and init binds the views,
 * and both must run before setOperation sends getStuInfo with that id. The reply reaches handleMsg
 * under TAG_MY_DETAIL, which fills the text fields, reveals optional sections only when they have
 * data, and stores the chat extras in fields. When the avatar finishes loading, blur turns it into
 * the header background.
 */
package com.melsaria.activity.hr;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.melsaria.R;
import com.melsaria.activity.ChatMessageActivity;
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
import com.melsaria.utils.ListViewUtils;
import com.melsaria.utils.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SentPersonalDetails extends BaseActivity implements View.OnClickListener{
	private TextView mylist_tv_name,mylist_tv_professional,mylist_tv_university,mylist_tv_entrance,mylist_tv_graduate,mylist_tv_gender,mylist_tv_height,mylist_tv_birthday;
	private TextView mylist_tv_language1,mylist_tv_language2,mylist_tv_language3,mylist_tv_hobbies,mylist_tv_username,mylist_tv_contact;
	TextView mylist_tv_introduction;
	private RelativeLayout mylist_rl_contact,mylist_rl_introduction,mylist_rl_schoollist;
	ListView mylist_rl_seniorhigh,mylist_lv_practice,mylist_lv_skills,mylist_lv_honor;
	RoundImageView mylist_iv_headportrait;
	RelativeLayout mylist_rl_insideletter;
	private RelativeLayout mylist_rl_practice,mylist_rl_skills,mylist_rl_honor,mylist_rl_educationbackground,mylist_rl_language;
	private View mylist_v_view2,mylist_v_skills,mylist_v_view3,mylist_v_view4,mylist_v_view5,mylist_v_view6;
	private View mylist_v_viewpractice;
	/**
	 * These four start empty and are filled only in handleMsg, so a chat opened before the reply
	 * arrives gets empty extras.
	 */
	private String userId="";
	private String username ="";
	private String face="";
	private String message="";
	RelativeLayout rl_bottom,rl_back;
	RelativeLayout title;
	TextView sent;
	RelativeLayout rl_rl;
	View vertical_bar;
	/**
	 * Stays null when the intent has no extras, and is then passed unchanged to getStuInfo.
	 */
	private String id_param;
	@Override
	protected void setView() 
	{
		setContentView(R.layout.activity_hr_mylist);
	}

	@Override
	protected void setDate()
	{
		Bundle b= this.getIntent().getExtras();
		if(b!=null){
			// toString accepts any extra type, so an Integer 42 becomes "42".
			id_param=b.get("id").toString();
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void init()
	{
		mylist_lv_honor=(ListView)findViewById(R.id.mylist_lv_honor);
		mylist_rl_schoollist=(RelativeLayout)this.findViewById(R.id.mylist_rl_schoollist);
		// Alpha runs from 0 to 255, so 50 leaves this background about 20% opaque, 200 below about
		// 78% and 80 about 31%.
		mylist_rl_schoollist.getBackground().setAlpha(50);
		rl_bottom=(RelativeLayout)this.findViewById(R.id.rl_bottom);
		rl_bottom.getBackground().setAlpha(200);
		vertical_bar=this.findViewById(R.id.vertical_bar);
		vertical_bar.getBackground().setAlpha(80);
		mylist_rl_seniorhigh=(ListView)findViewById(R.id.mylist_rl_seniorhigh);
		mylist_lv_practice=(ListView)findViewById(R.id.mylist_lv_practice);
		mylist_lv_skills=(ListView)findViewById(R.id.mylist_lv_skills);
		// This list has no adapter yet, and its height is computed again in handleMsg once the
		// rows are attached.
		ListViewUtils.setListViewHeightBasedOnChildren(mylist_rl_seniorhigh);
		rl_back=(RelativeLayout)this.findViewById(R.id.mylist_rl_return);
		mylist_tv_introduction=(TextView)findViewById(R.id.mylist_tv_introduction);
		mylist_rl_insideletter=(RelativeLayout)findViewById(R.id.mylist_rl_insideletter);
		sent=(TextView)findViewById(R.id.sent);
		sent.setText(getString(R.string.sent_interview));
		sent.setTextColor(getResources().getColor(R.color.sent));
		// The sent label is display only: it is made non-clickable and no listener is registered
		// on it.
		sent.setClickable(false);
		rl_rl=(RelativeLayout)findViewById(R.id.rl_rl);
		mylist_iv_headportrait=(RoundImageView)findViewById(R.id.mylist_iv_headportrait);
		mylist_tv_name=(TextView)findViewById(R.id.mylist_tv_name);
		mylist_tv_professional=(TextView)findViewById(R.id.mylist_tv_professional);
		mylist_tv_university=(TextView)findViewById(R.id.mylist_tv_university);
		mylist_tv_entrance=(TextView)findViewById(R.id.mylist_tv_entrance);
		mylist_tv_graduate=(TextView)findViewById(R.id.mylist_tv_graduate);
		mylist_tv_username=(TextView)findViewById(R.id.mylist_tv_username);
		mylist_tv_gender=(TextView)findViewById(R.id.mylist_tv_gender);
		mylist_tv_height=(TextView)findViewById(R.id.mylist_tv_height);
		mylist_tv_birthday=(TextView)findViewById(R.id.mylist_tv_birthday);
		mylist_tv_contact=(TextView)findViewById(R.id.mylist_tv_contact);
		mylist_tv_hobbies=(TextView)findViewById(R.id.mylist_tv_hobbies);
		mylist_tv_language1=(TextView)findViewById(R.id.mylist_tv_language1);
		mylist_tv_language2=(TextView)findViewById(R.id.mylist_tv_language2);
		mylist_tv_language3=(TextView)findViewById(R.id.mylist_tv_language3);
		mylist_v_view2=(View)findViewById(R.id.mylist_v_view2);
	
		mylist_rl_practice=(RelativeLayout)findViewById(R.id.mylist_rl_practice);
		mylist_v_viewpractice=(View)findViewById(R.id.mylist_v_viewpractice);
		mylist_rl_skills=(RelativeLayout)findViewById(R.id.mylist_rl_skills);
		mylist_v_skills=(View)findViewById(R.id.mylist_v_skills);
		mylist_rl_honor=(RelativeLayout)findViewById(R.id.mylist_rl_honor);
		mylist_v_view3=(View)findViewById(R.id.mylist_v_view3);
		mylist_rl_educationbackground=(RelativeLayout)findViewById(R.id.mylist_rl_educationbackground);
		mylist_v_view4=(View)findViewById(R.id.mylist_v_view4);
		mylist_rl_language=(RelativeLayout)findViewById(R.id.mylist_rl_language);
		mylist_rl_introduction=(RelativeLayout)findViewById(R.id.mylist_rl_introduction);
		mylist_v_view5=(View)findViewById(R.id.mylist_v_view5);
		mylist_rl_contact=(RelativeLayout)findViewById(R.id.mylist_rl_contact);
		mylist_v_view6=(View)findViewById(R.id.mylist_v_view6);
	}
	@Override
	protected void setOperation()
	{
		
		mylist_tv_introduction.setFocusableInTouchMode(false);
		rl_back.setOnClickListener(this);
		mylist_rl_insideletter.setOnClickListener(this);	
		// The reply is processed in handleMsg under TAG_MY_DETAIL, and until then every field
		// shows its layout default.
		ActivityDataRequest.getStuInfo(this, id_param);
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.mylist_rl_return:
				finish();
				break;
			case R.id.mylist_rl_insideletter:
				// The id, face, name and message extras come from fields that handleMsg copies out
				// of the profile (the school is sent as the message).
				Intent intent1 = new Intent(this, ChatMessageActivity.class);
				intent1.putExtra("id", userId);
				intent1.putExtra("face",face);
				intent1.putExtra("name", username);
				intent1.putExtra("message", message);
				startActivity(intent1);
				break;

		}
		
	}
	// Blurs a downscaled copy of the avatar and uses it, scaled back up, as the header background
	@TargetApi(17)
	private void blur(Bitmap bkg) {
		long start = System.currentTimeMillis();
		// ScriptIntrinsicBlur accepts radii up to 25. Blurring at quarter size and scaling back up
		// by 4 spreads the blur over about 80 pixels of the full-size image.
		float radius = 20;
		// Example: a 200×200 avatar is blurred at 50×50 and returned to 200×200 by big.
		Bitmap overlay = small(bkg);
		// The copy is mutable and matches the overlay's size and config, so copyTo can write the
		// blurred pixels into it.
		Bitmap   btmp = overlay.copy(overlay.getConfig(), true);
		
		RenderScript rs = RenderScript.create(this);
		Allocation overlayAlloc = Allocation.createFromBitmap(rs, overlay, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
		// The output allocation has the same type as the input, so the blur keeps the width,
		// height and element format.
		Allocation bitmapAlloc = Allocation.createTyped(rs, overlayAlloc.getType());
		// U8_4 treats each pixel as four 8-bit channels, which matches a 32-bit ARGB bitmap.
		ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
		blur.setRadius(radius);
		blur.setInput(overlayAlloc);
		blur.forEach(bitmapAlloc);
		bitmapAlloc.copyTo(btmp);
		btmp=big(btmp);
		rl_rl.setBackground(new BitmapDrawable(getResources(),btmp));
		// The context is destroyed only after copyTo has read the result out of the allocations.
		rs.destroy();
	}
	/**
	 * Reverses small: a 4× scale with filtering, so the blurred pixels are smoothed rather than
	 * blocky.
	 */
	private static Bitmap big(Bitmap bitmap){
		Matrix matrix = new Matrix();
        matrix.postScale(4f,4f); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        return resizeBmp;
	}
	private static Bitmap small(Bitmap bitmap){
		Matrix matrix = new Matrix();
	    matrix.postScale(0.25f,0.25f); //长和宽放大缩小的比例
	    Bitmap resizeBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
	    return resizeBmp;
	
	}
	@SuppressLint("SimpleDateFormat") @Override
	public void handleMsg(Message msg)
	{
		switch(msg.what)
		{
		case TagConfig.TAG_MY_DETAIL:
			String json = msg.getData().getString("json");
			Map<String,Object> map = JsonUtil.getMyInforDetail(json);
			// If the JSON does not parse to a map, no view or field is changed.
			if(map!=null){
				ProfileInfoModel pim = (ProfileInfoModel)map.get("info");
				
				// The blur is started from the load callback because the avatar bitmap exists only
				// once loading completes. Failure and cancel do nothing, so the header keeps its
				// layout background.
				ImageLoader.getInstance().displayImage(pim.getAvatarUrl(), mylist_iv_headportrait,new ImageLoadingListener(){

					@Override
					public void onLoadingStarted(String arg0, View arg1) {}

					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {}

					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
						// The bitmap is read back from the image view's drawable rather than from
						// the callback argument, so the blur uses exactly what the view shows.
						Bitmap bmp=((BitmapDrawable)mylist_iv_headportrait.getDrawable()).getBitmap();
						blur(bmp);
				
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {}
				});
				
				mylist_tv_name.setText(pim.getName());
				mylist_tv_professional.setText(pim.getPro());
				mylist_tv_university.setText(pim.getSchool());
				SimpleDateFormat formatter = new SimpleDateFormat("yy");
				// Enroll time is seconds as a decimal string, and ×1000 gives milliseconds. A null
				// or non-numeric value leaves the grade blank. "yy" keeps only the last two
				// digits of the year before the 级 suffix.
				try {
					// Example: "1409500000" becomes 1409500000000 ms, which falls in September
					// 2014, so the label reads "14级".
					Date date = new Date(Long.parseLong(pim.getEnrollTime())*1000);
					String dateString = formatter.format(date);
					mylist_tv_entrance.setText(dateString+"级");
				} catch (NumberFormatException e) {
					mylist_tv_entrance.setText("");
				}
				// The rid is turned into a display name by ListOfUtils using this activity as
				// context.
				String rankName =  ListOfUtils.getRankNameById(this, pim.getRid());
				mylist_tv_graduate.setText(rankName);
				mylist_tv_username.setText(pim.getName());
				// Only 0 maps to 男, and every other value shows 女.
				mylist_tv_gender.setText(pim.getSex()==0?"男":"女");
				// Example: a height of 175 shows as "175cm".
				mylist_tv_height.setText(pim.getHeight()+"cm");
				mylist_tv_birthday.setText(pim.getBirthday());
				userId=pim.getUserId()+"";
				mylist_tv_username.setText(pim.getName());
				username=pim.getName();
				message=pim.getSchool();
				face=pim.getAvatarUrl();	
				
				// The contact row and its divider are made visible only for a non-empty number.
				// Otherwise their visibility is left as the layout sets it, and the same applies
				// to each section below.
				String data = pim.getTel();
				if(data!=null&&!data.equals("")){
					mylist_rl_contact.setVisibility(View.VISIBLE);
					mylist_v_view6.setVisibility(View.VISIBLE);
					mylist_tv_contact.setText(data);
				}		
			     data = pim.getSelfIntroduction();
				if(data!=null&&!data.equals("")){
					mylist_rl_introduction.setVisibility(View.VISIBLE);
					mylist_v_view5.setVisibility(View.VISIBLE);
					mylist_tv_introduction.setText(data);
				}
				mylist_tv_hobbies.setText("兴趣爱好:"+pim.getInterest());
				
				
					// Each honor row is a map with one key, "preview_itme_tv", holding time and
					// honor joined by a full-width comma, e.g. "2013" and "Award" give
					// "2013，Award".
					List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
					List<ProfileInfoModel> hlist = (List<ProfileInfoModel>)map.get("honor");
					if(hlist!=null){
						if(hlist.size()!=0){
							for(ProfileInfoModel p : hlist){
								Map<String,Object> map1 = new HashMap<String,Object>();
								map1.put("preview_itme_tv",p.getH_time()+"，"+p.getHonor());
								list.add(map1);
							}
						MyPreviewAdapter adapter = new MyPreviewAdapter(
								this, list);
						mylist_lv_honor.setAdapter(adapter);
						ListViewUtils.setListViewHeightBasedOnChildren(mylist_lv_honor);	
						// Each list section pairs its container with a divider: honor uses
						// mylist_v_skills, teaching uses mylist_v_view3, practice uses
						// mylist_v_view2 and skills uses mylist_v_viewpractice.
						mylist_v_skills.setVisibility(View.VISIBLE);
						mylist_rl_honor.setVisibility(View.VISIBLE);
					}
				}
				List<ProfileInfoModel> tlist = (List<ProfileInfoModel>)map.get("teach");
				if(tlist!=null){
					if(tlist.size()!=0){
					   PersonalDetailsAdapter pAdapter =new PersonalDetailsAdapter( this,tlist);
					   mylist_rl_seniorhigh.setAdapter(pAdapter);
					   // The height is recomputed after the adapter is attached, so it reflects
					   // the rows just added.
					   ListViewUtils.setListViewHeightBasedOnChildren(mylist_rl_seniorhigh);
					   mylist_v_view3.setVisibility(View.VISIBLE);
					   mylist_rl_educationbackground.setVisibility(View.VISIBLE);
					}
				}
				List<ProfileInfoModel> plist = (List<ProfileInfoModel>)map.get("practice");
				if(plist!=null){
					if(plist.size()!=0){
						 PersonalDetailSpracticeAdapter pAdapter =new PersonalDetailSpracticeAdapter( this,plist);
						 mylist_lv_practice.setAdapter(pAdapter);
						 ListViewUtils.setListViewHeightBasedOnChildren(mylist_lv_practice);
						 mylist_v_view2.setVisibility(View.VISIBLE);
						 mylist_rl_practice.setVisibility(View.VISIBLE);
					}
				}
				List<ProfileInfoModel> slist = (List<ProfileInfoModel>)map.get("skill");
				if(slist!=null){
					if(slist.size()!=0){
					     PersonalDetailSkillAdapter pAdapter =new PersonalDetailSkillAdapter( this,slist);
					     mylist_lv_skills.setAdapter(pAdapter);
					     ListViewUtils.setListViewHeightBasedOnChildren(mylist_lv_skills);
						 mylist_v_viewpractice.setVisibility(View.VISIBLE);
						 mylist_rl_skills.setVisibility(View.VISIBLE);
					}
				}
				data = pim.getLanguage();
				if(data!=null&&!data.equals("")){
					// Spaces are removed before splitting, so "English, French" becomes "English"
					// and "French".
					data  =data.replaceAll(" ", "");
				   String [] languageString = data.split(",");
				   // Only the first three entries are shown, and any further ones are dropped. The
				   // first slot has no visibility change because the section container reveals it.
				   for(int i =0 ; i< languageString.length;i++){
					   String languageEach = languageString[i];
					   if(i==0)
					   {
						   mylist_tv_language1.setText(languageEach);
					   }
					   if(i==1)
					   {
						   mylist_tv_language2.setVisibility(View.VISIBLE);
						   mylist_tv_language2.setText(languageEach);
					   }
					   if(i==2)
					   {
						   mylist_tv_language3.setVisibility(View.VISIBLE);
						   mylist_tv_language3.setText(languageEach);
					   }
				   }
				   // The language section appears whenever the string is non-empty, even if
				   // splitting yields a single item.
				   mylist_v_view4.setVisibility(View.VISIBLE);
				   mylist_rl_language.setVisibility(View.VISIBLE);
				}	
			}
	
			
			
			break;
		}
		
		
		
	}

}
