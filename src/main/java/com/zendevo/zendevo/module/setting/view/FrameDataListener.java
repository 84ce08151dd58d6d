/*
 * Receives playback frame events: the first frame, sync frames and every frame's data.
 */
package com.zendevo.zendevo.module.setting.view;

import com.ivyio.sdk.FrameData;

public interface FrameDataListener {
	/*
	 * 首帧
	 */
	void onFirstFrame();
	
	/**
	 * 同步帧
	 */
	void onSyncFrame();

	void onFrameData(FrameData frameData);
}
