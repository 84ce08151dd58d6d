package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * A camera's face recognition setting on the cloud: on or off (flag), sensitivity level, and
 * the record's id, owner, camera and creation time.
 */
public class DeviceFaceSetting implements Serializable {
	private int flag;
	private int level;
	private String userId;
	private String id;
	private String ipcMac;
	private String ctime;

	public int getFlag() {
		return flag;
	}

	public int getLevel() {
		return level;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setIpcMac(String ipcMac) {
		this.ipcMac = ipcMac;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
}
