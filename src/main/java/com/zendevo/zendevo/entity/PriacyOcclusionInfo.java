package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Privacy mask of a camera: whether it is on and its rectangles.
 */
public class PriacyOcclusionInfo {
	public int isEnable;
	public List<AreaBean> area = new ArrayList<AreaBean>();

	public void setIsEnable(int isEnable) {
		this.isEnable = isEnable;
	}

	public void setArea(List<AreaBean> area) {
		this.area = area;
	}

	/**
	 * One masked rectangle from (x1, y1) to (x2, y2). The constructor takes x1, x2, y1, y2.
	 */
	public static class AreaBean {
		public int x1;
		public int x2;
		public int y1;
		public int y2;

		public AreaBean(int x1, int x2, int y1, int y2) {
			this.x1 = x1;
			this.x2 = x2;
			this.y1 = y1;
			this.y2 = y2;
		}
	}
}
