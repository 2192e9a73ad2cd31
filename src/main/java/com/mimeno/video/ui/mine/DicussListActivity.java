/*
 * Shows a list of comments fetched once by MyDiscussPresenter, with a back button that closes the
 * screen. The presenter answers through setDiscussList, which loads the data into
 * HotDiscussAdapter and attaches it to the RecyclerView. setLayoutManager creates the adapter that
 * setListener registers on, so onCreate must call them in that order.
 */
package com.mimeno.video.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.mimeno.video.R;
import com.mimeno.video.adapter.HotDiscussAdapter;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.model.ResModel;

import java.util.List;

/**
 * 评论列表
 */
public class DicussListActivity extends BaseActivity implements MyDiscussListener, HotDiscussAdapter.ItemClickListener {
    private RecyclerView recycler;
    private ImageView ivBack;
    private MyDiscussPresenter discussPresenter;
    private HotDiscussAdapter discussAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_lsit);
        recycler = findViewById(R.id.recycler);
        ivBack = findViewById(R.id.iv_back);
        discussPresenter = new MyDiscussPresenter(this, this);
        setLayoutManager();
        setListener();
    }

    private void setLayoutManager() {
        // The request is issued first; the adapter created below is the one setDiscussList fills.
        discussPresenter.getDiscussList();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        discussAdapter = new HotDiscussAdapter(this);
    }


    private void setListener() {
        discussAdapter.setOnClickItemListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setDiscussList(List<GalleryListBean> galleryDetailBeans) {
        // Each answer replaces the adapter data and attaches the adapter again; this screen has no
        // paging.
        discussAdapter.setData(galleryDetailBeans);
        recycler.setAdapter(discussAdapter);
    }

    /**
     * Left empty, so these presenter callbacks have no effect on this screen.
     */
    @Override
    public void getAloneMainListener(String id) {

    }

    @Override
    public void addFollows(ResModel.DataBean dataBean) {

    }

    @Override
    public void addListener(List<GalleryListBean> galleryDetailBeans, int selector) {

    }
}
