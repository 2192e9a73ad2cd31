/*
 * Request body for a complaint, which holds a title and its text in the field named context.
 */
package com.mimeno.video.model.requestmodel;

public class ComplainModel {
    private String title;
    private String context;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
