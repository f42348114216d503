/*
 * Shows the user's sent interview invitations as a list of jobs, with pull-to-refresh and paged
 * loading. setOperation attaches the adapter and asks for page 0. Each server reply arrives in
 * handleMsg, which clears on page 0, appends the parsed jobs and switches the empty-state view.
 * onRefresh and onLoadMore only move pageIndex and send a new request, so a reply is handled
 * according to pageIndex at the moment it arrives. Tapping a row opens CustomerPersonActivity with
 * that job's id and name.
 */
package com.melsaria.activity.hr;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.adapter.hr.InterViewAdapter;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.hr.InterviewJobModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class InterviewActivity extends BaseActivity implements View.OnClickListener,XListView.IXFragmentListener {
private InterViewAdapter adapter;
	private TextView interview_title; 
	/** 返回 */
	private RelativeLayout interview_back = null;  
	/** jobs列表 */  
	private XListView listView = null; 
	/** 总职位 */
	private List<InterviewJobModel> list = new ArrayList<>();
	/** 页码*/
	private int pageIndex=0;
	private View no_data;
	private TextView no_info_view;
	protected void setView() {
		setContentView(R.layout.release_interview);		
	}
	protected void setDate() {
	}
	protected void init() {
		interview_back = (RelativeLayout) findViewById(R.id.rl_back);
		interview_title = (TextView) findViewById(R.id.tv_title);
		interview_title.setText(getString(R.string.interview_title));
		listView = (XListView) findViewById(R.id.lv_jobs);
		no_data = findViewById(R.id.no_data);
		no_info_view = (TextView)findViewById(R.id.no_info_view);
	}
	protected void setOperation() {
		interview_back.setOnClickListener(this);
        // Load-more starts disabled and is only switched on after a reply contains at least one
        // job.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);		
		// The adapter is created before the first request, so handleMsg always has one to clear
		// and fill.
		updateList();
		ActivityDataRequest.getInterviewJobList(this,pageIndex);	
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		
		default:
			break;
		}
	}
	private void updateList() {
		adapter = new InterViewAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {	 
				// The clicked position is reduced by one before indexing list, so position 1 is
				// list index 0 and position 0 is not a data row. The list is read at click time,
				// so rows added by later pages are reachable.
				Intent intent = new Intent(InterviewActivity.this,
						CustomerPersonActivity.class);
				//职位id
				intent.putExtra("job_id", list.get(position-1).getId());
				//职位名称
				intent.putExtra("job_name", list.get(position-1).getJob_name());
				startActivity(intent);
			}
		});
	}
	@Override
	public void handleMsg(Message msg) {
		switch(msg.what)
		{
		//进入界面刷新返回数据
		case TagConfig.TAG_INTERVIEW_JOBLIST:
			// A reply while pageIndex is 0 replaces all rows, so a refresh never duplicates
			// earlier entries.
			if(pageIndex==0)
			{
				list.clear();
				adapter.clearList();
			}
			String json = msg.getData().getString("json");
			List<InterviewJobModel> interviewModel = JsonUtil.getInterviewJobList(json);
			// Both refresh and load-more indicators stop for every reply, including empty or
			// unparsable ones.
			onLoad();
			if(interviewModel!=null && interviewModel.size()!=0)
			{
				if(interviewModel.size() < 1){
					listView.setPullLoadEnable(false);
				}else{
					listView.setPullLoadEnable(true);
				}
				no_data.setVisibility(View.GONE);
				// New jobs are appended to the shared list, and then the whole accumulated list is
				// passed to the adapter.
				list.addAll(interviewModel);
				adapter.addList(list);
				adapter.notifyDataSetChanged();
			}
			else
			{
				// An empty reply for a later page keeps the rows already shown and leaves
				// load-more enabled. Only an empty first page shows the placeholder and its
				// message.
				if(pageIndex==0)
				{
					no_data.setVisibility(View.VISIBLE);
					no_info_view.setText("抱歉,您暂时还没有发送的面试邀请");
					adapter.notifyDataSetChanged();
				}
			} 
			break;
		}
	}
	@Override
	public void onRefresh() {
		pageIndex=0;
		ActivityDataRequest.getInterviewJobList(this,pageIndex);
	}
	@Override
	public void onLoadMore() {
		// The page is advanced before the request, and handleMsg reads the new value when the
		// reply comes back.
		pageIndex++;
		ActivityDataRequest.getInterviewJobList(this,pageIndex);
	}
	private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }
}
