/*
 * Serializable page payload in which banner holds VideoDataBeanModel items directly, while content
 * holds HomeDataBeanModel groups, each with its own title, api string and media list.
 */
package com.mimeno.video.model;

import java.io.Serializable;
import java.util.List;

public class HomePagerDataBean implements Serializable {

    private List<VideoDataBeanModel> banner;
    private List<HomeDataBeanModel> content;



    public List<VideoDataBeanModel> getBanner() {
        return banner;
    }

    public void setBanner(List<VideoDataBeanModel> banner) {
        this.banner = banner;
    }

    public List<HomeDataBeanModel> getContent() {
        return content;
    }

    public void setContent(List<HomeDataBeanModel> content) {
        this.content = content;
    }


}
