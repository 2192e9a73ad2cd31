/*
 * Stand-in for the azoft CarouselZoomPostLayoutListener (not served by any registry): the item
 * in the center is full size, the ones beside it shrink.
 */
package com.azoft.carousellayoutmanager;

import android.view.View;

public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    @Override
    public void transformChild(View child, float itemPositionToCenterDiff, int orientation) {
        // 每离中心一项缩小 20%，最小到 60%
        float scale = Math.max(0.6f, 1f - 0.2f * Math.abs(itemPositionToCenterDiff));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
