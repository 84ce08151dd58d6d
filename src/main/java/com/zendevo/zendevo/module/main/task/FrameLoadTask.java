/*
 * Reads a saved preview frame from disk in the background, decodes it through
 * BitmapUtils.decodeSampledFile, and stores it in the shared LruCache under frameKey if that key
 * has no entry yet. The bitmap, or null when the file is missing, goes to the callback on the UI
 * thread.
 */
package com.zendevo.zendevo.module.main.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.collection.LruCache;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CameraUtils;

import java.io.File;

public class FrameLoadTask extends AsyncTask<String, Void, Bitmap> {
	private String frameKey;
	LruCache<String, Bitmap> cache;
	private TaskCallback callback;

	public FrameLoadTask(String frameKey,
			LruCache<String, Bitmap> frameCache, TaskCallback callback) {
		this.frameKey = frameKey;
		this.cache = frameCache;
		this.callback = callback;
	}

	private void cacheFrame(String frameKey, Bitmap frame) {
		// An existing entry is kept rather than replaced, so the first frame cached for a key
		// stays until the cache evicts it.
		Bitmap cachedFrame = getCachedFrame(frameKey);
		if (cachedFrame == null) {
			cache.put(frameKey, frame);
		}
	}

	private Bitmap loadFrame(String frameKey) {
		// Path is the frame directory plus frameKey plus ".jpg"; a missing file returns null
		// without logging.
		String savePath = CameraUtils.getFrameDir() + frameKey + ".jpg";

		File file = new File(savePath);
		Bitmap frameBitmap = null;
		if (file.exists()) {
			frameBitmap = BitmapUtils.decodeSampledFile(savePath, 2);
			AppLogger.logInfo("BitmapWorkerTask", (frameKey + "  frame exist :  " + savePath));
		}
		return frameBitmap;
	}

	private Bitmap getCachedFrame(String frameKey) {
		return cache.get(frameKey);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		if (callback != null) {
			callback.onStart();
		}
		Bitmap frame = loadFrame(frameKey);
		// With a null cache the frame is still returned, just not cached.
		if (frame != null && cache != null) {
			cacheFrame(frameKey, frame);
		}

		return frame;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		if (callback != null) {
			callback.onResult(bitmap);
		}
	}

	@Override
	protected void onCancelled() {
		if (callback != null) {
			callback.onCancel();
		}
		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	
}
