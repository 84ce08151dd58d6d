package com.zendevo.apppush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Marks a change of the phone's time zone (or clock). The cloud video screens read and clear
 * TIMEZONECHANGE to reload their day lists in the new zone.
 */
public class TimeZoneReceiver extends BroadcastReceiver {
    public static boolean TIMEZONECHANGE = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_TIMEZONE_CHANGED.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)) {
            TIMEZONECHANGE = true;
        }
    }
}
