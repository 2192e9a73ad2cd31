package com.mimeno.video.ui.mediamvp;

/**
 * Callback for DetelePresenter. It receives the server message on code "00".
 */
public interface DeteleListener {
    void deteleSuccess(String s);
}
