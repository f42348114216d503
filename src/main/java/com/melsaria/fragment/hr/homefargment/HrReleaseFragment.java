/*
 * Runs the job-posting form that an HR user fills in and publishes. Three fields (job name,
 * workplace, requirements) are edited in separate activities started for a result; label, minimum
 * education and salary are chosen from a shared bottom popup list whose picks also store ids in
 * the CompanyModel `cm`. On setup, and again after company-info screens return, the fragment
 * requests the enterprise details; only a reply with a non-empty address unlocks publishing.
 * Network replies come back through `mHandler` into `handleMsg`, which validates nothing itself
 * but updates the form, the popup list and the publish button's clickability.
 */
package com.melsaria.fragment.hr.homefargment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.activity.hr.CompanyInfoActivity;
import com.melsaria.activity.hr.HrCompanyAddressActivity;
import com.melsaria.activity.hr.HrJobTitleActivity;
import com.melsaria.activity.hr.HrMainActivity;
import com.melsaria.activity.hr.JobRequirementsActivity;
import com.melsaria.adapter.hr.GroupListAdapter;
import com.melsaria.base.BaseFragment;
import com.melsaria.bean.ent.EnterpriseDetailsModel;
import com.melsaria.bean.hr.CompanyModel;
import com.melsaria.bean.list.ListModel;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.FragmentDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ListOfUtils;
import com.melsaria.utils.ProgressDialogUtil;
import com.melsaria.utils.SharedPreferencesUtil;
import com.melsaria.utils.ToastUtil;
import com.melsaria.widget.MelsariaDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class HrReleaseFragment extends BaseFragment implements OnClickListener {

	private TextView tv_title;
	private RelativeLayout rl_back;
	Button btn_sendInvitations;

	/** 职位名称 */
	RelativeLayout rl_release_name;
	/** 工作地点 */
	RelativeLayout rl_release_workplace;
	/** 职位标签 */
	RelativeLayout rl_release_label;
	/** 最低学历 */
	RelativeLayout rl_release_record;
	/** 薪资水平 */
	RelativeLayout rl_release_salary;
	/** 任职要求 */
	RelativeLayout rl_release_requirements;
	
	/** 首次发布 */
	private TextView first_release;
	/** 职位标签 */
	TextView release_label_val;
	/** 最低学历 */
	TextView release_record_val;
	/** 薪资水平 */
	TextView tv_salary_val;
	/** 任职要求 */
	private TextView release_tv_requirements;
	/** 职位名称 */
	TextView release_name_val;
	/** 工作地点 */
	TextView release_workplace_val;
	private View view;
	ImageButton release_title_message;
	private ScrollView sv_scrollview;
	
	private RelativeLayout no_inter_include;
	
	TextView group_tv;

	private ListView lv_group;
	private GroupListAdapter groupAdapter;

	/**
	 * Created lazily on the first `showWindow` call and reused afterwards; the close label sets it
	 * back to null so the next call inflates a fresh one.
	 */
	private PopupWindow popupWindow;
	/**
	 * Backing list of the popup's adapter; it is cleared and refilled in place so the adapter
	 * keeps pointing at the same list object.
	 */
	private List<ListModel> groups = new ArrayList<ListModel>();
	/**
	 * Collects the ids picked in the popup (tag, education, salary) and, at publish time, the
	 * name, city and requirements text before it is sent.
	 */
	private CompanyModel cm = new CompanyModel();
	/**
	 * Set to true only by an enterprise-detail reply with a non-empty address; while false, the
	 * publish button opens the company-info dialog instead of sending.
	 */
	boolean isEnterPriseDetails = false;
	

	/**
	 * Optional callback; when set, a successful publish calls `chagePager()` on it. The
	 * no-argument constructor leaves it null.
	 */
	private HrMainActivity.FragmentActivityChagePager interfaceChagePager;
	
	@SuppressLint("ValidFragment")
	public HrReleaseFragment(
			HrMainActivity.FragmentActivityChagePager interfaceChagePager) {
		super();
		this.interfaceChagePager = interfaceChagePager;
	}

	public HrReleaseFragment() {
		super();
	}

	@Override
	public void onClick(View v) {
		// Request codes 1, 2 and 3 match both the `id` extras sent here and the cases handled in
		// `onActivityResult`, so each returned text lands in the field that started it.
		switch (v.getId()) {
		// 职位名称
		case R.id.rl_release_name:
			Intent intent1 = new Intent(getActivity(), HrJobTitleActivity.class);
			intent1.putExtra("oldName", release_name_val.getText().toString());
			intent1.putExtra("id", 2);
			startActivityForResult(intent1, 2);
			break;
		case R.id.rl_release_workplace:
			Intent intent2 = new Intent(getActivity(), HrCompanyAddressActivity.class);
			intent2.putExtra("address", release_workplace_val.getText().toString());
			intent2.putExtra("id", 3);
			startActivityForResult(intent2, 3);

			break;
		// 最低学历
		case R.id.rl_release_record:
			// Popup types: 1 is label, 2 is education, 3 is salary; the same numbers choose the
			// list source and the item handler inside `showWindow`.
			showWindow(v, 2);
			break;
		// 薪资水平
		case R.id.rl_release_salary:
			showWindow(v, 3);
			break;
		// 职位标签
		case R.id.rl_release_label:
			showWindow(v, 1);
			break;

		// 任职要求
		case R.id.rl_release_requirements:
			Intent intent = new Intent(getActivity(), JobRequirementsActivity.class);
			intent.putExtra("oldName", release_tv_requirements.getText().toString());
			intent.putExtra("id", 1);

			startActivityForResult(intent, 1); 
			break;
		// 发布
		case R.id.btn_sendInvitations:
			// Publishing first needs enterprise details loaded, then all six fields non-empty per
			// `checkEdit`; only then are the free-text fields copied into `cm`.
			if (isEnterPriseDetails) {
				if (checkEdit()) {
					cm.setJob_name(release_name_val.getText().toString());
					cm.setCity(release_workplace_val.getText().toString());
					cm.setJob_requirements(release_tv_requirements.getText().toString());
					FragmentDataRequest.getJobInfo(HrReleaseFragment.this, cm);
					// The button stays unclickable until the publish reply (12313) or a failed request arrives, so
					// repeated taps do not send the job again while a request is pending.
					btn_sendInvitations.setClickable(false);
				} 
			} else {
				dialog = new MelsariaDialog(mContext, R.style.MelsariaDialog);

				quitDialog();

			}
			break;
		}
	}
	MelsariaDialog dialog;
	/**
	 * Shows a dialog that cannot be dismissed with the back key; its OK button opens
	 * CompanyInfoActivity with request code 1236, whose result triggers a fresh enterprise-detail
	 * request.
	 */
	private void quitDialog() {
		dialog = new MelsariaDialog(mContext, R.style.MelsariaDialog);
		dialog.setlayoutID(R.layout.dialog_perfect_companyinfo);
		dialog.show();
		dialog.setCancelable(false); //不能按返回键取消
		Button bt_ok = (Button) dialog.findViewById(R.id.bt_ok);
		bt_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CompanyInfoActivity.class);
				intent.putExtra("isPerfect", "isPerfect");
				startActivityForResult(intent, 1236);
				
				dialog.cancel();
			}
		});
	}
	
	
	/** 判断信息是否完善 */
	private boolean checkEdit() {
		// Checks fields in a fixed order and reports only the first empty one, after trimming; for
		// example, if both label and name are blank, only the label toast appears and false is
		// returned.
		boolean valid = false;

		if (release_label_val.getText().toString().trim().equals("")) {
			Toast.makeText(getActivity(), "职位标签不能为空", Toast.LENGTH_SHORT).show();
		} else if (release_name_val.getText().toString().trim().equals("")) {
			Toast.makeText(getActivity(), "职位名称不能为空", Toast.LENGTH_SHORT).show();
		} else if (release_record_val.getText().toString().trim().equals("")) {
			Toast.makeText(getActivity(), "最低学历不能为空", Toast.LENGTH_SHORT).show();
		} else if (tv_salary_val.getText().toString().trim().equals("")) {
			Toast.makeText(getActivity(), "薪资水平不能为空", Toast.LENGTH_SHORT).show();
		}

		else if (release_workplace_val.getText().toString().trim().equals("")) {
			Toast.makeText(getActivity(), "工作地点不能为空", Toast.LENGTH_SHORT).show();

		}

		else if (release_tv_requirements.getText().toString().trim().equals("")) {
			Toast.makeText(getActivity(), "任职要求不能为空", Toast.LENGTH_SHORT).show();

		} else {
			valid = true;
		}
		return valid;
	}

	private void showWindow(View parent, final int type) {
		// The popup's width is 90% of the screen width, e.g. 1080 px gives 1080 * 9 / 10 = 972 px;
		// its height wraps its content.
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			view = layoutInflater.inflate(R.layout.group_list, null);

			group_tv = (TextView) view.findViewById(R.id.group_tv);
			lv_group = (ListView) view.findViewById(R.id.lvGroup);

			groupAdapter = new GroupListAdapter(getActivity(), groups);
			lv_group.setAdapter(groupAdapter);
			WindowManager windowManager = (WindowManager) getActivity().getSystemService(
					Context.WINDOW_SERVICE);
			DisplayMetrics displayMetrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(displayMetrics);
			popupWindow = new PopupWindow(view, displayMetrics.widthPixels * 9 / 10,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					HrReleaseFragment.this.onDismiss();
				}
			});
		}

		// Each type replaces the whole list contents from `ListOfUtils` before the popup shows, so
		// stale items from a previous type never remain.
		if (type == 1) {//标签
			groups.clear();

			List<ListModel> list = ListOfUtils.getLabelList(mContext);
			groups.addAll(list);
			groupAdapter.notifyDataSetChanged();
			
		} else if (type == 2) { //学历
			groups.clear();
			List<ListModel> list = ListOfUtils.getRankList(mContext);
			groups.addAll(list);
			groupAdapter.notifyDataSetChanged();

		} else if (type == 3) { //薪资
			groups.clear();

			List<ListModel> list = ListOfUtils.getSalaryList(mContext);
			groups.addAll(list);

			groupAdapter.notifyDataSetChanged();

		}

		// 产生背景变暗效果
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		// Dims the host window to 40% while the popup is open; `onDismiss` restores it to full
		// opacity.
		lp.alpha = 0.4f;
		getActivity().getWindow().setAttributes(lp);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		WindowManager systemService = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		// Anchored at the bottom centre of the window that holds `parent`; the offsets are zero.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		// The item listener is set again on every call so that it captures this call's `type`; the
		// reused popup would otherwise apply a pick to the wrong field.
		lv_group.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Each branch writes the visible text into its TextView and the matching id into
				// `cm`, e.g. a salary pick sets `tv_salary_val` and `cm.setSalary_id`.
				if (type == 1) { //标签
					release_label_val.setText(groups.get(position).getLabel());
					cm.setTag_id(groups.get(position).getLabel_id());
					popupWindow.dismiss();
					onDismiss();
				} else if (type == 2) { //学历
					release_record_val.setText(groups.get(position).getRank());
					cm.setEducation_id(groups.get(position).getRank_id());
					popupWindow.dismiss();
					onDismiss();
				} else if (type == 3) { //薪资
					tv_salary_val.setText(groups.get(position).getSalary());
					cm.setSalary_id(groups.get(position).getSalary_id());
					popupWindow.dismiss();
					onDismiss();
				}

				if (popupWindow != null) {
					popupWindow.dismiss();
					onDismiss();
				}
			}
		});
		// Closing through this label also drops the popup reference, unlike closing after an item
		// pick, which keeps it for reuse.
		group_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				onDismiss();

				popupWindow = null;
			}
		});

	}

	/**
	 * Restores the window alpha to 1 after the popup's dimming; it is called both from the popup's
	 * dismiss listener and directly after each dismiss.
	 */
	public void onDismiss() {
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = 1f;
		getActivity().getWindow().setAttributes(lp);
	}

	/**
	 * 职位发布成功的Toast
	 */
	private void showInterviewToast(View v) {
		// Inflates a custom toast layout showing the release-success image; the root lookup uses
		// whatever view is passed in, which `handleMsg` takes from the `view` field that
		// `showWindow` reassigns to the popup layout.
		LayoutInflater inflater = getActivity().getLayoutInflater();

		View layout = inflater.inflate(R.layout.toast_interview,
				(ViewGroup) v.findViewById(R.id.toast_layout_root));

		ImageView image = (ImageView) layout.findViewById(R.id.image);
		image.setImageResource(R.drawable.release_success);
		Toast toast = new Toast(getActivity().getApplicationContext());

		toast.setDuration(Toast.LENGTH_SHORT);

		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(layout);
		toast.show();
	}
	

	/** 消息集合 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 10000) {
				ProgressDialogUtil.dismiss();
				String json = msg.getData().getString("json");
				Log.d("gpc", "BaseActivity+onComplete==" + "有错误" + json);
				ToastUtil.showToast(getActivity(), "请求出错==" + json);

				Message msg1 = mHandler.obtainMessage();
				msg.what = 0;
				Bundle bundle = new Bundle();
				bundle.putString("json", json);
				msg1.setData(bundle);
				handleMsg(msg1);
			} else {
				handleMsg(msg);
			}
		}

	};

	@Override
	public void handleMsg(Message msg) {
		// Dispatches on the request tag carried in `msg.what`; every payload is read from the
		// `json` string in the message bundle.
		switch (msg.what) {
		case 0:
			btn_sendInvitations.setClickable(true);
			break;
		// Clears the popup list and refreshes its adapter.
		case TagConfig.TAG_RANK:
			String json = msg.getData().getString("json");
			List<ProfileInfoModel> lmGet = JsonUtil.getRank(json);
			groups.clear();
			for (int i = 0; i < lmGet.size(); i++) {
				ProfileInfoModel model = lmGet.get(i);
			}
			groupAdapter.notifyDataSetChanged();

			break;
		// The publish reply. The button is re-enabled either way; a null parse result shows a
		// failure toast. A result with a non-null id shows the success toast and clears five
		// fields, keeping the workplace, before switching the page. The local `cm` shadows the
		// field, so ids stored in the field's CompanyModel stay set after the form is cleared.
		case TagConfig.TAG_JOB_INFO:
			String jsonJobInfo = msg.getData().getString("json");
			CompanyModel cm = JsonUtil.getJobInfo(jsonJobInfo);
			btn_sendInvitations.setClickable(true);
			if (cm == null) {
				Toast.makeText(mContext, "发布职位失败~", Toast.LENGTH_SHORT).show();
			} else {
				if (cm.getId() != null) {
					showInterviewToast(view);
					
					release_label_val.setText("");
					release_name_val.setText("");
					release_record_val.setText("");
					tv_salary_val.setText("");
					release_tv_requirements.setText("");
					if (interfaceChagePager != null) interfaceChagePager.chagePager();

				}
			}
			break;
		case TagConfig.TAG_SALARY_LIST:
			String jsonGet = msg.getData().getString("json");
			List<CompanyModel> cmGet = JsonUtil.getSalaryList(jsonGet);
			groups.clear();
			for (int i = 0; i < cmGet.size(); i++) {
				CompanyModel model = cmGet.get(i);
			}
			groupAdapter.notifyDataSetChanged();

			break;
		
		// Only details with a non-null, non-empty address unlock publishing and prefill the
		// company name and city; an empty address leaves the flag unchanged, so publishing still
		// opens the company-info dialog.
		case TagConfig.TAG_COMPANY_ENTDETAIL:

			String jsonEnterprise = msg.getData().getString("json");
			EnterpriseDetailsModel detailsModel = JsonUtil.getEnterpriseDetail(jsonEnterprise);
			if(detailsModel != null && (detailsModel.getAddress() != null && !detailsModel.getAddress().equals(""))  ){
				
				isEnterPriseDetails = true;
				
				first_release.setText(detailsModel.getEntenterprise());
			 	release_workplace_val.setText(detailsModel.getCity());
			}
 		
			
			break;
		default:
			break;
		}

	}

	

	@Override
	protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is kept in `view`, which `showWindow` later overwrites with the popup
		// layout.
		view = inflater.inflate(R.layout.fragment_hr_release, null);
		return view;
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init(View rootView) {
		tv_title = (TextView) rootView.findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.hr_release));
		rl_back = (RelativeLayout) rootView.findViewById(R.id.rl_back);
		rl_back.setVisibility(View.GONE);
		// 发布
		btn_sendInvitations = (Button) rootView.findViewById(R.id.btn_sendInvitations);
		btn_sendInvitations.setText("发布");
		btn_sendInvitations.setOnClickListener(this);
		// 标签
		rl_release_label = (RelativeLayout) rootView.findViewById(R.id.rl_release_label);
		release_label_val = (TextView) rootView.findViewById(R.id.release_label_val);
		rl_release_label.setOnClickListener(this);
		// 学历
		rl_release_record = (RelativeLayout) rootView.findViewById(R.id.rl_release_record);
		release_record_val = (TextView) rootView.findViewById(R.id.release_record_val);
		rl_release_record.setOnClickListener(this);
		// 薪资水平
		rl_release_salary = (RelativeLayout) rootView.findViewById(R.id.rl_release_salary);
		tv_salary_val = (TextView) rootView.findViewById(R.id.tv_salary_val);
		rl_release_salary.setOnClickListener(this);
		// 任职要求
		rl_release_requirements = (RelativeLayout) rootView.findViewById(R.id.rl_release_requirements);
		release_tv_requirements = (TextView) rootView.findViewById(R.id.release_tv_requirements);
		rl_release_requirements.setOnClickListener(this);
		// 工作地点
		rl_release_workplace = (RelativeLayout) rootView.findViewById(R.id.rl_release_workplace);
		release_workplace_val = (TextView) rootView.findViewById(R.id.release_workplace_val);
		// 职位名称
		rl_release_name = (RelativeLayout) rootView.findViewById(R.id.rl_release_name);

		release_name_val = (TextView) rootView.findViewById(R.id.release_name_val);
		
		first_release = (TextView) rootView.findViewById(R.id.first_release);
		
		
		sv_scrollview = (ScrollView) rootView.findViewById(R.id.sv_scrollview);
		//无网络视图
		no_inter_include =  (RelativeLayout) rootView.findViewById(R.id.no_inter_include);

		rl_release_name.setOnClickListener(this);
		rl_release_workplace.setOnClickListener(this);
	}

	@Override
	protected void setOperation() {
		if (getArguments() != null) {

			int id = getArguments().getInt("id");
			String name = getArguments().getString("name");
			if (id == 1) {

				release_tv_requirements.setText(name);
			}

			if (id == 2) {
				release_name_val.setText(name);
			}
			if (id == 3) {
				release_workplace_val.setText(name);
			}

		}
		
		
		FragmentDataRequest.getEnterpriseDetail(HrReleaseFragment.this,
				Integer.parseInt(SharedPreferencesUtil
						.getUserId(mContext)));
		

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			String type = data.getExtras().getString("type");
			if(type!=null){
				if(type.equals("companyInfo")){
		
					FragmentDataRequest.getEnterpriseDetail(HrReleaseFragment.this,
							Integer.parseInt(SharedPreferencesUtil
									.getUserId(mContext)));
					
				}
				
				
			}
			
			
		}
		
		switch (requestCode) {
		case 1:
			if (data != null) {

				String requirementsText = data.getStringExtra("name");
				release_tv_requirements.setText(requirementsText);

			}
			break;
		case 2:

			// Case 2 checks only the result code before reading `data`, while cases 1 and 3 check
			// that `data` is non-null.
			if (resultCode == Activity.RESULT_OK) {
				String nameText = data.getStringExtra("name");
				release_name_val.setText(nameText);

			}
			break;

		case 3:
			if (data != null) {
				String workplaceText = data.getStringExtra("name");
				release_workplace_val.setText(workplaceText);
			 
			}
			break;
		// Request codes 1235 and 1236 both reload the enterprise details so that a completed
		// company profile can unlock publishing.
		case 1235:
			FragmentDataRequest.getEnterpriseDetail(HrReleaseFragment.this,
					Integer.parseInt(SharedPreferencesUtil
							.getUserId(mContext)));
			    		
			break;
		case 1236: //点击确定企业信息不完善跳转. 返回成功后需要刷新.
			FragmentDataRequest.getEnterpriseDetail(HrReleaseFragment.this,
					Integer.parseInt(SharedPreferencesUtil
							.getUserId(mContext)));
			    		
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
