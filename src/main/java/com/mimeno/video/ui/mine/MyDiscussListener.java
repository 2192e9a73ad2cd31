/*
 * Callbacks for the user's discussion list and for the result of a follow request.
 */
package com.mimeno.video.ui.mine;

import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.model.ResModel;

import java.util.List;

public interface MyDiscussListener {
    void setDiscussList(List<GalleryListBean> list);
    void addFollows(ResModel.DataBean dataBean);
}
