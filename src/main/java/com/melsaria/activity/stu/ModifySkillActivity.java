/*
 * Shows the student's skills in a swipe list and lets the user edit, delete and add them against
 * the server. setOperation requests the list for the stored user id, and handleMsg swaps in the
 * returned list or, when it is empty, adds an input footer. Editing opens ModifySkillNameActivity
 * and patches the row from its result; swiping deletes the skill remotely and locally. Adding
 * takes two requests in order: addSkillName first, then upSkillLevel with the level picked in a
 * popup, whose success either adds a fresh footer or closes the screen depending on the flag b.
 */
package com.melsaria.activity.stu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.adapter.hr.GroupAdapter;
import com.melsaria.adapter.stu.ModifySkillAdapter;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.listener.OnItemTimeClickListener;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.swipemenulistview.SwipeMenu;
import com.melsaria.swipemenulistview.SwipeMenuCreator;
import com.melsaria.swipemenulistview.SwipeMenuItem;
import com.melsaria.swipemenulistview.SwipeMenuListView;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class ModifySkillActivity extends BaseActivity implements
		View.OnClickListener, OnItemTimeClickListener {

	TextView tv_title, group_tv;
	RelativeLayout rl_back;
	Button btn_add;
	private SwipeMenuListView modify_skill_list_view;
	private ModifySkillAdapter adapter;
	/**
	 * Backing list shared with the adapter; handleMsg replaces it, so code reading plist by
	 * position relies on the adapter having been built over that same list.
	 */
	private List<ProfileInfoModel> plist = new ArrayList<ProfileInfoModel>();

	TextView tv_name;
	TextView tv_education, modifyskill_et_skilled;
	RelativeLayout modifyskill_lv_name, modifyskill_lv_skilled;

	private Handler Mhandler = new Handler();
	private String name;
	private String level;
	private int lid;
	/**
	 * Stays true while adding is driven by the add button; a back-row submit clears it so that the
	 * level update that follows closes the screen instead of adding another footer.
	 */
	private boolean b = true;
	/**
	 * True until the first footer is added; it decides whether back simply closes and whether the
	 * add button adds a footer or submits the current one.
	 */
	private boolean isAddView = true;
	ImageView iv_cancel;
	private PopupWindow popupWindow;
	private List<String> groups;
	private View view;
	private ListView lv_group;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_modify_skill);
	}

	@Override
	protected void setDate() {
	}

	@Override
	protected void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.modify_tv_skill));
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		btn_add = (Button) findViewById(R.id.modifyhonor_btn_add);
		btn_add.setVisibility(View.VISIBLE);

		modify_skill_list_view = (SwipeMenuListView) findViewById(R.id.modify_skill_list_view);
		// Placeholder adapter over the still empty list; the real one is built when the skill list
		// arrives in handleMsg.
		adapter = new ModifySkillAdapter(ModifySkillActivity.this, this, plist);
		modify_skill_list_view.setAdapter(adapter);

	}

	@Override
	protected void setOperation() {
		rl_back.setOnClickListener(this);
		btn_add.setOnClickListener(this);

		ProfileInfoModel pim = new ProfileInfoModel();
		pim.setUid(SharedPreferencesUtil.getId(ModifySkillActivity.this));
		// The request needs only the user id from shared preferences; its reply comes back through
		// handleMsg as TAG_LIST_GETSKILL.
		ActivityDataRequest.getSkill(ModifySkillActivity.this, pim);

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(110));

				deleteItem.setIcon(R.drawable.ic_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};

		modify_skill_list_view.setMenuCreator(creator);
		modify_skill_list_view
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {

						// The delete request is sent with the item before it is removed locally,
						// and the row disappears without waiting for the server's answer.
						ActivityDataRequest.delSkill(ModifySkillActivity.this,
								(plist.get(position)));
						plist.remove(position);
						adapter.notifyDataSetChanged();
					}
				});

		modify_skill_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions at or past plist.size() belong to the footer input view, which has no
				// model behind it.
				if (position >= plist.size()) {
					return;
				}
				Intent intent = new Intent(ModifySkillActivity.this,
						ModifySkillNameActivity.class);
				intent.putExtra("name", plist.get(position).getSkill_name());
				intent.putExtra("id", plist.get(position).getSkill_id());
				intent.putExtra("level", plist.get(position).getSkill_level());
				// The row position goes out as "lid" and comes back unchanged, so onActivityResult
				// can find the row to update; the code 111 matches the check there.
				intent.putExtra("lid", position);
				startActivityForResult(intent, 111);
			}
		});
	}

	/**
	 * Inflates the add form, whose level row opens the popup, and appends it as a list footer.
	 * Each call adds one more footer and rebinds tv_name and modifyskill_et_skilled to the newest
	 * one, so only that form is read on submit.
	 */
	protected void addView() {
		isAddView = false;
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.activity_modify_addmyskill, null);

		tv_name = (TextView) view.findViewById(R.id.modifyskill_et_name_add);
		modifyskill_et_skilled = (TextView) view
				.findViewById(R.id.modifyskill_tv_skilled_add_1);
		modifyskill_lv_skilled = (RelativeLayout) view
				.findViewById(R.id.modifyskill_lv_skilled_add_1);
		modifyskill_lv_skilled.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showWindow();

			}
		});
		modify_skill_list_view.addFooterView(view);
		isAddView = false;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			if (isAddView) {
				MelsaRiaApp.finishTop();
			} else {
				// A filled footer is submitted before leaving, while an incomplete one is dropped
				// and the screen closes at once.
				if (!TextUtils.isEmpty(tv_name.getText().toString().trim())
						&& !TextUtils.isEmpty(modifyskill_et_skilled.getText()
								.toString().trim())) {
					ProfileInfoModel pim = new ProfileInfoModel();
					pim.setSkill_name(tv_name.getText().toString().trim());
					ActivityDataRequest.addSkillName(this, pim);

					b = false;
				} else {
					MelsaRiaApp.finishTop();
				}
			}
			break;
		case R.id.modifyhonor_btn_add:// 添加
			if (isAddView) {
				addView();
			} else {
				// Later presses submit the current footer; addSkillName's reply then triggers
				// upSkillLevel, and its success adds the next footer because b is still true.
				if (!TextUtils.isEmpty(tv_name.getText().toString().trim())
						&& !TextUtils.isEmpty(modifyskill_et_skilled.getText()
								.toString().trim())) {
					ProfileInfoModel pim = new ProfileInfoModel();
					pim.setSkill_name(tv_name.getText().toString().trim());
					ActivityDataRequest.addSkillName(this, pim);
				} else {
					Toast.makeText(this, "请先填写信息", Toast.LENGTH_SHORT).show();
				}
			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 111) {
				name = data.getStringExtra("name");
				level = data.getStringExtra("level");
				lid = data.getIntExtra("lid", -1);
				// Only a result carrying a non-empty name and level and a non-negative row index
				// patches the local model; the child screen has already updated the server.
				if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(level)
						&& lid >= 0) {
					plist.get(lid).setSkill_name(name);
					plist.get(lid).setSkill_level(level);
					adapter.notifyDataSetChanged();
				}

			}

		}
	}

	/**
	 * Restores full window opacity after the popup dimmed it to 0.4; runs from the popup's dismiss
	 * listener and again directly after a choice.
	 */
	public void onDismiss() {
		// 恢复背景颜色
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

	private void showWindow() {

		// The popup is built once and reused until a choice or a group_tv tap sets it to null,
		// after which the next call rebuilds it.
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
			// The popup width is nine tenths of the screen width, for example 1080 px gives 972
			// px; the last argument makes it focusable.
			popupWindow = new PopupWindow(view, metrics.widthPixels * 9 / 10,
					WindowManager.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					ModifySkillActivity.this.onDismiss();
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

		// Listeners are set again on every show so they act on the current popup; the chosen label
		// text itself is what later goes out as the skill level.
		lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				modifyskill_et_skilled.setText(groups.get(position));
				popupWindow.dismiss();
				onDismiss();
				popupWindow = null;

				// 关闭窗口
				if (ModifySkillActivity.this.popupWindow != null) {
					ModifySkillActivity.this.popupWindow.dismiss();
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

	@Override
	protected void handleMsg(Message msg) {

		switch (msg.what) {

		case TagConfig.TAG_LIST_GETSKILL:// 获取技能列表结果
			String json = msg.getData().getString("json");
			// A null or empty list keeps the old adapter and shows the add form instead; otherwise
			// a new adapter is needed because plist now points to a new list.
			plist = JsonUtil.getSkill(json);
			if (plist == null || plist.size() == 0) {
				addView();
			} else {
				adapter = new ModifySkillAdapter(ModifySkillActivity.this,
						this, plist);
				modify_skill_list_view.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			break;
		case 10000:
			addView();
			break;
		case TagConfig.TAG_LIST_UPSKILLLEVEL:// 更新技能等级结果
			String json1 = msg.getData().getString("json");
			ProfileInfoModel pim = new ProfileInfoModel();
			// Success on the level update either opens another add form or, after a back-row
			// submit, closes the screen; a failure keeps the form as it is.
			pim = JsonUtil.getUpdateStuInfo(json1);
			if (pim != null) {
				if (pim.getState().equals("Success")) {
					if (b) {
						addView();
					} else {
						MelsaRiaApp.finishTop();
					}
				}
			}
			break;
		case TagConfig.TAG_LIST_ADDSKILLNAME:// 添加技能名称结果
			String json2 = msg.getData().getString("json");
			ProfileInfoModel pim1 = new ProfileInfoModel();
			// The model parsed from addSkillName's reply is reused for upSkillLevel, with only the
			// level text from the current footer added.
			pim1 = JsonUtil.addSkill(json2);
			if (pim1 != null) {
				pim1.setSkill_level(modifyskill_et_skilled.getText().toString()
						.trim());
				ActivityDataRequest.upSkillLevel(this, pim1);
			}
			break;

		}

	}

	@Override
	public void onTimeClick(int position, int viewId, ViewGroup viewGroup,
			String str) {

	}

	/**
	 * Scales dp by the screen density, for example 110 dp at density 2.0 gives 220 px; the cast
	 * drops any fraction.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

}
