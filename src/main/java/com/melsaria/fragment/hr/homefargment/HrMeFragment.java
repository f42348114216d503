/*
 * Shows the HR user's own page: name, company, position and photo from an enterprise-detail
 * request, with rows that open other activities. setOperation calls getEnterpriseDetail, which
 * sends that request and starts a background loop. Once a minute the loop messages mHrMeHandler,
 * which fires a delivery-polling request. Replies return to handleMsg under TAG_COMPANY_ENTDETAIL
 * or TAG_DELIVERY_POLLING. A poll result of 0 shows the "not" marker on the recruitment row, and
 * every result is passed on to the dian callback. onDestroy interrupts the loop and drops queued
 * messages; returning from any activity reloads the details.
 */
package com.melsaria.fragment.hr.homefargment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.activity.hr.CertificationActivity;
import com.melsaria.activity.hr.CompanyInfoActivity;
import com.melsaria.activity.hr.HrMainActivity;
import com.melsaria.activity.hr.HrMyListActivity;
import com.melsaria.activity.hr.InterviewActivity;
import com.melsaria.activity.hr.RecruitmentInfoActivity;
import com.melsaria.activity.stu.MessageActivity;
import com.melsaria.activity.stu.SetUpActivity;
import com.melsaria.base.BaseFragment;
import com.melsaria.bean.ent.EnterpriseDetailsModel;
import com.melsaria.bean.lesson.PraiseModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.FragmentDataRequest;
import com.melsaria.utils.ImageTools;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.SharedPreferencesUtil;

/**
 *  HR界面 的 "我的" fragment
 * 
 * */
public class HrMeFragment extends BaseFragment implements View.OnClickListener {
	// 导航栏左图标
	private RelativeLayout rl_back;
	// 导航栏标题
	private TextView tv_title;
	// 招聘信息
	private RelativeLayout rl_me_recruitmentInfo;
	// 公司名片
	private RelativeLayout rl_me_companyInfo;
	// 邀请面试
	private RelativeLayout rl_me_invitationInterview;
	// 认证信息
	private RelativeLayout rl_me_certification;
	// 我的消息
	private RelativeLayout rl_me_message;
	// 设置
	private RelativeLayout rl_me_setup;
	// 姓名
	private TextView hr_me_name;
	// 公司
	private TextView hr_me_company;
	// 职位
	private TextView hr_me_position;
	// 个人头像
	private ImageView hr_me_photo;
	// 最外层Rl
	private RelativeLayout hr_me_rl;
	
	/**
	 * Stores the host's callback; the no-argument constructor leaves it null.
	 */
	public HrMeFragment(HrMainActivity.DynamiceDian dian) {
		super();
		this.dian = dian;
	}

