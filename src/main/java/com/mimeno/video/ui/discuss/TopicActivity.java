/*
 * Lets the user choose a topic title and returns it to the screen that started this one.
 * TopicPresenter fills the list on start and runs a search on every text change; its callbacks
 * either show the matching topics or, through unSelectList, show the typed text as the only entry.
 * Tapping an entry puts its title into the launching intent under "title" and finishes with result
 * code 1001, while tv_clean finishes without result data.
 */
package com.mimeno.video.ui.discuss;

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

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseActivity implements TopicListener , TopicAdapter.TopicItemListener{

    private RecyclerView recyclerTopic;
    private TopicAdapter topicAdapter;
    private TopicPresenter topicPresenter;
    private EditText etSearch;
    private TextView tvClean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        initviews();
        setListener();
    }

    private void initviews() {
        recyclerTopic = findViewById(R.id.recycler_topic);
        etSearch = findViewById(R.id.et_search);
        tvClean = findViewById(R.id.tv_clean);

        // The list request is sent before the adapter exists; getTopicList creates no adapter and
        // only fills the one built below.
        topicPresenter = new TopicPresenter(this, this);
        topicPresenter.getTopicList();
        recyclerTopic.setLayoutManager(new LinearLayoutManager(this));
        topicAdapter = new TopicAdapter(this);
        topicAdapter.setTopicClickListener(this);
    }

    private void setListener() {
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
                // Each edit, including deleting the text, sends a new search with the full current
                // text.
                topicPresenter.getlikeSearch(etSearch.getText().toString());
            }
        });

    }

    @Override
    public void getTopicList(List<TopicDataModel> dataModels) {
        topicAdapter.setData(dataModels);
        // The adapter is attached here, on first data, rather than in initviews.
        recyclerTopic.setAdapter(topicAdapter);
        topicAdapter.notifyDataSetChanged();
    }

    @Override
    public void unSelectList() {
        // Shows the trimmed search text as a single selectable entry, so a topic that does not
        // exist yet can still be chosen.
        String search= etSearch.getText().toString().trim();
        List<TopicDataModel> list = new ArrayList<>();
        TopicDataModel model = new TopicDataModel();
        model.setTitle(search);
        model.setTopic_id(9999);
        list.add(model);
        topicAdapter.setData(list);
        recyclerTopic.setAdapter(topicAdapter);
    }

    @Override
    public void setItemListener(String content) {
        setIntent(content);
    }

    private void setIntent(String title) {
        // Reuses the launching intent as the result data; ReleaseActivity reads the "title" extra
        // and checks only its request code, 1001.
        Intent i = this.getIntent();
        i.putExtra("title", title);
        this.setResult(1001, i);
        finish();
    }

}
