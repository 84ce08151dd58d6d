/*
 * Serializable record of a stored face entry: numeric id, owning user, name, creation time, base
 * ID and a checked flag. The picture path is derived from the base ID rather than stored.
 */
package com.zendevo.zendevo.entity;

import android.text.TextUtils;

import com.zendevo.zendevo.util.MediaFileUtil;

import java.io.Serializable;

public class BaseFaceInfo implements Serializable {
	private String baseId;

	private int id;

	private String userid;

	private String faceName;

	private String createTime;

	private String picFilePath;

	public BaseFaceInfo(){
		
	}
	
	/**
	 * Leaves baseId null, so getPicFilePath returns "" until setBaseId is called.
	 */
	public BaseFaceInfo(int id, String faceName, String userid,
			String createTime) {
		super();
		this.id = id;
		this.faceName = faceName;
		this.userid = userid;
		this.createTime = createTime;
	}

	public String getBaseId() {
		return baseId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getFaceName() {
		return faceName;
	}

	public int getId() {
		return id;
	}



	public String getPicFilePath() {
		// Returns "" for a null or empty baseId. Otherwise it builds the path from baseId through
		// MediaFileUtil on every call, and the picFilePath field is not read.
		if(TextUtils.isEmpty(baseId)){
			return "";
		}
		return MediaFileUtil.getFaceDetectPath(baseId);
	}

	public String getUserid() {
		return userid;
	}

    public boolean is_isChecked() {
		return _isChecked;
	}

	public void setBaseId(String baseId) {
		this.baseId = baseId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPicFilePath(String picFilePath) {
		this.picFilePath = picFilePath;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void set_isChecked(boolean _isChecked) {
		this._isChecked = _isChecked;
	}

	/**
	 * Defaults to false; the getter and setter above use the underscore names.
	 */
	private  boolean _isChecked;

}
