/*
 * A like toggle for the video being played: it inflates merge_video_check into itself and shows a
 * thumb icon with a count in white text. setMediaCheck sends only the check flag, with no item id,
 * to MediaPresenter.setVideoCheck, but only when DyouVideoCache holds a non-empty mobile value;
 * otherwise it calls IntentUtils setBundleIntent instead. The MediaListener callback MediaCheck
 * flips the icon, showing the response's like count when turning on and the count from
 * setCommectNumber when turning off.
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

public class VideoLooksCheck extends LinearLayout implements MediaListener {
    private Context mcontext;
    private ImageView ivCheck;
    private TextView tvLikeNum;
    private MediaPresenter mediaPresenter;
    /**
     * The count from setCommectNumber, shown again when the toggle turns off; it stays 0 if never
     * set.
     */
    private int number;
    /**
     * It starts true, so the first MediaCheck always shows the selected state.
     */
    private boolean isCheckShow = true;

    public VideoLooksCheck(Context context) {
        super(context);
        mcontext = context;
        initviews(context);
    }

    public VideoLooksCheck(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        initviews(context);
    }

    public VideoLooksCheck(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        initviews(context);
    }

    private void initviews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.merge_video_check, this, true);
        ivCheck = view.findViewById(R.id.iv_check);
        tvLikeNum = view.findViewById(R.id.tv_like_num);
        // The layout's text color is replaced with white, after the view lookups so that tvLikeNum
        // is already set.
        tvLikeNum.setTextColor(mcontext.getResources().getColor(R.color.white));
        // This view is the presenter's listener, so results come back through MediaCheck.
        mediaPresenter = new MediaPresenter(context, this);
    }

    public void setCommectNumber(int likes) {

        this.number = likes;
        // The int is turned into a string, because setText(int) would look up a resource id.
        tvLikeNum.setText(likes + "");

    }


    public void setMediaCheck(int check) {
        // The flag alone is sent as text, for example 0 becomes "0".
        setMediCheck(check + "");
    }


    private void setMediCheck(String check) {
        // A new cache object is made on each call, and an empty mobile value blocks the request.
        if (!TextUtils.isEmpty(new DyouVideoCache(mcontext).getMobile())) {
            mediaPresenter.setVideoCheck(check);
        } else {
            IntentUtils.getInstance().setBundleIntent(mcontext);
        }
    }

    @Override
    public void MediaCheck(StartMediaModel.DataBean dataBean) {
        // The state flips on each callback whatever dataBean holds, switching between the
        // response's like_num and number.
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
     * Left empty, because only the like callback is used here.
     */
    @Override
    public void getMoreList(List<VideoDataBeanModel> dataList) {

    }

    @Override
    public void getCommentList(List<CommentListModel.DataBean> dataLists) {

    }
}
