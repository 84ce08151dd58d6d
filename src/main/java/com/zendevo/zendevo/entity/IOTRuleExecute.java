/*
 * Describes one action of an IoT rule: the target device id, the event mode, the device name, a
 * preset name and a product type. Only productType can change after construction.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;

public class IOTRuleExecute implements Serializable
{
	private String     ivid;
	private EIOTEventMode ruleMode;
	private String           deviceName;
	/**
	 * The empty default is always overwritten by the constructor argument, which may be null.
	 */
	private String           presetName = "";
	private String           productType;

	public IOTRuleExecute(String ivid, EIOTEventMode ruleMode,
                          String deviceName, String presetName, String productType)
	{
		this.ivid = ivid;
		this.ruleMode = ruleMode;
		this.deviceName = deviceName;
		this.presetName = presetName;
		this.productType = productType;
	}

	public String getDeviceName()
	{
		return deviceName;
	}

	public String getIvid()
	{
		return ivid;
	}

	public String getPresetName()
	{
		return presetName;
	}

	public String getProductType()
	{
		return productType;
	}

	public EIOTEventMode getRuleMode()
	{
		return ruleMode;
	}

	/**
	 * The only setter; every other field stays as the constructor set it.
	 */
	public void setProductType(String productType)
	{
		this.productType = productType;
	}
}
