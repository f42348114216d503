package com.melsaria.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Avatar and logo pictures: take a photo or pick one from the gallery, crop it to a square, read
 * the result; plus the undimming of the window after a pop-up closes and the shrink/grow steps
 * around the background blur.
 */
public class CameraUtil {

	private static final String TAG = "CameraUtil";
	/** The folder the screens keep Header.jpg / HeaderOut.jpg in. */
	private static final String DIR_NAME = "Melsaria";
	/** Side of the cropped square in pixels. */
	private static final int CROP_SIZE = 300;
	/** Scale factor of small() and big(). */
	private static final float BLUR_SCALE = 8f;

	/** Creates the picture folder on external storage (a no-op when it exists or cannot be made). */
	public static void createSDCardDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), DIR_NAME);
		if (!dir.exists() && !dir.mkdirs()) {
			Log.w(TAG, "cannot create " + dir);
		}
	}

	/** Opens the camera app, which saves the photo into file; the result returns as requestCode. */
	public static void camera(Activity activity, File file, int requestCode) {
		makeParent(file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "No camera app available", Toast.LENGTH_SHORT).show();
		}
	}

	/** Opens the gallery; the chosen picture's uri returns in the result data as requestCode. */
	public static void gallery(Activity activity, File file, int requestCode) {
		makeParent(file);
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "No gallery app available", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Asks the system crop activity to cut a square from input into output (a file uri); the result
	 * returns as requestCode. Without a crop activity the centre square is cut here and the same
	 * result is delivered through a pending result.
	 */
	public static void crop(Activity activity, Uri input, Uri output, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(input, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP_SIZE);
		intent.putExtra("outputY", CROP_SIZE);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			cropHere(activity, input, output, requestCode);
		}
	}

	private static void cropHere(Activity activity, Uri input, Uri output, int requestCode) {
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = activity.getContentResolver().openInputStream(input);
			Bitmap source = BitmapFactory.decodeStream(in);
			if (source == null) {
				return;
			}
			int side = Math.min(source.getWidth(), source.getHeight());
			Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
					(source.getHeight() - side) / 2, side, side);
			Bitmap scaled = Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true);
			File target = new File(output.getPath());
			makeParent(target);
			out = new FileOutputStream(target);
			scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			out = null;
			PendingIntent pending = activity.createPendingResult(requestCode, new Intent(),
					PendingIntent.FLAG_ONE_SHOT);
			pending.send(activity, Activity.RESULT_OK, new Intent().setData(output));
		} catch (Exception e) {
			Log.e(TAG, "crop failed", e);
		} finally {
			close(in);
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** Decodes the picture file, or returns null when it cannot be read. */
	public static Bitmap getBitmap(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/** Restores the full opacity of the activity window that a pop-up dimmed. */
	public static void onDismiss(Activity activity) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1f;
		activity.getWindow().setAttributes(lp);
	}

	/** Shrinks the bitmap (ARGB_8888) by BLUR_SCALE before blurring; at least 1x1. */
	public static Bitmap small(Bitmap bitmap) {
		int w = Math.max(1, Math.round(bitmap.getWidth() / BLUR_SCALE));
		int h = Math.max(1, Math.round(bitmap.getHeight() / BLUR_SCALE));
		Bitmap source = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap
				: bitmap.copy(Bitmap.Config.ARGB_8888, false);
		return Bitmap.createScaledBitmap(source, w, h, true);
	}

	/** Grows a bitmap made by small() back by BLUR_SCALE. */
	public static Bitmap big(Bitmap bitmap) {
		int w = Math.round(bitmap.getWidth() * BLUR_SCALE);
		int h = Math.round(bitmap.getHeight() * BLUR_SCALE);
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	private static void makeParent(File file) {
		if (file != null && file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
	}

	private static void close(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
