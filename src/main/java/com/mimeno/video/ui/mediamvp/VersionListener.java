/*
 * Receives the version data that VersionPresenter fetched with a "00" reply.
 */
package com.mimeno.video.ui.mediamvp;

import com.mimeno.video.model.VersionModel;

public interface VersionListener {
    void version(VersionModel.DataBean data);
}
