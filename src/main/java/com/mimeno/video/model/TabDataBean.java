/*
 * Payload holding the list of tab headers, each a TabHeaderBean.
 */
package com.mimeno.video.model;

import java.io.Serializable;
import java.util.List;

public class TabDataBean implements Serializable {
    private List<TabHeaderBean> header;

    public List<TabHeaderBean> getHeader() {
        return header;
    }
}
