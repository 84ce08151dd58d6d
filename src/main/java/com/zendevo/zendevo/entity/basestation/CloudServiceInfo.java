package com.zendevo.zendevo.entity.basestation;


public class CloudServiceInfo {

	public int isEnable; // [1] {'int': 1}
	public int channelSvrNum; // [5] {'int': 3, None: 2}
	public int channelSvrEnableBits; // [4] {None: 2, 'int': 2}
	public String streamId; // [1] {'String': 1}
	public String userTag; // [1] {'String': 1}
	public String portal; // [1] {'String': 1}
}
// callers: BSCameraManageActivity.java CloudCompensator.java CloudServicePresenter.java
