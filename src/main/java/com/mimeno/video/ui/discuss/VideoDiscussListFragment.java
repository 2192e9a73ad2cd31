/*
 * Shows discussions of type "media" in a RecyclerView inside a SmartRefreshLayout, loading them
 * through DiscussPresenter, which answers through setDiscussList. The page field counts loaded
 * pages: pull-to-refresh resets it to 0 and load-more increments it. setDiscussList reads page
 * when a reply arrives to decide whether to replace the adapter data or pass the items to
 * addHeaderItem. Item clicks from VideoDiscussAdapter open a discussion detail, a user page or
 * video playback through IntentUtils, and the search box opens TopicSearchActivity.
 */
package com.mimeno.video.ui.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.adapter.VideoDiscussAdapter;
import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.model.ReleaseDataBeanModel;
import com.mimeno.video.ui.search.TopicSearchActivity;
import com.mimeno.video.utils.IntentUtils;
import com.mimeno.video.utils.NoDoubleClickUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 讨论页的"视频"：类型为media的讨论列表
 */
public class VideoDiscussListFragment extends Fragment implements DiscussListener, VideoDiscussAdapter.ItemClickListener, OnLoadmoreListener, OnRefreshListener {
    private RecyclerView recycler;
    private VideoDiscussAdapter discussAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private DiscussPresenter discussPresenter;
    /**
     * 0 means the first page. Requests do not send page itself but an item offset of page * 18.
     */
    private int page = 0;
    private TextView tvSearch;

    public static VideoDiscussListFragment newInstance() {
        return new VideoDiscussListFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_topic, container, false);
        smartRefreshLayout = view.findViewById(R.id.smallLabel);
        recycler = view.findViewById(R.id.recycler);
        tvSearch = view.findViewById(R.id.tv_search);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(getActivity()).setEnableHorizontalDrag(true));
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        // Load-more runs only when the footer is pulled, not automatically when the list reaches
        // its end.
        smartRefreshLayout.setEnableAutoLoadmore(false);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        discussAdapter = new VideoDiscussAdapter(getActivity());
        discussAdapter.setOnClickItemListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), TopicSearchActivity.class));
            }
        });
        // The presenter and the first request come after the adapter exists, because
        // setDiscussList uses discussAdapter.
        discussPresenter = new DiscussPresenter(getActivity(), this);
        discussPresenter.getGeneralTypeDiscussList("media", page);
    }

    @Override
    public void setDiscussList(List<GalleryListBean> discussList) {
        if (discussList.size() > 0) {
            // page is read when the reply arrives, so a reply landing after a refresh is taken as
            // the first page. The adapter is attached to the RecyclerView only on this branch.
            if (page == 0) {
                discussAdapter.setData(discussList);
                recycler.setAdapter(discussAdapter);
            } else {
                discussAdapter.addHeaderItem(discussList);
            }
        } else {
            // An empty reply marks the footer as having no more data, and this also happens for an
            // empty first page.
            smartRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void getReleaseList(ReleaseDataBeanModel dataBean) {

    }

    //图文打开详情
    @Override
    public void addListener(List<GalleryListBean> mlist, int pst) {
        IntentUtils.getInstance().setDiscussDetail(getActivity(), mlist, pst);
    }

    @Override
    public void getAloneMainListener(String userId) {
        if (!NoDoubleClickUtils.isDoubleClick()) {
            IntentUtils.getInstance().getIntentUserAlone(getActivity(), userId);
        }
    }

    //视频播放
    @Override
    public void startVideoListener(List<GalleryListBean> mList, int pst) {
        IntentUtils.getInstance().setDiscussStartVideo(getActivity(), mList, pst, 0);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page = page + 1;
        // The offset grows by 18 per page: the first load-more sends 18 and the third sends 54.
        discussPresenter.getGeneralTypeDiscussList("media", page * 18);
        // The footer closes after 1000 ms and is marked successful whatever the reply, without
        // waiting for the data.
        refreshlayout.finishLoadmore(1000, true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 0;
        // Offset 0 sends the reply through the page-0 branch, which replaces the adapter data. The
        // next load-more starts again at offset 18.
        discussPresenter.getGeneralTypeDiscussList("media", page);
        refreshlayout.finishRefresh(1000, true);
    }
}
