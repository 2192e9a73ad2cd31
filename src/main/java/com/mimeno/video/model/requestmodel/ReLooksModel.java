/*
 * Request body that lists media ids, posted by the bookmark add, bookmark delete and looks add
 * endpoints.
 */
package com.mimeno.video.model.requestmodel;

public class ReLooksModel {
    private int[] media_ids;

    public void setMedia_ids(int[] media_ids) {
        this.media_ids = media_ids;
    }
}
