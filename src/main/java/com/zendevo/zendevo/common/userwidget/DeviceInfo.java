/*
 * Reads the display size and the free external storage on Android. readScreenSize takes the full
 * physical display metrics, writes them into several shared AppGlobals fields, and separately
 * stores the app-area size, which can be smaller because of system bars. getAvailableStorage
 * queries StatFs on the external storage root.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.zendevo.zendevo.AppGlobals;

import java.io.File;

public class DeviceInfo {

    public static int[] readScreenSize(Activity activity) {
        int[] screenSize = {0, 0};
        DisplayMetrics metrics = new DisplayMetrics();

        // API 17 added getRealMetrics, which reports the whole display. Older devices only give
        // the app window size, so the two branches can yield different numbers on the same screen.
        if (Build.VERSION.SDK_INT >= 17) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }

        screenSize[1] = metrics.heightPixels;
        screenSize[0] = metrics.widthPixels;
        AppGlobals.screenWidth =  metrics.widthPixels;
        AppGlobals.screenHeight = metrics.heightPixels;
        AppGlobals.padScreenWidth = AppGlobals.tabletScreenWidth = metrics.widthPixels;
        AppGlobals.padScreenHeight = metrics.heightPixels;
        // This is a 16:9 height derived from the width, using integer division. For example, a
        // width of 1080 gives 1080*9/16 = 607.
        AppGlobals.phoneVideoHeight = AppGlobals.tabletVideoHeight = metrics.widthPixels * 9 / 16;
        DisplayMetrics appArea = new DisplayMetrics();
        // getMetrics leaves out areas such as the navigation bar, so these values can be smaller
        // than the real size read above.
        activity.getWindowManager().getDefaultDisplay().getMetrics(appArea);
        AppGlobals.navBarScreenWidth = appArea.widthPixels;
        AppGlobals.navBarScreenHeight = appArea.heightPixels;

        return screenSize;
    }

    /**
     * 获取可用存储空间
     */
    public static long getAvailableStorage() {
        File pathFile = Environment.getExternalStorageDirectory();
        String path = pathFile.getPath();

        long availCapacity;
        StatFs statFs = new StatFs(path);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availCapacity = statFs.getAvailableBytes();
        } else {
            // Before API 18 the byte count is block size times free blocks. blocSize is a long, so
            // the product is computed in long and does not wrap as an int would.
            long blocSize = statFs.getBlockSize();
            availCapacity = blocSize * statFs.getAvailableBlocks();
        }

        return availCapacity;
    }

}
