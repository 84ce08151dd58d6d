package com.zendevo.zendevo.entity;

/**
 * One checkable row of the alarm message filters: data is the row's label (a String) or the
 * device (a BaseDevice) it stands for.
 */
public class CommenEntry {
	private Object data;
	private boolean check;

	public CommenEntry() {
	}

	public CommenEntry(Object data) {
		this.data = data;
	}

	public CommenEntry(Object data, boolean check) {
		this.data = data;
		this.check = check;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
