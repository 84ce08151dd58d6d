package com.zendevo.zendevo.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * app应用商店相关工具类
 */
public class AppStoreUtils {

    /**
     * 获取当前手机中的谷歌服务版本号
     */
    public static String getGooglePlayVersion() {

        PackageManager pm = ZendevoApplication.getInstance().getPackageManager();
        PackageInfo packageInfo = null;

        // If the services package is not installed, the lookup throws NameNotFoundException,
        // packageInfo stays null and an empty string is returned.
        try {

            packageInfo = pm.getPackageInfo("com.google.android.gms", 0);

        }
        catch (PackageManager.NameNotFoundException e) {

            AppLogger.logDebug("AppInfoUtils", "getGooleServiceVersion NameNotFoundException");

        }

        return packageInfo != null ? packageInfo.versionName : "";

    }

    /**
     * 打开应用市场中本应用的详情页
     */
    public static void openAppMarket(Context activity) {

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName());
            intent.setData(uri);
            PackageManager localPackageManager = activity.getPackageManager();
            // Flags 0 lists every activity that can view the link; the loop below filters them by
            // package name.
            List<ResolveInfo> list = localPackageManager.queryIntentActivities(intent, 0);
            List<Intent> localArrayList = new ArrayList<Intent>();
            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                ResolveInfo localResolveInfo = list.get(i);
                ActivityInfo localActivityInfo = localResolveInfo.activityInfo;

                Intent localIntent3 = new Intent("android.intent.action.VIEW");
                localIntent3.setData(uri);
                // Each match gets an explicit component so the chooser opens exactly that store
                // activity instead of resolving the link again.
                localIntent3.setComponent(new ComponentName(localActivityInfo.packageName, localActivityInfo.name));

                // Matching is by exact package name against the fixed list; resolvers from any
                // other package are dropped.
                if (localActivityInfo.packageName.equals("com.baidu.appsearch")) { //百度
                    localArrayList.add(localIntent3);
                    continue;
                }
                if (localActivityInfo.packageName.equals("com.tencent.android.qqdownloader")) { //应用宝
                    localArrayList.add(localIntent3);
                    continue;
                }
                if (localActivityInfo.packageName.equals("com.qihoo.appstore")) { //360
                    localArrayList.add(localIntent3);
                    continue;
                }
                if (localActivityInfo.packageName.equals("com.hiapk.marketpho")) { //安卓
                    localArrayList.add(localIntent3);
                    continue;
                }
                if (localActivityInfo.packageName.equals("com.dragon.android.pandaspace")) { //pp助手
                    localArrayList.add(localIntent3);
                    continue;
                }
                if (localActivityInfo.packageName.equals("com.android.vending")) { //GooglePlay
                    localArrayList.add(localIntent3);
                    continue;
                }
                if (localActivityInfo.packageName.equals("com.huawei.appmarket")) { //华为
                    localArrayList.add(localIntent3);
                    continue;
                }
                if (localActivityInfo.packageName.equals("com.oppo.market")) { //Oppo
                    localArrayList.add(localIntent3);
                    continue;
                }
                if (localActivityInfo.packageName.equals("com.meizu.mstore")) { //魅族
                    localArrayList.add(localIntent3);
                    continue;
                }
                if (localActivityInfo.packageName.equals("com.bbk.appstore")) { //步步高
                    localArrayList.add(localIntent3);
                }
            }
            // The first allowed intent becomes the chooser target and the rest go in as initial
            // intents, so every allowed store is offered; with one match the extra holds an empty
            // array.
            if (localArrayList.size() > 0) {
                //get the first element then remove from list
                Intent localIntent2 = Intent.createChooser(localArrayList.remove(0), activity.getString(R.string.app_update_goto_appmarket));
                if (localIntent2 == null)
                    return;
                Parcelable[] arrayOfIntent = new Parcelable[0];
                localIntent2.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) localArrayList.toArray(arrayOfIntent));
                activity.startActivity(localIntent2);
                return;
            }
            // Reached when no installed store is on the list.
            openMarketWebsite(activity);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            openMarketWebsite(activity);
        }
    }

    public static void openMarketWebsite(Context activity) {
        // 国内
        Uri uri;

        // Only the country code "CN" selects the domestic page; every other country gets the
        // Google Play page in English.
        String country = activity.getResources().getConfiguration().locale.getCountry();
        if (country.equals("CN")) {
            uri = Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=com.espsmart2k.espsmart2k");
        }
        //国外
        else {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=com.espsmart2k.espsmart2k&hl=en");
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets this start from any Context, including the application context, which has
        // no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

}
