/*
 * Holds one video's data as plain fields with getters and setters, plus two UI-only flags used by
 * the collection list. It is Serializable, so a whole model, including its details list and owner,
 * can be put in an Intent or Bundle. That needs VideoDetailsBeanModel and VideoOwnerBeanModel to
 * be Serializable too, and the two flags travel with the model because neither is transient.
 */
package com.mimeno.video.model;

import com.mimeno.video.model.VideoDetailsBeanModel;
import com.mimeno.video.model.VideoOwnerBeanModel;

import java.io.Serializable;
import java.util.List;

public class VideoDataBeanModel implements Serializable {


    private int comment_num;

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    private String created_time;
    /**
     * Identifies the video in the collection adapter's selection: idlist stores this value for
     * each checked row and matches it when a row is unchecked.
     */
    private int media_id;
    private String keyword;
    private int user_id;
    private String channel;
    private int download_num;
    private String descrip;
    private String media_type;
    private int look_num;
    /**
     * Cover shown by the carousel rows.
     */
    private String cover_image_uri;
    /**
     * Cover shown by the collection rows; separate from cover_image_uri.
     */
    private String cover_image_uri_x;
    /**
     * Shown as-is in the collection rows, so it must already be display-ready text.
     */
    private String curr_bookmarked_time;
    private String curr_looked_time;
    private int bookmark_num;
    private int like_num;
    private String remark;
    private String title;
    /**
     * is_free, is_allow_share and status are kept as ints, not booleans; this class does not
     * interpret their values.
     */
    private int is_free;
    private int is_allow_share;
    private int status;
    private int share_num;
    private String news;
    private String subtitle;
    private String no;
    /**
     * Nested detail entries; null until set, as no default list is created.
     */
    private List<VideoDetailsBeanModel> details;
    private VideoOwnerBeanModel owner;

    /**
     * UI state, not video data: whether the row is checked for deletion. The collection adapter
     * reads it when binding and when rebuilding its id list, and writes it when the box is
     * toggled.
     */
    private boolean isDelete;

    /**
     * UI state: whether the row's checkbox is visible. It defaults to false, so the box stays
     * hidden until a caller turns it on.
     */
    private boolean isBoxShow;

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public int getMedia_id() {
        return media_id;
    }

    public void setMedia_id(int media_id) {
        this.media_id = media_id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getDownload_num() {
        return download_num;
    }

    public void setDownload_num(int download_num) {
        this.download_num = download_num;
    }

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public int getLook_num() {
        return look_num;
    }

    public void setLook_num(int look_num) {
        this.look_num = look_num;
    }

    public String getCover_image_uri() {
        return cover_image_uri;
    }

    public void setCover_image_uri(String cover_image_uri) {
        this.cover_image_uri = cover_image_uri;
    }

    public String getCover_image_uri_x() {
        return cover_image_uri_x;
    }

    public void setCover_image_uri_x(String cover_image_uri_x) {
        this.cover_image_uri_x = cover_image_uri_x;
    }

    public String getCurr_bookmarked_time() {
        return curr_bookmarked_time;
    }

    public void setCurr_bookmarked_time(String curr_bookmarked_time) {
        this.curr_bookmarked_time = curr_bookmarked_time;
    }

    public String getCurr_looked_time() {
        return curr_looked_time;
    }

    public void setCurr_looked_time(String curr_looked_time) {
        this.curr_looked_time = curr_looked_time;
    }

    public int getBookmark_num() {
        return bookmark_num;
    }

    public void setBookmark_num(int bookmark_num) {
        this.bookmark_num = bookmark_num;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public int getIs_allow_share() {
        return is_allow_share;
    }

    public void setIs_allow_share(int is_allow_share) {
        this.is_allow_share = is_allow_share;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getShare_num() {
        return share_num;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    /**
     * There is no setSubtitle in this class, so callers can only read this value.
     */
    public String getSubtitle() {
        return subtitle;
    }

    // 序号按文字显示
    public String getNo() {
        return no;
    }

    // 分享用的简介即 descrip
    public String getDescription() {
        return descrip;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this model.
     */
    public List<VideoDetailsBeanModel> getDetails() {
        return details;
    }

    public void setDetails(List<VideoDetailsBeanModel> details) {
        this.details = details;
    }

    public VideoOwnerBeanModel getOwner() {
        return owner;
    }

    public void setOwner(VideoOwnerBeanModel owner) {
        this.owner = owner;
    }

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Only changes the flag; the collection adapter updates its own idlist, not this method.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isBoxShow() {
        return isBoxShow;
    }

    public void setBoxShow(boolean boxShow) {
        isBoxShow = boxShow;
    }
}
