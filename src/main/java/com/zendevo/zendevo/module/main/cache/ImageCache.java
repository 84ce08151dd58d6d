/*
 * Keeps decoded bitmaps in one process-wide LRU cache, sized in bytes, and shows a cached snapshot
 * in an ImageView, or a theme-dependent placeholder when the key is missing. The single instance
 * is created lazily through a holder class, and its constructor assigns the static cache field, so
 * that field stays null until getInstance is first called.
 */
package com.zendevo.zendevo.module.main.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.util.BitmapUtils;

//利用lrucache实现的内存图片缓存
public class ImageCache {

	public static LruCache<String, Bitmap> cache = null;

	private ImageCache() {
		super();
		// The budget is a quarter of the heap limit, for example 256 MB gives 64 MB, and sizeOf
		// reports bytes so the units match.
		final int maxMem = (int) (Runtime.getRuntime().maxMemory()) / 4;
		cache = new LruCache<String, Bitmap>(maxMem) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}

		};
	}

	private static class InstanceHolder {
		private final static ImageCache INSTANCE = new ImageCache();
	}

	public static ImageCache getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public void put(String k, Bitmap v) {
		// An existing entry is kept, so a second put with the same key does not replace its
		// bitmap.
		if (get(k) == null) {
			cache.put(k, v);
		}
	}

	public Bitmap get(String k) {
		return cache.get(k);
	}

	public LruCache<String, Bitmap> getCache() {
		return cache;
	}

	/**
	 * 展示截图
	 * 
	 * @param snapshot 截图在缓存中的key
	 * @param cameraView 显示截图的控件
	 */
	public void showImage(Context context, String snapshot, ImageView cameraView) {

		Bitmap preScreen = get(snapshot);
		if (preScreen != null) {
			cameraView.setImageBitmap(preScreen);
		} else {
			int resId;
			// A themeStyle of 0 selects one placeholder, and any other value selects the other.
			if (AppGlobals.appSetting.themeStyle == 0) {
				resId =  R.drawable.lm_no_snap_frame ;
			} else {
				resId =  R.drawable.camera_video_default_bg;
			}
			cameraView.setImageBitmap(
					BitmapUtils.decodeResource(context, resId));
		}
	}

}
