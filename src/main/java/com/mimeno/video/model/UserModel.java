/*
 * Serializable wrapper pairing a UserDataBean payload with a StateModel status, the same
 * data-plus-state shape as AloneAllModel, DiscussModel and RelationModel.
 */
package com.mimeno.video.model;

import java.io.Serializable;

public class UserModel implements Serializable {

    private UserDataBean data;
    private StateModel state;

    public UserDataBean getData() {
        return data;
    }

    public void setData(UserDataBean data) {
        this.data = data;
    }

    public StateModel getState() {
        return state;
    }

    public void setState(StateModel state) {
        this.state = state;
    }

}
