/*
 * Both fields start null and change only through the plain setters, which store references without
 * checks, so a reader gets null for any part never set.
 */
package com.mimeno.video.model;

import java.io.Serializable;

/**
 * Response wrapper holding a status block and the AloneDataBeanModel payload.
 */
public class AloneAllModel implements Serializable{

    private AloneDataBeanModel data;
    private StateModel state;

    public AloneDataBeanModel getData() {
        return data;
    }

    public void setData(AloneDataBeanModel data) {
        this.data = data;
    }

    public StateModel getState() {
        return state;
    }

    public void setState(StateModel state) {
        this.state = state;
    }

}
