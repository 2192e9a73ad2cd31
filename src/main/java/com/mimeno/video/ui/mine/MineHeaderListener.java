/*
 * Callback that delivers the updated user data after an avatar change.
 */
package com.mimeno.video.ui.mine;

import com.mimeno.video.model.UserDataBean;

public interface MineHeaderListener {
    void getChangeHeaderData(UserDataBean dataBean);
}
