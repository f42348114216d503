/*
 * Shows and edits a company profile: with a stored user id it requests the enterprise detail,
 * whose reply fills the rows, the avatar and a blurred header background. Name, address, industry
 * and introduction are edited in other activities and come back through onActivityResult; nature
 * and scale come from a list popup, the city from two linked wheels, and the avatar from camera or
 * gallery followed by a crop into outfile. Network replies reach handleMsg by tag and feed the
 * popups through countries, cities, promap and citymap. Saving checks the fields, maps nature and
 * scale names to ids, Base64-encodes the avatar and posts a CompanyModel.
 */
package com.melsaria.activity.hr;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Allocation.MipmapControl;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.melsaria.R;
import com.melsaria.adapter.hr.ArrayWheelAdapter;
import com.melsaria.adapter.hr.GroupAdapter;
import com.melsaria.adapter.hr.OnWheelChangedListener;
import com.melsaria.application.MyApplication;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.ent.EnterpriseDetailsModel;
import com.melsaria.bean.hr.CompanyModel;
import com.melsaria.bean.hr.ProvinceCityModel;
import com.melsaria.bean.list.ListModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.BitmapCache;
import com.melsaria.utils.CameraUtil;
import com.melsaria.utils.ImageTools;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ListOfUtils;
import com.melsaria.utils.SharedPreferencesUtil;
import com.melsaria.widget.WheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业简介信息
 */
public class CompanyInfoActivity extends BaseActivity implements OnClickListener {
	ImageView iv_head;
	RelativeLayout rl_back, companyinfo_rl_head;
	Button btn;
	RelativeLayout companyinfo_rl_name;
	TextView companyinfo_ed_name;
	RelativeLayout companyinfo_rl_address;
	TextView companyinfo_ed_address;
	RelativeLayout companyinfo_rl_industry;
	TextView companyinfo_ed_industry;
	RelativeLayout companyinfo_rl_nature;
	TextView companyinfo_ed_nature;
	RelativeLayout companyinfo_rl_scale;
	TextView companyinfo_ed_scale;
	RelativeLayout companyinfo_rl_introduction;
	TextView companyinfo_ed_introduction;
	RelativeLayout companyinfo_rl_city;
	TextView companyinfo_ed_city;

	TextView companyinfo_tv_address;

	String companyname;// 公司名字
	String address;// 公司地址
	String industry;// 行业类别
	String briefintroduction;// 公司简介
	/**
	 * Industry id sent on save while the row shows only the name; it is set by the industry
	 * screen's result or by the enterprise detail.
	 */
	private String industry_id;
	private String cityid;// 我的城市id
	/**
	 * These stay "" unless setDate finds the matching extra, so the equals calls in goBack and
	 * handleMsg never see null.
	 */
	private String isPerfect = "";
	private String isCertification = "";
	private String icon;// 公司头像地址

	/**
	 * Avatar to upload: set from the cropped file, or at save time converted from whatever iv_head
	 * shows; it is Base64-encoded into the face field.
	 */
	private Bitmap bitmap;

	private Handler mhandler = new Handler();

	/**
	 * tempfile is handed to the camera and gallery launchers and is the crop source after a camera
	 * shot; outfile is the crop target and the file the avatar is decoded from.
	 */
	private File tmpdir = new File(Environment.getExternalStorageDirectory(),
			"Melsaria");
	private File tempfile = new File(tmpdir, "Header.jpg");
	private File outfile = new File(tmpdir, "HeaderOut.jpg");

	/**
	 * Photo request codes lie far from the 7 to 10 used by the edit screens, so the two dispatch
	 * blocks in onActivityResult never match the same code.
	 */
	public static final int PHOTO_REQUEST_GALLERY = 1102;// 从相册中选择
	public static final int PHOTO_REQUEST_CUT = 1103;// 结果
	public static final int PHOTO_REQUEST_CAREMA = 1104;// 从相机中选择
	private PopupWindow mPopupWindow;

	public static final int CROP_IMAGE_WIDTH = 240;
	public static final int CROP_IMAGE_HEIGHT = 240;

