package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A one-line bar under a title bar that shows a tip (e.g. a network error) or an ad title,
 * scrolling when too long, until stopTip hides it.
 */
public class TitleErrorTipText extends TextView {

    public TitleErrorTipText(Context context) {
        this(context, null);
    }

    public TitleErrorTipText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setVisibility(View.GONE);
    }

    public void showTipRes(int resId) {
        showTipText(getContext().getString(resId));
    }

    public void showTipText(String tip) {
        setText(tip);
        setVisibility(View.VISIBLE);
        setSelected(true);
    }

    public void showAdText(String title) {
        showTipText(title);
    }

    public void stopTip() {
        setSelected(false);
        setVisibility(View.GONE);
    }
}
