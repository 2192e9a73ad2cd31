/*
 * Shows one media category as a paged three-column grid. The category's type and subtype are read
 * from the fragment arguments. VideoPresenter fetches pages of 20 using offset page * 20, and the
 * results come back through getHomeList. There, page 0 replaces the grid's contents and later
 * pages are passed to addHeaderItem. Pull-to-refresh resets page to 0 and load-more increments it.
 * A tapped item opens a detail or talk screen depending on its media_type.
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
import com.mimeno.video.adapter.MovieListGridAdapter;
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

//详情列表

public class ListMovieFragment extends Fragment implements MovieListGridAdapter.ItemListListener, VideoListener, OnLoadmoreListener, OnRefreshListener {
    private MovieListGridAdapter listGridAdapter;
    private RecyclerView recyMovie;
    /**
     * Both values come from the arguments and are sent unchanged with every request.
     */
    private String media_type, media_subtype;

    private SmartRefreshLayout smallLabel;

    /**
     * This is a zero-based page counter. The request offset is page * 20, so page 2 asks from item
     * 40.
     */
    private int page = 0;
    private VideoPresenter videoPresenter;

    /**
     * The first parameter is stored as media_subtype and the second as media_type. For example,
     * newInstance("tv", "korea") gives subtype "tv" and type "korea".
     */
    public static ListMovieFragment newInstance(String subtype, String type) {
        Bundle args = new Bundle();
        args.putString("media_subtype", subtype);
        args.putString("media_type", type);
        ListMovieFragment fragment = new ListMovieFragment();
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
        // This runs after onViewCreated but before onResume, so both values are set when the first
        // request is sent.
        media_type = getArguments().getString("media_type");
        media_subtype = getArguments().getString("media_subtype");

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyMovie = view.findViewById(R.id.recy_list);
        smallLabel = view.findViewById(R.id.smallLabel);

        // The fragment is passed as the VideoListener, so results arrive in getHomeList and
        // getHomeListTop.
        videoPresenter = new VideoPresenter(getActivity(), this);

        // initviews must run first because listener() registers on listGridAdapter, which
        // initviews creates.
        initviews();
        listener();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume sends a fresh request for the current page (offset page * 20).
        videoPresenter.getHomeListListener(page * 20, media_type, media_subtype);
    }

    private void initviews() {
        smallLabel.setRefreshHeader(new BezierRadarHeader(getActivity()).setEnableHorizontalDrag(true));
        smallLabel.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));

        // Automatic load-more is off, so the footer does not fire on its own when the grid reaches
        // its end.
        smallLabel.setEnableAutoLoadmore(false);
        // The grid has three columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyMovie.setLayoutManager(layoutManager);


        listGridAdapter = new MovieListGridAdapter(getActivity());
        // Stable ids are set before the adapter is attached in initRecyclerView. RecyclerView
        // rejects this change once an adapter has observers.
        listGridAdapter.setHasStableIds(true);
    }

    /**
     * Clearing before setting and then attaching the adapter again makes a page-0 result fully
     * replace what was shown before.
     */
    private void initRecyclerView(List<VideoDataBeanModel> list) {
        listGridAdapter.removeData();
        listGridAdapter.setData(list);
        recyMovie.setAdapter(listGridAdapter);

    }

    private void listener() {
        listGridAdapter.setItemClickListener(this);
        smallLabel.setOnLoadmoreListener(this);
        smallLabel.setOnRefreshListener(this);

    }

    @Override
    public void getHomeListTop(List<VideoDataBeanModel> list) {

    }

    @Override
    public void getHomeList(List<VideoDataBeanModel> list) {
        // An empty result leaves the grid as it is. page is not rolled back, so after an empty
        // load-more the next one asks for the following offset.
        if (list.size() > 0) {
            // The page-0 check also covers the request from onResume. With page above 0, a resumed
            // fetch goes to addHeaderItem rather than replacing the grid.
            if (page == 0) {
                initRecyclerView(list);
            } else {
                listGridAdapter.addHeaderItem(list);
            }
        }
    }

    @Override
    public void setItemListener(int position, List<VideoDataBeanModel> list) {

        // An item with no details shows a failure toast instead of opening. "tidbit" and "talk"
        // both open through getIntentTalk, and any other media type is ignored.
        if (list.get(position).getDetails().size() > 0) {
            String media_type = list.get(position).getMedia_type();
            switch (media_type) {
                case "tv":
                    IntentUtils.getInstance().getIntentDetail(getActivity(), position, list);
                    break;
                case "tidbit":
                    IntentUtils.getInstance().getIntentTalk(getActivity(), position, list);
                    break;
                case "talk":
                    IntentUtils.getInstance().getIntentTalk(getActivity(), position, list);
                    break;
            }


        } else {
            Toast.makeText(getActivity(), "视频加载失败", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * The first load-more sets page to 1 and requests offset 20. The footer is closed after 1500
     * ms no matter when the reply arrives, and the grid jumps back to the top.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        videoPresenter.getHomeListListener(page * 20, media_type, media_subtype);
        refreshlayout.finishLoadmore(1500, true);
        recyMovie.scrollToPosition(0);


    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 0 makes the next non-empty result replace the list through initRecyclerView.
        page = 0;
        // page is 0 here, so passing it directly equals the offset 0 * 20.
        videoPresenter.getHomeListListener(page, media_type, media_subtype);
        // The header closes after a fixed 1500 ms delay that is not tied to the response.
        refreshlayout.finishRefresh(1500, true);

    }

    @Override
    public void onDestroy() {
        destroyView();
        super.onDestroy();
    }

    /**
     * Clearing the adapter and layout listeners first means neither holds a reference back to this
     * fragment after the fields are dropped.
     */
    private void destroyView() {
        videoPresenter = null;
        listGridAdapter.setItemClickListener(null);
        smallLabel.setOnLoadmoreListener(null);
        smallLabel.setOnRefreshListener(null);
        smallLabel = null;
        listGridAdapter = null;

    }
}
