/*
 * Pages a fixed list of fragments in a ViewPager, showing or hiding each fragment as its page
 * comes and goes instead of tearing it down. setFragments is expected before the pager asks for
 * items; until then the count is zero and no page is built.
 */
package com.mimeno.video.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DiscussPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> mFragmentList;
	private FragmentManager fragmentManager;

	public void setFragments(ArrayList<Fragment> fragmentList) {
		this.mFragmentList = fragmentList;
	}

	public DiscussPagerAdapter(FragmentManager fm) {
		super(fm);
		this.fragmentManager = fm;
	}
	
	@Override
	public Fragment getItem(int position) {
		return mFragmentList.get(position);
	}
	
	@Override
	public int getCount() {
		return mFragmentList == null ? 0 : mFragmentList.size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container,position);
		fragmentManager.beginTransaction().show(fragment).commit();
		return mFragmentList.get(position);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Leaving a page only hides its fragment in a new transaction, so the fragment and its
		// state stay in the manager. instantiateItem shows it again when the page returns.
		Fragment fragment = mFragmentList.get(position);
		fragmentManager.beginTransaction().hide(fragment).commit();
	}
}
