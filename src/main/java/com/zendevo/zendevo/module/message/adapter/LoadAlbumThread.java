/*
 * Background loader for an album alarm: it decodes up to five frames, Img/1.jpg to Img/5.jpg, from
 * the alarm's folder, posts the first usable one at once so the control shows an image early, then
 * posts the whole list.
 */
package com.zendevo.zendevo.module.message.adapter;

import android.graphics.Bitmap;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.common.userwidget.AnimationControl;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.MediaFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class LoadAlbumThread extends Thread {
	final MessageAlarm alarm;
	final AnimationControl control;

	LoadAlbumThread(MessageAlarm alarm, AnimationControl control) {
		this.alarm = alarm;
		this.control = control;
	}

	@Override
	public void run() {
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		boolean isFirstSetted = false;
		for (int i = 0; i < 5; i++) {
			String path = AppGlobals.storageRoot + "AlarmPic" + File.separator + alarm.getMac()
					+ File.separator + alarm.getIPCTimes() + alarm.getMediaPre() + File.separator +"Img"+ File.separator + (i + 1)
					+ ".jpg";
			File file = new File(path);

			// Missing, undecodable or zero-size frames are skipped, so the list may hold fewer
			// than five or none; SetAlbumRunnable is posted either way.
			if (!file.exists()) {
				continue;
			}
			Bitmap bitmap = BitmapUtils.decodeFileWithSoftRef(file.getAbsolutePath());
			if (bitmap == null || MediaFileUtil.getBitmapSize(bitmap) <= 0) {
				continue;
			}
			if (!isFirstSetted) {
				isFirstSetted = true;
				control.post(new SetFirstImageRunnable(this, bitmap));
			}
			bitmaps.add(bitmap);
		}

		control.post(new SetAlbumRunnable(this, bitmaps));
	}

}
