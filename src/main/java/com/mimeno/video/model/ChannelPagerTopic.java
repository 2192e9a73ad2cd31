package com.mimeno.video.model;

import com.mimeno.video.ChannelPagerTopicListBean;

import java.io.Serializable;
import java.util.List;

/**
 * A topic group with a title, an api string and a topic list. The list element type lives in
 * package com.mimeno.video, not the model package.
 */
public class ChannelPagerTopic implements Serializable {

    private String api;
    private String group_title;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public List<ChannelPagerTopicListBean> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(List<ChannelPagerTopicListBean> topic_list) {
        this.topic_list = topic_list;
    }

    private List<ChannelPagerTopicListBean> topic_list;
}
