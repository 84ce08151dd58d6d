package com.zendevo.zendevo.module.message.adapter;

import android.graphics.Bitmap;

/**
 * Posted by LoadAlbumThread to show the first decoded frame as a still image before the full frame
 * list arrives.
 */
class SetFirstImageRunnable implements Runnable {

	final LoadAlbumThread thread;
	final Bitmap bitmap;

	SetFirstImageRunnable(LoadAlbumThread thread, Bitmap bitmap) {
		this.thread = thread;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		thread.control.setImageBitmap(bitmap);
	}
}
