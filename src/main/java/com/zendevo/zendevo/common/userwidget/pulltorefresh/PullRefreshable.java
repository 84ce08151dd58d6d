package com.zendevo.zendevo.common.userwidget.pulltorefresh;



public interface PullRefreshable<T> {
}
