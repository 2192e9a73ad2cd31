package com.mimeno.video.ui.discuss;

import com.mimeno.video.model.TopicDataModel;

import java.util.List;

/**
 * Callbacks that TopicActivity implements: one receives a topic list, the other shows the typed
 * search text as the only entry.
 */
public interface TopicListener {
    void getTopicList(List<TopicDataModel> dataModels);
    void unSelectList();
}
