/*
 * Shows one company's header (name, logo, scale, nature) and a paged, pull-to-refresh list of its
 * entries, and opens a detail screen for a tapped row. init reads the numeric "id" extra and
 * requests the company detail. setOperation wires the adapter and requests page p. Both replies
 * arrive in handleMsg, told apart by TagConfig tags. The page counter p is shared state: onRefresh
 * resets it to 0, onLoadMore increments it, and a list reply that arrives while p is 0 replaces
 * the rows instead of appending to them.
 */
package com.melsaria.activity.hr;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.melsaria.R;
import com.melsaria.activity.ProfessionDetailsActivity;
import com.melsaria.adapter.stu.CompanyInfoPositionAdapter;
import com.melsaria.application.MyApplication;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.ent.EnterpriseDetailsModel;
import com.melsaria.bean.ent.EnterpriseListModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.BitmapCache;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.ListOfUtils;
import com.melsaria.widget.XListView;

import java.util.ArrayList;

public class CompanyChildListActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXFragmentListener {

	private TextView companylist_name;
	private TextView companylist_nature;
	private TextView companylist_scale;
	private XListView company_listview;
	private ImageView companylist_name_icon;
	private ImageLoader imageLoader = new ImageLoader(MyApplication.queues,
			new BitmapCache());
	private ArrayList<EnterpriseListModel> listData = new ArrayList<EnterpriseListModel>();
	private CompanyInfoPositionAdapter adapter;
	private RelativeLayout companylist_title;
	/**
	 * Page number sent with each list request; 0 means the first page.
	 */
	private int p = 0;

	@Override
	protected void setView() {
		setContentView(R.layout.company_home_list);
	}

	@Override
	protected void setDate() {

	}

	String id;

	@Override
	protected void init() {
		company_listview = (XListView) findViewById(R.id.company_listview);
		companylist_name = (TextView) findViewById(R.id.companylist_name);
		companylist_nature = (TextView) findViewById(R.id.companylist_nature);
		companylist_scale = (TextView) findViewById(R.id.companylist_scale);
		companylist_name_icon = (ImageView) findViewById(R.id.companylist_name_icon);
		companylist_title = (RelativeLayout) findViewById(R.id.companylist_title);

		// The int extra becomes the string id used by both requests; with no "id" extra it becomes
		// "0".
		id = String.valueOf(getIntent().getIntExtra("id", 0));
		ActivityDataRequest.getEnterpriseDetail(this, id);

	}

	@Override
	protected void setOperation() {

		companylist_title.setOnClickListener(this);

		// The adapter is given the same listData instance that handleMsg fills, so new rows show
		// once notifyDataSetChanged is called.
		adapter = new CompanyInfoPositionAdapter(this, listData);
		company_listview.setAdapter(adapter);
		company_listview.setPullLoadEnable(true);
		company_listview.setXListViewListener(this);
		adapter.notifyDataSetChanged();

		ActivityDataRequest.getEnterpriseList(this, id, p);

		company_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Intent intent_details = new Intent(
								CompanyChildListActivity.this,
								ProfessionDetailsActivity.class);
						// List position n reads listData index n - 1, so position 1 opens the
						// first loaded row; that row's id is passed on as the Integer extra
						// "rpid".
						intent_details
								.putExtra(
										"rpid",
										Integer.valueOf(listData.get(arg2 - 1)
												.getId()));
						startActivity(intent_details);

					}
				});
	}

	@Override
	protected void handleMsg(Message msg) {

		switch (msg.what) {
		case TagConfig.TAG_COMPANY_ENTLIST:
			String json1 = msg.getData().getString("json");
			ArrayList<EnterpriseListModel> list = JsonUtil
					.getEnterpriseList(json1);
			// If parsing yields null, the rows stay as they are and the indicators are stopped.
			if (list != null) {
				// p is 0 after the first request or after a refresh, so the old rows are dropped
				// from both listData and the adapter before the new page is added; later pages
				// append.
				if (p == 0) {
					listData.clear();
					adapter.clearList();
				}
				listData.addAll(JsonUtil.getEnterpriseList(json1));
				// onLoad stops both indicators, whichever of refresh or load-more started the
				// request.
				onLoad();
				adapter.notifyDataSetChanged();
			} else {
				onLoad();
			}
			break;

		case TagConfig.TAG_COMPANY_ENTDETAIL:
			String json = msg.getData().getString("json");
			EnterpriseDetailsModel entpd = JsonUtil.getEnterpriseDetail(json);
			if (entpd != null) {
				companylist_name.setText(entpd.getEntenterprise());
				try {
					String icon = entpd.getEntlogo();
					 // The logo is fetched only when it is non-null, non-empty and not "0"; the
					 // station_company drawable is both the placeholder and the error image.
					 if(!"0".equals(icon)&&!"".equals(icon)&&icon!=null){
					ImageLoader imageLoader = new ImageLoader(
							MyApplication.queues, new BitmapCache());
					ImageLoader.ImageListener imageListener = ImageLoader
							.getImageListener(companylist_name_icon,
									R.drawable.station_company,
									R.drawable.station_company);
					imageLoader.get(icon, imageListener);
				}} catch (Exception e) {
					Log.e("icon", "图片加载失败");
				}
				
				// Scale and nature ids arrive as strings and are parsed with Integer.valueOf
				// before the lookup, so they must be numeric.
				companylist_scale.setText(ListOfUtils.getCompanyScaleById(this,
						Integer.valueOf(entpd.getScale_id()).intValue()));
				companylist_nature
						.setText(ListOfUtils.getCompanyNatureById(this,
								Integer.valueOf(entpd.getNature_id()).intValue()));
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 加载完毕（关闭正在刷新...）
	 */
	private void onLoad() {
		company_listview.stopRefresh();
		company_listview.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Resetting p first makes the reply replace the list; for example, after two load-mores p
		// is 2, and a refresh then requests page 0, so handleMsg clears the rows.
		p = 0;
		ActivityDataRequest.getEnterpriseList(this, id, p);

	}

	@Override
	public void onLoadMore() {
		// p advances before the request, so the first load-more asks for page 1.
		p++;
		ActivityDataRequest.getEnterpriseList(this, id, p);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.companylist_title:
			MelsaRiaApp.finishTop();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the screen; repeats from a held key are ignored,
		// and false is returned in every case.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			finish();
		}
		return false;
	}


}
