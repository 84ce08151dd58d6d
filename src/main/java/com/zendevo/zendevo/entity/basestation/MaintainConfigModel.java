package com.zendevo.zendevo.entity.basestation;


public class MaintainConfigModel {

	public int date; // [2] {'int': 2}
	public int hour; // [1] {'int': 1}
	public int minute; // [1] {'int': 1}
	public int second; // [1] {'int': 1}
}
// callers: MaintainActivity.java
