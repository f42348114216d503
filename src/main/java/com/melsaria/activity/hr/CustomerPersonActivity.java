/*
 * Shows the interview invitations for one job in a pull-to-refresh list and opens a detail screen
 * for a tapped row. The job id and name come from the launching intent's extras. setOperation
 * requests page 0 and builds an empty list and adapter, and handleMsg fills that list when a
 * TAG_POST_INVITATION_LIST message arrives. A refresh resets pageIndex to 0 so the next response
 * replaces the rows, while load-more increments it so the next response is appended.
 */
package com.melsaria.activity.hr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.adapter.hr.CustomerPersonAdapter;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.hr.PostInvitationModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.widget.XListView;
import com.melsaria.widget.XListView.IXFragmentListener;

import java.util.ArrayList;
import java.util.List;

public class CustomerPersonActivity extends BaseActivity implements
		OnClickListener, IXFragmentListener {

	private RelativeLayout release_title_back = null;
	private XListView listView = null;
	private TextView tv_title;
	private String job_id = null;
	private String job_name = null;
	private CustomerPersonAdapter adapter;
	private ArrayList<PostInvitationModel> list = null;
	/**
	 * Zero-based index of the page last requested; handleMsg treats 0 as a fresh first page and
	 * clears the rows.
	 */
	private int pageIndex = 0;

	private TextView first_dynamic;

	@Override
	protected void setView() {
		setContentView(R.layout.customer_person);
	}

	@Override
	protected void setDate() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			job_id = bundle.getString("job_id");
			job_name = bundle.getString("job_name");
		}
	}

	@Override
	protected void init() {
		release_title_back = (RelativeLayout) findViewById(R.id.rl_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		listView = (XListView) findViewById(R.id.lv);
		first_dynamic = (TextView) findViewById(R.id.first_dynamic);
	}

	@Override
	protected void setOperation() {
		tv_title.setText(job_name);
		release_title_back
				.setOnClickListener((android.view.View.OnClickListener) this);
		first_dynamic.setText(job_name + "岗位面试邀请");
		// Load-more stays off until a response delivers a non-empty page.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		ActivityDataRequest.getPostInvitationList(this, job_id, pageIndex);
		// handleMsg and the item click listener both work on the list created here.
		updateList();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		}

	}

	/**
	 * Replaces the row list with a new empty one and binds a fresh adapter to it; the click
	 * listener reads the same list field, so a tapped row maps to the current data.
	 */
	private void updateList() {
		list = new ArrayList<PostInvitationModel>();
		adapter = new CustomerPersonAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CustomerPersonActivity.this,
						SentPersonalDetails.class);
				// the list view's header occupies position 0
				String id_param = list.get(position - 1).getId();
				if (id_param != null) {
					intent.putExtra("id", id_param);
					startActivity(intent);
				} else {
					// 0 is Toast.LENGTH_SHORT.
					Toast.makeText(CustomerPersonActivity.this,
							"id_param==null", 0).show();

				}
			}
		});
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_POST_INVITATION_LIST:
			// Page 0 comes from the first load or a refresh, so old rows are dropped before the
			// new page is added; later pages append.
			if (pageIndex == 0)
				list.clear();
			String json = msg.getData().getString("json");
			List<PostInvitationModel> modelList = JsonUtil
					.getPostInvitationList(json);
			// A null or empty page stops the indicators, turns off load-more and shows the
			// current rows before returning.
			if (modelList == null || modelList.size() == 0) {
				listView.setPullLoadEnable(false);
				onLoad();
				adapter.addList(list);
				adapter.notifyDataSetChanged();
				break;
			}
			if (modelList.size() < 1)
				listView.setPullLoadEnable(false);
			else
				listView.setPullLoadEnable(true);
			// E.g. after page 0 returned 10 rows and page 1 returns 4, list holds 14 rows and
			// load-more stays enabled.
			list.addAll(modelList);
			onLoad();
			adapter.addList(list);
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Resetting to 0 makes handleMsg clear the existing rows when the response arrives.
		pageIndex = 0;
		ActivityDataRequest.getPostInvitationList(this, job_id, pageIndex);
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request, so from pageIndex 0 the next call asks for page 1.
		pageIndex = pageIndex + 1;
		ActivityDataRequest.getPostInvitationList(this, job_id, pageIndex);
	}

	/**
	 * Ends whichever indicator is showing; both are stopped because refresh and load-more share
	 * one response path.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();

	}

}
