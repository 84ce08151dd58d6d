/*
 * Logs an NVR in on a worker thread. Result 0 triggers CloudCompensator.compensateNvrAndCloud, 3
 * still reports online, and any other code releases the NVR and reports offline. Unlike the camera
 * task, the result only reaches the callback and the NVR's online state is not set here.
 */
package com.zendevo.zendevo.module.main.task;

import android.os.AsyncTask;

import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.main.compensation.CloudCompensator;

/**
 * 将登录操作统一由AsyncTask调度执行
 */
public class NvrLoginTask extends AsyncTask<NVR, Void, Boolean> {
	private NVR nvr;
	private TaskCallback callback;

	public NvrLoginTask(NVR nvr, TaskCallback callback) {
		this.nvr = nvr;
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(NVR... params) {
		Boolean isOnline = true;
		// onStart runs on the worker thread.
		if (callback != null) {
			callback.onStart();
		}
		int ret = nvr.login();
		if (ret == 0)
		{
			// 补偿服务器端数据
			CloudCompensator.compensateNvrAndCloud(nvr);

		} else if (3 == ret) {
			// 保持在线状态
		}else {
		    nvr.release();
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
	}

	@Override
	protected void onCancelled() {
		if (callback != null) {
			callback.onCancel();
		}
		super.onCancelled();
	}
	
}
