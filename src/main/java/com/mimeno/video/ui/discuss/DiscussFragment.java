/*
 * A discussion screen that pages through three list fragments under a fixed tab strip. It also has
 * a release button that opens ReleaseActivity. The tabs are bound to the pager and then retitled
 * by index, so the order of the fragment list must match the order of the titles.
 */
package com.mimeno.video.ui.discuss;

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
import com.mimeno.video.adapter.DiscussPagerAdapter;

import java.util.ArrayList;

public class DiscussFragment extends Fragment implements View.OnClickListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageView ivRelease;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discuss, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.view_pager);
        ivRelease = view.findViewById(R.id.iv_release);
        initTabLayout();
        ivRelease.setOnClickListener(this);
    }

    private void initTabLayout() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The list order fixes the tab positions: index 0 is the video list, 1 the general list
        // and 2 the hot topic list. These match the titles set by getTabAt below.
        fragments.add(VideoDiscussListFragment.newInstance());
        fragments.add(GeneralListFragment.newInstance());
        fragments.add(HotTopicListFragment.newInstance());
        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        DiscussPagerAdapter adapter = new DiscussPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        mViewPager.setCurrentItem(3);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // setupWithViewPager rebuilds the tabs from the adapter, removing the ones added just
        // above. This last call therefore decides the final tab set.
        mTabLayout.setupWithViewPager(mViewPager);
        // Titles are set after the final setup, because the setup would replace any text set
        // before it.
        mTabLayout.getTabAt(0).setText("视频");
        mTabLayout.getTabAt(1).setText("综合");
        mTabLayout.getTabAt(2).setText("美图");
        // The screen opens on index 1, the middle tab.
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_release:
                Intent intent = new Intent(getActivity(), ReleaseActivity.class);
                // ReleaseActivity receives the "strTopic" extra with this fixed value.
                intent.putExtra("strTopic", "com.mimeno.video");
                startActivity(intent);
                break;
        }
    }
}
