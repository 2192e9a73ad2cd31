/*
 * Serializable publisher record that exposes a nickname, avatar URI, follow count, description and
 * numeric user id through getters only.
 */
package com.mimeno.video.model;

import java.io.Serializable;

/**
 * 视频发布者
 */
public class VideoOwnerBeanModel implements Serializable {

    private String nickname;
    private String avatar_uri;
    // 直接 setText，按文字保存
    private String follow_num;
    private String descrip;
    /**
     * Unlike the other fields this is an int, so it reads as 0 when the parsed data leaves it out.
     */
    private int user_id;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_uri() {
        return avatar_uri;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public String getDescrip() {
        return descrip;
    }

    public int getUser_id() {
        return user_id;
    }
}
