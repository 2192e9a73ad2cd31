/*
 * Reply for the home recommend page.
 */
package com.mimeno.video.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 首页推荐页：轮播图和分组
 */
public class HomePagerModel implements Serializable {

    private StateModel state;
    /**
     * The JSON key "data" is mapped onto this differently named field, so Gson still fills it.
     */
    @SerializedName("data")
    private HomePagerDataBean homePagerDataBean;

    public StateModel getState() {
        return state;
    }

    public HomePagerDataBean getHomePagerDataBean() {
        return homePagerDataBean;
    }
}
