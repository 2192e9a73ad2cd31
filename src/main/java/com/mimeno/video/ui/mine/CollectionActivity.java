/*
 * Lists the current user's bookmarked videos, with pull-to-refresh, load-more paging and an edit
 * mode for deleting. MePresenter fetches each batch by offset and user id and returns it through
 * getCollectList, which attaches the adapter for the first page and appends later pages through
 * the adapter. Edit mode and selection are kept as flags set through IntentUtils on the latest
 * batch. Delete sends the ids that IntentUtils collects to DeletePresenter, and deleteSuccess
 * reloads from offset 0.
 */
package com.mimeno.video.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mimeno.video.R;
import com.mimeno.video.adapter.CollectionAdapter;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.HomeDataBeanModel;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.model.VideoOwnerBeanModel;
import com.mimeno.video.ui.mediamvp.DeleteListener;
import com.mimeno.video.ui.mediamvp.DeletePresenter;
import com.mimeno.video.ui.mediamvp.MeListener;
import com.mimeno.video.ui.mediamvp.MePresenter;
import com.mimeno.video.utils.DyouVideoCache;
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
 * 收藏
 */
public class CollectionActivity extends BaseActivity implements MeListener, View.OnClickListener, OnLoadmoreListener, OnRefreshListener, CollectionAdapter.CollectItemListListener, DeleteListener {
    private RecyclerView collectionRecy;
    private MePresenter collectPresenter;

    private CollectionAdapter collectionAdapter;
    private ImageView ivBack;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Page index; each request uses offset page * 18, so page 2 asks from offset 36.
     */
    private int page = 0;
    private TextView tvCheck, tvBottom, tvDelete;
    private LinearLayout relaBottom;
    private DyouVideoCache dyouVideoCache;
    /**
     * Holds the latest non-empty batch from getCollectList and is replaced by each new one. It
     * stays null until a first batch arrives, and while it is null the edit toggle does nothing.
     */
    private List<VideoDataBeanModel> mlis;
    private DeletePresenter deletePresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        collectionRecy = findViewById(R.id.collec_recy);
        ivBack = findViewById(R.id.iv_back);
        smartRefreshLayout = findViewById(R.id.smallLabel);
        tvCheck = findViewById(R.id.tv_check);
        relaBottom = findViewById(R.id.rela_bottom);
        tvBottom = findViewById(R.id.tv_bottom);
        tvDelete = findViewById(R.id.tv_detele);
        dyouVideoCache = new DyouVideoCache(this);
        initviews();
        listener();
    }

    private void initviews() {
        deletePresenter = new DeletePresenter(this, this);


        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(this).setEnableHorizontalDrag(true));
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        smartRefreshLayout.setEnableAutoLoadmore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        collectionRecy.setLayoutManager(linearLayoutManager);
        collectionAdapter = new CollectionAdapter(this);
        collectPresenter = new MePresenter(this, this);
        // The first request uses offset 0 and the cached user id; page already starts at 0, so its
        // answer attaches the adapter.
        collectPresenter.getBookmarkList(0, dyouVideoCache.getUserId());


    }

    private void initRecyclerView(List<VideoDataBeanModel> mlis) {
        collectionAdapter.setDataList(mlis);
        collectionRecy.setAdapter(collectionAdapter);

    }

    @Override
    public void getCollectList(List<VideoDataBeanModel> mlis) {
        // An empty batch, even on the first page, only marks load-more as having no more data and
        // leaves the list and mlis as they were.
        if (mlis.size() > 0) {
            this.mlis = mlis;
            // Page 0 comes from the first load, a refresh or the reload after a delete; it sets
            // the data and attaches the adapter afresh.
            if (page == 0) {
                initRecyclerView(mlis);

            } else {
                collectionAdapter.addHeaderItem(mlis);
            }
        } else {
            smartRefreshLayout.finishLoadmoreWithNoMoreData();

        }
    }


    private void listener() {
        ivBack.setOnClickListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        tvCheck.setOnClickListener(this);
        tvBottom.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        // collectionAdapter is created in initviews, so this method must run after it.
        collectionAdapter.setItemListListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_check) {
            // The button's label holds the edit-mode state: "编辑" (Edit) turns editing on, and any
            // other label turns it off.
            String str = tvCheck.getText().toString();
            if (mlis != null) {
                if (str.equals("编辑")) {
                    relaBottom.setVisibility(View.VISIBLE);
                    // Marks every item of mlis to show its selection control, then redraws the
                    // whole list.
                    collectionAdapter.setDataList(IntentUtils.getInstance().setBooleanShow(mlis, true));
                    collectionAdapter.notifyDataSetChanged();
                    tvCheck.setText("取消");
                } else {
                    relaBottom.setVisibility(View.GONE);
                    collectionAdapter.setDataList(IntentUtils.getInstance().setBooleanShow(mlis, false));
                    collectionAdapter.notifyDataSetChanged();
                    tvCheck.setText("编辑");

                }
            }
        } else if (id == R.id.tv_bottom) {
            // Passes mlis with true through setBooleanDelete, then redraws all rows.
            collectionAdapter.setDataList(IntentUtils.getInstance().setBooleanDelete(mlis, true));
            collectionAdapter.notifyDataSetChanged();
        } else if (id == R.id.tv_detele) {

            // The delete request is sent before the view changes. The list is then reloaded from
            // offset 0 in deleteSuccess.
            List<Integer> list = IntentUtils.getInstance().getList();
            deletePresenter.setDelete(list);
            // When the number of selected ids equals the size of mlis, for example 5 of 5, all
            // rows are cleared at once. With 2 of 5, only edit mode closes, and the rows stay
            // until deleteSuccess reloads them.
            if (list.size() == mlis.size()) {
                collectionAdapter.removeAll();
                relaBottom.setVisibility(View.GONE);
                tvCheck.setText("编辑");
            } else {
                // A one-item list is also cleared right away.
                if (mlis.size() == 1) {
                    collectionAdapter.removeAll();
                    relaBottom.setVisibility(View.GONE);
                    tvCheck.setText("编辑");

                } else {
                    relaBottom.setVisibility(View.GONE);
                    tvCheck.setText("编辑");
                }

            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

        // page rises before the request, so the first load-more asks from offset 18 and the next
        // from offset 36.
        page++;
        collectPresenter.getBookmarkList(page * 18, dyouVideoCache.getUserId());
        // Ends the footer animation after 1200 ms, no matter when the response comes back.
        refreshlayout.finishLoadmore(1200, true);
        collectionRecy.scrollToPosition(0);

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets paging so the following load-more starts again from offset 18.
        page = 0;
        collectPresenter.getBookmarkList(0, dyouVideoCache.getUserId());
        refreshlayout.finishRefresh(1200, true);

    }

    @Override
    public void CollectItemListener(int position, List<VideoDataBeanModel> mlis) {
        // Hands the tapped position and the adapter's list to IntentUtils to open the item.
        IntentUtils.getInstance().setIntentType(this, position, mlis);
    }

    @Override
    public void deleteSuccess(String str) {
        // The reload asks from offset 0 and starts the paging again, so the next load-more asks
        // from offset 18.
        page = 0;
        collectPresenter.getBookmarkList(0, dyouVideoCache.getUserId());
        Toast.makeText(this, "" + str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Left empty, because this screen requests only bookmarks.
     */
    @Override
    public void getFollowList(List<VideoOwnerBeanModel> videoOwnerBeanModels) {

    }

    @Override
    public void getLooksList(List<HomeDataBeanModel> homeDataBeanModelList) {


    }
}
