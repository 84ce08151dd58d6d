package com.zendevo.zendevo.common.userwidget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list inside a PullToRefreshLayout; says whether it may be pulled down or up now. */
public class PullListView extends ListView {

    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;

    public PullListView(Context context) {
        super(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullDownEnable(boolean enable) {
        this.pullDownEnable = enable;
    }

    public void setPullUpEnable(boolean enable) {
        this.pullUpEnable = enable;
    }

    /** True when pulling down is on and the list shows its first row at the top. */
    boolean canPullDown() {
        if (!pullDownEnable) {
            return false;
        }
        return getCount() == 0 || (getFirstVisiblePosition() == 0 && getChildCount() > 0 && getChildAt(0).getTop() >= 0);
    }

    /** True when pulling up is on and the list shows its last row at the bottom. */
    boolean canPullUp() {
        if (!pullUpEnable) {
            return false;
        }
        if (getCount() == 0) {
            return true;
        }
        return getLastVisiblePosition() == getCount() - 1 && getChildCount() > 0
                && getChildAt(getChildCount() - 1).getBottom() <= getMeasuredHeight();
    }
}
