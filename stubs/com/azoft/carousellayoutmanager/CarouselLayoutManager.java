/*
 * Stand-in for the azoft CarouselLayoutManager (not served by any registry). A LinearLayoutManager
 * in the given orientation that, after every layout and scroll, hands each child and its distance
 * from the center (in item sizes) to a PostLayoutListener. The circular layout is only remembered.
 */
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CarouselLayoutManager extends LinearLayoutManager {

    private final boolean circleLayout;
    private PostLayoutListener postLayoutListener;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        // LinearLayoutManager 的构造方法不使用 context
        super(null, orientation, false);
        // The circle flag is only stored; the real carousel then repeats items endlessly, while
        // this one stops at both ends.
        this.circleLayout = circleLayout;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Items start at the leading edge, so the first one is off center; the real carousel lays
        // the current item out in the middle.
        super.onLayoutChildren(recycler, state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformChildren();
        return scrolled;
    }

    /**
     * 子项中心到列表中心的距离（像素），正数表示在中心之后
     */
    int getOffsetToCenter(View child) {
        if (getOrientation() == HORIZONTAL) {
            int childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2;
            return childCenter - (getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2);
        }
        int childCenter = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2;
        return childCenter - (getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2);
    }

    private void transformChildren() {
        if (postLayoutListener == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = getOrientation() == HORIZONTAL ? getDecoratedMeasuredWidth(child) : getDecoratedMeasuredHeight(child);
            float diff = size == 0 ? 0 : (float) getOffsetToCenter(child) / size;
            postLayoutListener.transformChild(child, diff, getOrientation());
        }
    }

    /**
     * 布局之后按子项离中心的距离变换子项
     */
    public interface PostLayoutListener {

        /**
         * @param itemPositionToCenterDiff 离中心几个子项宽（高），中心为 0
         */
        void transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }
}
