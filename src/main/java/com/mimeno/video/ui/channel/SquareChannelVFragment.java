/*
 * Shows one group of videos in a three-column grid with a title, pull-to-refresh and a change row.
 * onViewCreated reads the api path from the arguments and has SquarePagerPresenter request it.
 * getChannelSquareList keeps the returned model, shows its group title, loads its media list into
 * the adapter and attaches it. The change row then fetches the api named by that model, and a
 * pull-to-refresh fetches the original path again.
 */
package com.mimeno.video.ui.channel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimeno.video.ChannelPagerTopicListBean;
import com.mimeno.video.R;
import com.mimeno.video.adapter.SquareChannelVAdapter;
import com.mimeno.video.model.ChannelPagerDataBean;
import com.mimeno.video.model.HomeDataBeanModel;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.utils.IntentUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SquareChannelVFragment extends Fragment implements SquarePagerListener, OnRefreshListener,SquareChannelVAdapter.ItemListListener {

    private RecyclerView recyhome;
    private SquareChannelVAdapter listGridAdapter;
    private SmartRefreshLayout smart;
    private TextView tvGroupTitle;
    private HomeDataBeanModel dataBeanModel;
    private String apiUrl;
    private RelativeLayout rela_change;
    private SquarePagerPresenter  squarePagerPresenter;

    /**
     * The path travels only in the fragment arguments, under "apiUrl".
     */
    public static SquareChannelVFragment newInstance(String apiUrl) {
        Bundle args = new Bundle();
        SquareChannelVFragment fragment = new SquareChannelVFragment();
        Intent intent = new Intent();
        args.putString("apiUrl", apiUrl);
        intent.putExtras(args);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_channel, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyhome = view.findViewById(R.id.recyhome);
        smart=view.findViewById(R.id.smart);
        tvGroupTitle=view.findViewById(R.id.tv_groupTitle);
        rela_change=view.findViewById(R.id.rela_change);
        apiUrl=getArguments().getString("apiUrl");
        // Created before initviews, which issues the first request through it.
        squarePagerPresenter=new SquarePagerPresenter(getActivity(),this);
        initviews();
        listener();
    }

    /**
     * Runs after initviews, because listGridAdapter is created there.
     */
    private void listener() {
        smart.setOnRefreshListener(this);
        listGridAdapter.setItemClickListener(this);
        rela_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dataBeanModel is null until the first response arrives, and the tap is ignored
                // until then.
                if(dataBeanModel!=null) {
                    squarePagerPresenter.getSquareListData(dataBeanModel.getApi()); }
            }
        });
    }

    private void initviews() {
        smart.setRefreshHeader(new BezierRadarHeader(getActivity()).setEnableHorizontalDrag(true));
        smart.setEnableLoadmore(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyhome.setLayoutManager(gridLayoutManager);
        listGridAdapter = new SquareChannelVAdapter(getActivity());
        // Set before the adapter is attached, because RecyclerView rejects a change to stable ids
        // once it observes the adapter.
        listGridAdapter.setHasStableIds(true);
        // The adapter is attached only in getChannelSquareList, so the grid stays empty until the
        // response arrives.
        squarePagerPresenter.getSquareListData(apiUrl);
    }

    @Override
    public void getChannelPagerList(ChannelPagerDataBean channelDataBean) {

    }

    @Override
    public void getChannelSquareList(HomeDataBeanModel dataModelList) {
        dataBeanModel=dataModelList;
        tvGroupTitle.setText(dataModelList.getGroup_title());
        listGridAdapter.setData(dataModelList.getMedia_list());
        recyhome.setAdapter(listGridAdapter);
        // rela_change becomes visible on the first non-empty list and is not hidden again here.
        if(dataModelList.getMedia_list().size()>0){
            rela_change.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getChannelSquareTopic(List<ChannelPagerTopicListBean> list) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The header closes after 1000 ms and reports success, regardless of when the new data
        // arrives.
        refreshLayout.finishRefresh(1000, true);
        squarePagerPresenter.getSquareListData(apiUrl);
    }

    @Override
    public void setItemListener(int itemPosition, List<VideoDataBeanModel> VideoList) {
        // An itemPosition equal to or greater than the list size is ignored, and IntentUtils is
        // not called.
        if (itemPosition<VideoList.size())
            IntentUtils.getInstance().setIntentType(getActivity(),itemPosition,VideoList);
    }

}
