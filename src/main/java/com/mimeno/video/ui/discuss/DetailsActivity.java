/*
 * Shows one post picked from a list passed in the launching Intent: its image grid, author header,
 * highlighted text and comment list. It also lets the user follow the author, comment or share.
 * Every view and request reads the entry at discussDataBeans.get(mposition). Three presenters call
 * back into this activity. DiscussCommentPresenter sends comments to onDiscussCommentList, and
 * after a post getCommentSuccess reloads them. ResPresenter reports the follow state to
 * getRelation, and MyDiscussPresenter reports a follow result to addFollows. Commenting and
 * following need a non-empty cached mobile; without one the user is redirected through IntentUtils
 * and the activity finishes.
 */
package com.mimeno.video.ui.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.adapter.CommentListAdapter;
import com.mimeno.video.adapter.PhotoImageAdapter;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.CommentListModel;
import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.model.RelationModel;
import com.mimeno.video.model.ResModel;
import com.mimeno.video.ui.home.CommentDialog;
import com.mimeno.video.ui.mediamvp.ResListener;
import com.mimeno.video.ui.mediamvp.ResPresenter;
import com.mimeno.video.ui.mine.MyDiscussListener;
import com.mimeno.video.ui.mine.MyDiscussPresenter;
import com.mimeno.video.utils.AppManager;
import com.mimeno.video.utils.DateUtils;
import com.mimeno.video.utils.DyouVideoCache;
import com.mimeno.video.utils.IntentUtils;
import com.mimeno.video.utils.PicassoHelper;
import com.mimeno.video.utils.ShareUtils;
import com.mimeno.video.widget.GridDividerItemDecoration;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 好玩说说---详情的页面
 */
public class DetailsActivity extends BaseActivity implements View.OnClickListener, DiscussCommentListener, MyDiscussListener, ResListener {
    private RecyclerView recyclerDetails, recyclerComment;
    private PhotoImageAdapter imageAdapter;
    /**
     * The full list from the Intent is kept, not just the shown entry, because sharing is handed
     * the whole list together with mposition.
     */
    private List<GalleryListBean> discussDataBeans;
    private TextView tvContent, tvDate, tvName, tvEval, tvFollow;
    private CircleImageView circleImageView;
    private ImageView ivBack, ivImage;
    private DiscuLayoutView discuViews;
    private CommentListAdapter commentAdapter;
    /**
     * galleryId is read once from the selected entry and is the key for every comment load and
     * every posted comment.
     */
    private int mposition, galleryId;//mposition 当前位置
    private ResPresenter representer;
    private LinearLayout linearComment, linearImage;
    private DiscussCommentPresenter discussCommentPresenter;
    /**
     * Holds the cached user id, which decides whether the follow button shows, and the mobile,
     * which gates commenting and following.
     */
    private DyouVideoCache dyouVideoCache = null;

