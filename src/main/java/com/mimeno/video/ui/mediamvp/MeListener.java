/*
 * Receives the lists MePresenter loads: bookmarked videos from getBookmarkList, looks from
 * getLooksList and followed users from getFollows.
 */
package com.mimeno.video.ui.mediamvp;

import com.mimeno.video.model.HomeDataBeanModel;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.model.VideoOwnerBeanModel;

import java.util.List;

public interface MeListener {
    void getCollectList(List<VideoDataBeanModel> list);

    void getLooksList(List<HomeDataBeanModel> list);

    void getFollowList(List<VideoOwnerBeanModel> list);


}
