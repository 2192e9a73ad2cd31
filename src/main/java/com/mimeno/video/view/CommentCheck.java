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

/**
 * 评论点赞
 */
public class CommentCheck extends LinearLayout implements MediaListener {
    private Context mcontext;
    private ImageView ivCheck;
    private TextView tvLikeNum;
    private MediaPresenter mediaPresenter;
    private int number;
    boolean isChekShow = true;

    public CommentCheck(Context context) {
        super(context);
        mcontext = context;
        initviews(context);
    }

    public CommentCheck(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        initviews(context);
    }

    public CommentCheck(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        initviews(context);
    }

    private void initviews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.merge_video_check, this, true);
        ivCheck = (ImageView) view.findViewById(R.id.iv_check);
        tvLikeNum = (TextView) view.findViewById(R.id.tv_like_num);
        mediaPresenter = new MediaPresenter(context, this);
    }

    public void setCommectNumber(int likes) {
        this.number = likes;
        tvLikeNum.setText(likes + "");
    }

    /**
     * @param key 评论类型，如 gallerycomment_id
     * @param id  评论id
     */
    public void setMediaCheck(String key, String id) {
        //未登录先去登录
        if (!TextUtils.isEmpty(new DyouVideoCache(mcontext).getMobile())) {
            mediaPresenter.addLikeNum(key, id);
        } else {
            IntentUtils.getInances().setBundleIntent(mcontext);
        }
    }

    @Override
    public void MediaCheck(StartMediaModel.DataBean dataBean) {
        if (isChekShow) {
            isChekShow = false;
            tvLikeNum.setText(dataBean.getLike_num() + "");
            ivCheck.setImageResource(R.mipmap.select_video_fabulous);
        } else {
            isChekShow = true;
            ivCheck.setImageResource(R.mipmap.unselect_video_fabulous);
            tvLikeNum.setText(number + "");
        }
    }

    @Override
    public void getMoreList(List<VideoDataBeanModel> dataList) {

    }

    @Override
    public void getCommentList(List<CommentListModel.DataBean> dataLists) {

    }
}
