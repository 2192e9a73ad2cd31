package com.mimeno.video.ui.discuss;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Passes selection results straight on to the listener on the calling thread.
 */
public class PictureSelectorPresenter {
    private PictureSelectorListener selectorlister;

    /**
     * The listener must be non-null; the context is not kept.
     */
    public PictureSelectorPresenter(Context context, PictureSelectorListener listener) {
        this.selectorlister=listener;
    }
    public void setPhotoSelector(List<LocalMedia> localMedia){
        selectorlister.takeSuccess(localMedia);
    }
    public void setVideoSelector(String localPhoto){
        selectorlister.takeVideoSuccess(localPhoto);
    }
}
