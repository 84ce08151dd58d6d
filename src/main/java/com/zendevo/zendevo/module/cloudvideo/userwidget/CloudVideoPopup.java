/*
 * Shows a full-screen translucent tip over the cloud playback screen the first time showIfNeeded
 * runs. A private preferences flag is set before the tip is posted, so the tip is attempted once
 * whether or not it appears. Tapping the tip closes it.
 */
package com.zendevo.zendevo.module.cloudvideo.userwidget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;

/**
 * A one-time tip over the cloud playback screen on how to use the timeline. It is shown the
 * first time only (remembered in the app's preferences) and closes when tapped.
 */
public class CloudVideoPopup extends PopupWindow {

    private static final String PREFS = "cloud_video_popup";
    private static final String KEY_SHOWN = "guide_shown";

    private final Activity activity;

    public CloudVideoPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        TextView tip = new TextView(activity);
        tip.setText(R.string.cloud_video_guide_tip);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(16);
        tip.setGravity(Gravity.CENTER);
        // Converts 24 dp into pixels; at density 3 this gives 72 px of padding on each side.
        int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
        tip.setPadding(pad, pad, pad, pad);
        // Black at alpha 200 of 255, so the playback screen stays faintly visible behind the tip.
        tip.setBackgroundColor(Color.argb(200, 0, 0, 0));
        tip.setOnClickListener(v -> dismiss());
        setContentView(tip);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /** Shows the tip unless it was shown before. */
    public void showIfNeeded() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_SHOWN, false)) {
            return;
        }
        // Saved before showing, so a finishing activity or a missing window token still uses up
        // the one-time tip.
        prefs.edit().putBoolean(KEY_SHOWN, true).apply();
        final View anchor = activity.getWindow().getDecorView();
        // Waits until the decor view is laid out, because showAtLocation needs the window token
        // checked here.
        anchor.post(() -> {
            if (!activity.isFinishing() && anchor.getWindowToken() != null) {
                showAtLocation(anchor, Gravity.CENTER, 0, 0);
            }
        });
    }
}
