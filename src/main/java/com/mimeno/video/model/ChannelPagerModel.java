/*
 * Reply for the channel page, pairing the shared status object with a ChannelPagerDataBean
 * payload, both read-only.
 */
package com.mimeno.video.model;

import java.io.Serializable;

/**
 * 广场页
 */
public class ChannelPagerModel implements Serializable {

    private StateModel state;
    private ChannelPagerDataBean data;

    public StateModel getState() {
        return state;
    }

    public ChannelPagerDataBean getData() {
        return data;
    }
}
