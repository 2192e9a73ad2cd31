/*
 * Paged list of a user's fans, driven by pull-to-refresh and load-more. Each request asks
 * MePresenter for the "fans" relation at an offset of page × 18, and getFollowList receives the
 * result. The first page replaces the adapter data; later pages are appended through
 * addHeaderItem. An empty page marks the end of the list. Tapping a row opens that user's profile.
 */
package com.mimeno.video.ui.alone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.adapter.FollowAdapter;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.HomeDataBeanModel;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.model.VideoOwnerBeanModel;
import com.mimeno.video.ui.mediamvp.MeListener;
import com.mimeno.video.ui.mediamvp.MePresenter;
import com.mimeno.video.utils.IntentUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class FansActivity extends BaseActivity implements MeListener, View.OnClickListener, OnLoadmoreListener, OnRefreshListener, FollowAdapter.itemClickListener {

    private RecyclerView recy;
    private MePresenter collectPresenter;
    private FollowAdapter followAdapter;
    /**
     * Index of the most recent page requested. It is 0 after create or refresh and goes up by one
     * per load-more. The request offset is page × 18.
     */
    private int page = 0;
    private ImageView ivBack;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView tvTitle;
    /**
     * Taken from the "userId" intent extra and passed to every request as given, including null.
     */
    private String userId = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        userId = getIntent().getStringExtra("userId");
        recy = findViewById(R.id.recy_follow);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        smartRefreshLayout = findViewById(R.id.smallLabel);
        tvTitle.setText("我的粉丝");
        initviews();
        listener();
    }

    private void initviews() {
        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(this).setEnableHorizontalDrag(true));
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        // Auto load-more is off, so further pages load only when the user pulls up at the end of
        // the list.
        smartRefreshLayout.setEnableAutoLoadmore(false);
        collectPresenter = new MePresenter(this, this);
        // The first page is requested before the adapter is attached. The adapter goes on the
        // RecyclerView only when that page arrives, in initRecyclerView.
        collectPresenter.getFollows(userId, "fans", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        followAdapter = new FollowAdapter(this);
        recy.setLayoutManager(linearLayoutManager);
        followAdapter.setItemClickListener(this);
    }

    private void listener() {
        ivBack.setOnClickListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Attached lazily: the adapter reaches the RecyclerView only when the first non-empty page
     * arrives.
     */
    private void initRecyclerView(List<VideoOwnerBeanModel> mList) {
        followAdapter.setDataList(mList);
        recy.setAdapter(followAdapter);
    }

    /**
     * The branch depends on the shared page field, not on the response itself. For example, a
     * refresh sets page to 0, so its reply goes through initRecyclerView and replaces the list. A
     * reply for page 2 is appended. An empty reply at any page, including a refresh, calls
     * finishLoadmoreWithNoMoreData.
     */
    @Override
    public void getFollowList(List<VideoOwnerBeanModel> mList) {
        if (mList.size() > 0) {
            if (page == 0) {
                initRecyclerView(mList);
            } else {
                followAdapter.addHeaderItem(mList);
            }
        } else {
            smartRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }


    @Override
    public void getCollectList(List<VideoDataBeanModel> mList) {

    }

    @Override
    public void getLooksList(List<HomeDataBeanModel> mList) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * For example, the second load-more sets page to 2 and requests offset 36. The spinner is
     * closed after a fixed 1500 ms, independent of when the reply arrives, and the list scrolls to
     * the top right after the request is sent.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        collectPresenter.getFollows(userId, "fans", page * 18);
        refreshlayout.finishLoadmore(1500, true);
        recy.scrollToPosition(0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 0;
        collectPresenter.getFollows(userId, "fans", 0);
        refreshlayout.finishRefresh(1500, true);
    }


    /**
     * Opens the tapped fan's profile without finishing this list.
     */
    @Override
    public void setItemListener(String userId) {
        IntentUtils.getInstance().getIntentUserAlone(FansActivity.this, userId);
    }
}
