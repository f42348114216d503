package com.melsaria.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * Memory cache for Volley's ImageLoader. Every instance shares one LRU cache sized to an eighth of
 * the heap (in KB), so the many adapters that create their own BitmapCache reuse each other's
 * images.
 */
public class BitmapCache implements ImageCache {

	private static LruCache<String, Bitmap> sCache;

	public BitmapCache() {
		synchronized (BitmapCache.class) {
			if (sCache == null) {
				int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
				sCache = new LruCache<String, Bitmap>(maxKb) {
					@Override
					protected int sizeOf(String key, Bitmap bitmap) {
						return Math.max(1, bitmap.getRowBytes() * bitmap.getHeight() / 1024);
					}
				};
			}
		}
	}

	@Override
	public Bitmap getBitmap(String url) {
		return sCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			sCache.put(url, bitmap);
		}
	}
}
