/*
 * Reply for posting a discussion, made of a status plus a ReleaseDataBeanModel payload that
 * declares no fields.
 */
package com.mimeno.video.model;

import java.io.Serializable;

/**
 * 发布讨论
 */
public class ReleaseViewModel implements Serializable {

    private StateModel state;
    private ReleaseDataBeanModel data;

    public StateModel getState() {
        return state;
    }

    public ReleaseDataBeanModel getData() {
        return data;
    }
}
