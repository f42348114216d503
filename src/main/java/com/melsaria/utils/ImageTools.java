package com.melsaria.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.ImageView;

import com.melsaria.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Bitmap conversions (Base64 upload text, Drawable) and the image loading of avatars and logos
 * through Universal Image Loader (initialised in MyApplication).
 */
public class ImageTools {

	private static DisplayImageOptions professionOptions;
	private static DisplayImageOptions stationOptions;
	private static DisplayImageOptions schoolOptions;

	/** JPEG (quality 80) of the bitmap as Base64 text without line breaks; "" for no bitmap. */
	public static String BitmapChangeBase64Code(Bitmap bitmap) {
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	public static Drawable convertBitmap2Drawable(Bitmap bitmap) {
		return new BitmapDrawable(Resources.getSystem(), bitmap);
	}

	/** Draws the drawable at its intrinsic size (1x1 when it has none) into a new bitmap. */
	public static Bitmap convertDrawable2BitmapSimple(Drawable drawable) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/** Decodes a drawable resource in RGB_565, which halves the memory of large pictures. */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	/** Avatars and logos on job and person rows. */
	public static void imageProfessionLoading(String url, ImageView imageView) {
		if (professionOptions == null) {
			professionOptions = options(R.drawable.persons_image);
		}
		display(url, imageView, professionOptions, R.drawable.persons_image);
	}

	/** Avatars in messages and chats. */
	public static void imageStationMessage(String url, ImageView imageView) {
		if (stationOptions == null) {
			stationOptions = options(R.drawable.message_head);
		}
		display(url, imageView, stationOptions, R.drawable.message_head);
	}

	/** School logos in the education history. */
	public static void imageTeachSchoolLoading(String url, ImageView imageView) {
		if (schoolOptions == null) {
			schoolOptions = options(R.drawable.station_class);
		}
		display(url, imageView, schoolOptions, R.drawable.station_class);
	}

	private static DisplayImageOptions options(int placeholder) {
		return new DisplayImageOptions.Builder().showStubImage(placeholder)
				.showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	// "0", "" and null mean no image: the placeholder is shown without a request.
	private static void display(String url, ImageView imageView, DisplayImageOptions options, int placeholder) {
		if (imageView == null) {
			return;
		}
		if (url == null || "".equals(url) || "0".equals(url) || !ImageLoader.getInstance().isInited()) {
			imageView.setImageResource(placeholder);
			return;
		}
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
