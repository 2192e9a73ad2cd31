/*
 * Plays one entry from a list of video models passed in the launching intent and shows a two-page
 * pager under the player: a detail page and a comment page. onCreate reads the list and index,
 * builds the tabs, then starts the player with the entry's cover, the first detail's content URI
 * and its title. The comment bar appears only while the comment page is selected. Tapping its
 * trigger opens a comment dialog or leaves the screen, depending on the cached mobile number.
 * ResPresenter callbacks make the comment fragment reload, and the fragment reports the count back
 * to label the second tab.
 */
package com.mimeno.video.ui.play;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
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
import com.mimeno.video.utils.AppManager;
import com.mimeno.video.utils.DyouVideoCache;
import com.mimeno.video.utils.IntentUtils;
import com.mimeno.video.videoview.DyVideoView;

import java.util.ArrayList;
import java.util.List;

public class MovieDetailActivity extends BaseActivity implements View.OnClickListener, ResListener, VideoCommentFragment.OnFragmentCommListListener {


    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private DyVideoView dyVideoView;
    private List<VideoDataBeanModel> detailsBeanModels;
    private TextView tvEavl;
    private LinearLayout linearComment;
    private ResPresenter representer;
    /**
     * Index into detailsBeanModels of the entry being shown; falls back to 0 when the "mposition"
     * extra is absent.
     */
    private int mPosition = 0;
    /**
     * Kept so presenter callbacks can ask this page to reload its comments.
     */
    private VideoCommentFragment videoCommentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView; once content is set, Android throws
        // AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_movie_detail);
        initviews();
        // initTabLayout reads detailsBeanModels.get(mPosition) without the null check that
        // initData has, so the list from initviews must be present by this point.
        initTabLayout();
        initData();
        listener();
    }

    private void initviews() {
        representer=new ResPresenter(this,this);
        // The "models" list is indexed by mPosition everywhere, so the index must be in range for
        // it.
        detailsBeanModels = (List<VideoDataBeanModel>) getIntent().getSerializableExtra("models");
        mPosition = getIntent().getIntExtra("mposition", 0);
        linearComment = findViewById(R.id.linear_comment);
        tvEavl = findViewById(R.id.tv_eavl);
        dyVideoView = findViewById(R.id.dyVideoView);
    }

    private void initData() {
        if (detailsBeanModels != null) {
            // Only the first element of the entry's details list supplies the video path, so that
            // list must be non-empty.
            dyVideoView.init()
                    .setImage(detailsBeanModels.get(mPosition).getCover_image_uri())
                    .setVideoPath(detailsBeanModels.get(mPosition).getDetails().get(0).getContent_uri())
                    .setTitle(detailsBeanModels.get(mPosition).getTitle())
                    .start();

        }


    }

    private void listener() {
        tvEavl.setOnClickListener(this);


    }

    private void initTabLayout() {
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        ArrayList<Fragment> list = new ArrayList<>();
        videoCommentFragment = VideoCommentFragment.newInstance(detailsBeanModels.get(mPosition).getMedia_id() + "");
        // The detail page is handed the same player view through setDyViews, so it can act on the
        // video playing above it.
        list.add(MovieDetailListFragment.newInstance(detailsBeanModels.get(mPosition)).setDyViews(dyVideoView));
        list.add(videoCommentFragment);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(list);
        mViewPager.setAdapter(adapter);
        // The second setupWithViewPager call rebuilds every tab from the adapter's pages, so the
        // two addTab calls before it do not add to the final count: the layout ends with one tab
        // per page, two here.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setupWithViewPager(mViewPager);

        // Labels are set after the last setupWithViewPager because that call recreates the tabs
        // and would drop earlier text. With two pages, getTabAt(1) is in range.
        mTabLayout.getTabAt(0).setText("简介");
        mTabLayout.getTabAt(1).setText("评论");

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("111", "----------------" + tab.getPosition());
                // Position 1 is the comment page; the comment input bar is visible only there.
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

    private void showCommentDialog() {
        // Each submission builds a CommentModel from the current entry's media id (int turned into
        // text by concatenation) and the typed text. The result comes back through addComments or
        // addCommentCheck.
        CommentDialog commentDialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
            @Override
            public void sendComment(String input) {
                CommentModel model = new CommentModel();
                model.setMedia_id(detailsBeanModels.get(mPosition).getMedia_id() + "");
                model.setContent(input);
                representer.addMediaComment(model);
            }
        });
        commentDialog.show(getSupportFragmentManager(), "comment");


    }


    @Override
    public void onClick(View v) {
        // A non-empty cached mobile number opens the comment dialog. An empty or missing one hands
        // off through IntentUtils.setBundleIntent and closes this screen.
        DyouVideoCache cache=new DyouVideoCache(AppManager.getInstance(this).getContext());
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
    public void addLooks() {

    }

    @Override
    public void addCommentCheck(ResModel.DataBean dataBean) {
        // Asks the comment page to fetch its list again; its result then relabels the second tab
        // through onFragmentCommListener.
        if (videoCommentFragment!=null){
            videoCommentFragment.setCommentListener();
        }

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

    /**
     * Same refresh as addCommentCheck, reached through a different presenter callback.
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
        // When the player returns true it has handled the press itself and the activity stays
        // open.
        if (dyVideoView.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change the pager returns to page 0. The comment bar is hidden to
        // match the tab rule that it shows only on page 1.
        if (mViewPager != null) {
            linearComment.setVisibility(View.GONE);
            mViewPager.setCurrentItem(0);
        }
        dyVideoView.configurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // A key event with KEYCODE_UNKNOWN closes the screen and is consumed; every other key
            // falls through to default handling.
            case KeyEvent.KEYCODE_UNKNOWN:
                finish();

                return true;


        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onFragmentCommListener(int comSize) {
        // The comment tab label gains the count, e.g. 12 loaded comments gives "评论 12".
        mTabLayout.getTabAt(1).setText("评论 "+comSize);
    }


}
