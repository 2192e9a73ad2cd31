/*
 * Callbacks from DiscussPresenter: setDiscussList answers both list queries, and getReleaseList
 * answers a post.
 */
package com.mimeno.video.ui.discuss;

import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.model.ReleaseDataBeanModel;

import java.util.List;

public interface DiscussListener {

    void setDiscussList(List<GalleryListBean> list);

    void getReleaseList(ReleaseDataBeanModel dataBean);
}
