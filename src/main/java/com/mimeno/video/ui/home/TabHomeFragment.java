/*
 * Hosts the home tab strip and its pages. onCreateView asks MainPresenter for the home init data,
 * and the reply arrives in setInitTab. That method builds one page per header entry:
 * HomeTvFragment when the layout is "list_v_img", HomeRecommendFragment otherwise, each given the
 * entry's API url. The pages are placed in a ViewPager tied to the TabLayout, and the tabs take
 * their titles from the headers. The search icon opens SearchActivity.
 */
package com.mimeno.video.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mimeno.video.R;
import com.mimeno.video.adapter.MyPagerAdapter;
import com.mimeno.video.model.TabDataBean;
import com.mimeno.video.model.TabHeaderBean;
import com.mimeno.video.ui.MainListener;
import com.mimeno.video.ui.MainPresenter;
import com.mimeno.video.ui.search.SearchActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TabHomeFragment extends Fragment implements MainListener {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> fragments = null;
    private MyPagerAdapter myPagerAdapter = null;
    private ImageView ibSearch;
    private MainPresenter mainPresenter;

    /**
     * The cast requires the caller's list to implement Serializable; an ArrayList does, and a list
     * that does not throws ClassCastException here.
     */
    public static TabHomeFragment newInstance(List<TabHeaderBean> tabHeaderBeans) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("header", (Serializable) tabHeaderBeans);
        TabHomeFragment tabHomeFragment = new TabHomeFragment();
        tabHomeFragment.setArguments(bundle);
        return tabHomeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_tab_home, container, false);
        mainPresenter = new MainPresenter(getActivity(), this);
        // The request goes out before onViewCreated looks up mTabLayout and mViewPager, and
        // setInitTab needs both, so its reply must arrive after onViewCreated.
        mainPresenter.getHomeInit();
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.view_pager);
        ibSearch = view.findViewById(R.id.ib_search);
        listener();
    }

    private void initviews(List<TabHeaderBean> header) {
        fragments = new ArrayList<>();
        for (int i = 0; i < header.size(); i++) {
            //tablayout标签
            if (header.get(i).getLayout().equals("list_v_img")) {
                fragments.add(HomeTvFragment.newInstance(header.get(i).getApi_url()));
            } else {
                fragments.add(HomeRecommendFragment.newInstance(header.get(i).getApi_url()));
            }
            mTabLayout.addTab(mTabLayout.newTab());
        }
        // The pages are managed by the activity's fragment manager.
        myPagerAdapter = new MyPagerAdapter(getActivity().getSupportFragmentManager());
        // Keeps up to 6 pages on each side of the current one alive, so switching between those
        // tabs does not recreate them and fetch again.
        mViewPager.setOffscreenPageLimit(6);
        myPagerAdapter.setFragments(fragments);
        mViewPager.setHorizontalFadingEdgeEnabled(true);
        mViewPager.setAdapter(myPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        //标签多于4个时可滚动
        mTabLayout.setTabMode(header.size() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        //标签不多于4个时填满宽度
        mTabLayout.setTabGravity(header.size() <= 4 ? TabLayout.GRAVITY_FILL : TabLayout.GRAVITY_CENTER);
        mTabLayout.setupWithViewPager(mViewPager);
        // Tab count equals header.size(), one tab per page, so getTabAt(i) finds a tab for every
        // index here.
        for (int i = 0; i < header.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // Titles are set after the last setupWithViewPager, which rebuilds the tabs from the
            // adapter.
            tab.setText(header.get(i).getTitle());
        }
    }

    private void listener() {
        ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Started from the host activity, so SearchActivity opens on top of it.
                getActivity().startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroy() {
        destroyView();
        super.onDestroy();
    }

    private void destroyView() {
        // Clears the stored references and the click listener when the fragment is destroyed.
        fragments = null;
        ibSearch.setOnClickListener(null);
        myPagerAdapter = null;
        mTabLayout = null;
    }

    @Override
    public void setInitTab(List<TabDataBean> apidataBeans) {

        // Only the first TabDataBean's header is used, so the list must contain at least one
        // element.
        initviews(apidataBeans.get(0).getHeader());
    }
}
