/*
 * A system message record. It holds a server id, a validity code, MACs, a device name, text, a
 * URL, jump settings, a date and a read flag, plus a local row id. The static compareToLocalData
 * reconciles a freshly fetched list with the stored messages. It matches each incoming message to
 * a stored one, saves every incoming message, and deletes stored messages that no longer appear.
 */
package com.zendevo.zendevo.entity;

import com.zendevo.zendevo.database.DatabaseHelper;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.database.SystemMsgSql;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageSystem {


    /**
     * Local row id, -1 until set with setDBID or the int constructor.
     */
    private int dbid = -1;

    /**
     * Server id stored as a string, "-1" by default, and half of the reconciliation key.
     */
    private String _id = "-1";

    /**
     * _valid defaults to -1, while _ipcMac is the only field here with no initializer, so it
     * starts as null.
     */
    private int _valid = -1;

    private String _ipcMac;

    private String _title = "";

    /**
     * The other half of the reconciliation key, concatenated after _id.
     */
    private String _dataParam = "";

    private String _description = "";

    private String _mac = "";

    private String _devName = "";

    private String _code = "";

    private int _type = 0;

    private String _url = "";

    private String _date = "";

    private boolean _read = false;

    /**
     * Both jump fields default to an empty string and are set only by the 14-argument constructor
     * or their setters.
     */
    private String jumpType = "";

    private String jump_url = "";

    public String getCode() {
        return this._code;
    }

    public int getDBID() {
        return this.dbid;
    }

    public String getDataParam() {
        return this._dataParam;
    }

    public String getDate() {
        return this._date;
    }

    public String getDescription() {
        return this._description;
    }

    public String getDevName() {
        return this._devName;
    }

    public String getId() {
        return this._id;
    }

    public String getIpcMac() {
        return this._ipcMac;
    }

    public String getJumpType() {
        return this.jumpType;
    }

    public String getJump_url() {
        return this.jump_url;
    }

    public String getMac() {
        return this._mac;
    }

    public boolean getRead() {
        return this._read;
    }

    public String getTitle() {
        return this._title;
    }

    public int getType() {
        return this._type;
    }

    public String getUrl() {
        return this._url;
    }

    public int getValid() {
        return this._valid;
    }

    public void setCode(String _code) {
        this._code = _code;
    }

    public void setDBID(int dbid) {
        this.dbid = dbid;
    }

    public void setDataParam(String _dataParam) {
        this._dataParam = _dataParam;
    }

    public void setDate(String _date) {
        this._date = _date;
    }

    public void setDescription(String _description) {
        this._description = _description;
    }

    public void setDevName(String _devName) {
        this._devName = _devName;
    }

    public void setId(String _id) {
        this._id = _id;
    }

    public void setIpcMac(String ipcMac) {
        this._ipcMac = ipcMac;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setMac(String _mac) {
        this._mac = _mac;
    }

    public void setRead(boolean _read) {
        this._read = _read;
    }

    public void setTitle(String _title) {
        this._title = _title;
    }

    public void setType(int _type) {
        this._type = _type;
    }

    public void setUrl(String _url) {
        this._url = _url;
    }

    public void setValid(int _valid) {
        this._valid = _valid;
    }

    public MessageSystem() {
    }

    /**
     * jumpType and jump_url stay empty and dbid stays -1.
     */
    public MessageSystem(String id, int valid, String ipcMac, String title, String dataParam, String description, String mac, String devName, String code, int type, String url, boolean read) {
        this._id = id;
        this._valid = valid;
        this._ipcMac = ipcMac;
        this._title = title;
        this._dataParam = dataParam;
        this._description = description;
        this._mac = mac;
        this._devName = devName;
        this._code = code;
        this._type = type;
        this._url = url;
        this._read = read;
    }

    /**
     * Same as the 12-argument constructor, plus the two jump fields.
     */
    public MessageSystem(String id, int valid, String ipcMac, String title, String dataParam, String description, String mac, String devName, String code, int type, String url, boolean read, String jumpType, String jump_url) {
        this._id = id;
        this._valid = valid;
        this._ipcMac = ipcMac;
        this._title = title;
        this._dataParam = dataParam;
        this._description = description;
        this._mac = mac;
        this._devName = devName;
        this._code = code;
        this._type = type;
        this._url = url;
        this._read = read;
        this.jumpType = jumpType;
        this.jump_url = jump_url;
    }

    /**
     * Only the row id is set; every other field keeps its default.
     */
    public MessageSystem(int dbid) {
        this.dbid = dbid;

    }

    /**
     * Returns true if any incoming message had no stored match. An empty incoming list returns
     * false and deletes every stored message. A null list throws NullPointerException.
     */
    public static boolean compareToLocalData(List<MessageSystem> ArrMsgSystem) {
        boolean isNewData = false;
        List<MessageSystem> localData = DatabaseQueries.querySystemMessages();
        Map<String, MessageSystem> deleteData = new HashMap<String, MessageSystem>();
        for (MessageSystem system : localData) {
            // The key is id followed by dataParam, so id "5" with dataParam "a" gives "5a". If two
            // stored messages share a key, only the last one read stays in the map.
            deleteData.put(system.getId() + system.getDataParam(), system);
        }
        for (MessageSystem system : ArrMsgSystem) {
            MessageSystem msg = deleteData.get(system.getId() + system.getDataParam());
            if (msg != null) {
                // Copying read, id and dbid from the stored copy makes the save below update that
                // row and keeps the user's read state.
                system.setRead(msg.getRead());
                system.setId(msg.getId());
                system.setDBID(msg.getDBID());
                // Removing the key marks the stored row as still present. A second incoming
                // message with the same key then finds nothing, counts as new and is saved as
                // another message.
                deleteData.remove(system.getId() + system.getDataParam());
            } else {
                isNewData = true;
            }
            // Every incoming message is saved, matched or not.
            DatabaseQueries.addOrUpdateSystemMessage(system);
        }
        //清除多余无效数据
        Iterator<String> iterator = deleteData.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            MessageSystem data = deleteData.get(key);
            if (data != null) {
                // Keys still in the map belong to stored messages that are absent from the fetched
                // list, so those rows are deleted by id.
                DatabaseHelper.getInstance().executeSqlSafely(SystemMsgSql.deleteById(data.getId()));
            }

        }
        return isNewData;

    }

}
