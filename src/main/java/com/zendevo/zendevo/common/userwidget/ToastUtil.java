/*
 * Shows centered toasts from the application context and keeps at most one on screen: each show
 * method first cancels the toast held in the shared static currentToast, then replaces it.
 * Resource IDs of 0 or below and null or empty strings are ignored without cancelling the current
 * toast. The layout-based methods build a Toast around a custom view, and cancelToast hides and
 * clears the current toast.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;

public class ToastUtil {
    /**
     * Static and shared by every caller; each show call reassigns it, and only cancelToast sets it
     * back to null.
     */
    private static Toast currentToast;

    public static void showShortToast(int stringResId) {
        // Valid resource IDs are positive, so 0 counts as no text, and the previous toast keeps
        // showing.
        if (stringResId > 0) {
            if (null != currentToast) {
                currentToast.cancel();
            }
            currentToast = Toast.makeText(ZendevoApplication.getInstance(),
                    stringResId,
                    Toast.LENGTH_SHORT);
            currentToast.setGravity(Gravity.CENTER, 0, 0);
            currentToast.show();
        }
    }

    public static void showShortText(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (null != currentToast) {
                currentToast.cancel();
            }
            currentToast = Toast.makeText(ZendevoApplication.getInstance(),
                    text,
                    Toast.LENGTH_SHORT);
            currentToast.setGravity(Gravity.CENTER, 0, 0);
            currentToast.show();
        }
    }

    public static void showCustomViewToast(int layoutRid) {
        if (null != currentToast) {
            currentToast.cancel();
        }
        LayoutInflater inflater = LayoutInflater.from(ZendevoApplication.getInstance());
        // Inflated with a null parent, so layout params on the layout file's root are not applied.
        View contentView = inflater.inflate(layoutRid, null);
        currentToast = new Toast(ZendevoApplication.getInstance());
        float density = ZendevoApplication.getInstance().getResources().getDisplayMetrics().density;
        // Shifts the view 70 dp below center, e.g. 210 px at density 3.0.
        currentToast.setGravity(Gravity.CENTER, 0, (int) (70 * density));
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.setView(contentView);
        currentToast.show();
    }

    public static void showLongToast(int txtRid) {
        if (txtRid > 0) {
            if (null != currentToast) {
                currentToast.cancel();
            }
            currentToast = Toast.makeText(ZendevoApplication.getInstance(),
                    txtRid,
                    Toast.LENGTH_LONG);
            currentToast.setGravity(Gravity.CENTER, 0, 0);
            if (null != currentToast) {
                currentToast.show();
            }
        }
    }

    public static void showToastText(String txtRid) {
        if (!TextUtils.isEmpty(txtRid)) {
            if (null != currentToast) {
                currentToast.cancel();
            }
            currentToast = Toast.makeText(ZendevoApplication.getInstance(), txtRid, Toast.LENGTH_SHORT);
            currentToast.setGravity(Gravity.CENTER, 0, 0);
            currentToast.show();
        }
    }

    public static void showCustomTipToast(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            if (null != currentToast) {
                currentToast.cancel();
            }
            LayoutInflater inflater = LayoutInflater.from(ZendevoApplication.getInstance());
            // The message goes into the tip_custom layout's tv_tip text view and is shown for the
            // long duration.
            View contentView = inflater.inflate(R.layout.tip_custom, null);
            TextView textView = (TextView) contentView.findViewById(R.id.tv_tip);
            textView.setText(message);
            currentToast = new Toast(ZendevoApplication.getInstance());
            currentToast.setGravity(Gravity.CENTER, 0, 0);
            currentToast.setDuration(Toast.LENGTH_LONG);
            currentToast.setView(contentView);
            currentToast.show();
        }
    }

    public static void cancelToast() {
        if (null != currentToast) {
            currentToast.cancel();
            // Clearing the field lets the next show call skip its cancel step.
            currentToast = null;
        }
    }


}
