/*
 * Shows a three-page tabbed screen: a topic feed, a tribe ranking with its own sort tabs, and a
 * discover list, each page a pre-inflated view handed to a ViewPager that the top TabLayout
 * follows. onCreate builds all pages and then fires two Volley requests, one for the ranking and
 * one for the topic feed. Each reply goes to its own listener, which reads that list's refresh
 * flag to replace or append to the adapter. The ranking's inner tabs change order and reload from
 * page 1, while by stays "desc".
 */
package com.syrator.forestqd.index;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.adapter.TribeAdapter;
import com.syrator.forest.index.adapter.TribeDynamicAdapter;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forest.index.bean.tribe.TopicListBean;
import com.syrator.forestqd.index.bean.tribe.TribeListBean;
import com.syrator.forestqd.index.tribe.TribeDetailActivity;
import com.syrator.forestqd.index.tribe.TribeTopicActivity;
import com.syrator.forestqd.testclass.AdapterOpen;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONObject;

public class InterestTribeActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView imgBack, imgSearch;
    TextView txtTitle;
    TabLayout mTabLayout;
    XListView mXListViewTribe, mXListViewFind, mXListViewActivty;
    public Context mContext;
    public Dialog mDialog;
    TribeAdapter mTribeAdapter;
    TribeDynamicAdapter mTribeDynamicAdapter;
    LayoutInflater mInflater;
    /**
     * One page counter and one refresh flag per list; the ranking's pair is changed by its tabs
     * and load-more, while the topic feed's pair stays at page 1 and true in the shown code, so
     * that feed always loads page 1 and replaces its list.
     */
    public int pageNoActvity = 1;
    public int pageNoTribe = 1;
    public int pageNoFind = 1;
    /**
     * Sort sent with each ranking request; order follows the inner tab, and by is never
     * reassigned.
     */
    String order = "member";
    String by = "desc";
    public final int pageSize = 10;
    public boolean isRefreshActivity = true;
    public boolean isRefreshTribe = true;
    public boolean isRefreshFind = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_tribe);
        mContext = this;
        // The dialog is built here so MyErrorListener has one to dismiss.
        mDialog = new AlertDialog.Builder(mContext).create();
        // initView runs first so the adapters that the reply listeners fill already exist.
        initView();
        getTribeData();
        getTopicListData();
    }

    /**
     * The three page views are inflated before initViewPage1 to 3, which look up their lists
     * inside them, and mViewList and mTitleList are filled in the same order so page i carries
     * title i.
     */
    private void initView(){
        imgBack = (ImageView) findViewById(R.id.img_back);
        txtTitle = (TextView) findViewById(R.id.search);
        imgSearch = (ImageView) findViewById(R.id.imag_notice);
        imgBack.setOnClickListener(this);
        txtTitle.setText("兴趣部落");
        imgSearch.setImageResource(R.mipmap.btn_destination_search);
        mViewPager = (ViewPager) findViewById(R.id.vp_view);
        mInflater = LayoutInflater.from(this);
        view1 = mInflater.inflate(R.layout.interest_fragment_item, null);
        view2 = mInflater.inflate(R.layout.interest_fragment_rank_item, null);
        view3 = mInflater.inflate(R.layout.info_fragment_item, null);
        initViewPage1();
        initViewPage2();
        initViewPage3();
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);
        mTitleList.add("动态");
        mTitleList.add("排行");
        mTitleList.add("发现");
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(2)));
        MyPagerAdapter mAdapter = new MyPagerAdapter(mViewList);
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager links tab selection with swiping and takes the tab labels from
        // MyPagerAdapter.getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);

    }

    /**
     * Declared after initView but initialised when the activity object is built, so both lists
     * exist before onCreate fills them.
     */
    ViewPager mViewPager;
    private List<View> mViewList = new ArrayList<View>();
    private List<String> mTitleList = new ArrayList<String>();
    private View view1, view2, view3;
    /**
     * Sets up the topic feed; a tap opens TribeTopicActivity with the topic's ID and, under TOPIC,
     * the whole topic serialised by fastjson as a JSON string.
     */
    private void initViewPage1(){
        ToastUtil.showMessage("posinitViewPage1");
        mXListViewActivty = (XListView) view1.findViewById(R.id.list_info);
        mXListViewActivty.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mXListViewActivty.setPullRefreshEnable(false);
        mTribeDynamicAdapter = new TribeDynamicAdapter(this, R.layout.interest_tribe_dynamic_item);
        mXListViewActivty.setAdapter(mTribeDynamicAdapter);
        mXListViewActivty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtil.showMessage("pos" + position);
                Intent mIntent = new Intent(InterestTribeActivity.this, TribeTopicActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ID", mTribeDynamicAdapter.getmListBeans().get(position).getID());
                bundle.putString("TOPIC", JSON.toJSONString(mTribeDynamicAdapter.getmListBeans().get(position)));
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });

    }

    private void initViewPage2(){
        mXListViewTribe = (XListView) view2.findViewById(R.id.list_info);
        mXListViewTribe.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A local TabLayout inside the ranking page, separate from the activity's top tabs held in
        // the field of the same name.
        TabLayout mTabLayout = (TabLayout) view2.findViewById(R.id.tabs);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText("成员最多"));
        mTabLayout.addTab(mTabLayout.newTab().setText("话题最多"));
        mTabLayout.addTab(mTabLayout.newTab().setText("浏览最多"));
        mTabLayout.setSelectedTabIndicatorColor(this.getResources().getColor(R.color.more_driver_color));
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 sorts by member, 1 by topic and any other index by view; the list then
                // restarts at page 1, e.g. the third tab requests
                // pageNo=1&pageSize=10&order=view&by=desc.
                int pos = tab.getPosition();
                ToastUtil.showMessage(""+pos);
                if (pos == 0)
                    order = "member";
                else if (pos == 1)
                    order = "topic";
                else
                    order = "view";
                isRefreshTribe = true;
                pageNoTribe = 1;
                getTribeData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mXListViewTribe.setPullRefreshEnable(false);
        mTribeAdapter = new TribeAdapter(this, R.layout.interest_rank_item);
        mXListViewTribe.setAdapter(mTribeAdapter);
        mXListViewTribe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtil.showMessage("pos" + position);
                Intent mIntent = new Intent(InterestTribeActivity.this, TribeDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ID", mTribeAdapter.getmListBeans().get(position).getID());
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });
        // Only the ranking list gets refresh and load-more callbacks here; load-more bumps
        // pageNoTribe before the request, and TribeListListener steps it back if the page comes
        // back empty.
        mXListViewTribe.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isRefreshTribe = true;
                pageNoTribe = 1;
                getTribeData();
            }

            @Override
            public void onLoadMore() {
                isRefreshTribe = false;
                pageNoTribe++;
                getTribeData();
            }
        });
    }
    /**
     * No request feeds this page in the shown code; its list uses AdapterOpen.
     */
    private void initViewPage3(){
        XListView mListView = (XListView) view3.findViewById(R.id.list_info);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setPullRefreshEnable(false);
        mListView.setAdapter(new AdapterOpen(InterestTribeActivity.this, R.layout.interest_tribe_find_item, 6));

    }
    //TabLayout设置内容
    class MyPagerAdapter extends PagerAdapter {

        private List<View> mViewList;

        public MyPagerAdapter(List<View> mViewList) {
            this.mViewList = mViewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;

        }
    }

    //获取部落数据
    public void getTribeData(){
        String url = API.TRIBE_SEARCH + "?pageNo=" + pageNoTribe + "&pageSize=" + pageSize + "&order=" + order + "&by=" + by;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(StringUtil.preUrl(url.trim()), null, new TribeListListener(), new MyErrorListener());
        jsonRequest.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonRequest);
    }

    /**
     * The topic feed request carries only paging, with no sort parameters.
     */
    public void getTopicListData(){
        String url = API.TOPIC_SEARCH + "?pageNo=" + pageNoActvity + "&pageSize=" + pageSize;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(StringUtil.preUrl(url.trim()), null, new TopicListListener(), new MyErrorListener());
        jsonRequest.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonRequest);
    }
    /**
     * Shared by both requests; it closes mDialog through DialogHelper and shows the Volley error
     * text.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }

    //部落列表
    class TribeListListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1){
                ToastUtil.showMessage(response.optString("msgContent"));
                mXListViewTribe.stopRefresh();
                mXListViewTribe.stopLoadMore();
            }else {
                ReturnValueBean<TribeListBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<TribeListBean>>(){});
                if (isRefreshTribe){
                    mTribeAdapter.setmListBeans(mReturnValue.getReturnValue());
                    mXListViewTribe.stopRefresh();
                }else{
                    // An empty load-more page steps pageNoTribe back, e.g. from 3 to 2, so the
                    // next load-more asks for page 3 again.
                    if (mReturnValue.getReturnValue().size() == 0){
                        pageNoTribe--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                    for (int i = 0; i < mReturnValue.getReturnValue().size(); i++){
                        mTribeAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
                    }
                    mXListViewTribe.stopLoadMore();
                }
                mTribeAdapter.notifyDataSetChanged();
            }
        }
    }

    //动态
    class TopicListListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1){
                ToastUtil.showMessage(response.optString("msgContent"));
                mXListViewActivty.stopRefresh();
                mXListViewActivty.stopLoadMore();
            }else {
                ReturnValueBean<TopicListBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<TopicListBean>>(){});
                if (isRefreshActivity){
                    mTribeDynamicAdapter.setmListBeans(mReturnValue.getReturnValue());
                    mXListViewActivty.stopRefresh();
                }else{
                    if (mReturnValue.getReturnValue().size() == 0){
                        pageNoTribe--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                    for (int i = 0; i < mReturnValue.getReturnValue().size(); i++){
                        mTribeDynamicAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
                    }
                    mXListViewActivty.stopLoadMore();
                }
                mTribeDynamicAdapter.notifyDataSetChanged();
            }
        }
    }
}
