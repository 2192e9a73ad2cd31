/*
 * Callbacks that LayoutPresenter uses to deliver parsed like, bookmark and relation replies to
 * VideoLayoutView.
 */
package com.mimeno.video.ui.play.layout;

import com.mimeno.video.model.RelationModel;
import com.mimeno.video.model.ResModel;
import com.mimeno.video.model.StartMediaModel;

public interface LayoutListener {
    void getVideoCheck(StartMediaModel dataBean);
    void addBookMark(ResModel.DataBean dataBean);
    void getRelation(RelationModel.DataBean data);
}
