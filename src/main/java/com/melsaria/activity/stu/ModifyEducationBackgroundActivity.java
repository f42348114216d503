/*
 * Shows a student's education history in five sections and lets each field be edited, keeping the
 * screen and the server in step. setOperation wires every row to onClick, hides the four level
 * containers and requests the profile; handleMsg then reveals containers by the student's rank and
 * requests the education records, which it writes into each section's text views. Text rows launch
 * a picker activity under a request code from 1100 to 1113, and onActivityResult writes the
 * returned value back into the matching view. Date rows open Dialog(type), whose callback shows
 * the chosen month and uploads it through setStartTime or setEndTime. Those two methods depend on
 * the shared tag field, which the callback assigns just before calling them.
 */
package com.melsaria.activity.stu;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.bean.stu.StudentInformationBean;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ListOfUtils;
import com.melsaria.utils.SharedPreferencesUtil;
import com.melsaria.utils.TimeUtil;

import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own click listener, so every row registered in setOperation lands in the
 * single onClick switch, keyed on the view id.
 */
public class ModifyEducationBackgroundActivity extends BaseActivity implements
		View.OnClickListener {
	/* 高中布局 */
	RelativeLayout shh_rl_starttime, shh_rl_endtime, shh_rl_seniorhigh,
			shh_rl_post;
	/**
	 * Display views for the senior-high section; the matching RelativeLayouts above are the
	 * clickable rows that open pickers or date dialogs.
	 */
	TextView shh_tv_starttime, shh_tv_endtime, shh_tv_seniorhigh;
	TextView shh_tv_post;
	/* 大专布局 */
	RelativeLayout ju_rl_starttime, ju_rl_endtime, ju_rl_university,
			ju_rl_professional, ju_rl_association, ju_rl_post;
	/**
	 * Junior-college display views, bound in init to ids ending in _ju; the undergraduate views
	 * below use the same ids without that suffix.
	 */
	TextView ju_tv_starttime, ju_tv_endtime, ju_tv_university,
			ju_tv_professional, ju_tv_association, ju_tv_post;
	/* 本科布局 */
	RelativeLayout usy_rl_starttime, usy_rl_endtime, usy_rl_university,
			usy_rl_professional, usy_rl_association, usy_rl_post;
	/**
	 * Undergraduate display views. In handleMsg, professional is filled from the record's academy
	 * and association from its college.
	 */
	TextView usy_tv_starttime, usy_tv_endtime, usy_tv_university,
			usy_tv_professional, usy_tv_association, usy_tv_post;
	/* 研究生布局 */
	RelativeLayout rl_strattime, rl_endtime, rl_university, rl_professional;
	/**
	 * Master's-level views carry no prefix and are bound to ids ending in _gra; the doctoral views
	 * below use the same ids without the suffix.
	 */
	TextView tv_starttime, tv_endtime, tv_university, tv_professional;
	/**
	 * Last values returned by the picker activities, read by the Runnables posted in
	 * onActivityResult. Each field is shared by a pair of requests, for example un_university by
	 * both 1104 and 1105.
	 */
	String university, professional, un_university, un_professional,
			un_association, un_post, shh_school, shh_post;
	/* 博士生布局 */
	RelativeLayout do_rl_starttime, do_rl_endtime, do_university,
			do_professional;
	TextView do_tv_starttime, do_tv_endtime, do_tv_university,
			do_tv_professional;
	/**
	 * Containers for the doctoral, undergraduate, master's and junior-college sections, hidden in
	 * setOperation and shown in handleMsg according to rank.
	 */
	private View doctor, college, graduate, junior;
	/**
	 * Created together with the activity, so posted Runnables run on the thread that built it,
	 * which is the one that may update the views.
	 */
	private Handler mhandler = new Handler();
	/* 标题 */
	TextView tv_title;
	RelativeLayout rl_back;
	/**
	 * Rank id of the section whose date was last picked. The date callback sets it immediately
	 * before setStartTime or setEndTime reads it, so it must be assigned first.
	 */
	private String tag;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_modify_education);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {
		// Binds every field. setOperation dereferences these views, so init must complete before
		// it or a NullPointerException follows.
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.mylist_tv_educationbackground));
		rl_back=(RelativeLayout) findViewById(R.id.rl_back);
		// Doctoral views map to the ids that have no _gra suffix, while the master's views map to
		// the _gra ids.
		do_tv_starttime = (TextView) this
				.findViewById(R.id.education_tv_starttime);
		tv_starttime = (TextView) this.findViewById(R.id.education_tv_starttime_gra);
		rl_strattime = (RelativeLayout) this.findViewById(R.id.education_rl_starttime_gra);
		do_rl_starttime = (RelativeLayout) this.findViewById(R.id.education_rl_starttime);
		do_tv_endtime = (TextView) this.findViewById(R.id.education_tv_endtime);
		tv_endtime = (TextView) this.findViewById(R.id.education_tv_endtime_gra);
		rl_endtime = (RelativeLayout) this.findViewById(R.id.education_rl_endtime_gra);
		do_rl_endtime = (RelativeLayout) this.findViewById(R.id.education_rl_endtime);
		usy_tv_starttime = (TextView) this
				.findViewById(R.id.education_tv_usy_starttime);
		usy_rl_starttime = (RelativeLayout) this
				.findViewById(R.id.education_rl_usy_starttime);
		ju_rl_starttime = (RelativeLayout) this.findViewById(R.id.education_rl_usy_starttime_ju);
		ju_tv_starttime = (TextView) this.findViewById(R.id.education_tv_usy_starttime_ju);
		ju_tv_endtime = (TextView) this.findViewById(R.id.education_tv_usy_endtime_ju);
		usy_tv_endtime = (TextView) this
				.findViewById(R.id.education_tv_usy_endtime);
		usy_rl_endtime = (RelativeLayout) this.findViewById(R.id.education_rl_usy_endtime);
		ju_rl_endtime=(RelativeLayout) this.findViewById(R.id.education_rl_usy_endtime_ju);
		shh_tv_starttime = (TextView) this
				.findViewById(R.id.education_tv_shh_starttime);
		shh_rl_starttime = (RelativeLayout) this
				.findViewById(R.id.education_rl_shh_starttime);
		shh_tv_endtime = (TextView) this
				.findViewById(R.id.education_tv_shh_endtime);
		shh_rl_endtime = (RelativeLayout) this
				.findViewById(R.id.education_rl_shh_endtime);
		rl_university = (RelativeLayout) this
				.findViewById(R.id.education_rl_university_gra);
		do_university = (RelativeLayout) this
				.findViewById(R.id.education_rl_university);
		tv_university = (TextView) this.findViewById(R.id.education_tv_university_gra);
		do_tv_university = (TextView) this.findViewById(R.id.education_tv_university);
		rl_professional=(RelativeLayout) this
				.findViewById(R.id.education_rl_professional_gra);
		do_professional=(RelativeLayout) this
				.findViewById(R.id.education_rl_professional);
		tv_professional=(TextView) this.findViewById(R.id.education_tv_professional_gra);
		do_tv_professional=(TextView) this.findViewById(R.id.education_tv_professional);
		usy_rl_university=(RelativeLayout) this
				.findViewById(R.id.education_rl_usy_university);
		ju_rl_university=(RelativeLayout) this
				.findViewById(R.id.education_rl_usy_university_ju);
		usy_tv_university=(TextView) this.findViewById(R.id.education_tv_usy_university);
		ju_tv_university=(TextView) this.findViewById(R.id.education_tv_usy_university_ju);
		usy_rl_professional=(RelativeLayout) this
				.findViewById(R.id.education_rl_usy_professional);
		ju_rl_professional=(RelativeLayout) this
				.findViewById(R.id.education_rl_usy_professional_ju);
		usy_tv_professional=(TextView) this.findViewById(R.id.education_tv_usy_professional);
		ju_tv_professional=(TextView) this.findViewById(R.id.education_tv_usy_professional_ju);
		usy_rl_association=(RelativeLayout) this
				.findViewById(R.id.education_rl_usy_association);
		ju_rl_association=(RelativeLayout) this
				.findViewById(R.id.education_rl_usy_association_ju);
		usy_tv_association=(TextView) this.findViewById(R.id.education_tv_usy_association);
		ju_tv_association=(TextView) this.findViewById(R.id.education_tv_usy_association_ju);
		usy_rl_post=(RelativeLayout) this
				.findViewById(R.id.education_rl_usy_post);
		ju_rl_post=(RelativeLayout) this
				.findViewById(R.id.education_rl_usy_post_ju);
		usy_tv_post=(TextView) this.findViewById(R.id.education_tv_usy_post);
		ju_tv_post=(TextView) this.findViewById(R.id.education_tv_usy_post_ju);
		shh_rl_seniorhigh=(RelativeLayout) this
				.findViewById(R.id.education_rl_shh_seniorhigh);
		shh_tv_seniorhigh=(TextView) this.findViewById(R.id.education_tv_shh_seniorhigh);
		shh_rl_post=(RelativeLayout) this
				.findViewById(R.id.education_rl_shh_post);
		shh_tv_post=(TextView) this.findViewById(R.id.education_tv_shh_post);
		// These four containers are the only views whose visibility changes; the senior-high rows
		// are not among them.
		college = this.findViewById(R.id.college);
		graduate = this.findViewById(R.id.graduate);
		doctor = this.findViewById(R.id.doctor);
		junior = this.findViewById(R.id.junior);
	}

	@Override
	protected void setOperation() {
		// Registers every clickable row; a row left out here would never reach onClick.
		rl_back.setOnClickListener(this);
		rl_strattime.setOnClickListener(this);
		rl_endtime.setOnClickListener(this);
		usy_rl_starttime.setOnClickListener(this);
		usy_rl_endtime.setOnClickListener(this);
		ju_rl_starttime.setOnClickListener(this);
		ju_rl_endtime.setOnClickListener(this);
		shh_rl_starttime.setOnClickListener(this);
		shh_rl_endtime.setOnClickListener(this);
		rl_university.setOnClickListener(this);
		rl_professional.setOnClickListener(this);
		usy_rl_university.setOnClickListener(this);
		usy_rl_professional.setOnClickListener(this);
		usy_rl_association.setOnClickListener(this);
		usy_rl_post.setOnClickListener(this);
		ju_rl_university.setOnClickListener(this);
		ju_rl_professional.setOnClickListener(this);
		ju_rl_association.setOnClickListener(this);
		ju_rl_post.setOnClickListener(this);
		shh_rl_seniorhigh.setOnClickListener(this);
		shh_rl_post.setOnClickListener(this);
		do_rl_starttime.setOnClickListener(this);
		do_rl_endtime.setOnClickListener(this);
		do_university.setOnClickListener(this);
		do_professional.setOnClickListener(this);
		// The user id is stored as a string and parsed here. A stored value that is not numeric
		// makes Integer.parseInt throw before the request is sent.
		ProfileInfoModel pim = new ProfileInfoModel();
		pim.setUserId(Integer.parseInt(SharedPreferencesUtil.getId(this)));
		ActivityDataRequest.getProfileInfo(this, pim, 2);
		// All four sections stay hidden until the profile reply reaches handleMsg, which reveals
		// only those that match the student's rank.
		college.setVisibility(View.GONE);
		graduate.setVisibility(View.GONE);
		doctor.setVisibility(View.GONE);
		junior.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Text rows start a picker activity, passing the current text and the section's rank id
		// under "tag", with a distinct request code. Date rows open Dialog with a type from 1 to
		// 10 that selects the view and rank.
		switch (v.getId()) {
		case R.id.education_rl_usy_university:
			Intent intent6 = new Intent(this, ModifyUniversityActivity.class);
			intent6.putExtra("university", usy_tv_university.getText()
					.toString());
			intent6.putExtra("tag",
					ListOfUtils.getRankIdByLabelName(this, "本科"));
			// Request code 1104 must match the branch in onActivityResult that writes
			// usy_tv_university; each code here pairs with exactly one branch there.
			startActivityForResult(intent6, 1104);
			break;
		case R.id.education_rl_usy_professional:
			Intent intent10 = new Intent(this, ModifyCollActivity.class);
			intent10.putExtra("professional", usy_tv_professional.getText()
					.toString());
			intent10.putExtra("tag",
					ListOfUtils.getRankIdByLabelName(this, "本科"));
			startActivityForResult(intent10, 1106);
			break;
		case R.id.education_rl_usy_starttime:
			// Types 3 and 4 are the undergraduate start and end dates; the other pairs are
			// assigned in Dialog's switch.
			Dialog(3).show();
			break;
		case R.id.education_rl_usy_endtime:
			Dialog(4).show();
			break;
		case R.id.education_rl_usy_association:
			Intent intent8 = new Intent(this, ModifyAssociationActivity.class);
			intent8.putExtra("association", usy_tv_association.getText()
					.toString());
			intent8.putExtra("tag",
					ListOfUtils.getRankIdByLabelName(this, "本科"));
			startActivityForResult(intent8, 1108);
			break;
		case R.id.education_rl_usy_post:
			Intent intent12 = new Intent(this, ModifyPostActivity.class);
			intent12.putExtra("post", usy_tv_post.getText().toString());
			intent12.putExtra("tag",
					ListOfUtils.getRankIdByLabelName(this, "本科"));
			startActivityForResult(intent12, 1110);
			break;
		case R.id.education_rl_university:
			Intent intent3 = new Intent(this, ModifyUniversityActivity.class);
			intent3.putExtra("university", do_tv_university.getText().toString());
			intent3.putExtra("tag",
					ListOfUtils.getRankIdByLabelName(this, "博士研究生"));
			startActivityForResult(intent3, 1100);
			break;
		case R.id.education_rl_professional:
			Intent intent4 = new Intent(this, ModifyCollActivity.class);
			intent4.putExtra("professional", do_tv_professional.getText()
					.toString());
			intent4.putExtra("tag",
					ListOfUtils.getRankIdByLabelName(this, "博士研究生"));
			startActivityForResult(intent4, 1102);
			break;
		case R.id.education_rl_starttime:
			Dialog(7).show();
			break;
		case R.id.education_rl_endtime:
			Dialog(8).show();
			break;
		case R.id.education_rl_university_gra:
			Intent intent5 = new Intent(this, ModifyUniversityActivity.class);
			intent5.putExtra("university", tv_university.getText().toString());
			intent5.putExtra("tag",
					ListOfUtils.getRankIdByLabelName(this, "硕士研究生"));
			startActivityForResult(intent5, 1101);
			break;
		case R.id.education_rl_professional_gra:
			Intent intent9 = new Intent(this, ModifyCollActivity.class);
			intent9.putExtra("professional", tv_professional.getText()
					.toString());
			intent9.putExtra("tag",
					ListOfUtils.getRankIdByLabelName(this, "硕士研究生"));
			startActivityForResult(intent9, 1103);
			break;
		case R.id.education_rl_starttime_gra:
			Dialog(1).show();
			break;
		case R.id.education_rl_endtime_gra:
			Dialog(2).show();
			break;
		case R.id.education_rl_shh_seniorhigh:
			Intent intent = new Intent(this, ModifySchoolActivity.class);
			intent.putExtra("school", shh_tv_seniorhigh.getText().toString());
			// The senior-high school row uses the extra key "school", unlike the "university" key
			// the other levels send to ModifyUniversityActivity.
			intent.putExtra("tag", ListOfUtils.getRankIdByLabelName(this, "高中"));
			startActivityForResult(intent, 1112);
			break;
		case R.id.education_rl_shh_starttime:
			Dialog(5).show();
			break;
		case R.id.education_rl_shh_endtime:
			Dialog(6).show();
			break;
		case R.id.education_rl_shh_post:
			Intent intent11 = new Intent(this, ModifyPostActivity.class);
			intent11.putExtra("post", shh_tv_post.getText().toString());
			intent11.putExtra("tag", ListOfUtils.getRankIdByLabelName(this, "高中"));
			startActivityForResult(intent11, 1113);
			break;
		case R.id.education_rl_usy_university_ju:
			Intent intent7 = new Intent(this, ModifyUniversityActivity.class);
			intent7.putExtra("university", ju_tv_university.getText()
					.toString());
			intent7.putExtra("tag", ListOfUtils.getRankIdByLabelName(this, "大专"));
			startActivityForResult(intent7, 1105);
			break;
		case R.id.education_rl_usy_professional_ju:
			Intent intent13 = new Intent(this, ModifyCollActivity.class);
			intent13.putExtra("professional", ju_tv_professional.getText()
					.toString());
			intent13.putExtra("tag", ListOfUtils.getRankIdByLabelName(this, "大专"));
			startActivityForResult(intent13, 1107);
			break;
		case R.id.education_rl_usy_starttime_ju:
			Dialog(9).show();
			break;
		case R.id.education_rl_usy_endtime_ju:
			Dialog(10).show();
			break;
		case R.id.education_rl_usy_association_ju:
			Intent intent15 = new Intent(this, ModifyAssociationActivity.class);
			intent15.putExtra("association", ju_tv_association.getText()
					.toString());
			intent15.putExtra("tag", ListOfUtils.getRankIdByLabelName(this, "大专"));
			startActivityForResult(intent15, 1109);
			break;
		case R.id.education_rl_usy_post_ju:
			Intent intent16 = new Intent(this, ModifyPostActivity.class);
			intent16.putExtra("post", ju_tv_post.getText().toString());
			intent16.putExtra("tag", ListOfUtils.getRankIdByLabelName(this, "大专"));
			startActivityForResult(intent16, 1111);
			break;
			// Back closes the screen without further requests; date changes have already been
			// uploaded as each one was picked.
			case R.id.rl_back:
				finish();
				break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each block requires RESULT_OK and one request code. Codes 1100 and 1101 are doctoral and
		// master's university, 1102 and 1103 their majors; 1104 to 1111 alternate undergraduate
		// and junior college for university, major, association and post; 1112 and 1113 are the
		// senior-high school and post.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 1100) {
			university = data.getStringExtra("realuniversity");
			// A missing extra gives null, and the view then keeps its old text.
			if (university != null) {
				// The Runnable reads the field when it runs, not when it is posted, so the view
				// shows whatever the field holds at that moment.
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						do_tv_university.setText(university);

					}
				});
			}
		}
		// Master's university result, under the same "realuniversity" key as the doctoral one.
		if (resultCode == Activity.RESULT_OK && requestCode == 1101) {
			university = data.getStringExtra("realuniversity");
			if (university != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						tv_university.setText(university);

					}
				});
			}
		}
		// Majors come back under "realprofessional", for both the doctoral (1102) and master's
		// (1103) rows.
		if (resultCode == Activity.RESULT_OK && requestCode == 1102) {
			professional = data.getStringExtra("realprofessional");
			if (professional != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						do_tv_professional.setText(professional);

					}
				});
			}
		}
		if (resultCode == Activity.RESULT_OK && requestCode == 1103) {
			professional = data.getStringExtra("realprofessional");
			if (professional != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						tv_professional.setText(professional);

					}
				});
			}
		}
		// Undergraduate and junior-college results use the un_ fields, so 1104 and 1105 overwrite
		// the same un_university.
		if (resultCode == Activity.RESULT_OK && requestCode == 1104) {
			un_university = data.getStringExtra("realuniversity");
			if (un_university != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						usy_tv_university.setText(un_university);
					}
				});
			}
		}
		if (resultCode == Activity.RESULT_OK && requestCode == 1105) {
			un_university = data.getStringExtra("realuniversity");
			if (un_university != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						ju_tv_university.setText(un_university);
					}
				});
			}
		}
		if (resultCode == Activity.RESULT_OK && requestCode == 1106) {
			un_professional = data.getStringExtra("realprofessional");
			if (un_professional != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						usy_tv_professional.setText(un_professional);
					}
				});
			}
		}
		if (resultCode == Activity.RESULT_OK && requestCode == 1107) {
			un_professional = data.getStringExtra("realprofessional");
			if (un_professional != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						ju_tv_professional.setText(un_professional);
					}
				});
			}
		}
		// Associations come back under "realassociation" and posts under "realpost", for both
		// undergraduate and junior college.
		if (resultCode == Activity.RESULT_OK && requestCode == 1108) {
			un_association = data.getStringExtra("realassociation");
			if (un_association != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						usy_tv_association.setText(un_association);
					}
				});
			}
		}
		if (resultCode == Activity.RESULT_OK && requestCode == 1109) {
			un_association = data.getStringExtra("realassociation");
			if (un_association != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						ju_tv_association.setText(un_association);
					}
				});
			}
		}
		if (resultCode == Activity.RESULT_OK && requestCode == 1110) {
			un_post = data.getStringExtra("realpost");
			if (un_post != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						usy_tv_post.setText(un_post);
					}
				});
			}
		}
		if (resultCode == Activity.RESULT_OK && requestCode == 1111) {
			un_post = data.getStringExtra("realpost");
			if (un_post != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						ju_tv_post.setText(un_post);
					}
				});
			}
		}
		// The senior-high school result is read under the key "reaschool", so ModifySchoolActivity
		// must return its value under exactly that key.
		if (resultCode == Activity.RESULT_OK && requestCode == 1112) {
			shh_school = data.getStringExtra("reaschool");
			if (shh_school != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						shh_tv_seniorhigh.setText(shh_school);
					}
				});
			}
		}
		// The senior-high post is read under "realpost", the same key as the other post results,
		// but is stored in its own shh_post field.
		if (resultCode == Activity.RESULT_OK && requestCode == 1113) {
			shh_post = data.getStringExtra("realpost");
			if (shh_post != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						shh_tv_post.setText(shh_post);
					}
				});
			}
		}

	}

	/**
	 * Builds, but does not show, a date picker that opens on today's date (Calendar.DATE is the
	 * day of the month). The caller must call show(). The final type is captured by the listener
	 * and chooses which view and rank the picked date goes to.
	 */
	protected Dialog Dialog(final int type) {
		Dialog dialog = null;

		final Calendar calendar = Calendar.getInstance();
		dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// Types pair up as start and end: 1 and 2 master's, 3 and 4 undergraduate, 5 and 6
				// senior high, 7 and 8 doctoral, 9 and 10 junior college. Any other type changes
				// nothing.
				switch (type) {
				case 1:
					// DatePicker months start at zero, hence the +1. Picking March 2015 gives
					// monthOfYear 2 and the text "2015年3月". The view is updated before validation,
					// so it shows the new text even if the upload below is refused.
					tv_starttime.setText(year + "年" + (monthOfYear + 1) + "月");
					// tag must be set before setStartTime, because that method copies it into the
					// request's rank.
					tag=ListOfUtils.getRankIdByLabelName(ModifyEducationBackgroundActivity.this, "硕士研究生");
					// The text just displayed is what gets converted and uploaded, so the display
					// format and TimeUtil's parser must agree.
					setStartTime(tv_starttime.getText().toString());
					break;
				case 2:
					tv_endtime.setText(year + "年" + (monthOfYear + 1) + "月");
					tag=ListOfUtils.getRankIdByLabelName(ModifyEducationBackgroundActivity.this, "硕士研究生");
					setEndTime(tv_endtime.getText().toString());
					break;
				case 3:
					usy_tv_starttime.setText(year + "年" + (monthOfYear + 1)
							+ "月");
					tag=ListOfUtils.getRankIdByLabelName(ModifyEducationBackgroundActivity.this, "本科");
					setStartTime(usy_tv_starttime.getText().toString());
					break;
				case 4:
					usy_tv_endtime.setText(year + "年" + (monthOfYear + 1)
							+ "月");
					tag=ListOfUtils.getRankIdByLabelName(ModifyEducationBackgroundActivity.this, "本科");
					setEndTime(usy_tv_endtime.getText().toString());
					break;
				case 5:
					shh_tv_starttime.setText(year + "年" + (monthOfYear + 1)
							+ "月");
					tag=ListOfUtils.getRankIdByLabelName(ModifyEducationBackgroundActivity.this, "高中");
					setStartTime(shh_tv_starttime.getText().toString());
					break;
				case 6:
					shh_tv_endtime.setText(year + "年" + (monthOfYear + 1)
							+ "月");
					tag=ListOfUtils.getRankIdByLabelName(ModifyEducationBackgroundActivity.this, "高中");
					setEndTime(shh_tv_endtime.getText().toString());
					break;
				case 7:
					do_tv_starttime.setText(year + "年" + (monthOfYear + 1)
							+ "月");
					tag=ListOfUtils.getRankIdByLabelName(ModifyEducationBackgroundActivity.this, "博士研究生");
					setStartTime(do_tv_starttime.getText().toString());
					break;
				case 8:
					do_tv_endtime.setText(year + "年" + (monthOfYear + 1)
							+ "月");
					tag=ListOfUtils.getRankIdByLabelName(ModifyEducationBackgroundActivity.this, "博士研究生");
					setEndTime(do_tv_endtime.getText().toString());
					break;
				case 9:
					ju_tv_starttime.setText(year + "年" + (monthOfYear + 1)
							+ "月");
					tag=ListOfUtils.getRankIdByLabelName(ModifyEducationBackgroundActivity.this, "大专");
					setStartTime(ju_tv_starttime.getText().toString());
					break;
				case 10:
					ju_tv_endtime.setText(year + "年" + (monthOfYear + 1)
							+ "月");
					tag=ListOfUtils.getRankIdByLabelName(ModifyEducationBackgroundActivity.this, "大专");
					setEndTime(ju_tv_endtime.getText().toString());
					break;
				default:
					break;
				}
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE));
		return dialog;
	}

	/**
	 * Sends one "start_time" update for the section named by tag. The displayed "year年month月" text
	 * is converted by TimeUtil.getTime. A null conversion sends nothing and shows a short toast
	 * instead.
	 */
	private void setStartTime(String time) {
		ProfileInfoModel pim = new ProfileInfoModel();
		pim.setOp("start_time");
		if (TimeUtil.getTime(time) != null) {
			// getTime is called twice, once for the null check and again for the value, so it
			// should return the same result for the same input.
			pim.setCont(TimeUtil.getTime(time));
			pim.setRank(tag);
			// The user id is re-read from preferences on each upload; a non-numeric stored id
			// throws here.
			pim.setUserId(Integer.parseInt(SharedPreferencesUtil.getId(this)));
			ActivityDataRequest.upEducationInfo(this, pim);
		} else {
			Toast.makeText(this, "请填写正确时间", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Works like setStartTime but sends an "end_time" update converted with TimeUtil.getEndTime.
	 * The rank is set before the check, which only matters when the request is actually sent.
	 */
	private void setEndTime(String time) {
		ProfileInfoModel pim = new ProfileInfoModel();
		pim.setOp("end_time");
		pim.setRank(tag);
		if (TimeUtil.getEndTime(time) != null) {

			pim.setCont(TimeUtil.getEndTime(time));
			pim.setUserId(Integer.parseInt(SharedPreferencesUtil.getId(this)));
			ActivityDataRequest.upEducationInfo(this, pim);
		} else {
			Toast.makeText(this, "请填写正确时间", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Network replies arrive here as messages whose what field names the request and whose "json"
	 * extra carries the body. The profile reply leads to the education request, so the two always
	 * arrive in that order.
	 */
	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		// student information loaded
		case TagConfig.TAG_STUDENT_INFORMATION:
			// A null bean, meaning the parse failed, skips both the section reveal and the
			// education request.
			String json = msg.getData().getString("json");
			StudentInformationBean sb = JsonUtil.getStudentInformation(json);
			if (sb != null) {
				// Sections are revealed cumulatively. Junior college shows only the junior
				// section; undergraduate shows college; master's adds graduate; doctoral adds
				// doctor. A rank matching none of these leaves every section hidden.
				if (sb.getRank().equals(
						ListOfUtils.getRankIdByLabelName(this, "大专"))) {
					junior.setVisibility(View.VISIBLE);
				} else if (sb.getRank().equals(
						ListOfUtils.getRankIdByLabelName(this, "本科"))) {
					college.setVisibility(View.VISIBLE);
				} else if (sb.getRank().equals(
						ListOfUtils.getRankIdByLabelName(this, "硕士研究生"))) {
					college.setVisibility(View.VISIBLE);
					graduate.setVisibility(View.VISIBLE);
				} else if (sb.getRank().equals(
						ListOfUtils.getRankIdByLabelName(this, "博士研究生"))) {
					doctor.setVisibility(View.VISIBLE);
					college.setVisibility(View.VISIBLE);
					graduate.setVisibility(View.VISIBLE);
				}
				// The education records are requested only after the rank is known, so their
				// values fill sections that are already visible.
				ProfileInfoModel pim = new ProfileInfoModel();
				pim.setUserId(Integer.parseInt(SharedPreferencesUtil.getId(this)));
				ActivityDataRequest.getEducationInfo(this, pim);
			}
			break;
		// education background loaded
		case TagConfig.TAG_EDU_BG:
			// Each record goes to the section whose rank id matches its rank. A later record with
			// the same rank overwrites an earlier one, and a record whose rank matches none is
			// ignored.
			String json1 = msg.getData().getString("json");
			List<ProfileInfoModel> plist = JsonUtil.getEduBg(json1);
			if (plist != null) {
				for (ProfileInfoModel p : plist) {
					if (p.getRank().equals(
							ListOfUtils.getRankIdByLabelName(this, "高中"))) {
						// Senior-high records fill only school, post and dates; school level has
						// no major or association.
						shh_tv_seniorhigh.setText(p.getSchool());
						shh_tv_post.setText(p.getDuties());
						shh_tv_starttime.setText(p.getEnrollTime());
						shh_tv_endtime.setText(p.getEndTime());
					} else if (p.getRank().equals(
							ListOfUtils.getRankIdByLabelName(this, "大专"))) {
						ju_tv_university.setText(p.getSchool());
						ju_tv_post.setText(p.getDuties());
						ju_tv_starttime.setText(p.getEnrollTime());
						ju_tv_endtime.setText(p.getEndTime());
						// For junior college and undergraduate, academy fills the professional
						// view and college fills the association view.
						ju_tv_professional.setText(p.getAcademy());
						ju_tv_association.setText(p.getCollege());
					} else if (p.getRank().equals(
							ListOfUtils.getRankIdByLabelName(this, "本科"))) {
						usy_tv_university.setText(p.getSchool());
						usy_tv_post.setText(p.getDuties());
						usy_tv_starttime.setText(p.getEnrollTime());
						usy_tv_endtime.setText(p.getEndTime());
						usy_tv_professional.setText(p.getAcademy());
						usy_tv_association.setText(p.getCollege());
					} else if (p.getRank().equals(
							ListOfUtils.getRankIdByLabelName(this, "硕士研究生"))) {
						// Master's and doctoral records fill school, dates and academy only; these
						// sections have no post or association row.
						tv_university.setText(p.getSchool());
						tv_starttime.setText(p.getEnrollTime());
						tv_endtime.setText(p.getEndTime());
						tv_professional.setText(p.getAcademy());
					} else if (p.getRank().equals(
							ListOfUtils.getRankIdByLabelName(this, "博士研究生"))) {
						do_tv_university.setText(p.getSchool());
						do_tv_starttime.setText(p.getEnrollTime());
						do_tv_endtime.setText(p.getEndTime());
						do_tv_professional.setText(p.getAcademy());
					}
				}
			}

			break;
		// education update answered
		case TagConfig.TAG_LIST_UPTEACH:
			String upjson = msg.getData().getString("json");
			ProfileInfoModel pim = JsonUtil.getUpdateStuInfo(upjson);
			if (pim != null) {
				if (pim.getState().equals("Success")) {

				} else {

				}
			}
			break;
		default:
			break;
		}
	}

}
