/*
 * Stand-in for the azoft CenterScrollListener (not served by any registry): when a scroll stops,
 * the item nearest the center is scrolled to the center.
 */
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(recyclerView.getLayoutManager() instanceof CarouselLayoutManager)) {
            return;
        }
        CarouselLayoutManager layoutManager = (CarouselLayoutManager) recyclerView.getLayoutManager();
        // 找离中心最近的子项
        View nearest = null;
        int nearestOffset = 0;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int offset = layoutManager.getOffsetToCenter(child);
            if (nearest == null || Math.abs(offset) < Math.abs(nearestOffset)) {
                nearest = child;
                nearestOffset = offset;
            }
        }
        if (nearest == null || nearestOffset == 0) {
            return;
        }
        // 到了两端就停下，否则会反复滚动
        int direction = nearestOffset > 0 ? 1 : -1;
        // At the ends a linear list cannot bring the first or last item to the middle, so it stays
        // off center, unlike in the real carousel.
        if (layoutManager.getOrientation() == CarouselLayoutManager.HORIZONTAL) {
            if (recyclerView.canScrollHorizontally(direction)) {
                recyclerView.smoothScrollBy(nearestOffset, 0);
            }
        } else if (recyclerView.canScrollVertically(direction)) {
            recyclerView.smoothScrollBy(0, nearestOffset);
        }
    }
}
