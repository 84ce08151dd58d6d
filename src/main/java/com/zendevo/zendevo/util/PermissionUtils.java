/*
 * Checks runtime permissions for an array of permission strings and, from an Activity, asks the
 * user for any that are missing. The outcome of a request arrives later in the Activity's
 * permission-result callback under the given request code, not in any return value here.
 */
package com.zendevo.zendevo.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {



    /**
     * Returns true only if every permission is already granted; an empty array returns true with
     * no request. At the first missing permission it stops checking and requests the whole array.
     * A false result means a request is now pending.
     */
    public static boolean checkAndRequestPermissions(Activity context, String[] permissions, int permissionRequestCode) {
        boolean isHas = true;
        for (String permission : permissions) {
            // 检查当前是否有该权限
            int hasAccessCoarseLocationPermission =
                    ContextCompat.checkSelfPermission(context,
                            permission);
            // 如果当前没有该权限
            if (hasAccessCoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                isHas = false;
                break;
            }
        }

        if (!isHas) {
            // 请求权限
            requestPermissions(context, permissions,
                    permissionRequestCode);
        }

        return isHas;
    }

    /**
     * 此方法用于提示用户授权权限
     */
    private static void requestPermissions(Activity context, String[] permissions, int permissionRequestCode) {
        // 检查以前是否拒绝过申请权限申请
        boolean isDeniededPermission = false;
        // The rationale check only sets a flag, and both branches below make the same request
        // call.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                isDeniededPermission = true;
                break;
            }
        }

        // 如果用户已经拒绝过一次该权限
        if (isDeniededPermission) {
            // 再次请求权限
            ActivityCompat.requestPermissions(context, permissions,
                    permissionRequestCode);
        } else {// 第一次请求权限
            ActivityCompat.requestPermissions(context, permissions,
                    permissionRequestCode);
        }
    }

    /**
     * 判断是否有给定的权限
     *
     * @param context     上下文
     * @param permissions 权限列表
     * @return true：都有权限，false：不完全都有权限
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Stops at the first permission not granted. Unlike checkAndRequestPermissions, this
        // method never prompts the user.
        for (String permission : permissions) {
            // 检查是否有给定权限
            int hasPermission = ContextCompat.checkSelfPermission(context,
                    permission);
            // 有任何一个权限空缺，都返回false
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }
}
