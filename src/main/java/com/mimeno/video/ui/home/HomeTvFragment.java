/*
 * Shows a home tab whose header layout is "list_v_img"; TabHomeFragment picks it for that layout.
 * It reads its API url from the arguments, asks HomePresenter for banner data and, on
 * getHomeBanner, gives HomeTvAdapter the cover URIs with the banner and content lists before
 * attaching it. Pull-to-refresh sends the same request again. The adapter calls back for banner
 * taps, which open the item through IntentUtils, and for row change requests, whose reply replaces
 * the row stored in mPosition.
 */
package com.mimeno.video.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimeno.video.R;
import com.mimeno.video.adapter.HomeTvAdapter;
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

public class HomeTvFragment extends Fragment implements HomeListener, HomeTvAdapter.BannerListener, OnRefreshListener {
    private HomePresenter homePresenter;
    private RecyclerView recyhome;
    private SmartRefreshLayout smart;
    private HomeTvAdapter homeAdapter;
    private String apiUrl;
    /**
     * Only the latest requested index is kept; a later setItemChange overwrites it before any
     * earlier reply is applied.
     */
    private int mPosition;

    /**
     * Stores the url under "apiUrl" in the fragment arguments, which survive recreation of the
     * fragment by the system.
     */
    public static HomeTvFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        HomeTvFragment fragment = new HomeTvFragment();
        Intent intent = new Intent();
        bundle.putString("apiUrl", url);
        intent.putExtras(bundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as HomeRecommendFragment, so both look up the same view ids.
        return inflater.inflate(R.layout.fragment_recommend, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyhome = view.findViewById(R.id.recyhome);
        smart = view.findViewById(R.id.smart);
        // getArguments is non-null only for instances built by newInstance.
        apiUrl = getArguments().getString("apiUrl");
        // Writes the url to the log at info level on each view creation.
        Log.i("111", "-------------apiUrl-----" + apiUrl);
        // Built before initviews because initviews sends the first request through this presenter.
        homePresenter = new HomePresenter(getActivity(), this);
        initviews();
        listener();
    }

    private void initviews() {
        smart.setRefreshHeader(new BezierRadarHeader(getActivity()).setEnableHorizontalDrag(true));
        // Only pull-to-refresh is enabled; this list has no load-more.
        smart.setEnableLoadmore(false);
        homeAdapter = new HomeTvAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyhome.setLayoutManager(linearLayoutManager);
        // The reply reaches getHomeBanner; until then homeAdapter is not attached and the list
        // stays empty.
        homePresenter.getHomeBannerData(apiUrl);
    }

    /**
     * Depends on homeAdapter already being created by initviews.
     */
    private void listener() {
        smart.setOnRefreshListener(this);
        homeAdapter.setBannerClickListener(this);
    }

    @Override
    public void getHomeBanner(HomePagerDataBean homePagerDataBean) {
        // Cover URIs are collected in banner order, so index i matches banner item i in the list
        // passed next to them.
        List<String> list_path = new ArrayList<String>();
        for (VideoDataBeanModel videoDataBean : homePagerDataBean.getBanner()) {
            list_path.add(videoDataBean.getCover_image_uri_x());
        }
        homeAdapter.setBannerData(list_path, homePagerDataBean.getBanner(), homePagerDataBean.getContent());
        // Attaching again on each reply makes RecyclerView rebind every row from the latest data,
        // which is how a refresh shows.
        recyhome.setAdapter(homeAdapter);
    }

    /**
     * Left empty; this tab receives its rows through getHomeBanner.
     */
    @Override
    public void getHomeList(List<HomeDataBeanModel> homeDataBeanModels) {

    }

    @Override
    public void getChangeData(HomeDataBeanModel homeDataBeanModel) {
        // mPosition was set by setItemChange when the request went out.
        homeAdapter.updateItem(mPosition, homeDataBeanModel);
    }

    @Override
    public void setBannerListener(int position, List<VideoDataBeanModel> videoDataBeanModels) {
        // Any position equal to or above the list size is dropped, and no intent is started.
        if (position < videoDataBeanModels.size()) {
            IntentUtils.getInstance().setIntentType(getActivity(), position, videoDataBeanModels);
        }
    }

    @Override
    public void setItemChange(String url, int position) {
        // The position is stored before the request so the response in getChangeData knows which
        // row to update.
        this.mPosition = position;
        homePresenter.getHomeChangeData(url);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The header is closed after a fixed 1000 ms and reported as successful, separately from
        // the request that follows.
        refreshlayout.finishRefresh(1000, true);
        homePresenter.getHomeBannerData(apiUrl);
    }
}
