/*
 * Lists the positions the user has saved and opens a position's details on tap. setAdapter adds a
 * header once, binds an adapter over the shared listData, then sends the list request. The reply
 * arrives in handleMsg, which replaces listData's contents and refreshes the adapter. The adapter
 * must exist before the request is sent, because handleMsg uses it directly.
 */
package com.melsaria.activity.stu;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.activity.ProfessionDetailsActivity;
import com.melsaria.adapter.stu.PositionCollectListAdapter;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.word.PositionCollectListModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;

import java.util.ArrayList;

public class ProfessionCollectActivity extends BaseActivity implements
		View.OnClickListener {
	private PositionCollectListAdapter adapter;
  private ListView stuprocollect_list;
  RelativeLayout stuprocollect_rr;
  RelativeLayout rr_headerbck;
  private TextView tvHeadtitle;
  
	/**
	 * The adapter is built over this same list, so handleMsg clears and refills it in place
	 * instead of replacing the reference.
	 */
	private ArrayList<PositionCollectListModel> listData = new ArrayList<PositionCollectListModel>();
	
	@Override
	protected void setView() {
		setContentView(R.layout.activity_stu_procollect);
	}
	
	@Override
	protected void setDate() {
		
	}
	
	@Override
	protected void init() {
		rr_headerbck = (RelativeLayout) findViewById(R.id.rl_back);
		tvHeadtitle = (TextView) findViewById(R.id.tv_title);
    stuprocollect_list = (ListView) findViewById(R.id.stuprocollect_list);
		
	}
	
	@Override
	protected void setOperation() {
		rr_headerbck.setOnClickListener(this);
		tvHeadtitle.setText(getString(R.string.stuprocollect_text));
		setAdapter();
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
	
	/**
	 * Counts setAdapter calls. Only the first adds the header, so repeated calls don't stack
	 * duplicate headers above the list.
	 */
	private int mFlag = 0;
	
	private void setAdapter() {
		if(mFlag==0){
			stuprocollect_list.addHeaderView(addHeadView());
		}
		mFlag++;
		adapter = new PositionCollectListAdapter(ProfessionCollectActivity.this, listData);
		stuprocollect_list.setAdapter(adapter);
		
		// Sent after the adapter is set, so the reply in handleMsg always finds a non-null adapter
		// to update.
		ActivityDataRequest.getPositionCollectList(this);
		
		
		stuprocollect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is the header view. List rows start at 1, so a tap on position 3
				// reads listData.get(2), and its id is passed as "rpid".
				if (position != 0) {
					Intent intent_details = new Intent(ProfessionCollectActivity.this, ProfessionDetailsActivity.class);
					//position -1是因为头部算一个 而数据索引从0开始
					int id_position = listData.get(position-1).getId();
					intent_details.putExtra("rpid", id_position);
					startActivity(intent_details);
					
				}
			
			
				
			}
		});
		
		
	}


	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_POSITION_COLLECTLIST:
			String json = msg.getData().getString("json");
			// This first parse only serves the null check; the list is parsed again for addAll. A
			// null result leaves the previous rows on screen.
			ArrayList<PositionCollectListModel> arrayMajors = JsonUtil.getPositionCollectList(json);
			if(arrayMajors != null) {
				listData.clear();
				listData.addAll(JsonUtil.getPositionCollectList(json));
				// The adapter receives the same listData object that it was built with, then
				// redraws.
				adapter.addList(listData);
				adapter.notifyDataSetChanged();
				
				System.out.println("pfc==="+adapter.getCount());
			}
			break;
		}
		
	}
	
	private View addHeadView(){
		View headView = LayoutInflater.from(this).inflate(R.layout.head_collect_list, null);
		    stuprocollect_rr = (RelativeLayout) headView.findViewById(R.id.stuprocollect_rr);
		    // Marking the header's inner layout as not clickable does not stop the ListView from
		    // reporting position 0, which is why onItemClick guards that position.
		    headView.findViewById(R.id.stuprocollect_rr).setClickable(false);
		return headView;
		
	}
	
	
	
}
