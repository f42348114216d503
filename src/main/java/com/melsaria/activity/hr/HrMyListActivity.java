/*
 * Profile editor for an HR user's name, company, position and avatar. setOperation requests the
 * enterprise detail, and handleMsg fills the three text rows and the avatar from the
 * TAG_COMPANY_ENTDETAIL reply. Each text row opens its own editor activity with request code 4, 5
 * or 6, and onActivityResult shows the value that comes back. The avatar row opens a popup for
 * camera or gallery; the chosen image goes through a crop into outfile, then is uploaded as base64
 * under "face". After that upload, flag stops a later detail reply from replacing the new avatar
 * with the server's image.
 */
package com.melsaria.activity.hr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.ent.EnterpriseDetailsModel;
import com.melsaria.bean.lesson.PraiseModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.CameraUtil;
import com.melsaria.utils.ImageTools;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.RoundImageView;
import com.melsaria.utils.SharedPreferencesUtil;

import java.io.File;

public class HrMyListActivity extends BaseActivity implements View.OnClickListener {
	RelativeLayout rl_back, hrmylist_rl_headportrait, hrmylist_rl_hrname,
			hrmylist_rl_companyname, hrmylist_rl_hrposition;
	TextView tv_title;
	TextView hrmylist_tv_hrname, hrmylist_tv_companyname,
			hrmylist_tv_hrposition;
	String hrname, companyname, hrposition;
	RoundImageView hrmylist_riv;
	/**
	 * Created on the main thread, so the Runnables posted in onActivityResult update views there.
	 */
	private Handler mhandler = new Handler();
	/**
	 * Photo request codes are kept apart from the codes 4, 5 and 6 used by the text editors, so a
	 * single onActivityResult can tell them apart.
	 */
	public static final int PHOTO_REQUEST_GALLERY = 1102;
	public static final int PHOTO_REQUEST_CUT = 1103;
	public static final int PHOTO_REQUEST_CAREMA = 1104;
	private PopupWindow mPopupWindow;
	// 临时文件
	private File tmpdir = new File(Environment.getExternalStorageDirectory(),
			"Melsaria");
	/**
	 * tempfile holds the raw camera image and outfile receives the crop. Both sit in the Melsaria
	 * folder on external storage.
	 */
	private File tempfile = new File(tmpdir, "Header.jpg");
	private File outfile = new File(tmpdir, "HeaderOut.jpg");

	// 裁剪图片大小
	public static final int CROP_IMAGE_HEIGHT = 240;
	public static final int CROP_IMAGE_WIDTH = 240;
	/**
	 * True until a cropped avatar is uploaded; while true, handleMsg loads the avatar from the
	 * server's face URL.
	 */
	private boolean flag = true;

	@Override
	public void setView() {
		setContentView(R.layout.release_hrmylist);
	}

