/*
 * Shows the student course home: three category headers, each above a grid of tag names, plus a
 * count of collected courses. init requests the collect list and setOperation requests the tag
 * list, and both replies arrive in handleMsg. The parsed tags are kept in lessonList: entries with
 * pid 0 name the headers by cid, and entries with pid 1, 2 or 3 fill the matching grid in list
 * order. A grid tap maps back to its entry through tagAt and opens the course search with its name
 * and cid, while the two other tappable rows open the search-history and collected-courses
 * screens.
 */
package com.melsaria.fragment.stu.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.activity.stu.CourseCollectActivity;
import com.melsaria.activity.stu.CourseSearchActivity;
import com.melsaria.activity.stu.ProfessionFindHistoryActivity;
import com.melsaria.adapter.stu.CourseGridViewAdapter;
import com.melsaria.base.BaseFragment;
import com.melsaria.bean.lesson.LessonModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.FragmentDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员课程
 */
public class HomeCourseFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * One adapter per grid, created anew on every tag reply.
	 */
	private CourseGridViewAdapter adapter;
	private CourseGridViewAdapter adapter1;
	private CourseGridViewAdapter adapter2;
	private GridViewForScrollView gv_it;
	private GridViewForScrollView gv_job;
	private GridViewForScrollView gv_innovation;

	private TextView tx1,tx2,tx3;
	TextView collectnum;
	/**
	 * Tag names for the pid 1, 2 and 3 grids in lessonList order; tagAt depends on that order to
	 * map a grid position back to its entry.
	 */
	private ArrayList<String> gridList1 = new ArrayList<String>();
	private ArrayList<String> gridList2 = new ArrayList<String>();
	private ArrayList<String> gridList3 = new ArrayList<String>();
	/**
	 * Last parsed tag reply; null until it arrives or after a failed parse.
	 */
	private List<LessonModel> lessonList;
	RelativeLayout rr_back;
	TextView tv_title;
	ScrollView scrollView;
	RelativeLayout stucourse_RRcollect;

	EditText stucourse_edittext;
	ImageView stucourse_find;
	RelativeLayout stucourse_rl_find;
	RelativeLayout stucourse_rl_message;

	@Override
	public void onResume() {
		super.onResume();

		// Listeners are set again on every resume; the grids themselves are looked up in init.
		gv_it.setOnItemClickListener(this);
		gv_job.setOnItemClickListener(this);
		gv_innovation.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each grid builds the same search Intent from its own name list and pid; only the first
		// grid also sends from "H".
		switch (parent.getId()) {

		case R.id.stucourse_gv_it:
			Intent intent = new Intent(getActivity(), CourseSearchActivity.class);
			intent.putExtra("tv_name", gridList1.get(position).toString());
			// ""+ turns the numeric cid into a String for the extra.
			intent.putExtra("cid", ""+tagAt(1, position).getCid());
			intent.putExtra("from", "H");
			startActivity(intent);
			break;

		case R.id.stucourse_gv_job:
			Intent intent1 = new Intent(getActivity(), CourseSearchActivity.class);
			intent1.putExtra("tv_name", gridList2.get(position).toString());
			intent1.putExtra("cid", ""+tagAt(2, position).getCid());
			startActivity(intent1);
			break;

		case R.id.stucourse_gv_innovation:
			Intent intent2 = new Intent(getActivity(), CourseSearchActivity.class);
			intent2.putExtra("tv_name", gridList3.get(position).toString());
			intent2.putExtra("cid", ""+tagAt(3, position).getCid());
			startActivity(intent2);
			break;
		}

	}

	private LessonModel tagAt(int pid, int position) {
		// Returns the position-th entry (zero-based) among those whose pid equals pid. Example:
		// pids [0, 1, 2, 2] with pid 2 and position 1 skip the first two, count 1 down to 0 on the
		// third, and return the fourth.
		for (LessonModel m : lessonList) {
			// Because && stops early, position is only counted down for entries with a matching
			// pid.
			if (Integer.valueOf(m.getPid()) == pid && position-- == 0) {
				return m;
			}
		}
		// Reached when fewer than position + 1 entries carry that pid, or the list holds none.
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The search history screen is opened with id 1.
		case R.id.stucourse_rl_find:
			Intent intent3 = new Intent(getActivity(), ProfessionFindHistoryActivity.class);
			intent3.putExtra("id", 1);
			startActivity(intent3);
			break;
		case R.id.stucourse_RRcollect:
			Intent intent4 = new Intent(getActivity(), CourseCollectActivity.class);
			startActivity(intent4);
			break;
		}

	}

	@Override
	public void handleMsg(Message msg) {
		// The json extra is read before the switch, for every message.
		String json = msg.getData().getString("json");
		switch (msg.what) {
		case TagConfig.TAG_LESSON_TAG:
			// 课程标签
			lessonList = JsonUtil.getLessonTag(json);
			// A failed parse shows a toast and leaves the headers and grids as they were.
			if (lessonList == null) {
				Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_LONG).show();			
				break;
			}

			// Cleared before refilling so a repeated reply does not stack tags.
			gridList1.clear();
			gridList2.clear();
			gridList3.clear();
			for (int i = 0; i < lessonList.size(); i++) {
				// Top-level entries (pid 0) carry the header texts, picked by cid 1, 2 or 3; other
				// cids are ignored.
				if (Integer.valueOf(lessonList.get(i).getPid()) == 0) {
					if (lessonList.get(i).getCid() == 1) {
						tx1.setText(lessonList.get(i).getTagName());
					} else if (lessonList.get(i).getCid() == 2) {
						tx2.setText(lessonList.get(i).getTagName());
					} else if (lessonList.get(i).getCid() == 3) {
						tx3.setText(lessonList.get(i).getTagName());
					}

				}
				if (Integer.valueOf(lessonList.get(i).getPid()) == 1) {				
					// The grid lists are cleared before the loop, so a repeated 12311 reply replaces
					// the tags.
					gridList1.add(lessonList.get(i).getTagName());
				}
				if (Integer.valueOf(lessonList.get(i).getPid()) == 2) {
					gridList2.add(lessonList.get(i).getTagName());
				}
				if (Integer.valueOf(lessonList.get(i).getPid()) == 3) {
					gridList3.add(lessonList.get(i).getTagName());
				}
			}	

			// Fresh adapters are set on each reply instead of notifying the old ones.
			adapter = new CourseGridViewAdapter(gridList1, getActivity());
			gv_it.setAdapter(adapter);
			adapter1 = new CourseGridViewAdapter(gridList2, getActivity());
			gv_job.setAdapter(adapter1);
			adapter2 = new CourseGridViewAdapter(gridList3, getActivity());
			gv_innovation.setAdapter(adapter2);
			
			break;
		case TagConfig.TAG_LESSON_COLIST:
			List<LessonModel> Colist = JsonUtil.getLessonColist(json);
			// A null parse leaves the previous count text in place.
			if (Colist != null) {
				collectnum.setText("你收藏了"+ Colist.size()+"个课程");
			}
			break;
		}
		
	}

	@Override
	protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; the view is returned for the base class to use.
		View view = inflater.inflate(R.layout.fragment_stu_course, null);
		return view;
	}

	@Override
	protected void setDate() {
	}

	@Override
	protected void init(View rootView) {

		tx1 = (TextView) rootView.findViewById(R.id.it);
		tx2 = (TextView) rootView.findViewById(R.id.job);
		tx3 = (TextView) rootView.findViewById(R.id.innovation);
		collectnum = (TextView) rootView.findViewById(R.id.collectnum);
		gv_it = (GridViewForScrollView) rootView.findViewById(R.id.stucourse_gv_it);
		gv_job = (GridViewForScrollView) rootView.findViewById(R.id.stucourse_gv_job);
		gv_innovation = (GridViewForScrollView) rootView.findViewById(R.id.stucourse_gv_innovation);
		stucourse_RRcollect = (RelativeLayout) rootView.findViewById(R.id.stucourse_RRcollect);
		stucourse_RRcollect.setOnClickListener(this);
		stucourse_rl_find = (RelativeLayout) rootView.findViewById(R.id.stucourse_rl_find);
		stucourse_rl_find.setOnClickListener(this);
		// The collect count is requested here, separately from the tag list asked for in
		// setOperation.
		FragmentDataRequest.getLessonColist(this);

	}

	@Override
	protected void setOperation() {

		FragmentDataRequest.getLessonTag(this);

	}


	@Override
	protected void noInternetView() {

	}

	@Override
	protected void InternetView() {

	}

}
