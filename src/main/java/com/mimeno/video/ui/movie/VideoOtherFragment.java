/*
 * Shows one media type and subtype as a vertical list of videos with pull-to-refresh and
 * pull-to-load-more. Every request goes through VideoPresenter, which answers through getHomeList;
 * that callback replaces the whole list when page is 0 and otherwise passes the new items to
 * addHeaderItem. The page field is the state that ties these together: onRefresh resets it,
 * onLoadmore raises it, and onResume reuses it. The arguments stored by newInstance are read in
 * onActivityCreated, which runs before onResume sends the first request.
 */
package com.mimeno.video.ui.movie;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimeno.video.R;
import com.mimeno.video.adapter.VideoOtherAdapter;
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

public class VideoOtherFragment extends Fragment implements VideoOtherAdapter.ItemListListener, VideoListener,
        OnLoadmoreListener ,OnRefreshListener{
    private VideoPresenter videoPresenter;
    private RecyclerView recySchool;
    private VideoOtherAdapter otherAdapter;
    /**
     * Zero-based page counter; each request's offset is page * 20, so page 2 asks for offset 40.
     */
    private int page = 0;
    private SmartRefreshLayout smallLabel;
    private String media_subtype;
    private String media_type;

    /**
     * Stores both type strings under the keys that onActivityCreated reads back. The fragment
     * needs to be created here, because that method calls getArguments() without a null check.
     */
    public static VideoOtherFragment newInstance(String media_subtype,String media_type) {
        Bundle b = new Bundle();
        b.putString("media_subtype",media_subtype);
        b.putString("media_type",media_type);
        VideoOtherFragment fragment = new VideoOtherFragment();
        fragment.setArguments(b);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_school, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        media_type = getArguments().getString("media_type");
        media_subtype = getArguments().getString("media_subtype");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recySchool = view.findViewById(R.id.recy_school);
        smallLabel = view.findViewById(R.id.smallLabel);
        // Load-more fires only on an explicit pull, not automatically when the list reaches its
        // end.
        smallLabel.setEnableAutoLoadmore(false);
        // The presenter gets this fragment as its VideoListener, so its results come back to
        // getHomeList.
        videoPresenter = new VideoPresenter(getActivity(), this);
        initviews();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume with the current page, not page 0. After a load-more, coming back
        // to this screen requests that same page again (offset page * 20), and a non-empty result
        // goes to addHeaderItem a second time.
        videoPresenter.getHomeListListener(page * 20,media_type,media_subtype);
    }

    private void initviews() {
        smallLabel.setRefreshHeader(new BezierRadarHeader(getActivity()).setEnableHorizontalDrag(true));
        smallLabel.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recySchool.setLayoutManager(manager);
        recySchool.setHasFixedSize(true);
        // A null item animator turns off RecyclerView's default insert and change animations.
        recySchool.setItemAnimator(null);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter is built here but only attached in initRecyclerView. initListener needs it to
        // exist, so initviews must run first.
        otherAdapter = new VideoOtherAdapter(getActivity());
    }

    /**
     * Clears the adapter, fills it with the first page and attaches it, so the list appears only
     * after a first non-empty page has arrived.
     */
    private void initRecyclerView(List<VideoDataBeanModel> list) {
        otherAdapter.removeData();
        otherAdapter.setData(list);
        recySchool.setAdapter(otherAdapter);
    }
    private void initListener(){
        // Item taps come back to setItemListener, and pulls come back to onLoadmore and onRefresh.
        otherAdapter.setItemClickListener(this);
        smallLabel.setOnLoadmoreListener(this);
        smallLabel.setOnRefreshListener(this);
    }

    @Override
    public void setItemListener(int position, List<VideoDataBeanModel> otherList) {
        // Hands the tapped position and the whole list to IntentUtils.
        IntentUtils.getInstance().getIntentTalk(getActivity(),position, otherList);
    }

    @Override
    public void getHomeList(List<VideoDataBeanModel> list) {
        // An empty result is dropped. A refresh that returns nothing keeps the old rows, and a
        // load-more past the end adds nothing while page stays raised.
        if(list.size()>0) {
            if (page == 0) {
                initRecyclerView(list);
            } else {
                otherAdapter.addHeaderItem(list);
            }
        }
    }


    @Override
    public void getHomeListTop(List<VideoDataBeanModel> list) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // page goes up before the request, so the first load-more asks for offset 20.
        page++;
        videoPresenter.getHomeListListener(page * 20,media_type,media_subtype);
        // Ends the loading animation after 1500 ms with a success flag, whether or not a response
        // has arrived by then.
        refreshlayout.finishLoadmore(1500, true);
        recySchool.scrollToPosition(0);
    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // After page goes back to 0, the next non-empty result replaces the whole list. The offset
        // passed is 0, the same as 0 * 20.
        page=0;
        videoPresenter.getHomeListListener(page,media_type,media_subtype);
        refreshlayout.finishRefresh(1500,true);
    }
}
