/*
 * Stand-in for Umeng share's SHARE_MEDIA (the share SDK is not served by any registry): the
 * platforms the app offers, with the name the share board shows.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    QQ("QQ"),
    QZONE("QQ空间"),
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public SnsPlatform toSnsPlatform() {
        SnsPlatform platform = new SnsPlatform();
        platform.mKeyword = name();
        platform.mShowWord = showWord;
        return platform;
    }
}
