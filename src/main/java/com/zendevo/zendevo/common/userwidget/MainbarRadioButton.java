/*
 * A bottom-bar radio button whose icons and text are tinted from the app's theme settings, and
 * which can draw a small red dot as a notification tip. The theme is applied once at construction,
 * so an existing button does not pick up later setting changes. setTipOn toggles the dot and
 * triggers a redraw.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import androidx.core.graphics.drawable.DrawableCompat;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;

public class MainbarRadioButton extends RadioButton {


    int redColor;


    int dotRadius;
    private boolean tipOn = false;

    public MainbarRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    private void applyTheme() {

        float density = getContext().getResources().getDisplayMetrics().density;
        // At density 2 the dot radius is 7 pixels.
        dotRadius = (int)(density * 3.5f);

        redColor = getContext().getResources().getColor(R.color.red);

        for (Drawable drawable : getCompoundDrawables()) {
            if (drawable != null) {
                // Mutating first keeps the tint from spreading to other users of the same drawable
                // resource.
                drawable.mutate();
                Drawable tintIcon = DrawableCompat.wrap(drawable);
                int selectedColor = getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_image_view_style_2_src_color : R.color.dark_image_view_style_2_src_color);                int[] colors = {Color.parseColor(AppGlobals.appSetting.variableColorNor), selectedColor};
                // States are matched in order, so the checked state takes the first color and
                // every other state takes the second. A malformed variableColorNor string makes
                // parseColor throw.
                int[][] states = {new int[]{android.R.attr.state_checked}, new int[]{}};
                DrawableCompat.setTintList(tintIcon, new ColorStateList(states, colors));
            }
        }
        int selectedColor = getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_text_style_6 : R.color.dark_text_style_6);
        int[] colors = {Color.parseColor(AppGlobals.appSetting.variableColorNor), selectedColor};
        int[][] states = {new int[]{android.R.attr.state_checked}, new int[]{}};
        setTextColor(new ColorStateList(states, colors));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipOn) {
            float cx, cy;
            cy = dotRadius;
            cx = getWidth() - dotRadius;
            Drawable topDrawable = getCompoundDrawables()[1];
            if (topDrawable != null) {
                int w = topDrawable.getIntrinsicWidth();
                if (w > 0) {
                    // With a top icon, the dot sits at the icon's right edge: a 100-pixel-wide
                    // button with a 48-pixel icon gives cx 74. Without one, the dot sits one
                    // radius in from the button's right edge.
                    cx = getWidth() * 1f / 2 + w * 1f / 2;
                }
            }

            Paint paint = getPaint();
            int originColor = paint.getColor();
            paint.setColor(redColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, dotRadius, paint);

            // The text paint is borrowed, so its color is restored for later text drawing.
            paint.setColor(originColor);
        }
    }


    public void setTipOn(boolean tipOn) {
        this.tipOn = tipOn;
        invalidate();
    }
}
