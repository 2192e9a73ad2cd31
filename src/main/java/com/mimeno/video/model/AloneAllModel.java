package com.mimeno.video.model;

import java.io.Serializable;

/**
 * Response wrapper holding a status block and the AloneDateBeanModel payload.
 */
public class AloneAllModel implements Serializable{

    private AloneDateBeanModel data;
    private StateModel state;

    public AloneDateBeanModel getData() {
        return data;
    }

    public void setData(AloneDateBeanModel data) {
        this.data = data;
    }

    public StateModel getState() {
        return state;
    }

    public void setState(StateModel state) {
        this.state = state;
    }

}
