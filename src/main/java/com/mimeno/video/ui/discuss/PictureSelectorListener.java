/*
 * Callbacks that deliver picked photos as LocalMedia entries or a single video path.
 */
package com.mimeno.video.ui.discuss;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface PictureSelectorListener {
     void takeSuccess(List<LocalMedia> imgUrl);

     void takeVideoSuccess(String imgUrl);
}
