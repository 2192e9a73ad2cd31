/*
 * Stand-in for Umeng share's ShareBoardlistener (the share SDK is not served by any registry).
 */
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * 分享面板上点了哪个平台
 */
public interface ShareBoardlistener {

    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
