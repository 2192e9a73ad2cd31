/*
 * Reply for a channel's videos, pairing the status with a HomeDataBeanModel payload, the same
 * payload type HomeChangeModel uses.
 */
package com.mimeno.video.model;

import java.io.Serializable;

/**
 * 频道视频
 */
public class ChannelSquareModel implements Serializable {

    private StateModel state;
    private HomeDataBeanModel data;

    public StateModel getState() {
        return state;
    }

    public HomeDataBeanModel getData() {
        return data;
    }
}
