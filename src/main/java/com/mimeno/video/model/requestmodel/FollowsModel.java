/*
 * Request body that carries an array of user ids to follow in one call.
 */
package com.mimeno.video.model.requestmodel;

public class FollowsModel {
    private int[] followed_user_ids;

    public void setFollowed_user_ids(int[] followed_user_ids) {
        this.followed_user_ids = followed_user_ids;
    }
}
