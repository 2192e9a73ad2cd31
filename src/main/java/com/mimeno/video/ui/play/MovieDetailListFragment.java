/*
 * Fills the episode page for one video item: a header with image, title, description and view
 * count, a horizontal episode strip, a total label that opens an episode picker, and a list of
 * related items. The item arrives as a Serializable argument from newInstance and is read in
 * onViewCreated, after onCreateView has bound every view. Taps in the strip and in the picker both
 * reach setItemListener, which reloads the player passed in through setDyViews. Related items are
 * requested from MediaPresenter and shown when getMoreList is called. Tapping one of them hands
 * off through IntentUtils and finishes the host activity.
 */
package com.mimeno.video.ui.play;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.adapter.MoreAdapter;
import com.mimeno.video.adapter.StartNumberAdapter;
import com.mimeno.video.adapter.StartVideoAdapter;
import com.mimeno.video.model.CommentListModel;
import com.mimeno.video.model.StartMediaModel;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.ui.dialog.NumberDialog;
import com.mimeno.video.ui.mediamvp.MediaListener;
import com.mimeno.video.ui.mediamvp.MediaPresenter;
import com.mimeno.video.ui.play.layout.VideoLayoutView;
import com.mimeno.video.utils.IntentUtils;
import com.mimeno.video.utils.PicassoHelper;
import com.mimeno.video.utils.ShareUtils;
import com.mimeno.video.videoview.DyVideoView;

import java.util.List;

public class MovieDetailListFragment extends Fragment implements StartVideoAdapter.ItemListListener, StartNumberAdapter.ItemListListener, MediaListener, MoreAdapter.ItemListener {

    private RecyclerView numberList;
    private VideoDataBeanModel detailsBeanModels;
    private StartVideoAdapter startVideoAdapter;
    private RecyclerView recyMore;
    private MoreAdapter moreAdapter;
    private MediaPresenter mediaPresenter;
    private TextView tvTotal;
    private ImageView ivVideoImage;
    private TextView tvVideoTitle;
    private TextView tvVideoDesc;
    private VideoLayoutView layoutView;
    private DyVideoView dyVideoView;
    private TextView tvStartNum;

    /**
     * Stores the model under "mds", the key that onViewCreated reads back, so the fragment needs
     * to be created here.
     */
    public static MovieDetailListFragment newInstance(VideoDataBeanModel detailsBeanModels) {
        Bundle b = new Bundle();
        b.putSerializable("mds", detailsBeanModels);
        MovieDetailListFragment fragment = new MovieDetailListFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_details_list, container, false);
        numberList = view.findViewById(R.id.number_list);
        recyMore = view.findViewById(R.id.recy_more);
        tvTotal = view.findViewById(R.id.tv_total);
        ivVideoImage = view.findViewById(R.id.iv_videoImage);
        tvVideoTitle = view.findViewById(R.id.tv_videoTitle);
        tvVideoDesc = view.findViewById(R.id.tv_videoDesc);
        layoutView = view.findViewById(R.id.layout_view);
        tvStartNum = view.findViewById(R.id.tv_startNum);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        detailsBeanModels = (VideoDataBeanModel) getArguments().getSerializable("mds");
        mediaPresenter = new MediaPresenter(getActivity(), this);
        // The label counts the entries in getDetails, so 12 episodes give "更新至12集".
        tvTotal.setText("更新至" + detailsBeanModels.getDetails().size() + "集");
        initComment();
        initMore();
        setListener();
    }

    private void setListener() {
        // Gives the media id to the layout view. Its share callback builds a relative path from
        // the id it reports (42 gives "recommondPlay/42") and shares that path with the item's
        // cover, title and description.
        layoutView.setData(detailsBeanModels.getMedia_id())
        .setVideoItemListener(new VideoLayoutView.VideoLayoutListener() {
            @Override
            public void clickShare(String mediaId) {
                String url = "recommondPlay/" + mediaId;

                ShareUtils.getInstance(getActivity()).setShareAction(detailsBeanModels.getCover_image_uri(), url, detailsBeanModels.getTitle(), detailsBeanModels.getDescription()).initData();
            }
        });
        tvTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 选集弹框，选中的集和集数条一样播放
                new NumberDialog(getActivity()).builder().setData(detailsBeanModels.getDetails())
                        .setItemListener(MovieDetailListFragment.this).dialogshow();
            }
        });
    }
    /**
     * Sets the player that setItemListener reloads, and returns this so the call can be chained
     * onto newInstance.
     */
    public MovieDetailListFragment setDyViews(DyVideoView dyViews){
        this.dyVideoView = dyViews;
        return this;
    }

    private void initComment() {
        PicassoHelper.getInstance().setViewImage(getActivity(), detailsBeanModels.getCover_image_uri(), ivVideoImage);
        tvVideoDesc.setText(detailsBeanModels.getDescrip());
        tvVideoTitle.setText(detailsBeanModels.getTitle());
        tvStartNum.setText(detailsBeanModels.getLook_num()+"");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Episodes scroll sideways. The adapter holds the same getDetails list whose positions
        // setItemListener uses as indexes.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        numberList.setLayoutManager(linearLayoutManager);
        startVideoAdapter = new StartVideoAdapter(getActivity());
        startVideoAdapter.setData(detailsBeanModels.getDetails());
        startVideoAdapter.setItemClickListener(MovieDetailListFragment.this);
        numberList.setAdapter(startVideoAdapter);
    }

    private void initMore() {
        // Requests items related to this media id, passed as a string; the results reach
        // getMoreList, which attaches moreAdapter.
        mediaPresenter.getRelevant(detailsBeanModels.getMedia_id()+"");
        // This anonymous subclass refuses horizontal scrolling, so the related list moves only
        // vertically.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyMore.setLayoutManager(linearLayoutManager2);
        moreAdapter = new MoreAdapter(getActivity());
        moreAdapter.setAdapterItemListener(this);
    }

    @Override
    public void setItemListener(int position, String url) {
        // With no player injected, episode clicks do nothing. The click position indexes
        // getDetails, not the url argument.
        if(dyVideoView!=null) {
            Log.i("111","--------------------"+detailsBeanModels.getDetails().get(position).getContent_uri());
            dyVideoView.setReload(detailsBeanModels.getDetails().get(position).getContent_uri());
        }
    }


    @Override
    public void itemListListener(List<VideoDataBeanModel> models, int position) {
        // Opens the tapped related item through IntentUtils, passing the whole list and the
        // position, then finishes the host activity.
        IntentUtils.getInstance().setIntentType(getActivity(), position, models);
        getActivity().finish();
    }

    /**
     * MediaCheck and getCommentList belong to MediaListener and do nothing in this fragment.
     */
    @Override
    public void MediaCheck(StartMediaModel.DataBean dataBean) {

    }

    @Override
    public void getCommentList(List<CommentListModel.DataBean> list) {

    }

    @Override
    public void getMoreList(List<VideoDataBeanModel> list) {
        // Each result replaces the adapter's data and attaches the adapter to recyMore again.
        moreAdapter.setData(list);
        recyMore.setAdapter(moreAdapter);
    }
}
