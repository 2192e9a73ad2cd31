/*
 * Stand-in for SmartRefreshLayout 1.0.x's OnRefreshListener (the library is not served by any
 * registry).
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.v4.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 下拉刷新回调。
 * 继承 SwipeRefreshLayout.OnRefreshListener 只为让 setOnRefreshListener(null) 落到
 * SmartRefreshLayout 自己的重载上；无参的 onRefresh() 不会被调用。
 */
public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {

    void onRefresh(RefreshLayout refreshlayout);

    @Override
    default void onRefresh() {
    }
}