	private PopupWindow popupWindow;
	private View view;
	private ListView lv_group;
	private List<String> groups;
	TextView group_tv;
	private String[] countries;
	private WheelView wheelView;
	private WheelView city;
	private PopupWindow myPopupWindow;
	private String[] cities;
	/**
	 * promap maps province name to cid and citymap maps city name to id; each province or city
	 * reply in handleMsg builds a new map, and citymap stays null until the first city reply.
	 */
	private Map<String, String> promap;
	private String province = "";
	private String province_city = "";
	/**
	 * True while the first province reply after a city-row click should also request that
	 * province's cities; the click sets it and the province reply clears it.
	 */
	private boolean flag = true;
	private Map<String, String> citymap;

	@Override
	protected void setView() {
		setContentView(R.layout.me_companyinfo);
	}

	/**
	 * Copies the isPerfect and isCertification extras, leaving the "" defaults when the bundle or
	 * the extra is missing.
	 */
	@Override
	protected void setDate() {
		Bundle bd = getIntent().getExtras();
		if (bd != null) {
			if (bd.getString("isPerfect") != null) {
				isPerfect = bd.getString("isPerfect");
			}

			if (bd.getString("isCertification") != null) {
				isCertification = bd.getString("isCertification");
			}
		}

	}

	@Override
	protected void init() {
		rl_back = (RelativeLayout) findViewById(R.id.companyinfo_rl_back);
		iv_head = (ImageView) findViewById(R.id.companyinfo_iv_head);
		btn = (Button) findViewById(R.id.companyinfo_btn);

		companyinfo_rl_name = (RelativeLayout) findViewById(R.id.companyinfo_rl_name);
		companyinfo_ed_name = (TextView) findViewById(R.id.companyinfo_ed_name);
		companyinfo_rl_address = (RelativeLayout) findViewById(R.id.companyinfo_rl_address);
		companyinfo_ed_address = (TextView) findViewById(R.id.companyinfo_ed_address);
		companyinfo_rl_industry = (RelativeLayout) findViewById(R.id.companyinfo_rl_industry);
		companyinfo_ed_industry = (TextView) findViewById(R.id.companyinfo_ed_industry);
		companyinfo_rl_nature = (RelativeLayout) findViewById(R.id.companyinfo_rl_nature);
		companyinfo_ed_nature = (TextView) findViewById(R.id.companyinfo_ed_nature);
		companyinfo_rl_scale = (RelativeLayout) findViewById(R.id.companyinfo_rl_scale);
		companyinfo_ed_scale = (TextView) findViewById(R.id.companyinfo_ed_scale);
		companyinfo_rl_introduction = (RelativeLayout) findViewById(R.id.companyinfo_rl_introduction);
		companyinfo_ed_introduction = (TextView) findViewById(R.id.companyinfo_ed_introduction);
		companyinfo_rl_city = (RelativeLayout) findViewById(R.id.companyinfo_rl_city);
		companyinfo_ed_city = (TextView) findViewById(R.id.companyinfo_ed_city);

		companyinfo_tv_address = (TextView) findViewById(R.id.companyinfo_tv_address);
		companyinfo_rl_head = (RelativeLayout) findViewById(R.id.companyinfo_rl_head);
	}

	/**
	 * Routes the back row, the avatar, the save button and the seven edit rows to onClick, and
	 * only the first time it runs with a non-empty stored user id requests the enterprise detail
	 * that handleMsg turns into the form.
	 */
	@Override
	protected void setOperation() {
		rl_back.setOnClickListener(this);
		iv_head.setOnClickListener(this);
		btn.setOnClickListener(this);

		companyinfo_rl_name.setOnClickListener(this);
		companyinfo_rl_address.setOnClickListener(this);
		companyinfo_rl_industry.setOnClickListener(this);
		companyinfo_rl_nature.setOnClickListener(this);
		companyinfo_rl_scale.setOnClickListener(this);
		companyinfo_rl_introduction.setOnClickListener(this);
		companyinfo_rl_city.setOnClickListener(this);

		String userid = SharedPreferencesUtil.getUserId(this);
		if (userid != null && !"".equals(userid)) {
			if (mDataFlag == 0) {
				ActivityDataRequest.getEnterpriseDetail(CompanyInfoActivity.this,
						userid);
			}
			mDataFlag++;
		}
	}

