package com.zendevo.zendevo.entity;

/**
 * Whether the promotion entry is shown (display 1) and whether it offers a free service (free 1).
 */
public class PromotionVisible {
	private int display;
	private int free;

	public int getDisplay() {
		return display;
	}

	public int getFree() {
		return free;
	}

	public void setDisplay(int display) {
		this.display = display;
	}

	public void setFree(int free) {
		this.free = free;
	}
}
