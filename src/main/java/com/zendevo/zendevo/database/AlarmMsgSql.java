/*
 * Builds raw SQL strings for the tab_alarmmsg table; no method here runs them against a database.
 * Most builders limit rows to the signed-in account by comparing the usertag column with the
 * encrypted user tag. They also compare MAC columns with encrypted MACs, so callers pass plain
 * values and encryption happens here. Because matching compares encrypted text, a row is found
 * only when it was stored with the same encrypted form of the value. classifyMedia is the
 * exception: it returns no SQL and instead sets a MessageAlarm's picture flag from its media
 * fields.
 */
package com.zendevo.zendevo.database;

import android.text.TextUtils;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.CommenEntry;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DesCryptUtils;

import java.util.List;

/**
 * 用来存放表tab_alarmmsg的SQL语句
 */
public final class AlarmMsgSql {

    /**
     * NVR devices are matched on the stationMac column and every other device type on mac. Both
     * branches also limit the delete to the current account's usertag.
     */
    public static String deleteForDevice(BaseDevice device) {
        String sql;
        if (device.getType() == EDeviceType.NVR) {
            sql = "delete from tab_alarmmsg where stationMac='" + DesCryptUtils.encrypt(device.getMacAddr()) + "' and usertag='"
                    + DesCryptUtils.encrypt(Account.getInstance().getUserTag()) + "'";
        } else {
            sql = "delete from tab_alarmmsg where mac='" + DesCryptUtils.encrypt(device.getMacAddr()) + "' and usertag='"
                    + DesCryptUtils.encrypt(Account.getInstance().getUserTag()) + "'";
        }
        return sql;
    }

    /**
     * seqno is a long, so it is appended unquoted.
     */
    public static String deleteBySeqNo(long seqno) {
        return "delete from tab_alarmmsg where seqno=" + seqno;
    }

    public static String markRead(MessageAlarm tempMsg) {
        // The row is chosen by the message's DB id in seqno alone; no usertag condition is added.
        return "update tab_alarmmsg set read = 1  where seqno=" + tempMsg.getDBID();
    }

    public static String markAnswered(String dbId) {
        // sqlLiteral quotes the id, so seqno is compared with a string literal. A null id yields
        // seqno=NULL, which matches no row under SQL comparison rules.
        return "update tab_alarmmsg set answer = 1  where seqno=" + sqlLiteral(dbId);
    }

    /**
     * Wraps a value in single quotes and doubles any quote inside it, so a'b becomes 'a''b'. A
     * null value gives the bare keyword NULL.
     */
    private static String sqlLiteral(String value) {
        return value == null ? "NULL" : "'" + value.replace("'", "''") + "'";
    }

    /**
     * The int parameter is appended unquoted as the type condition, and rows come back newest
     * first by the date column.
     */
    static String selectByMacAndType(String macAddr, int i) {
        return "select * from tab_alarmmsg where usertag= '" + DesCryptUtils.encrypt(Account.getInstance().getUserTag())
                + "' and  mac='" + DesCryptUtils.encrypt(macAddr)
                + "' and type= " + i + "  order by date desc";
    }

    /**
     * An empty msgtype list adds no type condition; otherwise CameraUtils supplies the type
     * clause. The station clause from mAllDevices sits in parentheses, so an OR inside it stays
     * grouped before the following AND.
     */
    static String selectFiltered(List<Integer> msgtype, List<CommenEntry> mAllDevices, String date) {
        String dbDate;
        String sql;
        if (msgtype.size() == 0) {

            sql = "select * from tab_alarmmsg  where usertag='" + DesCryptUtils.encrypt(Account.getInstance().getUserTag()) + "'" + " and" + " ( "
                    + CameraUtils.getStationClause(mAllDevices) + " )";
        } else {
            sql = "select * from tab_alarmmsg  where usertag='" + DesCryptUtils.encrypt(Account.getInstance().getUserTag()) + "'" + " and" + " ( "
                    + CameraUtils.getStationClause(mAllDevices) + " ) and " + CameraUtils.getMsgTypeClause(msgtype);
        }
        if (!TextUtils.isEmpty(date)) {
            //日期未格式化，如 yyyyMMdd
            if (!date.contains("-") && date.length() == 8) {
                // Eight characters with no dash are split 4-2-2, so abcdefgh becomes abcd-ef-gh.
                dbDate = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
            } else {
                dbDate = date;
            }
            // A dd-dd-dddd value is reordered to year first by taking the last four characters,
            // then the first two, then characters 3 and 4, so MM-dd-yyyy becomes yyyy-MM-dd.
            // Output of the 8-character branch never matches this pattern, so reading from date
            // here only happens when dbDate equals date.
            if (dbDate.matches("[0-9]{2}-[0-9]{2}-[0-9]{4}")) {
                dbDate = date.substring(6) + "-" + date.substring(0, 2) + "-" + date.substring(3, 5);
            }
            // LIKE '%...%' is a substring match: a stored date matches when it contains dbDate
            // anywhere. Quotes are doubled first.
            sql = sql + "  and date like '%" + dbDate.replace("'", "''") + "%'";
        }
        sql = sql + " order by date desc";
        return sql;
    }

