/*
 * Fetches the people recorded against a lesson and lists them. Tapping a person opens
 * BrowsePersonActivity for that person. setOperation builds a LessonModel from the class_id extra,
 * sends getPraisePeople and installs the row listener. handleMsg receives the
 * TAG_LESSON_PRAISE_PEOPLE reply, stores the parsed list in plist and binds OtherSeeAdapter rows
 * built from it in the same order.
 */
package com.melsaria.activity.stu;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.activity.BrowsePersonActivity;
import com.melsaria.adapter.OtherSeeAdapter;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.lesson.LessonModel;
import com.melsaria.bean.lesson.PraiseModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ListViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//用来显示赞过的人
public class CourseListPeopleActivity extends BaseActivity implements View.OnClickListener{
	TextView tvHeadtitle;
	RelativeLayout rr_headerbck;
	ListView otherseeList;
	List<PraiseModel> plist;
	@Override
	protected void setView() {
		setContentView(R.layout.activity_othersee);
	}

	@Override
	protected void setDate() {
	}

	@Override
	protected void init() {
		tvHeadtitle=(TextView) findViewById(R.id.tv_title);
		otherseeList = (ListView)findViewById(R.id.othersee_listview);
		rr_headerbck=(RelativeLayout)findViewById(R.id.rl_back);

		rr_headerbck.setOnClickListener(this);
		
	}

	@Override
	protected void setOperation() {
		tvHeadtitle.setText("赞过的人");
		LessonModel lm = new LessonModel();
		// Without a class_id extra the id defaults to 21.
		lm.setId(getIntent().getIntExtra("class_id", 21));
		ActivityDataRequest.getPraisePeople(this,lm);
		setAdapter();
	}

	private void setAdapter() {
		otherseeList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent2=new Intent(CourseListPeopleActivity.this,BrowsePersonActivity.class);
				// Rows exist only after handleMsg has set plist and built the adapter from it in
				// order, so arg2 indexes the tapped PraiseModel. Its id is passed on as an int
				// extra named "id".
				int id = Integer.valueOf(plist.get(arg2).getId());
				intent2.putExtra("id", id);
				startActivity(intent2);
			}
			
		});
	}

	@Override
	public void onClick(View v) {

			
	}
	@Override
	public void handleMsg(Message msg) {
		switch(msg.what){
			case TagConfig.TAG_LESSON_PRAISE_PEOPLE:
				String jsonInfo = msg.getData().getString("json");
				plist = JsonUtil.getPraisePeople(jsonInfo);
				// A null parse result shows a failure toast and keeps the old adapter. An empty
				// list still installs an adapter with no rows.
				if(plist!=null){
					List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
					for(int i=0;i<plist.size();i++){
						PraiseModel p= plist.get(i);
						Map<String,Object> map3 = new HashMap<String,Object>();
						map3.put("otherseeHeader", p.getFace());
						map3.put("otherseeName", p.getReal_name());
						map3.put("otherseeCollege", p.getSchool());
						map3.put("otherseeMajor", p.getProfessional());
						map3.put("otherseeGrade", p.getRank());
						list.add(map3);
					}
					OtherSeeAdapter adapter = new OtherSeeAdapter(this, list);
					otherseeList.setAdapter(adapter);
					// The list height is recomputed from its rows once the adapter is set.
					ListViewUtils.setListViewHeightBasedOnChildren(otherseeList);
				}else{
					Toast.makeText(CourseListPeopleActivity.this, "加载失败",
							Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

}
