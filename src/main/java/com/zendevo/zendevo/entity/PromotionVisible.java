package com.zendevo.zendevo.entity;


public class PromotionVisible {
	private int display;
	private int free;

	// [2] {None: 2}
	public int getDisplay() {
		return display;
	}

	// [2] {None: 2}
	public int getFree() {
		return free;
	}

	// [1] {'void': 1}
	public void setDisplay(int display) {
		this.display = display;
	}

	// [1] {'void': 1}
	public void setFree(int free) {
		this.free = free;
	}
}
// callers: CloudServiceProductActivity.java QueryValidProductionRequest.java
