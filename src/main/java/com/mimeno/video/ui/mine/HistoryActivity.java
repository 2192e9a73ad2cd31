/*
 * Shows the user's history in an ExpandableListView whose groups are all expanded and cannot be
 * collapsed by tapping. MePresenter.getLooksList(0) is requested once in initviews, with no
 * refresh or paging. Its answer arrives in getLooksList, which fills HistoryAdapter and attaches
 * it. Taps on an item go through setHomeItemListener to IntentUtils.
 */
package com.mimeno.video.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.mimeno.video.R;
import com.mimeno.video.adapter.HistoryAdapter;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.HomeDataBeanModel;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.model.VideoOwnerBeanModel;
import com.mimeno.video.ui.mediamvp.MeListener;
import com.mimeno.video.ui.mediamvp.MePresenter;
import com.mimeno.video.utils.IntentUtils;

import java.util.List;

/**
 * 历史记录
 */
public class HistoryActivity extends BaseActivity implements MeListener, View.OnClickListener, HistoryAdapter.HistoryItemListener {
    private ExpandableListView expandView;
    private MePresenter collectPresenter;

    private HistoryAdapter historyAdapter;
    private ImageView ivBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        expandView = findViewById(R.id.expand_view);
        ivBack = findViewById(R.id.iv_back);
        initviews();
        listener();
    }

    private void initviews() {
        // Passing null removes the expand/collapse arrow from group rows.
        expandView.setGroupIndicator(null);
        // groups stay expanded; clicks on a group header are consumed
        expandView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // Created here so that listener can register on it; onCreate calls initviews first.
        historyAdapter = new HistoryAdapter(this);
        collectPresenter = new MePresenter(this, this);
        collectPresenter.getLooksList(0);
    }

    private void listener() {
        historyAdapter.setHistoryItemClickListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView(List<HomeDataBeanModel> mlis) {
        historyAdapter.setDataList(mlis);
        expandView.setAdapter(historyAdapter);
        // Expanding runs after setAdapter, because the list knows its groups only once the adapter
        // is set; every group from 0 to getGroupCount() - 1 is opened.
        for (int i = 0; i < historyAdapter.getGroupCount(); i++) {
            expandView.expandGroup(i);
        }
    }

    @Override
    public void getCollectList(List<VideoDataBeanModel> videoDataBeanModelList) {

    }

    @Override
    public void getFollowList(List<VideoOwnerBeanModel> videoOwnerBeanModels) {

    }

    @Override
    public void getLooksList(List<HomeDataBeanModel> homeDataBeanModelList) {
        // Each answer rebuilds the whole list; there are no later pages to merge.
        initRecyclerView(homeDataBeanModelList);

    }

    @Override
    public void onClick(View v) {
        // Has no effect. Back is handled by its own listener in listener.
        v.getId();
    }

    @Override
    public void setHomeItemListener(int position, List<VideoDataBeanModel> videoDataBeanModelList) {
        // Passes the tapped position and its list to IntentUtils.
        IntentUtils.getInstance().setIntentType(this, position, videoDataBeanModelList);
    }
}
