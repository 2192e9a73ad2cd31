/*
 * Single callback LogoutPresenter fires after the server confirms logout.
 */
package com.mimeno.video.ui.mediamvp;

public interface LogoutListener {
    void getLogout();
}
