/*
 * Runs on the UI thread when ShareGifThread finds no GIF: it only hides the progress, so the share
 * does nothing.
 */
package com.zendevo.zendevo.module.message;

class ShareGifFailedRunnable implements Runnable {
	final ShareGifThread thread;

	ShareGifFailedRunnable(ShareGifThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.hideProgress("");
	}
}
