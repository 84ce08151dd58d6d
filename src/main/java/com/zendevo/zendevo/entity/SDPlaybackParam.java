package com.zendevo.zendevo.entity;

import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;

import java.io.Serializable;

/**
 * An SD card recording in the playback list: the device's record (file name, start and end
 * time), where it plays from, and its download state and progress (percent).
 */
public class SDPlaybackParam implements Serializable {
	public PlaybackRecordListInfoArgsType0 playbackRecordInfo;
	public String videoSource;
	public boolean isDownloading;
	public int progress;
}
