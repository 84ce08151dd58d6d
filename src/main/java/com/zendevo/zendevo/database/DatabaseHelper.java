/*
 * Keeps one app-wide SQLite helper that creates the schema at version 30, migrates older databases
 * one version at a time, and wraps common reads and writes so failures come back as false, -1 or
 * null instead of exceptions. getInstance builds the single instance lazily from the application
 * object, and close does nothing, so every caller shares one connection that stays open. onCreate
 * builds fresh databases directly in their final shape, while onUpgrade replays the per-version
 * steps, most of which use IF NOT EXISTS or a column check so they still succeed when an earlier
 * step already produced the newer layout. Callers own any Cursor returned by query or rawQuery2
 * and must close it.
 */
package com.zendevo.zendevo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.util.DesCryptUtils;

import java.util.List;

/**
 * 负责数据库操作，所有数据库操作请使用本类的对应方法
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The single shared helper; it stays null until the first getInstance call and is then
     * assigned once under the class lock.
     */
    private static DatabaseHelper instance = null;

    /**
     * The outer null check avoids taking the lock once the helper exists. The inner check stops
     * two threads that both saw null from building two helpers over the same file.
     */
    public static DatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    // The helper is built from the ZendevoApplication instance rather than from
                    // any caller's context, so it is not tied to the lifetime of a screen.
                    instance = new DatabaseHelper(ZendevoApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * <b>Description</b>：关闭连接，单例数据库保持打开，此处不做处理<br>
     */
    @Override
    public synchronized void close() {
    }

    /**
     * <b>Description</b>：构造函数<br>
     */
    private DatabaseHelper(Context context) {
        // Sets the file name "zendevo_zendevo.db" and schema version 30. Raising the version makes
        // SQLiteOpenHelper call onUpgrade with the stored version, so each bump needs a matching
        // case there. For example, moving to 31 needs a case 30 step.
        super(context, "zendevo_zendevo.db", null, 30);
    }

    /**
     * <b>Description</b>：第一次获得数据库对象，创建需要使用的数据表<br>
     *
     * @param db 数据库对象
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.
     * sqlite.SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when no database file exists yet, and every table is created with its full
        // current column set. A fresh install therefore never passes through onUpgrade. Because
        // msgId is UNIQUE, a second row with the same msgId fails unless the insert uses a replace
        // conflict rule.
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_alarmmsg (seqno INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER,mac TEXT,title TEXT,message TEXT,date TEXT,media TEXT,mediaReseve TEXT,times TEXT,msgId TEXT UNIQUE,read INTEGER DEFAULT 0,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')),usertag TEXT,mediaId TEXT,mediaRes TEXT,answer INTEGER DEFAULT 0,mediaPre TEXT,devType INTEGER,stationMac TEXT,subId TEXT,chn INTEGER)");
        // This is the final camera layout, already holding every column that upgrade cases 14 to
        // 25 add one by one.
        db.execSQL("CREATE TABLE IF NOT EXISTS camera (seqno INTEGER PRIMARY KEY AUTOINCREMENT,userid TEXT,macAddr TEXT,ipcUid TEXT,username TEXT,password TEXT,additionInfo TEXT,ddns TEXT,ddnsPort INTEGER,ip TEXT,ipPort INTEGER,ipMediaPort INTEGER,Id INTEGER,productType INTEGER,deviceType INTEGER,deviceName TEXT,supportP2p INTEGER,hasusertag INTEGER,supportStore INTEGER,supportRichMedia INTEGER,appVersion TEXT,sysVersion TEXT,productName TEXT,playtimes INTEGER,streamType INTEGER,priority INTEGER,shareType INTEGER,connectType INTEGER,p2pConnectType INTEGER,freeCloudSwitch INTEGER,firstclick INTEGER,migratedUid TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS userinfo (seqno INTEGER PRIMARY KEY AUTOINCREMENT,userid TEXT UNIQUE,username TEXT,zone TEXT,country TEXT,sendMsgUrl TEXT,usertag TEXT,storeUrl TEXT,storeTag TEXT,url TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_systemmsg (seqno INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER,valid INTEGER,ipcMac TEXT,title TEXT,dataParam TEXT,description TEXT,mac TEXT,devName TEXT,code TEXT,type INTEGER,url TEXT,read INTEGER DEFAULT 0,date TEXT,usertag TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')),unused_one TEXT,unused_two TEXT,unused_three TEXT)");
        // tab_biconnection is keyed by mac, so there is at most one row per mac. An insertOrUpdate
        // with the same mac replaces the earlier row instead of adding a new one.
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_biconnection (biversion TEXT,recordtime TIMESTAMP DEFAULT (datetime('now', 'localtime')),area TEXT,appver TEXT,network TEXT,connresult TEXT,conntime TEXT,mac TEXT PRIMARY KEY,uid TEXT,conntype TEXT,p2ptype TEXT,p2pmode TEXT DEFAULT 0,p2perrcode TEXT,p2pnattype TEXT,starttime TEXT,endtime TEXT,localip TEXT,remoteip TEXT,localiptype TEXT,remoteiptype TEXT,internetlocalip TEXT,internetremoteip TEXT,firmwarever TEXT,hardwarever TEXT,productname TEXT,upnpenable TEXT,ddnsenable TEXT,p2penable TEXT,username TEXT,networkchg INTEGER DEFAULT 0,devicetype  INTEGER DEFAULT 0,appinfo TEXT,p2pConnectType INTEGER,startUTCTime TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS basestation (seqno INTEGER PRIMARY KEY AUTOINCREMENT,userid TEXT,macAddr TEXT,uid TEXT,username TEXT,password TEXT,additionInfo TEXT,ip TEXT,ipPort INTEGER,Id INTEGER,productType INTEGER,deviceName TEXT,hasusertag INTEGER,supportRichMedia INTEGER,appVersion TEXT,sysVersion TEXT,productName TEXT,playtimes INTEGER,channelCount INTEGER,priority INTEGER,p2pConnectType INTEGER,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS bpi (seqno INTEGER PRIMARY KEY AUTOINCREMENT,macAddr TEXT,uid TEXT,additionInfo TEXT,channel INTEGER,deviceName TEXT,appVersion TEXT,station_mac TEXT,userId TEXT,device_status TEXT,wifi_level INTEGER,battery_status INTEGER,battery_level INTEGER,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_nvr (seqno INTEGER PRIMARY KEY AUTOINCREMENT,userid TEXT,macAddr TEXT,uid TEXT,username TEXT,password TEXT,additionInfo TEXT,ip TEXT,ipPort INTEGER,Id INTEGER,productType INTEGER,deviceName TEXT,hasusertag INTEGER,supportRichMedia INTEGER,appVersion TEXT,sysVersion TEXT,productName TEXT,playtimes INTEGER,channelCount INTEGER,priority INTEGER,p2pConnectType INTEGER,connectType INTEGER,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS nvr_channel (seqno INTEGER PRIMARY KEY AUTOINCREMENT,macAddr TEXT,uid TEXT,additionInfo TEXT,channel INTEGER,deviceName TEXT,appVersion TEXT,nvr_mac TEXT,userId TEXT,device_status TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))");
        // The three tab_bi_* tables have no primary key or unique column, so each insert adds a
        // row and duplicates pile up.
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_bi_add_device (biversion TEXT,recordtime TIMESTAMP DEFAULT (datetime('now', 'localtime')),area TEXT,appver TEXT,network TEXT,addDeviceType TEXT,addEvent TEXT,addResult TEXT,mac TEXT,uid TEXT,addType TEXT DEFAULT 0,addPort TEXT DEFAULT 0,addTime TEXT,appInfo TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_bi_firmware_upgrade_conversion (biversion TEXT,recordtime TIMESTAMP DEFAULT (datetime('now', 'localtime')),area TEXT,appver TEXT,network TEXT,deviceType TEXT,firmwareUpgradeEvent TEXT,firmwareCurrentVersion TEXT,firmwareUpgradeVersion TEXT,productName TEXT,mac TEXT,uid TEXT,appInfo TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_bi_user_page (biversion TEXT,recordtime TIMESTAMP DEFAULT (datetime('now', 'localtime')),area TEXT,appver TEXT,network TEXT,fromPage TEXT,currPage TEXT,evtTarget TEXT,evtContent TEXT,exeResult TEXT,resultCode TEXT,detail TEXT,appInfo TEXT)");
        // baseId is UNIQUE, so a second face row with the same baseId fails on a plain insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS base_face_info (seqno INTEGER PRIMARY KEY AUTOINCREMENT,baseId TEXT UNIQUE,userid TEXT,faceName TEXT,faceFilePath TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))");
        // Unlike the other tables, createdate here is plain TEXT with no default, so it stays null
        // unless the caller supplies it. baseFaceId defaults to the text '0'.
        db.execSQL("CREATE TABLE IF NOT EXISTS face_detect_message (seqno INTEGER PRIMARY KEY AUTOINCREMENT,baseFaceId TEXT DEFAULT '0',messageId TEXT,deviceMac TEXT,picFilePath TEXT,userid TEXT,createdate TEXT)");
    }

    /**
     * <b>Description</b>：当检测到数据库版本的变化时执行<br>
     *
     * @param db         数据库对象
     * @param oldVersion 原来的版本号
     * @param newVersion 当前的版本号
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.
     * sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 更新数据库
        for (int i = oldVersion; i < newVersion; i++) {
            // Each pass applies the step that moves the schema from version i to i+1. For example,
            // stored version 12 opened at 30 runs cases 12 through 29 in order, so a later step
            // can rely on tables that an earlier step created. Stored versions below 12 fall
            // through to default and get no changes.
            int version = i;
            switch (version) {
                case 12:
                    // Rebuilds tab_alarmmsg, keeping only its basic columns.
                    migrateVersion12(db);
                    break;
                case 13:
                    // Rebuilds tab_alarmmsg again, keeping more columns, then drops and recreates
                    // the camera and userinfo tables along with several older tables.
                    migrateVersion13(db);
                    break;
                case 14:
                    // SQLite rejects ADD COLUMN for a column that already exists. When case 13 ran
                    // in the same upgrade, it recreated camera with streamType already present, so
                    // without this check the ALTER would throw.
                    if (!isColumnExist(db, "camera", "streamType")) {
                        db.execSQL("ALTER TABLE camera ADD COLUMN streamType INTEGER DEFAULT 0");
                    }
                    break;
                case 15: {
                    // Case 13 drops tab_systemmsg, and this statement brings it back. IF NOT
                    // EXISTS makes it a no-op when the table is already there.
                    db.execSQL("CREATE TABLE IF NOT EXISTS tab_systemmsg (seqno INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER,valid INTEGER,ipcMac TEXT,title TEXT,dataParam TEXT,description TEXT,mac TEXT,devName TEXT,code TEXT,type INTEGER,url TEXT,read INTEGER DEFAULT 0,date TEXT,usertag TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')),unused_one TEXT,unused_two TEXT,unused_three TEXT)");
                }
                break;

                case 16: {
                    // Creates tab_biconnection with startUTCTime and p2pConnectType already
                    // present. That is why cases 21 and 22 check for those columns before adding
                    // them.
                    db.execSQL("CREATE TABLE IF NOT EXISTS tab_biconnection (biversion TEXT,recordtime TIMESTAMP DEFAULT (datetime('now', 'localtime')),area TEXT,appver TEXT,network TEXT,connresult TEXT,conntime TEXT,mac TEXT PRIMARY KEY,uid TEXT,conntype TEXT,p2ptype TEXT,p2pmode TEXT DEFAULT 0,p2perrcode TEXT,p2pnattype TEXT,starttime TEXT,endtime TEXT,localip TEXT,remoteip TEXT,localiptype TEXT,remoteiptype TEXT,internetlocalip TEXT,internetremoteip TEXT,firmwarever TEXT,hardwarever TEXT,productname TEXT,upnpenable TEXT,ddnsenable TEXT,p2penable TEXT,username TEXT,networkchg INTEGER DEFAULT 0,devicetype  INTEGER DEFAULT 0,appinfo TEXT,p2pConnectType INTEGER,startUTCTime TEXT)");
                }
                break;

                case 17:
                    // Adds the base station tables and new columns in one guarded block; see
                    // migrateVersion17.
                    migrateVersion17(db);
                    break;

                case 18: {
                    // Same existence guard as case 14, here for the share type column.
                    if (!isColumnExist(db, "camera", "shareType")) {
                        db.execSQL("ALTER  TABLE camera ADD shareType  INTEGER DEFAULT 0");
                    }
                }
                break;
                case 19: {
                    // Creates the three BI event tables with the same definitions onCreate uses.
                    db.execSQL("CREATE TABLE IF NOT EXISTS tab_bi_add_device (biversion TEXT,recordtime TIMESTAMP DEFAULT (datetime('now', 'localtime')),area TEXT,appver TEXT,network TEXT,addDeviceType TEXT,addEvent TEXT,addResult TEXT,mac TEXT,uid TEXT,addType TEXT DEFAULT 0,addPort TEXT DEFAULT 0,addTime TEXT,appInfo TEXT)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS tab_bi_firmware_upgrade_conversion (biversion TEXT,recordtime TIMESTAMP DEFAULT (datetime('now', 'localtime')),area TEXT,appver TEXT,network TEXT,deviceType TEXT,firmwareUpgradeEvent TEXT,firmwareCurrentVersion TEXT,firmwareUpgradeVersion TEXT,productName TEXT,mac TEXT,uid TEXT,appInfo TEXT)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS tab_bi_user_page (biversion TEXT,recordtime TIMESTAMP DEFAULT (datetime('now', 'localtime')),area TEXT,appver TEXT,network TEXT,fromPage TEXT,currPage TEXT,evtTarget TEXT,evtContent TEXT,exeResult TEXT,resultCode TEXT,detail TEXT,appInfo TEXT)");
                }
                break;

                case 20: {
                    // The guard matters for the same reason as in case 14: case 13 recreates
                    // camera with connectType already included.
                    if (!isColumnExist(db, "camera", "connectType")) {
                        db.execSQL("ALTER  TABLE camera ADD connectType  INTEGER DEFAULT 0");
                    }
                }
                break;

                case 21: {
                    // The column is already there whenever case 16 created tab_biconnection
                    // earlier in the same run.
                    if (!isColumnExist(db, "tab_biconnection", "startUTCTime")) {
                        db.execSQL("ALTER  TABLE tab_biconnection ADD startUTCTime  TEXT");
                    }
                }
                break;

                case 22: {
                    // Adds p2pConnectType to three tables, checking each one separately so that a
                    // column already present in one table does not block the others.
                    if (!isColumnExist(db, "camera", "p2pConnectType")) {
                        db.execSQL("ALTER  TABLE camera ADD p2pConnectType  INTEGER DEFAULT 0");
                    }
                    //tab_biconnection表的初始化新加的字段
                    if (!isColumnExist(db, "tab_biconnection", "p2pConnectType")) {
                        db.execSQL("ALTER  TABLE tab_biconnection ADD p2pConnectType  INTEGER DEFAULT 0");
                    }
                    //basestation表的初始化新加的字段
                    if (!isColumnExist(db, "basestation", "p2pConnectType")) {
                        db.execSQL("ALTER  TABLE basestation ADD p2pConnectType  INTEGER DEFAULT 0");
                    }
                }
                break;
                case 23: {
                    // Both NVR tables are created with their final columns. table_nvr already has
                    // connectType, which case 28 then finds and skips.
                    db.execSQL("CREATE TABLE IF NOT EXISTS table_nvr (seqno INTEGER PRIMARY KEY AUTOINCREMENT,userid TEXT,macAddr TEXT,uid TEXT,username TEXT,password TEXT,additionInfo TEXT,ip TEXT,ipPort INTEGER,Id INTEGER,productType INTEGER,deviceName TEXT,hasusertag INTEGER,supportRichMedia INTEGER,appVersion TEXT,sysVersion TEXT,productName TEXT,playtimes INTEGER,channelCount INTEGER,priority INTEGER,p2pConnectType INTEGER,connectType INTEGER,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))");
                    db.execSQL("CREATE TABLE IF NOT EXISTS nvr_channel (seqno INTEGER PRIMARY KEY AUTOINCREMENT,macAddr TEXT,uid TEXT,additionInfo TEXT,channel INTEGER,deviceName TEXT,appVersion TEXT,nvr_mac TEXT,userId TEXT,device_status TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))");
                    AlarmMsgSql.uniqueMsgIdIndexSql();
                }
                break;
                case 24: {
                    // The two camera columns are checked independently, so one can be added even
                    // when the other already exists.
                    if (!isColumnExist(db, "camera", "freeCloudSwitch")) {
                        db.execSQL("ALTER  TABLE camera ADD freeCloudSwitch  INTEGER DEFAULT 0");
                    }
                    if (!isColumnExist(db, "camera", "firstclick")) {
                        db.execSQL("ALTER  TABLE camera ADD firstclick  INTEGER DEFAULT 0");
                    }
                }
                break;
                case 25: {
                    if (!isColumnExist(db, "camera", "migratedUid")) {
                        db.execSQL("ALTER  TABLE camera ADD migratedUid  TEXT");
                    }
                }
                break;

                case 26: {
                    // Creates the face tables with the same definitions onCreate uses.
                    db.execSQL("CREATE TABLE IF NOT EXISTS base_face_info (seqno INTEGER PRIMARY KEY AUTOINCREMENT,baseId TEXT UNIQUE,userid TEXT,faceName TEXT,faceFilePath TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))");
                    db.execSQL("CREATE TABLE IF NOT EXISTS face_detect_message (seqno INTEGER PRIMARY KEY AUTOINCREMENT,baseFaceId TEXT DEFAULT '0',messageId TEXT,deviceMac TEXT,picFilePath TEXT,userid TEXT,createdate TEXT)");
                }
                break;
                case 27: {
                    // Both rebuilds of tab_alarmmsg in cases 12 and 13 already include answer, so
                    // this usually finds the column and skips it.
                    if (!isColumnExist(db, "tab_alarmmsg", "answer")) {
                        db.execSQL("ALTER  TABLE tab_alarmmsg ADD answer  INTEGER DEFAULT 0");
                    }
                }
                break;

                case 28: {
                    // Guards against table_nvr having been created by case 23 with connectType
                    // already in place.
                    if (!isColumnExist(db, "table_nvr", "connectType")) {
                        db.execSQL("ALTER  TABLE table_nvr ADD connectType  INTEGER DEFAULT 0");
                    }
                }
                break;

                case 29: {
                    // Both rebuilds of tab_alarmmsg in cases 12 and 13 already include subId, so
                    // this ALTER runs only for tables created before those rebuilds.
                    if (!isColumnExist(db, "tab_alarmmsg", "subId")) {
                        db.execSQL("ALTER  TABLE tab_alarmmsg ADD subId TEXT");
                    }
                }
                break;

                // Versions with no listed step, such as those below 12, pass through unchanged.
                default:
                    break;
            }
        }
    }

    /**
     * Unlike most other steps, these statements run in order inside one try with no existence
     * checks. The first statement that throws ends the block, and the statements after it are not
     * run.
     */
    private void migrateVersion17(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS basestation (seqno INTEGER PRIMARY KEY AUTOINCREMENT,userid TEXT,macAddr TEXT,uid TEXT,username TEXT,password TEXT,additionInfo TEXT,ip TEXT,ipPort INTEGER,Id INTEGER,productType INTEGER,deviceName TEXT,hasusertag INTEGER,supportRichMedia INTEGER,appVersion TEXT,sysVersion TEXT,productName TEXT,playtimes INTEGER,channelCount INTEGER,priority INTEGER,p2pConnectType INTEGER,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))");
            db.execSQL("CREATE TABLE IF NOT EXISTS bpi (seqno INTEGER PRIMARY KEY AUTOINCREMENT,macAddr TEXT,uid TEXT,additionInfo TEXT,channel INTEGER,deviceName TEXT,appVersion TEXT,station_mac TEXT,userId TEXT,device_status TEXT,wifi_level INTEGER,battery_status INTEGER,battery_level INTEGER,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))");
            db.execSQL("ALTER  TABLE tab_alarmmsg ADD devType  INTEGER DEFAULT 0");
            db.execSQL("ALTER  TABLE tab_alarmmsg ADD stationMac TEXT");
            db.execSQL("ALTER  TABLE tab_alarmmsg ADD chn  INTEGER DEFAULT 0");

            db.execSQL("ALTER  TABLE tab_biconnection ADD devicetype  INTEGER DEFAULT 0");
            db.execSQL("ALTER  TABLE camera ADD priority  INTEGER");

        } catch (Exception e) {
            // The error is logged and swallowed, so onUpgrade goes on to the next version and the
            // database still reaches the new version number.
            AppLogger.logFatal("DBHelper", "DB_Version17proc 发生异常", e);
        }
    }

    /**
     * 检测某列是否存在
     *
     * @param db         数据库对象
     * @param tableName  表名称
     * @param columnname 列名称
     * @return true 存在，false不存在
     */
    private boolean isColumnExist(SQLiteDatabase db, String tableName, String columnname) {
        // A LIMIT 0 query returns no rows, but its cursor still carries the table's column names,
        // so getColumnIndex returning -1 means the column is absent. If the table itself is
        // missing, rawQuery throws and the method logs the error and returns false.
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (cursor == null)
                return false;
            try {
                if (cursor.getColumnIndex(columnname) != -1)
                    return true;
                else
                    return false;
            } finally {
                // Closed in finally, so the cursor is released on both the true and false paths.
                cursor.close();
            }
        } catch (Exception e) {
            AppLogger.logFatal("DBHelper", "isExistColumn异常，操作表名为：" + tableName, e);
        }
        return false;
    }

    /**
     * 第12次升级数据库脚本
     *
     * @param db 数据库对象
     */
    private void migrateVersion12(SQLiteDatabase db) {
        // Rebuilds in three steps: rename, create, then copy. Only type, mac, title, message, date
        // and read are carried over, so the other columns take their defaults or null, and seqno
        // is renumbered. Copied rows get a null msgId, which the UNIQUE constraint allows more
        // than once.
        try {
            // 修改原表名的方式创建一张新表，分三步：
            // 1、将原来的表修改名称，2、创建新表，3：插入原表数据到新表中

            // 判断表是否存在
            if (isTableExist(db, "tab_alarmmsg")) {
                // Renaming first frees the name tab_alarmmsg. Otherwise the CREATE below would hit
                // IF NOT EXISTS and keep the old layout.
                db.execSQL("ALTER TABLE tab_alarmmsg RENAME TO table_alarmmsg_temp");

                db.execSQL("CREATE TABLE IF NOT EXISTS tab_alarmmsg (seqno INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER,mac TEXT,title TEXT,message TEXT,date TEXT,media TEXT,mediaReseve TEXT,times TEXT,msgId TEXT UNIQUE,read INTEGER DEFAULT 0,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')),usertag TEXT,mediaId TEXT,mediaRes TEXT,answer INTEGER DEFAULT 0,mediaPre TEXT,devType INTEGER,stationMac TEXT,subId TEXT,chn INTEGER)");

                // 表存在，拷贝原表数据到新表
                db.execSQL("INSERT INTO tab_alarmmsg(type,mac,title,message,date,read)  select type,mac,title,message,date,read from table_alarmmsg_temp");
                // Removes the renamed copy once its rows are in the new table.
                db.execSQL("DROP TABLE IF EXISTS table_alarmmsg_temp");

            } else {
                // 表不存在，新建
                db.execSQL("CREATE TABLE IF NOT EXISTS tab_alarmmsg (seqno INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER,mac TEXT,title TEXT,message TEXT,date TEXT,media TEXT,mediaReseve TEXT,times TEXT,msgId TEXT UNIQUE,read INTEGER DEFAULT 0,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')),usertag TEXT,mediaId TEXT,mediaRes TEXT,answer INTEGER DEFAULT 0,mediaPre TEXT,devType INTEGER,stationMac TEXT,subId TEXT,chn INTEGER)");
            }
        } catch (Exception e) {
            // Failures are logged and not rethrown, so the upgrade loop goes on to version 13.
            AppLogger.logFatal("DBHelper", "DB_Version12_proc 发生异常", e);
        }

    }

    /**
     * 重建告警消息表，删除旧的数据表并重新创建设备及用户信息表
     *
     * @param db 数据库对象
     */
    private void migrateVersion13(SQLiteDatabase db) {
        // Uses the same rename, create and copy pattern as version 12, but keeps fourteen columns,
        // including msgId and the media fields. It then drops the device and user tables, so
        // existing camera and user rows are discarded rather than migrated.
        try {
            if (isTableExist(db, "tab_alarmmsg")) {
                // 表存在，拷贝原表数据到新表
                // 修改原表名的方式创建一张新表，分三步：
                // 1、将原来的表修改名称，2、创建新表，3：插入原表数据到新表中
                db.execSQL("ALTER TABLE tab_alarmmsg RENAME TO table_alarmmsg_temp");

                db.execSQL("CREATE TABLE IF NOT EXISTS tab_alarmmsg (seqno INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER,mac TEXT,title TEXT,message TEXT,date TEXT,media TEXT,mediaReseve TEXT,times TEXT,msgId TEXT UNIQUE,read INTEGER DEFAULT 0,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')),usertag TEXT,mediaId TEXT,mediaRes TEXT,answer INTEGER DEFAULT 0,mediaPre TEXT,devType INTEGER,stationMac TEXT,subId TEXT,chn INTEGER)");

                db.execSQL("INSERT INTO tab_alarmmsg("
                        + "type,mac,title,message,date,media,mediaReseve,times,msgId,read,usertag,mediaId,mediaRes,mediaPre"
                        + ") "
                        + " select "
                        + "type,mac,title,message,date,media,mediaReseve,times,msgId,read,usertag,mediaId,mediaRes,mediaPre"
                        + " from table_alarmmsg_temp");

                // No IF EXISTS is needed here, because the rename just above created this table.
                db.execSQL("DROP TABLE table_alarmmsg_temp");

            } else {
                // 表不存在，新建
                db.execSQL("CREATE TABLE IF NOT EXISTS tab_alarmmsg (seqno INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER,mac TEXT,title TEXT,message TEXT,date TEXT,media TEXT,mediaReseve TEXT,times TEXT,msgId TEXT UNIQUE,read INTEGER DEFAULT 0,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')),usertag TEXT,mediaId TEXT,mediaRes TEXT,answer INTEGER DEFAULT 0,mediaPre TEXT,devType INTEGER,stationMac TEXT,subId TEXT,chn INTEGER)");
            }

            // Drops the older tables, including tab_systemmsg, which case 15 recreates later in
            // the upgrade run.
            db.execSQL("DROP TABLE IF EXISTS tab_camera");
            db.execSQL("DROP TABLE IF EXISTS tab_camera_product_info");
            db.execSQL("DROP TABLE IF EXISTS tab_alarmmsg_sdcard");
            db.execSQL("DROP TABLE IF EXISTS tab_alarmmsg_text");
            db.execSQL("DROP TABLE IF EXISTS tab_alarmmsg_cloud");
            db.execSQL("DROP TABLE IF EXISTS tab_systemmsg");
            db.execSQL("DROP TABLE IF EXISTS tab_fos_user_info");
            db.execSQL("DROP TABLE IF EXISTS tab_fsc_userinfo");

            // camera and userinfo are dropped with their data and rebuilt empty in their final
            // layout.
            db.execSQL("DROP TABLE IF EXISTS camera");
            db.execSQL("DROP TABLE IF EXISTS cameraproductallinfo");
            db.execSQL("DROP TABLE IF EXISTS userinfo");
            // New table
            db.execSQL("CREATE TABLE IF NOT EXISTS camera (seqno INTEGER PRIMARY KEY AUTOINCREMENT,userid TEXT,macAddr TEXT,ipcUid TEXT,username TEXT,password TEXT,additionInfo TEXT,ddns TEXT,ddnsPort INTEGER,ip TEXT,ipPort INTEGER,ipMediaPort INTEGER,Id INTEGER,productType INTEGER,deviceType INTEGER,deviceName TEXT,supportP2p INTEGER,hasusertag INTEGER,supportStore INTEGER,supportRichMedia INTEGER,appVersion TEXT,sysVersion TEXT,productName TEXT,playtimes INTEGER,streamType INTEGER,priority INTEGER,shareType INTEGER,connectType INTEGER,p2pConnectType INTEGER,freeCloudSwitch INTEGER,firstclick INTEGER,migratedUid TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))");

            // cameraproductallinfo is created only on this upgrade path, not in onCreate, so a
            // fresh install does not have it. cameraid is UNIQUE.
            db.execSQL("CREATE TABLE IF NOT EXISTS cameraproductallinfo (seqno INTEGER PRIMARY KEY AUTOINCREMENT,cameraid INTEGER UNIQUE,model TEXT,modelname TEXT,language TEXT,sensortype TEXT,wifitype TEXT,reserve1 TEXT,reserve2 TEXT,reserve3 TEXT,reserve4 TEXT,sdflag TEXT,outdoorflag TEXT,ptflag TEXT,zoomflag TEXT,rs485flag TEXT,ioalarmflag TEXT,onvifflag TEXT,p2pflag TEXT,wpsflag TEXT,audioflag TEXT,talkflag TEXT,reserveflag1 TEXT,reserveflag2 TEXT,reserveflag3 TEXT,reserveflag4 TEXT,appver TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))");

            // New Table
            db.execSQL("CREATE TABLE IF NOT EXISTS userinfo (seqno INTEGER PRIMARY KEY AUTOINCREMENT,userid TEXT UNIQUE,username TEXT,zone TEXT,country TEXT,sendMsgUrl TEXT,usertag TEXT,storeUrl TEXT,storeTag TEXT,url TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))");

        } catch (Exception e) {
            // Any failure in this step is logged, and the upgrade moves on to the next version.
            AppLogger.logFatal("DBHelper", "DB_Version13_proc 发生异常", e);
        }
    }

    /**
     * <b>Description</b>：执行SQL语句<br>
     *
     * @param sql the sql
     * @return if successed ,true
     */
    public boolean insertSql(String sql) {
        // Runs any single statement on the writable database. It returns true when execSQL
        // completes, and false after logging the statement text when any exception occurs.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(sql);
            return true;
        } catch (Exception e) {
            AppLogger.logFatal("DBHelper", "insert异常，操作语句为：" + sql, e);
            return false;
        }
    }

    /**
     * Inserts values only when no row already has the same msgId, encrypted mac and encrypted
     * current user tag. It returns the new row id, or -1 when a match exists, the cursor is null,
     * or an error occurs. Because msgId is UNIQUE, a msgId that is already stored with a different
     * mac also makes insert return -1.
     */
    public long insertAlarmMessage(ContentValues values, String msgId, String mac) {
        long ret = -1;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The lookup compares the stored mac and usertag with their DesCryptUtils.encrypt
            // forms, so only rows saved in encrypted form count as duplicates. A null msgId
            // becomes the text "null" through String.valueOf.
            Cursor cursor = db.rawQuery("select * from tab_alarmmsg where msgId=? and mac=? and usertag=?",
                    new String[]{String.valueOf(msgId), String.valueOf(DesCryptUtils.encrypt(mac)),
                            String.valueOf(DesCryptUtils.encrypt(Account.getInstance().getUserTag()))});
            if (cursor == null) {
                return -1;
            }

            try {
                if (!cursor.moveToFirst()) {
                    // The insert needs the writable database, while the duplicate check above only
                    // needed the readable one.
                    SQLiteDatabase dbbase = this.getWritableDatabase();
                    ret = dbbase.insert("tab_alarmmsg", null, values);
                }
            } finally {
                // The cursor is closed in finally, so it is released whether or not the insert
                // ran.
                cursor.close();
            }
        } catch (Exception e) {
            AppLogger.logFatal("DBHelper", "insertAlarmMessage异常，操作表名为：tab_alarmmsg", e);
        }
        return ret;
    }

    /**
     * <b>Description</b>：插入数据，冲突时替换原有记录<br>
     *
     * @param table  操作表名
     * @param values 值
     * @return 插入行的ID，失败时为-1
     */
    public long insertOrUpdate(String table, ContentValues values) {

        // Starts at -1 so that the value returned on any failure matches the failure value of
        // insertWithOnConflict.
        long id = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // CONFLICT_REPLACE deletes any row that clashes on a primary key or unique column,
            // then inserts the new one. For tab_biconnection this swaps out the row with the same
            // mac. In seqno tables the replacement row receives a new id.
            id = db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            // The returned id is logged at error level on every call, whether or not the insert
            // succeeded.
            AppLogger.logError("DBHelper", "insertOrUpdateret：" + id);
        } catch (Exception e) {
            id = -1;
            AppLogger.logFatal("DBHelper", "insertOrUpdate异常，操作表为：" + table, e);
        }
        return id;
    }

    /**
     * 按条件查询表数据
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
                        String orderBy) {
        // Opening the database is outside the try, so a failure to open propagates to the caller.
        // Only a failing query is turned into null. The caller must close the returned cursor.
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

        } catch (Exception e) {
            return null;

        }
    }

    /**
     * 只用作读操作的sql语句
     */
    public Cursor rawQuery2(String sql, String[] selectionArgs) {
        // Both opening and querying are inside the try, and any exception is dropped silently,
        // leaving null as the result. The caller closes a non-null cursor.
        Cursor cursor = null;

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(sql, selectionArgs);

        } catch (Exception e) {

        }
        return cursor;
    }

    /**
     * 判断表是否存在
     *
     * @param tableName 表名称
     * @return true 存在，false不存在
     */
    boolean isTableExist(String tableName) {
        // Package-level entry point that opens the readable database and delegates to the private
        // check. Errors from opening are logged and reported as false.
        try {
            return isTableExist(this.getReadableDatabase(), tableName);
        } catch (Exception e) {
            AppLogger.logFatal("DBHelper", "isExistTable异常，操作表名为：" + tableName, e);
        }
        return false;
    }

    /**
     * Counts the sqlite_master entries of type table with this name. Exactly 1 means the table
     * exists, while a count of 0 or an empty cursor means it does not.
     */
    private boolean isTableExist(SQLiteDatabase db, String tableName) {
        try {
            //这是一个SQL命令，针对Android的API中，rawQuery支持任意的SQL语句
            Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name='" + tableName + "'", null);

            if (cursor == null) {
                return false;
            }
            try {
                if (cursor.moveToFirst()) {
                    if (cursor.getInt(0) == 1) {
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            } finally {
                // Closed in finally, so the cursor is released on each return path.
                cursor.close();
            }

        } catch (Exception e) {
            AppLogger.logFatal("DBHelper", "isExistTable异常，操作表名为：" + tableName, e);
        }
        return false;
    }

    /**
     * 只支持，执行insert、update、delete支持
     */
    public boolean executeSql(String sql) {
        // Behaves the same as insertSql but logs nothing: the result is true on success and false
        // on any exception.
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            db.execSQL(sql);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true even when no rows matched, because the delete count is discarded. A result of
     * false means only that an exception was raised.
     */
    public boolean deleteRows(String table, String whereClause, String[] whereArgs) {
        try {
            SQLiteDatabase db = getWritableDatabase();

            db.delete(table, whereClause, whereArgs);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 事务操作
     *
     * @param sqway true，事务处理，false 非事务处理
     */
    public boolean executeSqlList(List<String> sqlarray, boolean sqway) {
        // Opening the database is outside the try, so a failure there is thrown to the caller
        // instead of returning false.
        SQLiteDatabase db = getWritableDatabase();

        try {
            // When sqway is true, all statements share one transaction. Marking it successful
            // before endTransaction commits them together, while ending it without that mark rolls
            // back every statement already run.
            if (sqway) {
                // 启动事务
                db.beginTransaction();
            }

            // Null or empty strings are skipped. For example, ["A", "", "B"] runs A then B, and an
            // empty list returns true without touching the data.
            for (String s : sqlarray) {
                if (TextUtils.isEmpty(s)) {
                    continue;
                }

                db.execSQL(s);
            }

            // setTransactionSuccessful must come before endTransaction, or the work is rolled back
            // even though the method returns true.
            if (sqway) {
                db.setTransactionSuccessful();
                db.endTransaction();
            }
            return true;

        } catch (Exception e) {
            // When sqway is false, each statement has already committed on its own, so the
            // statements before the failing one stay applied.
            AppLogger.logFatal("DBHelper", "exec，执行多条操作语句时异常：", e);

            if (sqway) {
                // 事务处理关闭
                db.endTransaction();
            }
        }
        return false;
    }

    /**
     * Works the same way as executeSqlList but takes an array. A null array throws inside the try,
     * so it is logged and reported as false.
     */
    public boolean executeSqlArray(String[] sqlarray, boolean sqway) {
        SQLiteDatabase db = getWritableDatabase();

        try {
            if (sqway) {
                // 启动事务
                db.beginTransaction();
            }

            for (String s : sqlarray) {
                if (TextUtils.isEmpty(s)) {
                    continue;
                }

                db.execSQL(s);
            }

            // The commit order matters here just as in executeSqlList: mark the transaction
            // successful first, then end it.
            if (sqway) {
                db.setTransactionSuccessful();
                db.endTransaction();
            }
            return true;

        } catch (Exception e) {
            AppLogger.logFatal("DBHelper", "exec，执行多条操作语句时异常：", e);

            // Rolls back the partly applied batch in transaction mode before the method returns
            // false.
            if (sqway) {
                // 事务处理关闭
                db.endTransaction();
            }
        }
        return false;
    }

    /**
     * 只支持，执行insert、update、delete支持
     */
    public boolean executeSqlSafely(String sql) {
        // Identical in behaviour to executeSql: any exception is swallowed without logging and
        // reported as false.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(sql);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
