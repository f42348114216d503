/*
 * Shows the detail screen for one job position and lets the user collect it, comment on it and
 * deliver a resume to it. init binds the views into fields, and setOperation then wires the
 * listeners, reads the position id from the "rpid" extra and requests the comment list and
 * position detail. Each network reply arrives in handleMsg under a TagConfig tag. It fills the
 * views and can fire more requests: enterprise detail after position detail, and a detail refresh
 * after a collect, delivery or comment succeeds. The fields id, hr_id, isParent, mLogoUrl,
 * is_perfect, isClick and pinglun_sen carry state between these replies and the click handlers.
 */
package com.melsaria.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.melsaria.R;
import com.melsaria.activity.hr.CompanyHomeActivity;
import com.melsaria.activity.stu.PerfectInfoActivity;
import com.melsaria.adapter.ProfessionCommentDetailsAdapter;
import com.melsaria.application.MyApplication;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.ent.EnterpriseDetailsModel;
import com.melsaria.bean.login.LoginModel;
import com.melsaria.bean.word.Delivery;
import com.melsaria.bean.word.PositionCommentListModel;
import com.melsaria.bean.word.PositionDetailModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.BitmapCache;
import com.melsaria.utils.ImageTools;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ListOfUtils;
import com.melsaria.utils.ListViewUtils;
import com.melsaria.utils.RoundImageView;
import com.melsaria.utils.SharedPreferencesUtil;
import com.melsaria.widget.MelsariaDialog;

import java.util.ArrayList;
import java.util.List;

