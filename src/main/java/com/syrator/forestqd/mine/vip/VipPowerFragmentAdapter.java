/*
 * Pager adapter for the VIP privilege pages. getCount returns the static num, so num must be set
 * before the pager reads it. Each page index becomes the slice position of a new VipPowerFragment.
 */
package com.syrator.forestqd.mine.vip;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class VipPowerFragmentAdapter extends FragmentPagerAdapter {
    public static int num = 0;

    public VipPowerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // Always passes 8 as the total and 4 as the column count.
        return VipPowerFragment.newInstance(8, i, 4);
    }

    @Override
    public int getCount() {
        return num;
    }
}
