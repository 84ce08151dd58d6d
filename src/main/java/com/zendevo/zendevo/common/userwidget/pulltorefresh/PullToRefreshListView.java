package com.zendevo.zendevo.common.userwidget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Holds a ListView that starts a refresh when pulled down from its top past a threshold; a header
 * shows the pull and stays while refreshing until onRefreshComplete. The empty view it is given is
 * placed beside the list and shown in the list's place while the adapter is empty; this widget's
 * own visibility stays what its callers set.
 */
public class PullToRefreshListView extends FrameLayout implements PullRefreshable<ListView> {

    private final ListView listView;
    private final TextView header;
    private final int threshold;
    private final int touchSlop;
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
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("\u2193");
        header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        listView = new ListView(context);
        listView.addHeaderView(header, null, false);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public ListView getRefreshableView() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        listView.setOnScrollListener(listener);
    }

    /** Moves the empty view from any other parent to beside the list. */
    public void setEmptyView(View emptyView) {
        if (emptyView.getParent() != null) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        addView(emptyView);
        listView.setEmptyView(emptyView);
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
        return listView.getFirstVisiblePosition() == 0 && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) header.getLayoutParams();
        lp.height = Math.max(1, height);
        header.setLayoutParams(lp);
    }

    /** The list keeps the touch until it is pulled down from its top; then onTouchEvent takes it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN || (ev.getAction() == MotionEvent.ACTION_MOVE && startY < 0)) {
            startY = atTop() ? ev.getY() : -1;
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && startY >= 0 && atTop() && ev.getY() - startY > touchSlop;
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
        // Kept for the whole gesture, so a pull also works over the empty view.
        return true;
    }
}
