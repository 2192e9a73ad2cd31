package com.mimeno.video.ui.mediamvp;

/**
 * Callback for DeletePresenter. It receives the server message on code "00".
 */
public interface DeleteListener {
    void deleteSuccess(String s);
}
