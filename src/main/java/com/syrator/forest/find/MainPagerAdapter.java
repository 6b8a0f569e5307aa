/*
 * Backs a view pager and its tab strip from one shared list of page descriptors, so page n's
 * fragment, title and both tab icons all come from the nth entry and the list order is the tab
 * order. The page count is the list size, and the same list object passed in is read on every
 * call. Titles fall back to null for an out-of-range position, while the icon lookups throw
 * instead.
 */
package com.syrator.forest.find;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.syrator.forest.widgit.PagerSlidingTabStrip;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabItemProvider {
	/**
	 * Kept from the constructor alongside the copy handed to the superclass, though no method here
	 * reads it.
	 */
	private FragmentManager mFragmentManager;

	private Context mContext;

	private ArrayList<InfoFragment.PagerDescriptor> mPagerDescriptors;

	public MainPagerAdapter(Context context, FragmentManager fm, ArrayList<InfoFragment.PagerDescriptor> fragments) {
		super(fm);
		mFragmentManager = fm;
		mContext = context;
		mPagerDescriptors = fragments;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mPagerDescriptors.get(position).title;
	}

	@Override
	public int getCount() {
		return mPagerDescriptors.size();
	}

	@Override
	public Fragment getItem(int position) {
		return mPagerDescriptors.get(position).fragment;
	}

	/**
	 * The body is empty and does not call the superclass, so this adapter does nothing when the
	 * pager releases a page.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	@Override
	public String getItemTitle(int position) {
		// Returning null rather than throwing lets a caller probe past either end, for example
		// position -1 or size, without a crash.
		if (position < 0 || position >=  mPagerDescriptors.size()) {
			return null;
		}

		return  mPagerDescriptors.get(position).title;
	}

	@Override
	public int getItemSelectedIcon(int position) {
		// Unlike the title lookup, an out-of-range position here ends in an exception, so the tab
		// strip must never ask for more icons than there are descriptors.
		if (position < 0 || position >=  mPagerDescriptors.size()) {
			throw new IndexOutOfBoundsException("icon's length must equal title's length");
		}

		return  mPagerDescriptors.get(position).seletedIcon;
	}

	@Override
	public int getItemUnselectIcon(int position) {
		if (position < 0 || position >=  mPagerDescriptors.size()) {
			throw new IndexOutOfBoundsException("icon's length must equal title's length");
		}

		return  mPagerDescriptors.get(position).unSelectedIcon;
	}


}