    /**
     * msgType 0 means no type filter, and any other value adds type=msgType. When both MACs are
     * empty, rows are limited to the MAC list from CameraUtils.getDeviceMacClause(). Otherwise
     * each non-empty MAC adds its own encrypted condition, so both can apply together.
     */
    static String selectDates(String mac, String stationMac, int msgType) {
        String sql;
        if (msgType == 0) {
            if (TextUtils.isEmpty(mac) && TextUtils.isEmpty(stationMac)) {
                sql = "select distinct date from tab_alarmmsg  where usertag='" + DesCryptUtils.encrypt(Account.getInstance().getUserTag()) + "' and "
                        + "mac in " + CameraUtils.getDeviceMacClause() + " order by date desc";
            } else {
                sql = "select distinct date from tab_alarmmsg  where usertag='" + DesCryptUtils.encrypt(Account.getInstance().getUserTag()) + "'";

                if (!TextUtils.isEmpty(mac)) {
                    sql += " and mac='" + DesCryptUtils.encrypt(mac) + "'";
                }
                if (!TextUtils.isEmpty(stationMac)) {
                    sql += " and stationMac='" + DesCryptUtils.encrypt(stationMac) + "'";

                }
                sql += " order by date desc";
            }
        } else {
            if (TextUtils.isEmpty(mac) && TextUtils.isEmpty(stationMac)) {
                sql = "select distinct date from tab_alarmmsg  where usertag='" + DesCryptUtils.encrypt(Account.getInstance().getUserTag()) + "' and "
                        + "mac in " + CameraUtils.getDeviceMacClause() + " and type=" + msgType + " order by date desc";
            } else {
                sql = "select distinct date from tab_alarmmsg  where usertag='" + DesCryptUtils.encrypt(Account.getInstance().getUserTag()) + "'";

                if (!TextUtils.isEmpty(mac)) {
                    sql += " and mac='" + DesCryptUtils.encrypt(mac) + "'";
                }
                if (!TextUtils.isEmpty(stationMac)) {
                    sql += " and stationMac='" + DesCryptUtils.encrypt(stationMac) + "'";

                }
                sql += " and " + "type" + "=" + msgType + " order by date desc";
            }
        }
        return sql;
    }

    /**
     * Empty MAC arguments add no condition. The type is fixed at 19, and LIMIT 0,2 (offset 0,
     * count 2) returns at most the two newest rows by date.
     */
    static String selectRecent(String cameraMac, String gateWayMac) {
        String sql = "select * from tab_alarmmsg  where usertag='" + DesCryptUtils.encrypt(Account.getInstance().getUserTag()) + "'";

        if (!TextUtils.isEmpty(cameraMac)) {
            sql += " and mac='" + DesCryptUtils.encrypt(cameraMac) + "'";
        }
        if (!TextUtils.isEmpty(gateWayMac)) {
            sql += " and stationMac= '" + DesCryptUtils.encrypt(gateWayMac) + "'";
        }
        sql += " and" + " type=19 order by date desc limit 0,2";
        return sql;
    }

    /**
     * mediaRes is a comma-separated list and mediaPre is a decimal index into it; the entry at
     * that index sets the flag. Example: with mediaRes jpg,gif, mediaPre 1 picks gif and sets 2,
     * while mediaPre 2 is out of range and leaves 0.
     */
    public static void classifyMedia(MessageAlarm msg) {
        // 没有图片：0，有图片：1，有动图：2。
        int mediaType = 0;

        String[] medias;
        String media = msg.getMediaRes();
        if (null != media) {
            if (media.contains(",")) {
                medias = media.split(",");
            } else {
                medias = new String[]{media};
            }
        } else {
            // A null mediaRes becomes a one-element array holding null. Index 0 then passes the
            // range check but matches neither jpg nor gif, so the flag stays 0.
            medias = new String[]{null};
        }

        // A non-numeric mediaPre makes Integer.parseInt throw NumberFormatException, and nothing
        // here catches it.
        if (!TextUtils.isEmpty(msg.getMediaPre()) && medias.length > 0 &&
                Integer.parseInt(msg.getMediaPre()) < medias.length) {
            if ("jpg".equals(medias[Integer.parseInt(msg.getMediaPre())])) {
                mediaType = 1;
            } else if ("gif".equals(medias[Integer.parseInt(msg.getMediaPre())])) {
                mediaType = 2;
            }
        }

        msg.setIsPic(mediaType);
    }

    public static String uniqueMsgIdIndexSql() {
        return "alter tabletab_alarmmsg add unique (msgId)";
    }
}
