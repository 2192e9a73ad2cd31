/*
 * Serializable wrapper pairing a StateModel status with a list of GalleryListBean entries. The
 * list starts null, and getData returns the stored reference, so changes made through it affect
 * this object.
 */
package com.mimeno.video.model;

import java.io.Serializable;
import java.util.List;

public class DiscussModel  implements Serializable{

    private StateModel state;
    private List<GalleryListBean> data;

    public List<GalleryListBean> getData() {
        return data;
    }

    public void setData(List<GalleryListBean> data) {
        this.data = data;
    }

    public StateModel getState() {
        return state;
    }

    public void setState(StateModel state) {
        this.state = state;
    }

}
