/*
 * Plays one gallery item taken from a list in the Intent and shows, below the player, a two-page
 * pager with the item's detail and its comments. The Intent supplies the list, the selected
 * position and the starting page; initStart, initTabLayout and showCommentDialog all index mList
 * at mPosition. A comment typed into CommentDialog goes to DiscussCommentPresenter. Its success
 * callback calls setCommentListener on the comment fragment, and the fragment reports a count back
 * that becomes the second tab's label. Activity lifecycle events are forwarded to DyVideoView.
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
import com.mimeno.video.model.CommentListModel;
import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.ui.discuss.DiscussCommentFragment;
import com.mimeno.video.ui.discuss.DiscussGalleryDetailFragment;
import com.mimeno.video.ui.discuss.DiscussCommentListener;
import com.mimeno.video.ui.discuss.DiscussCommentPresenter;
import com.mimeno.video.ui.home.CommentDialog;
import com.mimeno.video.utils.DyouVideoCache;
import com.mimeno.video.utils.IntentUtils;
import com.mimeno.video.videoview.DyVideoView;

import java.util.ArrayList;
import java.util.List;

public class DiscussShortDetailActivity extends BaseActivity implements View.OnClickListener, DiscussCommentListener, DiscussCommentFragment.OnFragmentCommListListener{
    private DyVideoView dyVideoView;
    private List<GalleryListBean> mList;
    /**
     * Index in mList of the item being played; it defaults to 0 when the Intent leaves it out.
     */
    private int mPosition;
    /**
     * Pager page to open first: 0 is the detail page and 1 the comments page, which also shows
     * linearComment.
     */
    private int index;
    private TabLayout mTabLayout;
    private DiscussCommentFragment discussCommentFragment;
    private  ViewPager mViewPager;
    private LinearLayout linearComment;
    private TextView tvEavl;
    private DiscussCommentPresenter discussCommentPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disucess_short);
        discussCommentPresenter=new DiscussCommentPresenter(this,this);
        // initViews must come first, because it loads mList, mPosition and index from the Intent,
        // and both the tab setup and initStart read them.
        initViews();
        initStart();
        listener();
    }

    private void initViews() {
        dyVideoView = findViewById(R.id.dyVideoView);
        tvEavl = findViewById(R.id.tv_eavl);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        linearComment = findViewById(R.id.linear_comment);
        mList = (List<GalleryListBean>) getIntent().getSerializableExtra("mlist");
        mPosition = getIntent().getIntExtra("position", 0);
        index = getIntent().getIntExtra("index", 0);

        initTabLayout();
    }

    private void initStart() {
        // Plays only the first URL in the item's url_list, so that list must not be empty.
        dyVideoView.init()
                .setVideoPath(mList.get(mPosition).getUrl_list().get(0))//设置路径
                .setTitle(mList.get(mPosition).getTitle())
                .start();//开始播放
    }

    private void listener() {
        tvEavl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new DyouVideoCache is read on every click. A non-empty stored mobile value opens the
        // comment dialog; otherwise IntentUtils.setBundleIntent is called and this screen closes.
        DyouVideoCache cache=new DyouVideoCache(this);
        switch (v.getId()){
            case R.id.tv_eavl:
                if(!TextUtils.isEmpty(cache.getMobile())){
                    showCommentDialog();
                }else {
                    IntentUtils.getInstance().setBundleIntent(this);
                    finish();
                }
                break;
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
        // The player sees the back press first; when it returns true, the activity stays open.
        if (dyVideoView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On a handled configuration change, the pager goes back to the detail page and
        // linearComment is hidden before the player adapts its own layout.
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
                // Posts the text against the gallery id of the item being played; the result comes
                // back through getCommentSuccess.
                discussCommentPresenter.addDiscussComment(mList.get(mPosition).getGallery_id(), input);
            }
        });
        commentDialog.show(getSupportFragmentManager(), "comment");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            // KEYCODE_UNKNOWN closes the screen directly instead of going to the default key
            // handling.
            case KeyEvent.KEYCODE_UNKNOWN:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initTabLayout() {

        ArrayList<Fragment> fragments = new ArrayList<>();

        MyPagerAdapter mFragmentAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // The comment fragment gets the gallery id as a string (id 57 becomes "57"). It is kept in
        // a field so that getCommentSuccess can reach it later.
        discussCommentFragment = DiscussCommentFragment.newInstance(mList.get(mPosition)
                .getGallery_id()+"");
        // The page order fixes what the tab positions mean below: position 0 is the detail and
        // position 1 the comments.
        fragments.add( DiscussGalleryDetailFragment.newInstance(mList.get(mPosition)));
        fragments.add(discussCommentFragment);

        mFragmentAdapter.setFragments(fragments);

        //给ViewPager设置适配器
        mViewPager.setCurrentItem(2);
        mViewPager.setAdapter(mFragmentAdapter);
        //将TabLayout和ViewPager关联起来。
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        //使用 TabLayout 和 ViewPager 相关联
        mTabLayout.setupWithViewPager(mViewPager);

        //自定义tab
        mTabLayout.getTabAt(0).setText("简介");
        mTabLayout.getTabAt(1).setText("评论");

        // Opens the page named by the Intent and sets linearComment to match. This step is needed
        // because the tab listener is added afterwards and reacts only to later selections.
        mViewPager.setCurrentItem(index);

        linearComment.setVisibility(index == 1 ? View.VISIBLE : View.GONE);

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
    public void getCommentSuccess() {
        // Called by the presenter that was built with this activity as its listener, after a
        // comment has been added; the call goes to the fragment kept in initTabLayout.
        discussCommentFragment.setCommentListener();
    }

    @Override
    public void onDiscussCommentList(List<CommentListModel.DataBean> list) {

    }

    @Override
    public void onFragmentCommListener(int count) {
        // The comment fragment reports its count here, so a count of 12 makes the second tab read
        // "评论 12".
        mTabLayout.getTabAt(1).setText("评论 "+count);

    }
}
