package com.zendevo.zendevo.entity;

import java.util.List;
import java.io.Serializable;
public class CloudProductGroup implements Serializable {
	private String desc;
	private Object childSize;
	private int type;
	private List<CloudProductInfo> cloudInfos;
	private int freeType;
	private boolean first;
	private boolean crv;
	private String name;

	public String getDesc() {
		return desc;
	}

	public CloudProductInfo getChild(int arg0) {
		return null;
	}

	public Object getChildSize() {
		return childSize;
	}

	public int getType() {
		return type;
	}

	public List<CloudProductInfo> getCloudInfos() {
		return cloudInfos;
	}

	public int getFreeType() {
		return freeType;
	}

	public boolean isFirst() {
		return first;
	}

	public boolean isCrv() {
		return crv;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setCloudInfos(List<CloudProductInfo> cloudInfos) {
		this.cloudInfos = cloudInfos;
	}

	public void setFreeType(int freeType) {
		this.freeType = freeType;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public void setCrv(boolean crv) {
		this.crv = crv;
	}
}
