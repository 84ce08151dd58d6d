package com.zendevo.zendevo.common.userwidget.pulltorefresh;

/** A view refreshed by pulling it down; T is the view holding the content. */
public interface PullRefreshable<T> {

    T getRefreshableView();

    boolean isRefreshing();

    /** Ends the refresh started by a pull. */
    void onRefreshComplete();

    void setOnRefreshListener(OnRefreshListener<T> listener);

    interface OnRefreshListener<T> {
        void onRefresh(PullRefreshable<T> refreshView);
    }
}
