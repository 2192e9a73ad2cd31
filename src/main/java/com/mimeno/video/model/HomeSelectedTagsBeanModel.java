/*
 * Serializable tag record with four private fields and no accessors declared here.
 */
package com.mimeno.video.model;

import java.io.Serializable;

public class HomeSelectedTagsBeanModel implements Serializable {

    private int tag_id;
    private String tag_title;
    private String tag_value;
    private String icon_uri;
}
