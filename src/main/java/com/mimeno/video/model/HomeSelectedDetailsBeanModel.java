/*
 * Serializable record of seven private chapter fields with no accessors, so only reflection-based
 * code or serialization can read or set them.
 */
package com.mimeno.video.model;

import java.io.Serializable;

public class HomeSelectedDetailsBeanModel implements Serializable {

    private int item_id;
    private String chapter_name;
    private int chapter_no;
    private int is_uri;
    private String content;
    private String content_uri;
    private String created_time;
}
