package com.zendevo.zendevo.entity;


public class CloudProductGroup {
	private String desc;
	private Object childSize;
	private int type;
	private CloudProductInfo cloudInfos;
	private int freeType;
	private boolean first;
	private boolean crv;
	private String name;

	// [4] {None: 3, 'String': 1}
	public String getDesc() {
		return desc;
	}

	// [10] {None: 6, 'CloudProductInfo': 4}
	public CloudProductInfo getChild(int arg0) {
		return null;
	}

	// [2] {None: 2}
	public Object getChildSize() {
		return childSize;
	}

	// [4] {'int': 4}
	public int getType() {
		return type;
	}

	// [7] {None: 7}
	public CloudProductInfo getCloudInfos() {
		return cloudInfos;
	}

	// [2] {'int': 1, None: 1}
	public int getFreeType() {
		return freeType;
	}

	// [1] {'boolean': 1}
	public boolean isFirst() {
		return first;
	}

	// [2] {'boolean': 2}
	public boolean isCrv() {
		return crv;
	}

	// [3] {'void': 3}
	public void setType(int type) {
		this.type = type;
	}

	// [3] {'void': 3}
	public void setName(String name) {
		this.name = name;
	}

	// [3] {'void': 3}
	public void setDesc(String desc) {
		this.desc = desc;
	}

	// [3] {'void': 3}
	public void setCloudInfos(CloudProductInfo cloudInfos) {
		this.cloudInfos = cloudInfos;
	}

	// [1] {'void': 1}
	public void setFreeType(int freeType) {
		this.freeType = freeType;
	}

	// [2] {'void': 2}
	public void setFirst(boolean first) {
		this.first = first;
	}

	// [1] {'void': 1}
	public void setCrv(boolean crv) {
		this.crv = crv;
	}
}
// callers: BaseStationProductActivity.java CloudProductAdapter.java CloudProductGroupQuery.java CloudProductPresenter.java CloudServiceProductActivity.java ExpandableProductAdapter.java QueryCloudProductGroupRequest.java UpgradeProductQuery.java
