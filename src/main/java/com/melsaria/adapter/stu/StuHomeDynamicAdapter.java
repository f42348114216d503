/*
 * Shows a mixed home feed of StuHomeListBean items as list rows, choosing a row layout from each
 * item's type string. getItemViewType and getViewTypeCount tell the list how many row kinds there
 * are. getView first inflates the layout for the item's type and gathers its child views into a
 * holder. It then fills those views from the item's info JSONObject and the bean's own getters.
 * Rows of types "1", "2" and "4" also get a click listener that starts a detail activity with an
 * id taken from the item. Remote images load through a Volley ImageLoader built on
 * MyApplication.queues.
 */
package com.melsaria.adapter.stu;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.melsaria.R;
import com.melsaria.activity.ProfessionDetailsActivity;
import com.melsaria.activity.hr.BrowsePositionActivity;
import com.melsaria.activity.stu.CourseListActivity;
import com.melsaria.application.MyApplication;
import com.melsaria.bean.stu.StuHomeBean;
import com.melsaria.utils.BitmapCache;
import com.melsaria.utils.ListOfUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StuHomeDynamicAdapter extends BaseAdapter{

	/**
	 * The empty list set here is replaced by the constructor. From then on the adapter holds the
	 * caller's own list object, so changes to one are seen by the other.
	 */
	private ArrayList<StuHomeBean.StuHomeListBean> listData = new ArrayList<StuHomeBean.StuHomeListBean>(); 
	private Context context = null; 
	private LayoutInflater inflater = null;
	/**
	 * Remote images are requested on the shared MyApplication.queues request queue, with a
	 * BitmapCache created for this adapter.
	 */
	private ImageLoader imageLoader = new ImageLoader(MyApplication.queues, new BitmapCache());
	
	public StuHomeDynamicAdapter(Context context,
			ArrayList<StuHomeBean.StuHomeListBean> listData) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listData = listData;
	}
	
	/**
	 * Empties the shared list but does not call notifyDataSetChanged, so the caller must do that
	 * before the list lays out again.
	 */
	public void clearList() {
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
	 * Maps type strings to view-type slots: "1" to 0, "2" to 1, "3" to 2, and every other value,
	 * including "4" and "5", to 3. All returned values stay below getViewTypeCount's 4, which the
	 * list requires.
	 */
	@Override
	public int getItemViewType(int position) {
		StuHomeBean.StuHomeListBean item = listData.get(position);
		String type = item.getType().toString();
		return type.equals("1") ? 0 : (type.equals("2") ? 1
				: (type.equals("3") ? 2 : 3));
	}
	
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/**
	 * A new row view is inflated on every call for types "1", "2", "4" and "5", so convertView is
	 * never reused for those. For any other type nothing is inflated and convertView is returned
	 * as passed, or an empty View when it is null.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only the holder matching the item's type is created. The other three stay null, so the
		// binding block below must check the same type string before touching a holder.
		ViewHolder2 viewhoder2 = null;
		ViewHolder3 viewhoder3 = null;
		ViewHolder4 viewhoder4 = null;
		ViewHolder5 viewhoder5 = null;
		final StuHomeBean.StuHomeListBean home_bean=listData.get(position);
		// Any getString on a missing key throws JSONException. The rest of the binding is then
		// skipped, and the partly filled row is still returned at the end.
		try {
			JSONObject info = home_bean.getInfo();
			// Each layout is inflated with a null root, so the root element's layout_ attributes
			// from the item XML are not applied to the row.
			if("2".equals(home_bean.getType())){//求职课堂
				convertView = inflater.inflate(R.layout.fragment_stu_dynamic_itemclass, null);
				viewhoder2 = new ViewHolder2();
				viewhoder2.dynamiclass_background = (ImageView) convertView.findViewById(R.id.studynamic_backgroud);
				viewhoder2.dynamiclass_header=(ImageView) convertView.findViewById(R.id.studynamic_header);//图标
				viewhoder2.dynamiclass_type = (TextView) convertView.findViewById(R.id.studynamic_class);//类别
				viewhoder2.dynamiclass_name = (TextView) convertView.findViewById(R.id.studynamic_classname);//课堂名称
				viewhoder2.dynamiclass_stu  = (TextView) convertView.findViewById(R.id.studynamic_name);//名称
				viewhoder2.dynamiclass_time  = (TextView) convertView.findViewById(R.id.studynamic_time);//发布时间
				viewhoder2.dynamiclass_good  = (TextView) convertView.findViewById(R.id.studynamic_textgood);//点赞数量
				viewhoder2.dynamiclass_msg  = (TextView) convertView.findViewById(R.id.studynamic_message);//留言数量
				viewhoder2.dynamic_class = (RelativeLayout) convertView.findViewById(R.id.sutdynamic_itemclass1);//点击事件
			}
			if("1".equals(home_bean.getType())){//正在招聘
				viewhoder3 = new ViewHolder3();
				convertView = inflater.inflate(R.layout.fragment_stu_dynamic_itemhot, null);
				viewhoder3.dynamic_icon = (ImageView) convertView.findViewById(R.id.studynamic_itemimage);//职位图标
				viewhoder3.dynamic_name = (TextView) convertView.findViewById(R.id.studynamic_company);//公司名称
				viewhoder3.dynamic_type = (TextView) convertView.findViewById(R.id.studynamic_school);//公司类型
				viewhoder3.dynamic_position = (TextView) convertView.findViewById(R.id.studynamic_position);//职位名称
				viewhoder3.dynamic_money = (TextView) convertView.findViewById(R.id.studynamic_money);//薪资
				viewhoder3.dynamic_address= (TextView) convertView.findViewById(R.id.studynamic_address);//地址
				viewhoder3.dynamic_time= (TextView) convertView.findViewById(R.id.studynamic_time);//时间
				viewhoder3.dynamic_people= (TextView) convertView.findViewById(R.id.studynamic_hotbottom2);//人数
				viewhoder3.dynamic_action = (TextView) convertView.findViewById(R.id.studynamic_action);//行为
				viewhoder3.dynamic_job= (RelativeLayout) convertView.findViewById(R.id.studynamic_rrhot);//click
				viewhoder3.stuhomeV = (ImageView) convertView.findViewById(R.id.stuhomeV);//认证
				viewhoder3.ll_dynamic_bottom = (LinearLayout) convertView.findViewById(R.id.ll_dynamic_bottom);//action
			}
			if("4".equals(home_bean.getType())){//同学动态
				convertView = inflater.inflate(R.layout.fragment_stu_dynamic_itemstu, null);
				viewhoder4 = new ViewHolder4();
				viewhoder4.dynamicstu_head  = (ImageView) convertView.findViewById(R.id.studynamic_itemimge);//头像
				viewhoder4.dynamicstu_name = (TextView) convertView.findViewById(R.id.studynamic_stuname);//姓名
				viewhoder4.dynamicstu_type = (TextView) convertView.findViewById(R.id.studynamic_stutype);
				viewhoder4.dynamicstu_school = (TextView) convertView.findViewById(R.id.studynamic_school);//学校
				viewhoder4.dynamicstu_major = (TextView) convertView.findViewById(R.id.studynamic_tvmajor);//专业 + 年级
				viewhoder4.dynamicstu_grade = (TextView) convertView.findViewById(R.id.studynamic_tvyear);
				viewhoder4.dynamicstu_time = (TextView) convertView.findViewById(R.id.studynamic_time);//时间
				viewhoder4.dynamic_stu = (RelativeLayout) convertView.findViewById(R.id.sutdynamic_itemstu);//点击事件
			}
			
			if("5".equals(home_bean.getType())){//同学招聘
				convertView = inflater.inflate(R.layout.fragment_stu_dynamic_itemrecruitment, null);
				viewhoder5 = new ViewHolder5();
				viewhoder5.studynamic_itemimage = (ImageView) convertView.findViewById(R.id.studynamic_itemimage);//头像
				viewhoder5.dynamic_ugood = (ImageView) convertView.findViewById(R.id.dynamic_ugood);//赞图片
				viewhoder5.dynamic_img_comment = (ImageView) convertView.findViewById(R.id.dynamic_img_comment);//评论图片
				viewhoder5.stu_recruitment_title = (TextView) convertView.findViewById(R.id.stu_recruitment_title);//标题
				viewhoder5.stu_recruitment_content = (TextView) convertView.findViewById(R.id.stu_recruitment_content);//内容
				viewhoder5.tv_time = (TextView) convertView.findViewById(R.id.tv_time);//时间
				viewhoder5.courselist_collect_praise = (TextView) convertView.findViewById(R.id.courselist_collect_praise);//赞内容
				viewhoder5.dynamic_tv_comment = (TextView) convertView.findViewById(R.id.dynamic_tv_comment);//评论
				viewhoder5.gridView_iv_visitor = (GridView) convertView.findViewById(R.id.gridView_iv_visitor);//gridview
				viewhoder5.dynamic_lv_comment = (ListView) convertView.findViewById(R.id.dynamic_lv_comment);//评论内容
			}
			// Binding runs as a second pass over the same type checks, after the matching holder
			// was filled above.
			if("2".equals(home_bean.getType())){//求职课堂
				String background = home_bean.getInfo().getString("first_image");
				// Only an empty first_image gets the bundled class background. Any other value
				// leaves the background as inflated.
				if(background.equals("")){
					viewhoder2.dynamiclass_background.setBackgroundResource(R.drawable.station_class);//图标
				}

				// A face value of "0" selects the bundled header image. Other values leave the
				// inflated image unchanged.
				String head = home_bean.getInfo().getString("face");
				if(head.equals("0")){
					viewhoder2.dynamiclass_header.setImageResource(R.drawable.station_header);//头像
				}

				String type = info.getString("tag");
				viewhoder2.dynamiclass_type.setText(type);//类型

				String name =info.getString("title");
				viewhoder2.dynamiclass_name.setText(name);//课堂名称

				String stu = info.getString("user_name");
				viewhoder2.dynamiclass_stu.setText(stu);//姓名

				// The time comes from the list bean itself, not from the info object.
				String time = home_bean.getAdd_time();
				viewhoder2.dynamiclass_time.setText(time);//时间

				String good =info.getString("good_num");
				viewhoder2.dynamiclass_good.setText(good);//点赞

				String msg =info.getString("cmt_num");
				viewhoder2.dynamiclass_msg.setText(msg);//留言

				// The listener captures the final home_bean. It passes the list item's own id, not
				// an id from info, as the Integer extra class_id for CourseListActivity.
				viewhoder2.dynamic_class.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent_new = new Intent(context,CourseListActivity.class);
						intent_new.putExtra("class_id", Integer.valueOf(home_bean.getId()));
						context.startActivity(intent_new);
					}
				});
			}
			if("1".equals(home_bean.getType())){//正在招聘

				// An empty logo shows the bundled company icon. Any other value is requested
				// through loadImage, which shows that same icon while loading and on error.
				String icon =info.getString("logo");
				if(icon.equals("")){
					viewhoder3.dynamic_icon.setImageResource(R.drawable.station_company);//icon
				}else{
					loadImage(icon, viewhoder3.dynamic_icon);
				}

				// The id is read now but only parsed to an Integer when the row is clicked, so a
				// non-numeric id fails at click time, not while binding.
				final String proid =info.getString("id");
				String name =info.getString("enterprise");
				viewhoder3.dynamic_name.setText(name);//firm_connent

				// tag_id must be a decimal integer string, since it is parsed more than once here.
				// A value of "0" hides the label with GONE, yet its text is still set below. Rows
				// are never reused, so the hidden state cannot carry over to another item.
				String type =info.getString("tag_id");
				if( Integer.valueOf(type)==0 || Integer.valueOf(type) == null ){
					viewhoder3.dynamic_type.setVisibility(View.GONE);
				}
				viewhoder3.dynamic_type.setText(ListOfUtils.getLabelNameById(context, Integer.valueOf(type)));

				// salary_id is parsed to an int and turned into display text by
				// ListOfUtils.getSalaryNameById.
				String money =info.getString("salary_id");
				viewhoder3.dynamic_money.setText(ListOfUtils.getSalaryNameById(context, Integer.valueOf(money)));

				String job_name =info.getString("job_name");
				viewhoder3.dynamic_position.setText(job_name);//职位

				String address =info.getString("address");
				viewhoder3.dynamic_address.setText(address);//地址

				String time = home_bean.getAdd_time();
				viewhoder3.dynamic_time.setText(time);//时间

				String people = home_bean.getNumber();
				viewhoder3.dynamic_people.setText(people);//人数

				// The bean's style is parsed to an int and mapped to an action label. An empty
				// label makes the bottom bar INVISIBLE, which keeps its space in the row rather
				// than collapsing it as GONE would.
				String action = home_bean.getStyle();
				String actionString = ListOfUtils.getActionById(context,Integer.valueOf(action));
				if(actionString.equals("")){
					viewhoder3.ll_dynamic_bottom.setVisibility(View.INVISIBLE);
				}else{
					viewhoder3.dynamic_action.setText(actionString);
					viewhoder3.ll_dynamic_bottom.setVisibility(View.VISIBLE);
				}
				// The verified badge shows for any isproof value other than "" or "0". For
				// example, "1" shows it and "0" hides it.
				if (!"".equals(info.getString("isproof")) && 
						!"0".equals(info.getString("isproof"))) {
					viewhoder3.stuhomeV.setVisibility(View.VISIBLE);//认证
				} else {
					viewhoder3.stuhomeV.setVisibility(View.GONE);
				}
				// Clicking starts ProfessionDetailsActivity with the info id as the Integer extra
				// rpid.
				viewhoder3.dynamic_job.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent_job = new Intent(context,ProfessionDetailsActivity.class);
						intent_job.putExtra("rpid",Integer.valueOf(proid));
						context.startActivity(intent_job);
					}
				});
			}

			if("4".equals(home_bean.getType())){//同学动态
				// A face value of "0" gives the bundled header image. Any other value is treated
				// as an image URL and loaded through loadImage.
				String icon =info.getString("face");
				if(icon.equals("0")){
					viewhoder4.dynamicstu_head.setImageResource(R.drawable.station_header);//头像
				}else{
					loadImage(icon, viewhoder4.dynamicstu_head);
				}

				String name =info.getString("real_name");
				viewhoder4.dynamicstu_name.setText(name);//名称

				// rank_id is shown as its raw text, not mapped through ListOfUtils like the
				// recruitment row's ids.
				String type =info.getString("rank_id");
				viewhoder4.dynamicstu_type.setText(type);//类型

				String school =info.getString("school");
				viewhoder4.dynamicstu_school.setText(school);//学生高校

				// Builds "major | grade级". For example, professional "Physics" and entrance_time
				// "3" give "Physics | 3级".
				String major =info.getString("professional");
				String grade =info.getString("entrance_time");
				viewhoder4.dynamicstu_major.setText(major+" | "+grade+"级");//专业，年级

				String time = home_bean.getAdd_time();
				viewhoder4.dynamicstu_time.setText(time);//时间

				//点击事件
				final String id =info.getString("id");
				// Unlike the other two click handlers, this passes the info id unparsed, as the
				// String extra preview for BrowsePositionActivity.
				viewhoder4.dynamic_stu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent_new = new Intent(context,BrowsePositionActivity.class);
						intent_new.putExtra("preview",id);
						context.startActivity(intent_new);
					}
				});
			}
			if("5".equals(home_bean.getType())){//同学招聘
				
			}
		}  catch (JSONException e) {
			e.printStackTrace();
		} 
	
		return convertView != null ? convertView : new View(context);
	}
		
	/**
	 * Volley's getImageListener sets station_company as both the placeholder and the error image.
	 * get then answers from the cache or queues a request on MyApplication.queues. Anything thrown
	 * while starting the request is only logged, and the view keeps whatever it showed before.
	 */
	private void loadImage(String icon,ImageView imageview){
		try {
			ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(imageview, R.drawable.station_company, R.drawable.station_company);
			imageLoader.get(icon, imageListener);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("icon", "图片加载失败");
		}
	}
	/**
	 * These holders live only for one getView call and are never stored with setTag. Their fields
	 * just group the views found for one freshly inflated row.
	 */
	private static class ViewHolder2{//求职课堂
		private ImageView dynamiclass_background;
		private ImageView dynamiclass_header;
		private TextView dynamiclass_type;
		private TextView dynamiclass_name;
		private TextView dynamiclass_stu;
		private TextView dynamiclass_time;
		private TextView dynamiclass_good;
		private TextView dynamiclass_msg;
		private RelativeLayout 	dynamic_class;
	}
	
	private static class ViewHolder3{//正在招聘
		private ImageView dynamic_icon;
		private TextView dynamic_name;
		private TextView dynamic_type;
		private TextView dynamic_position;
		private TextView dynamic_money;
		private TextView dynamic_address;
		private TextView dynamic_time;
		private TextView dynamic_people;
		private TextView dynamic_action;
		private LinearLayout ll_dynamic_bottom;
		private RelativeLayout dynamic_job;
		private ImageView stuhomeV;
	}
	
	class ViewHolder4{//同学动态
		private ImageView  dynamicstu_head;
		private TextView dynamicstu_name;
		private TextView dynamicstu_type;
		private TextView dynamicstu_school;
		private TextView dynamicstu_major;
		private TextView dynamicstu_grade;
		private TextView dynamicstu_time;
		private RelativeLayout dynamic_stu;
	}
	
	class ViewHolder5{//同学招聘
		private ImageView studynamic_itemimage;
		private ImageView dynamic_ugood;
		private ImageView dynamic_img_comment;
		private TextView stu_recruitment_title;
		private TextView stu_recruitment_content;
		private TextView tv_time;
		private TextView courselist_collect_praise;
		private TextView dynamic_tv_comment;
		private GridView gridView_iv_visitor;
		private ListView dynamic_lv_comment;
	}
	
}
