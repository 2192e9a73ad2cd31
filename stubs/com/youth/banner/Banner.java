/*
 * Stand-in for Banner 1.4.x (the library is not served by any registry). The images show
 * through the given ImageLoader, one page each, in a ViewPager; a click reports the position.
 * Auto play is only remembered.
 */
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private ViewPager viewPager;
    private List<Object> imageUrls = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private boolean isAutoPlay = true;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        this.imageUrls = new ArrayList<Object>(imageUrls);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 按当前图片重建每一页
     */
    public Banner start() {
        // Each image gets exactly one page and there is no indicator, so swiping stops at the
        // first and last image. The Banner library also shows an indicator by default and adds an
        // extra page at each end so that paging wraps around.
        viewPager.setAdapter(new BannerPagerAdapter(imageUrls));
        return this;
    }

    private class BannerPagerAdapter extends PagerAdapter {

        private List<Object> urls;

        BannerPagerAdapter(List<Object> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), urls.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 监听可能在 start() 之后才设置，点击时再取
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
