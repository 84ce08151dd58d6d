package com.zendevo.zendevo.module.pay.adapter;

import a.a.a.w.h;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapMemoryCache implements h.e_2 {
    private LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(10485760) {
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    };

    public Bitmap a(String key) {
        return this.bitmapCache.get(key);
    }

    public void b(String key, Bitmap data) {
        this.bitmapCache.put(key, data);
    }
}
