/*
 * Turns a numeric server error code into a localized message from the app's string resources, e.g.
 * 20062 gives fs_resetpwd_wrong_many_times. Several codes share one message: 30080 and 20081,
 * 20030 and 30061, and 20060 and 20070. A code not listed falls out of the switch, and the method
 * returns an empty string, so callers get no text for it.
 */
package com.zendevo.zendevo.network;

import android.content.Context;

import com.espsmart2k.espsmart2k.R;

public class ErrorMessageResolver {

    public static String getErrorMessage(Context context, int errorCode){
        switch (errorCode){
            case 66:
                return context.getString(R.string.fs_system_upgrade);
            case 20080:
                return context.getString(R.string.s_account_not_activation);
            case 30080:
            case 20081:
                return context.getString(R.string.register_account_activated);
            case 20030:
            case 30061:
                return context.getString(R.string.foscloud_err_userorpwd);
            case 20010:
                return context.getString(R.string.forgetpwd_account_not_exists);
            case 2501:
                return context.getString(R.string.register_email_send_err);
            case 20050:
                return context.getString(R.string.register_invalid_invitationcode);
            case 20060:
                return context.getString(R.string.forgetpwd_valid_invalid);
            case 20062:
                return context.getString(R.string.fs_resetpwd_wrong_many_times);
            case 20070:
                return context.getString(R.string.forgetpwd_valid_invalid);

        }
        context.getString(R.string.s_login_fail);
        return "";
    }
}
