/*
 * Collects an HR user's profile (name, company, position and an avatar) and submits it. Each text
 * row opens its own editor screen for a result and writes the returned string into its label. The
 * avatar comes from a popup offering camera or gallery. Either source is cropped into a file, then
 * decoded into the bitmap field and shown in the round image, and a blurred copy becomes the
 * header background. The finish button sends the Base64 avatar and the three labels, and handleMsg
 * opens the HR main screen when the server accepts them.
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
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.activity.hr.HrCompanyNameActivity;
import com.melsaria.activity.hr.HrMainActivity;
import com.melsaria.activity.hr.HrNameActivity;
import com.melsaria.activity.hr.HrPositionActivity;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.lesson.LessonModel;
import com.melsaria.bean.lesson.PraiseModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.CameraUtil;
import com.melsaria.utils.ImageTools;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.RoundImageView;

import java.io.File;

public class LoginHrDataActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout rr_headerbck, rr_name, rr_company, rr_position,
			hr_wanshan;
	private Button btn_finish;
	/**
	 * The cropped avatar; it stays null until a crop is decoded, and the finish button refuses to
	 * submit while it is null.
	 */
	private Bitmap bitmap;
	TextView tv_HrName, tv_CompanyName, tv_HrPosition;
	private PopupWindow mPopupWindow;
	RoundImageView img_camera;
	/**
	 * Created when the activity is constructed, so it posts to that thread's looper; used to apply
	 * label updates after onActivityResult returns.
	 */
	private Handler mhandler = new Handler();
	/**
	 * The avatar files live in a "Melsaria" folder on external storage. The camera writes tempfile,
	 * and the crop writes outfile.
	 */
	private File tmpdir = new File(Environment.getExternalStorageDirectory(),
			"Melsaria");
	private File tempfile = new File(tmpdir, "Header.jpg");
	private File outfile = new File(tmpdir, "HeaderOut.jpg");

	/**
	 * Last strings returned by the company, position and name editors; the posted Runnables read
	 * these fields when they run.
	 */
	String companyname;
	String hrposition;
	String hrname;
	// 裁剪后的图像大小
	public static final int CROP_IMAGE_WIDTH = 240;
	public static final int CROP_IMAGE_HEIGHT = 240;

	// 头像请求码
	public static final int PHOTO_REQUEST_GALLERY = 1102;
	/**
	 * PHOTO_REQUEST_CUT marks the crop's return, and the gallery and camera codes mark the two
	 * sources that lead into it.
	 */
	public static final int PHOTO_REQUEST_CUT = 1103;
	public static final int PHOTO_REQUEST_CAREMA = 1104;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_login_hrdata);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {
		rr_headerbck = (RelativeLayout) findViewById(R.id.login_hrwhiteback);
		rr_name = (RelativeLayout) findViewById(R.id.loginhrdata_name);
		rr_company = (RelativeLayout) findViewById(R.id.loginhrdata_company);
		rr_position = (RelativeLayout) findViewById(R.id.loginhrdata_position);
		tv_HrName = (TextView) findViewById(R.id.loginhrdata_tvname);
		tv_CompanyName = (TextView) findViewById(R.id.loginhrdata_tvcompany);
		tv_HrPosition = (TextView) findViewById(R.id.loginhrdata_tvposition);
		btn_finish = (Button) findViewById(R.id.loginhrdata_finish);
		img_camera = (RoundImageView) findViewById(R.id.loginhr_camera);
		hr_wanshan = (RelativeLayout) findViewById(R.id.hr_wanshan);
	}

	@Override
	protected void setOperation() {
		rr_headerbck.setOnClickListener(this);
		img_camera.setOnClickListener(this);
		rr_name.setOnClickListener(this);
		rr_company.setOnClickListener(this);
		rr_position.setOnClickListener(this);
		btn_finish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginhrdata_name://姓名
			Intent intent_nex = new Intent(this, HrNameActivity.class);
			intent_nex.putExtra("from", "loginhr");
			intent_nex.putExtra("hr_name", tv_HrName.getText().toString().trim());
			// Request codes 4, 5 and 6 pair each editor with the result key read in
			// onActivityResult: 4 with "realHrname", 5 with "realcompanyname", 6 with
			// "realhrposition".
			this.startActivityForResult(intent_nex, 4);
			break;
		case R.id.loginhrdata_company://公司名称
			Intent intent_school = new Intent(this,HrCompanyNameActivity.class);
			intent_school.putExtra("from", "loginhr");
			intent_school.putExtra("name", tv_CompanyName.getText().toString().trim());
			startActivityForResult(intent_school, 5);
			break;
		case R.id.loginhrdata_position://职位
			Intent intent_pos =new Intent(this,HrPositionActivity.class);
			intent_pos.putExtra("from", "pos");
			intent_pos.putExtra("hr_pos", tv_HrPosition.getText().toString().trim());
			startActivityForResult(intent_pos, 6);
			break;
		case R.id.loginhrdata_finish://完成
			String name=tv_HrName.getText().toString();
			String com1=tv_CompanyName.getText().toString();
			String pos=tv_HrPosition.getText().toString();
			// The avatar is checked before the text fields, so when both are missing only the
			// avatar prompt shows.
			if(bitmap==null ){
				Toast.makeText(this, "请上传头像", Toast.LENGTH_SHORT).show();
			}else if("".equals(name) || name==null || "".equals(com1) || com1 ==null || "".equals(pos) || pos==null){
				Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
			}else{
				PraiseModel pm=new PraiseModel();
				pm.setUsername(name);
				pm.setEnterprise(com1);
				pm.setPlace(pos);
				// The avatar travels as Base64 text inside the request model, together with the
				// three label values.
				pm.setFace(ImageTools.BitmapChangeBase64Code(bitmap));
				ActivityDataRequest.getHrRegInfoAll(this, pm);
				
				MelsaRiaApp.finishTop();
			}
			
			break;
		case R.id.login_hrwhiteback:
			finish();
			break;
		case R.id.loginhr_camera://头像
			cameraDialog();
			break;
		default:
			break;
		}
	}
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	        super.onActivityResult(requestCode, resultCode, intent);
	        if (resultCode == RESULT_OK) {
	            if (requestCode == PHOTO_REQUEST_GALLERY && intent != null) {
	            	// Deleting the old crop first means the later exists() check passes only if
	            	// the crop step wrote a new file.
	            	outfile.delete();
	                //读取相册缩放图片
	                Uri uri = intent.getData();
	                Uri output = Uri.fromFile(outfile);
	                
	                // The crop reports back with PHOTO_REQUEST_CUT, which is handled by the final
	                // branch below.
	                CameraUtil.crop(this,uri, output,PHOTO_REQUEST_CUT);
	            } else if (requestCode == PHOTO_REQUEST_CAREMA) {
	            	outfile.delete();
	            	Uri uri = Uri.fromFile(tempfile);
	                Uri output = Uri.fromFile(outfile);
	                CameraUtil.crop(this,uri, output,PHOTO_REQUEST_CUT);
	            } else {
	            	try {
	                    // Any exception while decoding or blurring is swallowed, which leaves the
	                    // previous avatar and bitmap in place.
	                    if (requestCode == PHOTO_REQUEST_CUT && outfile!=null&&outfile.exists()&&outfile.canRead()) {
	                    	bitmap=getBitmap();
	                    	img_camera.setImageBitmap(getBitmap());
	                    }
					} catch (Exception e) {
					}
	            	
	            }
	         
	        }
	        // These checks sit outside the RESULT_OK block above and read the editor's result
	        // extras; a cancelled editor leaves its label unchanged.
	        if(resultCode==RESULT_OK && requestCode==5){
				companyname=intent.getStringExtra("realcompanyname");
				if(companyname != null){
				// The label is set from a posted Runnable, so the update runs after this callback
				// has returned.
				mhandler.post(new Runnable() {
					
					@Override
					public void run() {
						tv_CompanyName.setText(companyname);
					}
				});
				}
			}
			if(resultCode==RESULT_OK && requestCode==6){
				hrposition=intent.getStringExtra("realhrposition");
				if(hrposition != null){
				mhandler.post(new Runnable() {
					
					@Override
					public void run() {
						tv_HrPosition.setText(hrposition);
					}
				});
				}
			}
			if(resultCode==RESULT_OK && requestCode==4){
				hrname=intent.getStringExtra("realHrname");
				if(hrname != null){
				mhandler.post(new Runnable() {
					
					@Override
					public void run() {
						tv_HrName.setText(hrname);
					}
				});
				}
			}
	    }
	
	
	/**
	 * Ensures the storage folder exists, dims the window to 0.4 alpha and shows a bottom-centred
	 * popup with camera, gallery and cancel buttons. Each button dismisses the popup and calls
	 * CameraUtil.onDismiss, which the dismiss listener also calls.
	 */
	public void cameraDialog(){		
		CameraUtil.createSDCardDir();
		View view = LayoutInflater.from(this).inflate(R.layout.camera_dialog, null);
		WindowManager m = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(metric);
        int pxW = metric.widthPixels;

        // Width is 19/20 of the screen; for example, a 1080 px wide screen gives 1026 px. The last
        // argument makes the popup focusable.
        mPopupWindow = new PopupWindow(view, pxW * 19 / 20 , LayoutParams.WRAP_CONTENT, true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				CameraUtil.onDismiss(LoginHrDataActivity.this);
			}
		});

        mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		Button button_camera = (Button)view.findViewById(R.id.button_camera);
		Button button_image = (Button)view.findViewById(R.id.button_image);
		Button button_cancel = (Button)view.findViewById(R.id.button_cancel);
		
		button_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				CameraUtil.camera(LoginHrDataActivity.this,tempfile,PHOTO_REQUEST_CAREMA);//拍照
				mPopupWindow.dismiss();
				CameraUtil.onDismiss(LoginHrDataActivity.this);
			}
		});
		
		button_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The gallery call also receives tempfile, but the gallery result branch takes its
				// input Uri from the returned Intent.
				CameraUtil.gallery(LoginHrDataActivity.this,tempfile,PHOTO_REQUEST_GALLERY);//相册
				mPopupWindow.dismiss();
				CameraUtil.onDismiss(LoginHrDataActivity.this);
			}
		});
		
		button_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				mPopupWindow.dismiss();
				CameraUtil.onDismiss(LoginHrDataActivity.this);
			}
		});
	}
	
	// 加载本地图片
		public Bitmap getBitmap() {
			// Decodes the crop output, sets the blurred header background as a side effect, and
			// returns the decoded bitmap that was passed to blur.
			Bitmap bitmap = BitmapFactory.decodeFile(outfile.getAbsolutePath());
			blur(bitmap);
			return bitmap;
		}

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
		private void blur(Bitmap bkg) {
			long startMs = System.currentTimeMillis();
			// ScriptIntrinsicBlur accepts radii above 0 and up to 25.
			float radius = 20;
			Bitmap overlay = CameraUtil.small(bkg);
			// A mutable copy with the same config receives the blurred pixels, while overlay
			// remains the input.
			Bitmap overlay1 = overlay.copy(overlay.getConfig(), true);
			RenderScript rs = RenderScript.create(this);
			Allocation overlayAlloc = Allocation.createFromBitmap(rs, overlay,
					Allocation.MipmapControl.MIPMAP_NONE, 1);
			Allocation outAlloc = Allocation
					.createTyped(rs, overlayAlloc.getType());
			// The element type has to match the input Allocation's four-byte pixels for the
			// intrinsic to run on it.
			ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs,
					Element.U8_4(rs));
			blur.setRadius(radius);
			blur.setInput(overlayAlloc);
			blur.forEach(outAlloc);
			outAlloc.copyTo(overlay1);
			overlay1 = CameraUtil.big(overlay1);
			hr_wanshan.setBackground(new BitmapDrawable(getResources(), overlay1));
			// The RenderScript context is destroyed only after the result has been copied out into
			// the bitmap.
			rs.destroy();
		}
	

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConfig.TAG_HR_REG_INFO:
			String json=msg.getData().getString("json");
			LessonModel lm=JsonUtil.getHrInfoAll(json);
			// A null parse shows the failure toast, while a reply carrying any code other than
			// "200" shows nothing.
			if(lm==null){
				Toast.makeText(LoginHrDataActivity.this, "完善信息失败", Toast.LENGTH_LONG).show();
			}else if("200".equals(lm.getError())){
				Toast.makeText(LoginHrDataActivity.this, "完善信息成功", Toast.LENGTH_LONG).show();
				Intent intent_finish =new Intent(LoginHrDataActivity.this,HrMainActivity.class);
				startActivity(intent_finish);
				// Finishing removes this form, so pressing back from the HR main screen does not
				// return to it.
				finish();
			}
			break;
		default:
			break;
		}
	}

}
