/*
 * Runs on the UI thread once ShareGifThread has built the GIF. It hides the progress, then shares
 * the file by its absolute path.
 */
package com.zendevo.zendevo.module.message;

import com.zendevo.zendevo.util.CameraUtils;

class ShareGifReadyRunnable implements Runnable {
	final ShareGifThread thread;

	ShareGifReadyRunnable(ShareGifThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.hideProgress("");
		CameraUtils.shareImage(thread.activity, thread.file.getAbsolutePath());
	}
}
