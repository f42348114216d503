/*
 * Shows the signed-in student's profile card (name, school, major, enrolment year, photo) and a
 * menu of rows that open related screens. setView inflates the layout, init looks up the views and
 * attaches this fragment as click listener, and setOperation sets the unread-message dot from a
 * stored flag and requests the profile for the stored user id. The profile is requested again in
 * onResume and in onActivityResult, and handleMsg fills the card from the JSON carried by a
 * message. onClick sends each row to its activity and clears the unread flag when the message
 * centre is opened.
 */
package com.melsaria.fragment.stu.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melsaria.R;
import com.melsaria.activity.MyPreviewActivity;
import com.melsaria.activity.stu.FeedBackActivity;
import com.melsaria.activity.stu.MessageActivity;
import com.melsaria.activity.stu.MyListActivity;
import com.melsaria.activity.stu.MyRecordActivity;
import com.melsaria.activity.stu.PerfectInfoActivity;
import com.melsaria.activity.stu.SetUpActivity;
import com.melsaria.base.BaseFragment;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.bean.stu.StudentCenterBean;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.net.FragmentDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.RoundImageView;
import com.melsaria.utils.SharedPreferencesUtil;

/**
 * 个人
 * 
 * */
public class HomeMeFragment extends BaseFragment implements View.OnClickListener {

	private TextView tv_title, tv_grade, tv_school, tv_pro, message_red;
	private RelativeLayout rl_back;
	private ActivityDataRequest request;
	RoundImageView studentcenter_photo;

	private TextView tv_name;

	private ImageView tv_face;

