/*
 * Five-tab VIP hub. Tab titles and page fragments are added to two lists in the same order. The
 * pager adapter serves the fragment and the title at the same index, and setupWithViewPager links
 * the tab strip to the pager. Each time the screen becomes visible, onStart shows or hides the
 * toolbar's message badge according to the login flag.
 */
package com.syrator.forestqd.mine.vip;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.find.CampaignFragment;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.util.Helper;

import java.util.ArrayList;
import java.util.List;

public class VipProductActivity extends BaseActivity {

    @Bind(R.id.tabs)
    TabLayout tabs;

    @Bind(R.id.vp_view)
    ViewPager vpView;

    private Context mContext;
    private FragmentManager fragmentManager;

    /**
     * Parallel to mFragmentList: title i labels fragment i, so a new tab needs an entry in both
     * lists at the same position.
     */
    private List<String> mTitleList = new ArrayList<>();//页卡标题集合
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Bind(R.id.activity_vip_product)
    LinearLayout activityVipProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_product);
        // Must run after setContentView so the views it binds already exist.
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        showContentView();
        initView();
    }

    @Override
    protected boolean isToolbarEnable() {
        return true;
    }

    TextView txtMsg;

    @Override
    public void onStart() {
        super.onStart();
        if (AppApplication.isLogin) {
            mToolbarLayout.txtMsg.setVisibility(View.VISIBLE);
            Helper.setNum(mToolbarLayout.txtMsg, AppApplication.msgNum);
        } else {
            mToolbarLayout.txtMsg.setVisibility(View.INVISIBLE);
        }
    }

    private void initView() {
        mToolbarLayout.setTitle("VIP专享");
        mToolbarLayout.viewMsg.setVisibility(View.VISIBLE);
        mTitleList.add("VIP特权");
        mTitleList.add("专享活动");
        mTitleList.add("限时限量");
        mTitleList.add("专享商品");
        mTitleList.add("专享抽奖");
        // Fixed mode gives each of the five tabs an equal share of the strip's width.
        tabs.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < mTitleList.size(); i++) {
            // Only the first tab is selected. setupWithViewPager below rebuilds the tabs from the
            // adapter's page titles, which come from the same list.
            if (i == 0) {
                tabs.addTab(tabs.newTab().setText(mTitleList.get(i)), true);
            } else {
                tabs.addTab(tabs.newTab().setText(mTitleList.get(i)), false);
            }
        }

        mFragmentList.add(new VipRightFragment());
        mFragmentList.add(CampaignFragment.newInstance(1));
        mFragmentList.add(new VipSaleFragment());
        mFragmentList.add(new VipProductFragment());
        mFragmentList.add(new VipLotteryFragment());
        //设置适配器
        myFragmentPagerAdapter mAdapter = new myFragmentPagerAdapter(fragmentManager, mFragmentList);
        vpView.setAdapter(mAdapter);
        //将TabLayout和ViewPager关联起来。
        tabs.setupWithViewPager(vpView);
    }

    /**
     * Serves the prebuilt fragments by index. FragmentPagerAdapter calls getItem only for a page
     * it has not yet added to the fragment manager.
     */
    public class myFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> listfragment;
        private FragmentManager fragmetnmanager;

        public myFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragmetnmanager = fm;
            this.listfragment = list;
        }

        @Override
        public Fragment getItem(int arg0) {
            return listfragment.get(arg0);
        }

        @Override
        public int getCount() {
            return listfragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the outer activity's title list, so titles line up with fragments only while
            // both lists keep the same order.
            return mTitleList.get(position);
        }
    }

}
