/*
 * Lists the comments on the enterprise named by the hr_id extra and lets the user post a new one.
 * init must run before setOperation, because setOperation uses the views that init looks up to
 * wire clicks, attach the adapter and request the list. Tapping publish_comment swaps the publish
 * bar for the input row and opens the keyboard. Sending posts the trimmed text. A
 * TAG_ENTERORISE_RELEASECOMMENT reply whose error is "200" hides the keyboard and reloads the
 * list, and any other reply shows a toast. Hiding the keyboard restores the publish bar 500 ms
 * later through mfragmentHandler.
 */
package com.melsaria.fragment.hr.companyfargment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.adapter.ProfessionDetailsAdapter;
import com.melsaria.base.BaseFragment;
import com.melsaria.bean.login.LoginModel;
import com.melsaria.bean.word.PositionCommentListModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.FragmentDataRequest;
import com.melsaria.utils.JsonUtil;

import java.util.ArrayList;

public class CommentsFragmnet extends BaseFragment implements View.OnClickListener {
	private ListView listView;
	
	public RelativeLayout rl_publish_comment;// 我要转发和评论
	private Button publish_comment;// 我要评论按钮
	public RelativeLayout stuprodetails_rrbottom;// 评论发送框
	private EditText edt_reply;// 评论回复
	private TextView btn_reply;// 发送回复

	private ProfessionDetailsAdapter adapter;
	/**
	 * Enterprise id from the hr_id extra, 0 when absent; used for both listing and posting.
	 */
	int id;
	//adapter data
	private ArrayList<PositionCommentListModel> listData = new ArrayList<PositionCommentListModel>();

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the fragment. It
	 * ignores msg.what, and any message puts the publish bar back and hides the input row.
	 */
	private Handler mfragmentHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			rl_publish_comment.setVisibility(View.VISIBLE);
			stuprodetails_rrbottom.setVisibility(View.GONE);
		}
	};
	@Override
	protected View setView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_company_comments, null);
		return view;
	}

	@Override
	protected void setDate() {
		
	}

	@Override
	protected void init(View v) {
		//数据加载
		id = getActivity().getIntent().getIntExtra("hr_id", 0);
		listView = (ListView) v.findViewById(R.id.list_view);
		rl_publish_comment = (RelativeLayout) v.findViewById(R.id.rl_publish_comment);
		stuprodetails_rrbottom = (RelativeLayout) v.findViewById(R.id.company_comment_rrbottom);
		edt_reply = (EditText) v.findViewById(R.id.company_edt_comments);
		btn_reply = (TextView) v.findViewById(R.id.company_btn_send);
		publish_comment = (Button) v.findViewById(R.id.publish_comment);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.publish_comment:
			popupKeyboard();
			// The field is cleared after the input row opens, so an earlier draft is not sent
			// again.
			edt_reply.setText("");
			break;
		case R.id.company_btn_send:
			FragmentDataRequest.getEnterpriseComment(this, id, edt_reply.getText().toString().trim());
			break;

		default:
			break;
		}
	}

	@Override
	protected void setOperation() {
		btn_reply.setOnClickListener(this);
		publish_comment.setOnClickListener(this);
		
		adapter = new ProfessionDetailsAdapter(mContext,listData);
		listView.setAdapter(adapter);
		FragmentDataRequest.getEnterpriseCommentList(this, id);
	}
	
	/**
	 * 点击我要评论,显示键盘
	 */
	private void popupKeyboard() {
		rl_publish_comment.setVisibility(View.GONE);
		stuprodetails_rrbottom.setVisibility(View.VISIBLE);
		// Focus is asked for in more than one way before showSoftInput, which opens the keyboard
		// only for a focused view.
		edt_reply.requestFocus();
		edt_reply.setFocusable(true);
		edt_reply.requestFocusFromTouch();
		InputMethodManager inputManager = (InputMethodManager) edt_reply
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(edt_reply, 0);
	}
	
	/**
	 * 隐藏键盘
	 */
	public void hiddenKeyboard() {
		edt_reply.clearFocus();
		InputMethodManager inp = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inp.hideSoftInputFromWindow(
				edt_reply.getWindowToken(), 0);
		// A background thread waits 500 ms and then posts to mfragmentHandler, so the bars swap
		// after the keyboard has started to close rather than straight away.
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(500);
					mfragmentHandler.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_ENTERORISE_COMMENT: // 评论列表返回
			String json = msg.getData().getString("json");
			// A null parse leaves the current comments on screen. A good parse replaces the whole
			// list, so a reload after posting shows the full set once.
			if (JsonUtil.getEnterpriseCommentList(json) != null) {
				listData.clear();
				listData.addAll(JsonUtil.getEnterpriseCommentList(json));
				adapter.notifyDataSetChanged();
			}
			break;
			//发表评论结果
		case TagConfig.TAG_ENTERORISE_RELEASECOMMENT:
			String json2 = msg.getData().getString("json");
			// The post reply is parsed into a LoginModel, and success is only the error string
			// "200".
			if (JsonUtil.getPositionDelivery(json2)!= null) {
				LoginModel log = JsonUtil.getPositionDelivery(json2);
				String tempError = log.getError();
				if (tempError.equals("200")) {
					hiddenKeyboard();
					FragmentDataRequest.getEnterpriseCommentList(this, id);
				}else {
					Toast.makeText(getActivity(),
							"后台坑爹啊！！！",
							Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(getActivity(),
						"后台坑爹啊！！！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void noInternetView() {
		
	}

	@Override
	protected void InternetView() {
		
	}
}
