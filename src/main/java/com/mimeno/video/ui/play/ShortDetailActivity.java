/*
 * Plays a single video model passed in the intent, with a separately passed image URL as the
 * cover, under the same detail/comment two-tab pager as MovieDetailActivity. During setup, when a
 * model is present and the position extra is not -1, it records a view and requests relation data
 * through ResPresenter. Tab labels, comment-bar visibility, the cached-mobile gate on the comment
 * dialog and the comment-count label all work as in MovieDetailActivity. Only the addComments
 * callback triggers a comment reload here.
 */
package com.mimeno.video.ui.play;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.adapter.MyPagerAdapter;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.RelationModel;
import com.mimeno.video.model.ResModel;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.model.requestmodel.CommentModel;
import com.mimeno.video.ui.home.CommentDialog;
import com.mimeno.video.ui.mediamvp.ResListener;
import com.mimeno.video.ui.mediamvp.ResPresenter;
import com.mimeno.video.utils.DyouVideoCache;
import com.mimeno.video.utils.IntentUtils;
import com.mimeno.video.videoview.DyVideoView;

import java.util.ArrayList;

public class ShortDetailActivity extends BaseActivity implements View.OnClickListener, ResListener, VideoCommentFragment.OnFragmentCommListListener {


    private DyVideoView dyVideoView;
    /**
     * Cover image for the player, taken from the "imageUrl" extra rather than from the model.
     */
    private String imagePath;
    private VideoDataBeanModel videoDataBeanModel;
    private TextView tvEavl;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private VideoCommentFragment videoCommentFragment;
    private ResPresenter representer;
    private LinearLayout linearComment;
    /**
     * Used only as a gate in setPresenter. A missing "position" extra yields 20, so the gate fails
     * only when the launcher passes -1 itself.
     */
    private int mPosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recylist);
        // setPresenter must run before initViews, because initTabLayout and the player setup read
        // videoDataBeanModel and imagePath.
        setPresenter();
        initViews();
        listener();
    }

    private void setPresenter() {
        imagePath = getIntent().getStringExtra("imageUrl");
        videoDataBeanModel = (VideoDataBeanModel) getIntent().getSerializableExtra("videodatabean");
        mPosition = getIntent().getIntExtra("position", 20);
        representer = new ResPresenter(this, this);
        // Both operands are boolean, so & gives the same result as && here. The right side never
        // throws, so evaluating both is harmless.
        if (videoDataBeanModel != null & mPosition != -1) {
            representer.addLooks(videoDataBeanModel.getMedia_id());
            representer.getRelationData(videoDataBeanModel.getMedia_id());
        }
    }

    private void initViews() {
        dyVideoView = findViewById(R.id.dyVideoView);
        tvEavl = findViewById(R.id.tv_eavl);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        linearComment = findViewById(R.id.linear_comment);
        initTabLayout();
        // The player starts after the tabs are built. setVideoPath reads the first detail's
        // content URI, so the model and its details list must be present and non-empty.
        dyVideoView.init()
                .setImage(imagePath)
                .setVideoPath(videoDataBeanModel.getDetails().get(0).getContent_uri())
                .setTitle(videoDataBeanModel.getTitle()).start();
    }

    private void listener() {
        tvEavl.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The cache is built from the activity itself. A non-empty cached mobile number opens the
        // dialog; otherwise control passes to IntentUtils and this screen finishes.
        DyouVideoCache cache=new DyouVideoCache(this);
        if (v.getId() == R.id.tv_eavl) {
            if (!TextUtils.isEmpty(cache.getMobile())){
                showCommentDialog();
            }else {
                IntentUtils.getInstance().setBundleIntent(this);
                finish();
            }

        }
    }


    @Override
    public void addChecks(ResModel.DataBean dataBean) {

    }

    @Override
    public void addCommentCheck(ResModel.DataBean dataBean) {

    }

    @Override
    public void getRelation(RelationModel.DataBean dataBean) {

    }

    @Override
    public void addBookMark(ResModel.DataBean dataBean) {

    }

    @Override
    public void addFollows(ResModel.DataBean dataBean) {

    }

    @Override
    public void addLooks() {

    }

    /**
     * The only callback here that refreshes comments; addCommentCheck above does nothing, unlike
     * in MovieDetailActivity.
     */
    @Override
    public void addComments() {
        if (videoCommentFragment!=null){
            videoCommentFragment.setCommentListener();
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
        dyVideoView.onDestroy();
        setContentView(R.layout.view_null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (dyVideoView.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation sends the pager back to the detail page and hides the comment bar, which
        // belongs only to page 1.
        if (mViewPager != null) {
            linearComment.setVisibility(View.GONE);
            mViewPager.setCurrentItem(0);
        }
        dyVideoView.configurationChanged(newConfig);
    }

    private void showCommentDialog() {
        CommentDialog commentDialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
            @Override
            public void sendComment(String input) {
                CommentModel model = new CommentModel();
                // The media id is an int turned into text by concatenation before it goes into the
                // request model.
                model.setMedia_id(videoDataBeanModel.getMedia_id() + "");
                model.setContent(input);
                representer.addMediaComment(model);
            }
        });
        commentDialog.show(getSupportFragmentManager(), "comment");


    }

    private void initTabLayout() {
        ArrayList<Fragment> list = new ArrayList<>();
        videoCommentFragment = VideoCommentFragment.newInstance(videoDataBeanModel.getMedia_id() + "");
        list.add(VideoDetailFragment.newInstance(videoDataBeanModel));
        list.add(videoCommentFragment);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(list);
        mViewPager.setCurrentItem(2);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // This call rebuilds all tabs from the adapter's two pages, so the manually added tabs do
        // not survive and getTabAt(1) below refers to the comment page.
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.getTabAt(0).setText("简介");
        mTabLayout.getTabAt(1).setText("评论");
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                linearComment.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_UNKNOWN:
                // Releases the player at once, before finish starts the normal shutdown path.
                dyVideoView.onDestroy();
                finish();
                return true;


        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFragmentCommListener(int commentSize) {
        // e.g. a list of 5 comments relabels the tab "评论 5".
        mTabLayout.getTabAt(1).setText("评论 " + commentSize);
    }


}
