/*
 * Shows three welcome images in a swipeable pager and moves on to the splash screen once the user
 * reaches the last image.
 */
package com.mimeno.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.mimeno.video.adapter.WelcomeAdapter;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.ui.home.SplashActivity;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {
    private ViewPager vpWelcome;
    /**
     * Drawable resource ids, one per page; their order is the page order, and the last index marks
     * the exit page.
     */
    private List<Integer> integers = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        vpWelcome = findViewById(R.id.vp_welcome);
        integers.add(R.mipmap.welcome1);
        integers.add(R.mipmap.welcome2);
        integers.add(R.mipmap.welcome3);
        WelcomeAdapter adapter = new WelcomeAdapter(this,integers);
        vpWelcome.setAdapter(adapter);
        vpWelcome.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page, so position reaches size minus
                // one (2 with three images) only when the last image fills the pager; the activity
                // then starts the splash screen and finishes itself, so Back does not return here.
                if (position == integers.size()-1){
                    Intent intent = new Intent(WelcomeActivity.this, SplashActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