    /**
     * Used here only for the follow click. The first follow state comes from ResPresenter instead,
     * but both report back through this activity's callbacks.
     */
    private MyDiscussPresenter discussPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        initviews();


    }

    private void initviews() {
        recyclerDetails = findViewById(R.id.recycler_details);
        tvContent = findViewById(R.id.tv_content);
        tvDate = findViewById(R.id.tv_date);
        tvName = findViewById(R.id.tv_name);
        circleImageView = findViewById(R.id.iv_headset);
        ivBack = findViewById(R.id.iv_title_back);
        recyclerComment = findViewById(R.id.recycler_comment);
        discuViews = findViewById(R.id.item_discu);
        tvEval = findViewById(R.id.tv_eavl);
        tvFollow = findViewById(R.id.tv_follow);
        linearComment = findViewById(R.id.linear_comment);
        ivImage = findViewById(R.id.iv_image);
        linearImage = findViewById(R.id.linear_image);
        // The cast is unchecked, so "datalist" must hold a List of GalleryListBean. If the extra
        // is missing, the next line throws a NullPointerException.
        discussDataBeans = (List<GalleryListBean>) getIntent().getSerializableExtra("datalist");
        // With no "position" extra the first entry is shown. The value must lie within the list,
        // or get throws IndexOutOfBoundsException.
        mposition = getIntent().getIntExtra("position", 0);
        galleryId = discussDataBeans.get(mposition).getGallery_id();
        discussCommentPresenter = new DiscussCommentPresenter(this, this);
        recyclerComment.setNestedScrollingEnabled(false);
        discussPresenter = new MyDiscussPresenter(this, this);
        // The cache is built from the context AppManager returns rather than from this activity.
        dyouVideoCache = new DyouVideoCache(AppManager.getInstance(this).getContext());
        linearImage.setVisibility(View.GONE);
        ivImage.setVisibility(View.GONE);
        setAdapterData();
        representer = new ResPresenter(this, this);
        // The numeric user id becomes a string by concatenation, for example 42 gives "42". The
        // answer arrives in getRelation and sets the follow button text and colour.
        representer.getUserRelationData(discussDataBeans.get(mposition).getUser_id() + "");//获取关注关系
        // setViewData must run after dyouVideoCache is created above, because it compares the
        // cached user id.
        setViewData();
        initComment();
        setListener();

    }

    private void setViewData() {
        // The follow button is hidden when the post's author is the cached user. The check
        // compares strings, so getUserId must not return null.
        tvFollow.setVisibility(dyouVideoCache.getUserId().equals(discussDataBeans.get(mposition).getUser_id() + "") ? View.GONE : View.VISIBLE);
        tvName.setText(discussDataBeans.get(mposition).getUser().getNickname());
        tvDate.setText(DateUtils.Mmtimes(discussDataBeans.get(mposition).getCreated_time()));
        PicassoHelper.getInstance().setAvatar(this, discussDataBeans.get(mposition).getUser().getAvatar_uri(), circleImageView);
        String content = discussDataBeans.get(mposition).getContent();
        // The colour span runs from the first '#' through the last '#'. For example, "hi #tag#
        // now" colours offsets 3 to 8, which is "#tag#". A single '#' colours just that character.
        // With "#a# x #b#", everything from the first to the last '#' is coloured, including the
        // text between.
        if (content.indexOf("#") != -1) {
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color5091)), content.indexOf("#"),
                    content.lastIndexOf("#") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
        } else {
            tvContent.setText(content);
        }
        // The action bar gets the post along with the key name "gallery_id" and the id as a
        // string.
        discuViews.initData(discussDataBeans.get(mposition), "gallery_id", discussDataBeans.get(mposition).getGallery_id() + "");
    }

    private void setListener() {
        tvEval.setOnClickListener(this);
        tvFollow.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        discuViews.setDiscuItemListener(new DiscuLayoutView.setDiscLayoutListener() {
            @Override
            public void clickComment() {
                // A comment tap swaps the action bar for the comment area; nothing here swaps them
                // back.
                linearComment.setVisibility(View.VISIBLE);
                discuViews.setVisibility(View.GONE);
                Log.i("111", "------discuViews---");

            }

            @Override
            public void clickShare() {
                // ShareUtils gets the whole list and the index, not just the single entry.
                ShareUtils.getInstance(DetailsActivity.this).setShareData(discussDataBeans, mposition).initData();

            }

            @Override
            public void clickLike() {

            }
        });
    }

    //评论的接口
    private void initComment() {
        // These arguments match the reload in getCommentSuccess, so the list after posting matches
        // the first load.
        discussCommentPresenter.getDiscussCommentList(galleryId, 20);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerComment.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter is attached to recyclerComment only when a list arrives in
        // onDiscussCommentList.
        commentAdapter = new CommentListAdapter(this, "gallerycomment_id");


    }

    private void setAdapterData() {
        // Shows the post's images in a three-column grid. The decoration is given a spacing of 10
        // and false.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerDetails.setLayoutManager(layoutManager);
        recyclerDetails.setNestedScrollingEnabled(false);
        recyclerDetails.addItemDecoration(new GridDividerItemDecoration(this, 10, false));
        imageAdapter = new PhotoImageAdapter(this);
        imageAdapter.setData(discussDataBeans.get(mposition).getUrl_list());
        recyclerDetails.setAdapter(imageAdapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back://返回
                finish();
                break;
            case R.id.tv_eavl://评论
                // A non-empty cached mobile is the only gate. With none, setBundleIntent runs and
                // this screen closes instead of opening the dialog.
                if (!TextUtils.isEmpty(dyouVideoCache.getMobile())) {
                    showCommentDialog();
                } else {
                    IntentUtils.getInstance().setBundleIntent(this);
                    finish();
                }
                break;
            case R.id.tv_follow://关注
                if (!TextUtils.isEmpty(dyouVideoCache.getMobile())) {
                    // The result comes back in addFollows, which sets the button label from the
                    // response.
                    discussPresenter.addFollows(discussDataBeans.get(mposition).getUser_id());
                } else {
                    IntentUtils.getInstance().setBundleIntent(this);
                    finish();
                }
                break;
        }
    }

    private void showCommentDialog() {
        // The text sent from the dialog is posted under galleryId. On success, getCommentSuccess
        // reloads the list.
        CommentDialog commentDialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
            @Override
            public void sendComment(String inputText) {
                //发送评论接口
                discussCommentPresenter.addDiscussComment(galleryId, inputText);
            }
        });
        commentDialog.show(getSupportFragmentManager(), "comment");
    }

    @Override
    public void onDiscussCommentList(List<CommentListModel.DataBean> list) {
        // Each delivery replaces the data and sets the adapter again, so the first load and every
        // reload after a post go through here.
        commentAdapter.setData(list);
        recyclerComment.setAdapter(commentAdapter);
    }

    @Override
    public void getCommentSuccess() {
        discussCommentPresenter.getDiscussCommentList(galleryId, 20);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI, so share flows started from clickShare receive
        // them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API's hold on this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    public void getRelation(RelationModel.DataBean relationModel) {
        // Only a value of 1 counts as followed. Any other value shows the follow label in
        // maincolor.
        tvFollow.setText(relationModel.getUser_is_followed() == 1 ? "+已关注" : "+关注");
        if (relationModel.getUser_is_followed() == 1) {
            tvFollow.setTextColor(getResources().getColor(R.color.color87878));
        } else {
            tvFollow.setTextColor(getResources().getColor(R.color.maincolor));
        }
    }

    @Override
    public void addFollows(ResModel.DataBean resModel) {
        // The button always reflects the server's res: 1 means followed, and any other value shows
        // the follow state again.
        if (resModel.getRes() == 1) {
            tvFollow.setText("+已关注");
            tvFollow.setTextColor(getResources().getColor(R.color.color87878));
        } else {
            tvFollow.setText("+关注");
            tvFollow.setTextColor(getResources().getColor(R.color.maincolor));
        }
    }

    /**
     * The remaining listener callbacks leave this screen unchanged.
     */
    @Override
    public void addComments() {

    }

    @Override
    public void addBookMark(ResModel.DataBean dataBean) {

    }

    @Override
    public void addLooks() {

    }

    @Override
    public void addChecks(ResModel.DataBean dataBean) {

    }

    @Override
    public void addCommentCheck(ResModel.DataBean dataBean) {

    }

    @Override
    public void setDiscussList(List<GalleryListBean> galleryListBeans) {

    }
}
