/*
 * Stand-in for SmartRefreshLayout 1.0.x (the "Loadmore" API; the library is not served by any
 * registry). It wraps exactly one list child: the pull-down gesture is SwipeRefreshLayout's,
 * and a RecyclerView child (or a NestedScrollView holding the list) scrolled to its end counts as
 * the pull-up that loads more.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    // 父类里同名的 OnRefreshListener 会遮住导入，这里写全名
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadmoreListener;
    private View refreshHeader;
    private View refreshFooter;
    private boolean enableLoadmore = true;
    private boolean enableAutoLoadmore = true;
    private boolean loading;
    private boolean noMoreData;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyRefresh();
            }
        });
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // 列表滑到底时触发加载更多
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new EndScrollListener());
        } else if (child instanceof NestedScrollView) {
            // 列表放在 NestedScrollView 里时，它滚到底同样算上拉
            ((NestedScrollView) child).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
                    if (y > oldY && !v.canScrollVertically(1)) {
                        notifyLoadmore();
                    }
                }
            });
        }
    }

    public SmartRefreshLayout setRefreshHeader(View header) {
        this.refreshHeader = header;
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(View footer) {
        this.refreshFooter = footer;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
        return this;
    }

    /**
     * 只记下设置：替身里滑到底就当作上拉，都会加载更多
     */
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        this.enableAutoLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        this.onRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.onLoadmoreListener = listener;
        return this;
    }

    /**
     * 代码触发刷新：显示转圈并回调 onRefresh
     */
    public boolean autoRefresh() {
        if (isRefreshing()) {
            return false;
        }
        setRefreshing(true);
        notifyRefresh();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed, boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed, boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        }, delayed);
        return this;
    }

    /**
     * 没有更多数据：下次刷新之前不再加载更多
     */
    public SmartRefreshLayout finishLoadmoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    private void notifyRefresh() {
        // 刷新从头再来，之前的"没有更多"作废
        noMoreData = false;
        loading = false;
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void notifyLoadmore() {
        if (!enableLoadmore || loading || noMoreData || isRefreshing() || onLoadmoreListener == null) {
            return;
        }
        loading = true;
        onLoadmoreListener.onLoadmore(this);
    }

    private class EndScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // dy 为 0 是重新布局（如 scrollToPosition）后的回调，要求列表确实滚动过
            if (dy > 0 || recyclerView.canScrollVertically(-1)) {
                checkEnd(recyclerView);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // 手指在底部继续上拉后松开
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                checkEnd(recyclerView);
            }
        }

        private void checkEnd(RecyclerView recyclerView) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null && adapter.getItemCount() > 0 && !recyclerView.canScrollVertically(1)) {
                notifyLoadmore();
            }
        }
    }
}
