/*
 * Full-screen image viewer. It takes a list of image addresses from the "imageList" extra and a
 * starting index from "index", with 0 as the default. One zoomable PhotoView page is built per
 * image, each sized to the screen. The pages sit in a ViewPager, and a counter shows the current
 * position as "n/total". The back icon closes the screen.
 */
package com.mimeno.video.ui.alone;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.adapter.LayViewPagerAdapter;
import com.mimeno.video.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class LargeActivity extends Activity {

    private List<View> listViews = null;
    private ViewPager mViewPager;
    private LayViewPagerAdapter adapter;
    private TextView tvPager;
    private ImageView ivBack;
    /**
     * Zero-based index of the first page to show. The counter displays it plus one, so index 2 of
     * 5 images shows "3/5".
     */
    private int mPosition;
    private List<String> imageList = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large);
        mViewPager = findViewById(R.id.viewpager);
        tvPager = findViewById(R.id.tv_pager);
        ivBack = findViewById(R.id.iv_back);
        // If the extra is missing, imageList is null and the size() calls in initData and below
        // fail.
        imageList = getIntent().getStringArrayListExtra("imageList");
        mPosition = getIntent().getIntExtra("index", 0);
        initData();
        // This must run after initData sets the adapter. onPageSelected fires here only when
        // mPosition is not 0, so the counter is shown for the first page as well.
        mViewPager.setCurrentItem(mPosition);
        tvPager.setText(mPosition + 1 + "/" + imageList.size());
    }

    private void initData() {
        listViews = new ArrayList<>();
        // One page view is inflated per image, in list order, so ViewPager position i shows
        // imageList.get(i).
        for (int i = 0; i < imageList.size(); i++) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_viewpager, null);
            PhotoView photoView = view.findViewById(R.id.img);
            //获取windowManager
            WindowManager wm = this.getWindowManager();
            //获取屏幕宽度
            int width = wm.getDefaultDisplay().getWidth();
            //获取屏幕高度
            int height = wm.getDefaultDisplay().getHeight();
            // The screen width and height are passed so Picasso loads each image at display size.
            PicassoHelper.getInstance().setViewPagerImage(this, imageList.get(i), photoView, width, height);
            // The attacher adds pinch-zoom and pan gestures to the view. The instance is not
            // stored anywhere.
            new PhotoViewAttacher(photoView);
            listViews.add(view);
        }
        adapter = new LayViewPagerAdapter(listViews);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new PageChangeListener());
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Keeps the counter in step with swiping. Only page selection matters here; the scroll
     * callbacks are left empty.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            tvPager.setText(position + 1 + "/" + imageList.size());
        }
    }
}
