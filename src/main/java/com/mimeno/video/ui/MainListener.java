/*
 * Callback through which the presenter delivers a parsed list of tab entries to its view.
 */
package com.mimeno.video.ui;

import com.mimeno.video.model.TabDataBean;

import java.util.List;

public interface MainListener {
    void setInitTab(List<TabDataBean> apidataBeans);
}
