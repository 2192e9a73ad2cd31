/*
 * Serializable episode model that holds a single content URI, which is read only through its
 * getter.
 */
package com.mimeno.video.model;

import java.io.Serializable;

/**
 * 视频分集
 */
public class VideoDetailsBeanModel implements Serializable {

    private String content_uri;

    public String getContent_uri() {
        return content_uri;
    }
}
