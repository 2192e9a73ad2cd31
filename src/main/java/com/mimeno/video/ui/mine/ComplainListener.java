/*
 * Callback that ComplainPresenter invokes after a complaint request succeeds.
 */
package com.mimeno.video.ui.mine;

public interface ComplainListener {
    void getComplain();
}
