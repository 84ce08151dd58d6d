/*
 * An alarm message record. It holds a numeric type code, a title and text, dates, a device MAC,
 * media references, an optional in-memory picture, and flags for read, checked, answered, expired
 * and load-failed. The static constants name the type codes that setType and the seven-argument
 * constructor store in _type. The row id can only be given through the MessageAlarm(long)
 * constructor.
 */
package com.zendevo.zendevo.entity;

import android.graphics.Bitmap;

public class MessageAlarm {

    /**
     * 0 is also the default of _type, so a message whose type is never set reports
     * TYPE_MSGALARM_ALL.
     */
    public static final int TYPE_MSGALARM_ALL = 0;
    public static final int TYPE_MSGALARM_MOTION = 1;
    public static final int TYPE_MSGALARM_SOUND = 2;
    public static final int TYPE_MSGALARM_TEMPERTURE = 3;
    public static final int TYPE_MSGALARM_HUMIDITY = 4;
    public static final int TYPE_MSGALARM_IO = 5;
    public static final int TYPE_MSGALARM_ACTIVITY = 6;
    public static final int TYPE_MSGALARM_HUAMN = 7;

    /**
     * The codes jump from 7 to 17; 8–16 have no constant here, so getType can return values that
     * no name covers.
     */
    public static final int TYPE_MSG_ALARM_ONECALL = 17; // 一键呼叫
    public static final int TYPE_MSG_ALARM_DOORBER = 18; // 门铃呼叫
    public static final int TYPE_MSGALARM_FACE = 19; // 人脸识别消息类型
    public static final int TYPE_MSG_ALARM_DOORBER_LEAVING = 20;
    public static final int TYPE_DEVICE_FACE_AI = 21;
    public static final int TYPE_AI_HUAMN_ALARM = 22; // AI人形
    public static final int TYPE_SECURITY_MONITORING = 23; // 安全守望
    public static final int TYPE_LINKAGE_ALARM = 24;// 联动报警
    public static final int TYPE_MSGALARM_LOW_BATTERY = 25;// 低电量报警推送


    /**
     * Stays -1 unless the object is built with MessageAlarm(long); there is no setter.
     */
    private long dbid = -1;
    private int deviceType;
    /**
     * These strings start empty rather than null, so they can be used without null checks until a
     * setter passes null.
     */
    private String _title = "";
    private String _message = "";
    private String _cloudDate = "";
    private int _type = 0;
    private boolean _read = false;
    /**
     * The decoded Bitmap is held directly, so its pixels stay in memory as long as this object is
     * reachable.
     */
    private Bitmap _pic = null;
    private String _mac = "";
    private String _times = "";
    private String _media = "";
    private String _msgId = "";
    /**
     * A numeric flag, 0 by default, rather than a boolean.
     */
    private int isPic = 0;

    /**
     * Unlike the fields above, these four media strings and uniqueID start as null.
     */
    private String mediaRes;
    private String mediaReseve;
    private String mediaId;
    private String mediaPre;
    private String uniqueID;
    /**
     * subId and baseMac default to empty strings, while chn, answer and checked take Java defaults
     * of 0 and false.
     */
    private String subId = "";
    private boolean isExpired = false;
    private boolean isLoadFail = false;

    private int chn;

    private boolean answer;

    private boolean checked;

    private String baseMac = "";


    public String getBaseMac() {
        return this.baseMac;
    }

    public int getChn() {
        return this.chn;
    }

    public String getCloudDate() {
        return this._cloudDate;
    }

    /**
     * Returns -1 for objects built with either of the other two constructors.
     */
    public long getDBID() {
        return this.dbid;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public String getIPCTimes() {
        return this._times;
    }

    /**
     * isExpired and isLoadFail are plain flags that change only through their setters.
     */
    public boolean getIsExpired() {
        return this.isExpired;
    }

    public boolean getIsLoadFail() {
        return this.isLoadFail;
    }

    public int getIsPic() {
        return this.isPic;
    }

    public String getMac() {
        return this._mac;
    }

    public String getMedia() {
        return this._media;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public String getMediaPre() {
        return this.mediaPre;
    }

    public String getMediaRes() {
        return this.mediaRes;
    }

    public String getMediaReseve() {
        return this.mediaReseve;
    }

    public String getMessage() {
        return this._message;
    }

    public String getMsgId() {
        return this._msgId;
    }

    public Bitmap getPic() {
        return this._pic;
    }

    /**
     * Defaults to false, and the seven-argument constructor can also set it.
     */
    public boolean getRead() {

        return this._read;
    }

    public String getSubId() {
        return this.subId;
    }

    public String getTitle() {
        return this._title;
    }

    public int getType() {
        return this._type;
    }

    public String getUniqueID() {
        return this.uniqueID;
    }

    public boolean isAnswer() {
        return this.answer;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setAnswer(boolean answer) {
        this.answer = answer;
    }

    public void setBaseMac(String baseMac) {
        this.baseMac = baseMac;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setChn(int chn) {
        this.chn = chn;
    }

    public void setCloudDate(String _cloudDate) {
        this._cloudDate = _cloudDate;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setIPCTimes(String _times) {
        this._times = _times;
    }

    public void setIsExpired(boolean isExpired) {
        this.isExpired = isExpired;
    }

    public void setIsLoadFail(boolean isLoadFail) {
        this.isLoadFail = isLoadFail;
    }

    public void setIsPic(int isPic) {
        this.isPic = isPic;
    }

    public void setMac(String _mac) {
        this._mac = _mac;
    }

    public void setMedia(String _media) {
        this._media = _media;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaPre(String mediaPre) {
        this.mediaPre = mediaPre;
    }

    public void setMediaRes(String mediaRes) {
        this.mediaRes = mediaRes;
    }

    public void setMediaReseve(String mediaReseve) {
        this.mediaReseve = mediaReseve;
    }

    public void setMessage(String _message) {
        this._message = _message;
    }

    public void setMsgId(String _msgId) {
        this._msgId = _msgId;
    }

    public void setPic(Bitmap _pic) {
        this._pic = _pic;
    }

    public void setRead(boolean _read) {
        this._read = _read;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public void setTitle(String _title) {
        this._title = _title;
    }

    public void setType(int _type) {
        this._type = _type;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    /**
     * Every field keeps its declared default.
     */
    public MessageAlarm() {
    }

    /**
     * Sets seven fields in one call. dbid stays -1, and every other field keeps its default. Null
     * arguments replace the empty-string defaults.
     */
    public MessageAlarm(String t, String m, String cd, int type, boolean r, Bitmap p, String mac) {
        this._title = t;
        this._message = m;
        this._cloudDate = cd;
        this._type = type;
        this._read = r;
        this._pic = p;
        this._mac = mac;
    }

    /**
     * Only the row id is set; every other field keeps its default.
     */
    public MessageAlarm(long id) {
        this.dbid = id;

    }
}
