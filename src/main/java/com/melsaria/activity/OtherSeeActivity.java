/*
 * Shows a "visitors also viewed" list built from three fixed rows in code, under a titled header
 * with a back area. onCreate calls setAdapter after super.onCreate, so it needs init to have bound
 * the ListView by then. Tapping any row opens BrowsePersonActivity with no extras, and handleMsg
 * ignores every message, so the list never changes.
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
import com.melsaria.adapter.OtherSeeAdapter;
import com.melsaria.base.BaseActivity;
import com.melsaria.utils.ListViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherSeeActivity extends BaseActivity implements View.OnClickListener {
	
	TextView tvHeadtitle;
	RelativeLayout rr_headerbck;
	ListView otherseeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run after super.onCreate, because otherseeList is null until init has run.
		setAdapter();
		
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
		otherseeList = (ListView)findViewById(R.id.othersee_listview);
		
		tvHeadtitle.setText("访客还看过");
		rr_headerbck = (RelativeLayout) findViewById(R.id.rl_back);
	}

	@Override
	protected void setOperation() {
		rr_headerbck.setOnClickListener(this);
		
	}

	
	private void setAdapter(){
		// The listener ignores the position, so every row opens the same screen with no extras.
		otherseeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				startActivity(new Intent(OtherSeeActivity.this, BrowsePersonActivity.class));
				
			}
		});
		// Height is adjusted after the adapter is set, so it covers all three rows.
		OtherSeeAdapter adapter = new OtherSeeAdapter(OtherSeeActivity.this, loadAllList());
		otherseeList.setAdapter(adapter);
		ListViewUtils
		.setListViewHeightBasedOnChildren(otherseeList);
	}
	
	@Override
	public void onClick(View view) {
		
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		default:
			break;
		}

	}
	
	/**
	 * Builds three rows, each a map with the header, name, college, major and grade keys that
	 * OtherSeeAdapter reads; the header value is "0" in each.
	 */
	private List<Map<String, Object>> loadAllList() {
		List<Map<String, Object>> slist = new ArrayList<Map<String, Object>>();

		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("otherseeHeader", "0");
		map2.put("otherseeName", "张小优");
		map2.put("otherseeCollege", "北京大学");
		map2.put("otherseeMajor", "新闻学");
		map2.put("otherseeGrade", "14级");
		slist.add(map2);
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("otherseeHeader", "0");
		map3.put("otherseeName", "张小优");
		map3.put("otherseeCollege", "清华大学");
		map3.put("otherseeMajor", "计算机科学与技术");
		map3.put("otherseeGrade", "13级");
		slist.add(map3);
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("otherseeHeader", "0");
		map4.put("otherseeName", "李小优");
		map4.put("otherseeCollege", "清华大学");
		map4.put("otherseeMajor", "计算机科学与技术");
		map4.put("otherseeGrade", "13级");
		slist.add(map4);

		return slist;
	}

}
