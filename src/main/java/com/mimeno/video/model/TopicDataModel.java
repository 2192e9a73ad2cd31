/*
 * Topic with an id and a title; unlike most models here it has setters, so callers can build one
 * themselves.
 */
package com.mimeno.video.model;

import java.io.Serializable;

/**
 * 话题
 */
public class TopicDataModel implements Serializable {

    // 9999 为新建的话题
    private int topic_id;
    private String title;

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
