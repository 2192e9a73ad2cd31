/*
 * Topic screen that shows the topic name from the "strTopic" extra above two tabs: a recommended
 * list and the topic's post list, both built for that topic. The back image finishes the activity.
 * The participate area opens ReleaseActivity with the same topic.
 */
package com.mimeno.video.ui.alone;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.adapter.MyPagerAdapter;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.ui.discuss.ReleaseActivity;

import java.util.ArrayList;

public class TopicListActivity extends BaseActivity {

    private ImageView ivBack;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView tvTopic;
    private String strTopic;
    private String iconPath;
    private RelativeLayout relaParti,relaBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        ivBack = findViewById(R.id.iv_back);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        tvTopic = findViewById(R.id.tv_topic);
        ivBack = findViewById(R.id.iv_back);
        relaParti = findViewById(R.id.rela_parti);
        relaBack = findViewById(R.id.rela_back);

        // A missing extra leaves strTopic null, which shows as empty text and is passed to both
        // fragments.
        strTopic = getIntent().getStringExtra("strTopic");
        tvTopic.setText(strTopic);
        initTabLayout();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        relaParti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The topic string goes to the release screen under the same "strTopic" key.
                Intent intent = new Intent(TopicListActivity.this, ReleaseActivity.class);
                intent.putExtra("strTopic",strTopic);
                startActivity(intent);
            }
        });
    }
    /**
     * The fragment order here must match the titles set by index below: 0 is recommended and 1 is
     * the topic list.
     */
    private void initTabLayout(){
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(TopicRecomFragment.newInstance(strTopic));
        list.add(TopicHotFragment.newInstance(strTopic));
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(list);
        mViewPager.setCurrentItem(3);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0).setText("推荐");
        mTabLayout.getTabAt(1).setText("话题");
        // Opens on the recommended tab.
        mViewPager.setCurrentItem(0);
    }
}
