/*
 * Pages a ViewPager through a list of drawable resource ids, one image per page, with the page
 * count equal to the list size, so the list must not be null. instantiateItem inflates
 * item_viewpager_welcome, puts the id on its iv_welcome ImageView, adds that ImageView to the
 * container and returns it as the page key. isViewFromObject matches pages by identity with that
 * same object, and destroyItem removes it.
 */
package com.mimeno.video.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mimeno.video.R;

import java.util.List;

public class WelcomeAdapter extends PagerAdapter {
    private List<Integer> datas;
    private Context mcontext;
    private LayoutInflater mInflater;


    public WelcomeAdapter(Context mcontext,List<Integer> datas) {
        this.mcontext=mcontext;
        this.datas=datas;
        mInflater = LayoutInflater.from(mcontext);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view==object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view=mInflater.inflate(R.layout.item_viewpager_welcome,container,false);
        ImageView imageView=view.findViewById(R.id.iv_welcome);
        imageView.setImageResource(datas.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
