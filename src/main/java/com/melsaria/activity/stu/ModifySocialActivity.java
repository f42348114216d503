/*
 * Shows a student's social-practice entries in a swipe-to-delete list and lets the user append new
 * entries through an input form added as a list footer. setOperation asks for the saved entries of
 * the stored user id, and handleMsg gets the reply under TagConfig.TAG_STU_PRACTICE. It either
 * shows the entries or opens an empty form, and it also keeps the id returned by each upload. The
 * isAddView flag switches the add and back buttons between opening the form and submitting it,
 * while month pickers from onCreateDialog fill start_time and end_time. Entries edited on another
 * screen come back through onActivityResult and are written into mArrayList by position.
 */
package com.melsaria.activity.stu;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.adapter.stu.ModifySocialAdapter;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.PracticeBean;
import com.melsaria.config.TagConfig;
import com.melsaria.listener.OnItemTimeClickListener;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.swipemenulistview.SwipeMenu;
import com.melsaria.swipemenulistview.SwipeMenuCreator;
import com.melsaria.swipemenulistview.SwipeMenuItem;
import com.melsaria.swipemenulistview.SwipeMenuListView;
import com.melsaria.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.SharedPreferencesUtil;
import com.melsaria.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The activity handles clicks on the back area and add button, and is passed to the adapter as its
 * OnItemTimeClickListener.
 */
