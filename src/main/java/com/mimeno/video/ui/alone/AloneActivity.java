/*
 * Profile screen for the user whose id arrives in the "userId" intent extra. On create it sends
 * two requests. AlonePresenter fetches the profile data, which fills the header and builds the
 * three-tab pager. ResPresenter fetches the follow relation, which sets the follow button. Both
 * requests report back through the listener callbacks this activity implements. The follow and
 * fans counters open list screens for the same userId. The follow button either sends a follow
 * request or, when no mobile number is cached, goes to the login flow.
 */
package com.mimeno.video.ui.alone;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.adapter.DiscussPagerAdapter;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.AloneDataBeanModel;
import com.mimeno.video.model.RelationModel;
import com.mimeno.video.model.ResModel;
import com.mimeno.video.ui.mediamvp.ResListener;
import com.mimeno.video.ui.mediamvp.ResPresenter;
import com.mimeno.video.ui.mine.FollowActivity;
import com.mimeno.video.utils.DyouVideoCache;
import com.mimeno.video.utils.IntentUtils;
import com.mimeno.video.utils.PicassoHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 个人主页
 */
public class AloneActivity extends BaseActivity implements AloneListener, View.OnClickListener, ResListener {
    private ImageView ivBack;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private View alBack;
    private AlonePresenter alonePresenter;
    private TextView tvName;
    private TextView tvUserId;
    private TextView tvUserFollow;
    private TextView tvUserFans;
    private CircleImageView ivHeadset;
    private TextView tvFollow;
    /**
     * Raw value of the "userId" extra. It is null when the extra is missing. It is forwarded
     * unchanged to FollowActivity and FansActivity and parsed as an int for addFollows.
     */
    private String userId;

    /**
     * Serves the follow-relation requests. Its results come back through the ResListener methods
     * below, of which only addFollows and getRelation do anything here.
     */
    private ResPresenter representer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alone);
        ivBack = findViewById(R.id.iv_back);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        alBack = findViewById(R.id.al_back);
        tvName = findViewById(R.id.tv_name);
        tvUserId = findViewById(R.id.tv_userId);
        tvUserFollow = findViewById(R.id.tv_user_follow);
        tvUserFans = findViewById(R.id.tv_alone_fance);
        tvFollow = findViewById(R.id.tv_follow);
        ivHeadset = findViewById(R.id.iv_headset);
        userId = getIntent().getStringExtra("userId");
        Log.i("111", "-------------" + userId);
        // Both presenters take this activity as their listener. getAloneData and getRelation fill
        // in the header once each request returns.
        alonePresenter = new AlonePresenter(this, this);
        // String concatenation turns a null userId into the text "null" for this request, while
        // getUserRelationData receives the value as it is.
        alonePresenter.getPrivateGallery(userId + "");
        representer = new ResPresenter(this, this);
        representer.getUserRelationData(userId);
        setListener();
    }

    private void setListener() {
        ivBack.setOnClickListener(this);
        tvFollow.setOnClickListener(this);
        tvUserFans.setOnClickListener(this);
        tvUserFollow.setOnClickListener(this);
    }


    /**
     * 初始化tablayout
     */
    private void initTabLayout(AloneDataBeanModel aloneDataBeanModel) {
        tvName.setText(aloneDataBeanModel.getUser_info().getNickname());
        tvUserId.setText("UUID:" + aloneDataBeanModel.getUser_info().getUser_id());
        tvUserFollow.setText(aloneDataBeanModel.getUser_info().getFollow_num() + "关注");
        tvUserFans.setText(aloneDataBeanModel.getUser_info().getFans_num() + "粉丝");
        PicassoHelper.getInstance().setAvatar(this, aloneDataBeanModel.getUser_info().getAvatar_uri(), ivHeadset);
        ArrayList<Fragment> fragments = new ArrayList<>();
        DiscussPagerAdapter mPagerAdapter = new DiscussPagerAdapter(getSupportFragmentManager());
        // The fragment order here fixes which page each tab title at getTabAt(0..2) labels further
        // down.
        fragments.add(AloneGeneralListFragment.newInstance(aloneDataBeanModel.getGallery_list()));
        fragments.add(PhotoListFragment.newInstance(aloneDataBeanModel.getImage_list()));
        fragments.add(PublicCollectionFragment.newInstance(aloneDataBeanModel.getBookmark_list()));
        mPagerAdapter.setFragments(fragments);
        mViewPager.setCurrentItem(3);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);//标签自动填满整个屏幕
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);//TabLayout的内容不能进行滚动的时候，可以通过这个属性设置TabLayout的Gravity。
        // setupWithViewPager rebuilds the tab strip from the adapter's pages. After this call
        // there are three tabs, one per fragment, whatever addTab added before, and getTabAt(0..2)
        // relies on that count.
        mTabLayout.setupWithViewPager(mViewPager);//通过这个方法来为mViewPager新增分页
        mTabLayout.getTabAt(0).setText("动态");
        mTabLayout.getTabAt(1).setText("相薄");
        mTabLayout.getTabAt(2).setText("收藏");
        // The screen opens on the second page, the album tab, rather than the first.
        mViewPager.setCurrentItem(1);
    }


    /**
     * AlonePresenter calls this only when the response state code is "00".
     */
    @Override
    public void getAloneData(AloneDataBeanModel aloneDataBeanModel) {
        initTabLayout(aloneDataBeanModel);
    }

    @Override
    public void onClick(View v) {
        // One Intent is built per click. Only the follow and fans cases fill it in and start it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_user_follow:
                intent.setClass(AloneActivity.this, FollowActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.tv_alone_fance:
                Log.i("111", "----------------");
                intent.setClass(AloneActivity.this, FansActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.tv_follow:
                // userId must be a decimal integer string here. Integer.parseInt throws
                // NumberFormatException on null or non-numeric text.
                // 未登录时先去登录
                if (!TextUtils.isEmpty(new DyouVideoCache(this).getMobile())) {
                    representer.addFollows(Integer.parseInt(userId));
                } else {
                    IntentUtils.getInstance().setBundleIntent(this);
                }
                break;

        }
    }

    /**
     * A result code of 1 shows the followed label in grey. Any other value shows the follow label
     * in the main colour, so the button reflects the state the server reports after the toggle.
     */
    @Override
    public void addFollows(ResModel.DataBean follows) {
        if (follows.getRes() == 1) {
            tvFollow.setText("+已关注");
            tvFollow.setTextColor(getResources().getColor(R.color.color87878));
        } else {
            tvFollow.setText("+关注");
            tvFollow.setTextColor(getResources().getColor(R.color.maincolor));
        }
    }

    /**
     * Required by ResListener. This screen has no comment, look or bookmark actions, so these
     * callbacks do nothing.
     */
    @Override
    public void addChecks(ResModel.DataBean
                                  follows) {

    }

    @Override
    public void addLooks() {

    }

    @Override
    public void addBookMark(ResModel.DataBean follows) {

    }

    @Override
    public void addCommentCheck(ResModel.DataBean follows) {

    }

    @Override
    public void addComments() {

    }

    /**
     * Initial button state from the relation request. A value of 1 for getUser_is_followed()
     * selects the same followed label and grey colour that addFollows uses; every other value
     * selects the follow label.
     */
    @Override
    public void getRelation(RelationModel.DataBean users) {
        tvFollow.setText(users.getUser_is_followed() == 1 ? "+已关注" : "+关注");
        if (users.getUser_is_followed() == 1) {
            tvFollow.setTextColor(getResources().getColor(R.color.color87878));
        } else {
            tvFollow.setTextColor(getResources().getColor(R.color.maincolor));
        }
    }
}
