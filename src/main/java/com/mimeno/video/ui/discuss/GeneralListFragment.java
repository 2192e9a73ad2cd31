/*
 * Shows the "all" discussion feed in a pull-to-refresh list. setLayoutManager creates the adapter
 * and presenter and requests the first batch. The presenter answers through setDiscussList, which
 * attaches the adapter on the first non-empty batch and passes later batches to the adapter. The
 * page field is shared by the refresh and load-more handlers and decides which branch
 * setDiscussList takes. Taps on items go through IntentUtils to a video or detail screen, and a
 * drag over the scroll view brings back the search box that refresh hides.
 */
package com.mimeno.video.ui.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.adapter.GeneralDiscussAdapter;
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

public class GeneralListFragment extends Fragment implements DiscussListener, GeneralDiscussAdapter.ItemClickListener, OnLoadmoreListener, OnRefreshListener {
    private RecyclerView recycler;
    private GeneralDiscussAdapter discussAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private DiscussPresenter discussPresenter;
    /**
     * Zero means the first batch. Load-more increments it, refresh resets it, and setDiscussList
     * reads it to choose between replacing and appending.
     */
    private int page=0;
    private TextView tvSearch;
    private  NestedScrollView nestedScrollview;
    /**
     * Press-point coordinates in pixels, kept between touch events so each ACTION_MOVE can measure
     * how far it is from the press.
     */
    float startX = 0;
    float startY = 0;
    public static GeneralListFragment newInstance() {
        return new GeneralListFragment();
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_topic, container, false);
        smartRefreshLayout = view.findViewById(R.id.smallLabel);
        recycler =  view.findViewById(R.id.recycler);
        tvSearch = view.findViewById(R.id.tv_search);
        nestedScrollview = view.findViewById(R.id.nested_scrollview);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLayoutManager();
        setListener();
    }

    /**
     * Must run before setListener, which registers on discussAdapter and would throw if the
     * adapter were still null.
     */
    private void setLayoutManager() {
        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(getActivity()).setEnableHorizontalDrag(true));
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        smartRefreshLayout.setEnableAutoLoadmore(false);
        // The anonymous subclass reports no horizontal scrolling, so the list scrolls only
        // vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(layoutManager);
        // The adapter is created here but only attached to the recycler once the first non-empty
        // batch arrives.
        discussAdapter=new GeneralDiscussAdapter(getActivity());
        discussPresenter=new DiscussPresenter(getActivity(),this);
        // With page still 0, this asks for offset 0 of the "all" feed.
        discussPresenter.getGeneralTypeDiscussList("all",page);
    }
    private void setListener() {
        discussAdapter.setOnClickItemListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),TopicSearchActivity.class);
                startActivity(intent);
            }
        });
        nestedScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // 按下时记下起点
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    startY = event.getY();
                }
                // 判断是否当前为滑动事件，如果是，计算滑动的距离判断是否显示
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // 不断移动判断距离差
                    double distance = Math.sqrt((event.getX() - startX)
                            * (event.getX() - startX)
                            + (event.getY() - startY)
                            * (event.getY() - startY));
                    // This is the straight-line distance from the press point. A drag of 12 px
                    // sideways and 16 px down measures exactly 20 and changes nothing, while
                    // anything farther shows the box.
                    if (distance > 20) {
                        tvSearch.setVisibility(View.VISIBLE);
                    }
                }
                // Returning false leaves the event unconsumed, so the scroll view still scrolls.
                return false;
            }
        });
    }

    @Override
    public void setDiscussList(List<GalleryListBean> discussList) {
        // An empty batch ends load-more with the no-more-data footer. This also happens when the
        // very first request returns nothing, and in that case no adapter is attached.
        if (discussList.size()>0){
            if (page==0){
                initRecyclerView(discussList);
            }else{
                // Later batches go to the adapter's addHeaderItem instead of replacing its data.
                discussAdapter.addHeaderItem(discussList);
            }
        }else{
            smartRefreshLayout.finishLoadmoreWithNoMoreData();
        }
    }

    private void initRecyclerView(List<GalleryListBean> discussList) {
        discussAdapter.setData(discussList);
        recycler.setAdapter(discussAdapter);
    }
    @Override
    public void addListener(List<GalleryListBean> releaseList, int position) {
        // The url_type of the tapped item picks the screen: "media" opens the video screen at the
        // tapped position, and any other value opens the image-and-text detail.
        if (releaseList.get(position).getUrl_type().equals("media")) {
            //视频点击
            IntentUtils.getInstance().setDiscussStartVideo(getActivity(),releaseList,position,0);
        }else{
            //图文点击
            IntentUtils.getInstance().setDiscussDetail(getActivity(),releaseList,position);
        }
    }
    @Override
    public void getAloneMainListener(String useralone_id) {
        // Skips navigation when isDoubleClick reports a repeated tap.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            IntentUtils.getInstance().getIntentUserAlone(getActivity(), useralone_id);
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The presenter receives page*18 rather than the page number. After two load-mores page is
        // 2, so the offset sent is 36.
        page=page+1;

        discussPresenter.getGeneralTypeDiscussList("all",page*18);
        // Closes the footer animation after 1000 ms, marked as successful, whenever the response
        // arrives.
        refreshlayout.finishLoadmore(1000,true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page=0;

        discussPresenter.getGeneralTypeDiscussList("all",page);
        refreshlayout.finishRefresh(1000,true);
        // Hides the search box again until the next drag of more than 20 px.
        tvSearch.setVisibility(View.GONE);
    }

    /**
     * Required by DiscussListener; does nothing here.
     */
    @Override
    public void getReleaseList(ReleaseDataBeanModel releaseList) {

    }
}
