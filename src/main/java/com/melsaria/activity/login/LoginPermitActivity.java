/*
 * Shows a titled screen that stacks the images listed in imageIds down a LinearLayout, each scaled
 * to the screen width, with a back control that calls MelsaRiaApp.finishTop(). setOperation fills
 * the list once and uses the views that init looked up.
 */
package com.melsaria.activity.login;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaria.R;
import com.melsaria.base.BaseActivity;
import com.melsaria.utils.ImageTools;

/**
 * @Description: 友位授权
 */
public class LoginPermitActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout rr_headerbck;
	private TextView tvHeadtitle;
	private LinearLayout permit;
	/**
	 * Drawable resource ids, drawn in array order; an empty array adds no views.
	 */
	private int[] imageIds = {};

	@Override
	protected void setView() {
		setContentView(R.layout.activity_login_service);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void init() {
		rr_headerbck = (RelativeLayout) findViewById(R.id.rl_back);
		tvHeadtitle = (TextView) findViewById(R.id.tv_title);
		permit = (LinearLayout) findViewById(R.id.login_serviceLL);
	}

	/**
	 * The suppression covers Display.getWidth and setBackgroundDrawable.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void setOperation() {
		tvHeadtitle.setText(getString(R.string.melsaria_enrollpermit));
		rr_headerbck.setOnClickListener(this);

		for (int i = 0; i < imageIds.length; i++) {
			// 将Drawable转化为Bitmap
			Bitmap bit = ImageTools.readBitMap(LoginPermitActivity.this,
					imageIds[i]);
			// 铺满屏幕宽度进行缩放
			double width = this.getWindow().getWindowManager()
					.getDefaultDisplay().getWidth();
			double bitmap_width = bit.getWidth();
			// The scale keeps the aspect ratio: a 540x800 bitmap on a 1080-wide display gives bili
			// 2.0 and a height of 1600, and the int cast then drops any fraction.
			double bili = width / bitmap_width;
			double height = bit.getHeight() * bili;

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) width, (int) height);

			ImageView imageView = new ImageView(LoginPermitActivity.this);
			imageView.setLayoutParams(params);
			imageView.setBackgroundDrawable(ImageTools
					.convertBitmap2Drawable(bit));

			permit.addView(imageView);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			MelsaRiaApp.finishTop();
			break;
		default:
			break;
		}
	}
}
