/*
 * Lists the discussion posts for one topic, named by the intent extra "strTopic", with
 * pull-to-refresh and pull-to-load-more. TopicListPresenter fetches batches and returns them
 * through setDiscussList. setDiscussList uses the shared page field to decide whether a batch sets
 * the list or is added to it. Tapping a post opens a video or a detail screen depending on its url
 * type, and tapping an author opens that user's page.
 */
package com.mimeno.video.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.mimeno.video.R;
import com.mimeno.video.adapter.GeneralDiscussAdapter;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.model.ReleaseDataBeanModel;
import com.mimeno.video.ui.alone.TopicListPresenter;
import com.mimeno.video.ui.discuss.DiscussListener;
import com.mimeno.video.utils.IntentUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SearchTopicListActivity extends BaseActivity implements DiscussListener
        , GeneralDiscussAdapter.ItemClickListener, OnLoadmoreListener, OnRefreshListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recycler;
    private GeneralDiscussAdapter discussAdapter;
    private TopicListPresenter presenter;
    private String strTopic;
    /**
     * Counts load-more pulls and is reset to 0 by refresh. Requests for page 0 pass 0, and later
     * ones pass page times 18, so the second pull sends 36.
     */
    private int page = 0;
    private ImageView ivBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_serach_topic);
        smartRefreshLayout = findViewById(R.id.smallLabel);
        recycler = findViewById(R.id.recycler);
        ivBack = findViewById(R.id.iv_back);
        strTopic = getIntent().getStringExtra("strTopic");
        setLayoutManager();
        setListener();
    }

    private void setLayoutManager() {
        //弹性小球
        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(this).setEnableHorizontalDrag(true));
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        // With auto load more off, the next batch is fetched only when the user pulls the footer.
        smartRefreshLayout.setEnableAutoLoadmore(false);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(linearLayoutManager2);
        discussAdapter = new GeneralDiscussAdapter(this);
        presenter = new TopicListPresenter(this, this);
        // The first request goes out here, but the adapter is attached to the list only when a
        // non-empty first batch arrives in initRecyclerView.
        presenter.getTopicList(strTopic, "topic", page);
    }

    private void setListener() {
        discussAdapter.setOnClickItemListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setDiscussList(List<GalleryListBean> data) {
        // An empty batch, on any page, stops further load more by showing the no-more-data footer.
        if (data.size() > 0) {
            if (page == 0) {
                initRecyclerView(data);
            } else {
                // Later pages are handed to the adapter's addHeaderItem rather than set as its
                // data.
                discussAdapter.addHeaderItem(data);
            }
        } else {
            smartRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    private void initRecyclerView(List<GalleryListBean> data) {
        discussAdapter.setData(data);
        recycler.setAdapter(discussAdapter);
    }

    @Override
    public void getReleaseList(ReleaseDataBeanModel data) {

    }

    @Override
    public void addListener(List<GalleryListBean> mlist, int position) {
        // Posts of type "media" open the video screen at the tapped position with a last argument
        // of 0; every other type opens the detail screen.
        if (mlist.get(position).getUrl_type().equals("media")) {
            IntentUtils.getInstance().setDiscussStartVideo(SearchTopicListActivity.this, mlist, position, 0);
        } else {
            IntentUtils.getInstance().setDiscussDetail(SearchTopicListActivity.this, mlist, position);
        }
    }

    @Override
    public void getAloneMainListener(String userId) {
        Log.i("111", "--------userId------" + userId);
        IntentUtils.getInstance().getIntentUserAlone(SearchTopicListActivity.this, userId);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page = page + 1;
        presenter.getTopicList(strTopic, "topic", (page) * 18);
        // The footer closes after 1000 ms whether or not the response has arrived by then, and the
        // list jumps back to its top.
        refreshlayout.finishLoadmore(1000, true);
        recycler.scrollToPosition(0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh restarts from page 0, so the next non-empty batch goes through initRecyclerView
        // and sets the adapter's data again.
        page = 0;
        presenter.getTopicList(strTopic, "topic", page);
        refreshlayout.finishRefresh(1000, true);
    }
}
