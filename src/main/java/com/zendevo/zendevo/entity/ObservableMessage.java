package com.zendevo.zendevo.entity;


public class ObservableMessage {

	public String key; // [1] {'String': 1}
	public Object object; // [1] {'CAST:SmokeSensor': 1}
}
// callers: MainActivity.java
