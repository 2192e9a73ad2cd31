/*
 * Main screen that hosts five fragments in a ViewPager linked to a TabLayout. onCreate finds the
 * two views and then builds the tabs. The fragment list and the titles array are matched by index,
 * so changing one without the other shows wrong labels.
 */
package com.mimeno.video.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.mimeno.video.R;
import com.mimeno.video.adapter.MyPagerAdapter;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.TabHeaderBean;
import com.mimeno.video.ui.channel.ChannelPagerFragment;
import com.mimeno.video.ui.discuss.DiscussFragment;
import com.mimeno.video.ui.home.TabHomeFragment;
import com.mimeno.video.ui.mine.MeFragment;
import com.mimeno.video.ui.movie.TabMovieFragment;

import java.util.ArrayList;

/**
 * 主界面：底部导航栏和各个标签页
 */
public class MainActivity extends BaseActivity {
    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mViewPager = findViewById(R.id.main_pager);
        mTabLayout = findViewById(R.id.main_tab);
        initTabs();
    }

    private void initTabs() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The home, discover and mine fragments start with empty tab lists.
        fragments.add(TabHomeFragment.newInstance(new ArrayList<TabHeaderBean>()));
        fragments.add(TabMovieFragment.newInstance(new ArrayList<TabHeaderBean>()));
        fragments.add(new ChannelPagerFragment());
        fragments.add(new DiscussFragment());
        fragments.add(MeFragment.newInstance(new ArrayList<TabHeaderBean>()));
        String[] titles = {"首页", "发现", "广场", "讨论", "我的"};
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        // An offscreen limit equal to the page count keeps all five fragments alive while
        // switching tabs, so none is torn down and rebuilt.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so the titles must be set after
        // this call. getTabAt returns null if there are more titles than pages.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < titles.length; i++) {
            mTabLayout.getTabAt(i).setText(titles[i]);
        }
    }
}
