/*
 * Supplies one VipPowerFragment per page of the VIP privilege pager, always with four columns. The
 * page count is the static num, which stays 0 until something assigns it.
 */
package com.syrator.forest.mine.vip;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class VipPowerFragmentAdapter extends FragmentPagerAdapter {
    public static int num = 0;
    public VipPowerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 得到每个页面
     */
    @Override
    public Fragment getItem(int i) {

        int total=8;
        return VipPowerFragment.newInstance(total, i, 4);
    }

    /**
     * 页面的总个数
     */
    @Override
    public int getCount() {
         return num;
    }
}
