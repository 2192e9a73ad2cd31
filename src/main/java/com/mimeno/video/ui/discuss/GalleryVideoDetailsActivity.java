/*
 * Shows one gallery video post picked from a list passed in the intent. It displays the author,
 * date and content with the #…# part coloured, and plays the post's first URL in DyVideoView.
 * Comments load through DiscussCommentPresenter 20 at a time; a comment posted from CommentDialog
 * triggers getCommentSuccess, which reloads the list. A follow tap goes through
 * MyDiscussPresenter, and its result sets the follow label in addFollows. Lifecycle, back and
 * configuration events are forwarded to the video view, and activity results go to the share
 * library.
 */
package com.mimeno.video.ui.discuss;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.adapter.CommentListAdapter;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.CommentListModel;
import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.model.ResModel;
import com.mimeno.video.ui.home.CommentDialog;
import com.mimeno.video.ui.mine.MyDiscussListener;
import com.mimeno.video.ui.mine.MyDiscussPresenter;
import com.mimeno.video.utils.DateUtils;
import com.mimeno.video.utils.DyouVideoCache;
import com.mimeno.video.utils.IntentUtils;
import com.mimeno.video.utils.PicassoHelper;
import com.mimeno.video.videoview.DyVideoView;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 *  圈子视频详情播放界面
 */
public class GalleryVideoDetailsActivity extends BaseActivity implements View.OnClickListener, DiscussCommentListener, MyDiscussListener {

    private TextView tvContent, tvDate, tvName;
    private CircleImageView circleImageView;
    private ImageView ivBack;
    /**
     * This holds the whole list from the intent, but only the element at mposition is ever read.
     */
    private List<GalleryListBean> discussDataBeans;
    private RecyclerView recyclerComment;
    private TextView tvEval;
    private CommentListAdapter commentAdapter;
    private TextView tvFollow;
    /**
     * galleryId comes from the selected item and is the id used for every comment load and post.
     */
    private int galleryId;
    private DiscussCommentPresenter discussCommentPresenter;
    private MyDiscussPresenter discussPresenter;
    private LinearLayout linearComment;
    private DyVideoView dyVideoView;
    private int mposition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_video_details);
        initviews();
    }

    private void initviews() {
        tvContent = findViewById(R.id.tv_content);
        tvDate = findViewById(R.id.tv_date);
        tvName = findViewById(R.id.tv_name);
        circleImageView = findViewById(R.id.iv_headset);
        ivBack = findViewById(R.id.iv_title_back);
        recyclerComment = findViewById(R.id.recycler_comment);
        tvEval = findViewById(R.id.tv_eavl);
        tvFollow = findViewById(R.id.tv_follow);
        dyVideoView = findViewById(R.id.dyVideoView);
        linearComment = findViewById(R.id.linear_comment);
        // The "datalist" extra must be a serialized List of GalleryListBean. If it is missing,
        // this is null and the get two lines down throws.
        discussDataBeans = (List<GalleryListBean>) getIntent().getSerializableExtra("datalist");
        // Without a "position" extra, the first item is shown.
        mposition = getIntent().getIntExtra("position", 0);
        galleryId=discussDataBeans.get(mposition).getGallery_id();
        //请求评论列表
        discussCommentPresenter = new DiscussCommentPresenter(this, this);
        recyclerComment.setNestedScrollingEnabled(false);
        //添加关注
        discussPresenter = new MyDiscussPresenter(this, this);
        setViewData();
        initComment();
        setListener();
    }


    private void setViewData() {
        tvName.setText(discussDataBeans.get(mposition).getUser().getNickname());
        tvDate.setText(DateUtils.Mmtimes(discussDataBeans.get(mposition).getCreated_time()));
        PicassoHelper.getInstance().setAvatar(this, discussDataBeans.get(mposition).getUser().getAvatar_uri(), circleImageView);
        //分割content 字符串，#
        String content = discussDataBeans.get(mposition).getContent();
        // The span runs from the first '#' to just past the last one. For "hi #cat# ok" that is 3
        // to 8, which colours "#cat#". With a single '#', as in "a#b", only the '#' itself is
        // coloured.
        if (content.indexOf("#") !=-1) {
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color5091)),content.indexOf("#"), content.lastIndexOf("#") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
        } else {
            tvContent.setText(content);
        }
        // Plays element 0 of url_list, so the item needs at least one URL. The full content text
        // is used as the title.
        dyVideoView.init()
                .setVideoPath(discussDataBeans.get(mposition).getUrl_list().get(0))
                .setTitle(discussDataBeans.get(mposition).getContent())
                .start();

    }

    private void setListener() {
        tvEval.setOnClickListener(this);
        tvFollow.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    /**
     * comment list
     */
    private void initComment() {
        //请求评论list接口
        discussCommentPresenter.getDiscussCommentList(galleryId, 20);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerComment.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter is attached to the RecyclerView only in setComment, once data arrives.
        // Every load asks for 20 items.
        commentAdapter = new CommentListAdapter(this, "gallerycomment_id");
        discussCommentPresenter.getDiscussCommentList(galleryId, 20);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_eavl:
                showCommentDialog();
                break;
            case R.id.tv_follow:
                //添加关注
                if (!TextUtils.isEmpty(new DyouVideoCache(this).getMobile())) {
                    discussPresenter.addFollows(discussDataBeans.get(mposition).getUser_id());
                } else {
                    IntentUtils.getInstance().setBundleIntent(this);
                    finish();
                }

                break;
        }
    }


    private void showCommentDialog() {
        // The hint text is the dialog's first argument. Input is posted for the current galleryId,
        // and the list reloads through getCommentSuccess.
        new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
            @Override
            public void sendComment(String inputText) {
                //请求评论接口
                discussCommentPresenter.addDiscussComment(galleryId,inputText);
            }
        }).show(getSupportFragmentManager(), "comment");
    }


    @Override
    public void onDiscussCommentList(List<CommentListModel.DataBean> dataBeans) {
        // Each loaded page replaces the adapter's data through setComment.
        setComment(dataBeans);
    }

    @Override
    public void getCommentSuccess() {
        // After a successful post, the first 20 comments are fetched again, so the new comment
        // appears only if the server places it within that page.
        discussCommentPresenter.getDiscussCommentList(galleryId, 20);
    }

    @Override
    public void setDiscussList(List<GalleryListBean> list) {

    }

    /**
     * 设置评论数据
     *
     * @param list
     */
    private void setComment(List<CommentListModel.DataBean> list) {
        // The data is set first and the adapter attached afterwards. On the first load this
        // attachment is what makes the list visible.
        commentAdapter.setData(list);
        recyclerComment.setAdapter(commentAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the share library as well as to the base class.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void addFollows(ResModel.DataBean dataBean) {
        // A res of 1 shows the followed label "已关注"; any other value shows "关注".
        if (dataBean.getRes() == 1) {
            tvFollow.setText("已关注");
        } else {
            tvFollow.setText("关注");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        dyVideoView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dyVideoView.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dyVideoView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The video view is destroyed and the content swapped for an empty layout before
        // super.onDestroy runs, and the share library is released last.
        dyVideoView.onDestroy();
        setContentView(R.layout.view_null);
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public void onBackPressed() {
        // The video view gets the back press first, and the activity stays open when it returns
        // true.
        if (dyVideoView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are passed to the video view, which adjusts its own layout.
        dyVideoView.configurationChanged(newConfig);
    }

}
