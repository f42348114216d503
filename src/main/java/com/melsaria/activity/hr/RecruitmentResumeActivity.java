/*
 * Shows the résumés submitted for one job, using job_id, job_name and job_label taken from the
 * launching intent. Pages are requested with ActivityDataRequest.getCVList(job_id, pageIndex).
 * Pull-to-refresh resets to page 0, and load-more advances the page. handleMsg receives each
 * TAG_POSITION_TVLIST reply and appends it to list, which backs CustomerPersonAdapter. Tapping a
 * row opens MyPreviewHrActivity for that applicant, and returning from it reloads page 0.
 */
package com.melsaria.activity.hr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.activity.MyPreviewHrActivity;
import com.melsaria.adapter.hr.CustomerPersonAdapter;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.hr.PostInvitationModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看岗位
 */
public class RecruitmentResumeActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXFragmentListener {

	/** 标题 */
	private TextView tv_title;
	/** 返回 */
	private RelativeLayout release_title_back = null;
	/**
	 * Load-more starts disabled and is turned on by handleMsg only after a full page of 10
	 * arrives.
	 */
	private XListView listView = null;
	private TextView first_dynamic;
	/** 岗位id,名称,标签,传递参数 */
	private String job_id, job_name, job_label;
	/** 控制返回位置 */
	private int position = 0;
	/** 当前页码 */
	private int pageIndex = 0;
	/** 无数据时显示 */
	private View no_data;
	private TextView no_info_view;

	/** 简历是否接受 */
	private int is_interview = 0;

	@Override
	protected void setView() {
		this.setContentView(R.layout.recruitmentinfo_resume);
	}

	@Override
	protected void setDate() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			job_id = bundle.getString("job_id");
			job_name = bundle.getString("job_name");
			job_label = bundle.getString("job_label");
			position = bundle.getInt("position");
		}
	}

	@Override
	protected void init() {
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		release_title_back = (RelativeLayout) this.findViewById(R.id.rl_back);
		listView = (XListView) this.findViewById(R.id.lv);
		first_dynamic = (TextView) this.findViewById(R.id.first_dynamic);
		no_data = this.findViewById(R.id.no_data);
		no_info_view = (TextView) this.findViewById(R.id.no_info_view);

	}

	@Override
	protected void setOperation() {
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		no_data.setOnClickListener(this);

		release_title_back.setOnClickListener(this);
		tv_title.setText(job_name);
		first_dynamic.setText(job_name + "岗位应聘简历");

		// 刷新列表
		ActivityDataRequest.getCVList(this, job_id, "0");

		// 设置适配器
		updateList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data:
			ActivityDataRequest.getCVList(this, job_id, "0");
			break;
		case R.id.rl_back:
			goBack();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return false;
	}

	private void goBack() {
		// Sets RESULT_OK with an intent naming RecruitmentInfoActivity, then closes the screen
		// only through MelsaRiaApp.finishTop().
		Intent intent = new Intent(this, RecruitmentInfoActivity.class);
		setResult(RESULT_OK, intent);
		MelsaRiaApp.finishTop();
	}

	/** 存放listview里面的简历 */
	ArrayList<PostInvitationModel> list = new ArrayList<PostInvitationModel>();
	CustomerPersonAdapter adapter = null;

	/**
	 * 刷新listView列表
	 */
	private void updateList() {
		adapter = new CustomerPersonAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(RecruitmentResumeActivity.this,
						MyPreviewHrActivity.class);
				intent.putExtra("job_id", job_id);
				// List rows are shifted by one against list, so row position 1 maps to
				// list.get(0). The applicant's id and is_interview flag are passed on to the
				// preview screen.
				intent.putExtra("suid", list.get(position - 1).getId());
				intent.putExtra("job_name", job_name);
				intent.putExtra("job_label", job_label);
				intent.putExtra("is_interview", list.get(position - 1)
						.getIs_interview());
				startActivityForResult(intent, 4444);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from a child screen, whatever its request or result code, reloads from page 0
		// so changes made in the preview show up.
		pageIndex = 0;
		ActivityDataRequest.getCVList(RecruitmentResumeActivity.this, job_id, pageIndex
				+ "");
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_POSITION_TVLIST:
			// Page 0 replaces the list, while later pages append to it. An empty later page
			// changes nothing and keeps what is already shown.
			if (pageIndex == 0) {
				list.clear();
			}
			String json = msg.getData().getString("json");
			List<PostInvitationModel> temp = JsonUtil.getPositionCVList(json);
			onLoad();
			if (temp == null || temp.size() == 0) {
				 if (pageIndex == 0) {
					no_info_view.setText("抱歉,还没有人向该职位投递简历");
					no_data.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				 }
				 
			} else {
				// A page shorter than 10 is taken as the last one. For example, 7 results disable
				// load-more, while exactly 10 keep it enabled and may lead to one further empty
				// request.
				if (temp.size() < 10) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				no_data.setVisibility(View.GONE);
				list.addAll(temp);
				adapter.addList(list);
				adapter.notifyDataSetChanged();

			}
			break;

		default:
			break;
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		pageIndex = 0;
		ActivityDataRequest
				.getCVList(RecruitmentResumeActivity.this, job_id, pageIndex + "");
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		pageIndex++;
		ActivityDataRequest
				.getCVList(RecruitmentResumeActivity.this, job_id, pageIndex + "");
	}

	/** 刷新结束 */
	private void onLoad() {
		// Both indicators are stopped for every reply, whichever gesture started the request.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

}
