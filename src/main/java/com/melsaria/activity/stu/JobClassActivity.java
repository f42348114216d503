/*
 * Shows a list of job categories and a flow layout of sub-category labels, both filled with
 * generated placeholder strings. Tapping the first-category row opens a bottom popup holding a
 * cyclic wheel of province names. setOperation attaches listeners to views that init looks up, so
 * init has to have run first. While the popup is open the window is dimmed to alpha 0.4, and
 * onDismiss sets it back to 1.0 whether the popup closes by an outside touch or by its button.
 */
package com.melsaria.activity.stu;

import android.content.Context;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.adapter.JobClassAdapter;
import com.melsaria.adapter.hr.ArrayWheelAdapter;
import com.melsaria.adapter.hr.OnWheelChangedListener;
import com.melsaria.base.BaseActivity;
import com.melsaria.widget.WheelView;
import com.melsaria.widget.XCFlowLayout;

import java.util.ArrayList;

public class JobClassActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener{
	private ListView job_class;
	private XCFlowLayout job_detail_class;
	private PopupWindow myPopupWindow;
	private String[] cindustrys;
    private WheelView wheelView;
    private RelativeLayout job_calss_first;
	@Override
	protected void setView() {
		setContentView(R.layout.acititivy_job_class);
	}

	@Override
	protected void setDate() {
		
	}

	@Override
	protected void init() {
		job_class=(ListView) findViewById(R.id.job_class_list);
		JobClassAdapter class_adapter=new JobClassAdapter(getJobClass(), this);
		job_class.setAdapter(class_adapter);
		job_detail_class=(XCFlowLayout) findViewById(R.id.job_detail_class);
		job_detail_class.setLabelView(getTag());
		job_detail_class.setCheckCount(0);
		job_calss_first=(RelativeLayout)findViewById(R.id.job_calss_first);
	}

	/**
	 * 模拟数据
	 * @return
	 */
	private ArrayList<String> getTag(){
		ArrayList<String> list=new ArrayList<String>();
		// Seven labels built from the square of the index: i = 3 gives "test_9", i = 6 gives
		// "test_36".
		for (int i = 0; i < 7; i++) {
			list.add("test_"+i*i);
		}
		return list;
	}
	
	private ArrayList<String> getJobClass(){
		ArrayList<String> list=new ArrayList<String>();
		// Ten category rows, "test_0" through "test_9".
		for (int i = 0; i < 10; i++) {
			list.add("test_"+i);
		}
		return list;
	}
	@Override
	protected void setOperation() {
		job_class.setOnItemClickListener(this);
		job_detail_class.setOnItemClickListener(new XCFlowLayout.OnItemClickListener() {
			
			@Override
			public void onItemClick(View view, int position, long id, boolean isChecked) {
				// A duration of 0 equals Toast.LENGTH_SHORT; the toast shows the tapped label's
				// position.
				Toast.makeText(JobClassActivity.this, position+"" , 0).show();
			}
		});
		job_calss_first.setOnClickListener(this);
		
	}
	@Override
	protected void handleMsg(Message msg) {
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	}
	
	  /**
	 * 弹出PopupWindow
	 */
	private void OpenWindow() {
		View view = LayoutInflater.from(this).inflate(R.layout.job_first,null);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// (widthPixels * 20) / 20 is the full screen width, e.g. 1080 stays 1080; the last
		// argument makes the popup focusable.
		myPopupWindow = new PopupWindow(view, (dm.widthPixels * 20) / 20,WindowManager.LayoutParams.WRAP_CONTENT, true);
		// Dims the activity window behind the popup; onDismiss restores full opacity when the
		// popup goes away.
		WindowManager.LayoutParams lp =getWindow().getAttributes();  
		lp.alpha = 0.4f;  
		getWindow().setAttributes(lp);  
		myPopupWindow.setTouchable(true);
		myPopupWindow.setOutsideTouchable(true);
		myPopupWindow.setFocusable(true);
		// Because outside touches dismiss the popup, this listener is what restores the window
		// alpha in that case.
		myPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				JobClassActivity.this.onDismiss();
			}
		});
		// Anchored at the bottom of the screen, centred horizontally, with no offset.
		myPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		 wheelView = (WheelView) view.findViewById(R.id.city_country);
		    cindustrys = new String[] { "北京市", "天津市", "上海市", "重庆市", "河北省", "河南省",
	                "云南省", "辽宁省", "黑龙江省", "湖南省", "安徽省", "山东省", "新疆省", "江苏省",
	                "浙江省", "江西省", "湖北省", "广西省", "甘肃省", "山西省", "内蒙古", "陕西省", "吉林省",
	                "福建省", "贵州省", "广东省", "青海省", "西藏省", "四川省", "宁夏省", "海南省", "台湾省" };
	        // The wheel shows five rows at once, and with cycling on it wraps from the last
	        // province back to the first.
	        wheelView.setVisibleItems(5); // Number of items
	        wheelView.setCyclic(true); // Whether the items cycle
	        wheelView.setAdapter(new ArrayWheelAdapter<String>(cindustrys));
	        wheelView.addChangingListener(new OnWheelChangedListener() {
	            private String cindustry_str;

	            @Override
	            public void onChanged(WheelView wheel, int oldValue, int newValue) {
	                // newValue indexes into cindustrys, so the wheel adapter must be built from
	                // this same array; the chosen name is held only inside this listener.
	                cindustry_str = cindustrys[newValue];
	            }
	        });
	        // The wheel starts on index 1, the second entry.
	        wheelView.setCurrentItem(1);
	        Button companyinfo_btn = (Button) view.findViewById(R.id.job_btn);
	        companyinfo_btn.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {

	             myPopupWindow.dismiss();
	             onDismiss();
	            }
	        });

	}
	/**
	 * Public so the popup's dismiss listener and its button can share it; it resets the window
	 * alpha to fully opaque.
	 */
	public void onDismiss() { 
        WindowManager.LayoutParams lp = getWindow().getAttributes(); 
        lp.alpha = 1.0f; 
        getWindow().setAttributes(lp); 
   } 

	@Override
	public void onClick(View v) {
		// Only the first-category row opens the popup; any other id falls through.
		switch (v.getId()) {
		case R.id.job_calss_first:
			OpenWindow();
			break;

		default:
			break;
		}
	}

}
