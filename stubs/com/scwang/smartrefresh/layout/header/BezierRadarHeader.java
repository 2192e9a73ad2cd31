/*
 * Stand-in for SmartRefreshLayout 1.0.x's BezierRadarHeader (the library is not served by any
 * registry). A plain View: the refresh spinner itself is SwipeRefreshLayout's.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

public class BezierRadarHeader extends View {

    private boolean enableHorizontalDrag;

    public BezierRadarHeader(Context context) {
        super(context);
    }

    public BezierRadarHeader setEnableHorizontalDrag(boolean enable) {
        this.enableHorizontalDrag = enable;
        return this;
    }
}
