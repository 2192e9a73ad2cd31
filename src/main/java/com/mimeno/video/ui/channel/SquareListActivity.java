/*
 * Shows a titled row of channel tabs over swipeable pages, one page per header entry passed in
 * through the launching intent. Each page is a fragment picked by the entry's layout and given
 * that entry's API URL. onCreate reads the "dataBean" list and the "title" extra, builds the pager
 * only when the list has entries, then wires the search and back buttons. The SquarePagerListener
 * callbacks here have empty bodies, and this activity creates no presenter.
 */
package com.mimeno.video.ui.channel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimeno.video.ChannelPagerTopicListBean;
import com.mimeno.video.R;
import com.mimeno.video.adapter.MyPagerAdapter;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.ChannelPagerDataBean;
import com.mimeno.video.model.ChannelPagerHeaderBean;
import com.mimeno.video.model.HomeDataBeanModel;
import com.mimeno.video.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class SquareListActivity extends BaseActivity implements SquarePagerListener {

    private TextView tvTitle;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> fragments = null;
    private MyPagerAdapter mAdapter= null;
    private List<ChannelPagerHeaderBean> headerBeanList;
    private ImageView ibSearch;
    private ImageView ivBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_square);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        ibSearch=findViewById(R.id.ib_search);
        ivBack=findViewById(R.id.iv_back);
        tvTitle=findViewById(R.id.tv_title);
        // The cast is unchecked: the launcher must put a serializable List of
        // ChannelPagerHeaderBean under "dataBean", and the size check below needs it to be
        // non-null.
        headerBeanList= (List<ChannelPagerHeaderBean>) getIntent().getSerializableExtra("dataBean");
        String title=getIntent().getStringExtra("title");
        tvTitle.setText(title);

        // With an empty list no adapter is set, so the pager and tab row stay empty while the
        // title and buttons still work.
        if (headerBeanList.size()>0){
            initviews(headerBeanList);
        }
        setListener();
    }

    private void setListener() {
        ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View b) {
                // Opens search with no extras.
                Intent intent =new Intent(SquareListActivity.this, SearchActivity.class);
                startActivity(intent);

            }
        });
        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View b) {
                finish();
            }
        });

    }

    /**
     * Builds fragments in header order, so index i of fragments, pages and tabs all refer to
     * headerBeanList.get(i).
     */
    private void initviews(List<ChannelPagerHeaderBean> headerBeanList){
        fragments = new ArrayList();
        for (int i=0;i<headerBeanList.size();i++){
            // Only the exact layout "list_v_img" picks the V fragment. Any other value, including
            // null, picks the H fragment, and calling equals on the literal keeps a null layout
            // from throwing.
            if ("list_v_img".equals(headerBeanList.get(i).getLayout())){
                fragments.add(SquareChannelVFragment.newInstance(headerBeanList.get(i).getApi_url()));
            }else {
                fragments.add(SquareChannelHFragment.newInstance(headerBeanList.get(i).getApi_url()));
            }
            //tab标题
            mTabLayout.addTab(mTabLayout.newTab());

        }

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // Pages within 6 of the current one stay alive, so with 7 headers all 7 fragments are kept
        // from page 0 (pages 1–6 are within range).
        mViewPager.setOffscreenPageLimit(6);//左右缓存界面的数量
        mAdapter.setFragments(fragments);
        mViewPager.setHorizontalFadingEdgeEnabled(true); //两边的框边
        // 关联Fragment
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        //判断tab的数量是否大于4，大于4可以滚动，小于或等于4一行显示
        mTabLayout.setTabMode(headerBeanList.size()>4?TabLayout.MODE_SCROLLABLE: TabLayout.MODE_FIXED);
        // Gravity uses the same threshold as the mode. For example, 5 headers give scrollable,
        // centered tabs, while 4 give fixed tabs stretched to fill the row.
        mTabLayout.setTabGravity(headerBeanList.size()>4?TabLayout.GRAVITY_CENTER: TabLayout.GRAVITY_FILL);
        // 绑定关联
        mTabLayout.setupWithViewPager(mViewPager);
        // setupWithViewPager rebuilds the tab row from the adapter, so titles must be set after
        // the last setup call. getTabAt(i) relies on the adapter reporting one page per fragment.
        for (int i = 0; i < headerBeanList.size(); i++) {
            mTabLayout.getTabAt(i).setText(headerBeanList.get(i).getTitle());
        }
    }

    @Override
    public void getChannelPagerList(ChannelPagerDataBean pagerListModelData) {

    }

    @Override
    public void getChannelSquareList(HomeDataBeanModel homeDataBeanModel) {

    }

    @Override
    public void getChannelSquareTopic(List<ChannelPagerTopicListBean> channelPagerTopicListBeanList) {

    }
}
