/*
 * Shows a paged list of videos of one type, set by newInstance, with a top section above it, all
 * fed by VideoPresenter. onViewCreated requests the top items, and onResume loads the first page.
 * getHomeList replaces the rows while page is 0 and appends them otherwise. Load-more raises page
 * and requests the next offset; refresh resets page to 0, which sends the next reply down the
 * replace path. Tapping a row opens it through IntentUtils.getIntentTalk.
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
import com.mimeno.video.adapter.RecySchoolAdapter;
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

public class HomeSchoolFragment extends Fragment implements RecySchoolAdapter.ItemListListener, VideoListener, OnLoadmoreListener, OnRefreshListener {
    private RecyclerView recySchool;
    private RecySchoolAdapter schoolAdapter;
    private VideoPresenter videoPresenter;
    private String type;
    /**
     * 0 means the list shows only the first page; getHomeList and onResume both branch on it.
     */
    private int page = 0;
    private SmartRefreshLayout smartRefreshLayout;


    /**
     * The type is stored under the "type" key that onViewCreated reads back.
     */
    public static HomeSchoolFragment newInstance(String type){
        Bundle b=new Bundle();
        b.putString("type",type);
        HomeSchoolFragment homeSchoolFm=new HomeSchoolFragment();
        homeSchoolFm.setArguments(b);
        return homeSchoolFm;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_school, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recySchool= view.findViewById(R.id.recy_school);
        smartRefreshLayout= view.findViewById(R.id.smallLabel);
        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(getActivity()).setEnableHorizontalDrag(true));
        // The footer shows the load-more animation; automatic load-more is then turned off, so a
        // new page is requested only when the user pulls up at the end of the list.
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        smartRefreshLayout.setEnableAutoLoadmore(false);
        videoPresenter = new VideoPresenter(getActivity(),this);
        type=getArguments().getString("type");
        // The reply goes to getHomeListTop, which uses schoolAdapter; initviews creates that
        // adapter two lines below, so this reply must arrive after onViewCreated returns.
        videoPresenter.getHomeListMovieTop("talk","3");

        initviews();
        // Must follow initviews because it registers listeners on schoolAdapter.
        initListener();
    }

    /******************头部数据***********************************/
    private void initTopData(List<VideoDataBeanModel> videoDataBeans){
        // The top section goes into the adapter separately from the paged rows that setData and
        // addHeaderItem handle.
        schoolAdapter.setTopData(videoDataBeans);
    }
    private void initviews(){
        // The anonymous subclass blocks horizontal scrolling so the list moves only vertically.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recySchool.setLayoutManager(linearLayoutManager);
        // Fixed size lets RecyclerView skip a full re-measure when items change; with no item
        // animator, replaced or appended rows appear without animation.
        recySchool.setHasFixedSize(true);
        recySchool.setItemAnimator(null);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        schoolAdapter=new RecySchoolAdapter(getActivity());
    }
    //--------------------数据中心-----------------------------------
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on each resume, which replaces the rows. After a load-more the
        // rows are kept as they are: a reload would take the append branch and add them again.
        if (page==0){
            videoPresenter.getHomeListType(type,page);
        }
    }

    private void initRecyclerView(List<VideoDataBeanModel> videoDataBeans){
        // Existing rows are cleared before the new first page is set, so a refresh does not leave
        // old rows behind.
        schoolAdapter.removeData();
        schoolAdapter.setData(videoDataBeans);
        // Setting the adapter here, not in initviews, means the list stays empty until the first
        // non-empty page arrives.
        recySchool.setAdapter(schoolAdapter);
    }
    private void initListener(){
        schoolAdapter.setItemClickListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void setItemListener(int position,List<VideoDataBeanModel> videoDataBeans) {
        // The tapped position and the full list both go to IntentUtils, which opens the item.
        IntentUtils.getInstance().getIntentTalk(getActivity(),position,videoDataBeans);

    }

    @Override
    public void getHomeList(List<VideoDataBeanModel> videoDataBeans) {
        // An empty reply changes nothing on screen; page keeps whatever value onLoadmore gave it.
        if (videoDataBeans .size()>0){
            if (page==0){
                initRecyclerView(videoDataBeans);
            }else {
                // Pages after the first go to addHeaderItem instead of replacing the list.
                schoolAdapter.addHeaderItem(videoDataBeans);
            }
        }
    }

    @Override
    public void getHomeListTop(List<VideoDataBeanModel> videoDataBeans) {
        // The top items come from the separate getHomeListMovieTop request sent in onViewCreated.
        initTopData(videoDataBeans);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page=page+1;
        // Load-more sends page * 20; for example, the third load-more sends 60. Refresh and
        // onResume send page itself, which is 0 then.
        videoPresenter.getHomeListType(type,page*20);
        // The footer closes after 1500 ms, marked successful, whatever the state of the request.
        refreshlayout.finishLoadmore(1500,true);
        // After each load-more the list jumps back to its first row.
        recySchool.scrollToPosition(0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 0 routes the next response through initRecyclerView, which replaces the
        // whole list.
        page=0;
        videoPresenter.getHomeListType(type, page);
        // The header closes after 1500 ms, separately from when the reply arrives.
        refreshlayout.finishRefresh(1500,true);
    }
}
