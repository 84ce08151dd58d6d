package com.zendevo.zendevo.module.message.adapter;

import java.util.List;

/**
 * Posted by LoadAlbumThread to hand its decoded frame list, possibly empty, to the control on the
 * UI thread.
 */
class SetAlbumRunnable implements Runnable {
	final LoadAlbumThread thread;
	final List bitmaps;

	SetAlbumRunnable(LoadAlbumThread thread, List bitmaps) {
		this.thread = thread;
		this.bitmaps = bitmaps;
	}

	@Override
	public void run() {
		thread.control.setFrames(bitmaps);
	}
}
