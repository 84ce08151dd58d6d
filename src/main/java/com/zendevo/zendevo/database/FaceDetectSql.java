/*
 * Builds DELETE statements that remove face_detect_message rows by message id or by device MAC,
 * doubling any single quote in the value.
 */
package com.zendevo.zendevo.database;

public final class FaceDetectSql {

    public static String deleteByMessageId(String messageId) {
        return "DELETE FROM face_detect_message WHERE messageId='" + messageId.replace("'", "''") + "'";
    }

    public static String deleteByDeviceMac(String cameraMac) {
        return "delete from face_detect_message WHERE deviceMac='" + cameraMac.replace("'", "''") + "'";
    }
}
