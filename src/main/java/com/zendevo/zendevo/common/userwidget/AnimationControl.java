/*
 * Image view that plays a list of bitmaps as a looping frame animation. setFrames wraps each
 * bitmap in a 500 ms frame, shows the animation and starts it at once; recycleFrames stops it,
 * detaches the frame callbacks and recycles the bitmaps. getCurrentDrawable and recycleFrames rely
 * on setFrames having been called first.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.List;

public class AnimationControl extends AppCompatImageView {

    private List<Bitmap> frames;
    private FrameAnimationDrawable animation;
    /**
     * Display time of every frame; e.g. 4 frames give a 2000 ms cycle.
     */
    private int frameDurationMs = 500;

    public AnimationControl(Context context) {
        this(context, null);
    }

    public AnimationControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    /**
     * Recycles the very bitmaps passed to setFrames, so the caller must not draw them afterwards;
     * without a prior setFrames it does nothing.
     */
    public void recycleFrames() {
        AnimationDrawable animation = this.animation;
        if (animation != null) {
            animation.stop();
            for (int i = 0; i < frames.size(); i++) {
                this.animation.getFrame(i).setCallback(null);
                Bitmap bitmap = this.frames.get(i);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            this.animation.setCallback(null);
        }
    }

    /**
     * Each call builds a fresh animation and replaces the previous one without recycling it; call
     * recycleFrames first to release old bitmaps.
     */
    public void setFrames(List<Bitmap> frames) {
        animation = new FrameAnimationDrawable();
        this.frames = frames;
        for (int i = 0; i < frames.size(); i++) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), frames.get(i));
            animation.addFrame(drawable, frameDurationMs);
        }
        setImageDrawable(animation);
        // Not one-shot, so after the last frame playback restarts from the first.
        animation.setOneShot(false);
        animation.setLoopCount(0);
        animation.setOnAnimationEndListener(new FrameAnimationDrawable.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {

            }
        });
        animation.start();
    }

    public Drawable getCurrentDrawable() {
        return animation.getCurrent();
    }
}
