/*
 * Shows an inflated icon with a circular progress arc drawn around it. The constructor inflates
 * the layout into this view, picks the icon background from the global theme flag, and builds the
 * arc paint from the global color string. dispatchDraw then draws an arc, sized from the icon's
 * bounds, that sweeps progress out of max. setProgress redraws at once, while setMax and
 * setIsProgressEnable take effect on the next redraw.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;

public class DialogDownloadProgress extends LinearLayout {
    private Paint paint;
    private boolean progressEnabled = true;
    private long progress = 0L;
    private long max = 100;
    /**
     * Raw pixels, not dp; also used to inset the arc inside the icon's bounds.
     */
    private int strokeWidth = 10;

    private ImageView icon;

    public DialogDownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        View mView = View.inflate(context, R.layout.dialog_download_progress, this);

        icon = (ImageView) mView.findViewById(R.id.progressView_iv_icon);

        // themeStyle 0 selects the lm drawable; any other value selects the dm drawable.
        icon.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_dialog_download_nor : R.drawable.dm_dialog_download_nor);
        initPaint();
    }

    public void initPaint() {
        float scaled = getContext().getResources().getDisplayMetrics().density;
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Color.parseColor throws IllegalArgumentException if the stored string is not a
        // recognized color.
        paint.setColor(Color.parseColor(AppGlobals.appSetting.variableColorNor));
        paint.setAntiAlias(true);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the arc appears on top of the icon.
        super.dispatchDraw(canvas);
        if (progressEnabled) {
            float left = icon.getLeft() + strokeWidth;
            float top = icon.getTop() + strokeWidth;
            float right = icon.getRight() - strokeWidth;
            float bottom = icon.getBottom() - strokeWidth;
            RectF rectF = new RectF(left, top, right, bottom);
            // The arc starts at 12 o'clock and sweeps clockwise. For example, progress 25 with max
            // 100 gives a 90-degree quarter ring.
            canvas.drawArc(rectF, -90, progress * 1.0f / max * 360, false, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setImgSelected(boolean isSelected) {
        icon.setSelected(isSelected);
    }

    public void setIsProgressEnable(boolean isProgressEnable) {
        progressEnabled = isProgressEnable;
    }

    public void setMax(long max) {
        this.max = max;
    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }
}