	/**
	 * Counts setOperation runs that found a user id; only the run that sees 0 sends the detail
	 * request.
	 */
	private int mDataFlag = 0;

	/**
	 * The back key goes through goBack so the certification result is set before finishing; false
	 * is returned for every key and super is not called, so no other key gets handling here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack();
			break;
		}
		return false;
	}

	/**
	 * Text rows open an edit activity with request codes 7 to 10 answered in onActivityResult,
	 * nature and scale open the list popup, the city row asks for provinces and opens the wheels,
	 * and the button saves.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.companyinfo_rl_back:
			goBack();
			break;
		case R.id.companyinfo_iv_head:
			cameraDialog();
			break;
		case R.id.companyinfo_rl_name:// 公司名称
		{
			Intent intent = new Intent(CompanyInfoActivity.this,
					HrCompanyNameActivity.class);
			intent.putExtra("from", "companyInfo");
			intent.putExtra("name", companyinfo_ed_name.getText().toString());
			startActivityForResult(intent, 7);
		}
			break;
		case R.id.companyinfo_rl_industry:// 行业类别
			startActivityForResult(new Intent(CompanyInfoActivity.this,
					HrCompanyIndustryActivity.class), 9);
			break;
		case R.id.companyinfo_rl_nature:// 公司性质
			showWindow(v, 1);
			break;
		case R.id.companyinfo_rl_scale:// 企业规模
			showWindow(v, 2);
			break;
		case R.id.companyinfo_rl_city:// 所在城市
			// Lets the coming province reply also request the first province's cities once.
			flag = true;
			// The TAG_PROVINCE branch of handleMsg fills wheelView, which cityWindow assigns on
			// the next line.
			ActivityDataRequest.getProvince(CompanyInfoActivity.this);
			cityWindow();
			break;
		case R.id.companyinfo_rl_address:// 公司地址
			startActivityForResult(new Intent(CompanyInfoActivity.this,
					HrCompanyAddressActivity.class).putExtra("address",
					companyinfo_ed_address.getText().toString()), 8);
			break;
		case R.id.companyinfo_rl_introduction:// 公司介绍
			startActivityForResult(new Intent(CompanyInfoActivity.this,
					HrCompanyintrodctionActivity.class).putExtra(
					"introduction", companyinfo_ed_introduction.getText()
							.toString()), 10);
			break;
		case R.id.companyinfo_btn:// 保存
			// Nature and scale rows hold display names; ListOfUtils turns them back into the ids
			// the server receives.
			String name = companyinfo_ed_name.getText().toString();
			String nature = ListOfUtils.getIdByCompanyNature(
					CompanyInfoActivity.this, companyinfo_ed_nature.getText()
							.toString());
			String scale = ListOfUtils.getIdByCompanyScale(
					CompanyInfoActivity.this, companyinfo_ed_scale.getText()
							.toString());
			String introduction = companyinfo_ed_introduction.getText()
					.toString();
			String industry = companyinfo_ed_industry.getText().toString();
			String mycity = null;
			// Here address is the field set only by the address screen's result, not the row text;
			// while it is null the test still passes since "".equals(null) is false.
			if (!"".equals(name) && !"".equals(nature) && !"".equals(scale)
					&& !"".equals(introduction) && !"".equals(industry)
					&& !"".equals(address) && !"".equals(mycity)) {
				// The city id is the one confirmed in the city wheel, otherwise the id delivered
				// with the enterprise detail.
				mycity = cityid;
			} else {
				Toast.makeText(CompanyInfoActivity.this, "请完善信息",
						Toast.LENGTH_LONG).show();
				// This break exits the whole switch, ending the save without a request.
				break;
			}
			String realaddress = companyinfo_ed_address.getText().toString();
			String mobile = "1";
			// An avatar is required: either a freshly cropped bitmap or a logo URL from the
			// enterprise detail.
			if (bitmap == null && (icon == null || "".equals(icon))) {
				Toast.makeText(CompanyInfoActivity.this, "请上传头像",
						Toast.LENGTH_LONG).show();
				break;
			}
			// With only the server logo, the avatar is taken from what iv_head shows, which may be
			// the loaded logo or the station_company placeholder.
			if (bitmap == null && iv_head.getDrawable() != null) {
				bitmap = ImageTools.convertDrawable2BitmapSimple(iv_head
						.getDrawable());
			}

			// Second check, this time on the address row text and on mycity, which now holds
			// cityid.
			if (!"".equals(name) && !"".equals(nature) && !"".equals(scale)
					&& !"".equals(introduction) && !"".equals(industry)
					&& !"".equals(realaddress) && !"".equals(mycity)) {
				CompanyModel cm = new CompanyModel();
				cm.setEnterprise(name);
				cm.setNature_id(nature);
				cm.setScale_id(scale);
				cm.setInfo(introduction);
				cm.setIndustry_id(industry_id);
				cm.setCity(mycity);
				cm.setAddress(realaddress);
				cm.setMobile(mobile);
				// The avatar is sent as a Base64 string of bitmap.
				cm.setFace(ImageTools.BitmapChangeBase64Code(bitmap));

				// The save reply is handled in the TAG_COMPANY_INFO branch of handleMsg.
				ActivityDataRequest.getConmpanyInfo(CompanyInfoActivity.this,
						cm);
			} else {
				Toast.makeText(CompanyInfoActivity.this, "请完善信息",
						Toast.LENGTH_LONG).show();
			}
			break;
		}

	}

	/**
	 * When opened for certification, backing out reports RESULT_OK with isPrefect "0", while a
	 * successful save reports "1" from handleMsg.
	 */
	private void goBack() {
		if ("isCertification".equals(isCertification)) {
			Intent intent = new Intent();
			intent.putExtra("isPrefect", "0");
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	/**
	 * Edit-screen results (7 to 10) store the returned value in its field and show it only when
	 * non-null, so a null extra still overwrites the field. Photo results chain gallery or camera
	 * into a crop, and the crop result loads outfile.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 公司名称
		if (resultCode == RESULT_OK && requestCode == 7) {
			companyname = data.getStringExtra("realcompanyname");
			if (companyname != null) {
				companyinfo_ed_name.setText(companyname);
			}
		}
		// 公司地址
		if (resultCode == RESULT_OK && requestCode == 8) {
			// The address screen returns its value under the key "name"; this field, not the row
			// text, is what the save's first check reads.
			address = data.getStringExtra("name");
			if (address != null) {
				companyinfo_ed_address.setText(address);
			}
		}
		// 行业类别
		if (resultCode == RESULT_OK && requestCode == 9) {
			industry = data.getStringExtra("realindustry");
			// industry_id is replaced even when the returned name is null.
			industry_id = data.getStringExtra("industry_id");
			if (industry != null) {
				companyinfo_ed_industry.setText(industry);
			}
		}
		// 公司简介
		if (resultCode == RESULT_OK && requestCode == 10) {
			briefintroduction = data.getStringExtra("realbriefintroduction");
			if (briefintroduction != null) {
				companyinfo_ed_introduction.setText(briefintroduction);
			}
		}
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case PHOTO_REQUEST_GALLERY:
				// 从相册返回的数据
				if (data != null) {
					// Removing the old crop first means the exists check after cropping only
					// passes for a file this crop wrote.
					outfile.delete();// 先删除需要截取的存储文件

					Uri uri = data.getData();
					Uri outuri = Uri.fromFile(outfile);
					CameraUtil.crop(CompanyInfoActivity.this, uri, outuri,
							PHOTO_REQUEST_CUT);
				}

				break;
			case PHOTO_REQUEST_CAREMA:
				// 从相机返回的数据
				outfile.delete();// 先删除需要截取的存储文件

				// A camera shot is cropped from tempfile, the file passed to CameraUtil.camera.
				Uri uri = Uri.fromFile(tempfile);
				Uri outuri = Uri.fromFile(outfile);
				CameraUtil.crop(CompanyInfoActivity.this, uri, outuri,
						PHOTO_REQUEST_CUT);

				break;
			case PHOTO_REQUEST_CUT:
				// 从剪切图片返回的数据
				try {
					// On success the decoded crop becomes both the avatar and, through blur, the
					// header background; an exception while decoding or blurring only shows a
					// toast, and bitmap keeps its old value because the assignment never happens.
					if (requestCode == PHOTO_REQUEST_CUT) {
						if (outfile.exists() && outfile.canRead()) {
							bitmap = getBitmap();
							iv_head.setImageBitmap(bitmap);
						}
					}
				} catch (Exception e) {
					Toast.makeText(CompanyInfoActivity.this, "图片处理失败",
							Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}

	/*************************************************** 选择 相机/相册 ************************************************/
	public void cameraDialog() {
		// Opens a bottom sheet at 95% of the screen width (1080 px gives 1026) with camera,
		// gallery and cancel buttons and dims the window to alpha 0.4; each button dismisses the
		// sheet and calls CameraUtil.onDismiss.
		CameraUtil.createSDCardDir();
		View view = LayoutInflater.from(CompanyInfoActivity.this).inflate(
				R.layout.camera_dialog, null);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		mPopupWindow = new PopupWindow(view, dm.widthPixels * 19 / 20,
				LayoutParams.WRAP_CONTENT, true);

		WindowManager.LayoutParams lm = getWindow().getAttributes();
		lm.alpha = 0.4f;
		getWindow().setAttributes(lm);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				CameraUtil.onDismiss(CompanyInfoActivity.this);
			}
		});
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		Button button_camera = (Button) view.findViewById(R.id.button_camera);
		Button button_image = (Button) view.findViewById(R.id.button_image);
		Button button_cancel = (Button) view.findViewById(R.id.button_cancel);

