/*
 * Lets a student view, edit, delete and add honour entries, each an award text with a year-month,
 * stored on the server. setOperation requests the list, and handleMsg routes the server replies by
 * message tag: it fills the swipe list, or appends an input footer through addView when the list
 * is empty. Adding takes two requests in a fixed order: the time is uploaded first, and the
 * TAG_STUDENT_HONORTIME reply then sends the award text held in honour. The TAG_STUDENT_HONORNAME
 * reply either opens another footer or closes the screen, depending on b. Tapping a row opens
 * HonorUpdateActivity with request code 110, and its result rewrites that row in place.
 */
package com.melsaria.activity.stu;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.adapter.stu.ModifyHonorAdapter;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ModifyHonorBean;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.listener.OnItemTimeClickListener;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.swipemenulistview.SwipeMenu;
import com.melsaria.swipemenulistview.SwipeMenuCreator;
import com.melsaria.swipemenulistview.SwipeMenuItem;
import com.melsaria.swipemenulistview.SwipeMenuListView;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.SharedPreferencesUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ModifyHonorActivity extends BaseActivity implements View.OnClickListener, OnItemTimeClickListener {

	private SwipeMenuListView mModifyHonorListView;
	
	private ModifyHonorAdapter mModifyAdapter;
	
	TextView tv_time, item_tv_time, tv_title;// 时间，标题
	EditText ed_honour, editem_honour;// 奖项item
	LinearLayout ll_add;// 添加按钮所属的布局
	LinearLayout ll_delete;
	RelativeLayout rl_time, item_rl_time, rl_back;// 时间，返回按钮
	String addtime, honour;// 时间和item内容
	Button btn_add;// 添加
	LinearLayout layout;
	LayoutInflater inflater;
	LinearLayout honoritem_delete;
	
	private String honor,time;// 获奖信息

	/**
	 * Starts true; the back button sets it false after starting an upload, so a successful name
	 * upload closes the screen instead of opening another footer.
	 */
	private boolean b=true;// 判断是添加还是返回
	/**
	 * Stays true until addView appends the input footer; while it is false, the add and back
	 * buttons treat the footer's fields as a pending entry to upload.
	 */
	private boolean isAddView=true;// 判断是否添加信息
	
	private int lid;
	
	int n = 0;

	/**
	 * handleMsg replaces this reference with the parsed server list; the click listeners read the
	 * field itself, so they always index the current list.
	 */
	private ArrayList<ModifyHonorBean> mArrayList=new ArrayList<ModifyHonorBean>();//获取获奖信息列表

	/**
	 * Created during construction, so it posts to the looper of the thread that builds the
	 * activity.
	 */
	private Handler Mhandler = new Handler();
	
	private ArrayList<View> views = new ArrayList<View>();

	@Override
	protected void setView() {
		setContentView(R.layout.activity_modify_honor);
	}

	@Override
	protected void setDate() {
	}

	@Override
	protected void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.modify_tv_honor));
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		ll_add = (LinearLayout) findViewById(R.id.modifyhonor_ll_add);
		btn_add = (Button) findViewById(R.id.modifyhonor_btn_add);
		btn_add.setVisibility(View.VISIBLE);
		mModifyHonorListView=(SwipeMenuListView) findViewById(R.id.modify_honor_list_view);
		mModifyAdapter=new ModifyHonorAdapter(this,this,mArrayList);
		mModifyHonorListView.setAdapter(mModifyAdapter);
	}

	@Override
	protected void setOperation() {
		rl_back.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		
		ProfileInfoModel pim = new ProfileInfoModel();
		// Integer.parseInt throws NumberFormatException if the stored id is not numeric.
		pim.setUserId(Integer.parseInt(SharedPreferencesUtil.getId(ModifyHonorActivity.this)));
		// The reply comes back through handleMsg under TAG_STUDENT_HONORINFO.
		ActivityDataRequest.getStuHonorInfo(ModifyHonorActivity.this,pim);
		
		// Each row gets one swipe action, 110 dp wide, so the index argument in onMenuItemClick is
		// not needed and is ignored.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(110));
				// set a icon
				deleteItem.setIcon(R.drawable.ic_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		mModifyHonorListView.setMenuCreator(creator);
		
		// step 2. listener item click event
		mModifyHonorListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// The delete request is sent before the row is removed locally, and the
						// list does not wait for the TAG_STUDENT_DELHONOR reply.
						ActivityDataRequest.delStuHonorInfo(ModifyHonorActivity.this,mArrayList.get(position));
						mArrayList.remove(position);
						mModifyAdapter.notifyDataSetChanged();
					}
				});
		
		
		// listener item click event
		mModifyHonorListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions at or past the list size belong to the footer added by
						// addView; for example, with 3 rows the footer is position 3 and is
						// ignored.
						if (position >= mArrayList.size()) {
							return;
						}
						Intent intent=new Intent(ModifyHonorActivity.this,HonorUpdateActivity.class);
						intent.putExtra("time",mArrayList.get(position).getH_time());
						intent.putExtra("id",mArrayList.get(position).getId());
						intent.putExtra("honor",mArrayList.get(position).getHonor());
						// The row index travels as "lid" and must come back in the result so
						// onActivityResult knows which row to update.
						intent.putExtra("lid",position);
						startActivityForResult(intent, 110);
					}
				});
		
		
	}
	
	/**
	 * 删除一个应用程序
	 * 
	 * @param item
	 */
	private void delete(ApplicationInfo item) {
		try {
			Intent intent = new Intent(Intent.ACTION_DELETE);
			intent.setData(Uri.fromParts("package", item.packageName, null));
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modifyhonor_rl_time:// 点击显示时间选择
			onCreateDialog(1).show();
			break;
		case R.id.rl_back:
			if(isAddView){
				MelsaRiaApp.finishTop();
			}else {
				// When both footer fields are filled, back uploads the pending entry instead of
				// leaving; the screen closes later, when the name reply arrives.
				if(!"".equals(item_tv_time.getText().toString())&&!"".equals(ed_honour.getText().toString().trim())){
					addtime = item_tv_time.getText().toString();
					honour = ed_honour.getText().toString().trim();
					// The picked label is parsed and then reformatted for the server: for example,
					// "2019年3月" parses to the first day of that month and is sent as "2019-03".
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
					SimpleDateFormat s = new SimpleDateFormat("yyyy年MM月");
					try {
						Date date = s.parse(addtime);
						// The current month passes because its first day is already past; a future
						// month only shows a toast, and nothing is uploaded.
						if (new Date().getTime() > date.getTime()) {
							ProfileInfoModel pim = new ProfileInfoModel();
							pim.setCont(simpleDateFormat.format(date));
							ActivityDataRequest.upStuHonorTime(this, pim);
						} else {
							Toast.makeText(this, "请填写正确的时间", Toast.LENGTH_SHORT).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// This makes the later TAG_STUDENT_HONORNAME success close the screen.
					b=false;
				}else {
					MelsaRiaApp.finishTop();
				}
			}
			break;
		case R.id.modifyhonor_btn_add:
			// The first press appends the input footer; later presses check that a time and then
			// an award are present before uploading them.
			if(isAddView){
				addView();
			}else {
				if(item_tv_time!=null&&!"".equals(item_tv_time.getText().toString())){
					if(ed_honour!=null&&!"".equals(ed_honour.getText().toString().trim())){
						addtime = item_tv_time.getText().toString();
						honour = ed_honour.getText().toString().trim();
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
						SimpleDateFormat s = new SimpleDateFormat("yyyy年MM月");
						try {
							Date date = s.parse(addtime);
							if (new Date().getTime() > date.getTime()) {
								ProfileInfoModel pim = new ProfileInfoModel();
								pim.setCont(simpleDateFormat.format(date));
								ActivityDataRequest.upStuHonorTime(this, pim);
							} else {
								Toast.makeText(this, "请填写正确的时间", Toast.LENGTH_SHORT).show();
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}else{
						Toast.makeText(this, "请填写奖项", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(this, "请选择时间",Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 点击响应项获取新的荣誉奖项
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Matches the request code used by the row click listener.
			case 110:// 点击的时候
				honor =intent.getStringExtra("honor");
				time = intent.getStringExtra("time");
				// Defaults to row 0 if the extra is missing.
				lid=intent.getIntExtra("lid", 0);
				// The row is updated unless both extras are empty strings; a null extra does not
				// equal "" and so counts as non-empty.
				if(!"".equals(honor)||!"".equals(time)){
					Mhandler.post(new Runnable() {
						
						@Override
						public void run() {
							mArrayList.get(lid).setHonor(honor);
							mArrayList.get(lid).setH_time(time);
							mModifyAdapter.notifyDataSetChanged();
						}
					});
				}
				break;
			}
		}
	}
	
	/** 添加view **/
	protected void addView() {
		// Each call inflates a new footer and rebinds ed_honour and item_tv_time to it, so only
		// the newest footer's fields are read by the buttons.
		isAddView=false;
		
		View view=LayoutInflater.from(this).inflate(R.layout.item_modify_honor_add, null);
		ed_honour=(EditText) view.findViewById(R.id.modifyhonor_ed_awards_new);
		item_tv_time=(TextView) view.findViewById(R.id.modifyhonor_tv_time_new);
		item_rl_time=(RelativeLayout) view.findViewById(R.id.modifyhonor_rl_time_new);
		item_rl_time.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onCreateDialog(2).show();
			}
		});
		
		mModifyHonorListView.addFooterView(view);
		isAddView=false;
		mModifyAdapter.notifyDataSetChanged();
	}

	@Override
	protected Dialog onCreateDialog(final int n) {

		Calendar c = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker dp, int year,
							int monthOfYear, int dayOfMonth) {
						if (n == 1) {
							tv_time.setText(year + "年" + (monthOfYear + 1)+ "月");
						} else if (n == 2) {
							item_tv_time.setText(year + "年" + (monthOfYear + 1)+ "月");
						}
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		return dialog;
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		// Message 10000 just appends a footer.
		case 10000:
			addView();
			break;
		case TagConfig.TAG_STUDENT_HONORINFO:
			String json = msg.getData().getString("json");
			// The cast assumes JsonUtil returns an ArrayList; a null or empty result shows the
			// input footer instead of rows.
			mArrayList =(ArrayList<ModifyHonorBean>) JsonUtil.getStuHonorInfo(json);
			if(mArrayList==null||mArrayList.size()==0){
				addView();
			}else {
				// A new adapter is needed because the field now points to a new list, while the
				// old adapter still holds the previous one.
				mModifyAdapter=new ModifyHonorAdapter(this,this,mArrayList);
				mModifyHonorListView.setAdapter(mModifyAdapter);
				mModifyAdapter.notifyDataSetChanged();
			}
			break;
		case TagConfig.TAG_STUDENT_HONORNAME:
			String json2 =msg.getData().getString("json");
			pim=JsonUtil.upHonorName(json2);
			if(pim!=null){
				// On "Success", b decides whether to keep adding (a new footer) or close; a null
				// parse result also opens a footer.
				if(pim.getState().equals("Success")){
					if(b){
						addView();
					}else {
						MelsaRiaApp.finishTop();
					}
					
				}
			}else {
				addView();
			}
			break;
		case TagConfig.TAG_STUDENT_HONORTIME:
			String json3 =msg.getData().getString("json");
			pim=JsonUtil.upHonorInfo(json3);
			if(pim!=null){
				// The reply model is reused: its cont is overwritten with the pending award text,
				// and its state is passed along with the name upload.
				pim.setCont(honour);
				ActivityDataRequest.upStuHonorName(this, pim,pim.getState());
			}
			break;
		case TagConfig.TAG_STUDENT_DELHONOR:
			String json4 =msg.getData().getString("json");
			pim=JsonUtil.upHonorName(json4);
			if(pim!=null){
				if(pim.getState().equals("Success")){
				}
			}else {
				addView();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Holds the most recently parsed reply; all handleMsg cases share it.
	 */
	private ProfileInfoModel pim;
	
	/**
	 * Called by the adapter for a row's time; the picked date is written to that row as
	 * "year年month月day日", for example "2019年3月5日", which includes the day, unlike the footer label.
	 */
	@Override
	public void onTimeClick(final int position, int viewId,
			ViewGroup viewGoup, String time) {
		Calendar c = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(ModifyHonorActivity.this,
				new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker dp, int year,
					int monthOfYear, int dayOfMonth) {
				
				mModifyAdapter.setTime(position,year + "年"
						+ (monthOfYear + 1) + "月" + dayOfMonth
						+ "日");}
				}, 
			c.get(Calendar.YEAR), c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));

		dialog.show();
	}
	
	/**
	 * 单位转换工具，dp转px
	 */
	private int dp2px(int dp) {
		// Scales by the current screen density and truncates, so 110 dp at density 2.0 becomes 220
		// px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}
	
}
