package com.melsaria.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melsaria.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner that shows a list of images one after another, moving on by itself every few seconds,
 * with a row of dots marking the current one. A tap on an image is reported with its position in
 * the url list. The dots sit centred (type 0) or at the right (any other type).
 */
public class ImageCycleUtil extends LinearLayout {

	/** Banner click callback. */
	public interface ImageCycleUtilListener {
		void onImageClick(int position, View imageView);
	}

	/** Time each image stays, ms */
	private static final long CYCLE_DELAY = 4000;

	private final ViewPager pager;
	private final ViewGroup centreDots;
	private final ViewGroup rightDots;
	private ViewGroup dots;
	private List<String> imageUrls = new ArrayList<String>();
	private ImageCycleUtilListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean cycling;

	private final Runnable nextImage = new Runnable() {
		@Override
		public void run() {
			cycling = false;
			int count = imageUrls.size();
			if (count > 1) {
				int next = pager.getCurrentItem() + 1;
				// back to the first without sliding through all the others
				pager.setCurrentItem(next % count, next < count);
				startCycle();
			}
		}
	};

	public ImageCycleUtil(Context context) {
		this(context, null);
	}

	public ImageCycleUtil(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
		pager = (ViewPager) findViewById(R.id.adv_pager);
		centreDots = (ViewGroup) findViewById(R.id.viewGroup);
		rightDots = (ViewGroup) findViewById(R.id.viewGroup2);
		dots = centreDots;
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markDot(position);
			}
		});
	}

	/** Shows the images of imageUrls (titles[i] describes image i) from the first one on. */
	public void setImageResources(ArrayList<String> imageUrls, ArrayList<String> titles,
			ImageCycleUtilListener listener, int type) {
		stopCycle();
		this.listener = listener;
		// copies: the caller refills its own lists before the next call
		this.imageUrls = new ArrayList<String>(imageUrls);
		final List<String> descriptions = titles == null ? new ArrayList<String>() : new ArrayList<String>(titles);

		centreDots.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
		rightDots.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
		dots = type == 0 ? centreDots : rightDots;
		centreDots.removeAllViews();
		rightDots.removeAllViews();
		int count = this.imageUrls.size();
		if (count > 1) {
			int gap = (int) (4 * getResources().getDisplayMetrics().density);
			for (int i = 0; i < count; i++) {
				ImageView dot = new ImageView(getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lp.setMargins(gap, 0, gap, 0);
				dots.addView(dot, lp);
			}
		}

		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return ImageCycleUtil.this.imageUrls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView image = new ImageView(getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				if (position < descriptions.size()) {
					image.setContentDescription(descriptions.get(position));
				}
				String url = ImageCycleUtil.this.imageUrls.get(position);
				if (url != null && ImageLoader.getInstance().isInited()) {
					ImageLoader.getInstance().displayImage(url, image);
				}
				image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (ImageCycleUtil.this.listener != null) {
							ImageCycleUtil.this.listener.onImageClick(position, v);
						}
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setCurrentItem(0, false);
		markDot(0);
		startCycle();
	}

	/** Replaces the images with a new set, e.g. after the list was reloaded. */
	public void setNextImageResources(ArrayList<String> imageUrls, ArrayList<String> titles,
			ImageCycleUtilListener listener, int type) {
		setImageResources(imageUrls, titles, listener, type);
	}

	private void markDot(int position) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			((ImageView) dots.getChildAt(i)).setImageResource(
					i == position ? R.drawable.banner_dian_focus : R.drawable.banner_dian_blur);
		}
	}

	private void startCycle() {
		if (!cycling && imageUrls.size() > 1 && getWindowToken() != null) {
			cycling = true;
			handler.postDelayed(nextImage, CYCLE_DELAY);
		}
	}

	private void stopCycle() {
		cycling = false;
		handler.removeCallbacks(nextImage);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// no automatic move while a finger is on the banner
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			stopCycle();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			startCycle();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startCycle();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopCycle();
		super.onDetachedFromWindow();
	}
}
