/*
 * Stand-in for PictureSelector 2.x's PictureConfig (not served by any registry).
 */
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final int CHOOSE_REQUEST = 188;

    /**
     * 结果 Intent 里放选中列表的 key：ArrayList&lt;LocalMedia&gt;，用 putParcelableArrayListExtra 放入，
     * PictureSelector.obtainMultipleResult 读出
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
