/*
 * Profile info on a user's page, with id, nickname, avatar, follow and fan counts and a mobile
 * number, all read-only with no setters.
 */
package com.mimeno.video.model;

import java.io.Serializable;

/**
 * 个人主页的用户信息
 */
public class UserInfoDataBean implements Serializable {

    private int user_id;
    private String nickname;
    private String avatar_uri;
    /**
     * Counts are ints that read as 0 when missing.
     */
    private int follow_num;
    private int fans_num;
    private String mobile;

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

    public int getFans_num() {
        return fans_num;
    }

    public String getMobile() {
        return mobile;
    }
}