		button_camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result arrives as PHOTO_REQUEST_CAREMA and is cropped from tempfile.
				CameraUtil.camera(CompanyInfoActivity.this, tempfile,
						PHOTO_REQUEST_CAREMA);
				mPopupWindow.dismiss();
				CameraUtil.onDismiss(CompanyInfoActivity.this);
			}
		});

		button_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The gallery result is cropped from the returned data Uri, not from tempfile.
				CameraUtil.gallery(CompanyInfoActivity.this, tempfile,
						PHOTO_REQUEST_GALLERY);
				mPopupWindow.dismiss();
				CameraUtil.onDismiss(CompanyInfoActivity.this);
			}
		});

		button_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				CameraUtil.onDismiss(CompanyInfoActivity.this);
			}
		});
	}

	/**
	 * Decodes outfile, lets blur build the header background from it, and returns the same decoded
	 * object for the avatar; decodeFile yields null when the file cannot be decoded.
	 */
	public Bitmap getBitmap() {
		Bitmap bitmap = BitmapFactory.decodeFile(outfile.getAbsolutePath());
		blur(bitmap);
		return bitmap;
	}

	/**
	 * The list is built only while popupWindow is null, so its contents are fixed at build time.
	 * Any dismiss of the popup nulls it so the next call rebuilds it for the given
	 * type.
	 */
	private void showWindow(View parent, final int type) {
		// The popup is 80% of the screen width, e.g. 864 px on a 1080 px display.
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.group_list, null);
			lv_group = (ListView) view.findViewById(R.id.lvGroup);
			// Type 1 lists company natures and type 2 company scales; groups keeps the names so
			// the click handler can read the chosen one by position.
			if (type == 1) {
				groups = new ArrayList<String>();
				List<ListModel> nlist = ListOfUtils
						.getCompanyNatureList(CompanyInfoActivity.this);
				for (ListModel listModel : nlist) {
					groups.add(listModel.getCompanyNature());
				}
			} else if (type == 2) {
				groups = new ArrayList<String>();
				List<ListModel> slist = ListOfUtils
						.getCompanyScaleList(CompanyInfoActivity.this);
				for (ListModel listModel : slist) {
					groups.add(listModel.getCompanyScale());
				}
			}
			GroupAdapter groupAdapter = new GroupAdapter(CompanyInfoActivity.this,
					groups);
			lv_group.setAdapter(groupAdapter);

			WindowManager wm = (WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE);

			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			popupWindow = new PopupWindow(view, dm.widthPixels * 8 / 10,
					LayoutParams.WRAP_CONTENT, true);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					CameraUtil.onDismiss(CompanyInfoActivity.this);
					popupWindow = null;
				}
			});
		}

		// Dimming and showing run on every call, whether the popup was just built or is reused.
		WindowManager.LayoutParams lm = getWindow().getAttributes();
		lm.alpha = 0.4f;
		getWindow().setAttributes(lm);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// The listener is set again on each call and captures this call's type, so the choice goes
		// to the nature or the scale row; the stored name becomes an id only on save.
		lv_group.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (type == 1) {
					companyinfo_ed_nature.setText(groups.get(position));
					popupWindow.dismiss();
					CameraUtil.onDismiss(CompanyInfoActivity.this);
					popupWindow = null;
				} else if (type == 2) {
					companyinfo_ed_scale.setText(groups.get(position));
					popupWindow.dismiss();
					CameraUtil.onDismiss(CompanyInfoActivity.this);
					popupWindow = null;
				}
				if (popupWindow != null) {
					popupWindow.dismiss();
					CameraUtil.onDismiss(CompanyInfoActivity.this);
				}
			}
		});
		group_tv = (TextView) view.findViewById(R.id.group_tv);
		// The header text acts as cancel: it drops the list and dismisses without changing either
		// row.
		group_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				groups = null;
				popupWindow.dismiss();
				CameraUtil.onDismiss(CompanyInfoActivity.this);
				popupWindow = null;
			}
		});

	}

	/*****************************************************************************
	 * 城市选择
	 **********************************************************************************************/
	static int province_oldValue, province_newValue;

	/**
	 * Builds a fresh popup on each call with a cyclic province wheel and a city wheel, five rows
	 * visible each; turning the province wheel requests that province's cities by its cid, and the
	 * city reply refills the city wheel and resets province_city to its first entry.
	 */
	private void cityWindow() {
		View view = LayoutInflater.from(CompanyInfoActivity.this).inflate(
				R.layout.companyinfo_ctiy, null);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		myPopupWindow = new PopupWindow(view, dm.widthPixels * 19 / 20,
				LayoutParams.WRAP_CONTENT, true);

		WindowManager.LayoutParams lm = getWindow().getAttributes();
		lm.alpha = 0.4f;
		getWindow().setAttributes(lm);
		myPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				CameraUtil.onDismiss(CompanyInfoActivity.this);
			}
		});
		myPopupWindow.setTouchable(true);
		myPopupWindow.setOutsideTouchable(true);
		myPopupWindow.setFocusable(true);
		myPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		wheelView = (WheelView) view.findViewById(R.id.country);
		wheelView.setVisibleItems(5);// 设置列表显示的条目数
		wheelView.setCyclic(true);// 不设置可即为直线滚动

		city = (WheelView) view.findViewById(R.id.city);
		city.setVisibleItems(5);// 设置列表显示的条目数
		// 添加change事件
		wheelView.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// countries and promap come from the province reply, so they must be filled before
				// this wheel turns; the new index is stored in the static province_oldValue.
				province_oldValue = newValue;
				province = countries[newValue];
				ActivityDataRequest.getCity(CompanyInfoActivity.this, promap.get(province));
			}
		});

		city.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// cities comes from the latest city reply; the name chosen here is the key looked
				// up in citymap on confirm.
				province_city = cities[newValue];
			}
		});
		// 设置后会默认选中
		wheelView.setCurrentItem(0);
		Button companyinfo_btn = (Button) view.findViewById(R.id.companyinfo_btn);
		companyinfo_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Province and city are shown joined by a space. The id of province_city is
				// looked up here and kept for saving.
				companyinfo_ed_city.setText(province + " " + province_city);
				if (citymap != null) {
					cityid = citymap.get(province_city);
				}
				myPopupWindow.dismiss();
				CameraUtil.onDismiss(CompanyInfoActivity.this);

			}
		});

	}

	// 高斯模糊头像背景
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void blur(Bitmap bkg) {
		// Blurs a shrunken copy with ScriptIntrinsicBlur at radius 20 (the intrinsic accepts up to
		// 25), scales the result back with CameraUtil.big and sets it as the header background.
		// The U8_4 element matches ARGB_8888 bitmaps. @TargetApi only silences lint; no version
		// check runs here.
		System.currentTimeMillis();
		float radius = 20;
		Bitmap overlay = CameraUtil.small(bkg);
		// copy with true gives a mutable bitmap of the same config for copyTo to write the blurred
		// pixels into.
		Bitmap blurredBitmap = overlay.copy(overlay.getConfig(), true);
		RenderScript rs = RenderScript.create(CompanyInfoActivity.this);
		Allocation overlayAlloc = Allocation.createFromBitmap(rs, overlay,
				MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
		Allocation blurOutput = Allocation.createTyped(rs, overlayAlloc.getType());

		ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs,
				Element.U8_4(rs));
		blur.setRadius(radius);
		blur.setInput(overlayAlloc);
		blur.forEach(blurOutput);
		blurOutput.copyTo(blurredBitmap);
		blurredBitmap = CameraUtil.big(blurredBitmap);
		companyinfo_rl_head.setBackground(new BitmapDrawable(getResources(),
				blurredBitmap));
		// A new RenderScript context is created per call, so it is destroyed at the end of each
		// blur.
		rs.destroy();
	}

	// img_url图片地址
	private void volley_img(String img_url) {
		// Fetches the logo only for the blurred header; maxWidth and maxHeight of 0 mean Volley
		// does not downscale it, and ARGB_8888 fits the U8_4 element in blur. Duration 1 in the
		// error toast equals Toast.LENGTH_LONG.
		ImageRequest imgRequest = new ImageRequest(img_url,
				new Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						blur(response);
					}
				}, 0, 0, Config.ARGB_8888, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(CompanyInfoActivity.this,
								"请求失败:" + error, 1).show();
					}
				});

		MyApplication.queues.add(imgRequest);
	}

	// 实现接口处理消息
	@Override
	public void handleMsg(Message msg) {
		// Handles network replies by tag: enterprise detail, save result, province list and city
		// list.
		switch (msg.what) {
		case TagConfig.TAG_COMPANY_ENTDETAIL:// 企业详情
			String jsonent = msg.getData().getString("json");
			EnterpriseDetailsModel ed = JsonUtil
					.getEnterpriseDetail(jsonent);
			// A null parse result stops with a toast, leaving the rows as they were.
			if (ed == null) {
				Toast.makeText(CompanyInfoActivity.this, "公司资料加载失败",
						Toast.LENGTH_LONG).show();
				return;
			}
			industry_id = ed.getIndustry_id();
			companyinfo_ed_name.setText(ed.getEntenterprise());// 公司名称
			companyinfo_ed_address.setText(ed.getAddress());// 公司地址
			companyinfo_ed_industry.setText(ed.getIndustry());// 行业类别
			// Stored ids are turned into display names; Integer.valueOf throws
			// NumberFormatException when the nature or scale id is not a decimal integer, and this
			// runs outside the try below.
			companyinfo_ed_nature.setText(ListOfUtils
					.getCompanyNatureById(CompanyInfoActivity.this,
							Integer.valueOf(ed.getNature_id())));// 公司性质
			companyinfo_ed_scale.setText(ListOfUtils.getCompanyScaleById(
					CompanyInfoActivity.this, Integer.valueOf(ed.getScale_id())));// 企业规模
			companyinfo_ed_introduction.setText(ed.getEntinfo());// 公司简介
			companyinfo_ed_city.setText(ed.getCity());// 所在城市
			// Kept as the city id for saving until a city is confirmed in the wheel.
			cityid = ed.getCity_id();
			// The logo URL drives both the blurred header, via volley_img, and the avatar; a value
			// of "0" still reaches volley_img but skips the avatar load.
			icon = ed.getEntlogo();
			if (!("".equals(icon)) && icon != null) {
				try {
					volley_img(icon);

					if (!("0").equals(icon) && !("").equals(icon)
							&& icon != null) {
						// Volley's image listener shows station_company at once when the image is
						// not cached, so the blur right after reads that placeholder or a cached
						// logo; a drawable that is not a BitmapDrawable, like any other exception
						// here, is only logged.
						ImageLoader imageLoader = new ImageLoader(MyApplication.queues,
								new BitmapCache());
						ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(
								iv_head, R.drawable.station_company,
								R.drawable.station_company);
						imageLoader.get(icon, imageListener);

						blur(((BitmapDrawable) iv_head.getDrawable()).getBitmap());
					}
				} catch (Exception e) {
					Log.e("icon", "图片加载失败");
				}
			}
			break;
		case TagConfig.TAG_COMPANY_INFO:// 保存公司资料
			String jsonInfo = msg.getData().getString("json");
			CompanyModel cm = JsonUtil.getCompanyInfo(jsonInfo);
			if (cm == null) {
				Toast.makeText(CompanyInfoActivity.this, "保存失败",
						Toast.LENGTH_LONG).show();
				return;
			}
			// Only error "200" counts as success; any other code leaves the activity open with no
			// message.
			if (("200").equals(cm.getError())) {
				// The result intent carries type "companyInfo", plus isPerfect when the screen was
				// opened with it.
				if (!isPerfect.equals("isPerfect")) {
					Toast.makeText(CompanyInfoActivity.this, "保存成功",
							Toast.LENGTH_LONG).show();
					Intent intent = new Intent(CompanyInfoActivity.this,
							HrMainActivity.class);
					intent.putExtra("type", "companyInfo");
					setResult(RESULT_OK, intent);
				} else {
					Toast.makeText(CompanyInfoActivity.this, "保存成功",
							Toast.LENGTH_LONG).show();
					Intent intent = new Intent(CompanyInfoActivity.this,
							HrMainActivity.class);
					intent.putExtra("type", "companyInfo");
					intent.putExtra("isPerfect", isPerfect);
					setResult(RESULT_OK, intent);
				}

				// For certification this later setResult replaces the one above, so the caller
				// gets only isPrefect "1".
				if (isCertification.equals("isCertification")) {
					Intent intent = new Intent();
					intent.putExtra("isPrefect", "1");
					setResult(RESULT_OK, intent);
				}

				finish();
			}
			break;

		case TagConfig.TAG_PROVINCE:// 省份列表
			// Province names fill the wheel and promap maps each name to its cid; a repeated name
			// keeps the last cid, and an empty list makes countries[0] throw.
			String jsonpro = msg.getData().getString("json");
			List<ProvinceCityModel> plist = JsonUtil
					.getProvinceCity(jsonpro);
			List<String> prolist = new ArrayList<String>();
			promap = new HashMap<String, String>();
			for (ProvinceCityModel pcm : plist) {
				prolist.add(pcm.getCity());
				promap.put(pcm.getCity(), pcm.getCid());
			}
			countries = new String[prolist.size()];
			prolist.toArray(countries);
			province = countries[0];
			// Only the first province reply after a city-row click also requests the first
			// province's cities.
			if (flag) {
				ActivityDataRequest.getCity(CompanyInfoActivity.this, promap.get(province));
				flag = false;
			}

			// wheelView must already have been assigned by cityWindow.
			wheelView.setAdapter(new ArrayWheelAdapter<String>(countries));
			break;
		case TagConfig.TAG_CITY:// 城市列表
			// City names map to their id, not cid as for provinces, in a new citymap;
			// province_city defaults to the first city so confirming without turning the city
			// wheel still picks one, and an empty list makes cities[0] throw.
			String jsoncity = msg.getData().getString("json");
			List<ProvinceCityModel> clist = JsonUtil.getProvinceCity(jsoncity);
			List<String> citylist = new ArrayList<String>();
			citymap = new HashMap<String, String>();
			for (ProvinceCityModel pcm : clist) {
				citylist.add(pcm.getCity());
				citymap.put(pcm.getCity(), pcm.getId());
			}

			cities = new String[citylist.size()];
			citylist.toArray(cities);
			province_city = cities[0];
			city.setAdapter(new ArrayWheelAdapter<String>(cities));

			break;
		}
	}

}
