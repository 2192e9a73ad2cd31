/*
 * Request body for posting a comment on a media item, where the media id is a String rather than
 * an int.
 */
package com.mimeno.video.model.requestmodel;

public class CommentModel {
    private String media_id;
    private String content;

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
