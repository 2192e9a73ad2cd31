/*
 * Reply holding a status and a list of HomeDataBeanModel entries, rather than the single payload
 * that similar replies carry.
 */
package com.mimeno.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页精选、观看历史
 */
public class HomeSelectedModel implements Serializable {

    private StateModel state;
    private List<HomeDataBeanModel> data;

    public StateModel getState() {
        return state;
    }

    public List<HomeDataBeanModel> getData() {
        return data;
    }
}
