/*
 * Lists the users who have viewed the signed-in user's profile and opens a chosen one.
 * setOperation parses the stored user id into a ProfileInfoModel and sends getLookME. The reply
 * reaches handleMsg under TAG_STUDENT_LOOKME, is parsed into plist, turned into one row map per
 * profile and attached to the list. A row click reads plist at the same position, so the list
 * order and the adapter rows must stay aligned.
 */
package com.melsaria.activity.hr;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.activity.BrowsePersonActivity;
import com.melsaria.adapter.OtherSeeAdapter;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ListViewUtils;
import com.melsaria.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitorListActivity extends BaseActivity implements View.OnClickListener {

	private ListView othersee_listview;
	private TextView tv_title;
	private RelativeLayout rl_back;
	/**
	 * Kept after the reply so a click position indexes the same list the rows were built from, and
	 * stays null until the reply arrives.
	 */
	private List<ProfileInfoModel> plist; 
	
	@Override
	protected void setView() {
		setContentView(R.layout.activity_othersee);
	}

	@Override
	protected void setDate() {
	}

	@Override
	protected void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
	    rl_back = (RelativeLayout) findViewById(R.id.rl_back);
	    othersee_listview = (ListView) findViewById(R.id.othersee_listview);	
	}

	@Override
	protected void setOperation() {
		tv_title.setText(R.string.mylist_tv_seenme);
		rl_back.setOnClickListener(this);
		ProfileInfoModel pim = new ProfileInfoModel();
		// A stored id that is not numeric makes parseInt throw before any request is sent.
		pim.setUserId(Integer.parseInt(SharedPreferencesUtil.getId(this)));
		ActivityDataRequest.getLookME(this, pim);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	private void setAdapter(List<Map<String,Object>> list){
		OtherSeeAdapter adapter = new OtherSeeAdapter(this, list);
		othersee_listview.setAdapter(adapter);
		 ListViewUtils.setListViewHeightBasedOnChildren(othersee_listview);
		 othersee_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// loadAllList adds one row per profile in order, so the position selects the
				// matching profile and its int user id becomes the "id" extra.
				intent.putExtra("id", plist.get(position).getUserId());
				intent.setClass(VisitorListActivity.this, BrowsePersonActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * otherseeGrade holds the raw enroll time string, unformatted, unlike the profile screen's
	 * year label.
	 */
	private List<Map<String, Object>> loadAllList(List<ProfileInfoModel> plist) {
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		for(ProfileInfoModel p : plist){
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("otherseeHeader", p.getAvatarUrl());
			map.put("otherseeName",p.getName());
			map.put("otherseeCollege",p.getSchool());
			map.put("otherseeMajor",p.getPro());
			map.put("otherseeGrade",p.getEnrollTime());
			list.add(map);
		}
		return list;
	}

	@Override
	public void handleMsg(Message msg) {
		 switch(msg.what){
		 case TagConfig.TAG_STUDENT_LOOKME:
			 String json = msg.getData().getString("json");
			 plist = JsonUtil.getLookMe(json);
			 // A failed parse leaves the list without an adapter, so it stays empty.
			 if(plist!=null){
				 setAdapter(loadAllList(plist)); 
			 }
			 break;
		 }
	}
}
