/*
 * Runs on the UI thread when SaveGifThread finds no GIF after building: it shows the save-failed
 * toast and hides the progress.
 */
package com.zendevo.zendevo.module.message;

import android.widget.Toast;

import com.espsmart2k.espsmart2k.R;

class SaveGifFailedRunnable implements Runnable {
	final SaveGifThread thread;

	SaveGifFailedRunnable(SaveGifThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		Toast.makeText(thread.activity, thread.activity.getString(R.string.failed_saved), Toast.LENGTH_SHORT).show();
		thread.activity.hideProgress("");
	}
}
