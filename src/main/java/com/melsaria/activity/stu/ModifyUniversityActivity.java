/*
 * Lets the user pick a province and then a school from lists the server returns, each shown on a
 * cyclic wheel in a bottom popup. On back or save it hands the school name back to the caller,
 * plus the school's id when one is found. Tapping the province field requests the city list;
 * handleMsg stores it in plist and opens cityWindow, whose wheel sets province and whose button
 * fills the field. Tapping the school field does nothing until province is set; after that it asks
 * for that province's schools, which handleMsg stores in slist and shows through schoolWindow.
 * Back and save then send an education update or a student-info update, chosen by the tag extra,
 * and the server's reply closes the screen.
 */
package com.melsaria.activity.stu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.adapter.hr.ArrayWheelAdapter;
import com.melsaria.adapter.hr.OnWheelChangedListener;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ListOfUtils;
import com.melsaria.utils.SharedPreferencesUtil;
import com.melsaria.widget.WheelView;

import java.util.List;

/**
 * 修改学校信息
 * 
 */
public class ModifyUniversityActivity extends BaseActivity implements View.OnClickListener {
	EditText  et_university;//学校名称
	EditText et_province;//省份
	RelativeLayout tv_gave;//右上角保存
	RelativeLayout rl_back;//返回
	TextView tv_title;//标题
	
	/**
	 * Rank id or the literal "school" passed in by the caller; it becomes "-1" when the extra is
	 * missing.
	 */
	private String tag;
	/**
	 * City name last reached on the province wheel; it stays null until that wheel changes, and
	 * while it is null a tap on the school field is ignored.
	 */
	private  String province=null;
	/**
	 * School name last reached on the school wheel, which the popup's button copies into the
	 * school field.
	 */
	private  String province_city;
	/**
	 * 弹出选择地址
	 */
	private  PopupWindow myPopupWindow;
	/**
	 * 获取的省
	 */
	private List<ProfileInfoModel> plist;	
	private String[] countries;
	static int province_oldValue;
	static int province_newValue;
	/**
	 * 学校名称
	 */
	private String[] cities;
	/**
	 * 学校信息
	 */
	private List<ProfileInfoModel> slist;
	@Override
	protected void setView() {
		setContentView(R.layout.activity_modify_university);
	}

	@Override
	protected void setDate() {
	}

