/*
 * Lists lessons either for a category or for a search word, depending on the launching intent.
 * setOperation sends getLessonList for the first page when a cid extra is present. It sends
 * getLessonSeek when a tv_name word is present and from equals "P". Only replies tagged
 * TAG_LESSON_LIST are handled: they are parsed into lessonList and turned into CourseSearchAdapter
 * rows in list order. The row listener then indexes lessonList by position to open
 * CourseListActivity with the lesson id.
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
import com.melsaria.adapter.stu.CourseSearchAdapter;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.lesson.LessonModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseSearchActivity extends BaseActivity implements
		View.OnClickListener {
	RelativeLayout rr_back;
	ListView search_listview;
	TextView search_ed;
	private List<LessonModel> lessonList;
	/**
	 * Read from the "from" extra. The value "P" enables both the word search and the no-results
	 * toast.
	 */
	String from;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_stu_search);

	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {
		search_ed = (TextView) findViewById(R.id.tv_title);
		rr_back = (RelativeLayout) findViewById(R.id.rl_back);
		search_listview = (ListView) findViewById(R.id.search_listview);
		from = this.getIntent().getStringExtra("from");
		search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				Intent intent1 = new Intent(CourseSearchActivity.this,
						CourseListActivity.class);
				// Taps outside lessonList's range, or any tap before a reply has arrived, start
				// nothing.
				int length = 0;
				if(lessonList!=null){
					length = lessonList.size();
					if (arg2 >= length || arg2 < 0) {
						return;
					} else {
						intent1.putExtra("class_id", lessonList.get(arg2).getId());
						startActivity(intent1);
					} 
			}
		}
		});
	}

	@Override
	protected void setOperation() {
		LessonModel lm = new LessonModel();
		// 获取 跳转过来的id 以便加载对应得数据
		String id = this.getIntent().getStringExtra("cid");
		if (id != null) {
			// cid arrives as a string and is parsed here, e.g. "12" becomes 12. Text that is not
			// numeric throws NumberFormatException.
			int cid = Integer.valueOf(id);
			lm.setCid(cid);
			// p is set to 0, so the first page of the category is requested.
			lm.setP(0);
			ActivityDataRequest.getLessonList(this, lm);
		}
		rr_back.setOnClickListener(this);
		search_ed.setText(this.getIntent().getStringExtra("tv_name"));
		String word = this.getIntent().getStringExtra("tv_name");
		// Both conditions must hold. A tv_name without from "P" only sets the title and sends no
		// search.
		if (word != null && "P".equals(from)) {
			LessonModel lm1 = new LessonModel();
			lm1.setWord(word);
			ActivityDataRequest.getLessonSeek(this, lm1);
		}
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

	private List<Map<String, Object>> loadAllList() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		return list;
	}

	@Override
	public void handleMsg(Message msg) {

		switch (msg.what) {
		case TagConfig.TAG_LESSON_LIST:
			String jsonList = msg.getData().getString("json");
			// 构造适配器所需的数据集合
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			// 获取解析的对象
			lessonList = JsonUtil.getLessonList(jsonList);
			// On a failed parse the method returns early, so the previously shown rows stay in
			// place.
			if (lessonList == null) {
				Toast.makeText(CourseSearchActivity.this, "加载失败",
						Toast.LENGTH_LONG).show();
				return;
			}
			// An empty result from a search launch shows a toast, and the loop below then installs
			// an empty adapter.
			if (lessonList.size() == 0 && "P".equals(from)) {
				Toast.makeText(CourseSearchActivity.this, "未搜索到该课程",
						Toast.LENGTH_LONG).show();
			}
			for (LessonModel lessonModel : lessonList) {
				// 构造一个临时的map集合
				Map<String, Object> map1 = new HashMap<String, Object>();
				map1.put("course_backgroud", "123");
				// Rows here use the lesson's first image for the header, unlike the collection
				// screen, which uses getFace.
				map1.put("course_header", lessonModel.getFirst_image());
				map1.put("course_class", lessonModel.getTagName());
				map1.put("course_classname", lessonModel.getTitle());
				map1.put("course_name", lessonModel.getUser_name());
				map1.put("course_time", lessonModel.getAdd_time());
				map1.put("course_textgood", "" + lessonModel.getGood_num());
				map1.put("course_message", "" + lessonModel.getCtm_num());
				list.add(map1);
			}
			CourseSearchAdapter adapter = new CourseSearchAdapter(this, list);
			search_listview.setAdapter(adapter);
			break;
		}
	}
}
