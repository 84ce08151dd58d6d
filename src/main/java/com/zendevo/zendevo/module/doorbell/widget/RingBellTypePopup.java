/*
 * Builds its whole view in code: a bar with cancel, a centred title and save, above a wheel
 * showing the items. Both buttons share the caller's listener, which tells them apart by the ids
 * cancel and save and reads the chosen row with getSelectedIndex. setBackgroundAlpha dims an
 * activity and remembers it in a field. The dismiss listener set in the constructor sets that
 * window's alpha back to 1 and forgets it, so the dimming lasts only while the popup is up.
 */
package com.zendevo.zendevo.module.doorbell.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.pickview.WheelArrayAdapter;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;

/**
 * A bottom popup to pick one of a list on a wheel, with cancel and save buttons (ids cancel and
 * save) that both go to the click listener. Without a list it offers the ring bell types
 * (mechanical, digital, none). While shown it can dim the activity behind it.
 */
public class RingBellTypePopup extends PopupWindow {

    private final WheelView wheel;
    private final TextView titleText;
    /**
     * The activity whose window setBackgroundAlpha dimmed; null when nothing is dimmed, and set
     * back to null on dismiss.
     */
    private Activity dimmed;

    public RingBellTypePopup(Activity activity, String[] items, View.OnClickListener listener) {
        super(activity);
        // A null list falls back to the three ring bell type strings, in the order mechanical,
        // digital, none.
        if (items == null) {
            items = new String[]{activity.getString(R.string.seting_mechanical),
                    activity.getString(R.string.seting_digtial), activity.getString(R.string.none)};
        }
        float density = activity.getResources().getDisplayMetrics().density;
        // 12 dp in pixels: on a density of 3.0 this is 36 px, used on all four sides of each
        // button.
        int pad = (int) (12 * density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(activity, R.id.cancel, activity.getString(R.string.s_cancel), pad, listener);
        bar.addView(cancel);
        titleText = new TextView(activity);
        titleText.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 lets the title take whatever width the two buttons leave, which
        // keeps save at the right edge.
        bar.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView save = button(activity, R.id.save, activity.getString(R.string.s_ok), pad, listener);
        bar.addView(save);
        root.addView(bar);
        wheel = new WheelView(activity);
        wheel.setAdapter(new WheelArrayAdapter(items));
        wheel.setCyclic(false);
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow needs a non-null background drawable for outside touches to dismiss it; a
        // transparent one leaves the white root as the only visible surface.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(() -> {
            // Only undoes a dim made through setBackgroundAlpha; a popup that never dimmed leaves
            // the window alpha as it is.
            if (dimmed != null) {
                setWindowAlpha(dimmed, 1f);
                dimmed = null;
            }
        });
    }

    private static TextView button(Activity activity, int id, String text, int pad, View.OnClickListener listener) {
        TextView tv = new TextView(activity);
        tv.setId(id);
        tv.setText(text);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(listener);
        return tv;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public int getSelectedIndex() {
        // Zero-based position in the items array.
        return wheel.getCurrentItem();
    }

    public void setSelectedIndex(int index) {
        wheel.setCurrentItem(index);
    }

    /** Dims activity's window to alpha until the popup closes. */
    public void setBackgroundAlpha(Activity activity, float alpha) {
        // Stored before dimming so the dismiss listener knows which window to restore.
        dimmed = activity;
        setWindowAlpha(activity, alpha);
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        // The changed attributes only take effect once passed back through setAttributes; alpha
        // 0.5 shows the activity at half opacity.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
