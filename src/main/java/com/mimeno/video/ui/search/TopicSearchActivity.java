/*
 * Lets the user search topics by name and pick one to view its posts in SearchTopicListActivity.
 * TopicPresenter loads the topic list at start and reruns a search with the box's text on every
 * edit. It answers through getTopicList with matches, or through unSelectList when none match, and
 * both reuse one TopicAdapter. Choosing a topic starts the post list and closes this screen.
 */
package com.mimeno.video.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.adapter.TopicAdapter;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.TopicDataModel;
import com.mimeno.video.ui.discuss.TopicListener;
import com.mimeno.video.ui.discuss.TopicPresenter;

import java.util.ArrayList;
import java.util.List;

public class TopicSearchActivity extends BaseActivity implements TopicListener, TopicAdapter.TopicItemListener {
    private EditText etSearch;
    private TextView tvClean;
    private RecyclerView recyclerTopic;
    private TopicAdapter topicAdapter;
    private TopicPresenter topicPresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        etSearch = findViewById(R.id.et_search);
        tvClean = findViewById(R.id.tv_clean);
        recyclerTopic = findViewById(R.id.recycler_topic);
        initTagLayout();
        listener();

    }


    private void initTagLayout() {
        topicPresenter = new TopicPresenter(this, this);
        // The adapter is attached to the RecyclerView only when getTopicList delivers data.
        topicPresenter.getTopicList();

        recyclerTopic.setLayoutManager(new LinearLayoutManager(this));
        topicAdapter = new TopicAdapter(this);
        topicAdapter.setTopicClickListener(this);
    }

    private void listener() {
        tvClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit with the whole current text, including an edit that empties
                // the box.
                topicPresenter.getlikeSearch(etSearch.getText().toString());
            }
        });

    }

    @Override
    public void getTopicList(List<TopicDataModel> data) {
        topicAdapter.setData(data);
        // Each result replaces the adapter's data and attaches the adapter, which the first call
        // needs.
        recyclerTopic.setAdapter(topicAdapter);
        topicAdapter.notifyDataSetChanged();
    }

    @Override
    public void unSelectList() {
        // 没有匹配的话题时列表清空
        topicAdapter.setData(new ArrayList<TopicDataModel>());
        topicAdapter.notifyDataSetChanged();
    }

    @Override
    public void setItemListener(String topicName) {
        // The name must contain two '#' characters. The text between the first and the last is
        // kept, so "#news#" gives "news".
        String topicStr = topicName.substring(topicName.indexOf("#") + 1, topicName.lastIndexOf("#"));
        Intent intent = new Intent(TopicSearchActivity.this, SearchTopicListActivity.class);
        intent.putExtra("strTopic", topicStr);
        startActivity(intent);
        // Finishing here removes the search screen, so pressing back from the post list skips it.
        finish();

    }
}
