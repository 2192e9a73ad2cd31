/*
 * Stand-in for SmartRefreshLayout 1.0.x's BallPulseFooter (the library is not served by any
 * registry). A plain View that keeps its style.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class BallPulseFooter extends View {

    private SpinnerStyle spinnerStyle;

    public BallPulseFooter(Context context) {
        super(context);
    }

    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        this.spinnerStyle = style;
        return this;
    }
}
