/*
 * Spaces RecyclerView grid cells by giving each item left and right offsets that depend on its
 * column, so every gap between neighbours adds up to dividerWidth. includeEdge also puts that
 * width at the outer edges and above the first row.
 */
package com.mimeno.video.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间隔，dividerWidth为dp值，includeEdge为true时四周也留间隔
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerWidth;
    private boolean includeEdge;

    public GridDividerItemDecoration(Context context, int dividerWidth, boolean includeEdge) {
        // Converts dp to px by screen density, truncating: 5 dp at density 1.5 gives 7 px.
        this.dividerWidth = (int) (dividerWidth * context.getResources().getDisplayMetrics().density);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Layout managers other than a grid count as one column.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // With 3 columns and 12 px, the columns get left/right offsets of 12/4, 8/8 and 4/12,
            // so each inner gap is 4+8 or 8+4.
            outRect.left = dividerWidth - column * dividerWidth / spanCount;
            outRect.right = (column + 1) * dividerWidth / spanCount;
            outRect.top = position < spanCount ? dividerWidth : 0;
            outRect.bottom = dividerWidth;
        } else {
            outRect.left = column * dividerWidth / spanCount;
            outRect.right = dividerWidth - (column + 1) * dividerWidth / spanCount;
            outRect.top = position >= spanCount ? dividerWidth : 0;
        }
    }
}
