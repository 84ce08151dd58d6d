package com.zendevo.zendevo.entity;

import java.io.Serializable;
public class SDPlaybackParam implements Serializable {

	public boolean isDownloading;
	public int progress;
	public String videoSource;
	public Object playbackRecordInfo;
}
