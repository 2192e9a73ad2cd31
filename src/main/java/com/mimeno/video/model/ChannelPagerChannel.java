/*
 * Read-only serializable channel holding an icon, a title and the categories shown under it; with
 * no setters, values come from outside.
 */
package com.mimeno.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * 广场频道
 */
public class ChannelPagerChannel implements Serializable {

    private String icon;
    private String title;
    private List<ChannelPagerHeaderBean> header;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public List<ChannelPagerHeaderBean> getHeader() {
        return header;
    }
}
