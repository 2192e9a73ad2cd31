/*
 * Stand-in for SmartRefreshLayout 1.0.x's OnLoadmoreListener (the library is not served by any
 * registry).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 加载更多回调
 */
public interface OnLoadmoreListener {

    void onLoadmore(RefreshLayout refreshlayout);
}
