/*
 * Stand-in for SmartRefreshLayout 1.0.x's SpinnerStyle (the library is not served by any
 * registry). Only the style the app uses.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Scale
}
