/*
 * Edits a student's languages, holding at most three entries for saving. setOperation binds the
 * adapter, and SwipeMenu requests the saved languages once; handleMsg loads the JSON array into
 * the shown list and the save list. Footer inputs report their text through a TextWatcher into
 * addLanguage, and the add button commits that text. Back joins the save list with commas and
 * sends it; the reply closes the screen and returns the saved string, or "" on error, as
 * "language". Tapping a row opens ModifyLanguageUpActivity with code 501, and the result replaces
 * the row at mPosition.
 */
package com.melsaria.activity.stu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.adapter.stu.ModifyLanguageAdapter;
import com.melsaria.base.BaseActivity;
import com.melsaria.config.TagConfig;
import com.melsaria.listener.OnItemTimeClickListener;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.swipemenulistview.SwipeMenu;
import com.melsaria.swipemenulistview.SwipeMenuCreator;
import com.melsaria.swipemenulistview.SwipeMenuItem;
import com.melsaria.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyLanguageActivity extends BaseActivity implements
		View.OnClickListener,OnItemTimeClickListener {

	TextView tv_title;
	RelativeLayout rl_back;
	Button btn_add;
	EditText ed_language, ed_language_add;
	RelativeLayout rl_language_add;// 语言添加布局
	

	private ModifyLanguageAdapter mModifyAdapter;
	private SwipeMenuListView mModifyLanguageList;

	private boolean isAddView=true;// 判断是否需要添加输入项
	
	/**
	 * Drives the adapter; loaded rows sit at the same indexes as in mArrayList2, while footer
	 * additions go only to mArrayList2.
	 */
	private ArrayList<String> mArrayList = new ArrayList<String>();
	private ArrayList<String> mArrayList2=new ArrayList<String>();// 存放三项的修改内容

	private String language="";// 语言内容
	/**
	 * Text of the newest footer, updated on every edit and cleared once it is committed to
	 * mArrayList2.
	 */
	private String addLanguage="";// 添加view的语言

	/**
	 * Counts SwipeMenu calls; only the first one fetches the languages.
	 */
	private int flag=0;
	
	@Override
	protected void setView() {
		setContentView(R.layout.activity_modify_language);
	}

	@Override
	protected void setDate() {
	}

	@Override
	protected void init() {
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.modify_tv_language));
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		btn_add = (Button) findViewById(R.id.modifyhonor_btn_add);
		btn_add.setVisibility(View.VISIBLE);
		mModifyLanguageList=(SwipeMenuListView) findViewById(R.id.modify_language_list);
		
		

	}

	@Override
	protected void setOperation() {
		rl_back.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		
		mModifyAdapter=new ModifyLanguageAdapter(this,this,mArrayList);
		mModifyLanguageList.setAdapter(mModifyAdapter);
		SwipeMenu();
	}

	
	private void SwipeMenu(){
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
		mModifyLanguageList.setMenuCreator(creator);
		
		// step 2. listener item click event
		mModifyLanguageList
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// Removes the same index from both lists, relying on their alignment; the
						// server is not contacted until back is pressed.
						mArrayList.remove(position);
						mArrayList2.remove(position);
						mModifyAdapter.notifyDataSetChanged();
					}
				});
		
		// listener item click event
		mModifyLanguageList
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions at or past the list size are footers, so they are ignored.
				if (position >= mArrayList.size()) {
					return;
				}
				mPosition=position;
				Intent intent =new Intent(ModifyLanguageActivity.this, ModifyLanguageUpActivity.class);
				intent.putExtra("language",mArrayList.get(position));
				startActivityForResult(intent, 501);
			}
		});
		
		if(flag==0){
			ActivityDataRequest.getLanguage(this);
		}
		flag++;
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			// Uncommitted footer text is added first, so typing an entry and pressing back saves
			// it.
			if(!addLanguage.equals("")){
				mArrayList2.add(addLanguage);
				addLanguage="";
			}
			
			// For example, ["English","French"] gives "English,French"; any size above 3 matches
			// no case and leaves language unchanged.
			switch (mArrayList2.size()) {
			case 0:
				language="";
				break;
			case 1:
				language=mArrayList2.get(0);
				break;
			case 2:
				language=mArrayList2.get(0)+","+mArrayList2.get(1);
				break;
			case 3:
				language=mArrayList2.get(0)+","+mArrayList2.get(1)+","+mArrayList2.get(2);
				break;
				
			}
			
			
			// The reply comes back under TAG_MODIFY_ADD_LANGUAGE.
			ActivityDataRequest.addLanguageOrChange(this , language);
			break;
		case R.id.modifyhonor_btn_add:
			
			// The first press opens a footer if fewer than three entries are held; later presses
			// commit the footer text and open another footer until the count reaches 3, which
			// resets isAddView to true.
			if(isAddView){
				if(mArrayList2.size()<3){
					isAddView = false;
					addView();
				}else {
					Toast.makeText(ModifyLanguageActivity.this, "最多添加三项", Toast.LENGTH_SHORT).show();
				}
			}else {
				
				// 添加数据，并且获取新view;
				if(mArrayList2.size()<3){
					if(!addLanguage.equals("")){
						mArrayList2.add(addLanguage);
						addLanguage="";
						if(mArrayList2.size()<3){
							isAddView=false;
							addView();
						}else {
							isAddView=true;
						}
						
					}else {
						Toast.makeText(ModifyLanguageActivity.this, "请填写语言信息", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(ModifyLanguageActivity.this, "最多添加三项", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/** 添加view **/
	protected void addView() {

		// The local ed_language_add hides the field; each footer's watcher writes to the shared
		// addLanguage, so the newest edit wins.
		View view=LayoutInflater.from(this).inflate(
				R.layout.item_modify_language_add, null);
		EditText ed_language_add=(EditText) view.findViewById(R.id.modifylanguage_ed_add);
		
		ed_language_add.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				addLanguage=s.toString();
			}
		});
		
		mModifyLanguageList.addFooterView(view);
		isAddView=false;
		
		
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_MODIFY_LANGUAGE:
			String json = msg.getData().getString("json");
			Log.i("FJ", json);
			try {
					JSONArray jsonArray=new JSONArray(json);
					// Blank strings are skipped, so ["English"," "] yields one row.
					mArrayList.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						if(!jsonArray.getString(i).trim().equals("")){
							mArrayList.add(jsonArray.getString(i));
						}
					}
					// The loaded items are appended to the save list so that both lists start
					// aligned.
					mArrayList2.addAll(mArrayList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// An empty result shows an input footer at once.
			if(mArrayList==null||mArrayList.size()==0){
				addView();
			}else {
				mModifyAdapter.notifyDataSetChanged();
			}
			
			break;

		case TagConfig.TAG_MODIFY_ADD_LANGUAGE:
			String json2 = msg.getData().getString("json");
			try {
				JSONObject jsonObject=new JSONObject(json2);
				// An "error" value of "200" returns the joined string; anything else returns "".
				// Both cases report RESULT_OK.
				if(jsonObject.getString("error").equals("200")){
					Intent intent=new Intent();
					intent.putExtra("language", language);
					setResult(RESULT_OK,intent);
					MelsaRiaApp.finishTop();
				}else {
					Intent intent=new Intent();
					intent.putExtra("language", "");
					setResult(RESULT_OK,intent);
					MelsaRiaApp.finishTop();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		}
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
	

	/**
	 * The index of the row last tapped, read when the edit screen returns.
	 */
	private int mPosition=0;//存储用户点击的位置

	/**
	 * Language rows have no time, so this callback does nothing.
	 */
	@Override
	public void onTimeClick(int position, int viewId, ViewGroup viewGoup,
			String time) {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 501:// 点击语言项的时候
				language =intent.getStringExtra("language");
				
				// A null result blanks the shown row only; mArrayList2 keeps the old value, and
				// the adapter is not notified.
				if(language!=null){
					mArrayList.set(mPosition, language);
					mArrayList2.set(mPosition,language);
					mModifyAdapter.notifyDataSetChanged();
				}else {
					mArrayList.set(mPosition, "");
				}
				break;
			}
		}
	}
	
	
}
