/*
 * Stand-in for PictureSelector 2.x's PictureMimeType (not served by any registry).
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static int ofVideo() {
        return PictureConfig.TYPE_VIDEO;
    }

    private PictureMimeType() {
    }
}
