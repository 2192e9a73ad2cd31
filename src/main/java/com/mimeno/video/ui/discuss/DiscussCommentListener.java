/*
 * Callbacks from DiscussCommentPresenter: onDiscussCommentList delivers a loaded page, and
 * getCommentSuccess signals a posted comment without carrying any data.
 */
package com.mimeno.video.ui.discuss;

import com.mimeno.video.model.CommentListModel;

import java.util.List;

public interface DiscussCommentListener {

    void onDiscussCommentList(List<CommentListModel.DataBean> dataBeans);
    void getCommentSuccess();
}
