/*
 * View that draws a fixed inner circle with expanding, fading rings around it, plus an
 * elapsed-seconds label in the middle. start2 sets running and runs pulseRunnable, which adds a
 * Ripple and reposts itself every speed ms. onDraw sizes and fades each live ripple by its age
 * over duration, drops expired ones, and keeps redrawing every 10 ms while any remain. A
 * CountDownTimer updates the label each second and tells the FinishListener at the end. stop
 * clears running and cancels the timer.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.zendevo.zendevo.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 波纹扩散动画的View
 */
public class WaveView extends View {
    //画笔
    private Paint paint;
    //起始半径
    private float initialRadius = 36;
    //最大半径
    private float maxRadius;
    //最大半径的占比(占View宽或者高（取最小值）的比例)
    private float maxRadiusRate = 0.85f;
    //持续时间
    private long duration = 2000;
    //波纹扩散速率
    private int speed = 500;
    //插值器
    private Interpolator interpolator = new LinearInterpolator();
    //上一张时间
    private long lastRippleTime;
    //是否正在运行
    private boolean running;
    //存放所有波纹的集合
    private List<Ripple> ripples = new ArrayList<>();
    //倒计时结束的监听
    FinishListener listener;
    //总的动画时长
    private long totalDuration = 30000;
    //倒计时
    private CountDownTimer countDownTimer;
    //倒计时文字内容
    private String countdownText = "0";
    /**
     * White fill paint at 17sp, used only for the countdown label.
     */
    private Paint textPaint;
    /**
     * Set by setMaxRadius, so onSizeChanged stops deriving maxRadius from the view size.
     */
    private boolean maxRadiusFixed;

    /**
     * 添加一个波纹的Runnable
     */
    private Runnable pulseRunnable = new Runnable() {
        @Override
        public void run() {
            // Once running is false, the runnable neither adds a ripple nor reposts itself, so the
            // chain ends at its next run.
            if (running) {
                addRipple();
                postDelayed(pulseRunnable, speed);
            }
        }
    };

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(3);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(DisplayUtils.sp2px(getContext(), 17));
    }

    private void drawCountdownText(Canvas canvas) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(countdownText, 0, countdownText.length(), bounds);
        int textWidth = bounds.width() ;
        int textHeight = bounds.height() ;
        // The text is centered from its measured bounds, with the baseline moved down by half the
        // text height. For example, a 200x200 view with 40x20 bounds gives x 80 and y 110.
        int textX = (int) (getWidth() / 2 - textWidth / 2);
        int textY = (int) (getHeight() / 2 + textHeight / 2);

        canvas.drawText(countdownText, textX, textY, textPaint);
    }

    /**
     * 添加一个波纹，并且刷新界面，相隔时间必须不小于speed
     */
    private void addRipple() {
        long now = System.currentTimeMillis();
        // A call that comes sooner than speed ms after the last ripple is dropped, so overlapping
        // posts cannot raise the ripple rate.
        if (now - lastRippleTime < speed) {
            return;
        }
        Ripple ripple = new Ripple();
        ripples.add(ripple);
        // invalidate starts the onDraw loop again, which stops posting redraws once the list is
        // empty.
        invalidate();

        lastRippleTime = now;
    }

    private void startCountdown(long totalTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 1000 ms and counts time upward. For example, with a total of 30000 and about
        // 29000 ms left, elapsed is 1 and the label reads 2s. onTick does not invalidate, so the
        // new label shows when onDraw next runs.
        countDownTimer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 计算已经过去的时间（秒）
                long elapsedTime = (totalTime - millisUntilFinished) / 1000;
                // 更新倒计时文字
                countdownText = (elapsedTime + 1) + "s";
            }

            @Override
            public void onFinish() {
                // onFinish reports only to the listener. It does not change running, so the
                // ripples keep coming until stop is called.
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    /**
     * 开始WaveView动画
     */
    public void start2() {
        // 仅第一次
        if (!running) {
            running = true;

            // The first pulse runs at once on the calling thread. Later pulses arrive through
            // postDelayed.
            pulseRunnable.run();
        }

        // The countdown restarts on every call, even while the animation is already running,
        // because startCountdown cancels any earlier timer.
        startCountdown(totalDuration);
    }

    /**
     * 终止WaveView动画
     */
    public void stop() {
        // Pending posts and existing ripples are left alone. The ripples fade out over duration,
        // and pulseRunnable exits at its next run.
        running = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<Ripple> iterator = ripples.iterator();

        //画里面的圆
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, initialRadius, paint);
        // The base alpha is saved here and restored after the loop, so ring alpha does not dim the
        // inner circle on the next frame.
        int innerAlpha = paint.getAlpha();
        //画扩散的圆
        while (iterator.hasNext()) {
            Ripple ripple = iterator.next();
            // Expired ripples are removed through the iterator, which avoids
            // ConcurrentModificationException while walking the list.
            if (System.currentTimeMillis() - ripple.startTime < duration) {
                paint.setAlpha(ripple.currentAlpha());
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, ripple.currentRadius(), paint);
            } else {
                iterator.remove();
            }
        }
        paint.setAlpha(innerAlpha);
        drawCountdownText(canvas); // 这将绘制倒计时文本
        //如果还要波纹则继续刷新
        if (ripples.size() > 0) {
            // Redraws about every 10 ms while rings remain. The loop stops by itself once the list
            // is empty.
            postInvalidateDelayed(10);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!maxRadiusFixed) {
            // Example: a 300x200 view with rate 0.85 gives a max radius of 200*0.85/2 = 85.
            maxRadius = Math.min(w, h) * maxRadiusRate / 2;
        }
    }

    //=======【设置属性】==================================================================
    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDuration(long duration) {
        // Also changes the age fraction of ripples that are already alive, so their radius and
        // alpha jump.
        this.duration = duration;
    }

    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // A null interpolator is replaced with a linear one, so currentAlpha and currentRadius
        // always have one to call.
        if (this.interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        // After this, size changes and setMaxRadiusRate no longer affect the radius.
        this.maxRadiusFixed = true;
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        // Takes effect only at the next size change, and only if setMaxRadius was never called.
        this.maxRadiusRate = maxRadiusRate;
    }

    public void setSpeed(int speed) {
        // Serves both as the repost delay and as the minimum gap checked in addRipple.
        this.speed = speed;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    private class Ripple {

        /**
         * Set when the ripple is created. Each ripple's age is measured from this time.
         */
        private long startTime = System.currentTimeMillis();

        public Ripple() {
        }

        /**
         * @return 返回波纹的当前透明度，用于根据时间的变化更新透明度。
         */
        public int currentAlpha() {
            long now = System.currentTimeMillis();
            float percent = (now - startTime) * 1.0f / duration;
            // Alpha starts at 128, about half opacity, and falls toward 0 as the interpolated age
            // nears 1. With a linear interpolator, an age of 500 of 2000 ms gives 128*(1-0.25) =
            // 96.
            return (int) (128 * (1 - interpolator.getInterpolation(percent)));
        }

        /**
         * @return 返回波纹的当前半径，用于根据时间的变化更新半径。
         */
        public float currentRadius() {
            long now = System.currentTimeMillis();
            float percent = (now - startTime) * 1.0f / duration;
            // The radius grows from 0 to maxRadius, so new rings start hidden under the inner
            // circle. At 1000 of 2000 ms with maxRadius 85, the radius is 42.5.
            return maxRadius * interpolator.getInterpolation(percent);
        }

    }


    public interface FinishListener {
        void onFinish();
    }
}
