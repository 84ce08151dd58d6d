package com.zendevo.zendevo.entity;


public class DeviceFaceSetting {
	private int flag;
	private int level;
	private String userId;
	private String id;
	private String ipcMac;
	private String ctime;

	// [2] {'int': 2}
	public int getFlag() {
		return flag;
	}

	// [2] {None: 1, 'int': 1}
	public int getLevel() {
		return level;
	}

	// [1] {'void': 1}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	// [1] {'void': 1}
	public void setId(String id) {
		this.id = id;
	}

	// [1] {'void': 1}
	public void setLevel(int level) {
		this.level = level;
	}

	// [1] {'void': 1}
	public void setFlag(int flag) {
		this.flag = flag;
	}

	// [1] {'void': 1}
	public void setIpcMac(String ipcMac) {
		this.ipcMac = ipcMac;
	}

	// [1] {'void': 1}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
}
// callers: CameraSettingPresenter.java GetDeviceFaceSettingRequest.java IntelligentDetectionActivity.java IntelligentFaceSensitivityActivity.java
