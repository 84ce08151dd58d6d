package com.zendevo.zendevo.entity;

import com.zendevo.zendevo.base.BaseDevice;

public class CommenEntry {
	private boolean check;
	private Camera data;

	// [11] {'boolean': 6, None: 5}
	public boolean isCheck() {
		return check;
	}

	// [23] {None: 19, 'CAST:String': 1, 'CAST:BaseDevice': 3}
	public Camera getData() {
		return data;
	}

	// [5] {'void': 5}
	public void setData(Camera data) {
		this.data = data;
	}

	// [2] {'void': 2}
	public void setCheck(boolean check) {
		this.check = check;
	}
}
// callers: AlarmMessageFragment.java DatabaseQueries.java DeviceFilterAdapter.java FilterAdapter.java MessageFilterPopup.java
