/*
 * Lists the accounts a user follows, for the user id passed in the intent, with pull-to-refresh
 * and load-more paging. MePresenter.getFollows is called with that id, the type "follows" and an
 * offset of page * 18. It answers through getFollowList, which attaches the adapter for the first
 * page and appends later pages. Tapping a row passes its value to IntentUtils.getIntentUserAlone.
 */
package com.mimeno.video.ui.mine;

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

/**
 * 关注
 */
public class FollowActivity extends BaseActivity implements MeListener, View.OnClickListener, OnLoadmoreListener, OnRefreshListener, FollowAdapter.itemClickListener {
    private RecyclerView recy;
    private MePresenter collectPresenter;

    private FollowAdapter followAdapter;
    private ImageView ivBack;
    private TextView tvTitle;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Page index; for example, page 3 requests offset 54.
     */
    private int page = 0;
    /**
     * Read from the "userId" extra. getStringExtra gives null when the extra is absent, and that
     * null is then passed to every request as it is.
     */
    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        recy = findViewById(R.id.recy_follow);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        smartRefreshLayout = findViewById(R.id.smallLabel);
        userId = getIntent().getStringExtra("userId");
        // The title is always "我的关注" (My follows), whatever the user id is.
        tvTitle.setText("我的关注");
        initviews();
        listener();
    }

    private void initviews() {
        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(this).setEnableHorizontalDrag(true));
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        smartRefreshLayout.setEnableAutoLoadmore(false);
        collectPresenter = new MePresenter(this, this);
        collectPresenter.getFollows(userId, "follows", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        followAdapter = new FollowAdapter(this);
        recy.setLayoutManager(linearLayoutManager);
        // The item listener is set before the adapter is attached, which happens only in
        // initRecyclerView.
        followAdapter.setItemClickListener(this);

    }

    private void listener() {
        ivBack.setOnClickListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    private void initRecyclerView(List<VideoOwnerBeanModel> mlis) {
        followAdapter.setDataList(mlis);
        recy.setAdapter(followAdapter);

    }

    @Override
    public void getFollowList(List<VideoOwnerBeanModel> videoOwnerBeanModels) {
        // An empty batch, even the first one, only marks load-more as having no more data.
        if (videoOwnerBeanModels.size() > 0) {

            // Page 0 replaces the data and attaches the adapter; later pages go through
            // addHeaderItem.
            if (page == 0) {
                initRecyclerView(videoOwnerBeanModels);

            } else {
                followAdapter.addHeaderItem(videoOwnerBeanModels);
            }
        } else {
            smartRefreshLayout.finishLoadmoreWithNoMoreData();

        }
    }

    @Override
    public void getLooksList(List<HomeDataBeanModel> homeDataBeanModelList) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

        // Incremented before the request, so the first load-more asks from offset 18.
        page++;
        collectPresenter.getFollows(userId, "follows", page * 18);
        // Ends the footer animation after 1500 ms, independent of the response.
        refreshlayout.finishLoadmore(1500, true);
        recy.scrollToPosition(0);

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 0 makes the next getFollowList answer attach a fresh adapter list.
        page = 0;
        collectPresenter.getFollows(userId, "follows", 0);
        refreshlayout.finishRefresh(1500, true);
    }

    @Override
    public void setItemListener(String value) {
        IntentUtils.getInstance().getIntentUserAlone(this, value);

    }

    @Override
    public void getCollectList(List<VideoDataBeanModel> videoDataBeanModelList) {

    }
}
