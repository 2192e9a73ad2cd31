/*
 * Serializable discussion post as read from a reply, with ids, text, topic title, a media type
 * flag with its list of addresses, a cover image, a time, counters and the poster. All fields are
 * read-only here, and the poster uses its own nested UserBean.
 */
package com.mimeno.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * 讨论帖
 */
public class GalleryListBean implements Serializable {

    private int gallery_id;
    private int user_id;
    private String title;
    private String content;
    private String topic_title;
    // "media" 为视频，其它为图片
    private String url_type;
    /**
     * Holds the video or image addresses, read according to url_type.
     */
    private List<String> url_list;
    private String cover_image_uri;
    private String created_time;
    /**
     * Counts are ints and read as 0 when absent, so a missing count looks like a real zero.
     */
    private int like_num;
    private int comment_num;
    private UserBean user;

    public int getGallery_id() {
        return gallery_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public String getUrl_type() {
        return url_type;
    }

    public List<String> getUrl_list() {
        return url_list;
    }

    public String getCover_image_uri() {
        return cover_image_uri;
    }

    public String getCreated_time() {
        return created_time;
    }

    public int getLike_num() {
        return like_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Static nested poster record with id, nickname, avatar address and follow count, kept apart
     * from the other UserBean types.
     */
    public static class UserBean implements Serializable {

        private int user_id;
        private String nickname;
        private String avatar_uri;
        private int follow_num;

        public int getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar_uri() {
            return avatar_uri;
        }

        public int getFollow_num() {
            return follow_num;
        }
    }
}
