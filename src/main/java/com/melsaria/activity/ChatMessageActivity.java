/*
 * Shows a one-to-one message conversation with the person whose id, face, name and message text
 * arrive as intent extras in setDate. setOperation builds the list adapter over mArrayList and
 * requests the chat history for mId, using rl_back from init and mId from setDate. Server replies
 * come back through handleMsg: a history reply replaces the adapter's list, fills the header and
 * scrolls to the bottom. A send reply shows any server error, then clears the input, hides the
 * keyboard and reloads the history.
 */
package com.melsaria.activity;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.adapter.ChatMessageAdapter;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.msg.MessageChatBean;
import com.melsaria.bean.msg.StationMessageBean;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.ImageTools;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.RoundImageView;
import com.melsaria.utils.SharedPreferencesUtil;
import com.melsaria.utils.ToastUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout rl_back;
	private ListView mChatView;
	private EditText mMsg;
	List<Map<String, Object>> mDatas = new ArrayList<Map<String, Object>>();
	private ChatMessageAdapter adapter;
	private ArrayList<StationMessageBean> mArrayList = new ArrayList<StationMessageBean>();
	private RoundImageView mHeadImage;
	private TextView mName,mUniversity,mRead;
	private TextView tv_title;
	private String mId = "0";
	private String mFace;//头像
	private String mNameString;
	private String mUniversityString;
	/**
	 * Passed with the history json to JsonUtil.getStationListMessage; setHader reads slot 1, then
	 * 2, then 0, treating 1 as set.
	 */
	private int[] other = new int[3];
	/**
	 * Passed with the history json to JsonUtil.getStationListMessage.
	 */
	private MessageChatBean messageChat = new MessageChatBean();
	
	@Override
	protected void setView() {
		setContentView(R.layout.chat_message);
	}

	@Override
	protected void setDate() {
		mId = getIntent().getStringExtra("id");
		mFace = getIntent().getStringExtra("face");
		mNameString = getIntent().getStringExtra("name");
		mUniversityString = getIntent().getStringExtra("message");
	}

	@Override
	protected void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(mNameString);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		mHeadImage = (RoundImageView) findViewById(R.id.from_icon);
		mName = (TextView) findViewById(R.id.from_name);
		mUniversity = (TextView) findViewById(R.id.university);
		mRead = (TextView) findViewById(R.id.read);
	}

	@Override
	protected void setOperation() {
		// Must run before setAdapter, since it is what finds mChatView and mMsg.
		initView();
		// The adapter starts on the empty list so it exists before the history reply reaches
		// handleMsg.
		adapter = new ChatMessageAdapter(this, mArrayList);
		mChatView.setAdapter(adapter);
		rl_back.setOnClickListener(this);
		// The reply is handled under TAG_LIST_MSGSSTATE in handleMsg.
		ActivityDataRequest.getStationMessageChat(this, mId);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_back:
			MelsaRiaApp.finishTop();
			break;
		default:
			break;
		}
	}

	public void sendMessage(View view){
		String msg = mMsg.getText().toString();
		// Only null or zero-length text is refused; text of spaces alone is still sent.
		if(TextUtils.isEmpty(msg)){
			Toast.makeText(this, "您还没有说话呢...", Toast.LENGTH_SHORT).show();
		}else{
			ActivityDataRequest.sendMessageChat(this, msg, mId);
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void initView(){
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mChatView = (ListView) findViewById(R.id.lv_chat_listView);
		mMsg = (EditText) findViewById(R.id.id_chat_msg);
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("type", "accept");
		map1.put("createDate", df.format(new Date()));
		map1.put("content", getString(R.string.send_chat));
		Map<String, Object> map = new HashMap<String,Object>();
		map.put("type", "input");
		map.put("createDate", df.format(new Date()));
		map.put("content", getString(R.string.from_chat));
		mDatas.add(map1);
		mDatas.add(map);
		mDatas.add(map1);
		mDatas.add(map);
	}
	
	@Override
	public void handleMsg(Message msg) {
		String json = null;
		JSONObject jsonob = null;
		switch (msg.what) {
		case TagConfig.TAG_LIST_MSGSSTATE: // chat history loaded
			json = msg.getData().getString("json");
			// The field gets a new list, so the adapter must be handed it with setList rather than
			// just notified.
			mArrayList = JsonUtil.getStationListMessage(this, json, other,messageChat);
			adapter.setList(mArrayList);
			adapter.notifyDataSetChanged();
			setHader();
			// A position equal to the item count is past the last row, so the list scrolls to the
			// newest message.
			mChatView.setSelection(adapter.getCount());
			break;
		case TagConfig.TAG_SEND_MSGSSTATE: // message sent
			json = msg.getData().getString("json");
			try {
				jsonob = new JSONObject(json);
				// Any value other than "200" shows the server's msg. A missing key throws
				// JSONException; a failure is then shown and the input is kept.
				if(!jsonob.getString("error").equals("200")){
					ToastUtil.showToast(this, jsonob.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.showToast(this, "发送失败");
				break;
			}
			// Reached after success and after a non-"200" error; only a JSONException skips the
			// reset and reload.
			closeKeyBerde();
			ActivityDataRequest.getStationMessageChat(this, mId);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 添加头像信息
	 */
	private void setHader(){
		// The browsing note is shown only when SharedPreferencesUtil.getIs_Hr returns "1".
		// Delivered wins over collected, which wins over browsed: other = {1,0,1} gives the
		// collected text.
		if(SharedPreferencesUtil.getIs_Hr(this).equals("1")){
			if (other[1] == 1) {
				mRead.setText("投递过您发布的职位");
			} else if (other[2] == 1) {
				mRead.setText("收藏过您发布的职位");
			} else if (other[0] == 1) {
				mRead.setText("浏览过您发布的职位");
			} else {
				mRead.setText("");
			}
		}else{
			mRead.setText("");
		}
		// The header comes from the intent extras, not from the loaded history.
		ImageTools.imageStationMessage(mFace, mHeadImage);
		mName.setText(mNameString);
		tv_title.setText(mNameString);
		mUniversity.setText(mUniversityString);
	}
	
	/**
	 * 重置发送框 并关闭键盘
	 */
	private void closeKeyBerde(){
		mMsg.setText("");
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
		// Hiding is skipped when the input method manager reports no active input.
		if (imm.isActive()) {  
		// Hides the keyboard unless it was shown forced.
		imm.hideSoftInputFromWindow(mMsg.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
		}
	}
}
