/*
 * Stand-in for Umeng share's UMImage (the share SDK is not served by any registry): an image
 * given by url or by resource id.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private String url;
    private int resId;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    /**
     * 图片地址，资源图片为 null
     */
    public String toUrl() {
        return url;
    }

    public int getResId() {
        return resId;
    }
}
