/*
 * Callback through which a progress dialog reports that the user cancelled it.
 */
package com.mimeno.video.network;

public interface ProgressCancelListener {
    void onCancelProgress();
}
