/*
 * Reply for a refresh batch, pairing the status with one HomeDataBeanModel payload, just like
 * ChannelSquareModel.
 */
package com.mimeno.video.model;

import java.io.Serializable;

/**
 * 换一批
 */
public class HomeChangeModel implements Serializable {

    private StateModel state;
    private HomeDataBeanModel data;

    public StateModel getState() {
        return state;
    }

    public HomeDataBeanModel getData() {
        return data;
    }
}
