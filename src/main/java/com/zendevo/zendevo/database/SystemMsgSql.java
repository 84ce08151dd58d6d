/*
 * Builds SQL strings for tab_systemmsg, and every one is limited to the current account by
 * comparing usertag with the encrypted user tag. Ids go through sqlLiteral, so they are quoted
 * with embedded quotes doubled. A null id becomes NULL and matches no row.
 */
package com.zendevo.zendevo.database;

import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.util.DesCryptUtils;

/**
 * 用来存放表tab_systemmsg的SQL语句
 */
public final class SystemMsgSql {

    public static String deleteById(String id) {
        return "delete from tab_systemmsg where usertag='" + DesCryptUtils.encrypt(Account.getInstance().getUserTag()) + "' and id=" + sqlLiteral(id);
    }

    private static String sqlLiteral(String value) {
        return value == null ? "NULL" : "'" + value.replace("'", "''") + "'";
    }

    public static String markRead(String id) {
        return "update tab_systemmsg set read = 1  where usertag='" + DesCryptUtils.encrypt(Account.getInstance().getUserTag()) + "' and id=" + sqlLiteral(id);
    }

    static String selectAll() {
        return "select * from tab_systemmsg  where usertag='" + DesCryptUtils.encrypt(Account.getInstance().getUserTag()) + "'";
    }
}