	public HrMeFragment() {
		super();
	}
	/**
	 * Checked for null before each use, since either constructor may have built the fragment.
	 */
	private HrMainActivity.DynamiceDian dian;
	@Override
	protected View setView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_hr_me, null);
		return view;
	}

	@Override
	protected void setDate() {

	}

	private TextView tv_recruitmentInfo_not,tv_recruitmentInfo;
	@Override
	protected void init(View view) {
		// 初始化标题
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.hr_me));
		// 初始化左back
		rl_back = (RelativeLayout) view.findViewById(R.id.rl_back);
		rl_back.setVisibility(View.GONE);
		// 初始化招聘信息
		rl_me_recruitmentInfo = (RelativeLayout) view
				.findViewById(R.id.rl_me_recruitmentInfo);
		// 初始化邀请面试
		rl_me_invitationInterview = (RelativeLayout) view
				.findViewById(R.id.rl_me_invitationInterview);
		// 初始化认证信息
		rl_me_certification = (RelativeLayout) view
				.findViewById(R.id.rl_me_certification);
		// 设置添加点击事件
		rl_me_recruitmentInfo.setOnClickListener(this);
		rl_me_invitationInterview.setOnClickListener(this);
		rl_me_certification.setOnClickListener(this);
		
		// 初始化公司名片
		rl_me_companyInfo = (RelativeLayout) view
				.findViewById(R.id.rl_me_companyInfo);
		// 设置点击
		rl_me_companyInfo.setOnClickListener(this);
		// 初始化我的消息
		rl_me_message = (RelativeLayout) view.findViewById(R.id.rl_me_message);
		rl_me_message.setOnClickListener(this);
		// 初始化设置
		rl_me_setup = (RelativeLayout) view.findViewById(R.id.rl_me_setup);
		rl_me_setup.setOnClickListener(this);
		// 初始化hr_me_rl
		hr_me_rl = (RelativeLayout) view.findViewById(R.id.hr_me_rl);
		hr_me_rl.setOnClickListener(this);
		// 初始化hr_me_name
		hr_me_name = (TextView) view.findViewById(R.id.hr_me_name);
		// 初始化hr_me_company
		hr_me_company = (TextView) view.findViewById(R.id.hr_me_company);
		// 初始化hr_me_position
		hr_me_position = (TextView) view.findViewById(R.id.hr_me_position);
		// 初始化hr_me_photo
		hr_me_photo = (ImageView) view.findViewById(R.id.hr_me_photo);
		message_red = (TextView) view.findViewById(R.id.home_hrme_message_tvred);
		tv_recruitmentInfo_not = (TextView) view.findViewById(R.id.tv_recruitmentInfo_not);
		tv_recruitmentInfo = (TextView) view.findViewById(R.id.tv_recruitmentInfo);
	}

	private TextView message_red;//小红点
	@Override
	protected void setOperation() {
		// The recruitment row label is set from code each time the view is set up.
		tv_recruitmentInfo.setText("招聘信息");
		getEnterpriseDetail();
		if(SharedPreferencesUtil.getMyMessage(mContext)){
			message_red.setVisibility(View.VISIBLE);
		}else{
			message_red.setVisibility(View.GONE);
		}
	}

	/**
	 * Requests the details for the stored user id, then starts a background loop that polls
	 * delivery state. A new loop is started only when no earlier loop is still running.
	 */
	private void getEnterpriseDetail() {
		// The stored user id is parsed to an Integer and sent with the details request.
		Integer id = Integer.valueOf(SharedPreferencesUtil.getUserId(mContext));
		if(id==null || "".equals(id)){
			id=100001;
		}
		// The reply comes back to handleMsg as TAG_COMPANY_ENTDETAIL.
		FragmentDataRequest.getEnterpriseDetail(this, id);
		// 每分钟轮询一次投递状态
		if (mPollingThread == null || !mPollingThread.isAlive()) {
		// Because of the isAlive check, later calls from onActivityResult resend only the details
		// request and do not add a second loop.
		mPollingThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The first message is sent at once, then every 60*1000 ms = 60 s. An interrupt is
				// printed and ends the loop.
				while(true){
					try {
						// The what value is not read by the handler; each message causes exactly
						// one polling request.
						mHrMeHandler.sendEmptyMessage(1);
						Thread.sleep(60*1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}
			}
		});
		mPollingThread.start();
		}
	}
	/**
	 * Holds the most recent loop so getEnterpriseDetail can check it and onDestroy can interrupt
	 * it.
	 */
	private Thread mPollingThread;
	/**
	 * A no-argument Handler binds to the looper of the thread that creates the fragment, so
	 * polling requests are issued there rather than on the background thread.
	 */
	private Handler mHrMeHandler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			FragmentDataRequest.getDeliveryPolling(HrMeFragment.this);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hr_me_rl: // 个人信息布局点击事件
			Intent mIntent = new Intent(getActivity(), HrMyListActivity.class);
			// Request codes 1234 and 1235 are not checked in onActivityResult; any return reloads
			// the details.
			startActivityForResult(mIntent, 1234);
			break;

		case R.id.rl_me_certification: // 认证信息->认证信息界面
			Intent intent_certification = new Intent(getActivity(),
					CertificationActivity.class);
			startActivity(intent_certification);
			break;

		case R.id.rl_me_recruitmentInfo: // 招聘信息->招聘信息界面
			Intent intent_recruitmentInfo = new Intent(getActivity(),
					RecruitmentInfoActivity.class);
			startActivity(intent_recruitmentInfo);
			// Opening recruitment info hides the marker and reports 1 to the callback at once,
			// before the next poll can change it.
			tv_recruitmentInfo_not.setVisibility(View.GONE);
			if (dian != null) {
				dian.setDian(1);
			}
			break;

		case R.id.rl_me_companyInfo: // 公司名片->企业信息
			Intent companyInfo = new Intent(getActivity(),
					CompanyInfoActivity.class);
			startActivityForResult(companyInfo, 1235);
			break;

		case R.id.rl_me_invitationInterview: // 邀请面试->被邀请面试的列表
			Intent intent_invitationInterview = new Intent(getActivity(),
					InterviewActivity.class);
			startActivity(intent_invitationInterview);
			break;

		case R.id.rl_me_message: // 我的消息->消息列表
			// Clearing the stored flag keeps the dot hidden when setOperation runs again.
			message_red.setVisibility(View.GONE);
			SharedPreferencesUtil.setMyMessage(mContext,false);
			Intent intent_me_message = new Intent(getActivity(),
					MessageActivity.class);
			startActivity(intent_me_message);
			break;

		case R.id.rl_me_setup: // 设置
			Intent intent_me_setup = new Intent(getActivity(),
					SetUpActivity.class);
			startActivity(intent_me_setup);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code and result are ignored, so every returning activity triggers a fresh
		// details request.
		getEnterpriseDetail();
	}
	
	@Override
	public void onDestroy() {
		// The interrupt wakes the loop's sleep and makes it return; removing all handler messages
		// afterwards stops any queued poll from sending a request after destroy.
		if (mPollingThread != null) {
			mPollingThread.interrupt();
		}
		mHrMeHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_DELIVERY_POLLING:
			String jsonPolling = msg.getData().getString("json");
			// A result of 0 shows the marker and any other value hides it, so 0 shows it and 3
			// hides it; either way the value is forwarded to dian.
			int polling2 = JsonUtil.getDeliveryPolling(jsonPolling);
			if(polling2 == 0){
				tv_recruitmentInfo_not.setVisibility(View.VISIBLE);
			}else{
				tv_recruitmentInfo_not.setVisibility(View.GONE);
			}
			if (dian != null) {
				dian.setDian(polling2);
			}
			break;

		case TagConfig.TAG_COMPANY_ENTDETAIL:
			String json = msg.getData().getString("json");
			EnterpriseDetailsModel ent = JsonUtil.getEnterpriseDetail(json);
			// A null parse result leaves the previously shown name, company, position and photo in
			// place.
			if (ent != null) {
				PraiseModel pm = ent.getUser();
				hr_me_name.setText(pm.getReal_name());
				hr_me_company.setText(pm.getEnterprise());
				hr_me_position.setText(pm.getPlace());
				ImageTools.imageProfessionLoading(pm.getFace(),
						hr_me_photo);
			}

			break;
		}
	}

	/**
	 * The empty network hooks leave this page unchanged when connectivity changes.
	 */
	@Override
	protected void noInternetView() {

	}

	@Override
	protected void InternetView() {

	}
}
