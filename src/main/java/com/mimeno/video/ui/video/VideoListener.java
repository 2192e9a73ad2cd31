/*
 * VideoPresenter hands parsed lists here: getHomeList for paged lists, getHomeListTop for the hot
 * list.
 */
package com.mimeno.video.ui.video;

import com.mimeno.video.model.VideoDataBeanModel;

import java.util.List;

public interface VideoListener {
    //列表数据
    void getHomeList(List<VideoDataBeanModel> dataBeanModels);

    //热播数据
    void getHomeListTop(List<VideoDataBeanModel> dataBeanModels);
}
