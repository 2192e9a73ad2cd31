/*
 * Shows a paged two-column grid of tidbit videos for the type and subtype given in the arguments.
 * VideoPresenter fetches 20 items per page at offset page * 20 and replies through getHomeList.
 * There, page 0 replaces the grid and later pages go to the adapter's addHeaderItem. Refresh
 * resets page to 0, load-more increments it, and a tapped item opens through
 * IntentUtils.setIntentType.
 */
package com.mimeno.video.ui.movie;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mimeno.video.R;
import com.mimeno.video.adapter.TidbitGridAdapter;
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

//花絮

public class TidbitFragment extends Fragment implements TidbitGridAdapter.ItemListListener, VideoListener, OnLoadmoreListener, OnRefreshListener {

    /**
     * Both values come from the arguments and are sent unchanged with every request.
     */
    private String media_type, media_subtype;
    private RecyclerView recyMovie;
    private SmartRefreshLayout smallLabel;
    private VideoPresenter videoPresenter;
    private TidbitGridAdapter tidbitGridAdapter;
    /**
     * This is a zero-based page counter that sets the request offset: page 3 requests from item
     * 60.
     */
    private int page = 0;


    /**
     * The first parameter is stored as media_subtype and the second as media_type.
     * TidbitFragment.newInstance("tidbit", "idol") gives subtype "tidbit".
     */
    public static TidbitFragment newInstance(String subtype, String type) {
        Bundle args = new Bundle();
        args.putString("media_subtype", subtype);
        args.putString("media_type", type);
        TidbitFragment fragment = new TidbitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_movie, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reading the arguments here still comes before onResume, so the first request has both
        // values.
        media_type = getArguments().getString("media_type");
        media_subtype = getArguments().getString("media_subtype");

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyMovie = view.findViewById(R.id.recy_list);
        smallLabel = view.findViewById(R.id.smallLabel);

        videoPresenter = new VideoPresenter(getActivity(), this);

        // initviews creates tidbitGridAdapter, which listener() then registers on, so the order is
        // fixed.
        initviews();
        listener();

    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume always re-requests the current page. When page is above 0, getHomeList passes
        // that result to addHeaderItem.
        videoPresenter.getHomeListListener(page * 20, media_type, media_subtype);
    }

    private void initviews() {
        smallLabel.setRefreshHeader(new BezierRadarHeader(getActivity()).setEnableHorizontalDrag(true));
        smallLabel.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));

        smallLabel.setEnableAutoLoadmore(false);
        // The grid has two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyMovie.setLayoutManager(layoutManager);


        tidbitGridAdapter = new TidbitGridAdapter(getActivity());
        // Stable ids must be set before initRecyclerView attaches the adapter.
        tidbitGridAdapter.setHasStableIds(true);
    }

    /**
     * The adapter is cleared, filled and then attached again, so a page-0 result replaces the
     * whole grid.
     */
    private void initRecyclerView(List<VideoDataBeanModel> list) {
        tidbitGridAdapter.removeData();
        tidbitGridAdapter.setData(list);
        recyMovie.setAdapter(tidbitGridAdapter);

    }

    private void listener() {
        tidbitGridAdapter.setItemClickListener(this);
        smallLabel.setOnLoadmoreListener(this);
        smallLabel.setOnRefreshListener(this);

    }

    @Override
    public void getHomeListTop(List<VideoDataBeanModel> list) {

    }

    @Override
    public void getHomeList(List<VideoDataBeanModel> list) {
        // Empty results are ignored, but page keeps any increment already made by onLoadmore.
        if (list.size() > 0) {
            if (page == 0) {
                initRecyclerView(list);
            } else {
                tidbitGridAdapter.addHeaderItem(list);
            }
        }
    }

    @Override
    public void setItemListener(int position, List<VideoDataBeanModel> list) {
        // Items without details are not opened. Every other item goes through setIntentType
        // regardless of its media type.
        if (list.get(position).getDetails().size() > 0) {
            IntentUtils.getInstance().setIntentType(getActivity(), position, list);
        } else {
            Toast.makeText(getActivity(), "视频加载失败", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // From page 0 this requests offset 20. The footer closes after 1500 ms regardless of the
        // reply, and the grid scrolls back to the top.
        page++;
        videoPresenter.getHomeListListener(page * 20, media_type, media_subtype);
        refreshlayout.finishLoadmore(1500, true);
        recyMovie.scrollToPosition(0);


    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 0;
        // page is 0 here, so the offset is 0. The header closes after a fixed 1500 ms.
        videoPresenter.getHomeListListener(page, media_type, media_subtype);
        refreshlayout.finishRefresh(1500, true);

    }
}