	@Override
	public void init() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.modify_tv_mylist));
		hrmylist_rl_headportrait = (RelativeLayout) findViewById(R.id.hrmylist_rl_headportrait);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		hrmylist_rl_hrname = (RelativeLayout) findViewById(R.id.hrmylist_rl_hrname);
		hrmylist_tv_hrname = (TextView) findViewById(R.id.hrmylist_tv_hrname);
		hrmylist_rl_companyname = (RelativeLayout) findViewById(R.id.hrmylist_rl_companyname);
		hrmylist_tv_companyname = (TextView) findViewById(R.id.hrmylist_tv_companyname);
		hrmylist_rl_hrposition = (RelativeLayout) findViewById(R.id.hrmylist_rl_hrposition);
		hrmylist_tv_hrposition = (TextView) findViewById(R.id.hrmylist_tv_hrposition);
		hrmylist_riv = (RoundImageView) findViewById(R.id.hrmylist_riv);
	}

	@Override
	public void setOperation() {
		hrmylist_rl_headportrait.setOnClickListener(this);
		rl_back.setOnClickListener(this);
		hrmylist_rl_hrname.setOnClickListener(this);
		hrmylist_rl_companyname.setOnClickListener(this);
		hrmylist_rl_hrposition.setOnClickListener(this);
		String id = SharedPreferencesUtil.getUserId(HrMyListActivity.this);
		// A null or empty user id falls back to 0, which the server reads as the logged-in user.
		if (id == null || "".equals(id)) {
			id = "0";
		}
		// The reply is handled in handleMsg under TagConfig.TAG_COMPANY_ENTDETAIL.
		ActivityDataRequest.getEnterpriseDetail(HrMyListActivity.this, id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hrmylist_rl_headportrait:// 头像
			cameraDialog();
			break;
		case R.id.hrmylist_rl_hrname: // HR姓名
			// The shown name is passed in as the starting text; the editor returns the new value
			// under "realHrname" for request code 4.
			startActivityForResult(
					new Intent(HrMyListActivity.this, HrNameActivity.class).putExtra(
							"hr_name",
							hrmylist_tv_hrname.getText().toString().trim()), 4);
			break;
		case R.id.hrmylist_rl_companyname: // 公司名称
			startActivityForResult(
					new Intent(HrMyListActivity.this, HrCompanyNameActivity.class)
							.putExtra(
									"name",
									hrmylist_tv_companyname.getText()
											.toString().trim()), 5);
			break;
		case R.id.hrmylist_rl_hrposition: // HR所在岗位
			startActivityForResult(
					new Intent(HrMyListActivity.this, HrPositionActivity.class)
							.putExtra(
									"hr_pos",
									hrmylist_tv_hrposition.getText().toString()
											.trim()), 6);
			break;
		case R.id.rl_back:
			// The result intent has no extras, so a caller checking for "type" or "isRelease"
			// finds neither.
			Intent intent = new Intent(HrMyListActivity.this,HrMainActivity.class);
			this.setResult(RESULT_OK, intent);
			finish(); // 返回按钮
			break;
		}

	}

	// 弹出照相功能
	public void cameraDialog() {
		CameraUtil.createSDCardDir();
		View view = LayoutInflater.from(HrMyListActivity.this).inflate(
				R.layout.camera_dialog, null);
		WindowManager manager = (WindowManager) HrMyListActivity.this
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(displayMetrics);

		int width = displayMetrics.widthPixels;
		// The popup is 19/20 of the screen width, so 1080 px gives 1026 px. It is focusable and
		// dismissed by outside touches.
		mPopupWindow = new PopupWindow(view, width * 19 / 20,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		WindowManager.LayoutParams lp = HrMyListActivity.this.getWindow().getAttributes();
		// Dims the activity window to 40% opacity while the popup is open.
		lp.alpha = 0.4f;
		HrMyListActivity.this.getWindow().setAttributes(lp);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Each button calls dismiss and then CameraUtil.onDismiss directly, so with this
				// listener it runs twice on those paths.
				CameraUtil.onDismiss(HrMyListActivity.this);
			}
		});
		// 在指定位置显示PopupWindow
		mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		Button button_camera = (Button) view.findViewById(R.id.button_camera);
		Button button_image = (Button) view.findViewById(R.id.button_image);
		Button button_cancel = (Button) view.findViewById(R.id.button_cancel);

		// 拍照
		button_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The camera writes into tempfile, and the result returns here under
				// PHOTO_REQUEST_CAREMA.
				CameraUtil.camera(HrMyListActivity.this, tempfile,
						PHOTO_REQUEST_CAREMA);
				mPopupWindow.dismiss();
				CameraUtil.onDismiss(HrMyListActivity.this);
			}
		});
		// 从相册中选择
		button_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The picked image's Uri comes back in the result intent under
				// PHOTO_REQUEST_GALLERY.
				CameraUtil.gallery(HrMyListActivity.this, tempfile,
						PHOTO_REQUEST_GALLERY);
				mPopupWindow.dismiss();
				CameraUtil.onDismiss(HrMyListActivity.this);
			}
		});
		// 取消
		button_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
				CameraUtil.onDismiss(HrMyListActivity.this);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Text results are applied through mhandler.post, so the view changes run later in the
		// main-thread queue.
		if (resultCode == RESULT_OK && requestCode == 4) {
			hrname = intent.getStringExtra("realHrname");
			if (hrname != null) {
				mhandler.post(new Runnable() {

					@Override
					public void run() {
						hrmylist_tv_hrname.setText(hrname);
					}
				});
			}

		}

		if (resultCode == RESULT_OK && requestCode == 5) {
			companyname = intent.getStringExtra("realcompanyname");
			if (companyname != null) {
				mhandler.post(new Runnable() {

					@Override
					public void run() {
						// Names over 13 characters are cut to the first 13 plus "...". A
						// 20-character name shows 16 characters; a 13-character name shows
						// unchanged.
						if (companyname.length() > 13) {
							String value = companyname.substring(0, 13);
							hrmylist_tv_companyname.setText(value + "...");
						} else {
							hrmylist_tv_companyname.setText(companyname);
						}

					}
				});
			}

		}
		if (resultCode == RESULT_OK && requestCode == 6) {
			hrposition = intent.getStringExtra("realhrposition");
			if (hrposition != null) {
				mhandler.post(new Runnable() {

					@Override
					public void run() {
						// Same 13-character cut as the company name.
						if (hrposition.length() > 13) {
							String value = hrposition.substring(0, 13);
							hrmylist_tv_hrposition.setText(value + "...");
						} else {
							hrmylist_tv_hrposition.setText(hrposition);
						}

					}
				});
			}
		}
		// The photo flow takes two passes through this method. A gallery or camera result starts a
		// crop into outfile under PHOTO_REQUEST_CUT, and the crop's own result arrives later.
		// Deleting outfile first means the exists() check on the second pass only sees a fresh
		// crop.
		if (resultCode == RESULT_OK) {
			// The gallery branch needs the result intent for the picked Uri. The camera branch
			// does not, because the image is already in tempfile.
			if (requestCode == PHOTO_REQUEST_GALLERY && intent != null) {
				// 如果是直接从相册获取
				outfile.delete();
				Uri fromFile = intent.getData();
				Uri uri = Uri.fromFile(outfile);
				CameraUtil.crop(HrMyListActivity.this, fromFile, uri, PHOTO_REQUEST_CUT);
			} else if (requestCode == PHOTO_REQUEST_CAREMA) {
				// 从相机开启
				outfile.delete();
				Uri fromFile = Uri.fromFile(tempfile);
				Uri uri = Uri.fromFile(outfile);
				CameraUtil.crop(HrMyListActivity.this, fromFile, uri, PHOTO_REQUEST_CUT);
			}

			try {
				// Runs only on the crop pass and only if the crop actually wrote a readable
				// outfile.
				if (requestCode == PHOTO_REQUEST_CUT && outfile.exists()
						&& outfile.canRead()) {
					// 上传裁剪后的头像
					Bitmap bitmap = CameraUtil.getBitmap(outfile);
					hrmylist_riv.setImageBitmap(bitmap);
					if (bitmap != null) {
						// The upload sends the bitmap as base64 under "face". Clearing flag keeps
						// handleMsg from reloading the old server avatar.
						String iconstr = ImageTools.BitmapChangeBase64Code(bitmap);
						String[] params = { "face", iconstr };
						ActivityDataRequest.getHrRegInfo(HrMyListActivity.this,
								params);
						flag = false;
					}
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_COMPANY_ENTDETAIL:
			Bundle bundle = msg.getData();
			String json = bundle.getString("json");
			// A null parse result leaves every view as it was.
			EnterpriseDetailsModel ent = JsonUtil.getEnterpriseDetail(json);
			if (ent != null) {
				PraiseModel pm = ent.getUser();
				hrmylist_tv_hrname.setText(pm.getReal_name());
				hrmylist_tv_companyname.setText(pm.getEnterprise());
				hrmylist_tv_hrposition.setText(pm.getPlace());
				if (flag) {
					ImageLoader.getInstance().displayImage(pm.getFace(),
							hrmylist_riv);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void setDate() {
		
	}

}
