/*
 * Shows one home tab as a vertically scrolling feed built from the API url passed to newInstance.
 * onViewCreated reads the url, creates a HomePresenter and asks it for banner data. The presenter
 * answers through getHomeBanner, which gives HomePagerAdapter the cover URIs plus the banner and
 * content lists and then attaches the adapter. Pull-to-refresh repeats the same request. The
 * adapter reports banner taps, which open the tapped item, and row change requests; for a change
 * request the row index waits in mPosition until getChangeData delivers the new row.
 */
package com.mimeno.video.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimeno.video.R;
import com.mimeno.video.adapter.HomePagerAdapter;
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

public class HomeRecommendFragment extends Fragment implements HomeListener, HomePagerAdapter.BannerListener, OnRefreshListener {
    private HomePresenter homePresenter;
    private RecyclerView recyhome;
    private SmartRefreshLayout smart;
    private HomePagerAdapter homeAdapter;
    private String apiUrl;
    /**
     * Holds one row index at a time, so each getChangeData reply updates whichever row
     * setItemChange stored last.
     */
    private int mPosition;

    /**
     * The url is saved in the fragment arguments under "apiUrl", the key onViewCreated reads, so
     * it is still there when the system recreates the fragment.
     */
    public static HomeRecommendFragment newInstance(String apiUrl) {
        Bundle bundle = new Bundle();
        HomeRecommendFragment fragment = new HomeRecommendFragment();
        Intent intent = new Intent();
        bundle.putString("apiUrl", apiUrl);
        intent.putExtras(bundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_recommend, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyhome = view.findViewById(R.id.recyhome);
        smart = view.findViewById(R.id.smart);
        // Arguments exist only when the fragment was built through newInstance.
        apiUrl = getArguments().getString("apiUrl");
        // The presenter must exist before initviews, which sends the first request through it.
        homePresenter = new HomePresenter(getActivity(), this);
        initviews();
        listener();
    }

    private void initviews() {
        smart.setRefreshHeader(new BezierRadarHeader(getActivity()).setEnableHorizontalDrag(true));
        // Load-more is switched off, so pull-to-refresh is the only gesture wired to this layout.
        smart.setEnableLoadmore(false);
        // The adapter is created empty and attached to the RecyclerView only once data arrives in
        // getHomeBanner.
        homeAdapter = new HomePagerAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyhome.setLayoutManager(linearLayoutManager);
        // The request is sent before listener() runs, so the reply lands in getHomeBanner through
        // the HomeListener callback.
        homePresenter.getHomeBannerData(apiUrl);
    }

    /**
     * Must run after initviews, which creates homeAdapter.
     */
    private void listener() {
        smart.setOnRefreshListener(this);
        homeAdapter.setBannerClickListener(this);
    }

    @Override
    public void getHomeBanner(HomePagerDataBean homePagerDataBean) {
        // Builds a list parallel to the banner list: entry i is the cover URI of banner item i.
        List<String> list_path = new ArrayList<String>();
        for (VideoDataBeanModel videoDataBean : homePagerDataBean.getBanner()) {
            list_path.add(videoDataBean.getCover_image_uri_x());
        }
        homeAdapter.setBannerData(list_path, homePagerDataBean.getBanner(), homePagerDataBean.getContent());
        // The adapter is attached again on every reply, including refreshes, and RecyclerView then
        // rebinds all rows from the new data.
        recyhome.setAdapter(homeAdapter);
    }

    @Override
    public void getHomeList(List<HomeDataBeanModel> homeDataBeanModels) {

    }

    @Override
    public void getChangeData(HomeDataBeanModel homeDataBeanModel) {
        // Uses the index that setItemChange saved before sending the request.
        homeAdapter.updateItem(mPosition, homeDataBeanModel);
    }

    @Override
    public void setBannerListener(int position, List<VideoDataBeanModel> videoDataBeanModels) {
        // Positions at or past the end of the list are ignored, so no item is opened for them.
        if (position < videoDataBeanModels.size()) {
            IntentUtils.getInstance().setIntentType(getActivity(), position, videoDataBeanModels);
        }
    }

    @Override
    public void setItemChange(String url, int position) {
        // The index must be saved before the request goes out, because getChangeData reads it when
        // the reply arrives.
        this.mPosition = position;
        homePresenter.getHomeChangeData(url);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The refresh header closes after 1000 ms, marked successful, whether or not the new data
        // has arrived by then.
        refreshlayout.finishRefresh(1000, true);
        homePresenter.getHomeBannerData(apiUrl);
    }
}
