/*
 * A like toggle for one item: it inflates merge_video_check into itself and shows a thumb icon
 * with a like count. setMediaCheck sends the like request through MediaPresenter, but only when
 * DyouVideoCache holds a non-empty mobile value; otherwise it calls IntentUtils setBundleIntent
 * instead. The MediaListener callback MediaCheck then flips the icon between selected and
 * unselected. Turning on shows the count from the response, and turning off shows the count last
 * given to setCommectNumber, so setCommectNumber should run before the first toggle.
 */
package com.mimeno.video.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.CommentListModel;
import com.mimeno.video.model.StartMediaModel;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.ui.mediamvp.MediaListener;
import com.mimeno.video.ui.mediamvp.MediaPresenter;
import com.mimeno.video.utils.DyouVideoCache;
import com.mimeno.video.utils.IntentUtils;

import java.util.List;

public class OtherLooksCheck extends LinearLayout implements MediaListener {
    private Context mcontext;
    private ImageView ivCheck;
    private TextView tvLikeNum;
    private MediaPresenter mediaPresenter;
    /**
     * The count last passed to setCommectNumber; MediaCheck shows it again when toggling off, and
     * it stays 0 if setCommectNumber was never called.
     */
    private int number;
    /**
     * True means the next MediaCheck switches to the selected state; it starts true whatever the
     * item's real like state is.
     */
    boolean isCheckShow = true;

    public OtherLooksCheck(Context context) {
        super(context);
        mcontext = context;
        initviews(context);
    }

    public OtherLooksCheck(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        initviews(context);
    }

    public OtherLooksCheck(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        initviews(context);
    }

    private void initviews(Context context) {
        // With attachToRoot true the children are added to this layout, so the lookups below
        // search this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.merge_video_check, this, true);
        ivCheck = view.findViewById(R.id.iv_check);
        tvLikeNum = view.findViewById(R.id.tv_like_num);
        // The presenter gets this view as its listener, so its results come back through
        // MediaCheck, getMoreList and getCommentList.
        mediaPresenter = new MediaPresenter(context, this);
    }

    public void setCommectNumber(int likes) {
        this.number = likes;
        // The int is turned into a string first, because TextView.setText(int) would treat it as a
        // string resource id.
        tvLikeNum.setText(likes + "");
    }

    public void setMediaCheck(String string_id, int check) {
        // The flag is passed on as text, so 1 becomes "1", together with the item id.
        setMediCheck(string_id, check + "");
    }


    private void setMediCheck(String id, String check) {
        // A new cache object is made on each call, and an empty or missing mobile value means no
        // request is sent.
        if (!TextUtils.isEmpty(new DyouVideoCache(mcontext).getMobile())) {
            mediaPresenter.addLikeNum(id, check);
        } else {
            // With no mobile value, this branch runs and addLikeNum is never called.
            IntentUtils.getInstance().setBundleIntent(mcontext);
        }
    }

    @Override
    public void MediaCheck(StartMediaModel.DataBean dataBean) {
        // The state flips on every callback whatever dataBean holds; the first call shows the
        // selected icon with dataBean's like_num, and the second shows the unselected icon with
        // number.
        if (isCheckShow) {
            isCheckShow = false;
            tvLikeNum.setText(dataBean.getLike_num() + "");
            ivCheck.setImageResource(R.mipmap.select_video_fabulous);
        } else {
            isCheckShow = true;
            ivCheck.setImageResource(R.mipmap.unselect_video_fabulous);
            tvLikeNum.setText(number + "");
        }
    }

    /**
     * Left empty, because this view only reacts to like results.
     */
    @Override
    public void getMoreList(List<VideoDataBeanModel> dataList) {

    }

    /**
     * Left empty for the same reason as getMoreList.
     */
    @Override
    public void getCommentList(List<CommentListModel.DataBean> dataLists) {

    }
}
