/*
 * Builds a tabbed pager of video categories from server data. onCreateView asks MainPresenter for
 * the tab setup, and its reply arrives in setInitTab. That method takes the header list of the
 * second tab entry and maps each header's layout string to a child fragment: TidbitFragment,
 * VideoOtherFragment or ListMovieFragment. Headers with an unknown layout are removed so that
 * titles and pages stay aligned. The search icon opens SearchActivity.
 */
package com.mimeno.video.ui.movie;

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

public class TabMovieFragment extends Fragment implements MainListener {
    private TabLayout mTabLayout;
    private ImageView ibSearch;
    private ViewPager mViewPager;
    private MainPresenter mainPresenter;

    public static TabMovieFragment newInstance(List<TabHeaderBean> tabHeaderBeans) {
        Bundle args = new Bundle();
        args.putSerializable("tabheader", (Serializable) tabHeaderBeans);
        TabMovieFragment fragment = new TabMovieFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_home, container, false);

        // The request is made before onViewCreated looks up the views. setInitTab needs mViewPager
        // and mTabLayout, so its reply has to arrive after that.
        mainPresenter = new MainPresenter(getActivity(), this);
        mainPresenter.setTabInit();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = view.findViewById(R.id.tab_layout);
        ibSearch = view.findViewById(R.id.ib_search);
        mViewPager = view.findViewById(R.id.view_pager);

        listener();
    }

    private void initviews(List<TabHeaderBean> tabHeaderBeans) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // This uses the header count before unknown layouts are removed, so the limit is at least
        // the final number of pages and every page stays alive.
        mViewPager.setOffscreenPageLimit(tabHeaderBeans.size());
        // The pages belong to this fragment's child fragment manager, so they live and die with
        // it.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        for (int i = 0; i < tabHeaderBeans.size(); i++) {
            // setupWithViewPager later rebuilds the tabs from the pager adapter, which replaces
            // the tabs added here.
            mTabLayout.addTab(mTabLayout.newTab());
            String layout = tabHeaderBeans.get(i).getLayout();
            // A layout not listed here adds no fragment and its header is dropped, so the tab
            // loop below indexes headers and pages alike.
            switch (layout) {
                case "home_tidbit_idol":
                    // In each case the first argument becomes the child's media_subtype and the
                    // second its media_type.
                    fragments.add(TidbitFragment.newInstance("tidbit", "idol"));
                    break;
                case "discover_tidbit_korea":
                    fragments.add(TidbitFragment.newInstance("tidbit", "korea"));
                    break;
                case "discover_tidbit_america":
                    fragments.add(TidbitFragment.newInstance("tidbit", "america"));
                    break;
                case "discover_tidbit_manga":
                    fragments.add(TidbitFragment.newInstance("tidbit", "manga"));
                    break;
                case "discover_tidbit_other":
                    fragments.add(TidbitFragment.newInstance("tidbit", "other"));
                    break;
                case "discover_talk_education": //教育
                    fragments.add(VideoOtherFragment.newInstance("talk", "education"));
                    break;
                case "discover_tv_korea":
                    fragments.add(ListMovieFragment.newInstance("tv", "korea"));
                    break;
                case "discover_tv_manga":
                    fragments.add(ListMovieFragment.newInstance("tv", "manga"));
                    break;
                case "discover_tv_america":
                    fragments.add(ListMovieFragment.newInstance("tv", "america"));
                    break;
                default:
                    // Removing the current header and stepping i back keeps the next header from
                    // being skipped. For headers [A, X, B] where X is unknown, X is removed at
                    // i=1, i drops to 0, the loop raises it to 1 and reads B. This changes the
                    // list passed in.
                    tabHeaderBeans.remove(i--);
                    break;

            }

        }

        myPagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(myPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // More than 4 tabs gives scrollable, centred tabs. For example, 5 headers scroll.
        // Otherwise the tabs are fixed and fill the width.
        mTabLayout.setTabMode(tabHeaderBeans.size() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(tabHeaderBeans.size() > 4 ? TabLayout.GRAVITY_CENTER : TabLayout.GRAVITY_FILL);
        mTabLayout.setupWithViewPager(mViewPager);
        // Titles are set by index, which relies on the pager holding exactly one page per
        // remaining header, in the same order.
        for (int i = 0; i < tabHeaderBeans.size(); i++) {
            mTabLayout.getTabAt(i).setText(tabHeaderBeans.get(i).getTitle());
        }

    }

    private void listener() {
        ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {

        destroyView();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // This asks the runtime to collect garbage every time the fragment stops. The runtime may
        // ignore the request.
        System.gc();

    }

    /**
     * The click listener is cleared before the fields are dropped, so the search icon no longer
     * references this fragment.
     */
    private void destroyView() {
        ibSearch.setOnClickListener(null);
        mTabLayout = null;
        mViewPager = null;
        mainPresenter = null;
    }

    @Override
    public void setInitTab(List<TabDataBean> tabDataBeans) {
        // Only the header list of the second entry (index 1) is used. A reply with fewer than two
        // entries throws IndexOutOfBoundsException.
        initviews(tabDataBeans.get(1).getHeader());

    }
}
