package com.ellara.sdk.ipc;


public class PedestrianDetectConfig {

	public int isEnable; // [7] {'int': 3, 'boolean': 2, None: 2}
	public int isTrackEnable; // [4] {'int': 3, None: 1}
}
// callers: DetectSettingPresenter.java HumanDetectIntroduceActivity.java IntelligentDetectionActivity.java MotionDetectionActivity.java
