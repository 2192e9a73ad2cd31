/*
 * Request body for posting a comment on a gallery: a numeric gallery id plus the comment text.
 */
package com.mimeno.video.model.requestmodel;

public class AddCommentModel {
    private int gallery_id;
    private String content;

    public void setGallery_id(int gallery_id) {
        this.gallery_id = gallery_id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
