/*
 * Serializable group with a title, an api string and a list of VideoDataBeanModel items stored as
 * media_ilst and reached through getMedia_ilst and setMedia_ilst. It has the same shape as
 * HomeDataBeanModel apart from that list's name.
 */
package com.mimeno.video.model;

import java.io.Serializable;
import java.util.List;

public class HomeBannerDataBean  implements Serializable{
    private String group_title;

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public List<VideoDataBeanModel> getMedia_ilst() {
        return media_ilst;
    }

    public void setMedia_ilst(List<VideoDataBeanModel> media_ilst) {
        this.media_ilst = media_ilst;
    }

    private String api;

    private List<VideoDataBeanModel> media_ilst;
}
