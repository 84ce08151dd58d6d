package com.zendevo.zendevo.entity;


public class SosInfo {
	private String name;
	private Object number;
	private String id;

	// [2] {None: 2}
	public String getName() {
		return name;
	}

	// [3] {None: 3}
	public Object getNumber() {
		return number;
	}

	// [2] {None: 2}
	public String getId() {
		return id;
	}
}
// callers: SosInfoAdapter.java
