/*
 * Finishes a GIF save on the UI thread after SaveGifThread has built the file. It hides the
 * progress first. Above SDK 29 it inserts the file into the MediaStore; otherwise it copies the
 * file to the app's alarm picture folder and calls notifyGalleryScan, which confirms and scans it.
 * These are the same two routes onClick uses for a GIF that already exists.
 */
package com.zendevo.zendevo.module.message;

import android.os.Build;
import android.widget.Toast;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.util.MediaFileUtil;

import java.io.File;
import java.io.IOException;

class SaveGifReadyRunnable implements Runnable {
	final SaveGifThread thread;

	SaveGifReadyRunnable(SaveGifThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.hideProgress("");
		File myDir = MediaFileUtil.getMyAlarmPicDir();
		// mapPath is used only on the copy branch.
		File mapPath = new File(myDir, thread.alarm.getIPCTimes() + thread.alarm.getMediaPre() + ".gif");
		if (Build.VERSION.SDK_INT > 29) {
			// An IOException on either branch is logged and the user sees a short failure message.
			try {
				MediaFileUtil.saveImageToMediaStore(thread.activity, thread.file.getPath(),
						thread.alarm.getIPCTimes() + thread.alarm.getMediaPre(), "image/gif");
				Toast.makeText(thread.activity, thread.activity.getString(R.string.successfully_saved),
						Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(thread.activity, thread.activity.getString(R.string.failed_saved), Toast.LENGTH_SHORT).show();
			}
		} else {
			try {
				MediaFileUtil.copyFile(thread.file, mapPath);
				thread.activity.notifyGalleryScan(mapPath);
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(thread.activity, thread.activity.getString(R.string.failed_saved), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
