package com.zendevo.zendevo.entity;


public class SDPlaybackParam {

	public boolean isDownloading; // [24] {'boolean': 24}
	public int progress; // [16] {'int': 12, None: 4}
	public String videoSource; // [7] {None: 6, 'String': 1}
	public Object playbackRecordInfo; // [19] {None: 19}
}
// callers: PlaybackListAdapter.java SDPlayBackSetting.java SDPlayBackTimeLineActivity.java SDPlayBackTimeLineFragment.java SDPlaybackFragment.java SdPlaybackAdapter.java
