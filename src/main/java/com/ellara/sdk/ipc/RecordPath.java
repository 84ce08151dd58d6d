package com.ellara.sdk.ipc;

public class RecordPath {

	public int path;
}
