/*
 * MediaPresenter's callbacks: MediaCheck receives the data of several different replies; the
 * others receive comment and related-video lists.
 */
package com.mimeno.video.ui.mediamvp;

import com.mimeno.video.model.CommentListModel;
import com.mimeno.video.model.StartMediaModel;
import com.mimeno.video.model.VideoDataBeanModel;

import java.util.List;

public interface MediaListener {
    void MediaCheck(StartMediaModel.DataBean dataBean);

    void getCommentList(List<CommentListModel.DataBean> list);

    void getMoreList(List<VideoDataBeanModel> dataBeanModelList);
}
