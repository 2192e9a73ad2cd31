/*
 * Shows a list of posts for one topic that can be refreshed and paged. Posts are fetched with type
 * "topic" through TopicListPresenter, which answers through setDiscussList. The first request and
 * pull-to-refresh use offset 0 and replace the list. Each load-more raises page, requests offset
 * page*18 and hands the result to the existing adapter. The adapter is attached only when the
 * first non-empty page arrives. Item taps open a video player or a detail screen, and author taps
 * open that user's profile.
 */
package com.mimeno.video.ui.alone;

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
import com.mimeno.video.adapter.GeneralTopicAdapter;
import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.model.ReleaseDataBeanModel;
import com.mimeno.video.ui.discuss.DiscussListener;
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

public class TopicHotFragment extends Fragment implements GeneralTopicAdapter.ItemClickListener, DiscussListener,OnLoadmoreListener,OnRefreshListener {
    private RecyclerView recycler;
    private GeneralTopicAdapter discussAdapter;
    /**
     * Holds the page counter, not the offset: onLoadmore sends page*18, so page 2 asks for offset
     * 36.
     */
    private int page = 0;
    private SmartRefreshLayout smart;
    protected TopicListPresenter presenter;
    private String strTopic;
    public static TopicHotFragment newInstance(String strTopic){
        Bundle bundle = new Bundle();
        bundle.putString("strTopic",strTopic);
        TopicHotFragment topicHotFragment = new TopicHotFragment();
        topicHotFragment.setArguments(bundle);
        return topicHotFragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_topic, container, false);

        recycler = view.findViewById(R.id.recycler);
        smart = view.findViewById(R.id.smallLabel);
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        strTopic = getArguments().getString("strTopic");

        setLayoutManager();
        setListener();
        recycler.scrollToPosition(0);

    }

    /**
     * Must run before setListener, which uses the adapter created here; it also sends the first
     * request with page 0.
     */
    private void setLayoutManager() {
        /**
         * 上拉加载
         */
        smart.setRefreshHeader(new BezierRadarHeader(getActivity()).setEnableHorizontalDrag(true));
        smart.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        // Load-more runs only when the user pulls up, not automatically on reaching the end of the
        // list.
        smart.setEnableAutoLoadmore(false);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        discussAdapter = new GeneralTopicAdapter(getActivity());
        presenter  = new TopicListPresenter(getActivity(),this);
        presenter.getTopicList(strTopic,"topic",page);
    }
    private void setListener() {
        discussAdapter.setOnClickItemListener(this);
        smart.setOnLoadmoreListener(this);
        smart.setOnRefreshListener(this);

    }

    @Override
    public void addListener(List<GalleryListBean> data, int position) {
        // A url_type of "media" opens the video player at the tapped position, and any other value
        // opens the detail screen; a null url_type throws.
        if (data.get(position).getUrl_type().equals("media")) {
            IntentUtils.getInstance().setDiscussStartVideo(getActivity(), data, position, 0);
        } else {
            IntentUtils.getInstance().setDiscussDetail(getActivity(), data, position);

        }
    }

    @Override
    public void getAloneMainListener(String userId) {
        // Stops quick repeat taps from opening the profile twice.
        if (!NoDoubleClickUtils.isDoubleClick()) {
           IntentUtils.getInstance().getIntentUserAlone(getActivity(),userId);
        }
    }
    /**
     * Attaching the adapter here rather than in setLayoutManager keeps the list empty until real
     * data arrives; each page-0 response calls this again with new data.
     */
    private void initRecyclerView(List<GalleryListBean> data) {
        discussAdapter.setData(data);
        recycler.setAdapter(discussAdapter);

    }
    @Override
    public void getReleaseList(ReleaseDataBeanModel releaseDataBeanModel) {

    }


    @Override
    public void setDiscussList(List<GalleryListBean> discussModel) {
        // An empty response ends load-more with no more data, even on page 0, and leaves the
        // current items in place.
        if (discussModel.size() > 0) {
            if (page == 0){
                initRecyclerView(discussModel);
            }else {
                // Later pages go to addHeaderItem on the existing adapter instead of replacing its
                // data.
                discussAdapter.addHeaderItem(discussModel);
            }
        } else {
            smart.finishLoadmoreWithNoMoreData();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        Log.i("111","---------------page+-------"+page);
        // The counter rises before the request, so the first load-more asks for offset 18 right
        // after the initial 0.
        page ++;
        presenter.getTopicList(strTopic,"topic",page*18);
        // Marks loading as finished and successful after 1000 ms, without waiting for the
        // response.
        refreshLayout.finishLoadmore(1000,true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Log.i("111","---------------page-------"+page);
        // Reset to 0 so the next response goes through initRecyclerView and replaces the list.
        page = 0;
        presenter.getTopicList(strTopic,"topic",page);
        refreshLayout.finishRefresh(1000,true);
    }
}
