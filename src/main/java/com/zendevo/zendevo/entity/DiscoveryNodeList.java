package com.zendevo.zendevo.entity;

import com.ivyio.sdk.DiscoveryNode;

/**
 * Devices found on the local network: nodeCount of them, in the first entries of nodeList.
 */
public class DiscoveryNodeList {

	public DiscoveryNode[] nodeList;
	public int nodeCount;
}
