/*
 * Forwards picture-selector results to the listener given at construction: photo lists go to
 * takeSuccess and a single video path goes to takeVideoSuccess. The context argument is not
 * stored.
 */
package com.mimeno.video.ui.discuss;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectorPresenter {
    private PictureSelectorListener selectorListener;

    public PictureSelectorPresenter(Context context, PictureSelectorListener listener) {
        this.selectorListener=listener;
    }
    public void setPhotoSelector(List<LocalMedia> localMedia){
        selectorListener.takeSuccess(localMedia);
    }
    public void setVideoSelector(String localPhoto){
        selectorListener.takeVideoSuccess(localPhoto);
    }
}
