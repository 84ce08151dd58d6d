/*
 * Custom view that draws one path with a white, anti-aliased, 3-pixel stroke. Each face event
 * resets the path to empty and calls postInvalidate, which may be called from any thread. The next
 * onDraw then draws the now empty path.
 */
package com.zendevo.zendevo.module.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

public class SketchView extends View implements FaceEventListener {
    private Path path;
    private Paint paint;

    public SketchView(Context context) {
        super(context);
        new PointF();
        path = new Path();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onFaceEvent(){
        path.reset();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
