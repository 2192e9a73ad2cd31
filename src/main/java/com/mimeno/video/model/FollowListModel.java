/*
 * Reply for follow or fan lists, made of a status plus a list of VideoOwnerBeanModel entries.
 */
package com.mimeno.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * 关注、粉丝列表
 */
public class FollowListModel implements Serializable {

    private StateModel state;
    private List<VideoOwnerBeanModel> data;

    public StateModel getState() {
        return state;
    }

    public List<VideoOwnerBeanModel> getData() {
        return data;
    }
}
