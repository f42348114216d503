/*
 * Lets a user pick or confirm a university name and saves it when they leave the screen. The
 * BaseActivity hooks bind the title, back bar and two edit fields, and setOperation prefills the
 * university from the launching intent's "university" extra. Tapping either field opens a dimmed
 * bottom popup with a cyclic wheel of names. The wheel listener keeps the latest pick in a field,
 * and the popup's button copies that pick into the tapped field. The back bar returns the trimmed
 * university as the "realuniversity" result, sends it as a "school" profile update and closes the
 * screen.
 */
package com.melsaria.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.adapter.hr.ArrayWheelAdapter;
import com.melsaria.adapter.hr.OnWheelChangedListener;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.widget.WheelView;

public class LoginStuUniversityActivity extends BaseActivity implements OnClickListener{
	/**
	 * Each holds the array the wheel is showing. The change listener indexes into it with
	 * newValue, so it must stay the same array that was passed to the adapter.
	 */
	private String[] countries;
	private String[] cities;
	EditText et_province;
	EditText et_university;
	RelativeLayout rl_back;
	ImageView iv_cancel;
	TextView tv_title;
	private PopupWindow myPopupWindow;
	/**
	 * These hold the latest wheel picks for type 1 and type 2. They stay null until the wheel
	 * reports a change, and the confirm button writes them into the fields as they are.
	 */
	private String province;
	private String province_city;
	static int province_oldValue;
	static int province_newValue;
	@Override
	protected void setView() {
		setContentView(R.layout.activity_modify_university);
		
	}

	@Override
	protected void setDate() {
		
	}

	@Override
	protected void init() {

		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.institute));
		rl_back=(RelativeLayout) findViewById(R.id.rl_back);
		et_university=(EditText) findViewById(R.id.university_et_university);
		et_university=(EditText) findViewById(R.id.university_et_university);
		et_province=(EditText) findViewById(R.id.university_et_province);
		
	}

	@Override
	protected void setOperation() {
		// The launching intent must carry extras. If the "university" key is missing, the field
		// keeps its layout text.
		String university=this.getIntent().getExtras().getString("university");
			if(university!=null){
				et_university.setText(university);
			}
		rl_back.setOnClickListener(this);
		et_province.setOnClickListener(this);
		et_university.setOnClickListener(this);
		// iv_cancel 未从布局中获取，可能为 null
		if(iv_cancel!=null){
			iv_cancel.setOnClickListener(this);
		}
	}

	@Override
	public void handleMsg(Message msg) {
		
		switch (msg.what) {
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both edit fields open the same popup. The type argument decides which list it shows and
		// which field its button fills.
		case R.id.university_et_province:
			cityWindow(1);
			break;
		case R.id.university_et_university:
			cityWindow(2);
			break;
		case R.id.rl_back:
			// Back gives the caller the trimmed text and also sends it to the server as op
			// "school" before closing, so both see the same value.
			Intent intent=new Intent();
			intent.putExtra("realuniversity", et_university.getText().toString().trim());
			setResult(RESULT_OK, intent);  
			ProfileInfoModel pim = new ProfileInfoModel();
			pim.setOp("school");
			pim.setCont(et_university.getText().toString().trim());
			ActivityDataRequest.updateStuInfo(this, pim);
			MelsaRiaApp.finishTop();
			break;
		}
		
	}
	/**
	 * 弹出popwindow选择省份或学校
	 * @param type 1 代表： 省  2 代表： 学校名称
	 */
	private void cityWindow(final int type) {
		View view = LayoutInflater.from(this).inflate(R.layout.ctiy_university, null);
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
		DisplayMetrics displayMetrics = new DisplayMetrics();  
		manager.getDefaultDisplay().getMetrics(displayMetrics);
		// The popup width is 19/20 of the screen width, using integer math: a 1080 px screen gives
		// 1080*19/20 = 1026 px.
		myPopupWindow = new PopupWindow(view,displayMetrics.widthPixels * 19/20, LayoutParams.WRAP_CONTENT, true);
		LayoutParams lp=getWindow().getAttributes();
		// Dims the activity to 40% opacity while the popup shows. onDismiss sets it back to 1.
		lp.alpha=0.4f;
		getWindow().setAttributes(lp);
		myPopupWindow.setTouchable(true);
		myPopupWindow.setOutsideTouchable(true);// 点击PopupWindow外部消失
		// Restores the opacity when the popup closes by an outside touch, which does not go
		// through the confirm button.
		myPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				LoginStuUniversityActivity.this.onDismiss();
			}
		});
		myPopupWindow.setFocusable(true);
		myPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		WheelView wheelView = (WheelView) view
                .findViewById(R.id.city_country);
		if (type == 1) {
			countries = new String[] {"北京市", "天津市", "上海市","重庆市",
					"河北省", "河南省", "云南省", "辽宁省", "黑龙江省",
					"湖南省", "安徽省", "山东省", "新疆省", "江苏省",
					"浙江省", "江西省", "湖北省", "广西省", "甘肃省",
					"山西省", "内蒙古", "陕西省", "吉林省", "福建省", "贵州省", "广东省",
					"青海省", "西藏省", "四川省", "宁夏省",
					"海南省", "台湾省"};
			wheelView.setVisibleItems(5);
			wheelView.setCyclic(true);
			wheelView.setAdapter(new ArrayWheelAdapter<String>(countries));
			// Stores the name at the new index. The wheel is cyclic, so newValue is an index into
			// the adapter's array.
			wheelView.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					province = countries[newValue];
					
					
				}
			});
		} else {
			cities = new String[] {"北京市", "天津市", "上海市","重庆市",
					"河北省", "河南省", "云南省", "辽宁省", "黑龙江省",
					"湖南省", "安徽省", "山东省", "新疆省", "江苏省",
					"浙江省", "江西省", "湖北省", "广西省", "甘肃省",
					"山西省", "内蒙古", "陕西省", "吉林省", "福建省", "贵州省", "广东省",
					"青海省", "西藏省", "四川省", "宁夏省",
					"海南省", "台湾省" };
			
			wheelView.setVisibleItems(5);
			wheelView.setCyclic(true);
			wheelView.setAdapter(new ArrayWheelAdapter<String>(cities));
			wheelView.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					province_city = cities[newValue];
					
				}
			});
		}
		// 默认选中第二项
		wheelView.setCurrentItem(1);
		Button companyinfo_btn = (Button) view.findViewById(R.id.city_btn);
		companyinfo_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss() also fires the dismiss listener, so onDismiss runs twice. It only sets
				// alpha to 1, so the second call changes nothing.
				if (type == 1) {
					et_province.setText(province);
					myPopupWindow.dismiss();
					onDismiss();
					
				} else {
					et_university.setText(province_city);
					myPopupWindow.dismiss();
					onDismiss();
				}
				
			}
		});
	}
	/**
	 * Brings the window back to full opacity after the popup's 0.4 dim.
	 */
	public void onDismiss() {
		LayoutParams lp=getWindow().getAttributes();
		lp.alpha=1f;
		getWindow().setAttributes(lp);
	}
}
