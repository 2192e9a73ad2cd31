/*
 * Runs the home screen list. HomePresenter fetches banner and selected data and calls back through
 * HomeListener, and those callbacks feed a HomeAdapter shown in a RecyclerView. onViewCreated
 * finds the views and builds the presenter. initviews then creates the adapter and sends both
 * requests, and listener wires pull-to-refresh and banner clicks. The adapter is attached to the
 * RecyclerView only when the selected list arrives, while banner data is pushed into it whenever
 * the banner callback runs. A pull-to-refresh repeats both requests.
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
import com.mimeno.video.adapter.HomeAdapter;
import com.mimeno.video.model.HomeDataBeanModel;
import com.mimeno.video.model.HomePagerDataBean;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.utils.IntentUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements HomeListener, HomeAdapter.BannerListener,OnRefreshListener {


    /**
     * Created in onViewCreated before initviews, because initviews sends its requests through it.
     */
    private HomePresenter homePresenter;
    private HomeAdapter homeAdapter;
    private RecyclerView recyhome;
    private SmartRefreshLayout smart;


    /**
     * The arguments bundle is empty, and this fragment never reads its arguments.
     */
    public static HomeFragment newInstance() {

        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_banner,
                container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyhome = view.findViewById(R.id.recyhome);
        smart = view.findViewById(R.id.smart);
        // The presenter must exist before initviews calls getHomeBanner and getHomeSelected on it.
        homePresenter = new HomePresenter(getActivity(), this);
        initviews();
        // listener() has to run after initviews, since it uses the homeAdapter created there.
        listener();
    }

    private void initviews() {
        homeAdapter = new HomeAdapter(getActivity());
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        recyhome.setLayoutManager(layout);
        smart.setRefreshHeader(new BezierRadarHeader(getActivity()).setEnableHorizontalDrag(true));
        homePresenter.getHomeBanner();
        homePresenter.getHomeSelected();
    }



    private void listener() {
        smart.setOnRefreshListener(this);
        homeAdapter.setBannerClickListener(this);
    }

    /**
     * This runs on every selected-list response, so each refresh sets new data and attaches the
     * same adapter again.
     */
    private void initRecyclerView(List<HomeDataBeanModel> dataBean) {
        homeAdapter.setData(dataBean);
        recyhome.setAdapter(homeAdapter);

    }


    @Override
    public void getHomeList(List<HomeDataBeanModel> dataBean) {
        initRecyclerView(dataBean);
    }

    @Override
    public void getHomeBanner(HomePagerDataBean pager) {
        // Collects the cover image URIs in the same order as pager.getBanner(), so index i in both
        // lists refers to the same video. For example, three banner videos give three URIs at
        // indexes 0 to 2.
        List<String> lit = new ArrayList<>();
        for (VideoDataBeanModel videoDataBean : pager.getBanner()) {
            lit.add(videoDataBean.getCover_image_uri_x());
        }
        homeAdapter.setBannerData(lit, pager.getBanner());
        homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void getChangeData(HomeDataBeanModel data) {
    }

    /**
     * 首页banner点击
     */
    @Override
    public void setBannerListener(int position, List<VideoDataBeanModel> acBeans) {
        // Clicks whose position lies past the end of acBeans are ignored. With two items, position
        // 2 is skipped, and positions 0 and 1 open through IntentUtils.
        if (position < acBeans.size()) {
            IntentUtils.getInstance().setIntentType(getActivity(), position, acBeans);
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The refresh animation ends after a fixed 1500 ms, whenever the two requests below
        // return.
        refreshlayout.finishRefresh(1500, true);
        homePresenter.getHomeBanner();
        homePresenter.getHomeSelected();
    }
}
