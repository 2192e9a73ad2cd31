/*
 * Shows the detail panel for one video passed in under the "models" argument: the owner's avatar,
 * name and follower count, an expandable description, a list of related videos and the like,
 * bookmark and share bar. onCreateView binds the views and builds both presenters. onViewCreated
 * then reads the argument and runs initData before setListener, because setListener needs the
 * adapter that initData creates. Network results come back through the MediaListener and
 * ResListener callbacks: getMoreList fills the related list, and getRelation and addFollows set
 * the follow button's text and color. Tapping a related item, or following when no mobile number
 * is cached, hands off to IntentUtils and finishes the host activity.
 */
package com.mimeno.video.ui.play;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.adapter.MoreAdapter;
import com.mimeno.video.model.CommentListModel;
import com.mimeno.video.model.RelationModel;
import com.mimeno.video.model.ResModel;
import com.mimeno.video.model.StartMediaModel;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.ui.mediamvp.MediaListener;
import com.mimeno.video.ui.mediamvp.MediaPresenter;
import com.mimeno.video.ui.mediamvp.ResListener;
import com.mimeno.video.ui.mediamvp.ResPresenter;
import com.mimeno.video.ui.play.layout.VideoLayoutView;
import com.mimeno.video.utils.DyouVideoCache;
import com.mimeno.video.utils.IntentUtils;
import com.mimeno.video.utils.PicassoHelper;
import com.mimeno.video.utils.ShareUtils;
import com.mimeno.video.utils.StretchUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VideoDetailFragment extends Fragment implements MediaListener,ResListener, MoreAdapter.ItemListener {

    private View view;
    private RecyclerView recyList;
    private TextView tvFollow;
    private TextView tvLikenum;
    private TextView tvName;
    private CircleImageView ivHeadset;
    private ImageView ivArrow;
    private TextView tvInfo;
    private VideoLayoutView layoutView;
    private MoreAdapter moreAdapter;
    private VideoDataBeanModel videoDataBeanModel;
    private RelativeLayout relatDesc;
    private TextView tvTitle;
    private ResPresenter representer;
    private MediaPresenter mediaPresenter;

    /**
     * Stores the model under "models", the key onViewCreated reads back. putSerializable requires
     * the model to be Serializable.
     */
    public static VideoDetailFragment newInstance(VideoDataBeanModel mediaModel){
        Bundle bundle = new Bundle();
        bundle.putSerializable("models",mediaModel);
        VideoDetailFragment fragment = new VideoDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tab_details,container,false);
        recyList = view.findViewById(R.id.recy_list);
        tvFollow = view.findViewById(R.id.tv_follow);
        tvLikenum = view.findViewById(R.id.tv_likenum);
        tvName = view.findViewById(R.id.tv_name);
        ivHeadset = view.findViewById(R.id.iv_headset);
        ivArrow = view.findViewById(R.id.iv_arrow);
        tvInfo = view.findViewById(R.id.tv_info);
        layoutView = view.findViewById(R.id.layout_view);
        relatDesc = view.findViewById(R.id.relat_desc);
        tvTitle = view.findViewById(R.id.tv_title);
        // Both presenters get this fragment as their callback, so their replies arrive in the
        // overridden listener methods below.
        mediaPresenter = new MediaPresenter(getActivity(),this);
        representer = new ResPresenter(getActivity(),this);
        recyList.setNestedScrollingEnabled(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is only non-null when the fragment was built through newInstance or given
        // arguments some other way.
        videoDataBeanModel = (VideoDataBeanModel) getArguments().getSerializable("models");
        // initData must come first: setListener registers on moreAdapter, which initData creates.
        initData();
        setListener();
    }

    private void initData() {
        // The related-videos request is sent before the adapter exists. getMoreList attaches the
        // adapter once the list arrives.
        mediaPresenter.getRelevant(videoDataBeanModel.getMedia_id()+"");
        recyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        moreAdapter = new MoreAdapter(getActivity());
        PicassoHelper.getInstance().setAvatar(getActivity(),videoDataBeanModel.getOwner().getAvatar_uri(),
                ivHeadset);
        tvName.setText(videoDataBeanModel.getOwner().getNickname()+"");
        // Appends the label to the follower count, e.g. 12 gives "12关注".
        tvLikenum.setText(videoDataBeanModel.getOwner().getFollow_num()+"关注");
        // An empty description hides the whole description block, so the subtitle is hidden too.
        // getDescrip() must not return null here.
        if(videoDataBeanModel.getDescrip().length()<1){
            relatDesc.setVisibility(View.GONE);
        }else {
            tvTitle.setText(videoDataBeanModel.getSubtitle());
            tvInfo.setText(videoDataBeanModel.getDescrip());
            StretchUtil.getInstance(tvInfo,1,ivArrow,
                    R.mipmap.icon_arrow_up,R.mipmap.icon_arrow_down).initStretch();
        }
        if(videoDataBeanModel!=null){
            // Records a view, then asks for the follow relation. Its answer arrives in getRelation
            // and sets the follow button.
            representer.addLooks(videoDataBeanModel.getMedia_id());
            representer.getRelationData(videoDataBeanModel.getMedia_id());
        }
    }

    private void setListener() {
        moreAdapter.setAdapterItemListener(this);
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A follow request is sent only when a mobile number is cached. Otherwise the code
                // calls IntentUtils.setBundleIntent and finishes the host activity.
                if (!TextUtils.isEmpty(new DyouVideoCache(getActivity()).getMobile())) {
                    representer.addFollows(videoDataBeanModel.getUser_id());
                }else {
                    IntentUtils.getInstance().setBundleIntent(getActivity());
                    getActivity().finish();
                }
            }
        });
        // setData stores the media id and requests its like and bookmark state. It returns the
        // view, so the share callback is set in the same chain before any tap can reach setShare.
        layoutView.setData(videoDataBeanModel.getMedia_id()).setVideoItemListener(new VideoLayoutView.VideoLayoutListener() {
            @Override
            public void clickShare(String mediaId) {
                // Shares the cover image, a path built from "recommondPlay/" and the id (id 42
                // gives "recommondPlay/42"), and the title and description.
                ShareUtils.getInstance(getActivity()).setShareAction(
                        videoDataBeanModel.getCover_image_uri(),
                        "recommondPlay/"+mediaId,
                        videoDataBeanModel.getTitle(),videoDataBeanModel.getDescription()
                ).initData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the root view reference is cleared; the other view fields keep theirs.
        view = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void getMoreList(List<VideoDataBeanModel> models) {
        // The adapter is set on the list only here, after it has data, so the list stays empty
        // until the related request answers.
        moreAdapter.setData(models);
        recyList.setAdapter(moreAdapter);
    }

    @Override
    public void addFollows(ResModel.DataBean dataBean) {
        // The reply decides the label: res 1 shows the grey "+已关注", any other value restores the
        // main-color "+关注". Tapping does not change the label locally.
        if(dataBean.getRes()==1){
            tvFollow.setText("+已关注");
            tvFollow.setTextColor(getResources().getColor(R.color.color87878));
        }else {
            tvFollow.setText("+关注");
            tvFollow.setTextColor(getResources().getColor(R.color.maincolor));
        }
    }

    @Override
    public void addCommentCheck(ResModel.DataBean dataBean) {

    }

    @Override
    public void addChecks(ResModel.DataBean dataBean) {

    }

    @Override
    public void addLooks() {

    }

    @Override
    public void getCommentList(List<CommentListModel.DataBean> data) {

    }

    @Override
    public void addComments() {

    }

    @Override
    public void getRelation(RelationModel.DataBean data) {
        // Uses the same two styles as addFollows, chosen by is_followed from the relation request
        // sent in initData.
        if(data.getIs_followed()==1){
            tvFollow.setText("+已关注");
            tvFollow.setTextColor(getResources().getColor(R.color.color87878));
        }else {
            tvFollow.setText("+关注");
            tvFollow.setTextColor(getResources().getColor(R.color.maincolor));
        }
    }

    @Override
    public void itemListListener(List<VideoDataBeanModel> models, int position) {
        // Passes the whole related list and the tapped index to IntentUtils, then finishes the
        // host activity.
        IntentUtils.getInstance().getIntentTalk(getActivity(),position,models);
        getActivity().finish();
    }

    @Override
    public void MediaCheck(StartMediaModel.DataBean dataBean) {

    }

    @Override
    public void addBookMark(ResModel.DataBean dataBean) {

    }
}
