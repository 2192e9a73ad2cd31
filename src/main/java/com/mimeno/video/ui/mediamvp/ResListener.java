package com.mimeno.video.ui.mediamvp;

import com.mimeno.video.model.RelationModel;
import com.mimeno.video.model.ResModel;

/**
 * Callbacks for ResPresenter. addComments fires on any reply; the others fire only on code "00".
 */
public interface ResListener {
    void addFollows(ResModel.DataBean dataBean);

    void addComments();

    void getRelation(RelationModel.DataBean model);

    void addCommentCheck(ResModel.DataBean model);

    void addBookMark(ResModel.DataBean model);

    void addChecks(ResModel.DataBean model);

    void addLooks();
}
