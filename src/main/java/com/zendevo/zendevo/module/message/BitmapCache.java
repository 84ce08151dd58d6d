/*
 * Keeps bitmaps in an LRU cache capped at an eighth of the heap limit, measured in bytes, and
 * shares it through a lazily created instance.
 */
package com.zendevo.zendevo.module.message;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class BitmapCache {

	private LruCache<String, Bitmap> cache;

	private static BitmapCache instance;

	public BitmapCache() {
		int maxMem = (int) (Runtime.getRuntime().maxMemory()) / 8;
		cache = new LruCache<String, Bitmap>(maxMem) {

			@Override
			protected int sizeOf(String key, Bitmap value) {

				// Before API 12 getByteCount is not available, so the size is row bytes times
				// height.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
					return value.getByteCount();
				} else {
					return value.getRowBytes() * value.getHeight();
				}

			}

		};
	}

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
			return instance;
		}
		return instance;

	}

	public Bitmap get(String key) {
		return cache.get(key);

	}

	public void put(String key, Bitmap bitmap) {
		// Null bitmaps are ignored, and an existing key is never overwritten.
		if (bitmap != null && get(key) == null)
			cache.put(key, bitmap);

	}

}
