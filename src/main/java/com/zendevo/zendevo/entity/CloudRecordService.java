/*
 * Serializable record of one cloud service grant. It holds the grant ID, permission code, name and
 * value, status, user tag, channel count mode and owning server.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;

public class CloudRecordService implements Serializable
{
    private String belongServer;
    private String _grantID;
    private String _permissionCode;
    private String _permissionName;
    private String _permissionValue;
    private String _grantStatus;
    private String _userTag;
    private int channelSvrNum;

    public String getBelongServer()
    {
        return belongServer;
    }

    /**
     * 获取通道数模式
     */
    public int getChannelSvrNum()
    {
        return channelSvrNum;
    }

    public String get_grantID()
    {
        return _grantID;
    }

    public String get_grantStatus()
    {
        return _grantStatus;
    }

    public String get_permissionCode()
    {
        return _permissionCode;
    }

    public String get_permissionName()
    {
        return _permissionName;
    }

    public String get_permissionValue()
    {
        return _permissionValue;
    }

    public String get_userTag()
    {
        return _userTag;
    }

    public void setBelongServer(String belongServer)
    {
        this.belongServer = belongServer;
    }

    /**
     * 设置通道数模式
     * @param channelSvrNum
     */
    public void setChannelSvrNum(int channelSvrNum)
    {
        this.channelSvrNum = channelSvrNum;
    }

    public void set_grantStatus(String status)
    {
        _grantStatus = status;
    }

    public void set_userTag(String tag)
    {
        _userTag = tag;
    }

    /**
     * Full form, the only constructor that sets channelSvrNum.
     */
    public CloudRecordService(String gid, String code, String name, String value, String status,
            String tag, int svrNum, String belongServer)
    {
        _grantID = gid;
        _permissionCode = code;
        _permissionName = name;
        _permissionValue = value;
        _grantStatus = status;
        _userTag = tag;
        this.channelSvrNum = svrNum;
        this.belongServer = belongServer;
    }

    /**
     * Same as the full constructor, but channelSvrNum stays 0.
     */
    public CloudRecordService(String gid, String code, String name, String value, String status,
            String tag, String belongServer)
    {
        _grantID = gid;
        _permissionCode = code;
        _permissionName = name;
        _permissionValue = value;
        _grantStatus = status;
        _userTag = tag;
        this.belongServer = belongServer;
    }

    /**
     * Minimal form: only the grant ID and user tag are set. The permission fields, status and
     * belongServer stay null, and channelSvrNum stays 0. Only status, tag, channelSvrNum and
     * belongServer have setters, so the permission fields cannot be filled in later.
     */
    public CloudRecordService(String gid, String tag)
    {
        _grantID = gid;
        _userTag = tag;
    }

}
