/*
 * Logs a base station in on an AsyncTask worker thread and reports the outcome through
 * TaskCallback. Result 0 triggers CloudCompensator.compensateBaseStation, codes 3, 7 and 8 log the
 * station out but still report online, and any other code reports offline. The station comes from
 * the constructor, so the execute() parameters are ignored.
 */
package com.zendevo.zendevo.module.main.task;

import android.os.AsyncTask;

import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.main.compensation.CloudCompensator;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;

/**
 * 将登录操作统一由AsyncTask调度执行
 */
public class BaseStationLoginTask extends AsyncTask<BaseStation, Void, Boolean> {
	private BaseStation station;
	private TaskCallback callback;

	public BaseStationLoginTask(BaseStation station,TaskCallback callback) {
		this.station = station;
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(BaseStation... params) {
		Boolean isOnline = true;
		// onStart is called here on the worker thread, not the UI thread, so the callback must not
		// touch views in it.
		if (callback != null) {
			callback.onStart();
		}
		int ret = station.login();
		if (ret == 0)
		{
			// 补偿服务器端数据
			CloudCompensator.compensateBaseStation(station, new NvrMethodImpl());

		} else {
			if(ret==3 || ret==7 || ret==8)
			{
				station.logout();
			}
			else
			{
				isOnline = false;
			}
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
