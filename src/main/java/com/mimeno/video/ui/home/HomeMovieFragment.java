/*
 * Shows the movie list for the type given to newInstance as a three-column grid. onViewCreated
 * reads type, builds the VideoPresenter and sends the first list request. initViews then creates
 * the grid and the HomeRecyMovieAdapter, and setListener wires item clicks. getHomeList sets the
 * data and attaches the adapter. The top callback is empty, and this fragment sets up no refresh
 * or load-more.
 */
package com.mimeno.video.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimeno.video.R;
import com.mimeno.video.adapter.HomeRecyMovieAdapter;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.ui.video.VideoListener;
import com.mimeno.video.ui.video.VideoPresenter;
import com.mimeno.video.utils.IntentUtils;

import java.util.List;

/**
 * 首页电影
 */
public class HomeMovieFragment extends Fragment implements VideoListener, HomeRecyMovieAdapter.ItemListListener {
    private RecyclerView recyMovie;
    private HomeRecyMovieAdapter recyMovieAdapter;
    private List<VideoDataBeanModel> acBeans;
    private String type;
    private VideoPresenter videoPresenter;
    private int page =0;

    public static HomeMovieFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type",type);
        HomeMovieFragment fragment = new HomeMovieFragment();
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
        type = getArguments().getString("type");
        videoPresenter = new VideoPresenter(getActivity(), this);
        // The request is sent before initViews creates recyMovieAdapter, which the getHomeList
        // callback uses.
        videoPresenter.getHomeListType(type,page);//获取列表首页各类数据
        initViews();
        setListener();
    }

    private void initViews() {
        // The span count is 3, so items fill rows of three; seven items, for example, take three
        // rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyMovie.setLayoutManager(gridLayoutManager);
        recyMovieAdapter = new HomeRecyMovieAdapter(getActivity());
    }


    private void initRecyclerView(List<VideoDataBeanModel> dataBean) {
        // Runs on every list response, setting the data and attaching the same adapter again.
        recyMovieAdapter.setData(dataBean);
        recyMovie.setAdapter(recyMovieAdapter);
    }

    public void setListener() {
        // Uses recyMovieAdapter, so this must run after initViews.
        recyMovieAdapter.setItemClickListener(this);
    }

    @Override
    public void getHomeList(List<VideoDataBeanModel> dataBeanModels) {
        initRecyclerView(dataBeanModels);
        if(page>0&&dataBeanModels.size()>0){
            recyMovieAdapter.addHeaderItem(dataBeanModels);
        }
    }

    /**
     * Left empty: this fragment has no top section.
     */
    @Override
    public void getHomeListTop(List<VideoDataBeanModel> dataBean) {

    }

    /**
     * 电影列表点击事件
     */
    @Override
    public void setItemListener(int pos, List<VideoDataBeanModel> acBeans) {
        // Movie items open through getIntentDetail, while HomeListFragment uses setIntentType.
        IntentUtils.getInstance().getIntentDetail(getActivity(),pos,acBeans);
    }


}
