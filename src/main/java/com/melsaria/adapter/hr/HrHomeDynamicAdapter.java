/*
 * Renders a mixed HR home feed in which each HrHomeBean's type string picks one of three cards:
 * "1" a job posting, "2" a course entry and "4" a student profile. Fields come from the bean's
 * JSON info object or its own getters. Each card gets a click listener that opens a detail
 * activity with an id extra. getView works in two passes, first inflating the layout and filling a
 * ViewHolder for the bean's type, then binding that same holder. It inflates a fresh layout on
 * every call instead of reading convertView.
 */
package com.melsaria.adapter.hr;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.melsaria.R;
import com.melsaria.activity.ProfessionDetailsActivity;
import com.melsaria.activity.hr.BrowsePositionActivity;
import com.melsaria.activity.stu.CourseListActivity;
import com.melsaria.application.MyApplication;
import com.melsaria.bean.hr.HrHomeBean;
import com.melsaria.utils.BitmapCache;
import com.melsaria.utils.ListOfUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HrHomeDynamicAdapter extends BaseAdapter {

	private ArrayList<HrHomeBean> listData = new ArrayList<HrHomeBean>();
	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Uses the application request queue MyApplication.queues; only job-card logos go through it,
	 * via loadImage.
	 */
	private ImageLoader imageLoader = new ImageLoader(MyApplication.queues,new BitmapCache());

	/**
	 * Keeps the caller's list reference, so clearList empties the caller's list too.
	 */
	public HrHomeDynamicAdapter(Context context,ArrayList<HrHomeBean> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		listData = list;

	}
	public void clearList(){
		listData.clear();
	}
	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Maps "1" to 0, "2" to 1 and every other type string, including "4", to 2. This keeps the
	 * results inside the 0 to 2 range that getViewTypeCount promises.
	 */
	@Override
	public int getItemViewType(int position) {
		HrHomeBean map = listData.get(position);
		String position1 = map.getType().toString();
		if (position1.equals("1")) {
			return 0;
		} else if (position1.equals("2")) {
			return 1;
		} else {
			return 2;
		}
	}

	/**
	 * Must stay one more than the largest value getItemViewType returns, which is 2.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HrHomeBean bean = listData.get(position);
		try {
			JSONObject jsonInfo = bean.getInfo();
			// At most one holder is created per call because the type checks below compare one
			// string against distinct values; the other two holders stay null and are never read.
			ViewHolder2 holder2 = null;
			ViewHolder3 holder3 = null;
			ViewHolder4 holder4 = null;
			// Each card's views are looked up right after inflation. The binding blocks further
			// down read only the holder created here for the same type.
			if ("2".equals(bean.getType())) {
				convertView = inflater.inflate(
						R.layout.fragment_stu_dynamic_itemclass, null);
				holder2 = new ViewHolder2();
				holder2.dynamiclass_background = (ImageView) convertView
						.findViewById(R.id.studynamic_backgroud);
				holder2.dynamiclass_header = (ImageView) convertView
						.findViewById(R.id.studynamic_header);
				holder2.dynamiclass_type = (TextView) convertView
						.findViewById(R.id.studynamic_class);
				holder2.dynamiclass_name = (TextView) convertView
						.findViewById(R.id.studynamic_classname);
				holder2.dynamiclass_stu = (TextView) convertView
						.findViewById(R.id.studynamic_name);
				holder2.dynamiclass_time = (TextView) convertView
						.findViewById(R.id.studynamic_time);
				holder2.dynamiclass_good = (TextView) convertView
						.findViewById(R.id.studynamic_textgood);
				holder2.dynamiclass_msg = (TextView) convertView
						.findViewById(R.id.studynamic_message);
				holder2.dynamic_class = (RelativeLayout) convertView
						.findViewById(R.id.sutdynamic_itemclass1);
			} if ("1".equals(bean.getType())) {
				// Besides its text fields, the job card collects the verified badge, the bottom
				// action bar and the position label, all of which are set during binding.
				holder3 = new ViewHolder3();
				convertView = inflater.inflate(
						R.layout.fragment_stu_dynamic_itemhot, null);
				holder3.dynamic_icon = (ImageView) convertView
						.findViewById(R.id.studynamic_itemimage);
				holder3.dynamic_name = (TextView) convertView
						.findViewById(R.id.studynamic_company);
				holder3.dynamic_type = (TextView) convertView
						.findViewById(R.id.studynamic_school);
				holder3.dynamic_money = (TextView) convertView
						.findViewById(R.id.studynamic_money);
				holder3.dynamic_address = (TextView) convertView
						.findViewById(R.id.studynamic_address);
				holder3.dynamic_time = (TextView) convertView
						.findViewById(R.id.studynamic_time);
				holder3.dynamic_people = (TextView) convertView
						.findViewById(R.id.studynamic_hotbottom2);
				holder3.dynamic_action = (TextView) convertView
						.findViewById(R.id.studynamic_action);
				holder3.dynamic_job = (RelativeLayout) convertView
						.findViewById(R.id.studynamic_rrhot);
				holder3.stuhomeV =(ImageView) convertView.findViewById(R.id.stuhomeV);
				holder3.ll_dynamic_bottom = (LinearLayout) convertView.findViewById(R.id.ll_dynamic_bottom);
				holder3.studynamic_position =(TextView) convertView.findViewById(R.id.studynamic_position);
			} if ("4".equals(bean.getType())) {
				convertView = inflater.inflate(
						R.layout.fragment_stu_dynamic_itemstu, null);
				holder4 = new ViewHolder4();
				holder4.dynamicstu_head = (ImageView) convertView
						.findViewById(R.id.studynamic_itemimge);
				holder4.dynamicstu_name = (TextView) convertView
						.findViewById(R.id.studynamic_stuname);
				holder4.dynamicstu_type = (TextView) convertView
						.findViewById(R.id.studynamic_stutype);
				holder4.dynamicstu_school = (TextView) convertView
						.findViewById(R.id.studynamic_school);
				holder4.dynamicstu_major = (TextView) convertView
						.findViewById(R.id.studynamic_tvmajor);
				holder4.dynamicstu_grade = (TextView) convertView
						.findViewById(R.id.studynamic_tvyear);
				holder4.dynamicstu_time = (TextView) convertView
						.findViewById(R.id.studynamic_time);
				holder4.dynamic_stu = (RelativeLayout) convertView.findViewById(R.id.sutdynamic_itemstu);
			} if ("2".equals(bean.getType())) {
				// Only an empty first_image changes the background, to station_class. In the same
				// way, a face value of "0" selects station_header for the author avatar.
				String background = bean.getInfo().getString("first_image");
				if (background.equals("")) {
					holder2.dynamiclass_background.setBackgroundResource(R.drawable.station_class);
				}
				String head = bean.getInfo().getString("face");
				if (head.equals("0")) {
					holder2.dynamiclass_header.setImageResource(R.drawable.station_header);
				}
				String type = jsonInfo.getString("tag");
				holder2.dynamiclass_type.setText(type);
				String name = jsonInfo.getString("title");
				holder2.dynamiclass_name.setText(name);
				String stu = jsonInfo.getString("user_name");
				holder2.dynamiclass_stu.setText(stu);
				// The add time comes from the bean, not from the info object, and is shown as
				// received.
				String time = bean.getAdd_time();
				holder2.dynamiclass_time.setText(time);
				String good = jsonInfo.getString("good_num");
				holder2.dynamiclass_good.setText(good);
				String msg = jsonInfo.getString("cmt_num");
				holder2.dynamiclass_msg.setText(msg);
				//点击进入课程列表
				holder2.dynamic_class.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent_new = new Intent(context,CourseListActivity.class);
						// On tap, the bean id is converted with Integer.valueOf and sent as the
						// class_id extra to CourseListActivity.
						intent_new.putExtra("class_id", Integer.valueOf(bean.getId()));
						context.startActivity(intent_new);
					}
				});
				
			}
			if ("1".equals(bean.getType())) {
				// An empty logo shows station_company directly. Anything else is requested through
				// loadImage, which uses that same image as its placeholder and error image.
				String icon = jsonInfo.getString("logo");
				if (icon.equals("")) {
					holder3.dynamic_icon
							.setImageResource(R.drawable.station_company);
				} else {
					loadImage(icon, holder3.dynamic_icon);
				}
				String name = jsonInfo.getString("enterprise");
				holder3.dynamic_name.setText(name);
				String type = jsonInfo.getString("tag_id");
				// tag_id arrives as a string, is parsed to an int and mapped to a label name. A
				// non-numeric value throws NumberFormatException, which the JSONException handler
				// does not catch.
				holder3.dynamic_type.setText(ListOfUtils.getLabelNameById(context, Integer.valueOf(type)));
				String money = jsonInfo.getString("salary_id");
				String job_name = jsonInfo.getString("job_name");
				holder3.studynamic_position.setText(job_name);
				// The money line repeats the job name before the salary text, separated by a tab
				// character. Job "Clerk" with salary text "S" shows Clerk, a tab, then S.
				holder3.dynamic_money.setText(job_name+"\t"+ListOfUtils.getSalaryNameById(context, Integer.valueOf(money)));
				String address = jsonInfo.getString("address");
				holder3.dynamic_address.setText(address);
				String time=bean.getAdd_time();
				holder3.dynamic_time.setText(time);
				String people =bean.getNumber();
				holder3.dynamic_people.setText(people);
				String action = bean.getStyle();
				// The bean's style id is looked up as action text. An empty result hides the
				// bottom bar with INVISIBLE, which keeps its space in the layout; otherwise the
				// text is set and the bar is shown.
				String actionString=ListOfUtils.getActionById(context, Integer.valueOf(action));
				if(actionString.equals("")){
					holder3.ll_dynamic_bottom.setVisibility(View.INVISIBLE);
				}else{
					holder3.dynamic_action.setText(actionString);
					holder3.ll_dynamic_bottom.setVisibility(View.VISIBLE);
				}
				// Copied into a final local so the listener can read it. It is parsed to an int
				// only on tap and sent as rpid to ProfessionDetailsActivity.
				final String rpid = jsonInfo.getString("id");
				holder3.dynamic_job.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent_job = new Intent(context,ProfessionDetailsActivity. class);
						intent_job.putExtra("rpid", Integer.parseInt(rpid));
						context.startActivity(intent_job);
					}
				});
				// The verified badge shows for any isproof other than empty or "0": "1" shows it,
				// while "0" and "" hide it.
				if (!"".equals(jsonInfo.getString("isproof")) && !"0".equals(jsonInfo.getString("isproof"))) {
					holder3.stuhomeV.setVisibility(View.VISIBLE);
				}else{
					holder3.stuhomeV.setVisibility(View.GONE);
				}
				
			} 
			if ("4".equals(bean.getType())) {
				String icon = jsonInfo.getString("face");
				if (icon.equals("0")) {
					holder4.dynamicstu_head
							.setImageResource(R.drawable.station_header);
				}
				String name = jsonInfo.getString("real_name");
				holder4.dynamicstu_name.setText(name);
				// rank_id is shown as its raw string, unlike the job card's ids, which go through
				// ListOfUtils.
				String type = jsonInfo.getString("rank_id");
				holder4.dynamicstu_type.setText(type);
				String school = jsonInfo.getString("school");
				holder4.dynamicstu_school.setText(school);

				String major = jsonInfo.getString("professional");
				String grade = jsonInfo.getString("entrance_time");
				// Major and entrance year share one line, so "Math" and "X" become "Math | X级".
				holder4.dynamicstu_major.setText(major+" | "+grade+"级");
				
				String time = bean.getAdd_time();
				holder4.dynamicstu_time.setText(time);
				// The student id is sent to BrowsePositionActivity as a string extra named preview
				// and is not parsed to an int.
				final String id = jsonInfo.getString("id");
				holder4.dynamic_stu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent_new = new Intent(context,BrowsePositionActivity.class);
						intent_new.putExtra("preview", id);
						context.startActivity(intent_new);
					}
				});
			}
	       
		} catch (JSONException e) {
			// A missing JSON key stops binding at that field. Views already set keep their values,
			// and the row is still returned.
			e.printStackTrace();
		}
		// Types other than "1", "2" and "4" inflate nothing, so the incoming convertView is
		// returned, or an empty View when there is none, because getView must not return null.
		return convertView != null ? convertView : new View(context);
	}

	/**
	 * Requests the image through the shared loader with station_company as both the loading and
	 * the error image. Exceptions thrown while starting the request are printed and logged.
	 */
	private void loadImage(String image, ImageView imageview) {
		String icon = image;
		try {
			ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(imageview,
					R.drawable.station_company,
					R.drawable.station_company);
			imageLoader.get(icon, imageListener);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("icon", "图片加载失败");
		}
	}

	/**
	 * Holders exist only for the duration of one getView call; none is stored as a view tag.
	 */
	private static class ViewHolder2 {
		private ImageView dynamiclass_background, dynamiclass_header;
		private TextView dynamiclass_type, dynamiclass_name,dynamiclass_stu,
				dynamiclass_time, dynamiclass_good, dynamiclass_msg;
		private RelativeLayout dynamic_class;
	}

	private static class ViewHolder3 {
		private ImageView dynamic_icon,stuhomeV;
		private TextView dynamic_name, dynamic_type, dynamic_money,
				dynamic_address, dynamic_time, dynamic_people,dynamic_action,studynamic_position;
		private RelativeLayout dynamic_job;
		private LinearLayout ll_dynamic_bottom;
	}

	class ViewHolder4 {
		private ImageView dynamicstu_head;
		private TextView dynamicstu_name, dynamicstu_type, dynamicstu_school,
				dynamicstu_major, dynamicstu_grade, dynamicstu_time;
		private RelativeLayout dynamic_stu ;
	}
}
