/*
 * Shows one paged video list for the type given to newInstance, with a top section above it.
 * VideoPresenter answers through VideoListener, and the answers go into a HomeListAdapter.
 * onCreateView configures the refresh header and footer. initList then builds the presenter and
 * adapter and sends the top request and the first list request, and listener wires item clicks,
 * load-more and refresh. The page field counts load-mores: at 0 a response replaces the list, and
 * above 0 it is appended through addHeaderItem. Load-more requests offset page * 18, and refresh
 * goes back to offset 0.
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
import com.mimeno.video.adapter.HomeListAdapter;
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
 * 首页各类型(除电影)
 */
public class HomeListFragment extends Fragment implements VideoListener, HomeListAdapter.ItemListListener, OnLoadmoreListener, OnRefreshListener {

    private RecyclerView recylist;
    /**
     * Read from the "type" argument in initList and sent with every list request.
     */
    private String type;
    private SmartRefreshLayout smallLabel;
    private VideoPresenter videoPresenter;
    private HomeListAdapter homeListAdapter;
    /**
     * Number of load-mores since the last refresh. A value of 0 selects the replace path in
     * getHomeList, and onLoadmore turns it into a request offset of page * 18.
     */
    private int page = 0;

    /**
     * 跳转传参newInstance
     */
    public static HomeListFragment newInstance(String type) {
        // Stored under "type", which initList reads back through getArguments.
        Bundle args = new Bundle();
        args.putString("type", type);
        HomeListFragment fragment = new HomeListFragment();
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
        View view = inflater.inflate(R.layout.fragment_movice_list,
                container, false);
        smallLabel = view.findViewById(R.id.smallLabel);
        recylist = view.findViewById(R.id.recy_list);
        smallLabel.setRefreshHeader(new BezierRadarHeader(getActivity()).setEnableHorizontalDrag(true));//贝塞尔雷达Header
        smallLabel.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        smallLabel.setEnableAutoLoadmore(false);//关闭列表滑动加载更多
        initList();
        listener();
        return view;
    }


    /**
     * 获取列表正在热播数据
     */
    private void initTopData(List<VideoDataBeanModel> dataBean) {
        homeListAdapter.setTopData(dataBean);
    }

    private void initList() {
        videoPresenter = new VideoPresenter(getActivity(), this);//传参presenter
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        recylist.setLayoutManager(layout);
        // With no item animator, replacing or appending data does not animate the rows.
        recylist.setItemAnimator(null);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        homeListAdapter = new HomeListAdapter(getActivity());
        // type must be read here, before getHomeListType sends it two lines below.
        type = getArguments().getString("type");
        videoPresenter.getHomeListMovieTop("tv", "3");//获取列表正在热播数据
        videoPresenter.getHomeListType(type, page);//列表数据
    }

    private void initRecyclerView(List<VideoDataBeanModel> dataBean, int page) {
        // removeData clears the adapter first, so a page-0 response such as a refresh replaces the
        // list instead of extending it. setData then receives page, which is 0 on this path.
        homeListAdapter.removeData();
        homeListAdapter.setData(dataBean, page);
        recylist.setAdapter(homeListAdapter);
    }


    /**
     * 列表item点击跳转
     */
    private void listener() {
        homeListAdapter.setItemClickListener(this);
        smallLabel.setOnLoadmoreListener(this);
        smallLabel.setOnRefreshListener(this);

    }

    @Override
    public void getHomeList(List<VideoDataBeanModel> dataBean) {
        // An empty response leaves the list as it was.
        if (dataBean.size() > 0) {
            if (page == 0) {
                initRecyclerView(dataBean, page);
            } else {
                // page above 0 means this answers a load-more, so the items are appended along
                // with the current page.
                homeListAdapter.addHeaderItem(dataBean, page);
            }
        }
    }

    /**
     * 列表正在热播
     */
    @Override
    public void getHomeListTop(List<VideoDataBeanModel> dataBean) {
        initTopData(dataBean);
    }

    /**
     * 列表点击事件
     */
    @Override
    public void setItemListener(int pos, List<VideoDataBeanModel> acBeans) {
        IntentUtils.getInstance().setIntentType(getActivity(),pos,acBeans);
    }

    /**
     * 加载数据
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: the first load-more sets page to 1 and asks for offset 18; the second sets page
        // to 2 and asks for offset 36.
        page++;
        videoPresenter.getHomeListType(type, page * 18);//列表数据
        refreshlayout.finishLoadmore(1500, true);//指定延迟多少毫秒后完成刷新
        recylist.scrollToPosition(0);
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 0 makes the next response go through initRecyclerView and replace the list.
        // The next load-more then starts again at offset 18.
        page = 0;
        videoPresenter.getHomeListType(type, page);
        // As with load-more, the spinner stops after a fixed 1500 ms, whenever the response
        // arrives.
        refreshlayout.finishRefresh(1500, true);

    }
}
