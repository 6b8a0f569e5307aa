/*
 * Shows a top bar with a message badge above a two-page tab screen whose pages are child
 * fragments. onCreateView inflates the layout, binds the view fields and calls initView, which
 * sets up the bar, the message click, the tab titles and the pager. onStart refreshes the badge
 * from the application's login state each time the screen becomes visible. The title list is
 * shared by the tab indicator and the pager adapter, so it must keep the same length and order as
 * the fragment list.
 */
package com.syrator.forestqd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrator.forestqd.business.AgentFragment;
import com.syrator.forestqd.business.CooperateFragment;
import com.syrator.forestqd.mine.MessageActivity;
import com.syrator.forestqd.util.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * 外投业务
 */
public class InvestBusinessFragment extends Fragment {

    public static final String TAG = "InvestBusinessFragment";
    private Context mContext;
    /**
     * Read by the adapter's getPageTitle and by the indicator setup; index i must title the
     * fragment at index i of mFragmentList.
     */
    private List<String> mTitleList = new ArrayList<String>();//页卡标题集合
    private List<Fragment> mFragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;

    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.txt_msg_num)
    TextView txtMsgNum;
    @Bind(R.id.fram_message)
    FrameLayout framMessage;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.search)
    EditText search;
    @Bind(R.id.img_search)
    ImageView imgSearch;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.vp_view)
    ViewPager vpView;
    @Bind(R.id.relat_bar_parent)
    RelativeLayout relatBarParent;
    @Bind(R.id.img)
    ImageView img;

    public static InvestBusinessFragment newInstance() {
        InvestBusinessFragment fragment = new InvestBusinessFragment();
        return fragment;
    }

    public InvestBusinessFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invest_business, container, false);
        // The child manager makes the pager's page fragments belong to this fragment, so they are
        // removed along with it.
        fragmentManager = getChildFragmentManager();
        // Binding has to come after inflation and before initView, which reads the bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so after logging in elsewhere and coming back, the badge
        // appears with the current count. INVISIBLE rather than GONE keeps the badge's space in
        // the layout.
        if (AppApplication.isLogin) {
            txtMsgNum.setVisibility(View.VISIBLE);
            Helper.setNum(txtMsgNum, AppApplication.msgNum);
        } else {
            txtMsgNum.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the fragment instance may outlive its view and be given a
        // new one later.
        ButterKnife.unbind(this);
    }

    private void initView() {
        Helper.initBar(relatBarParent, getActivity());
        framMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message screen opens only when Helper.checkLogin returns true.
                if (Helper.checkLogin(getActivity())) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(getActivity(), MessageActivity.class);
                    startActivity(mIntent);
                }
            }
        });
        address.setVisibility(View.GONE);
        // The lists are fields, so they survive when onCreateView runs again for a recreated view.
        // Clearing first keeps them at two entries instead of growing on each pass.
        mTitleList.clear();
        mTitleList.add("代理");
        mTitleList.add("合作");
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.addTab(tabs.newTab().setText("代理"), true);
        tabs.addTab(tabs.newTab().setText("合作"), false);
        // Posting defers the indicator setup to the view's message queue, so it runs after this
        // method returns and the tab strip is attached.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                Helper.setIndicator(tabs, mTitleList, getActivity(), 13);
            }
        });
        mFragmentList.clear();
        mFragmentList.add(new AgentFragment());
        mFragmentList.add(new CooperateFragment());
        myFragmentPagerAdapter mAdapter = new myFragmentPagerAdapter(getChildFragmentManager(), mFragmentList);
        vpView.setAdapter(mAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, replacing the two
        // added above. It also links tab selection and page swipes in both directions.
        tabs.setupWithViewPager(vpView);
    }

    /**
     * Serves the fixed list of page fragments in order. FragmentPagerAdapter calls getItem only
     * for a position whose fragment the manager does not already hold, and keeps created pages in
     * memory.
     */
    public class myFragmentPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fragmetnmanager;
        private List<Fragment> listfragment;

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
            // Titles come from the outer fragment's list, so a position past that list's size
            // throws even when the fragment list is longer.
            return mTitleList.get(position);
        }
    }
}
