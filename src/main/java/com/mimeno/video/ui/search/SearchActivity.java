/*
 * Loads search suggestion tags through SearchPresenter, shows them in a tag flow layout and runs a
 * keyword search whose results open SearchListActivity. The presenter calls back into this
 * activity through SearchListener. getSearchKey fills the tags and stores the list that tag clicks
 * read, and getSearchList forwards the results. Tapping a tag only copies its text into the search
 * box; the search itself starts from the search button.
 */
package com.mimeno.video.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.VideoDataBeanModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchListener {

    private SearchPresenter searchPresenter;
    private TagFlowLayout flowlayout;
    private EditText etSearch;
    private TextView tvSearch;
    /**
     * Null until getSearchKey delivers the tags; the tag click handler reads from it by position.
     */
    private List<String> searchKeys;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        flowlayout = findViewById(R.id.id_flowlayout);
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        initTagLayout();
        listener();

    }

    private void initTagLayout() {
        // The presenter is created here, before listener() wires the search button that calls it.
        searchPresenter = new SearchPresenter(this, this);
        searchPresenter.getSearchTag();
    }


    private void listener() {
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Guards against clicks that arrive before the tags have loaded; returning true
                // marks the click as handled.
                if (searchKeys != null) {
                    etSearch.setText(searchKeys.get(position));
                    etSearch.setSelection(etSearch.getText().length());
                }
                return true;
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input sends no request; the first page is requested with the page number
                // "0".
                if (etSearch.getText().length() > 0) {
                    searchPresenter.getSearchList("0", etSearch.getText().toString());
                }
            }
        });

    }

    @Override
    public void getSearchKey(List<String> searchKeys) {
        this.searchKeys = searchKeys;
        flowlayout.setAdapter(new TagAdapter<String>(searchKeys) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_tag_flowlayout, flowlayout, false);
                ((TextView) view.findViewById(R.id.tv_itemTag)).setText(s);
                return view;
            }

            @Override
            public boolean setSelected(int position, String s) {
                // A tag whose text is exactly "Android" starts out selected; every other tag
                // starts unselected.
                return s.equals("Android");
            }
        });
    }

    @Override
    public void getSearchList(List<VideoDataBeanModel> data) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(SearchActivity.this, SearchListActivity.class);
        // Results travel as a Serializable extra under the key "data", which SearchListActivity
        // reads back.
        bundle.putSerializable("data", (Serializable) data);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
