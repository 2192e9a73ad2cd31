/*
 * Hosts a ViewPager with a single page, a SquareFragment for the channel page at offset 0. The
 * pager is linked to a TabLayout whose one tab is titled by hand. A release button opens
 * ReleaseActivity.
 */
package com.mimeno.video.ui.channel;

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
import com.mimeno.video.ui.discuss.ReleaseActivity;

import java.util.ArrayList;

public class ChannelPagerFragment extends Fragment implements View.OnClickListener {



    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageView ivRelease;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_channel_, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout=view.findViewById(R.id.tab_layout);
        mViewPager=view.findViewById(R.id.view_pager);
        ivRelease=view.findViewById(R.id.iv_release);
        initTabLayout();
        listener();
    }


    private void initTabLayout() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(SquareFragment.newInstance("/get/channel/page?offset=0"));
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        DiscussPagerAdapter adapter = new DiscussPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        mViewPager.setCurrentItem(1);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addTab(mTabLayout.newTab());
        // setupWithViewPager removes the existing tabs and rebuilds them from the adapter's page
        // count, so after this call there is one tab for the one fragment.
        mTabLayout.setupWithViewPager(mViewPager);
        // The title is set after setup because setup fills the tab text from the adapter's page
        // titles.
        mTabLayout.getTabAt(0).setText("广场");
        mViewPager.setCurrentItem(0);
    }

    private void listener() {
        ivRelease.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_release:
                Intent intent =new Intent(getActivity(), ReleaseActivity.class);
                // ReleaseActivity receives a fixed string under "strTopic" rather than a topic
                // chosen by the user.
                intent.putExtra("strTopic","com.mimeno.video");
                startActivity(intent);
                break;
        }
    }
}
