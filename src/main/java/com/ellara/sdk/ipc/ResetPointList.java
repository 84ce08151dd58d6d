package com.ellara.sdk.ipc;


public class ResetPointList {

	public String[] pointName; // [15] {None: 8, 'ARRAY': 2, 'String[]': 4, 'boolean': 1}
	public Object result; // [3] {None: 3}
	public int pointCnt; // [5] {None: 2, 'int': 3}
}
// callers: EllaRaJNI.java IOTPresetNameChoseActivity.java PresetFragment.java PtzOperFragment.java
