package com.ellara.sdk.ipc;

public class ResetPointList {

	public String[] pointName;
	public Object result;
	public int pointCnt;
}
