/*
 * A bar of like, bookmark and share buttons for one video. Each constructor inflates the merge
 * layout into this view and wires the three click areas. setData must then supply the media id; it
 * also requests the current like and bookmark state. Like and bookmark taps go through
 * LayoutPresenter only when a mobile number is cached, and otherwise call
 * IntentUtils.setBundleIntent. Replies come back through the LayoutListener methods, which update
 * the icons and counts, while share is handed to the VideoLayoutListener set by the owner.
 */
package com.mimeno.video.ui.play.layout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mimeno.video.R;
import com.mimeno.video.model.RelationModel;
import com.mimeno.video.model.ResModel;
import com.mimeno.video.model.StartMediaModel;
import com.mimeno.video.utils.DyouVideoCache;
import com.mimeno.video.utils.IntentUtils;

public class VideoLayoutView extends LinearLayout implements LayoutListener,View.OnClickListener {
    private Context mcontext;
    private ImageView ivCheck;
    private TextView tvLikeNum;
    private ImageView ivColl;
    private TextView tvCollNum;
    private ImageView ivForward;
    private TextView tvForwardNum;
    private LinearLayout linearCheck;
    private LinearLayout linearColl;
    private LinearLayout linearForward;
    /**
     * Tracks the like icon locally: true while not liked. getRelation sets it from is_liked, and
     * it flips on each successful like response.
     */
    private boolean isCheckShow = true;
    private LayoutPresenter layoutPresenter;
    private DyouVideoCache dyouVideoCache;
    /**
     * Media id from setData. It stays 0 until setData runs, so a tap before then acts on id 0.
     */
    private int videoId;
    private VideoLayoutListener videoLayoutListener;
    private int number;

    public VideoLayoutView(Context context) {
        super(context);
        mcontext = context;
        initViews(context);
    }

    public VideoLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        initViews(context);
    }

    public VideoLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        initViews(context);
    }

    private void initViews(Context context){
        dyouVideoCache = new DyouVideoCache(mcontext);
        layoutPresenter = new LayoutPresenter(context,this);
        // The layout is attached to this view, so its children become children of this
        // LinearLayout before the findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.merge_short_fabulous,this,true);
        ivCheck = findViewById(R.id.iv_check);
        tvLikeNum = findViewById(R.id.tv_like_num);
        ivColl = findViewById(R.id.iv_coll);
        tvCollNum = findViewById(R.id.tv_coll_num);
        ivForward = findViewById(R.id.iv_forward);
        tvForwardNum = findViewById(R.id.tv_forward_num);
        linearCheck = findViewById(R.id.linear_check);
        linearColl = findViewById(R.id.linear_coll);
        linearForward = findViewById(R.id.linear_forward);
        setListener();
    }

    private void setListener() {
        linearCheck.setOnClickListener(this);
        linearColl.setOnClickListener(this);
        linearForward.setOnClickListener(this);
    }

    /**
     * Returns this so the caller can chain setVideoItemListener, as VideoDetailFragment does.
     */
    public VideoLayoutView setData(int id){
        videoId = id;
        layoutPresenter.getRelationData(id);
        return this;
    }

    /**
     * Takes the id as a string, built from videoId in onClick.
     */
    private void setMediaCheck(String iditem){
        if (!TextUtils.isEmpty(dyouVideoCache.getMobile())) {
            layoutPresenter.setVideoCheck(iditem);
        } else {
            IntentUtils.getInstance().setBundleIntent(mcontext);
        }
    }

    private void setMediaColle(int id){
        if (!TextUtils.isEmpty(dyouVideoCache.getMobile())) {
            layoutPresenter.addVideoColl(id);
        } else {
            IntentUtils.getInstance().setBundleIntent(mcontext);
        }
    }

    /**
     * setVideoItemListener must be called before this. The id is passed on as a string.
     */
    private void setShare(int id){
        videoLayoutListener.clickShare(id+"");
    }

    @Override
    public void getVideoCheck(StartMediaModel dataBean) {
        // The icon flips on each successful reply instead of reading a liked flag from it. For
        // example, true (not liked) becomes false and shows the selected icon. The count comes
        // from the reply in both branches.
        if (isCheckShow) {
            isCheckShow = false;
            tvLikeNum.setText(dataBean.getData().getLike_num()+"");
            ivCheck.setImageResource(R.mipmap.icon_video_layout_fabulous_select);
        } else {
            isCheckShow = true;
            ivCheck.setImageResource(R.mipmap.icon_video_layout_fabulous_unselect);
            tvLikeNum.setText(dataBean.getData().getLike_num()+"");
        }
        // Shows the reply's state message after each successful like request.
        Toast.makeText(mcontext,dataBean.getState().getMsg()+"",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void addBookMark(ResModel.DataBean dataBean) {
        // Unlike the like icon, the bookmark icon follows res from the reply: 1 shows selected,
        // any other value shows unselected.
        ivColl.setImageResource(dataBean.getRes()==1?R.mipmap.icon_video_layout_coll_select
        :R.mipmap.icon_video_layout_coll_unselect);
        tvCollNum.setText(dataBean.getBookmark_num()+"");
    }

    @Override
    public void getRelation(RelationModel.DataBean dataBean) {
        ivColl.setImageResource(dataBean.getIs_bookmarked()==1?
                R.mipmap.icon_video_layout_coll_select:R.mipmap.icon_video_layout_coll_unselect);
        ivCheck.setImageResource(dataBean.getIs_liked()==1?
                R.mipmap.icon_video_layout_fabulous_select:R.mipmap.icon_video_layout_fabulous_unselect);
        // Syncs the local flag with the server so the next like reply flips from the right state,
        // e.g. is_liked 1 sets it to false.
        isCheckShow = dataBean.getIs_liked()!=1;
        tvLikeNum.setText(dataBean.getLike_num()+"");
        tvCollNum.setText(dataBean.getBookmark_num()+"");
    }

    @Override
    public void onClick(View v) {
        // Only the three wired areas reach this switch; any other id does nothing.
        switch (v.getId()){
            case R.id.linear_check:
                setMediaCheck(videoId+"");
                break;
            case R.id.linear_coll:
                setMediaColle(videoId);
                break;
            case R.id.linear_forward:
                setShare(videoId);
                break;
        }
    }

    public void setVideoItemListener(VideoLayoutListener videoLayoutListener){
        this.videoLayoutListener = videoLayoutListener;
    }

    /**
     * Implemented by the host to build the share action. VideoDetailFragment passes the id into
     * ShareUtils.
     */
    public interface VideoLayoutListener{
        void clickShare(String mediaId);
    }
}
