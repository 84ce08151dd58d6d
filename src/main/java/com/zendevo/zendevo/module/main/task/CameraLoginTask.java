/*
 * Logs a camera in on a worker thread, then on the UI thread passes true or false to the callback
 * and stores it with setOnline. Result 0 triggers CloudCompensator.compensateIpcAndCloud, 3 leaves
 * the camera untouched and still reports online, and any other code releases the camera and
 * reports offline.
 */
package com.zendevo.zendevo.module.main.task;

import android.os.AsyncTask;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.main.compensation.CloudCompensator;

/**
 * 将登录操作统一由AsyncTask调度执行
 */
public class CameraLoginTask extends AsyncTask<Camera, Void, Boolean> {
	private Camera camera;
	private TaskCallback callback;

	public CameraLoginTask(Camera camera, TaskCallback callback) {
		this.camera = camera;
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Camera... params) {
		Boolean isOnline = true;
		// onStart runs on the worker thread.
		if (callback != null) {
			callback.onStart();
		}
		int ret = camera.login();
		if (ret == 0)
		{
			// 补偿服务器端数据
			CloudCompensator.compensateIpcAndCloud(camera);
		}
		else if (3 == ret) {
            // 保持在线状态
		} else {
		    camera.release();
			isOnline = false;
		}
		return isOnline;
	}

	@Override
	protected void onPostExecute(Boolean regSucc) {
		super.onPostExecute(regSucc);
		if (callback != null) {
			callback.onResult(regSucc);
		}
		// Set after the callback, so onResult still sees the camera's previous online value.
		camera.setOnline(regSucc);
	}

	@Override
	protected void onCancelled() {
		if (callback != null) {
			callback.onCancel();
		}
		super.onCancelled();
	}
	
}
