package com.zendevo.zendevo.entity;


public class Ringbell {
	private boolean resetStatus;
	private int ring_setting_time;
	private int ring_setting_volume;
	private String version_sysVersion;
	private String version_appVersion;
	private int promptlight_enable;
	private int nightlight_switch;
	private int nightlight_schedule_enable;
	private int nightlight_schedule_endHour;
	private int nightlight_schedule_startMin;
	private int nightlight_schedule_endMin;

	// [1] {'boolean': 1}
	public boolean isResetStatus() {
		return resetStatus;
	}

	// [5] {'void': 5}
	public void setResetStatus(boolean resetStatus) {
		this.resetStatus = resetStatus;
	}

	// [4] {None: 2, 'String': 2}
	public int getRing_setting_time() {
		return ring_setting_time;
	}

	// [3] {None: 3}
	public int getRing_setting_volume() {
		return ring_setting_volume;
	}

	// [3] {'void': 3}
	public void setRing_setting_time(int ring_setting_time) {
		this.ring_setting_time = ring_setting_time;
	}

	// [7] {None: 5, 'String': 2}
	public String getVersion_sysVersion() {
		return version_sysVersion;
	}

	// [6] {None: 4, 'String': 2}
	public String getVersion_appVersion() {
		return version_appVersion;
	}

	// [1] {'int': 1}
	public int getPromptlight_enable() {
		return promptlight_enable;
	}

	// [1] {'int': 1}
	public int getNightlight_switch() {
		return nightlight_switch;
	}

	// [3] {'void': 3}
	public void setRing_setting_volume(int ring_setting_volume) {
		this.ring_setting_volume = ring_setting_volume;
	}

	// [3] {'void': 3}
	public void setNightlight_switch(int nightlight_switch) {
		this.nightlight_switch = nightlight_switch;
	}

	// [3] {'void': 3}
	public void setPromptlight_enable(int promptlight_enable) {
		this.promptlight_enable = promptlight_enable;
	}

	// [2] {'void': 2}
	public void setVersion_appVersion(String version_appVersion) {
		this.version_appVersion = version_appVersion;
	}

	// [2] {'void': 2}
	public void setVersion_sysVersion(String version_sysVersion) {
		this.version_sysVersion = version_sysVersion;
	}

	// [2] {'void': 2}
	public void setNightlight_schedule_enable(int nightlight_schedule_enable) {
		this.nightlight_schedule_enable = nightlight_schedule_enable;
	}

	// [4] {'void': 4}
	public void setNightlight_schedule_endHour(int nightlight_schedule_endHour) {
		this.nightlight_schedule_endHour = nightlight_schedule_endHour;
	}

	// [2] {'void': 2}
	public void setNightlight_schedule_startMin(int nightlight_schedule_startMin) {
		this.nightlight_schedule_startMin = nightlight_schedule_startMin;
	}

	// [2] {'void': 2}
	public void setNightlight_schedule_endMin(int nightlight_schedule_endMin) {
		this.nightlight_schedule_endMin = nightlight_schedule_endMin;
	}
}
// callers: DeviceCardFactory.java DeviceListQueryTask.java FirmwareUpgradePresenter.java ResetRingBellActivity.java RingBellDurationActivity.java RingBellFirmwareUpgradeActivity.java RingBellModifyAccountActivity.java RingBellPropertiesRequest.java ZendevoRingBellActivity.java
