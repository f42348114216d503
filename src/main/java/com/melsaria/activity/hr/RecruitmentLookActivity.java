/*
 * Shows one job posting fetched by its id and lets the viewer open the company page, edit the
 * posting, see resumes for it, or close it. The caller passes a position and a job_id in the
 * intent extras. setDate stores them, init binds the views, and setOperation wires the clicks and
 * sends the detail request. The reply reaches handleMsg, which parses the JSON into pdm and fills
 * the views. Until then pdm is null, so actions that need it either do nothing or start without
 * extras.
 */
package com.melsaria.activity.hr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.melsaria.R;
import com.melsaria.application.MyApplication;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.word.PositionDetailModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.BitmapCache;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ListOfUtils;
import com.melsaria.utils.RoundImageView;
import com.melsaria.widget.MelsariaDialog;

public class RecruitmentLookActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rl_look_cancel_bottom;
	private RelativeLayout rl_look_update;
	private RelativeLayout rl_look_cv;
	private LinearLayout ll_bottom;
	private RelativeLayout rl_bottom;
	private RelativeLayout recruitmentinfo_title_back;
	private RelativeLayout company_detail;	
	private ImageView lv_icon;
	private TextView job_name;
	private TextView label_type;
	private TextView look_monthlysalary_val;
	private TextView look_minimumdegree_val;
	private TextView look_address_val;
	private RoundImageView iv_header_icon;
	private TextView tv_company_name;
	private TextView look_position_num;
	private TextView look_wish_content;
	private ImageView company_icon;
	private TextView company_name;
	private TextView look_industry_val;
	private TextView look_nature_val;
	private TextView look_address_string;
	private TextView company_resume;
	private TextView look_title;
	private TextView look_company_tv;
	MelsariaDialog dialog;
	/**
	 * Index received from the caller and handed back unchanged in the close result; stays 0 when
	 * the intent has no extras.
	 */
	int position = 0;
	
	/**
	 * Posting id as a string; null until setDate finds it in the extras. It is parsed to an int
	 * for the request and passed as-is to the edit and resume screens.
	 */
	private String job_id = null;
	/**
	 * Parsed detail reply, read by the click handlers; null until handleMsg runs, and null again
	 * if a later parse fails.
	 */
	private PositionDetailModel pdm = null;
	
	@Override
	protected void setView() {
		setContentView(R.layout.recruitmentinfo_look);		
	}
	
	@Override
	protected void setDate() {
		Bundle bundle = this.getIntent().getExtras();
		// Without extras, position and job_id keep their defaults of 0 and null.
		if(bundle != null){
			this.position = bundle.getInt("position");
			this.job_id = bundle.getString("job_id");
		}
		
	}
	
	@Override
	protected void init() {
		// Binds each view once. Every later method reads these fields, so this must run before
		// setOperation and handleMsg. The scale value view is kept in look_company_tv.
		recruitmentinfo_title_back=(RelativeLayout)findViewById(R.id.rl_title);
		look_title=(TextView)findViewById(R.id.tv_title);
		rl_look_cancel_bottom=(RelativeLayout)findViewById(R.id.rl_look_cancel_bottom);
		rl_look_update=(RelativeLayout)findViewById(R.id.rl_look_update);
		rl_look_cv=(RelativeLayout)findViewById(R.id.rl_look_cv);
		ll_bottom=(LinearLayout)findViewById(R.id.ll_bottom);
		rl_bottom=(RelativeLayout)findViewById(R.id.rl_bottom);
		lv_icon=(ImageView)findViewById(R.id.lv_icon);
		company_detail=(RelativeLayout)findViewById(R.id.company_detail);
		job_name=(TextView)findViewById(R.id.job_name);
		label_type=(TextView)findViewById(R.id.label_type);
		look_monthlysalary_val=(TextView)findViewById(R.id.look_monthlysalary_val);
		look_minimumdegree_val=(TextView)findViewById(R.id.look_minimumdegree_val);
		look_address_val=(TextView)findViewById(R.id.look_address_val);
		iv_header_icon=(RoundImageView)findViewById(R.id.iv_header_icon);
		tv_company_name=(TextView)findViewById(R.id.tv_company_name);
		look_position_num=(TextView)findViewById(R.id.look_position_num);
		look_wish_content=(TextView)findViewById(R.id.look_wish_content);
		company_icon=(ImageView)findViewById(R.id.company_icon);
		company_name=(TextView)findViewById(R.id.company_name);
		look_company_tv=(TextView)findViewById(R.id.look_scale_val);
		look_industry_val=(TextView)findViewById(R.id.look_industry_val);
		look_nature_val=(TextView)findViewById(R.id.look_nature_val);
		look_address_string=(TextView)findViewById(R.id.look_address_string);
		company_resume=(TextView)findViewById(R.id.company_resume);
		
	}
	
	/**
	 * Needs init to have bound the views and setDate to have set job_id first. Integer.parseInt
	 * throws NumberFormatException if job_id is null or not a decimal integer. The reply to the
	 * request arrives later in handleMsg.
	 */
	@Override
	protected void setOperation() {
		rl_look_cv.setOnClickListener(this);
		rl_look_update.setOnClickListener(this);
		rl_look_cancel_bottom.setOnClickListener(this);
		recruitmentinfo_title_back.setOnClickListener(this);
		lv_icon.setOnClickListener(this);
		company_detail.setOnClickListener(this);
		// Drawable alpha runs from 0 to 255, so 200 leaves the bottom bar background about 78
		// percent opaque (200 / 255).
		rl_bottom.getBackground().setAlpha(200);
		
		//接口请求
		ActivityDataRequest.getPositionDetail(this, Integer.parseInt(job_id));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// The company panel and the logo both open the same company page.
		case R.id.company_detail:
		case R.id.lv_icon:
			//跳转到公司的详情页面
			goCompanyDetails();
			break;
		case R.id.rl_title://返回，标题左侧返回按钮
			this.finish();
			break;
		case R.id.rl_look_cancel_bottom:
			quitDialog("确定要关闭吗？");
			break;
		case R.id.rl_look_update:
			Intent intentUpdate = new Intent(this, RecruitmentModifyActivity.class);
			intentUpdate.putExtra("job_id", job_id);
			this.startActivity(intentUpdate);
			break;
		// Opens the resume list even before the detail reply. In that case no extras are sent.
		// Otherwise job_label is the tag id turned into its label text.
		case R.id.rl_look_cv:
			Intent intent = new Intent(this, RecruitmentResumeActivity.class);
			if(pdm != null){
				intent.putExtra("job_id", job_id);
				intent.putExtra("job_name", pdm.getJob_name());
				intent.putExtra("job_label", ListOfUtils.getLabelNameById(this, pdm.getTag_id()));
			}
			this.startActivity(intent);
		default:
			break;
		}
	}

	/**
	 * Does nothing until pdm is loaded, so early taps are ignored. Once it is loaded, passes the
	 * hr id and the company logo, name, nature and scale, with nature and scale turned from ids
	 * into text.
	 */
	private void goCompanyDetails(){
		//职位详情尚未加载
		if(pdm == null){
			return;
		}
		Intent intentCompany = new Intent(this, CompanyHomeActivity.class);
		intentCompany.putExtra("hr_id", pdm.getHr_id());
		intentCompany.putExtra("logo", pdm.getEnt().getLogo());
		intentCompany.putExtra("companyname", pdm.getEnt().getEnterprise());
		intentCompany.putExtra("companynature", ListOfUtils.getCompanyNatureById(this, pdm.getEnt().getNature_id()));
		intentCompany.putExtra("companyscale", ListOfUtils.getCompanyScaleById(this, pdm.getEnt().getScale_id()));			
		startActivity(intentCompany);
	}
	/**
	 * 显示关闭确认对话框
	 * @param strTitle
	 */
	private void quitDialog(String strTitle) {

		// A new dialog is built on each call and kept in the field so the button listeners can
		// cancel it.
		dialog = new MelsariaDialog(this, R.style.MelsariaDialog);
		
		dialog.setlayoutID(R.layout.dialog_quit);
		
		dialog.show();
		// Not cancelable, so the back key cannot dismiss it; only the two buttons close it.
		dialog.setCancelable(false);	
		
		TextView msg = (TextView) dialog.findViewById(R.id.edittext_text1);
		msg.setText(strTitle);
		
		Button net_dialog_cancel = (Button)dialog.findViewById(R.id.bt_cancel);
		net_dialog_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		Button net_dialog_set = (Button)dialog.findViewById(R.id.bt_quit);
		net_dialog_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller receives the position it passed in, under RESULT_OK.
				Intent intent = new Intent(RecruitmentLookActivity.this, RecruitmentInfoActivity.class);
				intent.putExtra("position", position);
				RecruitmentLookActivity.this.setResult(Activity.RESULT_OK, intent);
				RecruitmentLookActivity.this.MelsaRiaApp.finishTop();
				dialog.cancel();
			}
		});
	}

	
	/**
	 * Handles replies posted back from the request. Only TAG_POSITION_DETAIL is acted on, and its
	 * response text sits under the json key.
	 */
	@Override
	public void handleMsg(Message msg) {
		switch(msg.what){
		case TagConfig.TAG_POSITION_DETAIL:
			//解析数据
			String json = msg.getData().getString("json");
			// pdm is replaced even when parsing yields null, and in that case no view is touched.
			pdm = JsonUtil.getPositionDetail(json);
			
			if(pdm != null){
				//职位名称
				look_title.setText(pdm.getJob_name());
				
				//图标
				try{
					String icon = pdm.getLogo();
					// A null, empty or "0" icon means no image, so the view keeps its layout
					// image. A null value passes the two equals tests, because equals returns
					// false for a null argument, and the last test then stops it.
					if(!"0".equals(icon) && !"".equals(icon) && icon != null){				
						// Each load builds a new ImageLoader with a new BitmapCache on the shared
						// request queue. The placeholder drawable is used both while loading and
						// on error. Any exception is logged and the remaining views still fill.
						ImageLoader imageLoader = new ImageLoader(MyApplication.queues, new BitmapCache());
						ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(lv_icon, R.drawable.station_company, R.drawable.station_company);
						imageLoader.get(icon, imageListener);
					}
				}catch(Exception e){
					Log.e("icon", "图片加载失败");
				}
				
				//职位名称
				job_name.setText(pdm.getJob_name());
				
				//职位类型
				label_type.setText(ListOfUtils.getLabelNameById(this, pdm.getTag_id()));
				
				//薪资
				look_monthlysalary_val.setText(ListOfUtils.getSalaryNameById(this, pdm.getSalary_id()));
				
				//最低学历要求
				look_minimumdegree_val.setText(ListOfUtils.getRankNameById(this, pdm.getEducation_id()));
				
				//工作地点
				look_address_val.setText(pdm.getCity());
				
				//头像
				try{
					// Same loading pattern for the contact's face, with the person placeholder.
					String icon = pdm.getUser().getFace();
					if(!"0".equals(icon) && !"".equals(icon) && icon != null){				
						ImageLoader imageLoader = new ImageLoader(MyApplication.queues, new BitmapCache());
						ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(iv_header_icon, R.drawable.persons_image, R.drawable.persons_image);
						imageLoader.get(icon, imageListener);
					}
				}catch(Exception e){
					Log.e("icon", "图片加载失败");
				}
				
				//联系人
				tv_company_name.setText(pdm.getUser().getPlace());
				
				//职位个数
				look_position_num.setText("(" + pdm.getDemand_num() + ")");
				
				//要求职位
				look_wish_content.setText(pdm.getInfo());
				
				//公司logo
				try{
					// Same loading pattern again for the company logo, with the company
					// placeholder.
					String icon = pdm.getEnt().getLogo();
					if(!"0".equals(icon) && !"".equals(icon) && icon != null){				
						ImageLoader imageLoader = new ImageLoader(MyApplication.queues, new BitmapCache());
						ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(company_icon, R.drawable.station_company, R.drawable.station_company);
						imageLoader.get(icon, imageListener);
					}
				}catch(Exception e){
					Log.e("icon", "图片加载失败");
				}
				//公司名称
				company_name.setText(pdm.getEnt().getEnterprise());
				//公司规模
				look_company_tv.setText(ListOfUtils.getCompanyScaleById(this, pdm.getEnt().getScale_id()));
				//行业
				look_industry_val.setText(pdm.getEnt().getIndustry());
				//性质
				look_nature_val.setText(ListOfUtils.getCompanyNatureById(this, pdm.getEnt().getNature_id()));
				//地址
				look_address_string.setText(pdm.getEnt().getAddress());
				//简介
				company_resume.setText(pdm.getEnt().getInfo());
			}
			// Other message codes leave the screen unchanged.
			break;
		}
	}
}
