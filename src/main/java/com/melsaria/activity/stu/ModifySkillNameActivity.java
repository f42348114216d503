/*
 * Edits one existing skill's name and level and sends both to the server in two steps.
 * setOperation fills the form from the caller's extras, and the level row opens a popup of three
 * fixed labels. Leaving through either header control sends upSkillName; its success reply leads
 * handleMsg to send upSkillLevel for the same id. Only that second success returns name, level and
 * lid to the caller with RESULT_OK. A failed or unparsable reply, or an empty field, finishes the
 * screen without a result.
 */
package com.melsaria.activity.stu;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.adapter.hr.GroupAdapter;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能：修改技能名称
 */
public class ModifySkillNameActivity extends BaseActivity implements
		View.OnClickListener {
	TextView tv_title, group_tv;
	RelativeLayout rl_back, tv_gave;
	EditText tv_name;
	TextView modifyskill_tv_skilled;
	RelativeLayout modifyskill_lv_skilled;
	ImageView iv_cancel;
	Button btn_add;
	private PopupWindow popupWindow;
	private List<String> groups;
	private View view;
	private ListView lv_group;
	/**
	 * Server id of the skill being edited; it is sent with both update requests.
	 */
	private String id;
	/**
	 * Row index from the caller, returned untouched so the caller can patch its own list.
	 */
	private int lid;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_modify_upmyskill);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.modify_tv_skillname));
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		tv_gave = (RelativeLayout) findViewById(R.id.circle_right);
		tv_gave.setVisibility(View.VISIBLE);

		tv_name = (EditText) findViewById(R.id.modifyskill_et_name);
		modifyskill_tv_skilled = (TextView) findViewById(R.id.modifyskill_tv_skilled);
		modifyskill_lv_skilled = (RelativeLayout) findViewById(R.id.modifyskill_lv_skilled);

	}

	@Override
	protected void setOperation() {
		rl_back.setOnClickListener(this);
		tv_gave.setOnClickListener(this);
		modifyskill_lv_skilled.setOnClickListener(this);
		String name = getIntent().getExtras().getString("name");
		String level = getIntent().getExtras().getString("level");
		// id and lid are read only when a name was passed; otherwise they keep null and 0.
		if (!TextUtils.isEmpty(name)) {
			tv_name.setText(name);
			modifyskill_tv_skilled.setText(level);
			id = getIntent().getExtras().getString("id");
			lid = getIntent().getExtras().getInt("lid");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modifyskill_lv_skilled:
			showWindow();
			break;

		case R.id.rl_back:
			// Both header controls behave alike: with a name and a level present the rename is
			// sent, and the screen stays open until the replies arrive.
			if (!TextUtils.isEmpty(tv_name.getText().toString().trim())
					&& !TextUtils.isEmpty(modifyskill_tv_skilled.getText()
							.toString().trim())) {
				ProfileInfoModel pim = new ProfileInfoModel();
				pim.setSkill_name(tv_name.getText().toString().trim());
				pim.setSkill_id(id);
				ActivityDataRequest.upSkillName(this, pim);
			} else {
				finish();
			}
			break;
		case R.id.circle_right:
			if (!TextUtils.isEmpty(tv_name.getText().toString().trim())
					&& !TextUtils.isEmpty(modifyskill_tv_skilled.getText()
							.toString().trim())) {
				ProfileInfoModel pim = new ProfileInfoModel();
				pim.setSkill_name(tv_name.getText().toString().trim());
				pim.setSkill_id(id);
				ActivityDataRequest.upSkillName(this, pim);
			} else {
				finish();
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void handleMsg(Message msg) {

		switch (msg.what) {
		case TagConfig.TAG_LIST_UPSKILLLEVEL:// 更新技能等级结果
			String json1 = msg.getData().getString("json");
			ProfileInfoModel pim1 = new ProfileInfoModel();
			// Reached after the rename succeeded; the result carries the current field text, which
			// matches what both requests sent.
			pim1 = JsonUtil.getUpdateStuInfo(json1);
			if (pim1 != null) {
				if (pim1.getState().equals("Success")) {
					Intent intent = new Intent();
					intent.putExtra("name", tv_name.getText().toString().trim());
					intent.putExtra("level", modifyskill_tv_skilled.getText()
							.toString().trim());
					intent.putExtra("lid", lid);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					finish();
				}
			} else {
				finish();

			}
			break;
		case TagConfig.TAG_LIST_UPSKILLNAME:// 更新技能名称结果
			String json= msg.getData().getString("json");
			ProfileInfoModel pim = new ProfileInfoModel();
			// The rename reply's parsed model is reused for the level request, with the level and
			// id set from this screen.
			pim = JsonUtil.getUpdateStuInfo(json);
			if (pim != null) {
				if (pim.getState().equals("Success")) {
					pim.setSkill_level(modifyskill_tv_skilled.getText()
							.toString().trim());
					pim.setSkill_id(id);
					ActivityDataRequest.upSkillLevel(this, pim);
				} else {
					finish();
				}
			} else {
				finish();

			}
			break;

		default:
			break;
		}
	}

	/**
	 * Undoes the 0.4 alpha dim applied by showWindow.
	 */
	public void onDismiss() {
		// 恢复背景颜色
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

	private void showWindow() {
		// Built once and kept until a choice or a group_tv tap nulls it, so the next show rebuilds
		// it; the width is nine tenths of the screen, for example 720 px gives 648 px.
		if (popupWindow == null) {
			// 获取自定义布局文件group_list.xml的视图
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.group_list, null);
			group_tv = (TextView) view.findViewById(R.id.group_tv);

			lv_group = (ListView) view.findViewById(R.id.lvGroup);
			groups = new ArrayList<String>();
			groups.add("入门");
			groups.add("熟悉");
			groups.add("精通");
			GroupAdapter groupAdapter = new GroupAdapter(this, groups);
			lv_group.setAdapter(groupAdapter);

			WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);
			popupWindow = new PopupWindow(view, metrics.widthPixels * 9 / 10,
					WindowManager.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					ModifySkillNameActivity.this.onDismiss();
				}
			});

		}

		// 设置背景颜色变暗
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 设置好参数之后再show
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		// Listeners are reattached on each show; picking a label writes it straight into the level
		// field that gets sent.
		lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				modifyskill_tv_skilled.setText(groups.get(position));
				popupWindow.dismiss();
				onDismiss();
				popupWindow = null;

				// 关闭窗口
				if (ModifySkillNameActivity.this.popupWindow != null) {
					ModifySkillNameActivity.this.popupWindow.dismiss();
					onDismiss();
				}
			}
		});

		group_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				onDismiss();
				popupWindow = null;

			}
		});

	}

}
