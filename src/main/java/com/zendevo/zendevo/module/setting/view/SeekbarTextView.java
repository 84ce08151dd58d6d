/*
 * Draws a text label that follows a seek bar position: the caller passes a progress and a string,
 * and the label is centered at that progress's x position, shifted back inside the view when it
 * would spill past either edge. Measured size, paint and pixels per progress step are set in a
 * pre-draw listener, since width and height are unknown in the constructor.
 */
package com.zendevo.zendevo.module.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AttrSetIds;

public class SeekbarTextView extends View {

    private Paint paint;
    private int viewHeight;
    private double unitStep;
    private int viewWidth;
    private int progress = 0;
    private String text = "";
    private int maxProgress = 100;
    private int textColor;
    private float padding;
    private Context context;
    private int textSizeDp = 12;

    public SeekbarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (context != null && attrs != null) {
            // Without attrs, textColor and padding keep their default 0; maxProgress comes from
            // index 0 of AttrSetIds.seekbarTextViewAttrs, defaulting to 100.
            textColor = Color.parseColor(AppGlobals.appSetting.variableColorNor);
            padding = 10;

            TypedArray ta = context.obtainStyledAttributes(attrs, AttrSetIds.seekbarTextViewAttrs);
            maxProgress = ta.getInt(0, 100);
            ta.recycle();
        }
        registerLayoutListener();
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 12 dp at density 2.625 gives
        // 31.5 + 0.5 = 32 px.
        return (int) (dp * scale + 0.5f);
    }

    private void drawLabel(Canvas canvas) {
// 计算文字将要绘制的位置
        float x = (float) (progress * unitStep) - 5;
        float textWidth = paint.measureText(text);
        float marginLeft = padding;// seekBar左右两边是有间隙的
        float textPreWidth = textWidth / 2;// 文字一半的宽度

        // 如果文字超出右边界，则直接绘制到右边界
        // 否则文字可能显示不完整
        if (x + textPreWidth > viewWidth - marginLeft) {
            // Example: width 300, padding 10, maxProgress 100 give unitStep 2.8; progress 100 puts
            // x at 275, and with text 40 wide 275 + 20 exceeds 290, so x becomes 270 and after the
            // translate the label ends at 300.
            x -= x + textPreWidth - (viewWidth - marginLeft);
        }

        // 如果文字超出左边界，则贴着左边界绘制
        if (x + marginLeft < textPreWidth) {
            // Example: progress 0 gives x = -5; -5 + 10 is below 20, so x becomes 10 and, after
            // the translate, the label's left edge sits at 0.
            x += textPreWidth - (x + marginLeft);
        }

        canvas.translate(marginLeft, 0);
        // The baseline is the view's bottom, and Align.CENTER centers the text on x.
        canvas.drawText(text, x, viewHeight, paint);
    }

    private void computeUnitStep() {
        // 计算滑动百分比的增量
        unitStep = (double) (viewWidth - padding * 2) / maxProgress;
    }

    /**
     * 当视图加载完毕之后，在一些属性还未获得时
     * (本例中需要获得视图高度和宽度，
     * 但在构造函数中，视图的宽高还是未知的)
     * 进行初始化
     */
    private void registerLayoutListener() {
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();

        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                // onPreDraw runs before each draw, so size, paint and unitStep are refreshed every
                // time and paint exists before onDraw uses it; returning true lets the frame
                // proceed.
                viewHeight = getMeasuredHeight();
                viewWidth = getMeasuredWidth();

                initPaint();
                computeUnitStep();

                return true;
            }
        });
    }

    private void initPaint() {
        paint = new Paint();
        paint.setTextSize(dpToPx(context, textSizeDp));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    /**
     * 设置当前进度值和要显示的文字。
     *
     * @param progress 当前进度值
     * @param text     要显示的文字
     */
    public void setProgressText(int progress, String text) {
        // Progress is not checked against maxProgress; out-of-range values are pulled back inside
        // by the edge checks in drawLabel.
        this.progress = progress;
        this.text = text;

        // 重绘
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawLabel(canvas);
        super.onDraw(canvas);
    }
}
