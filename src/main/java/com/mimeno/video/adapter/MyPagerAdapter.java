package com.mimeno.video.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ： 为底部导航栏的Adapter
 *
 */

public class MyPagerAdapter extends FragmentPagerAdapter {
   /**
    * Pages are fragments that are shown and hidden rather than removed, so each one keeps its
    * state.
    */
   private List<Fragment> mFragmentList;
   private FragmentManager fragmentManager;
    /**
     * No notify is sent, so this must be called before the adapter is set on the ViewPager.
     */
    public void setFragments(ArrayList<Fragment> fragments) {
        mFragmentList = fragments;
    }
    public MyPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }
    @Override
    public Fragment getItem(int position) {
        return  mFragmentList.get(position);
    }
    @Override
    public int getCount() {
        return  mFragmentList==null ?0: mFragmentList.size();
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class either reattaches the fragment under its tag or adds the one from
        // getItem.
        Fragment fragment= (Fragment) super.instantiateItem(container,position);
        // destroyItem 只是隐藏了页面，翻回来时重新显示
        if (fragment.isHidden()){
            fragmentManager.beginTransaction().show(fragment).commit();
        }
        // Returns the fragment the base class attached as the page key; after the activity is
        // recreated that is the restored fragment, not the new list entry.
        return fragment;
    }

    /**
     * Hiding instead of calling super keeps the fragment in the manager, so swiping back does not
     * recreate it.
     */
    @Override
    public void destroyItem( ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        fragmentManager.beginTransaction().hide(fragment).commit();
    }
}
