package com.zendevo.zendevo.module.setting;

import android.app.Activity;
import android.widget.TextView;

import java.util.TimerTask;

/**
 * Each run shows the next frame of the sequence in the text view, on the UI thread, and wraps
 * round after the last one.
 */
public class DotsAnimationTask extends TimerTask {
    private final Activity activity;
    private final TextView textView;
    private final String[] frames;
    private int index;

    public DotsAnimationTask(Activity activity, TextView textView, String[] frames) {
        this.activity = activity;
        this.textView = textView;
        this.frames = frames;
    }

    @Override
    public void run() {
        final String frame = frames[index];
        index = (index + 1) % frames.length;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(frame);
            }
        });
    }
}
