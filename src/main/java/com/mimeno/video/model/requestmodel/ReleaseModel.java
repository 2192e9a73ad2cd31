/*
 * Request body for publishing a gallery post, made of a URL type, text content, a list of media
 * URLs and a topic. Each field has its own setter, and the whole object is sent as the body of the
 * gallery add call.
 */
package com.mimeno.video.model.requestmodel;

import java.util.List;

public class ReleaseModel {
    private String url_type;
    private String content;
    /**
     * Holds the media URLs, whose kind is given by url_type.
     */
    private List<String> url_list;
    private String topic;

    public void setUrl_type(String url_type) {
        this.url_type = url_type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl_list(List<String> url_list) {
        this.url_list = url_list;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
