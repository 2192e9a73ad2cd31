/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout interface (the library is not served by
 * any registry). Only the members the app calls.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /**
     * delayed 毫秒后结束刷新
     */
    RefreshLayout finishRefresh(int delayed, boolean success);

    /**
     * delayed 毫秒后结束加载更多
     */
    RefreshLayout finishLoadmore(int delayed, boolean success);
}
