/*
 * Lets comment ids arrive as strings by parsing them to int and passing them to the inherited
 * setMediaCheck(String, int).
 */
package com.mimeno.video.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * 评论点赞：和OtherLooksCheck一样，评论id以字符串传入
 */
public class CommentCheck extends OtherLooksCheck {

    public CommentCheck(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param key 评论类型，如 gallerycomment_id
     * @param id  评论id
     */
    public void setMediaCheck(String key, String id) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric id.
        setMediaCheck(key, Integer.parseInt(id));
    }
}
