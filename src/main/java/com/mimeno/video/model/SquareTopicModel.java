/*
 * Reply for square topics, made of a status plus a list of ChannelPagerTopicListBean entries, a
 * type taken from the app's root package.
 */
package com.mimeno.video.model;

import com.mimeno.video.ChannelPagerTopicListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 广场话题
 */
public class SquareTopicModel implements Serializable {

    private StateModel state;
    private List<ChannelPagerTopicListBean> data;

    public StateModel getState() {
        return state;
    }

    public List<ChannelPagerTopicListBean> getData() {
        return data;
    }
}
