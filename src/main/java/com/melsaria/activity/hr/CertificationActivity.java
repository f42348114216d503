/*
 * Enterprise certification request screen. init binds the views and requests any existing
 * application, and the TAG_ISPROOF reply fills the form; a "200" reply also locks it. Tapping a
 * row opens an editor activity under request codes 1111–1115, and onActivityResult writes the
 * returned text into the matching field. Submitting first fetches the enterprise detail. If that
 * detail has no address, a dialog sends the user to CompanyInfoActivity; otherwise the fields are
 * validated and sent with getApplyAuthentication, and a "200" reply closes the screen.
 */
package com.melsaria.activity.hr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.bean.ent.EnterpriseDetailsModel;
import com.melsaria.bean.hr.ApplyAuthenticationModel;
import com.melsaria.config.TagConfig;
import com.melsaria.net.ActivityDataRequest;
import com.melsaria.utils.JsonUtil;
import com.melsaria.utils.SharedPreferencesUtil;
import com.melsaria.widget.MelsariaDialog;

/**
 * 企业认证申请页
 * 
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_title;
	private RelativeLayout rl_certification_back;

	private RelativeLayout rl_certification_name;
	private TextView certification_name_val;

	private RelativeLayout rl_certification_contact;
	private TextView certification_contact_val;

	private RelativeLayout rl_certification_tel;
	private TextView certification_tel_val;

	private RelativeLayout rl_certification_qq;
	/**
	 * Holds the QQ number despite its name.
	 */
	private TextView certification_tel_qq;

	private RelativeLayout rl_certification_address;
	/**
	 * The row for this field is bound from the rl_release_requirements id, which is also the id
	 * onClick matches.
	 */
	private TextView certification_address;

	private Button btn_sendInvitations;

	/**
	 * Right-hand header button; it is made visible in setOperation, and tapping it finishes the
	 * screen just like back.
	 */
	RelativeLayout introduction_btn;

	/**
	 * Posts text updates from onActivityResult onto the thread that created the activity.
	 */
	private Handler mhandler = new Handler();

	@Override
	protected void setView() {
		setContentView(R.layout.me_certification);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.certification_title));
		rl_certification_back = (RelativeLayout) findViewById(R.id.rl_back);

		rl_certification_name = (RelativeLayout) findViewById(R.id.rl_certification_name);
		certification_name_val = (TextView) findViewById(R.id.certification_name_val);

		rl_certification_contact = (RelativeLayout) findViewById(R.id.rl_certification_contact);
		certification_contact_val = (TextView) findViewById(R.id.certification_contact_val);

		rl_certification_tel = (RelativeLayout) findViewById(R.id.rl_certification_tel);
		certification_tel_val = (TextView) findViewById(R.id.certification_tel_val);

		rl_certification_qq = (RelativeLayout) findViewById(R.id.rl_certification_qq);
		certification_tel_qq = (TextView) findViewById(R.id.certification_tel_qq);

		rl_certification_address = (RelativeLayout) findViewById(R.id.rl_release_requirements);
		certification_address = (TextView) findViewById(R.id.certification_address);

		btn_sendInvitations = (Button) findViewById(R.id.btn_sendInvitations);
		introduction_btn = (RelativeLayout) findViewById(R.id.circle_right);

		// The reply to this request is handled under TAG_ISPROOF, which may fill and lock the
		// form.
		ActivityDataRequest.getCompanyIsProof(this);
	}

	@Override
	protected void setOperation() {
		introduction_btn.setVisibility(View.VISIBLE);
		introduction_btn.setOnClickListener(this);

		rl_certification_back.setOnClickListener(this);
		rl_certification_contact.setOnClickListener(this);
		rl_certification_tel.setOnClickListener(this);
		rl_certification_qq.setOnClickListener(this);
		rl_certification_address.setOnClickListener(this);
		btn_sendInvitations.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Request codes map to fields: 1111 name, 1112 contact, 1113 tel, 1114 QQ, 1115 address.
		// onActivityResult uses the same numbers, so the two must change together. Each editor
		// receives the field's current trimmed text.
		switch (v.getId()) {
		case R.id.rl_certification_name:
			intent = new Intent(this, HrCompanyNameActivity.class);
			intent.putExtra("from", "qiyeshenqing");
			intent.putExtra("name", certification_name_val.getText().toString().trim());
			startActivityForResult(intent, 1111);
			break;
		case R.id.rl_certification_contact:
			intent = new Intent(this, HrNameActivity.class);
			intent.putExtra("from", "qiyeshenqing");
			intent.putExtra("hr_name", certification_contact_val.getText().toString().trim());
			startActivityForResult(intent, 1112);
			break;
		case R.id.rl_certification_tel:
			startActivityForResult(new Intent(this, HrTelActivity.class).putExtra("hr_tel", certification_tel_val.getText()
					.toString().trim()), 1113);
			break;
		case R.id.rl_certification_qq:
			startActivityForResult(new Intent(this, HrQqActivity.class).putExtra("hr_qq", certification_tel_qq.getText()
					.toString().trim()), 1114);
			break;
		case R.id.rl_release_requirements:
			startActivityForResult(new Intent(this, HrCompanyAddressActivity.class).putExtra("address",
					certification_address.getText().toString().trim()), 1115);
			break;
		case R.id.btn_sendInvitations:
			// Submitting sends nothing directly. It fetches the enterprise detail for the stored
			// user id, and validation continues under TAG_COMPANY_ENTDETAIL.
			ActivityDataRequest.getEnterpriseDetail(this, SharedPreferencesUtil.getUserId(this));
			break;
		case R.id.rl_back:
			finish();
			break;
		case R.id.circle_right:
			finish();
			break;
		}
	}

	/**
	 * These are fields so the Runnables posted in onActivityResult can read the values returned by
	 * the editors.
	 */
	String companyname;
	String hrname;
	String tel;
	String qq;
	String address;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only RESULT_OK with a matching code and a non-null extra updates a field. Each editor
		// uses its own result key: realcompanyname, realHrname, realtel, realqq, and name for the
		// address.
		if (resultCode == RESULT_OK && requestCode == 1111) {
			companyname = intent.getStringExtra("realcompanyname");
			if (companyname != null) {
				mhandler.post(new Runnable() {

					@Override
					public void run() {
						certification_name_val.setText(companyname);
					}
				});
			}
		}

		if (resultCode == RESULT_OK && requestCode == 1112) {
			hrname = intent.getStringExtra("realHrname");
			if (hrname != null) {
				mhandler.post(new Runnable() {

					@Override
					public void run() {
						certification_contact_val.setText(hrname);
					}
				});
			}
		}

		if (resultCode == RESULT_OK && requestCode == 1113) {
			tel = intent.getStringExtra("realtel");
			if (tel != null) {
				mhandler.post(new Runnable() {

					@Override
					public void run() {
						certification_tel_val.setText(tel);
					}
				});
			}
		}

		if (resultCode == RESULT_OK && requestCode == 1114) {
			qq = intent.getStringExtra("realqq");
			if (qq != null) {
				mhandler.post(new Runnable() {

					@Override
					public void run() {
						certification_tel_qq.setText(qq);
					}
				});
			}
		}

		if (resultCode == RESULT_OK && requestCode == 1115) {
			// The address comes back under the key "name", not "address".
			address = intent.getStringExtra("name");
			if (address != null) {
				mhandler.post(new Runnable() {

					@Override
					public void run() {
						certification_address.setText(address);
					}
				});
			}
		}

	}

	@Override
	public void handleMsg(Message msg) {
		Bundle bundle;
		String jsonent;
		String jsonInfo;
		String jsonisroof;

		switch (msg.what) {
		// 获取企业信息
		case TagConfig.TAG_COMPANY_ENTDETAIL:
			bundle = msg.getData();
			jsonent = bundle.getString("json");
			EnterpriseDetailsModel ed = JsonUtil.getEnterpriseDetail(jsonent);

			if (ed != null) {
				// An enterprise profile whose address is null or empty must be completed first, so
				// the dialog is shown and no application is sent.
				if ("".equals(ed.getAddress()) || ed.getAddress() == null) {
					goDialog();
				} else {
					String enterprise = certification_name_val.getText().toString();
					String person = certification_contact_val.getText().toString();
					String mobile = certification_tel_val.getText().toString();
					String qq = certification_tel_qq.getText().toString();
					String address = certification_address.getText().toString();
					// Mobile is checked first. For example, "8613812345678" passes (optional
					// prefix 86, then 138, then 8 digits), while "12345678901" fails because 12 is
					// not an allowed prefix. An empty mobile fails here, so the incomplete-info
					// toast only appears when mobile and QQ are well formed.
					if (!mobile.matches("^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$")) {
						Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
					} else if (!qq.matches("[1-9][0-9]{5,11}")) {
						Toast.makeText(this, "请输入正确的QQ", Toast.LENGTH_LONG).show();
					} else if ("".equals(enterprise) || "".equals(person) || "".equals(mobile) || "".equals(qq)
							|| "".equals(address)) {
						Toast.makeText(this, "您输入的信息不完整", Toast.LENGTH_LONG).show();
					} else {
						// Reached only when every check passes. The server reply is handled under
						// TAG_APPLAY_ROOF.
						ApplyAuthenticationModel aamo = new ApplyAuthenticationModel();
						aamo.setEnterprise(enterprise);
						aamo.setPerson(person);
						aamo.setMobile(mobile);
						aamo.setQq(qq);
						aamo.setAddress(address);
						ActivityDataRequest.getApplyAuthentication(this, aamo);
					}
				}
			}
			break;

		// 申请认证
		case TagConfig.TAG_APPLAY_ROOF:
			bundle = msg.getData();
			jsonInfo = bundle.getString("json");
			// A null parse shows a load-failure toast. A non-"200" error shows nothing and leaves
			// the screen open.
			ApplyAuthenticationModel aam = JsonUtil.getApplyRoof(jsonInfo);
			if (aam == null) {
				Toast.makeText(this, "加载失败", Toast.LENGTH_LONG).show();
			} else {

				if ("200".equals(aam.getError())) {
					Toast.makeText(this, "申请成功", Toast.LENGTH_LONG).show();
					finish();
				}

			}
			break;

		// 显示信息
		case TagConfig.TAG_ISPROOF:
			bundle = msg.getData();
			jsonisroof = bundle.getString("json");
			ApplyAuthenticationModel am = JsonUtil.getIsProof(jsonisroof);
			if (am != null) {

				// "300" only prefills the enterprise name. "200" shows an existing application and
				// locks the form.
				if ("300".equals(am.getError())) {
					certification_name_val.setText(am.getEnterprise());
				}
				if ("200".equals(am.getError())) {
					certification_name_val.setText(am.getEnterprise());
					certification_contact_val.setText(am.getPerson());
					certification_tel_val.setText(am.getMobile());
					certification_tel_qq.setText(am.getQq());
					certification_address.setText(am.getAddress());

					String status = am.getStatus();
					// Status "0" means pending and "1" means success. Any other value, including
					// null, is shown as not approved.
					if ("0".equals(status)) {
						btn_sendInvitations.setText("正在申请认证");
					} else if ("1".equals(status)) {
						btn_sendInvitations.setText("申请认证成功");
					} else {
						btn_sendInvitations.setText("申请未通过");
					}
					// The button is disabled and the editable rows lose their listeners, so an
					// existing application cannot be edited or resubmitted. Back and the
					// right-hand header button still work.
					btn_sendInvitations.setEnabled(false);
					rl_certification_contact.setOnClickListener(null);
					rl_certification_tel.setOnClickListener(null);
					rl_certification_qq.setOnClickListener(null);
					rl_certification_address.setOnClickListener(null);
				}

			}

			break;
		}

	}
	
	/**
	 * Kept in a field so the OK listener can cancel the same dialog it was opened from.
	 */
	private MelsariaDialog dialog;
	private void goDialog() {
		dialog = new MelsariaDialog(this, R.style.MelsariaDialog);
		dialog.setlayoutID(R.layout.dialog_perfect_companyinfo);
		dialog.show();
		// With cancelable set to false, back does not dismiss the dialog; only OK closes it.
		dialog.setCancelable(false);

		TextView dialog_tv = ((TextView) dialog.findViewById(R.id.edittext_text2));
		dialog_tv.setText("再去申请企业认证");

		Button bt_ok = (Button) dialog.findViewById(R.id.bt_ok);
		bt_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// OK opens CompanyInfoActivity under request code 8000 with the isCertification
				// extra, then cancels the dialog.
				Intent intent = new Intent(CertificationActivity.this, CompanyInfoActivity.class);
				intent.putExtra("isCertification", "isCertification");
				startActivityForResult(intent, 8000);
				dialog.cancel();
			}
		});
	}
}
