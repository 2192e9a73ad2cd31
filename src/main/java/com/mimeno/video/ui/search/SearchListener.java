/*
 * Callbacks through which SearchPresenter delivers the suggestion tags and the search results.
 */
package com.mimeno.video.ui.search;

import com.mimeno.video.model.VideoDataBeanModel;

import java.util.List;

public interface SearchListener {
    void getSearchKey(List<String> data);

    void getSearchList(List<VideoDataBeanModel> data);
}
