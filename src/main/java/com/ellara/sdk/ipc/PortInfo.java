package com.ellara.sdk.ipc;

public class PortInfo {

	public int webPort;
	public Object mediaPort;
}
