/*
 * One category under a channel, carrying the API address to load, a layout name and a title, all
 * plain strings that may be null.
 */
package com.mimeno.video.model;

import java.io.Serializable;

/**
 * 频道下的分类
 */
public class ChannelPagerHeaderBean implements Serializable {

    private String api_url;
    private String layout;
    private String title;

    public String getApi_url() {
        return api_url;
    }

    public String getLayout() {
        return layout;
    }

    public String getTitle() {
        return title;
    }
}
