/*
 * Shows a three-column grid of channel topics loaded from the path in the "apiUrl" extra, and
 * opens TopicListActivity when a topic is tapped. onCreate sends the topic request through
 * SquarePagerPresenter with itself as listener, then initLayout builds the grid and the adapter.
 * The adapter gets its data and is attached to the RecyclerView only inside getChannelSquareTopic.
 * That callback uses squareTopicAdapter, so the result must not be delivered before initLayout has
 * run.
 */
package com.mimeno.video.ui.channel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.mimeno.video.ChannelPagerTopicListBean;
import com.mimeno.video.R;
import com.mimeno.video.adapter.ChannelTopicAdapter;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.ChannelPagerDataBean;
import com.mimeno.video.model.HomeDataBeanModel;
import com.mimeno.video.ui.alone.TopicListActivity;

import java.util.List;

public class SquareTopicActivity extends BaseActivity implements SquarePagerListener, ChannelTopicAdapter.ItemTopicListener {

    private RecyclerView recycler;
    private ImageView ivBack;
    private SquarePagerPresenter channelPagerPresenter;
    private ChannelTopicAdapter squareTopicAdapter;
    private String apiUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_topic);
        recycler=findViewById(R.id.recycler);
        ivBack=findViewById(R.id.iv_back);

        // Passed straight to the presenter as the request path.
        apiUrl=getIntent().getStringExtra("apiUrl");

        channelPagerPresenter = new SquarePagerPresenter(this, this);
        //频道榜单话题
        channelPagerPresenter.getSquareTopicData(apiUrl);
        initLayout();
    }

    private void initLayout() {
        // Nested scrolling is turned off so the grid does not take part in nested scrolling with a
        // scrolling parent.
        recycler.setNestedScrollingEnabled(false);
        // Three columns, so 7 topics fill rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        recycler.setLayoutManager(gridLayoutManager);
        squareTopicAdapter = new ChannelTopicAdapter(this);
        // Item taps come back to ItemTopicClickListener on this activity.
        squareTopicAdapter.setItemTopicListListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View b) {
                finish();
            }
        });
    }

    @Override
    public void getChannelPagerList(ChannelPagerDataBean pagerListModelData) {

    }

    @Override
    public void getChannelSquareList(HomeDataBeanModel mChannelSquareData) {

    }

    @Override
    public void getChannelSquareTopic(List<ChannelPagerTopicListBean> channelPagerTopicListBeans) {

        //频道广场顶部话题数据
        squareTopicAdapter.setData(channelPagerTopicListBeans);
        recycler.setAdapter(squareTopicAdapter);
    }

    @Override
    public void ItemTopicClickListener(String strTopic) {
        Intent intent = new Intent(SquareTopicActivity.this,TopicListActivity.class);
        // The tapped topic text goes to TopicListActivity as the "strTopic" extra.
        intent.putExtra("strTopic",strTopic);
        startActivity(intent);
    }
}
