/*
 * Shows the student's editable profile summary (avatar, name, school, major, entrance time,
 * English level) and routes each row to an editor or to a photo picker. Views are bound in init
 * and their listeners set in setOperation, which also sends one profile request. The reply comes
 * back through handleMsg and fills every label and the avatar. Text editors are started for a
 * result and their returned strings are posted back onto the labels. The avatar path goes from
 * camera or gallery to a crop step, then to display and upload of the cropped file.
 */
package com.melsaria.activity.stu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.bean.stu.StudentInformationBean;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.CameraUtil;
import com.melsaria.utils.ImageTools;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.RoundImageView;
import com.melsaria.utils.SharedPreferencesUtil;

import java.io.File;

public class MyListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created when the activity is constructed; onActivityResult posts label updates through it
	 * instead of setting the text directly.
	 */
	private Handler mhandler = new Handler();
	/**
	 * The photo request codes 1102 (gallery), 1103 (crop) and 1104 (camera) are kept apart from
	 * the 108–112 codes used by the text editors, so no result matches two branches in
	 * onActivityResult.
	 */
	public static final int PHOTO_REQUEST_GALLERY = 1102;
	// 照相
	public static final int PHOTO_REQUEST_CAREMA = 1104;
	private PopupWindow mPopupWindow;
	/**
	 * Both photo files live under this folder in external storage: tempfile is handed to the
	 * camera and gallery calls, and outfile receives the crop result that is later read back as
	 * the avatar.
	 */
	private File tmpdir = new File(Environment.getExternalStorageDirectory(), "Melsaria");
	private File tempfile = new File(tmpdir, "Header.jpg");
	private File outfile = new File(tmpdir, "HeaderOut.jpg");
	public static final int PHOTO_REQUEST_CUT = 1103;
	public static final int CROP_IMAGE_WIDTH = 240;
	public static final int CROP_IMAGE_HEIGHT = 240;

	// 头部组件
	private TextView tv_title;
	private RelativeLayout rl_back;
	/**
	 * Starts at 1 and is incremented on every setOperation call, so only the first call sends the
	 * profile request (1 → request, becomes 2; 2 → no request, becomes 3).
	 */
	private int isM = 1;

	// 个人简介信息部分
	// 头像
	private RelativeLayout rl_headportrait;
	RoundImageView modify_iv_head;

	// 昵称
	private RelativeLayout rl_name;
	private TextView modify_tv_name;

	// 学校
	private RelativeLayout rl_university;
	private TextView modify_tv_university;

	// 专业
	private RelativeLayout rl_professional;
	private TextView modify_tv_professional;

	// 入学时间
	private RelativeLayout rl_time;
	private TextView modify_tv_time;

	// 英语水平
	private RelativeLayout rl_language;
	private TextView modify_tv_language;

	// 个人信息部分
	// 基本资料
	private RelativeLayout rl_basicdata;
	// 社会活动
	private RelativeLayout rl_social;
	// 专业技能
	private RelativeLayout rl_skill;
	// 荣誉／奖项
	private RelativeLayout rl_honor;
	// 教育背景
	private RelativeLayout rl_education;
	// 自我介绍
	private RelativeLayout rl_introduction;
	// 获取专业名称值
	String professional;
	/**
	 * These fields hold the latest strings returned by the editors; the Runnables posted in
	 * onActivityResult read them when they run, not at posting time.
	 */
	String realname;
	String realuniversity;
	String time;
	String language;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_mylist_modify);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);

		// 头像
		rl_headportrait = (RelativeLayout) findViewById(R.id.modify_rl_headportrait);
		// 昵称
		rl_name = (RelativeLayout) findViewById(R.id.modify_rl_name);
		modify_tv_name = (TextView) findViewById(R.id.modify_tv_name);
		// 学校
		rl_university = (RelativeLayout) findViewById(R.id.modify_rl_university);
		modify_tv_university = (TextView) findViewById(R.id.modify_tv_university);
		// 专业
		rl_professional = (RelativeLayout) findViewById(R.id.modify_rl_professional);
		modify_tv_professional = (TextView) findViewById(R.id.modify_tv_professional);
		// 入学时间
		rl_time = (RelativeLayout) findViewById(R.id.modify_rl_time);
		modify_tv_time = (TextView) findViewById(R.id.modify_tv_time);
		// 英语水平
		rl_language = (RelativeLayout) findViewById(R.id.modify_rl_language);
		modify_tv_language = (TextView) findViewById(R.id.modify_tv_language);
		
		modify_iv_head = (RoundImageView) findViewById(R.id.iv_head);
	}

	@Override
	protected void setOperation() {
		// Depends on init having already assigned every view, otherwise these calls hit null
		// fields.
		rl_back.setOnClickListener(this);
		rl_headportrait.setOnClickListener(this);
		rl_name.setOnClickListener(this);
		rl_university.setOnClickListener(this);
		rl_professional.setOnClickListener(this);
		rl_time.setOnClickListener(this);
		rl_language.setOnClickListener(this);

		tv_title.setText(getString(R.string.modify_tv_mylist));
			
		ProfileInfoModel pim = new ProfileInfoModel();
		// Integer.parseInt throws NumberFormatException if the stored id is missing or not a
		// decimal integer, which would stop setOperation at this line.
		pim.setUserId(Integer.parseInt(SharedPreferencesUtil.getId(this)));
		if(isM == 1) {
			ActivityDataRequest.getProfileInfo(this, pim, 2);
		}
		isM ++;
	}

	@Override
	public void onClick(View v) {
		// Each profile row sends its editor the label's current text plus a "tag" extra and uses
		// its own request code (name 108, school 109, major 110, time 111, language 112);
		// onActivityResult matches on these same numbers.
		switch (v.getId()) {
		case R.id.modify_rl_headportrait:
			cameraDialog();
			break;
		case R.id.modify_rl_name:
			Intent intent_realname = new Intent(MyListActivity.this, ModifyNameActivity.class);
			intent_realname.putExtra("name", modify_tv_name.getText().toString());
			intent_realname.putExtra("tag", "name");
			startActivityForResult(intent_realname, 108);
			break;
		case R.id.modify_rl_university:
			Intent intent_realuniversity = new Intent(MyListActivity.this, ModifyUniversityActivity.class);
			intent_realuniversity.putExtra("university", modify_tv_university.getText().toString());
			intent_realuniversity.putExtra("tag", "school");
			startActivityForResult(intent_realuniversity, 109);
			break;
		case R.id.modify_rl_professional:
			Intent intent_realprofessional = new Intent(MyListActivity.this, ModifyProfessionalActivity.class);
			intent_realprofessional.putExtra("professional", modify_tv_professional.getText().toString());
			intent_realprofessional.putExtra("tag", "pro");
			startActivityForResult(intent_realprofessional, 110);
			break;
		case R.id.modify_rl_time:
			Intent intent_realtime = new Intent(MyListActivity.this, ModifyEntranceTimeActivity.class);
			intent_realtime.putExtra("entrancetime", modify_tv_time.getText().toString());
			intent_realtime.putExtra("tag", "e_time");
			startActivityForResult(intent_realtime, 111);
			break;
		case R.id.modify_rl_language:
			// The language editor gets no "tag" extra, and its text goes under the key
			// "getlanguage"; the reply is read back under "language".
			Intent intent_reallanguage = new Intent(MyListActivity.this, ModifyLanguageActivity.class);
			intent_reallanguage.putExtra("getlanguage", modify_tv_language.getText().toString());
			startActivityForResult(intent_reallanguage, 112);
			break;		
		case R.id.rl_back:
			finish();
			break;
		default:
			break;
		}
	}

	// 系统照相/ 相册手机对话框(PopupWindow)
	public void cameraDialog() {
		CameraUtil.createSDCardDir();

		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.camera_dialog, null);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);

		// The popup is 19/20 of the screen width in integer pixels, for example 1080 * 19 / 20 =
		// 1026, and as tall as its content. The final true makes it focusable.
		mPopupWindow = new PopupWindow(view, dm.widthPixels * 19 / 20, LayoutParams.WRAP_CONTENT, true);
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the whole activity window behind the popup to 40% opacity. The dismiss listener
		// calls CameraUtil.onDismiss however the popup is closed.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				CameraUtil.onDismiss(MyListActivity.this);
			}
		});
		// The popup is anchored to the bottom centre of the window. The buttons are looked up in
		// the inflated view after it is shown, so the listeners go onto the views already on
		// screen.
		mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		Button button_camera = (Button) view.findViewById(R.id.button_camera);
		Button button_image = (Button) view.findViewById(R.id.button_image);
		Button button_cancel = (Button) view.findViewById(R.id.button_cancel);

		// 拍照
		button_camera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 启动相机来获取图片
				CameraUtil.camera(MyListActivity.this, tempfile, PHOTO_REQUEST_CAREMA);
				mPopupWindow.dismiss();
				CameraUtil.onDismiss(MyListActivity.this);
			}
		});

		// 从相册选择图片
		button_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 从相册中选择图片
				CameraUtil.gallery(MyListActivity.this, tempfile, PHOTO_REQUEST_GALLERY);
				mPopupWindow.dismiss();
				CameraUtil.onDismiss(MyListActivity.this);

			}
		});

		button_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPopupWindow.dismiss();
				CameraUtil.onDismiss(MyListActivity.this);
			}
		});
	}
	
	// 返回
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// The branches below are independent ifs, not else-ifs. Each one checks both RESULT_OK
			// and its own request code, so a cancelled editor leaves its label unchanged.
			super.onActivityResult(requestCode, resultCode, data);

			// 专业
			if (RESULT_OK == resultCode && 110 == requestCode) {
				// A missing extra gives null, and the null check keeps the old label text in that
				// case.
				professional = data.getStringExtra("realprofessional");
				if (professional != null) {
					mhandler.post(new Runnable() {
						@Override
						public void run() {
							modify_tv_professional.setText(professional);
						}
					});
				}
			}
			// 时间
			if (RESULT_OK == resultCode && 111 == requestCode) {
				time = data.getStringExtra("realtime");
				if (time != null) {
					mhandler.post(new Runnable() {
						@Override
						public void run() {
							modify_tv_time.setText(time);
						}
					});
				}
			}
			// 昵称
			if (RESULT_OK == resultCode && 108 == requestCode) {
				realname = data.getStringExtra("realName");
				if (realname != null) {
					mhandler.post(new Runnable() {
						@Override
						public void run() {
							modify_tv_name.setText(realname);
						}
					});
				}
			}
			// 学校
			if (RESULT_OK == resultCode && 109 == requestCode) {
				realuniversity = data.getStringExtra("realuniversity");
				if (realuniversity != null) {
					mhandler.post(new Runnable() {
						@Override
						public void run() {
							modify_tv_university.setText(realuniversity);
						}
					});
				}
			}
			// 英语水平
			if (RESULT_OK == resultCode && 112 == requestCode) {
				language = data.getStringExtra("language");
				if (language != null) {
					mhandler.post(new Runnable() {
						@Override
						public void run() {
							modify_tv_language.setText(language);
						}
					});
				}
			}
			
			// Photo flow: a gallery or camera result starts a crop into outfile under
			// PHOTO_REQUEST_CUT, and the crop result then shows and uploads that file. An editor
			// result with RESULT_OK also reaches the else branch but matches nothing there.
			if (RESULT_OK == resultCode) {
				// The gallery branch requires data because the picked image's URI comes from it.
				// The camera branch does not read data, since the photo is already in tempfile.
				if (requestCode == PHOTO_REQUEST_GALLERY && data != null) {
					// 从相册返回的数据，得到uri
					outfile.delete();
					Uri uri = data.getData();
					Uri outfileUri = Uri.fromFile(outfile);
					// 启动截图
					CameraUtil.crop(MyListActivity.this, uri, outfileUri, PHOTO_REQUEST_CUT);
				} else if (requestCode == PHOTO_REQUEST_CAREMA) {
					// 从相机返回的数据
					outfile.delete();
					Uri inputfileUri = Uri.fromFile(tempfile);
					Uri outfileUri = Uri.fromFile(outfile);
					// 启动截图
					CameraUtil.crop(MyListActivity.this, inputfileUri, outfileUri, PHOTO_REQUEST_CUT);
				} else {
					try {
						// 截图返回时调用
						if (requestCode == PHOTO_REQUEST_CUT && outfile.exists() && outfile.canRead()) {
							modify_iv_head.setImageBitmap(CameraUtil.getBitmap(outfile));
							
							ProfileInfoModel pim = new ProfileInfoModel();
							pim.setOp("face");
							// The file is decoded a second time here and sent Base64-encoded with
							// op "face" as the avatar update.
							pim.setCont(ImageTools.BitmapChangeBase64Code(CameraUtil.getBitmap(outfile)));
							ActivityDataRequest.updateStuInfo(this, pim);
						}
					} catch (Exception e) {
					}
				}
			}
		}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		// Parses the avatar or field update reply. It returns nothing back to the screen; the
		// avatar was already set locally before upload.
		case TagConfig.TAG_UPDATE_STUINFO:
			String json = msg.getData().getString("json");
			ProfileInfoModel pim = JsonUtil.getUpdateStuInfo(json);
			if(pim != null) {
				pim.getState().equals("Success");
			}
			break;
		// Fills the avatar and all five labels from one parsed student record. If parsing yields
		// null, the labels keep their current text.
		case TagConfig.TAG_STUDENT_INFORMATION:
			String json5 = msg.getData().getString("json");
			StudentInformationBean student_information = JsonUtil.getStudentInformation(json5);
			if(student_information != null) {
				// ImageLoader loads the face URL asynchronously into the round image view.
				ImageLoader.getInstance().displayImage(student_information.getFace(), modify_iv_head);
				modify_tv_name.setText(student_information.getName());
				modify_tv_university.setText(student_information.getSchool());
				modify_tv_professional.setText(student_information.getPro());
				modify_tv_time.setText(student_information.getTime());
				modify_tv_language.setText(student_information.getLanguage());
			}
			break;
		}
	}
}
