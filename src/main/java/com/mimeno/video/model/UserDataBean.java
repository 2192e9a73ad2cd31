/*
 * Read-only account record holding a token, a mobile number, a nickname, an id, a username and an
 * avatar address.
 */
package com.mimeno.video.model;

import java.io.Serializable;

public class UserDataBean implements Serializable {
    /**
     * The token is a plain string; this class neither checks it nor stores it anywhere else.
     */
    private String token;
    private String mobile;
    private String nickname;
    private int user_id;
    private String username;
    private String avatar_uri;

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar_uri() {
        return avatar_uri;
    }
}
