/*
 * Same seven chapter fields as AloneBookmarkListBean.DetailsBean, with no accessors, and not
 * Serializable.
 */
package com.mimeno.video.model;

public class SearchDetailsBean {

    private int item_id;
    private String chapter_name;
    private int chapter_no;
    private int is_uri;
    private String content;
    private String content_uri;
    private String created_time;
}
