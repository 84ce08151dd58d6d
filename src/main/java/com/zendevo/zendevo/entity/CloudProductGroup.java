package com.zendevo.zendevo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of cloud service products shown together: type (0 normal, 1 free), whether it is free
 * (freeType 1), whether it is shown first, whether its products record video (crv), its name and
 * description, and the products, added one by one with setCloudInfos.
 */
public class CloudProductGroup implements Serializable {
	private int type;
	private int freeType;
	private boolean first;
	private boolean crv;
	private String name;
	private String desc;
	private final List<CloudProductInfo> cloudInfos = new ArrayList<CloudProductInfo>();

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFreeType() {
		return freeType;
	}

	public void setFreeType(int freeType) {
		this.freeType = freeType;
	}

	public boolean isFirst() {
		return first;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public boolean isCrv() {
		return crv;
	}

	public void setCrv(boolean crv) {
		this.crv = crv;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public List<CloudProductInfo> getCloudInfos() {
		return cloudInfos;
	}

	public void setCloudInfos(CloudProductInfo info) {
		cloudInfos.add(info);
	}

	public CloudProductInfo getChild(int index) {
		return cloudInfos.get(index);
	}

	public int getChildSize() {
		return cloudInfos.size();
	}
}
