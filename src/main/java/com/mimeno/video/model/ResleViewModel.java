package com.mimeno.video.model;

import java.io.Serializable;

/**
 * 发布讨论
 */
public class ResleViewModel implements Serializable {

    private StateModel state;
    private ResleDataBeanModel data;

    public StateModel getState() {
        return state;
    }

    public ResleDataBeanModel getData() {
        return data;
    }
}