	@Override
	protected View setView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root layout params of fragment_stu_me are not resolved
		// against a container.
		View view = inflater.inflate(R.layout.fragment_stu_me, null);
		return view;
	}

	@Override
	protected void setDate() {
	}

	@Override
	protected void init(View rootView) {

		tv_title = (TextView) rootView.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.fragment_me_my));
		rl_back = (RelativeLayout) rootView.findViewById(R.id.rl_back);
		// INVISIBLE hides the back row but keeps its space in the title bar, unlike GONE.
		rl_back.setVisibility(View.INVISIBLE);
		RelativeLayout rl_student = (RelativeLayout) rootView.findViewById(R.id.studentcenter_rl);
		RelativeLayout rl_lanqiao = (RelativeLayout) rootView.findViewById(R.id.studentcenter_rl_lanqiao);
		RelativeLayout rl_feedback = (RelativeLayout) rootView.findViewById(R.id.studentcenter_rl_feedback);
		RelativeLayout rl_record = (RelativeLayout) rootView.findViewById(R.id.studentcenter_rl_record);
		RelativeLayout rl_message = (RelativeLayout) rootView.findViewById(R.id.studentcenter_rl_message);
		RelativeLayout rl_set = (RelativeLayout) rootView.findViewById(R.id.studentcenter_rl_set);
		rl_student.setOnClickListener(this);
		rl_lanqiao.setOnClickListener(this);
		rl_feedback.setOnClickListener(this);
		rl_record.setOnClickListener(this);
		rl_message.setOnClickListener(this);
		rl_set.setOnClickListener(this);
		
		TextView tv_preview = (TextView) rootView.findViewById(R.id.interview_preview);
		tv_preview.setVisibility(View.VISIBLE);
		tv_preview.setOnClickListener(this);

		tv_face = (ImageView) rootView.findViewById(R.id.studentcenter_photo);
		tv_name = (TextView) rootView
				.findViewById(R.id.studentcenter_username);
		tv_school = (TextView) rootView
				.findViewById(R.id.studentcenter_university);
		tv_pro = (TextView) rootView
				.findViewById(R.id.studentcenter_professional);
		tv_grade = (TextView) rootView.findViewById(R.id.studentcenter_entrance);
		message_red=(TextView) rootView.findViewById(R.id.home_stume_message_tvred);
	}

	@Override
	protected void setOperation() {
		// The dot mirrors a flag kept in SharedPreferences; this relies on init having already
		// assigned message_red, and onClick clears the flag when the message centre is opened.
		if (SharedPreferencesUtil.getMyMessage(mContext)) {
			message_red.setVisibility(View.VISIBLE);
		} else {
			message_red.setVisibility(View.GONE);
		}
		ProfileInfoModel infoModel=new ProfileInfoModel();
		// The stored id must be a decimal integer string, otherwise Integer.parseInt throws
		// NumberFormatException before any request is made.
		infoModel.setUserId(Integer.parseInt(SharedPreferencesUtil.getId(mContext)));
		FragmentDataRequest.getProfileInfo(this, infoModel,1);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.studentcenter_rl:// 我的简历
			intent = new Intent(getActivity(), MyListActivity.class);
			// Only this row is started for a result (request code 0), so returning from
			// MyListActivity reaches onActivityResult and reloads the profile.
			startActivityForResult(intent, 0);
			break;
		case R.id.studentcenter_rl_lanqiao:// 简历完善度
			intent = new Intent(getActivity(), PerfectInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.studentcenter_rl_feedback:// 意见反馈
			intent = new Intent(getActivity(), FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.studentcenter_rl_record:// 面试官记录
			intent = new Intent(getActivity(), MyRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.studentcenter_rl_message:// 消息中心
			// Hiding the dot and writing false before launching keeps the dot gone now and also
			// the next time setOperation reads the flag.
			message_red.setVisibility(View.GONE);
			SharedPreferencesUtil.setMyMessage(mContext, false);
			intent = new Intent(getActivity(), MessageActivity.class);
			startActivity(intent);
			break;
		case R.id.studentcenter_rl_set:// 设置
			intent = new Intent(getActivity(), SetUpActivity.class);
			startActivity(intent);
			break;
		case R.id.interview_preview: // 面试新鲜事儿
			Intent intent1 =new Intent(getActivity(),MyPreviewActivity.class);
			intent1.putExtra("preview", "1");
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {

		case 0x3021: //获取简历中心
			// The response arrives as a string under the "json" key of the message's data bundle;
			// if getStudentCenter returns null, nothing on screen changes and the previous values
			// stay.
			String json = msg.getData().getString("json");
			StudentCenterBean studentcenter = JsonUtil.getStudentCenter(json);
			if (studentcenter != null) {
				tv_name.setText(studentcenter.getName());
				// The enrolment year gets the 级 suffix, e.g. a time of "2015" is shown as "2015级".
				tv_grade.setText(studentcenter.getTime() + "级");
				tv_school.setText(studentcenter.getSchool());
				tv_pro.setText(studentcenter.getPro());
				// The photo is loaded from the face URL into tv_face by the shared ImageLoader
				// instance, asynchronously.
				ImageLoader.getInstance().displayImage(studentcenter.getFace(), tv_face);
			}
			break;
		default:
			break;
		}
	}

	// 返回后重新获取个人信息
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads regardless of requestCode and resultCode, so any changes made in MyListActivity
		// show up on the card.
		super.onActivityResult(requestCode, resultCode, data);
		ProfileInfoModel infoModel=new ProfileInfoModel();
		infoModel.setUserId(Integer.parseInt(SharedPreferencesUtil.getId(getActivity())));
		FragmentDataRequest.getProfileInfo(this, infoModel, 1);
	}

	/**
	 * Both network-state callbacks are empty, so this tab shows no offline state.
	 */
	@Override
	protected void noInternetView() {
	}

	@Override
	protected void InternetView() {
	}
	@Override
	public void onResume() {
		// Requests the profile on every resume, so coming back from any opened screen refreshes
		// the card; after MyListActivity returns, this and onActivityResult both send a request.
		super.onResume();
		ProfileInfoModel infoModel=new ProfileInfoModel();
		infoModel.setUserId(Integer.parseInt(SharedPreferencesUtil.getId(getActivity())));
		FragmentDataRequest.getProfileInfo(this, infoModel,1);
	}

}
