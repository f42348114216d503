/*
 * Lets the user pick an industry and then a sub-class from wheel pickers shown in a bottom popup,
 * and returns the chosen sub-class name and its id as the screen's result. Tapping the industry
 * field requests the industry list and opens the first picker; the TAG_INDUSTRY_LIST reply fills
 * cindustrys and map (name to id) and sets the wheel adapter. Confirming an industry requests its
 * sub-classes by the mapped id, and the TAG_INDUSTRY_CLASS reply fills classifys and map2, which
 * the second picker and goBack read. The window is dimmed while a popup is open and restored in
 * onDismiss.
 */
package com.melsaria.activity.hr;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.melsaria.bean.hr.IndustryModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HrCompanyIndustryActivity extends BaseActivity implements
		OnClickListener {
	private RelativeLayout rl_back;
	RelativeLayout introduction_btn;
	private EditText cindustry, classify;
	private String cindustry_str, classify_str;
	private TextView tv_title;
	private WheelView wheelView;
	/**
	 * Names shown in the industry wheel; filled only by handleMsg, so null until the industry list
	 * has arrived.
	 */
	private String[] cindustrys;
	private String[] classifys;
	/**
	 * Industry name to id and sub-class name to id; names are the keys, so rows sharing a name
	 * keep only the last id.
	 */
	private Map<String, String> map, map2;
	private PopupWindow myPopupWindow;

	@Override
	protected void setView() {
		setContentView(R.layout.info_industry);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.industry));
		cindustry = (EditText) findViewById(R.id.cindustry);
		classify = (EditText) findViewById(R.id.classify);
		introduction_btn = (RelativeLayout) findViewById(R.id.circle_right);
	}

	@Override
	protected void setOperation() {
		introduction_btn.setVisibility(0);
		introduction_btn.setOnClickListener(this);
		rl_back.setOnClickListener(this);
		cindustry.setOnClickListener(this);
		classify.setOnClickListener(this);
	}

	// 重写activity物理壁的监听事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cindustry:
			ActivityDataRequest.getIndustry(this);
			industryWindow(1);
			break;
		case R.id.classify:
			industryWindow(2);
			break;
		case R.id.rl_back:
			goBack();
			break;
		case R.id.circle_right:
			goBack();
			break;
		}
	}

	private void goBack() {
		Intent intent = new Intent();
		intent.putExtra("realindustry", classify.getText().toString().trim());
		// map2 is null until a sub-class list has been received, and then the id extra is null; a
		// classify_str missing from map2 also yields null.
		intent.putExtra("industry_id", map2 != null ? map2.get(classify_str) : null);
		setResult(RESULT_OK, intent);
		// Closes through MelsaRiaApp.finishTop() rather than finish().
		MelsaRiaApp.finishTop();
	}

	/**
	 * n selects the picker: 1 for industries, anything else for sub-classes. Each call inflates a
	 * new popup and wheel and stores them in the fields, so handleMsg updates the most recently
	 * opened wheel.
	 */
	private void industryWindow(final int n) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.ctiy_university, null);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// The popup spans 95% of the screen width, e.g. a 1080 px wide screen gives 1080 * 19 / 20
		// = 1026 px.
		myPopupWindow = new PopupWindow(view, width * 19 / 20,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Dims the activity behind the popup; onDismiss sets alpha back to 1.
		params.alpha = 0.4f;
		getWindow().setAttributes(params);
		myPopupWindow.setTouchable(true);
		myPopupWindow.setOutsideTouchable(true);
		myPopupWindow.setFocusable(true);
		myPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				HrCompanyIndustryActivity.this.onDismiss();
			}
		});
		myPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		wheelView = (WheelView) view.findViewById(R.id.city_country);

		// The industry wheel gets no adapter here; it is set when the industry list arrives in
		// handleMsg.
		if (n == 1) {
			wheelView.setVisibleItems(5);
			wheelView.setCyclic(true);
			// 监听滚轮事件
			wheelView.addChangingListener(new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					cindustry_str = cindustrys[newValue];
				}
			});
		} else {
			wheelView.setVisibleItems(5);
			wheelView.setCyclic(true);
			// With no sub-class list yet, or after an empty reply set classifys to null, the wheel
			// is left without an adapter.
			if (classifys != null) {
				wheelView.setAdapter(new ArrayWheelAdapter<String>(classifys));
			}
			// 监听滚轮事件
			wheelView.addChangingListener(new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					classify_str = classifys[newValue];
				}
			});
		}

		wheelView.setCurrentItem(1);

		Button companyinfo_btn = (Button) view.findViewById(R.id.city_btn);
		companyinfo_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (n == 1) {
					cindustry.setText(cindustry_str);
					// Sub-classes are requested only when the industry map exists, using the id
					// stored for the chosen name.
					if (map != null) {
						String id = map.get(cindustry_str);
						ActivityDataRequest.getIndustryClass(
								HrCompanyIndustryActivity.this, id);
					}
					myPopupWindow.dismiss();
					// Called after dismiss as well as from the dismiss listener; setting alpha to
					// 1 twice has the same effect.
					onDismiss();
				} else {
					classify.setText(classify_str);
					myPopupWindow.dismiss();
					onDismiss();
				}
			}
		});

	}

	public void onDismiss() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 1f;
		getWindow().setAttributes(params);
	}

	@Override
	public void handleMsg(Message msg) {
		String jsonInfo = msg.getData().getString("json");
		switch (msg.what) {
		case TagConfig.TAG_INDUSTRY_LIST:
			List<IndustryModel> ilist = JsonUtil.getIndustry(jsonInfo);
			if (ilist == null || ilist.size() == 0)
				break;
			List<String> list = new ArrayList<String>();
			map = new HashMap<String, String>();
			for (IndustryModel im : ilist) {
				list.add(im.getIndustry_name());
				map.put(im.getIndustry_name(), im.getId());
			}
			cindustrys = new String[list.size()];
			list.toArray(cindustrys);
			// Preselects the first name so that confirming without scrolling still yields a value.
			cindustry_str = cindustrys[0];
			wheelView.setAdapter(new ArrayWheelAdapter<String>(cindustrys));
			break;
		case TagConfig.TAG_INDUSTRY_CLASS:
			List<IndustryModel> clist = JsonUtil.getIndustry(jsonInfo);
			// An empty sub-class reply clears classifys so the next sub-class picker opens empty;
			// map2 and classify_str keep their earlier values.
			if (clist == null || clist.size() == 0) {
				classifys = null;
				break;
			}
			List<String> classlist = new ArrayList<String>();
			map2 = new HashMap<String, String>();
			for (IndustryModel im : clist) {
				classlist.add(im.getIndustry_name());
				map2.put(im.getIndustry_name(), im.getId());
			}
			classifys = new String[classlist.size()];
			classlist.toArray(classifys);
			classify_str = classifys[0];
			break;
		}

	}

}
