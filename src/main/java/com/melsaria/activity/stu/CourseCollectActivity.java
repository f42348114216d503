/*
 * Lists the lessons returned by getLessonColist and opens CourseListActivity for a tapped lesson.
 * init installs the row click listener and then sends the request. The reply comes back in
 * handleMsg under TAG_LESSON_COLIST, where the JSON is parsed into Colist and flattened into row
 * maps for CourseSearchAdapter. Colist is shared between handleMsg and the click listener, which
 * maps a row position back to a lesson id.
 */
package com.melsaria.activity.stu;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.adapter.stu.CourseSearchAdapter;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.lesson.LessonModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ListViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseCollectActivity extends BaseActivity implements
		View.OnClickListener {
	RelativeLayout rl_back;
	TextView tv_title;
	ListView lv_collect;
	/**
	 * Stays null until the first reply is parsed. Rows are built in list order, so adapter
	 * position i is Colist index i.
	 */
	List<LessonModel> Colist;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_coursecollect);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.coursecollect));
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		lv_collect = (ListView) findViewById(R.id.collect_listview);
		lv_collect.setOnItemClickListener(((new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CourseCollectActivity.this,CourseListActivity.class);
				// The range check ignores taps outside the list, e.g. position 3 when Colist holds
				// 3 lessons. If Colist is still null, CourseListActivity is started with no
				// class_id extra.
				int length = 0;
				if (Colist != null) {
					length = Colist.size();
					if (position >= length || position < 0) {
						return;
					}
					intent.putExtra("class_id", Colist.get(position).getId());
				}
				startActivity(intent);
			}
		})));
		// The listener above is already set when this request goes out, and the result reaches
		// this screen only through handleMsg.
		ActivityDataRequest.getLessonColist(this);

	}

	@Override
	protected void setOperation() {
		rl_back.setOnClickListener(this);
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

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_LESSON_COLIST:

			String str = msg.getData().getString("json"); // 根据json串获取参数
			// Each reply replaces Colist, so later taps index the newest list.
			Colist = JsonUtil.getLessonColist(str);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			if (Colist != null) {
				Log.i("Colist", Colist.toString());
				for (LessonModel lessonModel : Colist) {
					Map<String, Object> map1 = new HashMap<String, Object>();
					map1.put("course_backgroud", "0");
					map1.put("course_header", lessonModel.getFace());
					map1.put("course_class", lessonModel.getTagName());
					map1.put("course_classname", lessonModel.getTitle());
					map1.put("course_name", lessonModel.getUser_name());				
					map1.put("course_time", lessonModel.getAdd_time());				
					// Counts become strings by concatenation with an empty string, e.g. 5 becomes
					// "5".
					map1.put("course_textgood", ""+lessonModel.getGood_num());
					map1.put("course_message", ""+lessonModel.getCtm_num());
					list.add(map1);
				}				
				CourseSearchAdapter adapter = new CourseSearchAdapter(this, list);
				lv_collect.setAdapter(adapter);
				// The height is recomputed after the adapter is set, because it is measured from
				// the rows the adapter now supplies.
				ListViewUtils.setListViewHeightBasedOnChildren(lv_collect);
			}

			break;
		}
	}
}
