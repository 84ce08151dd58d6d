package com.zendevo.zendevo.common.userwidget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that starts a refresh when pulled down from its top past a threshold; a header
 * shows the pull and stays while refreshing until onRefreshComplete.
 */
public class PullToRefreshListView extends ListView implements PullRefreshable<ListView> {

    private final TextView header;
    private final int threshold;
    private OnRefreshListener<ListView> refreshListener;
    private boolean refreshing;
    private float startY = -1;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        threshold = (int) (60 * density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("\u2193");
        header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        addHeaderView(header, null, false);
    }

    @Override
    public ListView getRefreshableView() {
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void onRefreshComplete() {
        refreshing = false;
        setHeaderHeight(1);
        header.setText("\u2193");
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener<ListView> listener) {
        this.refreshListener = listener;
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) header.getLayoutParams();
        lp.height = Math.max(1, height);
        header.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startY < 0 && atTop()) {
                    startY = ev.getY();
                }
                if (startY >= 0) {
                    int pulled = (int) ((ev.getY() - startY) / 2);
                    if (pulled > 0) {
                        setHeaderHeight(pulled);
                        header.setText(pulled >= threshold ? "\u2191" : "\u2193");
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (startY >= 0 && (ev.getY() - startY) / 2 >= threshold) {
                    refreshing = true;
                    setHeaderHeight(threshold);
                    header.setText("\u2026");
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else {
                    setHeaderHeight(1);
                }
                startY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
