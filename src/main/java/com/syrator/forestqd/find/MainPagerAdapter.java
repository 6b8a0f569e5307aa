/*
 * Supplies ViewPager pages and tab-strip data from a list of InfoFragment.PagerDescriptor entries.
 * Each entry holds a title, a fragment, and a selected and an unselected icon. Page count, titles,
 * fragments and icons are all read by position from that one list, so its order is the order of
 * the tabs.
 */
package com.syrator.forestqd.find;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.syrator.forestqd.widgit.PagerSlidingTabStrip;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabItemProvider {
    private Context mContext;
    private FragmentManager mFragmentManager;

    /**
     * Stored as passed in; the adapter makes no copy of the list.
     */
    private ArrayList<InfoFragment.PagerDescriptor> mPagerDescriptors;

    public MainPagerAdapter(Context context,
                            FragmentManager fm,
                            ArrayList<InfoFragment.PagerDescriptor> pagerDescriptors) {
        super(fm);
        mFragmentManager = fm;
        mContext = context;
        mPagerDescriptors = pagerDescriptors;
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
    public Fragment getItem(int index) {
        return mPagerDescriptors.get(index).fragment;
    }

    /**
     * Leaves the page in place: the superclass method, which would detach the fragment, is not
     * called.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }


    @Override
    public String getItemTitle(int position) {
        // Unlike the icon getters, an out-of-range position returns null here instead of throwing.
        return position >= 0 && position < mPagerDescriptors.size() ? mPagerDescriptors.get(position).title : null;
    }


    @Override
    public int getItemSelectedIcon(int position) {
        // Any position outside the descriptor list throws, so the tab strip must ask only for
        // positions below getCount.
        if (position < 0 || position >= mPagerDescriptors.size()) {
            throw new IndexOutOfBoundsException("icon's length must equal title's length");
        } else {
            return mPagerDescriptors.get(position).seletedIcon;
        }
    }

    @Override
    public int getItemUnselectIcon(int position) {
        if (position < 0 || position >= mPagerDescriptors.size()) {
            throw new IndexOutOfBoundsException("icon's length must equal title's length");
        } else {
            return mPagerDescriptors.get(position).unSelectedIcon;
        }

    }

}
