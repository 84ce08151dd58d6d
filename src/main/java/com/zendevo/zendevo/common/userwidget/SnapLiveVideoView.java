package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.base.BaseDevice;

/**
 * Shows a snapshot just taken as a thumbnail with the device's name for a few seconds, larger
 * in full screen; tapping it hides it at once.
 */
public class SnapLiveVideoView extends LinearLayout {

    private static final long SHOW_MILLIS = 3000L;

    private final ImageView image;
    private final TextView caption;
    private final Runnable hideTask = this::hideSnapshot;

    public SnapLiveVideoView(Context context) {
        this(context, null);
    }

    public SnapLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.argb(160, 0, 0, 0));
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image);
        caption = new TextView(context);
        caption.setTextColor(Color.WHITE);
        caption.setGravity(Gravity.CENTER);
        addView(caption, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> hideSnapshot());
        setVisibility(View.GONE);
    }

    /**
     * Shows the picture at path with the name of device (for channel true, a recorder's or base
     * station's channel). fullScreen makes the thumbnail larger.
     */
    public void showSnapshot(String path, boolean fullScreen, boolean channel, BaseDevice device) {
        Bitmap bmp = BitmapFactory.decodeFile(path);
        if (bmp == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int width = (int) ((fullScreen ? 200 : 120) * density);
        int height = width * bmp.getHeight() / Math.max(1, bmp.getWidth());
        image.setLayoutParams(new LayoutParams(width, height));
        image.setImageBitmap(bmp);
        String name = device == null ? null : device.getDeviceName();
        caption.setText(name == null ? "" : name);
        caption.setVisibility(name == null || name.isEmpty() ? View.GONE : View.VISIBLE);
        removeCallbacks(hideTask);
        setVisibility(View.VISIBLE);
        postDelayed(hideTask, SHOW_MILLIS);
    }

    public void hideSnapshot() {
        removeCallbacks(hideTask);
        setVisibility(View.GONE);
        image.setImageDrawable(null);
    }
}
