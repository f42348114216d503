/*
 * Collects a student's profile (name, education level, school, entrance time, major and an
 * optional avatar) and submits it in one request. Each row click opens either an editor screen
 * started for a result (codes 108 to 111) or a list popup, and onActivityResult copies the
 * returned strings into the row TextViews through mhandler. The avatar goes from the camera or
 * gallery, through a crop into outfile, and is then decoded, shown, and blurred onto the
 * background. The finish button builds a ProfileInfoModel, stops on any empty field, and sends it.
 * handleMsg opens MainActivity only when the TAG_STUDENT_CONMIT reply carries error "200".
 */
package com.melsaria.activity.login;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.activity.stu.MainActivity;
import com.melsaria.activity.stu.ModifyEntranceTimeActivity;
import com.melsaria.activity.stu.ModifyNameActivity;
import com.melsaria.activity.stu.ModifyProfessionalActivity;
import com.melsaria.activity.stu.ModifyUniversityActivity;
import com.melsaria.adapter.hr.GroupAdapter;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.login.LoginModel;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.CameraUtil;
import com.melsaria.utils.ImageTools;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ListOfUtils;
import com.melsaria.utils.RoundImageView;
import com.melsaria.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 学生完善数据
 * */
public class LoginStuDataActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Built with no Looper argument while the activity is constructed, so the Runnables posted
	 * from onActivityResult run on that thread's looper, the UI thread.
	 */
	private Handler mhandler = new Handler();
	private RelativeLayout rr_headerbck, rr_name, rr_education, rr_school,
			rr_time, rr_major, rr_bag;

	private Button btn_finish;
	TextView tv_education, tv_name, tv_school, tv_time, tv_major, tv_mail, tv_qq;
	/**
	 * The gallery, crop and camera request codes are distinct from the editor codes 108 to 113, so
	 * onActivityResult can route each result to one branch.
	 */
	public static final int PHOTO_REQUEST_GALLERY = 1102;
	public static final int PHOTO_REQUEST_CUT = 1103;
	public static final int PHOTO_REQUEST_CAREMA = 1104;
	/**
	 * tempfile receives the camera shot and outfile the cropped result. Both sit in a "Melsaria"
	 * folder on external storage.
	 */
	private File tmpdir = new File(
			Environment.getExternalStorageDirectory(), "Melsaria");
	private File tempfile = new File(tmpdir, "Header.jpg");
	private File outfile = new File(tmpdir, "HeaderOut.jpg");
	RoundImageView login_camera;
	public static final int CROP_IMAGE_WIDTH = 240;
	public static final int CROP_IMAGE_HEIGHT = 240;
	private PopupWindow mPopupWindow;
	/**
	 * The school id sent as the school field; it stays empty until a school result brings a
	 * non-empty id, and while empty the finish check refuses to submit.
	 */
	private String scoolId = "";
	/**
	 * Stays null until a crop has been decoded; while null the submitted profile carries no
	 * avatar.
	 */
	private Bitmap login_cameraBitmap = null;// 传值要用到
	/**
	 * The raw id from the latest school result; it is copied into scoolId only when non-empty, so
	 * an earlier valid id survives a result without one.
	 */
	private String sid = "";

	@Override
	protected void setView() {
		setContentView(R.layout.activity_login_studata);
	}

	@Override
	protected void setDate() {
	}

	@Override
	protected void init() {
		rr_headerbck = (RelativeLayout) findViewById(R.id.login_whiteback);
		rr_name = (RelativeLayout) findViewById(R.id.loginstudata_name);
		rr_education = (RelativeLayout) findViewById(R.id.loginstudata_education);
		rr_school = (RelativeLayout) findViewById(R.id.loginstudata_school);
		rr_time = (RelativeLayout) findViewById(R.id.loginstudata_time);
		rr_major = (RelativeLayout) findViewById(R.id.loginstudata_major);
		// 实现高斯模糊
		rr_bag = (RelativeLayout) findViewById(R.id.loginstudata_rrbag);

		tv_education = (TextView) findViewById(R.id.loginstudata_tveducation);
		tv_name = (TextView) findViewById(R.id.loginstudata_tvname);
		tv_school = (TextView) findViewById(R.id.loginstudata_tvschool);
		tv_time = (TextView) findViewById(R.id.loginstudata_tvtime);
		tv_major = (TextView) findViewById(R.id.loginstudata_tvmajor);

		btn_finish = (Button) findViewById(R.id.loginstudata_finish);
		login_camera = (RoundImageView) findViewById(R.id.login_camera);

	}

	@Override
	protected void setOperation() {
		rr_headerbck.setOnClickListener(this);
		rr_name.setOnClickListener(this);
		rr_education.setOnClickListener(this);
		rr_school.setOnClickListener(this);
		rr_time.setOnClickListener(this);
		rr_major.setOnClickListener(this);
		btn_finish.setOnClickListener(this);
		login_camera.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.login_whiteback:
			MelsaRiaApp.finishTop();
			break;

		// 实现共有的头像
		case R.id.login_camera:
			// 每次都走这一步
			 cameraDialog();
			 
			break;

		// 真实姓名
		case R.id.loginstudata_name:
			// Each editor screen gets the current row text to prefill, and its request code must
			// match a branch in onActivityResult: 108 name, 109 school, 110 time, 111 major.
			Intent intent = new Intent(LoginStuDataActivity.this,
					ModifyNameActivity.class);
			intent.putExtra("name", tv_name.getText().toString());
			startActivityForResult(intent, 108);
			break;

		// 学历
		case R.id.loginstudata_education:

			  // Education is chosen from a fixed list in a popup rather than from an editor
			  // screen.
			  showWindow(); 
			break;

		// 院校
		case R.id.loginstudata_school:

			Intent intent_school = new Intent(LoginStuDataActivity.this,
					ModifyUniversityActivity.class);
			intent_school.putExtra("university", tv_school.getText().toString());
			startActivityForResult(intent_school, 109);
			break;

		// 入学时间
		case R.id.loginstudata_time:
			Intent intent_time = new Intent(LoginStuDataActivity.this,
					ModifyEntranceTimeActivity.class);
			intent_time.putExtra("entrancetime", tv_time.getText().toString());
			startActivityForResult(intent_time, 110);
			break;

		// 专业
		case R.id.loginstudata_major:
			Intent intent_major = new Intent(LoginStuDataActivity.this,
					ModifyProfessionalActivity.class);
			intent_major.putExtra("professional", tv_major.getText().toString());
			startActivityForResult(intent_major, 111);
			break;
		// 完成
		case R.id.loginstudata_finish:
			ProfileInfoModel pim = new ProfileInfoModel();

			pim.setName(tv_name.getText().toString().trim());// 姓名

			// The row shows a label such as "本科", and ListOfUtils maps it to the value stored as
			// rank.
			pim.setRank(ListOfUtils.getRankIdByLabelName(
					LoginStuDataActivity.this, tv_education.getText().toString()
							.trim()));// 学历

			// The shown time text, as written by the editor screen, is passed through
			// TimeUtils.formatTime before sending.
			pim.setE_time(TimeUtils.formatTime(tv_time.getText().toString()
					.trim()));// 入学时间

			pim.setPro(tv_major.getText().toString());// 专业

			login_camera.setDrawingCacheEnabled(true);
			login_camera.setDrawingCacheEnabled(false);
			// The school is sent as the id from the school result, not the displayed name.
			pim.setSchool(scoolId);// 院校

			// Any empty field ends the submit with a toast, so nothing is sent until all five are
			// filled.
			if (pim.getName().equals("") || pim.getRank().equals("")
					|| pim.getSchool().equals("") || pim.getE_time().equals("")
					|| pim.getPro().equals("")) {
				Toast.makeText(this, "请完善您的信息", Toast.LENGTH_SHORT).show();
				return;
			}

			// 头像的添加
			if (login_cameraBitmap != null) {

				// 转为base64
				String banner = ImageTools.BitmapChangeBase64Code(login_cameraBitmap);

				pim.setAvatarUrl(banner);
			}

			// The server reply is handled in handleMsg under TAG_STUDENT_CONMIT.
			ActivityDataRequest.conmitStuInfo(LoginStuDataActivity.this, pim);
			break;
		default:
			break;
		}

	}

	// 头像的处理

	public void cameraDialog() {

		// The SD card directory is prepared before the camera can write into tempfile inside it.
		CameraUtil.createSDCardDir();
		LayoutInflater inflater = LayoutInflater
				.from(LoginStuDataActivity.this);
		View view = inflater.inflate(R.layout.camera_dialog, null);
		WindowManager wm = (WindowManager) LoginStuDataActivity.this
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// The popup is 19/20 of the screen width, for example 1026 px on a 1080 px screen.
		mPopupWindow = new PopupWindow(view, dm.widthPixels * 19 / 20,
				LayoutParams.WRAP_CONTENT, true);

		// Dims the screen behind the popup. Every dismiss path calls CameraUtil.onDismiss.
		LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				CameraUtil.onDismiss(LoginStuDataActivity.this);
			}
		});
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		Button button_camera = (Button) view.findViewById(R.id.button_camera);
		Button button_image = (Button) view.findViewById(R.id.button_image);
		Button button_cancel = (Button) view.findViewById(R.id.button_cancel);
		button_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera writes into tempfile; its result comes back under
				// PHOTO_REQUEST_CAREMA, where tempfile is handed to the cropper.
				CameraUtil.camera(LoginStuDataActivity.this, tempfile, PHOTO_REQUEST_CAREMA);
				mPopupWindow.dismiss();
				CameraUtil.onDismiss(LoginStuDataActivity.this);
			}
		});
		button_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The gallery result comes back under PHOTO_REQUEST_GALLERY with the picked
				// image's Uri in the result intent.
				CameraUtil.gallery(LoginStuDataActivity.this, tempfile, PHOTO_REQUEST_GALLERY);
				mPopupWindow.dismiss();
				CameraUtil.onDismiss(LoginStuDataActivity.this);
			}
		});
		button_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				CameraUtil.onDismiss(LoginStuDataActivity.this);
			}
		});
	}

	/**
	 * 先缩小图片，用RenderScript模糊后再放大，设为背景
	 * */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	// 模糊处理
	private void blur(Bitmap bkg) {

		System.currentTimeMillis();

		// ScriptIntrinsicBlur accepts radii above 0 up to 25, so 20 is near the strongest blur it
		// allows.
		float radius = 20;
		Bitmap overlay = CameraUtil.small(bkg);
		// A mutable copy with the same config receives the blurred pixels; the output allocation
		// is typed from the input, so copyTo sizes match.
		Bitmap overlay2 = overlay.copy(overlay.getConfig(), true);

		RenderScript rs = RenderScript.create(this);
		Allocation overlayAlloc = Allocation.createFromBitmap(rs, overlay,
				Allocation.MipmapControl.MIPMAP_NONE, 1);
		Allocation overlay2Alloc = Allocation.createTyped(rs,
				overlayAlloc.getType());

		// The blur is created for 4-channel 8-bit pixels, matching an ARGB_8888 bitmap.
		ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs,
				Element.U8_4(rs));
		blurScript.setRadius(radius);
		blurScript.setInput(overlayAlloc);
		blurScript.forEach(overlay2Alloc);
		overlay2Alloc.copyTo(overlay2); // 经过处理后的

		overlay2 = CameraUtil.big(overlay2);

		rr_bag.setBackground(new BitmapDrawable(getResources(), overlay2));
		// The context is destroyed only after copyTo has moved the result back into overlay2.
		rs.destroy();

	}

	private ListView lv_group;
	private List<String> groups;
	private PopupWindow popupWindow;
	private View view;
	TextView group_tv;

	/**
	 * The popup is built lazily; a selection or a tap on group_tv sets popupWindow to null, so the
	 * next call inflates it again.
	 */
	private void showWindow() {
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.group_list, null);
			group_tv = (TextView) view
					.findViewById(R.id.group_tv);
			lv_group = (ListView) view.findViewById(R.id.lvGroup);

			groups = new ArrayList<String>();
			groups.add("大专");
			groups.add("本科");
			groups.add("硕士研究生");
			groups.add("博士研究生");

			GroupAdapter groupAdapter = new GroupAdapter(this, groups);

			lv_group.setAdapter(groupAdapter);
			
			WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);

			// 9/10 of the screen width, for example 972 px on a 1080 px screen.
			popupWindow = new PopupWindow(view, (dm.widthPixels*9)/10,
					LayoutParams.WRAP_CONTENT, true);
		}

		LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				CameraUtil.onDismiss(LoginStuDataActivity.this);
			}
		});
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the label text is stored here; it is turned into a rank value at submit
				// time.
				tv_education.setText(groups.get(position));
				popupWindow.dismiss();
				CameraUtil.onDismiss(LoginStuDataActivity.this);
				popupWindow = null;
				if (popupWindow != null) {
					popupWindow.dismiss();
					CameraUtil.onDismiss(LoginStuDataActivity.this);
				}
			}
		});
		group_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				CameraUtil.onDismiss(LoginStuDataActivity.this);
				popupWindow = null;
			}
		});

	}

	public Bitmap getBitmap() {
		Bitmap bitmap = BitmapFactory.decodeFile(outfile.getAbsolutePath());

		blur(bitmap);

		return bitmap;

	}

	// 真实姓名的配置
	String realname;

	// 院校的配置
	String education;

	// 入学时间的配置
	String time;

	// 专业
	String professional;

	// 邮箱
	String mail;

	// 扣扣
	String QQ;

	/**
	 * Editor results are matched on both RESULT_OK and request code, and their string extras are
	 * applied through mhandler; a null extra leaves the row unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 实名
		if (resultCode == RESULT_OK && requestCode == 108) {
			realname = data.getStringExtra("realName");
			if (realname != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						tv_name.setText(realname);
					}
				});
			}
		}

		// 院校
		if (resultCode == RESULT_OK && requestCode == 109) {
			education = data.getStringExtra("realuniversity");
			// The school id may be missing or empty; the Runnable below keeps the previous scoolId
			// in that case.
			sid = data.getStringExtra("schoolid");
			if (education != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						tv_school.setText(education);
						if(!TextUtils.isEmpty(sid)){
							
						scoolId = sid;
						}
					}
				});
			}
		}

		// 入学时间
		if (resultCode == RESULT_OK && requestCode == 110) {
			time = data.getStringExtra("realtime");
			if (time != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						tv_time.setText(time);
					}
				});
			}
		}

		// 专业
		if (resultCode == RESULT_OK && requestCode == 111) {

			professional = data.getStringExtra("realprofessional");
			if (professional != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						tv_major.setText(professional);
					}
				});
			}
		}

		// 邮箱

		if (resultCode == RESULT_OK && requestCode == 112) {

			mail = data.getStringExtra("mail");
			if (mail != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						tv_mail.setText(mail);
					}
				});
			}
		}

		// QQ
		if (resultCode == RESULT_OK && requestCode == 113) {

			QQ = data.getStringExtra("qq");
			if (QQ != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						tv_qq.setText(QQ);
					}
				});
			}
		}

		// 头像
		if (resultCode == RESULT_OK) {
			if (requestCode == PHOTO_REQUEST_GALLERY && data != null) {
				// The old crop output is deleted first, so the exists() check after the crop can
				// only see a file written by this crop.
				outfile.delete();
				Uri uri = data.getData();
				Uri outUri = Uri.fromFile(outfile);
				CameraUtil.crop(this, uri, outUri, PHOTO_REQUEST_CUT);

			} else if (requestCode == PHOTO_REQUEST_CAREMA) {
				outfile.delete();
				// The camera branch reads the photo from tempfile, the file passed to the camera
				// call, not from the result intent.
				Uri uri = Uri.fromFile(tempfile);
				Uri outUri = Uri.fromFile(outfile);
				CameraUtil.crop(this, uri, outUri, PHOTO_REQUEST_CUT);

			} else {
				try {
					// The crop is accepted only if outfile now exists and is readable; a crop that
					// wrote nothing leaves the previous avatar in place.
					if (requestCode == PHOTO_REQUEST_CUT && outfile.exists()
							&& outfile.canRead()) {

						login_cameraBitmap = getBitmap();
						login_camera.setImageBitmap(login_cameraBitmap);

					}
				} catch (Exception e) {
				}

			}
		}

	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {

		case TagConfig.TAG_STUDENT_CONMIT:// 完成返回
			String json = msg.getData().getString("json");
			LoginModel lm = JsonUtil.getCheckIdentity(json);
			if (lm != null) {
				Log.i("login", lm.getError() + "------" + lm.getMsg());
				// Success is the string "200" in the error field; any other value, or an unparsed
				// reply, only logs and leaves the user on this screen.
				if ("200".equals(lm.getError())) {
					Intent intent_finish = new Intent(LoginStuDataActivity.this,
							MainActivity.class);
					startActivity(intent_finish);
					
					MelsaRiaApp.finishTop();
				}
			}
			break;
		}
	}
}
