/*
 * A compound row of discussion actions: it shows the comment count and the like count, and handles
 * like, share and comment taps for one gallery item. initData fills the counts and stores the key
 * and value that a later like request sends. A like tap checks the cached mobile value first, then
 * either asks MediaPresenter to add a like or hands off to IntentUtils. The presenter answers
 * through MediaCheck, which updates the icon and count here before telling the listener. Share and
 * comment taps go straight to the optional setDiscLayoutListener.
 */
package com.mimeno.video.ui.discuss;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.CommentListModel;
import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.model.StartMediaModel;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.ui.mediamvp.MediaListener;
import com.mimeno.video.ui.mediamvp.MediaPresenter;
import com.mimeno.video.utils.DyouVideoCache;
import com.mimeno.video.utils.IntentUtils;

import java.util.List;

public class DiscuLayoutView extends LinearLayout implements View.OnClickListener,MediaListener {

    private TextView tvCommNum;
    private ImageView ivCheck;
    private TextView tvLikeNum;
    private LinearLayout linearCheck;
    private LinearLayout linearShare;
    private LinearLayout linearComment;
    private MediaPresenter mediaPresenter;
    private Context mcontext;
    private DyouVideoCache dyouVideoCache;
    /**
     * discusskey and discussvalue are set only by initData and go unchanged to addLikeNum, so they
     * stay null until initData has run.
     */
    private String discusskey;
    private String discussvalue;

    public DiscuLayoutView(Context context) {
        super(context);
        this.mcontext=context;
        initViews(mcontext);
    }

    public DiscuLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mcontext=context;
        initViews(mcontext);
    }

    public DiscuLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext=context;
        initViews(mcontext);
    }

    private void initViews(Context context){
        dyouVideoCache=new DyouVideoCache(context);
        // The layout is inflated with attachToRoot true, so its children become children of this
        // LinearLayout and the lookups below find them.
        View view=LayoutInflater.from(context).inflate(R.layout.merge_diss_view,this,true);
        tvCommNum = view.findViewById(R.id.tv_comment_num);
        linearCheck = view.findViewById(R.id.linear_check_lick);
        ivCheck = view.findViewById(R.id.iv_check);
        tvLikeNum = view.findViewById(R.id.tv_like_num);
        linearShare = view.findViewById(R.id.linear_share);
        linearComment = view.findViewById(R.id.linear_commit);
        // The presenter gets this view as its MediaListener, so the like result comes back through
        // MediaCheck here.
        mediaPresenter=new MediaPresenter(context,this);
        dyouVideoCache=new DyouVideoCache(mcontext);
        setListener();
    }

    private void setListener(){
        linearCheck.setOnClickListener(this);
        linearShare.setOnClickListener(this);
        linearComment.setOnClickListener(this);
        ivCheck.setOnClickListener(this);
        tvLikeNum.setOnClickListener(this);
    }

    /**
     * Returns this so calls can be chained after construction. The counts become text by string
     * concatenation, so a comment_num of 12 shows as "12".
     */
    public DiscuLayoutView initData(GalleryListBean dataBean, String discusskey, String discussvalue){
        tvCommNum.setText(""+dataBean.getComment_num());
        tvLikeNum.setText(""+dataBean.getLike_num());
        this.discusskey=discusskey;
        this.discussvalue=discussvalue;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only three ids have cases. Taps on linear_check_lick and tv_like_num also reach this
        // method but match no case and do nothing.
        switch (v.getId()){
            case R.id.iv_check:
                // A non-empty cached mobile value is the gate for sending a like. Otherwise
                // nothing is sent and IntentUtils receives this view's context.
                if (!TextUtils.isEmpty(dyouVideoCache.getMobile())){
                    mediaPresenter.addLikeNum(discusskey,discussvalue);
                }else {
                    IntentUtils.getInstance().setBundleIntent(mcontext);
                }
                break;
            case R.id.linear_commit:
                if (discLayoutListener!=null){
                    discLayoutListener.clickComment();
                }
                 break;
            case R.id.linear_share:
                if (discLayoutListener!=null){
                    discLayoutListener.clickShare();
                }
                break;
        }
    }

    @Override
    public void MediaCheck(StartMediaModel.DataBean dataBean) {
        Log.i("111","-------dataBean-------"+dataBean.getLike_num());
        ivCheck.setImageResource(R.mipmap.icon_video_layout_fabulous_select);
        tvLikeNum.setText(""+dataBean.getLike_num());
        if (discLayoutListener!=null){
            discLayoutListener.clickLike();
        }
    }

    @Override
    public void getCommentList(List<CommentListModel.DataBean> data) {

    }

    @Override
    public void getMoreList(List<VideoDataBeanModel> data) {

    }

    /**
     * A listener is optional: every callback site checks it for null, so without one the share and
     * comment taps do nothing.
     */
    public void setDiscuItemListener(setDiscLayoutListener listener){
        this.discLayoutListener= listener;
    }

    private setDiscLayoutListener discLayoutListener;
    /**
     * Callbacks for the host. clickShare and clickComment fire right on tap, while clickLike fires
     * only once the server has answered the like.
     */
    public interface setDiscLayoutListener{
        void clickLike();
        void clickShare();
        void clickComment();
    }
}
