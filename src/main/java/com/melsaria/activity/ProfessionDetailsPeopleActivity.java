/*
 * Shows the students who applied for a position, loading page 0 for the position id in the "zwid"
 * intent extra. setOperation binds an OtherSeeProfessionAdapter to listData and sends the request.
 * handleMsg replaces listData's contents in place and notifies the adapter, so the adapter and the
 * click handler keep sharing one list object. Tapping a row opens BrowsePersonActivity with that
 * row's id, and the back area calls MelsaRiaApp.finishTop.
 */
package com.melsaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.adapter.OtherSeeProfessionAdapter;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.word.PositionResumeAllListModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;

import java.util.ArrayList;

/**
 * 岗位简历列表
 */
public class ProfessionDetailsPeopleActivity extends BaseActivity implements
		View.OnClickListener {
	TextView tvHeadtitle;
	RelativeLayout rr_headerbck;
	ListView otherseeList;
	private OtherSeeProfessionAdapter adapter;
	/**
	 * Must stay the same instance: the adapter and the row-click handler both hold this list, and
	 * handleMsg only clears and refills it.
	 */
	private ArrayList<PositionResumeAllListModel> listData = new ArrayList<PositionResumeAllListModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void setView() {
		setContentView(R.layout.activity_othersee);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {
		tvHeadtitle = (TextView) findViewById(R.id.tv_title);
		otherseeList = (ListView) findViewById(R.id.othersee_listview);
		rr_headerbck = (RelativeLayout) findViewById(R.id.rl_back);
	}

	@Override
	protected void setOperation() {
		tvHeadtitle.setText("申请过的同学");
		rr_headerbck.setOnClickListener(this);
		adapter = new OtherSeeProfessionAdapter(ProfessionDetailsPeopleActivity.this, listData);
		otherseeList.setAdapter(adapter);
		// A missing extra gives id 0; only page 0 is ever requested.
		int id = getIntent().getIntExtra("zwid", 0);
		int pageIndex = 0;
		ActivityDataRequest.getPositionResumeAllList(this, id, pageIndex);
		otherseeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(
						ProfessionDetailsPeopleActivity.this,
						BrowsePersonActivity.class);
				// The click position indexes listData directly, so the row order must match the
				// adapter's order.
				intent.putExtra("id", listData.get(arg2).getId());
				 startActivity(intent);
				
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			MelsaRiaApp.finishTop();
			break;
		default:
			break;
		}
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_POSITION_RESUMEALLLIST:
			String json = msg.getData().getString("json");
			// The JSON is parsed once for the null check and again for the data. A null result
			// keeps the previous rows, and clearing happens only when new data exists.
			if (JsonUtil.getPositionResumeAllList(json) != null) {
				listData.clear();
				listData.addAll(JsonUtil.getPositionResumeAllList(json));
				adapter.notifyDataSetChanged();
			}

			break;
		default:
			break;
		}
	}
}
