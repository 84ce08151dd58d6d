package com.zendevo.zendevo.entity;


import com.ivyio.sdk.DiscoveryNode;

public class DiscoveryNodeList {

	public DiscoveryNode[] nodeList;
	public int nodeCount; // [8] {None: 7, 'int': 1}
}
// callers: AddCameraWlanSearch.java AddDeviceWlanSearchActivity.java AddNVRWlanSearch.java NvrMethodImpl2.java
