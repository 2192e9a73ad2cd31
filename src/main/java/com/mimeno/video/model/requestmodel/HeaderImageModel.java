/*
 * Request body that carries the new avatar URL for the avatar update endpoint.
 */
package com.mimeno.video.model.requestmodel;

public class HeaderImageModel {
    private String avatar_url;

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
}
