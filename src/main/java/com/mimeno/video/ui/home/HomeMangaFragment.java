/*
 * Shows a paged manga list with a top section for the type given to newInstance. onViewCreated
 * configures the refresh header and footer, reads type and builds the VideoPresenter. initViews
 * then sends the list and top requests and creates a HomeMangaAdapter, and setListener wires item
 * clicks, load-more and refresh. The VideoListener callbacks fill the adapter. getHomeList
 * attaches the adapter on page 0 and appends through addHeaderItem after that, and getHomeListTop
 * sets the top data. Load-more uses offset page * 20, and refresh resets page to 0.
 */
package com.mimeno.video.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimeno.video.R;
import com.mimeno.video.adapter.HomeMangaAdapter;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.ui.video.VideoListener;
import com.mimeno.video.ui.video.VideoPresenter;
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
 *  首页动漫
 */
public class HomeMangaFragment extends Fragment implements VideoListener, HomeMangaAdapter.ItemListListener, OnLoadmoreListener, OnRefreshListener {


    private RecyclerView recyMovie;
    private String type;
    private HomeMangaAdapter mangaAdapter;
    private SmartRefreshLayout smallLabel;
    private VideoPresenter videoPresenter;
    /**
     * Number of load-mores since the last refresh. A value of 0 makes getHomeList attach the
     * adapter, and onLoadmore turns it into offset page * 20.
     */
    private int page = 0;

    public static HomeMangaFragment newInstance(String type) {
        Bundle args = new Bundle();
        // Stored under "type", which onViewCreated reads back.
        args.putString("type", type);
        HomeMangaFragment fragment = new HomeMangaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movie,
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyMovie = view.findViewById(R.id.recy_movie);
        smallLabel = view.findViewById(R.id.smallLabel);

        smallLabel.setRefreshHeader(new BezierRadarHeader(getActivity()).setEnableHorizontalDrag(true));//贝塞尔雷达Header
        smallLabel.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        smallLabel.setEnableAutoLoadmore(false);//关闭列表滑动加载更多
        // type and the presenter must be set before initViews, which sends the requests with them.
        type = getArguments().getString("type");
        videoPresenter = new VideoPresenter(getActivity(), this);//传参presenter
        initViews();
        setListener();
    }

    private void initViews() {

        // Both requests are sent before mangaAdapter is created a few lines below. Their
        // callbacks use the adapter, so they must not be delivered before initViews() returns.
        videoPresenter.getHomeListType(type, page);//动漫数据数据
        videoPresenter.getHomeListMovieTop("manga", "3");//热播列表
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        recyMovie.setLayoutManager(layout);
        mangaAdapter = new HomeMangaAdapter(getActivity());
    }


    /**
     * 获取列表正在热播数据
     */
    private void initTopData(List<VideoDataBeanModel> dataBean) {
        mangaAdapter.setTopData(dataBean);
    }


    /**
     * setData receives page, which is 0 on this path. Every page-0 response, including one after a
     * refresh, attaches the adapter to recyMovie again.
     */
    private void initRecyclerView(List<VideoDataBeanModel> dataBean, int page) {
        mangaAdapter.setData(dataBean, page);
        recyMovie.setAdapter(mangaAdapter);
    }

    public void setListener() {
        // This relies on mangaAdapter from initViews(), so initViews() must run first.
        mangaAdapter.setItemClickListener(this);//item点事监听
        smallLabel.setOnLoadmoreListener(this);
        smallLabel.setOnRefreshListener(this);
    }

    /**
     * 首页列表数据
     */
    @Override
    public void getHomeList(List<VideoDataBeanModel> dataBean) {
        // An empty response leaves the list as it was.
        if (dataBean.size() > 0) {
            if (page == 0) {
                initRecyclerView(dataBean, page);
            } else {
                // page above 0 means this answers a load-more, so the items go through
                // addHeaderItem with the current page.
                mangaAdapter.addHeaderItem(dataBean, page);
            }
        }
    }


    /**
     * 获取列表正在热播数据
     */
    @Override
    public void getHomeListTop(List<VideoDataBeanModel> dataBean) {
        initTopData(dataBean);
    }

    @Override
    public void setItemListener(int pos, List<VideoDataBeanModel> acBeans) {
        // The clicked position and the adapter's list go to IntentUtils.getIntentDetail, which
        // opens the item.
        IntentUtils.getInstance().getIntentDetail(getActivity(), pos, acBeans);
    }

    /**
     * 加载数据
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: the first load-more sets page to 1 and asks for offset 20; the second sets page
        // to 2 and asks for offset 40.
        page++;
        videoPresenter.getHomeListType(type, page * 20);//动漫数据数据
        // The footer stops after a fixed 1500 ms, whenever the response arrives.
        refreshlayout.finishLoadmore(1500, true);//指定延迟多少毫秒后完成刷新
        // The list jumps to the top right away, before the requested items come back.
        recyMovie.scrollToPosition(0);
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 0 makes the next response go through initRecyclerView. The next load-more
        // then starts again at offset 20.
        page = 0;
        videoPresenter.getHomeListType(type, page);
        // The header stops after a fixed 1500 ms, whenever the refreshed list arrives.
        refreshlayout.finishRefresh(1500, true);

    }
}
