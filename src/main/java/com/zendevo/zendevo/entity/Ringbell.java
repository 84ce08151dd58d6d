/*
 * Holds a ring bell's settings and versions as a plain device record. The constructor marks the
 * inherited type as RINGBELL. Each of the twelve fields starts at Java's default (0, false or
 * null) and keeps it until its setter is called. The night light schedule is kept as four separate
 * ints, start and end hour and minute, rather than one time value.
 */
package com.zendevo.zendevo.entity;

import com.zendevo.zendevo.base.IpcDevice;
import com.zendevo.zendevo.entity.basestation.EDeviceType;

/**
 * A ring bell (chime) paired with a camera: ring time and volume, prompt light, night light with
 * its schedule, versions, and whether it was reset.
 */
public class Ringbell extends IpcDevice {
	private boolean resetStatus;
	/**
	 * Ring duration and volume are plain ints with no range checks here; any value passes through
	 * the setters unchanged.
	 */
	private int ring_setting_time;
	private int ring_setting_volume;
	private String version_sysVersion;
	private String version_appVersion;
	private int promptlight_enable;
	private int nightlight_switch;
	/**
	 * Stored apart from nightlight_switch; the class ties neither flag to the other, so a caller
	 * must read or set both.
	 */
	private int nightlight_schedule_enable;
	/**
	 * A schedule time is an hour and a minute in separate fields: for example, 22:30 is stored as
	 * startHour 22 and startMin 30. The class checks no range on either part.
	 */
	private int nightlight_schedule_startHour;
	private int nightlight_schedule_endHour;
	private int nightlight_schedule_startMin;
	private int nightlight_schedule_endMin;

	public Ringbell() {
		// Sets the inherited type field so that code switching on EDeviceType treats this object
		// as a ring bell.
		type = EDeviceType.RINGBELL;
	}

	public boolean isResetStatus() {
		return resetStatus;
	}

	public void setResetStatus(boolean resetStatus) {
		this.resetStatus = resetStatus;
	}

	public int getRing_setting_time() {
		return ring_setting_time;
	}

	public int getRing_setting_volume() {
		return ring_setting_volume;
	}

	public void setRing_setting_time(int ring_setting_time) {
		this.ring_setting_time = ring_setting_time;
	}

	public String getVersion_sysVersion() {
		return version_sysVersion;
	}

	public String getVersion_appVersion() {
		return version_appVersion;
	}

	public int getPromptlight_enable() {
		return promptlight_enable;
	}

	public int getNightlight_switch() {
		return nightlight_switch;
	}

	public void setRing_setting_volume(int ring_setting_volume) {
		this.ring_setting_volume = ring_setting_volume;
	}

	public void setNightlight_switch(int nightlight_switch) {
		this.nightlight_switch = nightlight_switch;
	}

	public void setPromptlight_enable(int promptlight_enable) {
		this.promptlight_enable = promptlight_enable;
	}

	public void setVersion_appVersion(String version_appVersion) {
		this.version_appVersion = version_appVersion;
	}

	public void setVersion_sysVersion(String version_sysVersion) {
		this.version_sysVersion = version_sysVersion;
	}

	public void setNightlight_schedule_enable(int nightlight_schedule_enable) {
		this.nightlight_schedule_enable = nightlight_schedule_enable;
	}

	public void setNightlight_schedule_startHour(int nightlight_schedule_startHour) {
		this.nightlight_schedule_startHour = nightlight_schedule_startHour;
	}

	public void setNightlight_schedule_endHour(int nightlight_schedule_endHour) {
		this.nightlight_schedule_endHour = nightlight_schedule_endHour;
	}

	public void setNightlight_schedule_startMin(int nightlight_schedule_startMin) {
		this.nightlight_schedule_startMin = nightlight_schedule_startMin;
	}

	public void setNightlight_schedule_endMin(int nightlight_schedule_endMin) {
		this.nightlight_schedule_endMin = nightlight_schedule_endMin;
	}
}