public class ModifySocialActivity extends BaseActivity implements
		OnClickListener, OnItemTimeClickListener {
	TextView tv_title;
	RelativeLayout rl_back;
	private ModifySocialAdapter adapter;
	private EditText item_et_project;
	private EditText item_et_explain;
	private EditText item_tv_start;
	private EditText item_tv_finish;
	private SwipeMenuListView mSocialListView;
	/**
	 * True until addView inflates the form; while true, add opens the form and back closes the
	 * screen, and afterwards both submit the form's contents.
	 */
	private boolean isAddView = true;
	/**
	 * Holds the picker text, year then 年 then the one-based month then 月; null or empty means no
	 * month has been picked for the current form.
	 */
	String start_time;
	String end_time;
	Button btn_add;
	String title;
	String info;
	/**
	 * Server id from the last upload reply, sent with the next upload; null before any reply.
	 */
	String id;
	/**
	 * Rows shown in the list and removed by position; replaced when the list reply arrives, while
	 * mArrayList2 stays empty and backs the adapter when there is nothing to show.
	 */
	private ArrayList<PracticeBean> mArrayList = new ArrayList<PracticeBean>();
	private ArrayList<PracticeBean> mArrayList2 = new ArrayList<PracticeBean>();
	private Handler Mhandler = new Handler();
	/**
	 * One bean reused for the list request and for every upload, so each upload overwrites the
	 * previous values.
	 */
	private PracticeBean pim = new PracticeBean();
	/**
	 * Row index sent back by the edit screen, used to pick which mArrayList entry to change.
	 */
	private int lid;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_modify_socialpractice);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.modify_tv_social));
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		btn_add = (Button) findViewById(R.id.modifyhonor_btn_add);
		btn_add.setVisibility(View.VISIBLE);
		mSocialListView = (SwipeMenuListView) findViewById(R.id.social_list_view);
	}

	@Override
	protected void setOperation() {
		rl_back.setOnClickListener(this);
		btn_add.setOnClickListener(this);

		// The request is asynchronous and its reply arrives in handleMsg, so the adapter below
		// starts on the still-empty initial list.
		pim.setId(SharedPreferencesUtil.getId(ModifySocialActivity.this));
		ActivityDataRequest.getStuPractice(ModifySocialActivity.this, pim);
		adapter = new ModifySocialAdapter(this, this, mArrayList);
		mSocialListView.setAdapter(adapter);
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
						37)));
				// set item width
				deleteItem.setWidth(dp2px(110));
				// set a icon
				deleteItem.setIcon(R.drawable.ic_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		mSocialListView.setMenuCreator(creator);

		// step 2. listener item click event
		mSocialListView
				.setOnMenuItemClickListener(new OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// The entry is read before it is removed, because remove shifts every
						// later row down by one index.
						ActivityDataRequest.delStuPractice(
								ModifySocialActivity.this,
								mArrayList.get(position));
						mArrayList.remove(position);
						adapter.notifyDataSetChanged();

					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			if (isAddView) {
				MelsaRiaApp.finishTop();
			} else {
				// Any blank field makes back close without saving; otherwise the filled form is
				// uploaded and then the screen closes.
				if (item_et_project.getText().toString().trim().equals("")
						|| item_et_explain.getText().toString().trim().equals("")
						|| start_time == null || start_time.equals("")
						|| end_time == null || end_time.equals("")) {
					MelsaRiaApp.finishTop();
				} else {
					pim.setTitle(item_et_project.getText().toString().trim());
					pim.setInfo(item_et_explain.getText().toString().trim());
					// When TimeUtil.getTime returns null, a message is shown and pim keeps
					// whatever start time it already held.
					if (TimeUtil.getTime(start_time) != null) {
						pim.setStart_time(TimeUtil.getTime(start_time));
					} else {
						Toast.makeText(this, "请输入正确的时间", Toast.LENGTH_SHORT)
								.show();

					}

					if (TimeUtil.getTime(end_time) != null) {
						pim.setEnd_time(TimeUtil.getTime(end_time));
					} else {
						Toast.makeText(this, "请输入正确的时间", Toast.LENGTH_SHORT)
								.show();

					}
					// Sends the id from the latest upload reply, or null if none has arrived yet.
					pim.setId(id);
					ActivityDataRequest.UpStuPracticeProject(
							ModifySocialActivity.this, pim);
					MelsaRiaApp.finishTop();
				}
			}
			break;
		case R.id.modifyhonor_btn_add:
			if (isAddView) {
				addView();
			} else {
				// The checks run in order project, explanation, start, end; the first missing one
				// shows its own message and nothing is sent.
				if (item_et_project.getText().toString().trim() != null
						&& !"".equals(item_et_project.getText().toString()
								.trim())) {
					if (item_et_explain.getText().toString().trim() != null
							&& !"".equals(item_et_explain.getText().toString()
									.trim())) {
						if (start_time != null && !"".equals(start_time)) {
							if (end_time != null && !"".equals(end_time)) {
								pim.setTitle(item_et_project.getText()
										.toString().trim());
								pim.setInfo(item_et_explain.getText()
										.toString().trim());
								if (TimeUtil.getTime(start_time) != null) {
									pim.setStart_time(TimeUtil
											.getTime(start_time));
								} else {
									Toast.makeText(this, "请输入正确的时间",
											Toast.LENGTH_SHORT).show();

								}

								if (TimeUtil.getTime(end_time) != null) {
									pim.setEnd_time(TimeUtil.getTime(end_time));
								} else {
									Toast.makeText(this, "请输入正确的时间",
											Toast.LENGTH_SHORT).show();

								}
								pim.setId(id);
								ActivityDataRequest.UpStuPracticeProject(
										ModifySocialActivity.this, pim);
								// Clearing the times means the next footer form needs fresh month
								// picks before it can be submitted; the previous footer stays in
								// the list.
								start_time = null;
								end_time = null;
								addView();
							} else {
								Toast.makeText(this, "请选择结束时间",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(this, "请选择开始时间",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, "请添加写实践说明", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(this, "请添加写实践项目", Toast.LENGTH_SHORT)
							.show();
				}

			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Message 10000 opens the add form over an empty adapter, the same way as an empty list
		// reply.
		case 10000:
			adapter = new ModifySocialAdapter(ModifySocialActivity.this, this,
					mArrayList2);
			adapter.notifyDataSetChanged();
			addView();
			break;
		// practice list loaded
		case TagConfig.TAG_STU_PRACTICE:
			String json = msg.getData().getString("json");
			// JsonUtil.getStuPractice may return null; null or an empty list opens the form at
			// once so the first entry can be added.
			mArrayList = JsonUtil.getStuPractice(json);
			if (mArrayList == null||mArrayList.size()==0) {

				adapter = new ModifySocialAdapter(ModifySocialActivity.this,
						this, mArrayList2);
				adapter.notifyDataSetChanged();
				addView();
			} else {
				adapter = new ModifySocialAdapter(ModifySocialActivity.this,
						this, mArrayList);
				// The new adapter has to be attached because the list still holds the one created
				// in setOperation.
				mSocialListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			break;
		// practice uploaded, keep the returned id
		case TagConfig.TAG_STU_UPPRACTICEPROJECT:
			String json1 = msg.getData().getString("json");
			PracticeBean pb = JsonUtil.UpStuPractice(json1);
			if (pb != null) {
				// The stored id goes out with the next upload from either button; a null parse
				// leaves the old id.
				id = pb.getId();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Inflates the entry form, wires its start and end fields to month pickers 1 and 2, and adds
	 * it as a list footer; every call adds one more footer.
	 */
	protected void addView() {
		isAddView = false;
		View view = LayoutInflater.from(this).inflate(
				R.layout.item_modify_socialpractice_add, null);
		item_et_project = (EditText) view.findViewById(R.id.item_et_project);
		item_et_explain = (EditText) view.findViewById(R.id.item_et_explain);
		item_tv_start = (EditText) view.findViewById(R.id.item_tv_start);
		item_tv_finish = (EditText) view.findViewById(R.id.item_tv_finish);
		item_tv_start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onCreateDialog(1).show();

			}
		});
		item_tv_finish.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onCreateDialog(2).show();
			}
		});

		mSocialListView.addFooterView(view);
		isAddView = false;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Time clicks reported from adapter rows are ignored.
	 */
	@Override
	public void onTimeClick(int position, int viewId, ViewGroup viewGroup,
			String time) {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only RESULT_OK for request code 12222 is applied; the edit screen sends title,
		// start_time, end_time, info and lid.
		if (resultCode == RESULT_OK && requestCode == 12222) {
			// 从修改页面带回的数据
			title = intent.getStringExtra("title");
			final String edit_start_time = intent.getStringExtra("start_time");
			final String edit_end_time = intent.getStringExtra("end_time");
			info = intent.getStringExtra("info");
			lid = intent.getIntExtra("lid", 0);
			// Any empty value stops the update, but a missing extra gives null, which passes this
			// check because "".equals(null) is false.
			if ("".equals(title) || "".equals(edit_start_time) || "".equals(edit_end_time)
					|| "".equals(info)) {
				return;
			} else {
				// The change runs as a posted Runnable on the main looper, overwriting row lid in
				// place and then redrawing the list.
				Mhandler.post(new Runnable() {

					@Override
					public void run() {
						mArrayList.get(lid).setTitle(title);
						mArrayList.get(lid).setStart_time(edit_start_time);
						mArrayList.get(lid).setEnd_time(edit_end_time);
						mArrayList.get(lid).setInfo(info);

						adapter.notifyDataSetChanged();
					}
				});
			}
		}

	}

	@Override
	protected Dialog onCreateDialog(final int n) {
		Calendar c = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					public void onDateSet(DatePicker dp, int year,
							int monthOfYear, int dayOfMonth) {

						if (n == 1) {

							item_tv_start.setText(new StringBuilder().append(
									year).append("年").append(monthOfYear + 1)
									.append("月"));
							start_time = item_tv_start.getText().toString()
									.trim();
						} else if (n == 2) {

							item_tv_finish.setText(new StringBuilder()
									.append(year).append("年")
									.append(monthOfYear + 1).append("月"));
							end_time = item_tv_finish.getText().toString()
									.trim();
						}

					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));

		return dialog;

	}

	/**
	 * Converts dp to pixels for the current screen density, so the 110 dp delete item is 220 px at
	 * density 2.0.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

}
