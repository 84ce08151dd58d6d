/*
 * Serializable value holder describing one app release: title, build version, package name,
 * description, release date and whether updating is required. Its three constructors fill none,
 * two or all of these fields, and every field can also be set individually.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;

public class AppVersionInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after the class
	 * changes, as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	// 标题
	private String _title;

	// 版本发布时的编译版本号
	private String _buildVersion;

	// 应用包名
	private String _packageName;

	// 描述
	private String _desc;

	// 发布时间
	private String _releaseDate;

	// 是否是必要更新
	private boolean _necessary;



	public AppVersionInfo()
	{

	}

	public String get_buildVersion()
	{
		return _buildVersion;
	}

	public String get_desc()
	{
		return _desc;
	}

	public String get_packageName()
	{
		return _packageName;
	}

	public String get_releaseDate()
	{
		return _releaseDate;
	}

	public String get_title()
	{
		return _title;
	}

	public boolean is_necessary()
	{
		return _necessary;
	}

	public void set_buildVersion(String _buildVersion)
	{
		this._buildVersion = _buildVersion;
	}

	public void set_desc(String _desc)
	{
		this._desc = _desc;
	}

	public void set_necessary(boolean _necessary)
	{
		this._necessary = _necessary;
	}

	public void set_packageName(String _packageName)
	{
		this._packageName = _packageName;
	}

	public void set_releaseDate(String _releaseDate)
	{
		this._releaseDate = _releaseDate;
	}

	public void set_title(String _title)
	{
		this._title = _title;
	}

	/**
	 * Sets only the description and the required flag. Title, build version, package name and
	 * release date remain null.
	 */
	public AppVersionInfo(String desc, boolean nece)
	{
		_desc = desc;
		_necessary = nece;
	}

	public AppVersionInfo(String title, String version, String packageName, String desc,
						  String relea, boolean nece)
	{
		_title = title;
		_buildVersion = version;
		_packageName = packageName;
		_desc = desc;
		_releaseDate = relea;
		_necessary = nece;
	}


}
