/*
 * Serializable payload for a user's page, made of profile info, discussion posts, bookmarked
 * videos and image strings. Each field has a plain getter and setter that hand over the stored
 * reference without copying, so a list taken from a getter is the same object this class holds.
 */
package com.mimeno.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of AloneAllModel. Note that bookmark_list holds VideoDataBeanModel, not
 * AloneBookmarkListBean.
 */
public class AloneDataBeanModel implements Serializable {

    /**
     * All four fields start as null and stay so until set or filled in, so readers should check
     * before use.
     */
    private UserInfoDataBean user_info;
    private List<GalleryListBean> gallery_list;
    private List<VideoDataBeanModel> bookmark_list;
    /**
     * The entries are plain strings. No element type other than String is used.
     */
    private List<String> image_list;

    public UserInfoDataBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoDataBean user_info) {
        this.user_info = user_info;
    }

    public List<GalleryListBean> getGallery_list() {
        return gallery_list;
    }

    public void setGallery_list(List<GalleryListBean> gallery_list) {
        this.gallery_list = gallery_list;
    }

    public List<VideoDataBeanModel> getBookmark_list() {
        return bookmark_list;
    }

    public void setBookmark_list(List<VideoDataBeanModel> bookmark_list) {
        this.bookmark_list = bookmark_list;
    }

    public List<String> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<String> image_list) {
        this.image_list = image_list;
    }


}
