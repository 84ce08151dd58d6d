/*
 * Builds an alarm's GIF from its stored images off the UI thread, then posts SaveGifReadyRunnable
 * or SaveGifFailedRunnable to the UI thread.
 */
package com.zendevo.zendevo.module.message;

import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.util.gif.GifCreator;

import java.io.File;

class SaveGifThread extends Thread {
	final MessagePicDetailActivity activity;
	final MessageAlarm alarm;
	final File file;

	SaveGifThread(MessagePicDetailActivity activity, MessageAlarm alarm, File file) {
		this.activity = activity;
		this.alarm = alarm;
		this.file = file;
	}

	@Override
	public void run() {
		GifCreator.create(MediaFileUtil.loadAlarmImageList(alarm), alarm);
		// Success is judged only by file existing after GifCreator.create returns, so file has to
		// name where the GIF is written.
		if (file != null && file.exists()) {
			activity.runOnUiThread(new SaveGifReadyRunnable(this));
		} else {
			activity.runOnUiThread(new SaveGifFailedRunnable(this));
		}
	}
}