	@Override
	protected void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.institute));
		tv_gave = (RelativeLayout) findViewById(R.id.circle_right);
		tv_gave.setVisibility(View.VISIBLE);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		et_university = (EditText) findViewById(R.id.university_et_university);
		et_province = (EditText) findViewById(R.id.university_et_province);
	}

	@Override
	protected void setOperation() {
		// Extras are read without a null check, so the launching intent must carry a bundle; the
		// university extra pre-fills the school field.
		String university=getIntent().getExtras().getString("university");
		tag = getIntent().getExtras().getString("tag");
		if(tag==null){
			tag="-1";
		}
		if(university!=null){
			et_university.setText(university);
			
		}
		rl_back.setOnClickListener(this);
		tv_gave.setOnClickListener(this);
		et_university.setOnClickListener(this);
		et_province.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.university_et_province:
			ActivityDataRequest.getCityInfo(this);
			break;
		case R.id.university_et_university:
			// Schools are fetched per province: the chosen name is matched against each plist
			// entry's getCity, and a request is sent for every entry that matches.
			if(province!=null){
				for (ProfileInfoModel pim2 : plist) {
					if(pim2.getCity().equals(province)){
						ActivityDataRequest.getCitySchooleInfo(this, pim2);
					}
				}
				
			}
			break;
		case R.id.rl_back:
			// Both fields must be non-empty after trimming; otherwise the screen closes with no
			// result set and nothing sent.
			if (!TextUtils.isEmpty(et_province.getText().toString().trim())
					&& !TextUtils.isEmpty(et_university.getText().toString()
							.trim())) {
				
				Intent intent=new Intent();
				intent.putExtra("realuniversity", et_university.getText().toString().trim());
				// In the request body, op is always "school" and cont is the id of the school
				// whose name equals the field text.
				ProfileInfoModel pim=new ProfileInfoModel();
				pim.setOp("school");
				// slist stays null until a school list has arrived, so a name that was only
				// pre-filled or typed finds no id; if several entries share the name, the last
				// one's sid is kept.
				if(slist!=null){
					for (ProfileInfoModel schoolinfo : slist) {
						if(schoolinfo.getSchool().equals(et_university.getText().toString().trim())){
							pim.setCont(schoolinfo.getSid());
							intent.putExtra("schoolid", schoolinfo.getSid());
						}
					}
				}
				// RESULT_OK is set before any request so that closing now still returns the name;
				// a failed update reply later replaces it with RESULT_CANCELED.
				setResult(Activity.RESULT_OK,intent);
				// The stored user id must be a decimal integer string, or Integer.parseInt throws
				// NumberFormatException.
				pim.setUserId(Integer.parseInt(SharedPreferencesUtil.getId(this)));
				// Each rank branch compares tag with the id ListOfUtils gives for one rank label,
				// stores it as rank and sends upEducationInfo; when no school id was found the
				// screen just closes.
				if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "大专"))){
					pim.setRank(tag);
					if(TextUtils.isEmpty(pim.getCont())){
						MelsaRiaApp.finishTop();
					}else{
						ActivityDataRequest.upEducationInfo(this, pim);
					}
				}else if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "本科"))){
					pim.setRank(tag);
					if(TextUtils.isEmpty(pim.getCont())){
						MelsaRiaApp.finishTop();
					}else{
						ActivityDataRequest.upEducationInfo(this, pim);
					}
				}else if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "硕士研究生"))){
					pim.setRank(tag);
					if(TextUtils.isEmpty(pim.getCont())){
						MelsaRiaApp.finishTop();
					}else{
						ActivityDataRequest.upEducationInfo(this, pim);
					}
				}else if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "博士研究生"))){
					pim.setRank(tag);
					if(TextUtils.isEmpty(pim.getCont())){
						MelsaRiaApp.finishTop();
					}else{
						ActivityDataRequest.upEducationInfo(this, pim);
					}
				}else if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "高中"))){
					pim.setRank(tag);
					if(TextUtils.isEmpty(pim.getCont())){
						MelsaRiaApp.finishTop();
					}else{
						ActivityDataRequest.upEducationInfo(this, pim);
					}
				}else if(tag.equals("school")){
					if(TextUtils.isEmpty(pim.getCont())){
						MelsaRiaApp.finishTop();
					}else{
						ActivityDataRequest.updateStuInfo(this, pim);
					}
				}else{
					MelsaRiaApp.finishTop();
				}
			}else {
				MelsaRiaApp.finishTop();
			}
			break;
		case R.id.circle_right:
			// Runs the same steps as the back button, so save and back give identical results.
			if (!TextUtils.isEmpty(et_province.getText().toString().trim())
					&& !TextUtils.isEmpty(et_university.getText().toString()
							.trim())) {
				Intent intent=new Intent();
				intent.putExtra("realuniversity", et_university.getText().toString().trim());
				ProfileInfoModel pim=new ProfileInfoModel();
				pim.setOp("school");
				if(slist!=null){
					for (ProfileInfoModel schoolinfo : slist) {
						if(schoolinfo.getSchool().equals(et_university.getText().toString().trim())){
							pim.setCont(schoolinfo.getSid());
							intent.putExtra("schoolid", schoolinfo.getSid());
						}
					}
				}
				setResult(Activity.RESULT_OK, intent);
				pim.setUserId(Integer.parseInt(SharedPreferencesUtil.getId(this)));
				if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "大专"))){
					pim.setRank(tag);
					if(TextUtils.isEmpty(pim.getCont())){
						MelsaRiaApp.finishTop();
					}else{
						ActivityDataRequest.upEducationInfo(this, pim);
					}
				}else if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "本科"))){
					pim.setRank(tag);
					if(TextUtils.isEmpty(pim.getCont())){
						MelsaRiaApp.finishTop();
					}else{
						ActivityDataRequest.upEducationInfo(this, pim);
					}
				}else if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "硕士研究生"))){
					pim.setRank(tag);
					if(TextUtils.isEmpty(pim.getCont())){
						MelsaRiaApp.finishTop();
					}else{
						ActivityDataRequest.upEducationInfo(this, pim);
					}
				}else if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "博士研究生"))){
					pim.setRank(tag);
					if(TextUtils.isEmpty(pim.getCont())){
						MelsaRiaApp.finishTop();
					}else{
						ActivityDataRequest.upEducationInfo(this, pim);
					}
				}else if(tag.equals(ListOfUtils.getRankIdByLabelName(this, "高中"))){
					pim.setRank(tag);
					if(TextUtils.isEmpty(pim.getCont())){
						MelsaRiaApp.finishTop();
					}else{
						ActivityDataRequest.upEducationInfo(this, pim);
					}
				}else if(tag.equals("school")){
					if(TextUtils.isEmpty(pim.getCont())){
						MelsaRiaApp.finishTop();
					}else{
						ActivityDataRequest.updateStuInfo(this, pim);
					}
				}else{
					MelsaRiaApp.finishTop();
				}
			}else {
				MelsaRiaApp.finishTop();
			}
			break;
		}
	}

	@Override
	public void handleMsg(Message msg) {
		// Replies from ActivityDataRequest arrive here keyed by TagConfig constants, and each
		// carries the raw response in the "json" bundle entry.
		switch (msg.what) {
		case TagConfig.TAG_STUDENT_CITY:
			//获取所有的城市信息
			String json=msg.getData().getString("json");
			plist = JsonUtil.getCityInfo(json);
			// A null parse result shows no popup; otherwise names are copied in list order, so
			// wheel index i maps to plist entry i.
			if(plist!=null){
				countries = new String[plist.size()];
				for (int i = 0; i < plist.size(); i++) {
					countries[i]=plist.get(i).getCity();
				}
				cityWindow(countries);
			}
			break;
		case TagConfig.TAG_STUDENT_CITYSCHOOL:
			//获取用户选中省份的所有的学校信息
			String json1=msg.getData().getString("json");
			slist = JsonUtil.getCitySchoolInfo(json1);
			// As with cities, cities[i] is the name of slist entry i; slist is kept for the sid
			// lookup on back or save.
			if(slist!=null){
				cities=new String[slist.size()];
				for (int i = 0; i < slist.size(); i++) {
					cities[i]=slist.get(i).getSchool();
				}
				schoolWindow(cities);
			}
			break;
		case TagConfig.TAG_UPDATE_STUINFO:
			String json2=msg.getData().getString("json");
			ProfileInfoModel pim=JsonUtil.getUpdateStuInfo(json2);
			if(pim!=null){
				// Any state other than the exact string "Success" overrides the earlier RESULT_OK
				// with RESULT_CANCELED; a null parse leaves the screen open.
				if(pim.getState().equals("Success")){
					MelsaRiaApp.finishTop();
				}else{
					setResult(RESULT_CANCELED);
					MelsaRiaApp.finishTop();
				}
			}
			break;
		// Handled exactly like TAG_UPDATE_STUINFO.
		case TagConfig.TAG_LIST_UPTEACH:
			String json3=msg.getData().getString("json");
			ProfileInfoModel pim1=JsonUtil.getUpdateStuInfo(json3);
			if(pim1!=null){
				if(pim1.getState().equals("Success")){
					MelsaRiaApp.finishTop();
				}else{
					setResult(RESULT_CANCELED);
					MelsaRiaApp.finishTop();
				}
			}
			break;
		}
	}

	/**
	 * 弹出选择省份的对话框
	 * 
	 * @param countries
	 */
	private void cityWindow(final String[] countries) {
		View view = LayoutInflater.from(this)
				.inflate(R.layout.ctiy_university, null);
		WindowManager manager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// 给dm赋值
		manager.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// PopupWindow组件指定内容为layout文件
		myPopupWindow = new PopupWindow(view, width * 19 / 20, LayoutParams.WRAP_CONTENT,true);
		// The activity window is dimmed to alpha 0.4 while the popup is open, and onDismiss
		// restores it to 1.0.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 0.0-1.0
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		myPopupWindow.setTouchable(true);
		myPopupWindow.setOutsideTouchable(true);
		myPopupWindow.setFocusable(true);
		// 底部水平居中
		myPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		WheelView wheelView = (WheelView) view.findViewById(R.id.city_country);
		wheelView.setVisibleItems(5); // 设置显示行数
		wheelView.setCyclic(true);
		wheelView.setAdapter(new ArrayWheelAdapter<String>(countries));// 设置显示内容
		// Dismissing with an outside touch also runs onDismiss, so the dimming is undone however
		// the popup closes.
		myPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				ModifyUniversityActivity.this.onDismiss();
			}
		});
		// Only wheel changes set province, and newValue indexes the array passed in, so the field
		// gets whatever name was last scrolled to.
		wheelView.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel,int oldValue, int newValue) {
				// 滚动后记录选中的省份
				province= countries[newValue];
			}
		});
		wheelView.setCurrentItem(1);

		Button companyinfo_btn = (Button) view.findViewById(R.id.city_btn);
		companyinfo_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_province.setText(province);
				myPopupWindow.dismiss();
				onDismiss();
			}
		});
	}

	/**
	 * 弹出选择学校信息
	 * 
	 * @param cities
	 */
	private void schoolWindow(final String[] cities) {
		// Builds the same popup as cityWindow on the same layout, but the wheel lists school names
		// and the button fills the school field.
		View view = LayoutInflater.from(this)
				.inflate(R.layout.ctiy_university, null);
		WindowManager manager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// 给dm赋值
		manager.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// PopupWindow组件指定内容为layout文件
		myPopupWindow = new PopupWindow(view, width * 19 / 20, LayoutParams.WRAP_CONTENT,true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 0.0-1.0
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		myPopupWindow.setTouchable(true);
		myPopupWindow.setOutsideTouchable(true);
		myPopupWindow.setFocusable(true);
		// 底部水平居中
		myPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		WheelView wheelView = (WheelView) view.findViewById(R.id.city_country);
		wheelView.setVisibleItems(5); // 设置显示行数
		wheelView.setCyclic(true);
		wheelView.setAdapter(new ArrayWheelAdapter<String>(cities));// 设置显示内容
		myPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				ModifyUniversityActivity.this.onDismiss();
			}
		});
		// Writes province_city rather than province, so the chosen province survives and later
		// taps on the school field refetch schools for it.
		wheelView.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// 滚动后记录选中的学校
				province_city=cities[newValue];
			}
		});
		wheelView.setCurrentItem(1);

		Button companyinfo_btn = (Button) view.findViewById(R.id.city_btn);
		companyinfo_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_university.setText(province_city);
				myPopupWindow.dismiss();
				onDismiss();
			}
		});
	}
	/**
	 * 关闭选择的对话框
	 */
	public void onDismiss() {
		// Restores full opacity to the activity window; both the dismiss listener and both confirm
		// buttons call this.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 0.0-1.0
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
	}
}
