package com.zendevo.zendevo.entity;

/**
 * SD card playback query parameters: channel, time range and record type.
 * 
 */
public class IVYSDPlaybackParam extends SDPlaybackParam {
	public int channel;
	public long sTime;
	public long eTime;
	public int recordType;

	/**
	 * Fields are public and mutable. No check is made that sTime precedes eTime.
	 */
	public IVYSDPlaybackParam(int channel, long sTime, long eTime,
			int recordType) {
		this.channel = channel;
		this.sTime = sTime;
		this.eTime = eTime;
		this.recordType = recordType;
	}
}