public class ProfessionDetailsActivity extends BaseActivity implements OnClickListener {
	private TextView tvHeadtitle;
	private TextView tvResume;
	private TextView tv_send;
	private TextView stuprodetails_jobName, stuprodetails_type,
			stuprodetails_highlights,stuprodetails_money,
			stuprodetails_wish, stuprodetails_industry,
			stuprodetails_context, stuprodetails_collect, stuprodetails_name,
			stuprodetails_people, stuprodetails_nature, stuprodetails_mindegree,
			stuprodetails_address,stuprodetails_header_name,
			stuprodetails_companyads, stuprodetails_position_num, tv_cmt_num, itme_send;
	EditText itme_msg, ed_msg;
	private RelativeLayout rr_headerbck, rr_say, rr_collect, rr_bottom,
			rr_company, rr_resume, rr_apply, rr_comment, ss_look4,
			rl_highlights, circle_rr_share;
	ScrollView scrollView;
	private ImageView image_collect, image_company, company_icon;
	LinearLayout ll_bottom, ll_scroll;
	private ListView commentList;
	RoundImageView img_head1,img_head2,img_head3,img_head4,img_head5,stuprodetails_header_icon;
	/**
	 * id is the position id from the "rpid" extra (0 if absent), used by every request here;
	 * is_perfect and collectnum are copied from the latest position detail reply, and is_perfect
	 * of 0 makes the deliver button show PerfectDialog instead of delivering.
	 */
	int id, is_perfect, collectnum;
	/**
	 * Set from the position detail reply and passed to the enterprise detail request and to
	 * CompanyHomeActivity; it stays null until the first detail reply is handled.
	 */
	private Integer hr_id;
	/**
	 * Keeps the five applicant avatars in display order so delivery entry j is drawn into
	 * img_head(j+1).
	 */
	private ArrayList<RoundImageView> imagelist=new ArrayList<RoundImageView>();
	private ProfessionCommentDetailsAdapter adapter;
	private final Handler mHandler = new Handler();
	PositionDetailModel pdm = new PositionDetailModel();
	/**
	 * True when the last detail reply said the position was collected; a successful collect reply
	 * reads it to pick the "uncollected" toast (was collected) or the "collected" toast (was not).
	 */
	boolean isClick;
	private ArrayList<PositionCommentListModel> listData = new ArrayList<PositionCommentListModel>();
	View view;
	/**
	 * Page index sent with every comment list request; it is set to 0 in setOperation and not
	 * changed anywhere else here.
	 */
	int p;
	MelsariaDialog dialog;
    /**
     * isParent comes from the enterprise detail reply and mLogoUrl from the position detail reply;
     * both are forwarded unchanged to CompanyHomeActivity, so opening it before the replies arrive
     * sends null and an empty string.
     */
    private String isParent ;
    private String mLogoUrl = "";
	/**
	 * Set after a comment is posted so the next comment list reply scrolls the page to the comment
	 * section once, then cleared.
	 */
	private boolean pinglun_sen = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	PopupWindow popupWindow;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_stu_prodetails);
	}

	@Override
	protected void setDate() {
	}

	@Override
	protected void init() {
		tvHeadtitle = (TextView) findViewById(R.id.tv_title);
		tvResume = (TextView) findViewById(R.id.stuprodetails_tvresume);
		tv_send = (TextView) findViewById(R.id.stuprodetails_send);
		ed_msg = (EditText) findViewById(R.id.stuprodetails_msg);

		rr_headerbck = (RelativeLayout) findViewById(R.id.rl_back);
		rr_bottom = (RelativeLayout) findViewById(R.id.stuprodetails_rrbottom);
		rr_say = (RelativeLayout) findViewById(R.id.stuprodetails_sayRR);
		rr_collect = (RelativeLayout) findViewById(R.id.stuprodetails_collectRR);
		rr_resume = (RelativeLayout) findViewById(R.id.stuprodetails_resumeRR);
		rr_company = (RelativeLayout) findViewById(R.id.stuprodetails_company);
		rr_apply = (RelativeLayout) findViewById(R.id.stuprodetails_rrapply);
		rr_comment = (RelativeLayout) findViewById(R.id.stuprodetails_rrcomment);

		ll_bottom = (LinearLayout) findViewById(R.id.stuprodetails_llbottom);
		ll_scroll = (LinearLayout) findViewById(R.id.stuprodetails_lls);

		image_collect = (ImageView) findViewById(R.id.stuprodetails_ucollect);
		image_company = (ImageView) findViewById(R.id.stuprodetails_icon);

		img_head1 = (RoundImageView) findViewById(R.id.stuprodetails_head1);
		img_head2 = (RoundImageView) findViewById(R.id.stuprodetails_head2);
		img_head3 = (RoundImageView) findViewById(R.id.stuprodetails_head3);
		img_head4 = (RoundImageView) findViewById(R.id.stuprodetails_head4);
		img_head5 = (RoundImageView) findViewById(R.id.stuprodetails_head5);

		imagelist.add(img_head1);
		imagelist.add(img_head2);
		imagelist.add(img_head3);
		imagelist.add(img_head4);
		imagelist.add(img_head5);

		commentList = (ListView) findViewById(R.id.stuprodetails_commentList);
		scrollView = (ScrollView) findViewById(R.id.stuprodetails_scrollView);

		stuprodetails_name = (TextView) findViewById(R.id.stuprodetails_name);
		stuprodetails_people = (TextView) findViewById(R.id.stuprodetails_people);
		stuprodetails_nature = (TextView) findViewById(R.id.stuprodetails_nature);
		company_icon=(ImageView) findViewById(R.id.company_icon);
		stuprodetails_jobName =(TextView) findViewById(R.id.stuprodetails_jobName);
		stuprodetails_type = (TextView) findViewById(R.id.stuprodetails_type);
		stuprodetails_money =(TextView) findViewById(R.id.stuprodetails_money);
		stuprodetails_mindegree = (TextView) findViewById(R.id.stuprodetails_mindegree);
		stuprodetails_address = (TextView) findViewById(R.id.stuprodetails_address);
		stuprodetails_position_num = (TextView) findViewById(R.id.stuprodetails_position_num);
		stuprodetails_header_icon = (RoundImageView) findViewById(R.id.stuprodetails_header_icon);
		stuprodetails_header_name=(TextView) findViewById(R.id.stuprodetails_header_name);
		stuprodetails_wish = (TextView) findViewById(R.id.stuprodetails_wish);
		stuprodetails_industry = (TextView) findViewById(R.id.stuprodetails_industry);
		stuprodetails_companyads = (TextView) findViewById(R.id.stuprodetails_companyads);
		stuprodetails_context = (TextView) findViewById(R.id.stuprodetails_context);
		stuprodetails_collect = (TextView) findViewById(R.id.stuprodetails_collect);
		tv_cmt_num = (TextView) findViewById(R.id.tv_cmt_num);
		ss_look4 = (RelativeLayout) findViewById(R.id.ss_look4);
		stuprodetails_highlights = (TextView) findViewById(R.id.stuprodetails_highlights);
		rl_highlights = (RelativeLayout) findViewById(R.id.rl_highlights);
		rl_highlights.setVisibility(View.GONE);
		circle_rr_share = (RelativeLayout) findViewById(R.id.circle_rr_share);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void setOperation() {
		circle_rr_share.setVisibility(View.GONE);
        circle_rr_share.setOnClickListener(this);
		rr_headerbck.setOnClickListener(this);
		rr_say.setOnClickListener(this);
		rr_say.getBackground().setAlpha(200);
		rr_collect.setOnClickListener(this);
		rr_collect.getBackground().setAlpha(200);
		rr_resume.getBackground().setAlpha(200);
		rr_company.setOnClickListener(this);
		tvHeadtitle.setText("职位详情");
		image_company.setOnClickListener(this);

		img_head1.setOnClickListener(this);
		img_head2.setOnClickListener(this);
		img_head3.setOnClickListener(this);
		img_head4.setOnClickListener(this);
		img_head5.setOnClickListener(this);

		rr_resume.setOnClickListener(this);
		scrollView.setOnClickListener(this);
		tv_send.setOnClickListener(this);

		// The bottom action bar (comment, collect, deliver) is shown only when getIs_Hr returns
		// exactly "0"; any other value hides it.
		if (!SharedPreferencesUtil.getIs_Hr((ProfessionDetailsActivity.this)).equals("0")) {
			ll_bottom.setVisibility(View.GONE);
		} else {
			ll_bottom.setVisibility(View.VISIBLE);
		}
		p = 0;
		Intent intent = getIntent();
		id = intent.getIntExtra("rpid", 0);
		// Its reply is handled under TAG_POSITION_COMMENTLIST, which fills listData and notifies
		// the adapter created just below.
		ActivityDataRequest.getPositionCommentList(
				ProfessionDetailsActivity.this, id, p);

		adapter = new ProfessionCommentDetailsAdapter(
				ProfessionDetailsActivity.this, listData);
		commentList.setAdapter(adapter);
		commentList.setClickable(false);
		// Sizes the comment ListView from its rows; handleMsg calls this again after every comment
		// list update so the new rows are measured.
		ListViewUtils.setListViewHeightBasedOnChildren(commentList);
		ActivityDataRequest.getPositionDetail(this, id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The logo and the company row open the same company screen with the same extras; name,
		// nature and scale are read back from the text views, so they reflect the last detail
		// reply.
		case R.id.stuprodetails_icon:
			Intent intent_icon = new Intent(ProfessionDetailsActivity.this,
					CompanyHomeActivity.class);
			intent_icon.putExtra("isParent", isParent);
			intent_icon.putExtra("logo", mLogoUrl);
			intent_icon.putExtra("companyname", stuprodetails_name.getText().toString());
			intent_icon.putExtra("companynature", stuprodetails_nature.getText().toString());
			intent_icon.putExtra("companyscale", stuprodetails_people.getText().toString());
			intent_icon.putExtra("hr_id", hr_id);
			startActivity(intent_icon);
			break;
		// All five avatars open the same applicant list for this position, passing the id under
		// "zwid".
		case R.id.stuprodetails_head1:
			Intent intent1 = new Intent(ProfessionDetailsActivity.this,
					ProfessionDetailsPeopleActivity.class);
			intent1.putExtra("zwid", id);
			startActivity(intent1);
			break;
		case R.id.stuprodetails_head2:
			Intent intent2 = new Intent(ProfessionDetailsActivity.this,
					ProfessionDetailsPeopleActivity.class);
			intent2.putExtra("zwid", id);
			startActivity(intent2);
			break;
		case R.id.stuprodetails_head3:
			Intent intent3 = new Intent(ProfessionDetailsActivity.this,
					ProfessionDetailsPeopleActivity.class);
			intent3.putExtra("zwid", id);
			startActivity(intent3);
			break;
		case R.id.stuprodetails_head4:
			Intent intent4 = new Intent(ProfessionDetailsActivity.this,
					ProfessionDetailsPeopleActivity.class);
			intent4.putExtra("zwid", id);
			startActivity(intent4);
			break;
		case R.id.stuprodetails_head5:
			Intent intent5 = new Intent(ProfessionDetailsActivity.this,
					ProfessionDetailsPeopleActivity.class);
			intent5.putExtra("zwid", id);
			startActivity(intent5);
			break;
		case R.id.rl_back:
			MelsaRiaApp.finishTop();
			break;
		case R.id.stuprodetails_company:
			Intent intent_company = new Intent(ProfessionDetailsActivity.this,
					CompanyHomeActivity.class);

			intent_company.putExtra("isParent", isParent);
			intent_company.putExtra("logo", mLogoUrl);
			intent_company.putExtra("companyname", stuprodetails_name.getText().toString());
			intent_company.putExtra("companynature", stuprodetails_nature.getText().toString());
			intent_company.putExtra("companyscale", stuprodetails_people.getText().toString());
			intent_company.putExtra("hr_id", hr_id);
			startActivity(intent_company);
			break;
		// The server reply comes back as TAG_POSITION_COLLECTION, where isClick decides which
		// toast appears.
		case R.id.stuprodetails_collectRR:
			ActivityDataRequest.getPositionCollection(
					ProfessionDetailsActivity.this, id);
			break;
		case R.id.stuprodetails_sayRR:
			commentShow();
			break;
		case R.id.stuprodetails_send:
			// Restores the bottom bar and hides the keyboard before sending the trimmed text; the
			// reply is handled under TAG_POSITION_COMMENT.
			afterSend();
			ActivityDataRequest.getPositionComment(
					ProfessionDetailsActivity.this, id, ed_msg.getText()
							.toString().trim());
			break;
		// bt_continue belongs to the dialog built by PerfectDialog, so this lets the user deliver
		// without completing the profile and then closes that dialog.
		case R.id.bt_continue:
			ActivityDataRequest.getPositionDelivery(
					ProfessionDetailsActivity.this, id);
			dialog.cancel();
			break;
		case R.id.stuprodetails_resumeRR:
			// A label already reading delivered only disables the row; otherwise an incomplete
			// profile (is_perfect 0) shows the completion dialog and a complete one delivers
			// directly.
			if (tvResume.getText().toString().equals("已投递")) {
				rr_resume.setClickable(false);
			} else if (is_perfect == 0) {
				PerfectDialog();
			} else {
				ActivityDataRequest.getPositionDelivery(
						ProfessionDetailsActivity.this, id);
			}
			break;
		case R.id.circle_rr_share:
			new StringBuilder().append("找工作").append("00000");
			break;
		}
	}

	/**
	 * The offset is the content height minus the visible height, e.g. 1800 minus 1200 scrolls to
	 * 600; when the content fits, the offset is zero or negative and no scroll happens.
	 */
	private Runnable mScrollToBottom = new Runnable() {
		@Override
		public void run() {
			// 计算ScrollView里面内容的总高度(包括相对ScrollView的滚动位移)
			int off = ll_scroll.getMeasuredHeight() - scrollView.getHeight();
			// 这里防止在0和小于0之间进行切换
			if (off > 0)
				scrollView.scrollTo(0, off);
		}
	};

	/**
	 * Marks the position as collected with the filled icon and a custom centred toast, then asks
	 * for the detail again so isClick and collectnum match the server.
	 */
	private void showCollectToast() {
		image_collect
				.setBackgroundResource(R.drawable.stuprodetails_scollectall);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_prodetails_collect,
				(ViewGroup) findViewById(R.id.stuprodetails_collect_toast));
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(layout);
		toast.show();
		image_collect
				.setBackgroundResource(R.drawable.stuprodetails_scollectall);
		ActivityDataRequest.getPositionDetail(this, id);
	}

	/**
	 * Counterpart for un-collecting: it sets the unfilled icon, which handleMsg itself never sets,
	 * then refreshes the detail.
	 */
	private void showUcollectToast() {
		image_collect
				.setBackgroundResource(R.drawable.stuprodetails_ucollect);

		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_prodetails_ucollect,
				(ViewGroup) findViewById(R.id.stuprodetails_ucollect_toast));
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(layout);
		toast.show();
		ActivityDataRequest.getPositionDetail(this, id);
	}

	/**
	 * After a successful delivery, refreshing the detail lets the reply switch the label to
	 * delivered.
	 */
	private void showResumeToast() {

		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_prodetails_resume,
				(ViewGroup) findViewById(R.id.stuprodetails_resume_toast));
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(layout);
		toast.show();
		ActivityDataRequest.getPositionDetail(this, id);
	}

	/**
	 * Swaps the action bar for the comment input, focuses it and opens the keyboard; the scroll is
	 * posted to the main handler so it runs after the current click has been handled.
	 */
	private void commentShow() {
		ll_bottom.setVisibility(View.GONE);
		rr_bottom.setVisibility(View.VISIBLE);

		ed_msg.requestFocus();
		ed_msg.requestFocusFromTouch();

		InputMethodManager inputManager = (InputMethodManager) ed_msg
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(ed_msg, 0);

		mHandler.post(mScrollToBottom);
	}

	/**
	 * Reverses commentShow; it is called both when a comment is sent and when a touch lands
	 * outside the input bar.
	 */
	private void afterSend() {
		ll_bottom.setVisibility(View.VISIBLE);
		rr_bottom.setVisibility(View.GONE);

		ed_msg.clearFocus();
		InputMethodManager inp = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inp.hideSoftInputFromWindow(ed_msg.getWindowToken(), 0);
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
			// Only isParent is taken from the enterprise reply; a reply that fails to parse leaves
			// the previous value.
			case TagConfig.TAG_COMPANY_ENTDETAIL:
				String json2 = msg.getData().getString("json");
				EnterpriseDetailsModel edm = JsonUtil.getEnterpriseDetail(json2);
				if (edm != null) {
					isParent = edm.getIsParent();
				}

				break;

			case TagConfig.TAG_POSITION_DETAIL: // 职位详情
				String json = msg.getData().getString("json");
				PositionDetailModel pdm = JsonUtil.getPositionDetail(json);
				if (pdm != null) {
					try{
						String icon = pdm.getLogo();
						// The logo is loaded only when it is not "0", not empty and not null; any
						// exception while loading is logged and the rest of the reply is still
						// applied.
						if (!"0".equals(icon) && !"".equals(icon) && icon != null) {
							ImageLoader imageLoader = new ImageLoader(MyApplication.queues,new BitmapCache());
							ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(image_company, R.drawable.station_company,R.drawable.station_company);
							imageLoader.get(icon, imageListener);
						}
					} catch (Exception e){
						Log.e("icon", "图片加载失败");

					}
					if (pdm.getIs_delivery()==1) {
						tvResume.setText("已投递");
					} else {
						tvResume.setText("投递简历");
					}
					// Only a value of 1 sets the filled icon and isClick; any other value just
					// clears isClick.
					collectnum = pdm.getIs_collect();
					if (collectnum == 1) {
						image_collect
								.setBackgroundResource(R.drawable.stuprodetails_scollectall);
						isClick = true;
					} else {
						isClick = false;
					}
					hr_id=pdm.getHr_id();
					// The enterprise detail request needs hr_id, so it can only be made after this
					// reply; its answer arrives as TAG_COMPANY_ENTDETAIL.
					ActivityDataRequest.getEnterpriseDetail(this,hr_id);
					tv_cmt_num.setText("(" + pdm.getCmt_num() + ")");
					stuprodetails_jobName.setText(pdm.getJob_name());
					// A tag id of 0 means no tag, so the type label is hidden rather than showing
					// a looked-up name.
					if (pdm.getTag_id()==0) {
						stuprodetails_type.setVisibility(View.GONE);
					}else {
						stuprodetails_type.setVisibility(View.VISIBLE);
						stuprodetails_type.setText(ListOfUtils.getLabelNameById(this, pdm.getTag_id()));
					}
					// Salary, education, scale and nature arrive as ids and are turned into
					// display names through ListOfUtils.
					stuprodetails_money.setText(ListOfUtils.getSalaryNameById(this, pdm.getSalary_id()));
					stuprodetails_mindegree.setText(ListOfUtils.getRankNameById(this, pdm.getEducation_id()));
					stuprodetails_address.setText(pdm.getCity());
					is_perfect = pdm.getUser().getIs_perfect();
					stuprodetails_position_num.setText("(" + pdm.getDemand_num() + ")");
					ImageTools.imageStationMessage(pdm.getUser().getFace(), stuprodetails_header_icon);
					stuprodetails_header_name.setText(pdm.getUser().getPlace());
					stuprodetails_wish.setText(pdm.getInfo());
					try{
						// The enterprise logo is stored in mLogoUrl even when it is "0" or empty,
						// and it is forwarded as is; it is only loaded when usable.
						String icon = pdm.getEnt().getLogo();
						mLogoUrl = icon;
						if (!"0".equals(icon) && !"".equals(icon) && icon != null) {
							ImageLoader imageLoader = new ImageLoader(
									MyApplication.queues,new BitmapCache());
							ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(company_icon, R.drawable.station_company,R.drawable.station_company);
							imageLoader.get(icon, imageListener);
						}
					} catch (Exception e){
						Log.e("icon", "图片加载失败");
					}

					stuprodetails_name.setText(pdm.getEnt().getEnterprise());
					stuprodetails_people.setText(ListOfUtils.getCompanyScaleById(this, pdm.getEnt().getScale_id()));	
					stuprodetails_industry.setText(pdm.getEnt().getIndustry());
					stuprodetails_nature.setText(ListOfUtils.getCompanyNatureById(this, pdm.getEnt().getNature_id()));
					stuprodetails_companyads.setText(pdm.getEnt().getAddress());
					stuprodetails_context.setText(pdm.getEnt().getInfo());
					// The applicant row is hidden when there are no deliveries, e.g. with three
					// deliveries heads 4 and 5 become invisible and faces 0 to 2 load into heads 1
					// to 3.
					List<Delivery> dlist = pdm.getDelivery();
					if (dlist.size() == 0) {
						rr_apply.setVisibility(View.GONE);
					} else {
						rr_apply.setVisibility(View.VISIBLE);
						// All avatars are made visible again first, because an earlier reply with
						// fewer deliveries may have hidden some.
						for (RoundImageView head : imagelist) {
							head.setVisibility(View.VISIBLE);
						}
						for (int j = 0; j < dlist.size(); j++) {
							int ue = dlist.size();
							if (ue == 1) {
								img_head2.setVisibility(View.INVISIBLE);
								img_head3.setVisibility(View.INVISIBLE);
								img_head4.setVisibility(View.INVISIBLE);
								img_head5.setVisibility(View.INVISIBLE);
							} else if (ue == 2) {
								img_head3.setVisibility(View.INVISIBLE);
								img_head4.setVisibility(View.INVISIBLE);
								img_head5.setVisibility(View.INVISIBLE);
							} else if (ue == 3) {
								img_head4.setVisibility(View.INVISIBLE);
								img_head5.setVisibility(View.INVISIBLE);
							} else if (ue == 4) {
								img_head5.setVisibility(View.INVISIBLE);
							}
								// With more than five deliveries, imagelist.get(j) throws for j of
								// 5 and above; the catch logs it, so only the first five faces are
								// shown.
								try{
							String icon = dlist.get(j).getFace();
							ImageTools.imageProfessionLoading(icon, imagelist.get(j));
								} catch (Exception e){
									Log.e("icon", "图片加载失败");
								}
						}
					}
				}

				break;
			// Code "200" shows the success toast and refreshes the detail, "904" means already
			// delivered, and any other code shows the server message.
			case TagConfig.TAG_POSITION_DELIVERY: // 职位简历投递

				String jsons = msg.getData().getString("json");
				LoginModel lgm = JsonUtil.getPositionDelivery(jsons);
				if (lgm != null) {
					String clk = lgm.getError();
					String look = lgm.getMsg();
					if (clk.equals("200")) {
						showResumeToast();
					} else if (clk.equals("904")) {
						Toast.makeText(this, "您已投递过该职位", Toast.LENGTH_SHORT)
						.show();
					}else{
						Toast.makeText(this, look, Toast.LENGTH_SHORT)
						.show();
					}
				}
				break;
			// On "200" the toggle succeeded; isClick still holds the state from before the toggle,
			// so true means it was just un-collected; "903" and every other code show the server
			// message.
			case TagConfig.TAG_POSITION_COLLECTION: // 职位收藏

				String jsonc = msg.getData().getString("json");
				LoginModel log = JsonUtil.getPositionCollection(jsonc);
				String err = log.getError();
				String lmsg = log.getMsg();
				if (err.equals("200")) {
					if (isClick) {
						showUcollectToast();
					} else {
						showCollectToast();
					}
				} else if (err.equals("903")) {
					Toast.makeText(this, lmsg, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(this, lmsg, Toast.LENGTH_SHORT).show();
					
				}

				break;
			// Only a non-empty reply replaces listData and shows the section; an empty or
			// unparseable reply hides the whole comment section.
			case TagConfig.TAG_POSITION_COMMENTLIST: // 职位评论列表
				String jsoncl = msg.getData().getString("json");
				List<PositionCommentListModel> list = JsonUtil
						.getPositionCommentList(jsoncl);

				if (list != null && list.size() != 0) {
					rr_comment.setVisibility(View.VISIBLE);
					listData.clear();
					listData.addAll(JsonUtil.getPositionCommentList(jsoncl));
					adapter.notifyDataSetChanged();
					ListViewUtils.setListViewHeightBasedOnChildren(commentList);
					if(pinglun_sen){
						int[] location = new int[2];
						int[] origin = new int[2];
						// Scroll target is ss_look4's screen offset from the ScrollView plus the
						// current scroll, minus 100 px of margin, e.g. 900 - 200 + 300 - 100 =
						// 900.
						ss_look4.getLocationOnScreen(location);
						scrollView.getLocationOnScreen(origin);
						scrollView.scrollTo(0, location[1] - origin[1] + scrollView.getScrollY() - 100);
						pinglun_sen = false;
					}
				} else {
					rr_comment.setVisibility(View.GONE);
				}

				break;
			// Any non-null reply counts as success: the detail is reloaded for the new comment
			// count, the list is reloaded, and pinglun_sen makes that list reply scroll to the
			// comments.
			case TagConfig.TAG_POSITION_COMMENT:
				String json1 = msg.getData().getString("json");

				if (json1 != null) {
					ActivityDataRequest.getPositionDetail(this, id);

					ActivityDataRequest.getPositionCommentList(
							ProfessionDetailsActivity.this, id, p);
					pinglun_sen = true;
				} else {
					Toast.makeText(this, "系统出错！！！", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/**
	 * Builds a non-cancelable dialog: bt_perfect opens PerfectInfoActivity and closes it, while
	 * bt_continue goes through this activity's onClick, which is why the dialog is kept in a
	 * field.
	 */
	private void PerfectDialog() {

		dialog = new MelsariaDialog(this, R.style.MelsariaDialog);
		dialog.setlayoutID(R.layout.itme_profession_dialog);
		dialog.show();
		dialog.setCancelable(false);
		Button net_dialog_cancel = (Button) dialog
				.findViewById(R.id.bt_perfect);
		net_dialog_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProfessionDetailsActivity.this,PerfectInfoActivity.class);
				startActivity(intent);
				dialog.cancel();
			}
		});
		Button net_dialog_set = (Button) dialog.findViewById(R.id.bt_continue);
		net_dialog_set.setOnClickListener(this);

	}

	/**
	 * On a press outside the input bar while an EditText has focus, the keyboard is hidden and the
	 * action bar restored; the press is still dispatched normally, and other actions go to the
	 * window first, then to onTouchEvent.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					afterSend();
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	@Override
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			rr_bottom.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + rr_bottom.getHeight();
			int right = left + rr_bottom.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

}
