/*
 * Gives Volley's ImageLoader an in-memory bitmap cache capped at 10485760 bytes (10 MiB), evicting
 * least recently used entries.
 */
package com.zendevo.zendevo.module.pay.adapter;

import com.android.volley.toolbox.ImageLoader;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapMemoryCache implements ImageLoader.ImageCache {
    private LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(10485760) {
        protected int sizeOf(String key, Bitmap bitmap) {
            // Size in bytes; a 100x100 ARGB_8888 bitmap counts 400 * 100 = 40000.
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    };

    public Bitmap getBitmap(String key) {
        return this.bitmapCache.get(key);
    }

    public void putBitmap(String key, Bitmap data) {
        this.bitmapCache.put(key, data);
    }
}
