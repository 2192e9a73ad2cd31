/*
 * A full-screen image pager. It reads a list of image URLs and a starting index from the launching
 * intent, inflates one ImageView per URL loaded at the display's width and height, and opens the
 * pager at that index. A "current/total" label follows the selected page.
 */
package com.mimeno.video.ui.discuss;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.adapter.LayViewPagerAdapter;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowseActivity extends BaseActivity {
    private ViewPager viewPager;
    private TextView tvPager;
    private ImageView ivBack;
    private int mposition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        viewPager=findViewById(R.id.viewPager);
        tvPager=findViewById(R.id.tv_pager);
        ivBack=findViewById(R.id.iv_back);

        // Defaults to the first image when no "index" extra is given. The "imageList" extra must
        // be present, because its size is read right away.
        mposition=getIntent().getIntExtra("index",0);
        List<String> mlist=getIntent().getStringArrayListExtra("imageList");
        // The counter is one-based: index 2 in a list of 5 shows "3/5".
        tvPager.setText((mposition+1)+"/"+mlist.size());
        // 每张图一页，从index那张开始
        List<View> pages=new ArrayList<>();
        for (String url : mlist) {
            ImageView page=(ImageView) getLayoutInflater().inflate(R.layout.item_viewpager,viewPager,false);
            PicassoHelper.getInstance().setViewPagerImage(this,url,page,getWindowManager().getDefaultDisplay().getWidth(),getWindowManager().getDefaultDisplay().getHeight());
            pages.add(page);
        }
        viewPager.setAdapter(new LayViewPagerAdapter(pages));
        viewPager.setCurrentItem(mposition);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the label in step with swipes, in the same one-based form.
                tvPager.setText((position+1)+"/"+mlist.size());
            }
        });
    }
}
