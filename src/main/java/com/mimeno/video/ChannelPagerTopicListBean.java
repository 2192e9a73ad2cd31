/*
 * Serializable holder for one square topic: its icon, title, cover image URI, creation time,
 * description and gallery entries, which can only be read through getters.
 */
package com.mimeno.video;

import com.mimeno.video.model.GalleryListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 广场话题
 */
public class ChannelPagerTopicListBean implements Serializable {

    private String icon;
    private String title;
    private String cover_image_uri;
    private String created_time;
    private String topic_description;
    private List<GalleryListBean> gallery_list;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_image_uri() {
        return cover_image_uri;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getTopic_description() {
        return topic_description;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it also change this
     * bean.
     */
    public List<GalleryListBean> getGallery_list() {
        return gallery_list;
    }
}
