/*
 * Serializable group of videos: a group_title, an api string and a media_list of
 * VideoDataBeanModel. HomePagerDataBean keeps a list of these as its content. Every field starts
 * null, and the setters store references without copying them.
 */
package com.mimeno.video.model;

import java.io.Serializable;
import java.util.List;

public class HomeDataBeanModel implements Serializable{

    private String group_title;
    private String api;
    private List<VideoDataBeanModel> media_list;

    public String getGroup_title() {
        return group_title;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public List<VideoDataBeanModel> getMedia_list() {
        return media_list;
    }

    public void setMedia_list(List<VideoDataBeanModel> media_list) {
        this.media_list = media_list;
    }
}
