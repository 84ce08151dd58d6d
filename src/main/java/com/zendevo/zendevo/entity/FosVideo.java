/*
 * Holds one recorded clip as a start time, an end time, a URL and a video type, and also serves as
 * a Comparator that orders clips by start time. Because it implements the raw Comparator, any
 * instance can be passed to a sort.
 */
package com.zendevo.zendevo.entity;

import java.util.Comparator;

public class FosVideo implements Comparator{
	
	
	private long startTime;
	private long endTime;
	private String url;
	/**
	 * New clips are tagged MOTION until setVideoType changes it.
	 */
	private EVideoType videoType = EVideoType.MOTION;
	
	
	
	public FosVideo() {
	}
	

	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public EVideoType getVideoType() {
		return videoType;
	}
	public void setVideoType(EVideoType videoType) {
		this.videoType = videoType;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		FosVideo f1 = (FosVideo) arg0;
		FosVideo f2 = (FosVideo) arg1;
		return Long.compare(f1.getStartTime(), f2.getStartTime());
	}
	
	
	

}
