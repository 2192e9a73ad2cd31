/*
 * Serializable video list response that pairs a state object with a list of video entries, both
 * exposed through getters only.
 */
package com.mimeno.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * 视频列表
 */
public class VideoModel implements Serializable {

    private StateModel state;
    private List<VideoDataBeanModel> data;

    public StateModel getState() {
        return state;
    }

    public List<VideoDataBeanModel> getData() {
        return data;
    }
}
