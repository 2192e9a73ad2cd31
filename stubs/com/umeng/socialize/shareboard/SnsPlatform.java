/*
 * Stand-in for Umeng share's SnsPlatform (the share SDK is not served by any registry): one
 * button of the share board.
 */
package com.umeng.socialize.shareboard;

public class SnsPlatform {

    // 平台的关键字，即 SHARE_MEDIA 的名字
    public String mKeyword;
    // 分享面板上显示的名字
    public String mShowWord;
}
