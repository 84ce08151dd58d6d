/*
 * A settings-menu entry holding an int name value, an int drawable value and a checked flag. All
 * three are set in the constructor and can be changed later through setters.
 */
package com.zendevo.zendevo.entity;

public class MoreSetingDeviceEntry {

	private int tv_name;
	private boolean isCheck;
	private int drawableTop;
	public MoreSetingDeviceEntry(int tv_name, boolean isCheck,int drawableTop) {
		super();
		this.tv_name = tv_name;
		this.isCheck = isCheck;
		this.drawableTop = drawableTop;

	}
	public int getTv_name() {
		return tv_name;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public int getDrawableTop() {
		return drawableTop;
	}
	public void setDrawableTop(int drawableTop) {
		this.drawableTop = drawableTop;
	}

	public void setTv_name(int tv_name) {
		this.tv_name = tv_name;
	}
}
