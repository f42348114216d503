/*
 * Loads one posted job by its job_id, lets the user edit it, and sends the edited job back to the
 * server. setDate reads job_id and setOperation requests the job's details. The
 * TAG_POSITION_DETAIL reply in handleMsg fills the form. Tag, education and salary are picked from
 * a shared popup list; name, workplace and requirements come back from child activities through
 * onActivityResult. The resend button validates the form with checkEdit, copies every field into
 * cm and submits it. The TAG_JOB_INFO_UPDATE reply re-enables the button and closes the screen
 * when the update succeeds.
 */
package com.melsaria.activity.hr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.adapter.hr.GroupListAdapter;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.hr.CompanyModel;
import com.melsaria.bean.list.ListModel;
import com.melsaria.bean.word.PositionDetailModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ListOfUtils;

import java.util.ArrayList;
import java.util.List;

public class RecruitmentModifyActivity extends BaseActivity implements
		View.OnClickListener {
	Button btn_sendInvitations;
	TextView tv_salary_val, title_tv, first_release, release_label_val,
			release_tv_requirements,release_workplace_val,
			release_name_val, release_record_val;
	RelativeLayout rl_release_salary, rl_release_requirements, rl_back,
			 rl_release_record, rl_release_name, rl_release_label,rl_release_workplace;
	/**
	 * Built once by showWindow and reused for all three pick lists; it is set back to null only
	 * when group_tv is tapped, so the next showWindow builds a fresh view and adapter.
	 */
	private PopupWindow popupWindow;
	/**
	 * Backing list for groupAdapter. showWindow refills it for each pick type, and the item-click
	 * listener reads the chosen row from it, so both must see the same contents.
	 */
	private List<ListModel> groups = new ArrayList<ListModel>();
	TextView group_tv;
	private ListView lv_group;
	private View view;
	String hrname,hrposition;
	private GroupListAdapter groupAdapter;

	/**传递参数*/
	private CompanyModel cm = new CompanyModel();
	/**真实的数据*/
	private String job_id = null;
	/**控制数据刷新 0 刷新 其他 不刷新*/
	private int mDataFlag = 0;
	String companyname;

	@Override
	protected void setView() {
		setContentView(R.layout.fragment_hr_release);
	}

	@Override
	protected void setDate() {
		// setOperation parses job_id with Integer.parseInt, so this extra must be present before
		// setOperation runs.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			job_id = bundle.getString("job_id");
		}
	}

	@Override
	protected void init() {
		title_tv = (TextView) findViewById(R.id.tv_title);
		title_tv.setText("修改");
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		btn_sendInvitations = (Button) findViewById(R.id.btn_sendInvitations);
		rl_release_label = (RelativeLayout) findViewById(R.id.rl_release_label);
		release_label_val = (TextView) findViewById(R.id.release_label_val);
		rl_release_record = (RelativeLayout) findViewById(R.id.rl_release_record);
		release_record_val = (TextView) findViewById(R.id.release_record_val);
		rl_release_salary = (RelativeLayout) findViewById(R.id.rl_release_salary);
		tv_salary_val = (TextView) findViewById(R.id.tv_salary_val);
		rl_release_requirements = (RelativeLayout) findViewById(R.id.rl_release_requirements);
		release_tv_requirements = (TextView) findViewById(R.id.release_tv_requirements);
		rl_release_name = (RelativeLayout) findViewById(R.id.rl_release_name);
		release_name_val = (TextView) findViewById(R.id.release_name_val);
		rl_release_workplace = (RelativeLayout) findViewById(R.id.rl_release_workplace);
		release_workplace_val = (TextView) findViewById(R.id.release_workplace_val);
		first_release = (TextView) findViewById(R.id.first_release);
	}

	@Override
	protected void setOperation() {
		rl_back.setOnClickListener(this);
		btn_sendInvitations.setOnClickListener(this);
		btn_sendInvitations.setText("重新发布");
		rl_release_label.setOnClickListener(this);
		rl_release_record.setOnClickListener(this);
		rl_release_salary.setOnClickListener(this);
		rl_release_requirements.setOnClickListener(this);
		rl_release_name.setOnClickListener(this);
		rl_release_workplace.setOnClickListener(this);
		// The detail request is sent only on the first setOperation call. Later calls only
		// increment mDataFlag, so edits already on screen are not overwritten by a reload.
		if (mDataFlag == 0) {// 只刷新一次数据
			ActivityDataRequest.getPositionDetail(this, Integer.parseInt(job_id));
		}
		mDataFlag++;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Request codes 1100, 1101 and 1102 below are matched in onActivityResult to decide which
		// text view receives the returned "name" extra.
		case R.id.rl_release_label:
			showWindow(v, 1);//标签
			break;
		case R.id.rl_release_name:
			Intent intent1 = new Intent(this, HrJobTitleActivity.class);
			intent1.putExtra("oldName", release_name_val.getText().toString());
			startActivityForResult(intent1, 1101);
			break;
		case R.id.rl_release_record:
			showWindow(v, 2);
			break;
		case R.id.rl_release_salary:
			showWindow(v, 3);
			break;
		case R.id.rl_release_workplace:
			Intent intent2 = new Intent(this, HrCompanyAddressActivity.class);
			intent2.putExtra("address", release_workplace_val.getText().toString());
			startActivityForResult(intent2, 1102);
			break;
		case R.id.rl_release_requirements:
			Intent intent = new Intent(this, JobRequirementsActivity.class);
			intent.putExtra("oldName", release_tv_requirements.getText().toString());
			startActivityForResult(intent, 1100);
			break;
		case R.id.btn_sendInvitations://重新发布
			// Tag, education and salary ids are recomputed from the displayed labels through
			// ListOfUtils. This replaces any ids the popup stored in cm, so the submitted ids
			// always match what is shown. The button stays unclickable until the
			// TAG_JOB_INFO_UPDATE reply arrives, which blocks a second submit while one is
			// pending.
			if (checkEdit()) {
				cm.setJob_id(Integer.parseInt(job_id));
				cm.setJob_name(release_name_val.getText().toString());
				cm.setCity(release_workplace_val.getText().toString());
				cm.setJob_requirements(release_tv_requirements.getText().toString());
				cm.setEducation_id(ListOfUtils.getRankIdByLabelName(this, release_record_val.getText().toString()));
				cm.setTag_id(ListOfUtils.getLabelIdByLabelName(this,release_label_val.getText().toString()));
				cm.setSalary_id(ListOfUtils.getSalaryIdBySalaryName(this, tv_salary_val.getText().toString()));
				ActivityDataRequest.getJobInfo(this,cm);
				btn_sendInvitations.setClickable(false);
			}
			break;
		case R.id.rl_back:
			goBack();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key event returns false. The back key first sets RESULT_OK and closes the screen
		// through goBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return false;
	}

	/**
	 * 此处更新数据
	 */
	private void goBack() {
		// RESULT_OK is set on every exit path, including a plain back press, so the caller
		// receives OK whether or not the job was saved.
		setResult(RESULT_OK);
		MelsaRiaApp.finishTop();
		this.finish();
	}

	/**
	 * 对输入的数据进行非空判定
	 */
	private boolean checkEdit() {
		boolean commit = false;
		if (job_id == null) {
			Toast.makeText(this, "job_id获取有误~", Toast.LENGTH_SHORT).show();
		}
		// Fields are checked in on-screen order: label, name, education, salary, workplace,
		// requirements. Only the first empty one produces a toast. trim() makes whitespace-only
		// text count as empty.
		if (release_label_val.getText().toString().trim().equals("")) {
			Toast.makeText(this, "职位标签不能为空", Toast.LENGTH_SHORT).show();
		} else if (release_name_val.getText().toString().trim().equals("")) {
			Toast.makeText(this, "职位名称不能为空", Toast.LENGTH_SHORT).show();
		} else if (release_record_val.getText().toString().trim().equals("")) {
			Toast.makeText(this, "最低学历不能为空", Toast.LENGTH_SHORT).show();
		} else if (tv_salary_val.getText().toString().trim().equals("")) {
			Toast.makeText(this, "薪资水平不能为空", Toast.LENGTH_SHORT).show();
		} else if (release_workplace_val.getText().toString().trim().equals("")) {
			Toast.makeText(this, "工作地点不能为空", Toast.LENGTH_SHORT).show();
		} else if (release_tv_requirements.getText().toString().trim().equals("")) {
			Toast.makeText(this, "任职要求不能为空", Toast.LENGTH_SHORT).show();
		} else {
			commit = true;
		}
		return commit;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch needs RESULT_OK and a non-null "name" extra. Otherwise the field keeps its
		// current text, so cancelling a child screen changes nothing.
		if (resultCode == RESULT_OK && requestCode == 1100) {
			hrname = data.getStringExtra("name");
			if (hrname != null) {
				release_tv_requirements.setText(hrname);
			}
		}
		if (resultCode == RESULT_OK && requestCode == 1101) {
			companyname = data.getStringExtra("name");
			if (companyname != null) {
				release_name_val.setText(companyname);
			}
		}
		if (resultCode == RESULT_OK && requestCode == 1102) {
			hrposition = data.getStringExtra("name");
			if (hrposition != null) {
				release_workplace_val.setText(hrposition);
			}
		}
	}

	private void showWindow(View parent, final int type) {
		// The popup width is nine tenths of the screen width in pixels; for example, 1080 px gives
		// 1080*9/10 = 972 px. The dismiss listener restores full brightness however the popup
		// closes, including outside touches.
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.group_list, null);
			group_tv = (TextView) view.findViewById(R.id.group_tv);
			lv_group = (ListView) view.findViewById(R.id.lvGroup);
			groupAdapter = new GroupListAdapter(this, groups);
			lv_group.setAdapter(groupAdapter);

			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
			// 创建一个PopuWidow对象
			popupWindow = new PopupWindow(view,metrics.widthPixels*9/10 , ViewGroup.LayoutParams.WRAP_CONTENT,true);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					RecruitmentModifyActivity.this.onDismiss();
				}
			});
		}
		// type 1 loads tags, 2 education ranks and 3 salaries. Any other value leaves whatever
		// groups held from the previous showing.
		if (type == 1) {
			groups.clear();
			List<ListModel> list = ListOfUtils.getLabelList(this);
			groups.addAll(list);
			groupAdapter.notifyDataSetChanged();
		} else if (type == 2) {
			groups.clear();
			List<ListModel> list = ListOfUtils.getRankList(this);
			groups.addAll(list);
			groupAdapter.notifyDataSetChanged();
		} else if (type == 3) {
			groups.clear();
			List<ListModel> list = ListOfUtils.getSalaryList(this);
			groups.addAll(list);
			groupAdapter.notifyDataSetChanged();
		}
		// 弹出时背景变暗
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The window is dimmed to alpha 0.4. onDismiss sets alpha back to 1 when the popup closes.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// The listener is replaced on every showing, so it captures the current type. A tap writes
		// both the label into the text view and its id into cm, then closes the popup.
		lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView, int position,
					long id) {
				if (type == 1) {
					release_label_val.setText(groups.get(position).getLabel());
					cm.setTag_id(groups.get(position).getLabel_id());
					popupWindow.dismiss();
					onDismiss();
				} else if (type == 2) {
					release_record_val.setText(groups.get(position).getRank());
					cm.setEducation_id(groups.get(position).getRank_id());
					popupWindow.dismiss();
					onDismiss();
				} else if (type == 3) {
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

		// Besides closing the popup, this nulls popupWindow, so the next showWindow call inflates
		// a new layout and adapter.
		group_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				onDismiss();
				popupWindow = null;
			}
		});
	}

	// 当弹出窗口消失的时候调用,恢复背景亮度
	public void onDismiss() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

	/**
	 * 通过Toast展示成功信息
	 */
	private void showInterviewToast() {
		LayoutInflater inflater = getLayoutInflater();
		// The toast layout is inflated with R.id.toast_layout_root as parent and holds only the
		// release_success image, centred vertically.
		View layout = inflater.inflate(R.layout.toast_interview,
				(ViewGroup) findViewById(R.id.toast_layout_root));
		ImageView image = (ImageView) layout.findViewById(R.id.image);
		image.setImageResource(R.drawable.release_success);
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(layout);
		toast.show();
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_POSITION_DETAIL:
			/**解析数据，然后展示*/
			String jsonDetail = msg.getData().getString("json");
			PositionDetailModel detailModel = JsonUtil.getPositionDetail(jsonDetail);
			if (detailModel == null) {
				Toast.makeText(this, "获取职位详情失败~", Toast.LENGTH_SHORT).show();
			} else {
			    // Tag, education and salary arrive as ids and are turned into display names
			    // through ListOfUtils. The job name fills both the header and the editable name
			    // field.
			    first_release.setText(detailModel.getJob_name());
			    release_label_val.setText(ListOfUtils.getLabelNameById(this, detailModel.getTag_id()));
			    release_name_val.setText(detailModel.getJob_name());
			    release_record_val.setText(ListOfUtils.getRankNameById(this, detailModel.getEducation_id()));
			    tv_salary_val.setText(ListOfUtils.getSalaryNameById(this, detailModel.getSalary_id()));
			    release_workplace_val.setText(detailModel.getCity());
			    release_tv_requirements.setText(detailModel.getInfo());
			}
			break;
		case TagConfig.TAG_JOB_INFO_UPDATE:
			/**修改的职位信息*/
			String json = msg.getData().getString("json");
			CompanyModel model = JsonUtil.getJobInfoUpdate(json);
			// The button is re-enabled before the result is checked, so a failed save can be
			// retried.
			btn_sendInvitations.setClickable(true);
			if (model == null) {
				Toast.makeText(this, "保存职位失败~", Toast.LENGTH_SHORT).show();
			} else {
				// Only an error code of "200" counts as success; then the success toast is shown
				// and the screen closes. Any other code leaves the form open with no message.
				if (model.getError().equals("200")) {
					showInterviewToast();
					Intent back = new Intent(this, RecruitmentInfoActivity.class);
					setResult(RESULT_OK, back);
					goBack();
				}
			}
			break;
		default:
			break;
		}
	}
}
