/*
 * Reads and writes the app's local database tables for the account, cameras, NVRs, base stations,
 * bpi entries, face records and alarm and system messages. Cursor rows become entity objects, and
 * entity objects become ContentValues or SQL text. User names, MAC addresses, uids and device
 * credentials are passed through DesCryptUtils.encrypt before they are stored or matched, and
 * through decrypt after they are read, so every lookup on those columns compares encrypted forms.
 * Every call goes through the DatabaseHelper singleton, and batches go out as one string array or
 * list to executeSqlArray or executeSqlList. The device sync compares stored rows with a fresh
 * device list by MAC address to build UPDATE, INSERT and DELETE statements, and it runs on
 * AppGlobals.threadPool under one static lock.
 */
package com.zendevo.zendevo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommenEntry;
import com.zendevo.zendevo.entity.ECameraType;
import com.zendevo.zendevo.entity.EConnSelectType;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageAlarms;
import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DesCryptUtils;
import com.zendevo.zendevo.util.MediaFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DatabaseQueries {
    /**
     * The background task in syncAllDevices holds this static lock while it reads the stored
     * devices, builds the statements and runs them, so two syncs cannot interleave. No other
     * method here takes it, so single-row updaters and deletes can still run while a sync is in
     * progress.
     */
    private static final Object dbLock = new Object();

    /** Doubles single quotes so a value can sit inside a quoted SQL literal. */
    private static String escapeSql(String value) {
        // Example: O'Hare becomes O''Hare, which SQL reads back as the original text inside single
        // quotes. A null stays null, and Java string concatenation then writes the word null
        // between the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    // When no entry is checked, every entry is searched; otherwise only the checked ones.
    private static BaseDevice findSmokeSensor(List<CommenEntry> list, String uid) {
        // The first pass only decides the mode. z starts true, the loop stops at the first checked
        // entry, and z becomes false there, so z ends true only when the list has no checked entry
        // at all. An empty list leaves z true, and the search below then finds nothing.
        Iterator<CommenEntry> it = list.iterator();
        boolean z = true;
        while (true) {
            if (it.hasNext()) {
                if (it.next().isCheck()) {
                    z = false;
                    break;
                }
            } else {
                break;
            }
        }
        // Example: with entries A unchecked and B checked, z is false, so only B is compared. With
        // A and B both unchecked, both are compared.
        if (z) {
            for (CommenEntry next : list) {
                // Each entry's data is cast to BaseDevice, and a SMOKESENSOR device is cast to
                // SmokeSensor, so every entry in the list must carry a BaseDevice. The type test
                // comes before the SmokeSensor cast, so other device types are only compared by
                // type.
                BaseDevice baseDevice = (BaseDevice) next.getData();
                if (baseDevice.getType() == EDeviceType.SMOKESENSOR && uid.equals(((SmokeSensor) baseDevice).getUid())) {
                    return baseDevice;
                }
            }
        } else {
            for (CommenEntry next2 : list) {
                BaseDevice baseDevice2 = (BaseDevice) next2.getData();
                if (next2.isCheck() && baseDevice2.getType() == EDeviceType.SMOKESENSOR && uid.equals(((SmokeSensor) baseDevice2).getUid())) {
                    return baseDevice2;
                }
            }
        }
        // Returns null when no entry matches. uid must be non-null because equals is called on it.
        return null;
    }

    /**
     * Builds the statements that replace one station's bpi rows for a user. Slot 0 deletes every
     * row that matches the first entry's station MAC and the user, and later slots insert the
     * entries again. The first entry's station MAC stands for the whole array, so the array must
     * be non-empty and every entry should belong to that one station. Returns null when that
     * station MAC or the user name is empty, and updateBpis then reports false.
     */
    private static String[] buildBpiSqls(BpiInfo[] bpiInfoArr, String userName) {
        AppLogger.logInfo("DBBll", "getBpiTabSQLs  Station_mac :" + bpiInfoArr[0].getStation_mac() + " userId : " + bpiInfoArr[0].getUserId());
        if (TextUtils.isEmpty(bpiInfoArr[0].getStation_mac()) || TextUtils.isEmpty(userName)) {
            return null;
        }
        // The user and the station MAC are each encrypted once here and reused by every statement,
        // so the WHERE clause matches rows stored with the same encryption.
        String encrypt = DesCryptUtils.encrypt(userName);
        String encrypt2 = DesCryptUtils.encrypt(bpiInfoArr[0].getStation_mac());
        // The array has one slot for the DELETE plus one per entry, and i tracks the next free
        // slot after the DELETE.
        String[] strArr = new String[(bpiInfoArr.length + 1)];
        strArr[0] = "DELETE FROM bpi WHERE station_mac= '" + encrypt2 + "' AND userId='" + encrypt + "';";
        AppLogger.logInfo("DBBll", strArr[0]);
        int i = 1;
        for (BpiInfo bpiInfo : bpiInfoArr) {
            // Entries whose isOnline() returns -1 get no INSERT and do not advance i. queryBpis
            // also skips stored rows whose device_status is -1.
            if (bpiInfo.isOnline() != -1) {
                // MAC, uid, station MAC and user are stored encrypted, the display name is
                // quote-escaped, and additionInfo is left empty. Channel, device_status, wifi and
                // battery values are written as quoted text, the same way updateBpi writes them.
                // getBatteryInfo() must be non-null for every entry that reaches this line.
                strArr[i] = "INSERT INTO bpi(macAddr,uid,additionInfo,deviceName,channel,station_mac,userId,device_status,wifi_level,battery_status,battery_level) VALUES('" + DesCryptUtils.encrypt(bpiInfo.getMacAddr()) + "','" + DesCryptUtils.encrypt(bpiInfo.getUid()) + "','','" + escapeSql(bpiInfo.getDeviceName()) + "','" + bpiInfo.getChannel() + "','" + DesCryptUtils.encrypt(bpiInfo.getStation_mac()) + "','" + encrypt + "','" + bpiInfo.isOnline() + "','" + bpiInfo.getWifi_level() + "','" + bpiInfo.getBatteryInfo().getStatus() + "','" + bpiInfo.getBatteryInfo().getLevel() + "');";
                i++;
            }
        }
        return strArr;
    }

    @NonNull
    private static String[] buildCameraSqls(ArrayList<Camera> arrayList, String userName) {
        ArrayList<Camera> queryCameras = queryCameras(userName);
        List<String> arrayList2 = new ArrayList<>();
        List<String> arrayList3 = new ArrayList<>();
        List<String> arrayList4 = new ArrayList<>();
        // arrayList3 and arrayList2 both start as copies of the stored MACs, and arrayList4 then
        // collects the incoming MACs.
        Iterator<Camera> it = queryCameras.iterator();
        while (it.hasNext()) {
            Camera next = it.next();
            arrayList3.add(next.getMacAddr());
            arrayList2.add(next.getMacAddr());
        }
        Iterator<Camera> it2 = arrayList.iterator();
        while (it2.hasNext()) {
            arrayList4.add(it2.next().getMacAddr());
        }
        // After these three steps, arrayList2 holds the MACs present on both sides, arrayList3 the
        // stored-only MACs and arrayList4 the incoming-only MACs. Example: stored {A, B} and
        // incoming {B, C} give arrayList2 {B}, arrayList3 {A} and arrayList4 {C}, for a size of 3.
        arrayList2.retainAll(arrayList4);
        arrayList3.removeAll(arrayList2);
        arrayList4.removeAll(arrayList2);
        // With distinct MACs, arrayList2 plus arrayList4 equals the incoming count. The array
        // therefore has one slot per incoming camera, followed by one slot per stored-only MAC.
        int size = arrayList3.size() + arrayList4.size() + arrayList2.size();
        AppLogger.logDebug("DBBll", "需要执行的cam语句:" + size);
        String[] strArr = new String[size];
        String encrypt = DesCryptUtils.encrypt(userName);
        Iterator<Camera> it3 = arrayList.iterator();
        while (it3.hasNext()) {
            Camera next2 = it3.next();
            // The slot is the camera's position in the input list as found by indexOf, so
            // statement k belongs to camera k.
            int indexOf = arrayList.indexOf(next2);
            if (arrayList2.contains(next2.getMacAddr())) {
                // The UPDATE stores uids, credentials and the MAC encrypted and quote-escapes the
                // plain text fields. productType and supportP2p are fixed at 0, deviceType goes
                // through ECameraType.getCode, shareType through value(), and the P2P type is
                // stored as its enum ordinal. streamType, freeCloudSwitch, firstclick, connectType
                // and playtimes are not in the SET list, so values written by the single-column
                // updaters below survive a sync.
                strArr[indexOf] = "UPDATE camera SET ipcUid='" + DesCryptUtils.encrypt(next2.getIpcUid()) + "',migratedUid='" + DesCryptUtils.encrypt(next2.getMigratedUid()) + "',username='" + DesCryptUtils.encrypt(next2.getUsername()) + "',password='" + DesCryptUtils.encrypt(next2.getPassword()) + "',additionInfo='',ddns='" + escapeSql(next2.getDdns()) + "',ddnsPort=" + next2.getDdnsPort() + ",ip='" + escapeSql(next2.getIp()) + "',ipPort=" + next2.getIpPort() + ",ipMediaPort=" + next2.getIpMediaPort() + ",Id='" + escapeSql(next2.getId()) + "',productType=" + 0 + ",deviceType=" + ECameraType.getCode(next2.getDeviceType()) + ",deviceName='" + escapeSql(next2.getDeviceName()) + "',supportP2p=" + 0 + ",hasusertag=" + next2.getHasusertag() + ",appVersion='" + escapeSql(next2.getAppVersion()) + "',sysVersion='" + escapeSql(next2.getSysVersion()) + "',productName='" + escapeSql(next2.getProductName()) + "',priority=" + next2.getPriority() + ",shareType=" + next2.getShareType().value() + ",p2pConnectType=" + next2.getP2pConnType().ordinal() + " WHERE macAddr='" + DesCryptUtils.encrypt(next2.getMacAddr()) + "' AND userid='" + encrypt + "';";
            } else {
                // The INSERT writes the same fields as the UPDATE, plus connectType taken from the
                // camera and playtimes starting at 0. Columns it leaves out, such as streamType
                // and firstclick, get whatever default the table defines.
                strArr[indexOf] = "INSERT INTO camera(userid,macAddr,ipcUid,username,password,ddns,ddnsPort,ip,ipPort,ipMediaPort,Id,productType,deviceType,deviceName,supportP2p,hasusertag,appVersion,sysVersion,productName,playtimes,priority,shareType,connectType,p2pConnectType,migratedUid) VALUES('" + encrypt + "','" + DesCryptUtils.encrypt(next2.getMacAddr()) + "','" + DesCryptUtils.encrypt(next2.getIpcUid()) + "','" + DesCryptUtils.encrypt(next2.getUsername()) + "','" + DesCryptUtils.encrypt(next2.getPassword()) + "','" + escapeSql(next2.getDdns()) + "'," + next2.getDdnsPort() + ",'" + escapeSql(next2.getIp()) + "'," + next2.getIpPort() + "," + next2.getIpMediaPort() + ",'" + escapeSql(next2.getId()) + "'," + 0 + "," + ECameraType.getCode(next2.getDeviceType()) + ",'" + escapeSql(next2.getDeviceName()) + "'," + 0 + "," + next2.getHasusertag() + ",'" + escapeSql(next2.getAppVersion()) + "','" + escapeSql(next2.getSysVersion()) + "','" + escapeSql(next2.getProductName()) + "'," + 0 + "," + next2.getPriority() + "," + next2.getShareType().value() + "," + next2.getConnectType() + "," + next2.getP2pConnType().ordinal() + ",'" + DesCryptUtils.encrypt(next2.getMigratedUid()) + "');";
            }
        }
        // DELETEs go after the incoming slots: the stale MAC at position k in arrayList3 lands at
        // index list size + k. Example: three incoming cameras and two stale MACs fill indices 3
        // and 4. Only rows of this user are deleted, because the userid is part of the WHERE
        // clause.
        for (String macAddr : arrayList3) {
            strArr[arrayList3.indexOf(macAddr) + arrayList.size()] = "DELETE FROM camera WHERE macAddr='" + DesCryptUtils.encrypt(macAddr) + "' AND userid='" + encrypt + "';";
        }
        return strArr;
    }

    @NonNull
    private static String[] buildNvrSqls(ArrayList<NVR> arrayList, String userName) {
        ArrayList<NVR> queryNvrs = queryNvrs(userName);
        List<String> arrayList2 = new ArrayList<>();
        List<String> arrayList3 = new ArrayList<>();
        List<String> arrayList4 = new ArrayList<>();
        if (queryNvrs == null) {
            return new String[0];
        }
        Iterator<NVR> it = queryNvrs.iterator();
        while (it.hasNext()) {
            NVR next = it.next();
            arrayList3.add(next.getMacAddr());
            arrayList2.add(next.getMacAddr());
        }
        Iterator<NVR> it2 = arrayList.iterator();
        while (it2.hasNext()) {
            arrayList4.add(it2.next().getMacAddr());
        }
        // These steps leave arrayList2 with the MACs on both sides, arrayList3 with the
        // stored-only MACs and arrayList4 with the new MACs, exactly as in buildCameraSqls.
        arrayList2.retainAll(arrayList4);
        arrayList3.removeAll(arrayList2);
        arrayList4.removeAll(arrayList2);
        int size = arrayList3.size() + arrayList4.size() + arrayList2.size();
        String[] strArr = new String[size];
        AppLogger.logDebug("DBBll", "需要执行的NVR语句:" + size);
        String encrypt = DesCryptUtils.encrypt(userName);
        Iterator<NVR> it3 = arrayList.iterator();
        while (it3.hasNext()) {
            NVR next2 = it3.next();
            int indexOf = arrayList.indexOf(next2);
            if (arrayList2.contains(next2.getMacAddr())) {
                AppLogger.logDebug("DBBll", "更新:" + next2.getMacAddr());
                // The UPDATE rewrites uid, credentials, Id, name, channel count, address, priority
                // and both connection types; productType is fixed at 0. Unlike the camera UPDATE
                // it also writes connectType, so a sync replaces the value set by
                // updateNvrConnectType with the NVR object's own value.
                strArr[indexOf] = "UPDATE table_nvr SET uid='" + DesCryptUtils.encrypt(next2.getUid()) + "',username='" + DesCryptUtils.encrypt(next2.getUserName()) + "',password='" + DesCryptUtils.encrypt(next2.getPassword()) + "',additionInfo='',Id='" + escapeSql(next2.getNVRId()) + "',productType=" + 0 + ",deviceName='" + escapeSql(next2.getDeviceName()) + "',channelCount=" + next2.getChannelCount() + ",ip='" + escapeSql(next2.getIp()) + "',ipPort=" + next2.getIpPort() + ",priority=" + next2.getPriority() + ",p2pConnectType=" + next2.getP2pConnType().ordinal() + ",connectType=" + next2.getConnectType() + " WHERE macAddr='" + DesCryptUtils.encrypt(next2.getMacAddr()) + "' AND userid='" + encrypt + "';";
            } else {
                AppLogger.logDebug("DBBll", "插入:" + next2.getMacAddr());
                // A new NVR row starts with playtimes 0. Its P2P type is stored as the
                // EConnSelectType ordinal, which queryNvrs reads back through getTypeOf.
                strArr[indexOf] = "INSERT INTO table_nvr(userid,macAddr,uid,username,password,Id,productType,deviceName,playtimes,channelCount,ip,ipPort,priority,p2pConnectType,connectType) VALUES('" + encrypt + "','" + DesCryptUtils.encrypt(next2.getMacAddr()) + "','" + DesCryptUtils.encrypt(next2.getUid()) + "','" + DesCryptUtils.encrypt(next2.getUserName()) + "','" + DesCryptUtils.encrypt(next2.getPassword()) + "','" + escapeSql(next2.getNVRId()) + "'," + 0 + ",'" + escapeSql(next2.getDeviceName()) + "'," + 0 + "," + next2.getChannelCount() + ",'" + escapeSql(next2.getIp()) + "'," + next2.getIpPort() + "," + next2.getPriority() + "," + next2.getP2pConnType().ordinal() + "," + next2.getConnectType() + ");";
            }
        }
        for (String macAddr : arrayList3) {
            AppLogger.logDebug("DBBll", "删除:" + macAddr);
            // A stale MAC at position k of arrayList3 fills slot list size + k, after all update
            // and insert slots.
            strArr[arrayList3.indexOf(macAddr) + arrayList.size()] = "DELETE FROM table_nvr WHERE macAddr='" + DesCryptUtils.encrypt(macAddr) + "' AND userid='" + encrypt + "';";
        }
        return strArr;
    }

    @NonNull
    private static String[] buildStationSqls(ArrayList<BaseStation> arrayList, String userName) {
        ArrayList<BaseStation> queryStations = queryStations(userName);
        List<String> arrayList2 = new ArrayList<>();
        List<String> arrayList3 = new ArrayList<>();
        List<String> arrayList4 = new ArrayList<>();
        if (queryStations == null) {
            return new String[0];
        }
        Iterator<BaseStation> it = queryStations.iterator();
        while (it.hasNext()) {
            BaseStation next = it.next();
            arrayList3.add(next.getMacAddr());
            arrayList2.add(next.getMacAddr());
        }
        Iterator<BaseStation> it2 = arrayList.iterator();
        while (it2.hasNext()) {
            arrayList4.add(it2.next().getMacAddr());
        }
        // These steps leave arrayList2 with the shared MACs, arrayList3 with the stored-only MACs
        // and arrayList4 with the new ones.
        arrayList2.retainAll(arrayList4);
        arrayList3.removeAll(arrayList2);
        arrayList4.removeAll(arrayList2);
        int size = arrayList3.size() + arrayList4.size() + arrayList2.size();
        String[] strArr = new String[size];
        AppLogger.logDebug("DBBll", "需要执行的基站语句:" + size);
        String encrypt = DesCryptUtils.encrypt(userName);
        Iterator<BaseStation> it3 = arrayList.iterator();
        while (it3.hasNext()) {
            BaseStation next2 = it3.next();
            int indexOf = arrayList.indexOf(next2);
            if (arrayList2.contains(next2.getMacAddr())) {
                AppLogger.logDebug("DBBll", "更新:" + next2.getMacAddr());
                // The port comes from getPort and is stored in the ipPort column, and user and
                // password come from getUser and getPwd. connectType is not part of this table's
                // statements.
                strArr[indexOf] = "UPDATE basestation SET uid='" + DesCryptUtils.encrypt(next2.getUid()) + "',username='" + DesCryptUtils.encrypt(next2.getUser()) + "',password='" + DesCryptUtils.encrypt(next2.getPwd()) + "',additionInfo='',Id='" + escapeSql(next2.getStationId()) + "',productType=" + 0 + ",deviceName='" + escapeSql(next2.getDeviceName()) + "',hasusertag=" + next2.getHasusertag() + ",channelCount=" + next2.getChannelCount() + ",ip='" + escapeSql(next2.getIp()) + "',ipPort=" + next2.getPort() + ",priority=" + next2.getPriority() + ",productName='" + escapeSql(next2.getProductName()) + "',appVersion='" + escapeSql(next2.getAppVersion()) + "',p2pConnectType=" + next2.getP2pConnType().ordinal() + ",sysVersion='" + escapeSql(next2.getSysVersion()) + "' WHERE macAddr='" + DesCryptUtils.encrypt(next2.getMacAddr()) + "' AND userid='" + encrypt + "';";
            } else {
                AppLogger.logDebug("DBBll", "插入:" + next2.getMacAddr());
                // In this INSERT the p2pConnectType ordinal is written inside quotes, while the
                // UPDATE above writes it as a bare number. Both become the same column value when
                // read back with getInt.
                strArr[indexOf] = "INSERT INTO basestation(userid,macAddr,uid,username,password,Id,productType,deviceName,hasusertag,playtimes,channelCount,ip,ipPort,priority,productName,appVersion,sysVersion,p2pConnectType) VALUES('" + encrypt + "','" + DesCryptUtils.encrypt(next2.getMacAddr()) + "','" + DesCryptUtils.encrypt(next2.getUid()) + "','" + DesCryptUtils.encrypt(next2.getUser()) + "','" + DesCryptUtils.encrypt(next2.getPwd()) + "','" + escapeSql(next2.getStationId()) + "'," + 0 + ",'" + escapeSql(next2.getDeviceName()) + "'," + next2.getHasusertag() + "," + 0 + "," + next2.getChannelCount() + ",'" + escapeSql(next2.getIp()) + "'," + next2.getPort() + "," + next2.getPriority() + ",'" + escapeSql(next2.getProductName()) + "','" + escapeSql(next2.getAppVersion()) + "','" + escapeSql(next2.getSysVersion()) + "','" + next2.getP2pConnType().ordinal() + "');";
            }
        }
        Iterator<String> it4 = arrayList3.iterator();
        while (it4.hasNext()) {
            String next3 = it4.next();
            AppLogger.logDebug("DBBll", "删除:" + next3);
            // A stale station at position k of arrayList3 lands at slot list size + k, after the
            // incoming stations.
            strArr[arrayList.size() + arrayList3.indexOf(next3)] = "DELETE FROM basestation WHERE macAddr='" + DesCryptUtils.encrypt(next3) + "' AND userid='" + encrypt + "';";
        }
        return strArr;
    }

    /**
     * Maps every row returned by SystemMsgSql.selectAll to a MessageSystem. ipcMac and mac are
     * decrypted, and the other text columns are taken as stored. If a row fails to read, the
     * exception is logged and the rows read so far are returned. The finally block closes the
     * cursor on both paths, and a null cursor yields an empty list.
     */
    public static List<MessageSystem> querySystemMessages() {
        ArrayList<MessageSystem> arrayList = new ArrayList<>();
        String selectSystemMessages = SystemMsgSql.selectAll();
        Cursor rawQuery2 = DatabaseHelper.getInstance().rawQuery2(selectSystemMessages, null);
        if (rawQuery2 != null) {
            try {
                if (rawQuery2.moveToFirst()) {
                    do {
                        MessageSystem messageSystem = new MessageSystem();
                        messageSystem.setDBID(rawQuery2.getInt(rawQuery2.getColumnIndex("seqno")));
                        messageSystem.setId(rawQuery2.getString(rawQuery2.getColumnIndex("id")));
                        messageSystem.setValid(rawQuery2.getInt(rawQuery2.getColumnIndex("valid")));
                        messageSystem.setIpcMac(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("ipcMac"))));
                        messageSystem.setTitle(rawQuery2.getString(rawQuery2.getColumnIndex("title")));
                        messageSystem.setDataParam(rawQuery2.getString(rawQuery2.getColumnIndex("dataParam")));
                        messageSystem.setDescription(rawQuery2.getString(rawQuery2.getColumnIndex("description")));
                        messageSystem.setMac(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("mac"))));
                        messageSystem.setDevName(rawQuery2.getString(rawQuery2.getColumnIndex("devName")));
                        messageSystem.setCode(rawQuery2.getString(rawQuery2.getColumnIndex("code")));
                        messageSystem.setType(rawQuery2.getInt(rawQuery2.getColumnIndex("type")));
                        messageSystem.setUrl(rawQuery2.getString(rawQuery2.getColumnIndex("url")));
                        // A read value of 0 means unread, and any other value means read.
                        // addOrUpdateSystemMessage stores 1 or 0.
                        if (rawQuery2.getInt(rawQuery2.getColumnIndex("read")) == 0) {
                            messageSystem.setRead(false);
                        } else {
                            messageSystem.setRead(true);
                        }
                        arrayList.add(messageSystem);
                    } while (rawQuery2.moveToNext());
                }
            } catch (Exception e) {
                AppLogger.logFatal("DBBll", "", e);
            } finally {
                rawQuery2.close();
            }
        }
        AppLogger.logDebug("DBBll", "getSystemAlarmMessage：" + arrayList.size());
        return arrayList;
    }

    /**
     * Returns false for a null record without touching the database, otherwise the result of
     * insertSql. Only userid is encrypted, while baseId, name and path are stored as escaped plain
     * text. That is the form queryBaseFace uses when it matches baseId.
     */
    public static boolean insertBaseFaceInfo(BaseFaceInfo baseFaceInfo) {
        if (baseFaceInfo == null) {
            return false;
        }
        return DatabaseHelper.getInstance().insertSql("INSERT INTO base_face_info(userid,baseId,faceName,faceFilePath) VALUES('" + DesCryptUtils.encrypt(baseFaceInfo.getUserid()) + "','" + escapeSql(baseFaceInfo.getBaseId()) + "','" + escapeSql(baseFaceInfo.getFaceName()) + "','" + escapeSql(baseFaceInfo.getPicFilePath()) + "');");
    }

    /**
     * getUserid() is called before anything else, so the message must be non-null. deviceMac,
     * baseFaceId and messageId are stored unencrypted, which is how queryFaceDetectMessages and
     * the delete methods match them.
     */
    public static boolean insertFaceDetectMessage(FaceDetectMessage faceDetectMessage) {
        String encrypt = DesCryptUtils.encrypt(faceDetectMessage.getUserid());
        return DatabaseHelper.getInstance().insertSql("INSERT INTO face_detect_message(baseFaceId,messageId,picFilePath,deviceMac,createdate,userid) VALUES('" + escapeSql(faceDetectMessage.getBaseFaceId()) + "','" + escapeSql(faceDetectMessage.getMessageId()) + "','" + escapeSql(faceDetectMessage.getPicFilePath()) + "','" + escapeSql(faceDetectMessage.getDeviceMac()) + "','" + escapeSql(faceDetectMessage.getCreateTime()) + "','" + encrypt + "');");
    }

    /**
     * Loads the bpi rows of one station for one user. Both the user and the station MAC are
     * matched in encrypted form, and only the MAC is decrypted on the way out. Columns are read by
     * position 0 to 3, in the order of the projection array, so the two must change together.
     * Unlike queryBpis, rows with device_status -1 are kept, and the status goes into setOnline.
     * An exception is logged and the rows read so far are returned.
     */
    public static ArrayList<BpiInfo> queryBpiInfo(String stationMac, String userName) {
        Cursor query = null;
        ArrayList<BpiInfo> arrayList = new ArrayList<>();
        try {
            query = DatabaseHelper.getInstance().query("bpi", new String[]{"macAddr", "channel", "deviceName", "device_status"}, "userId=? and station_mac=?", new String[]{DesCryptUtils.encrypt(userName), DesCryptUtils.encrypt(stationMac)}, null, null, null);
            while (query != null && query.moveToNext()) {
                String decrypt = DesCryptUtils.decrypt(query.getString(0));
                int i = query.getInt(1);
                String string = query.getString(2);
                int i2 = query.getInt(3);
                BpiInfo bpiInfo = new BpiInfo();
                bpiInfo.setMacAddr(decrypt);
                bpiInfo.setDeviceName(string);
                bpiInfo.setChannel(i);
                bpiInfo.setOnline(i2);
                arrayList.add(bpiInfo);
            }
        } catch (Exception e) {
            AppLogger.logDebug("DBBll", "querryBpiInfo exception:" + e.getMessage());
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return arrayList;
    }

    /**
     * Fills the shared Account singleton from the userinfo row whose encrypted userid matches, and
     * reads only the first row. z becomes true only after every field has been set. An exception
     * partway through therefore returns false, but the fields set before it keep their new values.
     */
    public static boolean loadAccount(String userId) {
        boolean z = false;
        Cursor rawQuery2 = DatabaseHelper.getInstance().rawQuery2("SELECT * FROM userinfo WHERE userid=?", new String[]{DesCryptUtils.encrypt(userId)});
        if (rawQuery2 != null) {
            try {
                if (rawQuery2.moveToFirst()) {
                    Account instance = Account.getInstance();
                    instance.setUserName(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("username"))));
                    // saveAccount writes the zone's toString or an empty string, and getZoneOf
                    // turns that text back into an EFosCloudZone.
                    Account.getInstance().setZone(EFosCloudZone.getZoneOf(rawQuery2.getString(rawQuery2.getColumnIndex("zone"))));
                    Account.getInstance().setUrl(rawQuery2.getString(rawQuery2.getColumnIndex("url")));
                    Account.getInstance().setSendMsgUrlSecure(rawQuery2.getString(rawQuery2.getColumnIndex("sendMsgUrl")));
                    Account.getInstance().setUserTag(rawQuery2.getString(rawQuery2.getColumnIndex("usertag")));
                    Account.getInstance().setStoreUrl(rawQuery2.getString(rawQuery2.getColumnIndex("storeUrl")));
                    Account.getInstance().setStoreTag(rawQuery2.getString(rawQuery2.getColumnIndex("storeTag")));
                    z = true;
                }
            } catch (Exception e) {
                AppLogger.logFatal("DBBll", "queryAccountInfo异常", e);
            } finally {
                rawQuery2.close();
            }
        }
        return z;
    }

    /**
     * Lists one user's base faces in ascending seqno order. userid is matched in encrypted form
     * and decrypted into each record. A read error is logged and the faces read so far are
     * returned.
     */
    public static ArrayList<BaseFaceInfo> queryBaseFaces(String userId) {
        Cursor rawQuery2;
        ArrayList<BaseFaceInfo> arrayList = new ArrayList<>();
        String encrypt = DesCryptUtils.encrypt(userId);
        rawQuery2 = DatabaseHelper.getInstance().rawQuery2("SELECT * FROM base_face_info WHERE userid=? ORDER BY seqno ASC", new String[]{encrypt});
        if (rawQuery2 != null) {
            try {
                if (rawQuery2.moveToFirst()) {
                    do {
                        BaseFaceInfo baseFaceInfo = new BaseFaceInfo();
                        baseFaceInfo.setId(rawQuery2.getInt(rawQuery2.getColumnIndex("seqno")));
                        baseFaceInfo.setUserid(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("userid"))));
                        baseFaceInfo.setFaceName(rawQuery2.getString(rawQuery2.getColumnIndex("faceName")));
                        baseFaceInfo.setPicFilePath(rawQuery2.getString(rawQuery2.getColumnIndex("faceFilePath")));
                        baseFaceInfo.setCreateTime(rawQuery2.getString(rawQuery2.getColumnIndex("createdate")));
                        baseFaceInfo.setBaseId(rawQuery2.getString(rawQuery2.getColumnIndex("baseId")));
                        arrayList.add(baseFaceInfo);
                    } while (rawQuery2.moveToNext());
                }
            } catch (Exception e) {
                AppLogger.logFatal("DBBll", "", e);
            }
        }
        AppLogger.logDebug("DBBll", "queryBaseFaceList：" + arrayList.size());
        return arrayList;
    }

    /**
     * Looks up a base face by its plain baseId. The loop overwrites the result on every row, so
     * the returned record comes from the last row visited, which under DESC order is the one with
     * the earliest createdate. Returns null when no row matches or when the first row fails to
     * read.
     */
    public static BaseFaceInfo queryBaseFace(String baseId) {
        Cursor rawQuery2;
        BaseFaceInfo baseFaceInfo = null;
        rawQuery2 = DatabaseHelper.getInstance().rawQuery2("SELECT * FROM base_face_info WHERE baseId=? ORDER BY createdate DESC", new String[]{baseId});
        if (rawQuery2 != null) {
            try {
                if (rawQuery2.moveToFirst()) {
                    do {
                        BaseFaceInfo baseFaceInfo2 = new BaseFaceInfo();
                        baseFaceInfo2.setId(rawQuery2.getInt(rawQuery2.getColumnIndex("seqno")));
                        baseFaceInfo2.setUserid(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("userid"))));
                        baseFaceInfo2.setFaceName(rawQuery2.getString(rawQuery2.getColumnIndex("faceName")));
                        baseFaceInfo2.setPicFilePath(rawQuery2.getString(rawQuery2.getColumnIndex("faceFilePath")));
                        baseFaceInfo2.setCreateTime(rawQuery2.getString(rawQuery2.getColumnIndex("createdate")));
                        baseFaceInfo2.setBaseId(rawQuery2.getString(rawQuery2.getColumnIndex("baseId")));
                        baseFaceInfo = baseFaceInfo2;
                    } while (rawQuery2.moveToNext());
                }
            } catch (Exception e) {
                AppLogger.logFatal("DBBll", "", e);
            }
        }
        AppLogger.logDebug("DBBll", "queryBaseFaceList：" + baseFaceInfo);
        return baseFaceInfo;
    }

    /**
     * Lists a user's bpi entries with MAC, uid, station MAC and user decrypted. Columns are read
     * by their position in the projection array. Rows whose device_status (column 6) is -1 are
     * left out, which matches buildBpiSqls, where such entries are never inserted. Errors are
     * logged, and the cursor is closed in finally.
     */
    public static ArrayList<BpiInfo> queryBpis(String userName) {
        Cursor query;
        ArrayList<BpiInfo> arrayList = new ArrayList<>();
        String encrypt = DesCryptUtils.encrypt(userName);
        query = DatabaseHelper.getInstance().query("bpi", new String[]{"macAddr", "uid", "deviceName", "channel", "station_mac", "userId", "device_status"}, "userId=?", new String[]{encrypt}, null, null, null);
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    do {
                        if (query.getInt(6) != -1) {
                            BpiInfo bpiInfo = new BpiInfo();
                            bpiInfo.setMacAddr(DesCryptUtils.decrypt(query.getString(0)));
                            bpiInfo.setUid(DesCryptUtils.decrypt(query.getString(1)));
                            bpiInfo.setDeviceName(query.getString(2));
                            bpiInfo.setChannel(query.getInt(3));
                            bpiInfo.setStation_mac(DesCryptUtils.decrypt(query.getString(4)));
                            bpiInfo.setUserId(DesCryptUtils.decrypt(query.getString(5)));
                            arrayList.add(bpiInfo);
                        }
                    } while (query.moveToNext());
                }
            } catch (Exception e) {
                AppLogger.logFatal("DBBll", "", e);
            } finally {
                query.close();
            }
        }
        AppLogger.logInfo("DBBll", "queryBpiList : " + arrayList.size());
        return arrayList;
    }

    /**
     * Lists a user's cameras, ordered by Id descending, with uids, credentials and MAC decrypted.
     * buildCameraSqls uses this list as the stored side of a sync. An exception is logged and the
     * cameras read so far are returned, with the cursor closed in finally.
     */
    public static ArrayList<Camera> queryCameras(String userName) {
        Cursor rawQuery2;
        ArrayList<Camera> arrayList = new ArrayList<>();
        String encrypt = DesCryptUtils.encrypt(userName);
        rawQuery2 = DatabaseHelper.getInstance().rawQuery2("SELECT * FROM camera WHERE userid=? ORDER BY Id DESC", new String[]{encrypt});
        if (rawQuery2 != null) {
            try {
                if (rawQuery2.moveToFirst()) {
                    do {
                        Camera camera = new Camera();
                        camera.setMacAddr(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("macAddr"))));
                        camera.setIpcUid(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("ipcUid"))));
                        camera.setMigratedUid(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("migratedUid"))));
                        camera.setUsername(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("username"))));
                        camera.setPassword(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("password"))));
                        camera.setFreeCloudSwitch(rawQuery2.getInt(rawQuery2.getColumnIndex("freeCloudSwitch")));
                        camera.setFirstcCick(rawQuery2.getInt(rawQuery2.getColumnIndex("firstclick")));
                        camera.setDdns(rawQuery2.getString(rawQuery2.getColumnIndex("ddns")));
                        camera.setDdnsPort(rawQuery2.getInt(rawQuery2.getColumnIndex("ddnsPort")));
                        camera.setIp(rawQuery2.getString(rawQuery2.getColumnIndex("ip")));
                        camera.setIpPort(rawQuery2.getInt(rawQuery2.getColumnIndex("ipPort")));
                        camera.setIpMediaPort(rawQuery2.getInt(rawQuery2.getColumnIndex("ipMediaPort")));
                        camera.setId(rawQuery2.getString(rawQuery2.getColumnIndex("Id")));
                        // deviceType holds the code that ECameraType.getCode wrote, and getType
                        // maps it back to the enum.
                        camera.setDeviceType(ECameraType.getType(rawQuery2.getInt(rawQuery2.getColumnIndex("deviceType"))));
                        camera.setDeviceName(rawQuery2.getString(rawQuery2.getColumnIndex("deviceName")));
                        camera.setHasusertag(rawQuery2.getInt(rawQuery2.getColumnIndex("hasusertag")));
                        camera.setStreamType(rawQuery2.getInt(rawQuery2.getColumnIndex("streamType")));
                        camera.setAppVersion(rawQuery2.getString(rawQuery2.getColumnIndex("appVersion")));
                        camera.setSysVersion(rawQuery2.getString(rawQuery2.getColumnIndex("sysVersion")));
                        camera.setProductName(rawQuery2.getString(rawQuery2.getColumnIndex("productName")));
                        camera.setPriority(rawQuery2.getInt(rawQuery2.getColumnIndex("priority")));
                        // shareType holds the number from getShareType().value(), and
                        // CameraUtils.toShareType turns it back into a share type.
                        camera.setShareType(CameraUtils.toShareType(rawQuery2.getInt(rawQuery2.getColumnIndex("shareType"))));
                        camera.setConnectType(rawQuery2.getInt(rawQuery2.getColumnIndex("connectType")));
                        // The builders store getP2pConnType().ordinal(), so reordering
                        // EConnSelectType's constants would change the number written for the same
                        // type.
                        camera.setP2pConnType(EConnSelectType.getTypeOf(rawQuery2.getInt(rawQuery2.getColumnIndex("p2pConnectType"))));
                        arrayList.add(camera);
                    } while (rawQuery2.moveToNext());
                }
            } catch (Exception e) {
                AppLogger.logFatal("DBBll", "", e);
            } finally {
                rawQuery2.close();
            }
        }
        return arrayList;
    }

    /**
     * deviceMac, baseFaceId and messageId each filter the column of that name; a null or empty
     * filter is left out. Results are always limited to the current account's user id rather than
     * a parameter.
     */
    public static ArrayList<FaceDetectMessage> queryFaceDetectMessages(String deviceMac, String baseFaceId, String messageId) {
        Cursor rawQuery2;
        ArrayList<FaceDetectMessage> arrayList = new ArrayList<>();
        ArrayList<String> selectionArgs = new ArrayList<>();
        // The current account's user id is encrypted and written into the SQL text itself, and
        // only the optional filters below use placeholders.
        String str4 = "select * from face_detect_message WHERE userid='" + DesCryptUtils.encrypt(Account.getInstance().getUserId()) + "'";
        // Placeholders and their arguments are appended in the same order, baseFaceId then
        // messageId then deviceMac. Moving one block without moving its add would bind values to
        // the wrong columns. Example: baseFaceId b1, an empty messageId and deviceMac m1 produce
        // "and baseFaceId=? and deviceMac=?" with arguments {b1, m1}.
        if (!TextUtils.isEmpty(baseFaceId)) {
            str4 = str4 + " and baseFaceId=?";
            selectionArgs.add(baseFaceId);
        }
        if (!TextUtils.isEmpty(messageId)) {
            str4 = str4 + " and messageId=?";
            selectionArgs.add(messageId);
        }
        if (!TextUtils.isEmpty(deviceMac)) {
            str4 = str4 + " and deviceMac=?";
            selectionArgs.add(deviceMac);
        }
        String str5 = str4 + " ORDER BY createdate DESC";
        // When no filter is set, the arguments are passed as null instead of an empty array.
        rawQuery2 = DatabaseHelper.getInstance().rawQuery2(str5, selectionArgs.isEmpty() ? null : selectionArgs.toArray(new String[0]));
        if (rawQuery2 != null) {
            try {
                if (rawQuery2.moveToFirst()) {
                    do {
                        FaceDetectMessage faceDetectMessage = new FaceDetectMessage();
                        // The integer seqno column is read as a string here, and
                        // updateFaceDetectBaseId takes it back as a string.
                        faceDetectMessage.setId(rawQuery2.getString(rawQuery2.getColumnIndex("seqno")));
                        faceDetectMessage.setUserid(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("userid"))));
                        faceDetectMessage.setBaseFaceId(rawQuery2.getString(rawQuery2.getColumnIndex("baseFaceId")));
                        faceDetectMessage.setPicFilePath(rawQuery2.getString(rawQuery2.getColumnIndex("picFilePath")));
                        faceDetectMessage.setCreateTime(rawQuery2.getString(rawQuery2.getColumnIndex("createdate")));
                        faceDetectMessage.setMessageId(rawQuery2.getString(rawQuery2.getColumnIndex("messageId")));
                        faceDetectMessage.setDeviceMac(rawQuery2.getString(rawQuery2.getColumnIndex("deviceMac")));
                        arrayList.add(faceDetectMessage);
                    } while (rawQuery2.moveToNext());
                }
            } catch (Exception e) {
                AppLogger.logFatal("DBBll", "", e);
            }
        }
        AppLogger.logDebug("DBBll", "queryFaceDetectMessages：" + arrayList.size());
        return arrayList;
    }

    /**
     * Lists a user's NVRs, ordered by Id descending, with uid, credentials and MAC decrypted.
     * productType is read as a string, although the builders write it as the number 0.
     * buildNvrSqls uses this list as the stored side of a sync, and an exception returns the NVRs
     * read so far.
     */
    public static ArrayList<NVR> queryNvrs(String userName) {
        Cursor rawQuery2;
        ArrayList<NVR> arrayList = new ArrayList<>();
        String encrypt = DesCryptUtils.encrypt(userName);
        rawQuery2 = DatabaseHelper.getInstance().rawQuery2("SELECT * FROM table_nvr WHERE userid=? ORDER BY Id DESC", new String[]{encrypt});
        if (rawQuery2 != null) {
            try {
                if (rawQuery2.moveToFirst()) {
                    do {
                        NVR nvr = new NVR();
                        nvr.setMacAddr(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("macAddr"))));
                        nvr.setUid(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("uid"))));
                        nvr.setIp(rawQuery2.getString(rawQuery2.getColumnIndex("ip")));
                        nvr.setIpPort(rawQuery2.getInt(rawQuery2.getColumnIndex("ipPort")));
                        nvr.setUserName(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("username"))));
                        nvr.setPassword(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("password"))));
                        nvr.setNVRId(rawQuery2.getString(rawQuery2.getColumnIndex("Id")));
                        nvr.setProductType(rawQuery2.getString(rawQuery2.getColumnIndex("productType")));
                        nvr.setDeviceName(rawQuery2.getString(rawQuery2.getColumnIndex("deviceName")));
                        nvr.setChannelCount(rawQuery2.getInt(rawQuery2.getColumnIndex("channelCount")));
                        nvr.setPriority(rawQuery2.getInt(rawQuery2.getColumnIndex("priority")));
                        nvr.setP2pConnType(EConnSelectType.getTypeOf(rawQuery2.getInt(rawQuery2.getColumnIndex("p2pConnectType"))));
                        nvr.setConnectType(rawQuery2.getInt(rawQuery2.getColumnIndex("connectType")));
                        arrayList.add(nvr);
                    } while (rawQuery2.moveToNext());
                }
            } catch (Exception e) {
                AppLogger.logFatal("DBBll", "", e);
            }
        }
        AppLogger.logDebug("DBBll", "本地的station num：" + arrayList.size());
        return arrayList;
    }

    /**
     * Lists a user's base stations, ordered by Id descending, with uid, credentials and MAC
     * decrypted. The ipPort column goes into setPort, the reverse of what the station builders
     * write. buildStationSqls uses this list as the stored side, and an exception returns the
     * stations read so far.
     */
    public static ArrayList<BaseStation> queryStations(String userName) {
        Cursor rawQuery2;
        ArrayList<BaseStation> arrayList = new ArrayList<>();
        String encrypt = DesCryptUtils.encrypt(userName);
        rawQuery2 = DatabaseHelper.getInstance().rawQuery2("SELECT * FROM basestation WHERE userid=? ORDER BY Id DESC", new String[]{encrypt});
        if (rawQuery2 != null) {
            try {
                if (rawQuery2.moveToFirst()) {
                    do {
                        BaseStation baseStation = new BaseStation();
                        baseStation.setMacAddr(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("macAddr"))));
                        baseStation.setUid(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("uid"))));
                        baseStation.setIp(rawQuery2.getString(rawQuery2.getColumnIndex("ip")));
                        baseStation.setPort(rawQuery2.getInt(rawQuery2.getColumnIndex("ipPort")));
                        baseStation.setUser(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("username"))));
                        baseStation.setPwd(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("password"))));
                        baseStation.setStationId(rawQuery2.getString(rawQuery2.getColumnIndex("Id")));
                        baseStation.setProductType(rawQuery2.getInt(rawQuery2.getColumnIndex("productType")));
                        baseStation.setDeviceName(rawQuery2.getString(rawQuery2.getColumnIndex("deviceName")));
                        baseStation.setHasusertag(rawQuery2.getInt(rawQuery2.getColumnIndex("hasusertag")));
                        baseStation.setChannelCount(rawQuery2.getInt(rawQuery2.getColumnIndex("channelCount")));
                        baseStation.setPriority(rawQuery2.getInt(rawQuery2.getColumnIndex("priority")));
                        baseStation.setProductName(rawQuery2.getString(rawQuery2.getColumnIndex("productName")));
                        baseStation.setAppVersion(rawQuery2.getString(rawQuery2.getColumnIndex("appVersion")));
                        baseStation.setSysVersion(rawQuery2.getString(rawQuery2.getColumnIndex("sysVersion")));
                        baseStation.setP2pConnType(EConnSelectType.getTypeOf(rawQuery2.getInt(rawQuery2.getColumnIndex("p2pConnectType"))));
                        arrayList.add(baseStation);
                    } while (rawQuery2.moveToNext());
                }
            } catch (Exception e) {
                AppLogger.logFatal("DBBll", "", e);
            }
        }
        AppLogger.logDebug("DBBll", "本地的station num：" + arrayList.size());
        return arrayList;
    }

    // Keeps the newest 10000 rows of the table; older rows and their media files are removed.
    public static void trimExcessMessages(String tableName) {
        // The cursor is declared outside the try block so that finally can close it on every path,
        // including the early return when the table does not exist.
        Cursor rawQuery2 = null;
        try {
            if (!DatabaseHelper.getInstance().isTableExist(tableName)) {
                return;
            }
            // The table name goes into the SQL text unquoted, so tableName must be a bare table name.
            // Only rows with the current account's user tag are counted, newest date first. The
            // tag is compared in encrypted form, the way addOrUpdateSystemMessage stores it.
            rawQuery2 = DatabaseHelper.getInstance().rawQuery2("select seqno,mediaRes,msgId,mediaPre,mac,times from " + tableName + " where usertag='" + DesCryptUtils.encrypt(Account.getInstance().getUserTag()) + "' order by date desc", null);
            ArrayList<String> arrayList = new ArrayList<>();
            // moveToPosition(9999) stops on the 10000th newest row, so the first moveToNext lands
            // on the first row to remove. Example: with 10003 rows, the rows at positions 10000,
            // 10001 and 10002 are trimmed. With 10000 or fewer rows nothing happens.
            if (rawQuery2 != null && rawQuery2.getCount() > 10000) {
                rawQuery2.moveToPosition(9999);
                while (rawQuery2.moveToNext()) {
                    int i = rawQuery2.getInt(rawQuery2.getColumnIndex("seqno"));
                    String string = rawQuery2.getString(rawQuery2.getColumnIndex("mediaRes"));
                    String string2 = rawQuery2.getString(rawQuery2.getColumnIndex("msgId"));
                    // Media files are looked for only when mediaRes is non-empty, and only then
                    // are mediaPre, the decrypted device MAC and times read.
                    if (!TextUtils.isEmpty(string)) {
                        String string3 = rawQuery2.getString(rawQuery2.getColumnIndex("mediaPre"));
                        String decrypt = DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("mac")));
                        String string4 = rawQuery2.getString(rawQuery2.getColumnIndex("times"));
                        // A jpg entry is the file named times + mediaPre + ".jpg" inside the alarm
                        // picture directory for that MAC. It is deleted only if the directory
                        // resolves and the file exists.
                        if (string.contains("jpg")) {
                            File alarmPicDir = MediaFileUtil.getAlarmPicDir(decrypt);
                            if (alarmPicDir != null) {
                                File file = new File(alarmPicDir, string4 + string3 + ".jpg");
                                if (file.exists()) {
                                    MediaFileUtil.deleteRecursively(file);
                                }
                            }
                        }
                        // A gif entry is resolved by MediaFileUtil.getAlarmPicFile from the MAC
                        // folder plus times + mediaPre, with no extension added here. A mediaRes
                        // that names both jpg and gif removes both.
                        if (string.contains("gif")) {
                            File alarmPicFile = MediaFileUtil.getAlarmPicFile(decrypt + File.separator + string4 + string3);
                            if (alarmPicFile != null && alarmPicFile.exists()) {
                                MediaFileUtil.deleteRecursively(alarmPicFile);
                            }
                        }
                    }
                    // Row deletes are only collected during the scan. They all run together in one
                    // executeSqlList call after the cursor has been fully read, while the media
                    // files are removed immediately as each row is visited.
                    arrayList.add("delete from " + tableName + " where seqno=" + i);
                    if (!TextUtils.isEmpty(string2)) {
                        // A row with a non-empty msgId also removes its face-detect rows through
                        // FaceDetectSql.deleteByMessageId.
                        arrayList.add(FaceDetectSql.deleteByMessageId(string2));
                    }
                }
                DatabaseHelper.getInstance().executeSqlList(arrayList, true);
            }
        } catch (Exception e) {
            AppLogger.logFatal("DBBll", "删除数据库过万数据异常，操作表名为：" + tableName, e);
        } finally {
            if (rawQuery2 != null) {
                rawQuery2.close();
            }
        }
    }

    /**
     * Returns false without touching the database when either value is empty. baseId is matched as
     * plain text, as insertBaseFaceInfo and addOrUpdateBaseFace store it, and every row with that
     * baseId is renamed.
     */
    public static boolean updateBaseFaceName(String faceName, String baseId) {
        if (TextUtils.isEmpty(faceName) || TextUtils.isEmpty(baseId)) {
            return false;
        }
        return DatabaseHelper.getInstance().executeSql("UPDATE base_face_info SET faceName='" + escapeSql(faceName) + "' WHERE baseId='" + escapeSql(baseId) + "'");
    }

    /**
     * Updates one bpi row, found by its encrypted MAC, user and station MAC. The status, wifi and
     * battery values are quoted the same way buildBpiSqls inserts them. bpiInfo and its battery
     * info must both be non-null, because neither is checked before use.
     */
    public static boolean updateBpi(BpiInfo bpiInfo, String userName) {
        DatabaseHelper instance = DatabaseHelper.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE bpi set deviceName='");
        sb.append(escapeSql(bpiInfo.getDeviceName()));
        sb.append("',device_status='");
        sb.append(bpiInfo.isOnline());
        sb.append("',wifi_level='");
        sb.append(bpiInfo.getWifi_level());
        sb.append("',battery_status='");
        sb.append(bpiInfo.getBatteryInfo().getStatus());
        sb.append("',battery_level='");
        sb.append(bpiInfo.getBatteryInfo().getLevel());
        sb.append("' WHERE macAddr='");
        sb.append(DesCryptUtils.encrypt(bpiInfo.getMacAddr()));
        sb.append("' AND userId='");
        sb.append(DesCryptUtils.encrypt(userName));
        sb.append("' AND station_mac='");
        sb.append(DesCryptUtils.encrypt(bpiInfo.getStation_mac()));
        sb.append("';");
        return instance.executeSql(sb.toString());
    }

    /**
     * Returns false for a null array, or when buildBpiSqls returns null because the station MAC or
     * user is empty. Otherwise it returns executeSqlArray's result for the whole delete-and-insert
     * batch.
     */
    public static boolean updateBpis(BpiInfo[] bpiInfoArr, String userName) {
        if (bpiInfoArr == null) {
            return false;
        }
        String[] buildBpiSqls = buildBpiSqls(bpiInfoArr, userName);
        if (buildBpiSqls != null) {
            boolean z = DatabaseHelper.getInstance().executeSqlArray(buildBpiSqls, true);
            AppLogger.logDebug("DBBll", "updateBpiTab end success=" + z);
            return z;
        }
        return false;
    }

    /**
     * Rows are matched only by the plain, escaped Id, without a user condition, so every camera
     * row with that Id changes. The sync UPDATE leaves streamType out, so the value set here
     * survives a sync.
     */
    public static boolean updateCameraStreamType(Camera camera, int streamType) {
        if (camera == null || TextUtils.isEmpty(camera.getId())) {
            return false;
        }
        return DatabaseHelper.getInstance().executeSql("UPDATE camera SET streamType=" + streamType + " WHERE Id='" + escapeSql(camera.getId()) + "'");
    }

    /**
     * Sets freeCloudSwitch to 1 for the camera's Id. Nothing here sets it back to 0, and the sync
     * statements never write this column.
     */
    public static boolean enableFreeCloud(Camera camera) {
        if (camera == null || TextUtils.isEmpty(camera.getId())) {
            return false;
        }
        return DatabaseHelper.getInstance().executeSql("UPDATE camera SET freeCloudSwitch=1 WHERE Id='" + escapeSql(camera.getId()) + "'");
    }

    /**
     * The connectType set here is kept by a camera sync UPDATE, but a camera that is inserted
     * again takes connectType from the Camera object instead.
     */
    public static boolean updateCameraConnectType(Camera camera, int connectType) {
        if (camera == null || TextUtils.isEmpty(camera.getId())) {
            return false;
        }
        return DatabaseHelper.getInstance().executeSql("UPDATE camera SET connectType=" + connectType + " WHERE Id='" + escapeSql(camera.getId()) + "'");
    }

    /**
     * Returns at once, and the work runs later on AppGlobals.threadPool, so the caller gets no
     * result. The task reads the same list objects when it runs, so changes made to them after
     * this call may show up in the sync.
     */
    public static void syncAllDevices(final ArrayList<Camera> cameras, final ArrayList<BaseStation> stations, final ArrayList<NVR> nvrs, final String userName) {
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (DatabaseQueries.dbLock) {
                    // Each builder reads this user's stored rows first, and all three run inside
                    // the lock so that no other sync can change the table between that read and
                    // the batch.
                    String[] buildCameraSqls = DatabaseQueries.buildCameraSqls(cameras, userName);
                    String[] buildStationSqls = DatabaseQueries.buildStationSqls(stations, userName);
                    String[] buildNvrSqls = DatabaseQueries.buildNvrSqls(nvrs, userName);
                    // The three arrays are joined in order: cameras, then stations, then NVRs.
                    // Example: 3 camera statements, 2 station statements and 1 NVR statement put
                    // the station statements at offset 3 and the NVR statement at offset 5, in an
                    // array of 6.
                    String[] strArr = new String[(buildCameraSqls.length + buildStationSqls.length + buildNvrSqls.length)];
                    System.arraycopy(buildCameraSqls, 0, strArr, 0, buildCameraSqls.length);
                    System.arraycopy(buildStationSqls, 0, strArr, buildCameraSqls.length, buildStationSqls.length);
                    System.arraycopy(buildNvrSqls, 0, strArr, buildCameraSqls.length + buildStationSqls.length, buildNvrSqls.length);
                    // The whole joined batch goes to executeSqlArray in a single call.
                    DatabaseHelper.getInstance().executeSqlArray(strArr, true);
                }
            }
        });
    }

    /**
     * baseFaceId is the new value and seqno picks the row; both must be non-empty.
     */
    public static boolean updateFaceDetectBaseId(String baseFaceId, String seqno) {
        // seqno is compared as quoted text, which matches the string id that
        // queryFaceDetectMessages reads from that column.
        if (TextUtils.isEmpty(seqno) || TextUtils.isEmpty(baseFaceId)) {
            return false;
        }
        return DatabaseHelper.getInstance().executeSql("UPDATE face_detect_message SET baseFaceId='" + escapeSql(baseFaceId) + "' WHERE seqno='" + escapeSql(seqno) + "'");
    }

    /**
     * Returns false for an empty id. Otherwise every face_detect_message row with this baseFaceId,
     * across all users, gets the value '0'.
     */
    public static boolean resetFaceDetectBaseId(String baseFaceId) {
        if (TextUtils.isEmpty(baseFaceId)) {
            return false;
        }
        return DatabaseHelper.getInstance().executeSql("UPDATE face_detect_message SET baseFaceId='0' WHERE baseFaceId='" + escapeSql(baseFaceId) + "'");
    }

    /**
     * Matches by the plain, escaped NVR Id without a user condition. A later sync UPDATE writes
     * connectType from the NVR object, which replaces this value.
     */
    public static boolean updateNvrConnectType(NVR nvr, int connectType) {
        if (nvr == null || TextUtils.isEmpty(nvr.getNVRId())) {
            return false;
        }
        return DatabaseHelper.getInstance().executeSql("UPDATE table_nvr SET connectType=" + connectType + " WHERE Id='" + escapeSql(nvr.getNVRId()) + "'");
    }

    /**
     * Writes the priority of each given device to its table, matched by encrypted MAC and the
     * current account's encrypted user name. i advances for every device, so slot k always belongs
     * to device k, but only BASE_STATION and CAMERA devices get a statement. All statements run in
     * one executeSqlArray call.
     */
    public static void updatePriorities(ArrayList<BaseDevice> arrayList) {
        String[] strArr = new String[arrayList.size()];
        String encrypt = DesCryptUtils.encrypt(Account.getInstance().getUserName());
        int i = 0;
        for (BaseDevice next : arrayList) {
            if (next.getType() == EDeviceType.BASE_STATION) {
                strArr[i] = "UPDATE basestation SET priority=" + next.getPriority() + " WHERE macAddr='" + DesCryptUtils.encrypt(next.getMacAddr()) + "' AND userid='" + encrypt + "';";
            } else if (next.getType() == EDeviceType.CAMERA) {
                strArr[i] = "UPDATE camera SET priority=" + next.getPriority() + " WHERE macAddr='" + DesCryptUtils.encrypt(next.getMacAddr()) + "' AND userid='" + encrypt + "';";
            }
            i++;
        }
        DatabaseHelper.getInstance().executeSqlArray(strArr, true);
    }

    /**
     * Sets firstclick to 1 for the camera's Id, and queryCameras reads it back through
     * setFirstcCick. Returns false for a null camera or an empty Id.
     */
    public static boolean markCameraFirstClick(Camera camera) {
        if (camera == null || TextUtils.isEmpty(camera.getId())) {
            return false;
        }
        return DatabaseHelper.getInstance().executeSql("UPDATE camera SET firstclick=1 WHERE Id='" + escapeSql(camera.getId()) + "'");
    }

    /**
     * Saves the Account singleton into userinfo through insertOrUpdate and returns true when the
     * result is zero or more. Only userid and username are encrypted; the URLs and tags are stored
     * as plain text, which loadAccount reads back unchanged. A null zone is stored as an empty
     * string.
     */
    public static boolean saveAccount() {
        Account instance = Account.getInstance();
        ContentValues contentValues = new ContentValues();
        contentValues.put("userid", DesCryptUtils.encrypt(instance.getUserId()));
        contentValues.put("username", DesCryptUtils.encrypt(instance.getUserName()));
        if (instance.getZone() == null) {
            contentValues.put("zone", "");
        } else {
            contentValues.put("zone", instance.getZone().toString());
        }
        contentValues.put("url", instance.getUrl());
        contentValues.put("sendMsgUrl", instance.getSendMsgUrlSecure());
        contentValues.put("usertag", instance.getUserTag());
        contentValues.put("storeUrl", instance.getStoreUrl());
        contentValues.put("storeTag", instance.getStoreTag());
        long insertOrUpdate = DatabaseHelper.getInstance().insertOrUpdate("userinfo", contentValues);
        // Logs at error level under its own tag, including the plain user id and the
        // insertOrUpdate result.
        Log.e("dadsad", "Account=" + instance.getUserId() + "  " + insertOrUpdate);
        if (insertOrUpdate >= 0) {
            return true;
        }
        return false;
    }

    /**
     * There is no null check, so the record must be non-null. userid is encrypted and the other
     * fields are stored as plain text. Whether an existing row is replaced depends on how
     * insertOrUpdate matches rows in base_face_info.
     */
    public static boolean addOrUpdateBaseFace(BaseFaceInfo baseFaceInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("userid", DesCryptUtils.encrypt(baseFaceInfo.getUserid()));
        contentValues.put("baseId", baseFaceInfo.getBaseId());
        contentValues.put("faceName", baseFaceInfo.getFaceName());
        contentValues.put("faceFilePath", baseFaceInfo.getPicFilePath());
        long insertOrUpdate = DatabaseHelper.getInstance().insertOrUpdate("base_face_info", contentValues);
        Log.e("dadsad", "addOrUpdateBaseFace=" + baseFaceInfo.getFaceName() + "  " + insertOrUpdate);
        if (insertOrUpdate >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Saves one system message through insertOrUpdate and returns true when the result is zero or
     * more. mac, ipcMac and the current account's user tag are encrypted, and that encrypted tag
     * is the form trimExcessMessages compares with.
     */
    public static boolean addOrUpdateSystemMessage(MessageSystem messageSystem) {
        ContentValues contentValues = new ContentValues();
        // seqno is set only when DBID is above 0, so a message with no database id goes in without
        // one and the table assigns it.
        if (messageSystem.getDBID() > 0) {
            contentValues.put("seqno", Integer.valueOf(messageSystem.getDBID()));
        }
        contentValues.put("id", messageSystem.getId());
        contentValues.put("valid", Integer.valueOf(messageSystem.getValid()));
        contentValues.put("ipcMac", DesCryptUtils.encrypt(messageSystem.getIpcMac()));
        contentValues.put("title", messageSystem.getTitle());
        contentValues.put("dataParam", messageSystem.getDataParam());
        contentValues.put("description", messageSystem.getDescription());
        contentValues.put("mac", DesCryptUtils.encrypt(messageSystem.getMac()));
        contentValues.put("devName", messageSystem.getDevName());
        contentValues.put("code", messageSystem.getCode());
        contentValues.put("usertag", DesCryptUtils.encrypt(Account.getInstance().getUserTag()));
        // type is stored as text through string concatenation, and querySystemMessages reads it
        // back with getInt.
        contentValues.put("type", messageSystem.getType() + "");
        contentValues.put("url", messageSystem.getUrl());
        contentValues.put("read", Integer.valueOf(messageSystem.getRead() ? 1 : 0));
        long insertOrUpdate = DatabaseHelper.getInstance().insertOrUpdate("tab_systemmsg", contentValues);
        Log.e("dadsad", "addOrUpdateSystemMessage=" + messageSystem.getId() + "  " + insertOrUpdate);
        if (insertOrUpdate >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing for a null record. The image file is removed only when executeSqlSafely reports
     * success, so a failed row delete leaves the file in place. getPicFilePath must be non-null,
     * because new File throws on null.
     */
    public static void deleteBaseFace(BaseFaceInfo baseFaceInfo) {
        if (baseFaceInfo != null) {
            if (DatabaseHelper.getInstance().executeSqlSafely("DELETE FROM base_face_info WHERE baseId='" + escapeSql(baseFaceInfo.getBaseId()) + "';")) {
                File file = new File(baseFaceInfo.getPicFilePath());
                if (file.exists()) {
                    MediaFileUtil.deleteRecursively(file);
                }
            }
        }
    }

    /**
     * Deletes one bpi row, matched by its encrypted MAC, user and station MAC, the same key that
     * updateBpi uses. A null entry is ignored.
     */
    public static void deleteBpi(BpiInfo bpiInfo, String userName) {
        if (bpiInfo != null) {
            DatabaseHelper.getInstance().executeSqlSafely("DELETE FROM bpi WHERE macAddr='" + DesCryptUtils.encrypt(bpiInfo.getMacAddr()) + "' AND userId='" + DesCryptUtils.encrypt(userName) + "' AND station_mac='" + DesCryptUtils.encrypt(bpiInfo.getStation_mac()) + "';");
        }
    }

    /**
     * stationMac comes first and userName second, the same order as queryBpiInfo.
     */
    public static void deleteBpisByStation(String stationMac, String userName) {
        // Deletes every bpi row of this user under that station, matched in encrypted form like
        // queryBpiInfo.
        DatabaseHelper.getInstance().executeSqlSafely("DELETE FROM bpi WHERE userId='" + DesCryptUtils.encrypt(userName) + "' AND station_mac='" + DesCryptUtils.encrypt(stationMac) + "';");
    }

    /**
     * Matches only the encrypted MAC, so the camera's row is removed for every user that stored
     * it, unlike deleteStation, which also checks userid.
     */
    public static void deleteCamera(Camera camera) {
        if (camera != null) {
            DatabaseHelper.getInstance().executeSqlSafely("DELETE FROM camera WHERE macAddr='" + DesCryptUtils.encrypt(camera.getMacAddr()) + "';");
        }
    }

    /**
     * An empty list does nothing, and a null list throws on size(). For each id, the face-detect
     * rows and the tab_alarmmsg rows that share that message id are deleted, and all statements
     * run in one executeSqlList call.
     */
    public static void deleteFaceDetectMessages(List<String> messageIds) {
        if (messageIds.size() > 0) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (String messageId : messageIds) {
                arrayList.add("DELETE FROM face_detect_message WHERE messageId='" + escapeSql(messageId) + "';");
                arrayList.add("DELETE FROM tab_alarmmsg WHERE msgId='" + escapeSql(messageId) + "';");
            }
            DatabaseHelper.getInstance().executeSqlList(arrayList, true);
        }
    }

    /**
     * Deletes the tab_alarmmsg rows for each message id in one batch, leaving face-detect rows
     * alone. An empty list does nothing.
     */
    public static void deleteAlarmMessages(List<String> messageIds) {
        if (messageIds.size() > 0) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (String messageId : messageIds) {
                arrayList.add("DELETE FROM tab_alarmmsg WHERE msgId='" + escapeSql(messageId) + "';");
            }
            DatabaseHelper.getInstance().executeSqlList(arrayList, true);
        }
    }

    /**
     * Matches only the encrypted MAC, so the NVR row is removed for every user that stored it.
     */
    public static void deleteNvr(NVR nvr) {
        if (nvr != null) {
            DatabaseHelper.getInstance().executeSqlSafely("DELETE FROM table_nvr WHERE macAddr='" + DesCryptUtils.encrypt(nvr.getMacAddr()) + "';");
        }
    }

    /**
     * Removes bpi rows for every station of this user whose plain MAC is not in stationMacs.
     */
    public static void deleteRedundantBpis(ArrayList<String> stationMacs, String userName) {
        // The cursor is declared outside the try block so that finally can close it even when the
        // query or decrypt throws.
        Cursor query = null;
        try {
            String encrypt = DesCryptUtils.encrypt(userName);
            ArrayList<String> arrayList2 = new ArrayList<>();
            query = DatabaseHelper.getInstance().query("bpi", new String[]{"station_mac"}, "userId=?", new String[]{encrypt}, null, null, null);
            while (query != null && query.moveToNext()) {
                String string = query.getString(0);
                // station_mac values stay encrypted for the delete and are decrypted only to
                // compare with stationMacs. Each station is collected once even when it has several
                // bpi rows.
                if (!arrayList2.contains(string)) {
                    arrayList2.add(string);
                }
            }
            Iterator<String> it = arrayList2.iterator();
            while (it.hasNext()) {
                String next = it.next();
                if (!stationMacs.contains(DesCryptUtils.decrypt(next))) {
                    // The delete matches only the encrypted station_mac, so that station's bpi
                    // rows are removed for every user, not just this one. Example: stored stations
                    // S1 and S2 with stationMacs [S1] remove all S2 rows.
                    DatabaseHelper.getInstance().deleteRows("bpi", "station_mac=?", new String[]{next});
                }
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, so stations handled before the failure stay
            // deleted.
            AppLogger.logError("DBBll", "deleteRedundancyBpiInfo exception:" + e.getMessage());
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * Deletes the station row matched by its encrypted MAC and this user's encrypted name. Its bpi
     * rows are left for deleteBpisByStation or deleteRedundantBpis.
     */
    public static void deleteStation(BaseStation baseStation, String userName) {
        if (baseStation != null) {
            DatabaseHelper.getInstance().executeSqlSafely("DELETE FROM basestation WHERE macAddr='" + DesCryptUtils.encrypt(baseStation.getMacAddr()) + "' AND userid='" + DesCryptUtils.encrypt(userName) + "';");
        }
    }

    /**
     * Returns the distinct alarm days for a device and message type, in the order the query
     * returns them. A null cursor gives an empty list, and an exception gives the days collected
     * before it.
     */
    public static List<String> queryAlarmDates(String mac, String stationMac, int msgType) {
        Cursor rawQuery2;
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            rawQuery2 = DatabaseHelper.getInstance().rawQuery2(AlarmMsgSql.selectDates(mac, stationMac, msgType), null);
            if (rawQuery2 == null) {
                return arrayList;
            }
            if (rawQuery2.moveToFirst()) {
                do {
                    // Column 0 is trimmed, cut to its first 10 characters and stripped of hyphens.
                    // Example: a value shaped YYYY-MM-DD hh:mm:ss becomes YYYYMMDD. A value
                    // shorter than 10 characters throws, and the catch then returns the days
                    // collected so far.
                    String replace = rawQuery2.getString(0).trim().substring(0, 10).replace("-", "");
                    if (!arrayList.contains(replace)) {
                        arrayList.add(replace);
                    }
                } while (rawQuery2.moveToNext());
            }
        } catch (Exception e) {
            AppLogger.logFatal("DBBll", "getAlarmMsgDateList", e);
        }
        return arrayList;
    }

    /**
     * Loads the alarms for one MAC and message type. It returns null, not an empty list, when the
     * cursor is null or any row fails to read, so callers must check for null. The cursor is
     * closed in finally.
     */
    public static List<MessageAlarm> queryAlarms(String macAddr, int msgType) {
        Cursor rawQuery2 = null;
        MessageAlarm messageAlarm;
        ArrayList<MessageAlarm> arrayList = new ArrayList<>();
        try {
            rawQuery2 = DatabaseHelper.getInstance().rawQuery2(AlarmMsgSql.selectByMacAndType(macAddr, msgType), null);
            if (rawQuery2 == null) {
                return null;
            }
            AppLogger.logInfo("DBBll", "getAlarmMsg c.getCount() = " + rawQuery2.getCount());
            if (rawQuery2.moveToFirst()) {
                do {
                    int i2 = rawQuery2.getInt(rawQuery2.getColumnIndex("seqno"));
                    String string = rawQuery2.getString(rawQuery2.getColumnIndex("times"));
                    MessageAlarm messageAlarm2 = new MessageAlarm(i2);
                    messageAlarm2.setType(rawQuery2.getInt(rawQuery2.getColumnIndex("type")));
                    messageAlarm2.setMac(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("mac"))));
                    messageAlarm2.setTitle(rawQuery2.getString(rawQuery2.getColumnIndex("title")));
                    messageAlarm2.setMessage(rawQuery2.getString(rawQuery2.getColumnIndex("message")));
                    messageAlarm2.setCloudDate(rawQuery2.getString(rawQuery2.getColumnIndex("date")));
                    messageAlarm2.setIPCTimes(string);
                    messageAlarm2.setMsgId(rawQuery2.getString(rawQuery2.getColumnIndex("msgId")));
                    // The unique id is the int seqno followed by the times text, joined as
                    // strings. Example: seqno 12 and times "345" give "12345".
                    messageAlarm2.setUniqueID(i2 + string);
                    messageAlarm2.setMedia(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("media"))));
                    messageAlarm2.setMediaReseve(rawQuery2.getString(rawQuery2.getColumnIndex("mediaReseve")));
                    messageAlarm2.setMediaId(rawQuery2.getString(rawQuery2.getColumnIndex("mediaId")));
                    messageAlarm2.setMediaRes(rawQuery2.getString(rawQuery2.getColumnIndex("mediaRes")));
                    messageAlarm2.setMediaPre(rawQuery2.getString(rawQuery2.getColumnIndex("mediaPre")));
                    messageAlarm2.setChn(rawQuery2.getInt(rawQuery2.getColumnIndex("chn")));
                    messageAlarm2.setDeviceType(rawQuery2.getInt(rawQuery2.getColumnIndex("devType")));
                    messageAlarm2.setSubId(rawQuery2.getString(rawQuery2.getColumnIndex("subId")));
                    // stationMac is decrypted only for BPI alarms or device type 2. Other rows
                    // leave the base MAC unset.
                    if (EDeviceType.BPI.getValue() == messageAlarm2.getDeviceType() || 2 == messageAlarm2.getDeviceType()) {
                        messageAlarm2.setBaseMac(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("stationMac"))));
                    }
                    // classifyMedia is called only after every media field has been filled in.
                    AlarmMsgSql.classifyMedia(messageAlarm2);
                    if (rawQuery2.getInt(rawQuery2.getColumnIndex("read")) == 0) {
                        messageAlarm2.setRead(false);
                        messageAlarm = messageAlarm2;
                    } else {
                        messageAlarm = messageAlarm2;
                        messageAlarm.setRead(true);
                    }
                    if (rawQuery2.getInt(rawQuery2.getColumnIndex("answer")) == 0) {
                        messageAlarm.setAnswer(false);
                        arrayList.add(messageAlarm);
                    } else {
                        messageAlarm.setAnswer(true);
                        arrayList.add(messageAlarm);
                    }
                } while (rawQuery2.moveToNext());
            }
        } catch (Exception e) {
            AppLogger.logFatal("DBBll", "getMemoryAlarmMsg", e);
            return null;
        } finally {
            if (rawQuery2 != null) {
                rawQuery2.close();
            }
        }
        return arrayList;
    }

    /**
     * Loads the alarms matching the given types, devices and date, then groups them into one
     * MessageAlarms per day in query order. Each group's title is the day as YYYYMMDD. Returns
     * null when the cursor is null or when any exception is caught.
     */
    public static ArrayList<MessageAlarms> queryAllAlarms(List<Integer> msgTypes, List<CommenEntry> allDevices, String date) {
        Cursor rawQuery2;
        try {
            String selectFiltered = AlarmMsgSql.selectFiltered(msgTypes, allDevices, date);
            // The built SQL text is logged at error level with an empty tag before it runs.
            AppLogger.logError("", "getAllAlarmMsg" + selectFiltered);
            rawQuery2 = DatabaseHelper.getInstance().rawQuery2(selectFiltered, null);
            if (rawQuery2 == null) {
                return null;
            }
            AppLogger.logInfo("DBBll", "getAlarmMsg c.getCount() = " + rawQuery2.getCount());
            ArrayList<MessageAlarms> arrayList2 = new ArrayList<>();
            ArrayList<MessageAlarm> arrayList = new ArrayList<>();
            if (rawQuery2.moveToFirst()) {
                do {
                    int i = rawQuery2.getInt(rawQuery2.getColumnIndex("seqno"));
                    String string = rawQuery2.getString(rawQuery2.getColumnIndex("times"));
                    MessageAlarm messageAlarm = new MessageAlarm(i);
                    messageAlarm.setType(rawQuery2.getInt(rawQuery2.getColumnIndex("type")));
                    messageAlarm.setMac(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("mac"))));
                    messageAlarm.setTitle(rawQuery2.getString(rawQuery2.getColumnIndex("title")));
                    messageAlarm.setMessage(rawQuery2.getString(rawQuery2.getColumnIndex("message")));
                    messageAlarm.setCloudDate(rawQuery2.getString(rawQuery2.getColumnIndex("date")));
                    messageAlarm.setIPCTimes(string);
                    messageAlarm.setMsgId(rawQuery2.getString(rawQuery2.getColumnIndex("msgId")));
                    messageAlarm.setUniqueID(i + string);
                    messageAlarm.setMedia(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("media"))));
                    messageAlarm.setMediaReseve(rawQuery2.getString(rawQuery2.getColumnIndex("mediaReseve")));
                    messageAlarm.setMediaId(rawQuery2.getString(rawQuery2.getColumnIndex("mediaId")));
                    messageAlarm.setMediaRes(rawQuery2.getString(rawQuery2.getColumnIndex("mediaRes")));
                    messageAlarm.setMediaPre(rawQuery2.getString(rawQuery2.getColumnIndex("mediaPre")));
                    messageAlarm.setChn(rawQuery2.getInt(rawQuery2.getColumnIndex("chn")));
                    messageAlarm.setDeviceType(rawQuery2.getInt(rawQuery2.getColumnIndex("devType")));
                    messageAlarm.setSubId(rawQuery2.getString(rawQuery2.getColumnIndex("subId")));
                    if (EDeviceType.BPI.getValue() == messageAlarm.getDeviceType() || 2 == messageAlarm.getDeviceType()) {
                        messageAlarm.setBaseMac(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("stationMac"))));
                    }
                    AlarmMsgSql.classifyMedia(messageAlarm);
                    if (rawQuery2.getInt(rawQuery2.getColumnIndex("read")) == 0) {
                        messageAlarm.setRead(false);
                    } else {
                        messageAlarm.setRead(true);
                    }
                    if (rawQuery2.getInt(rawQuery2.getColumnIndex("answer")) == 0) {
                        messageAlarm.setAnswer(false);
                    } else {
                        messageAlarm.setAnswer(true);
                    }
                    // An alarm with an empty subId is always kept. An alarm with a subId is kept
                    // only when findSmokeSensor finds a smoke sensor with that uid among the
                    // devices, among only the checked devices if any are checked.
                    if (TextUtils.isEmpty(messageAlarm.getSubId()) || findSmokeSensor(allDevices, messageAlarm.getSubId()) != null) {
                        AppLogger.logInfo("DBBll", messageAlarm.getTitle() + "    " + messageAlarm.getSubId());
                        // Alarms are grouped by day; a new group starts when the date changes.
                        if (arrayList.size() > 0) {
                            // The group's day comes from its first alarm's cloud date, so same-day
                            // alarms must come in one run. Example: days D1, D1, D2 give the
                            // groups [D1, D1] and [D2]. Days D1, D2, D1 give three groups.
                            String replace = arrayList.get(0).getCloudDate().substring(0, 10).replace("-", "");
                            if (!replace.equals(messageAlarm.getCloudDate().substring(0, 10).replace("-", ""))) {
                                MessageAlarms messageAlarms = new MessageAlarms();
                                messageAlarms.setTitle(replace);
                                messageAlarms.getMessageAlarms().addAll(arrayList);
                                arrayList2.add(messageAlarms);
                                arrayList.clear();
                            }
                        }
                        arrayList.add(messageAlarm);
                    }
                } while (rawQuery2.moveToNext());
                // After the loop, the group still being built is added as the last one, because
                // the loop flushes a group only when the next day starts.
                MessageAlarms messageAlarms2 = new MessageAlarms();
                messageAlarms2.setTitle(arrayList.get(0).getCloudDate().substring(0, 10).replace("-", ""));
                messageAlarms2.getMessageAlarms().addAll(arrayList);
                arrayList2.add(messageAlarms2);
                AppLogger.logInfo("DBBll", "messageAlarms = " + arrayList2.size());
            }
            return arrayList2;
        } catch (Exception e) {
            AppLogger.logFatal("DBBll", "getMemoryAlarmMsg", e);
        }
        return null;
    }

    /**
     * Finds an alarm by msgId. Each row overwrites the result, so with several rows the returned
     * alarm comes from the one with the earliest createdate under DESC order. Returns null when
     * nothing matches. Unlike the other readers, the no-argument constructor is used, and the
     * seqno only goes into the unique id.
     */
    public static MessageAlarm queryAlarmById(String msgId) {
        Cursor rawQuery2;
        MessageAlarm messageAlarm = null;
        rawQuery2 = DatabaseHelper.getInstance().rawQuery2("SELECT * FROM tab_alarmmsg WHERE msgId=? ORDER BY createdate DESC", new String[]{msgId});
        if (rawQuery2 != null) {
            try {
                if (rawQuery2.moveToFirst()) {
                    do {
                        MessageAlarm messageAlarm2 = new MessageAlarm();
                        int i = rawQuery2.getInt(rawQuery2.getColumnIndex("seqno"));
                        String string = rawQuery2.getString(rawQuery2.getColumnIndex("times"));
                        messageAlarm2.setType(rawQuery2.getInt(rawQuery2.getColumnIndex("type")));
                        messageAlarm2.setMac(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("mac"))));
                        messageAlarm2.setTitle(rawQuery2.getString(rawQuery2.getColumnIndex("title")));
                        messageAlarm2.setMessage(rawQuery2.getString(rawQuery2.getColumnIndex("message")));
                        messageAlarm2.setCloudDate(rawQuery2.getString(rawQuery2.getColumnIndex("date")));
                        messageAlarm2.setIPCTimes(string);
                        messageAlarm2.setMsgId(rawQuery2.getString(rawQuery2.getColumnIndex("msgId")));
                        // The unique id is seqno followed by times as text, built the same way as
                        // in queryAlarms, so the same row gives the same id in both methods.
                        messageAlarm2.setUniqueID(i + string);
                        messageAlarm2.setMedia(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("media"))));
                        messageAlarm2.setMediaReseve(rawQuery2.getString(rawQuery2.getColumnIndex("mediaReseve")));
                        messageAlarm2.setMediaId(rawQuery2.getString(rawQuery2.getColumnIndex("mediaId")));
                        messageAlarm2.setMediaRes(rawQuery2.getString(rawQuery2.getColumnIndex("mediaRes")));
                        messageAlarm2.setMediaPre(rawQuery2.getString(rawQuery2.getColumnIndex("mediaPre")));
                        messageAlarm2.setChn(rawQuery2.getInt(rawQuery2.getColumnIndex("chn")));
                        messageAlarm2.setDeviceType(rawQuery2.getInt(rawQuery2.getColumnIndex("devType")));
                        if (EDeviceType.BPI.getValue() == messageAlarm2.getDeviceType() || 2 == messageAlarm2.getDeviceType()) {
                            messageAlarm2.setBaseMac(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("stationMac"))));
                        }
                        AlarmMsgSql.classifyMedia(messageAlarm2);
                        if (rawQuery2.getInt(rawQuery2.getColumnIndex("read")) == 0) {
                            messageAlarm2.setRead(false);
                        } else {
                            messageAlarm2.setRead(true);
                        }
                        messageAlarm = messageAlarm2;
                    } while (rawQuery2.moveToNext());
                }
            } catch (Exception e) {
                AppLogger.logFatal("DBBll", "", e);
            }
        }
        AppLogger.logDebug("DBBll", "getMessageAlarmByID：" + messageAlarm);
        return messageAlarm;
    }

    /**
     * Loads the recent alarms chosen by AlarmMsgSql.selectRecent for a camera and gateway into an
     * array sized by the cursor's row count. Returns null when the cursor is null or any row fails
     * to read.
     */
    public static MessageAlarm[] queryAlarmArray(String cameraMac, String gatewayMac) {
        Cursor rawQuery2;
        MessageAlarm[] messageAlarmArr = null;
        try {
            rawQuery2 = DatabaseHelper.getInstance().rawQuery2(AlarmMsgSql.selectRecent(cameraMac, gatewayMac), null);
            if (rawQuery2 == null) {
                return null;
            }
            AppLogger.logInfo("DBBll", "getAlarmMsg c.getCount() = " + rawQuery2.getCount());
            // The array length equals getCount(), and i fills it in cursor order, so every slot is
            // set once the loop completes.
            MessageAlarm[] messageAlarmArr2 = new MessageAlarm[rawQuery2.getCount()];
            if (rawQuery2.moveToFirst()) {
                int i = 0;
                do {
                    int i2 = rawQuery2.getInt(rawQuery2.getColumnIndex("seqno"));
                    String string = rawQuery2.getString(rawQuery2.getColumnIndex("times"));
                    MessageAlarm messageAlarm = new MessageAlarm(i2);
                    messageAlarm.setType(rawQuery2.getInt(rawQuery2.getColumnIndex("type")));
                    messageAlarm.setMac(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("mac"))));
                    messageAlarm.setTitle(rawQuery2.getString(rawQuery2.getColumnIndex("title")));
                    messageAlarm.setMessage(rawQuery2.getString(rawQuery2.getColumnIndex("message")));
                    messageAlarm.setCloudDate(rawQuery2.getString(rawQuery2.getColumnIndex("date")));
                    messageAlarm.setIPCTimes(string);
                    messageAlarm.setMsgId(rawQuery2.getString(rawQuery2.getColumnIndex("msgId")));
                    messageAlarm.setUniqueID(i2 + string);
                    messageAlarm.setMedia(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("media"))));
                    messageAlarm.setMediaReseve(rawQuery2.getString(rawQuery2.getColumnIndex("mediaReseve")));
                    messageAlarm.setMediaId(rawQuery2.getString(rawQuery2.getColumnIndex("mediaId")));
                    messageAlarm.setMediaRes(rawQuery2.getString(rawQuery2.getColumnIndex("mediaRes")));
                    messageAlarm.setMediaPre(rawQuery2.getString(rawQuery2.getColumnIndex("mediaPre")));
                    messageAlarm.setChn(rawQuery2.getInt(rawQuery2.getColumnIndex("chn")));
                    messageAlarm.setDeviceType(rawQuery2.getInt(rawQuery2.getColumnIndex("devType")));
                    if (EDeviceType.BPI.getValue() == messageAlarm.getDeviceType() || 2 == messageAlarm.getDeviceType()) {
                        messageAlarm.setBaseMac(DesCryptUtils.decrypt(rawQuery2.getString(rawQuery2.getColumnIndex("stationMac"))));
                    }
                    // Here subId is read after the base MAC step, and it is still set before
                    // classifyMedia runs.
                    messageAlarm.setSubId(rawQuery2.getString(rawQuery2.getColumnIndex("subId")));
                    AlarmMsgSql.classifyMedia(messageAlarm);
                    if (rawQuery2.getInt(rawQuery2.getColumnIndex("read")) == 0) {
                        messageAlarm.setRead(false);
                    } else {
                        messageAlarm.setRead(true);
                    }
                    if (rawQuery2.getInt(rawQuery2.getColumnIndex("answer")) == 0) {
                        messageAlarm.setAnswer(false);
                    } else {
                        messageAlarm.setAnswer(true);
                    }
                    messageAlarmArr2[i] = messageAlarm;
                    i++;
                } while (rawQuery2.moveToNext());
            }
            messageAlarmArr = messageAlarmArr2;
        } catch (Exception e) {
            AppLogger.logFatal("DBBll", "getMemoryAlarmMsg", e);
        }
        return messageAlarmArr;
    }
}
