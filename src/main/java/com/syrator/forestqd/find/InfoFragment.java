/*
 * Shows an advert gallery above a set of tabs, each with its own pull-to-refresh list, where the
 * tabs come from a server request for info types. onCreateView builds the views and queues the
 * type request and the advert request. InfoTypeListener creates one tab and one page per type,
 * wires their listeners and loads the first page. getData loads one page for the type at
 * selectNum, and InfoListener or MyInfoErrorListener apply the result to that tab's list, whose
 * adapter is found through the list view's tag. The paging state (pageNo, isRefresh and selectNum)
 * is a single set shared by all tabs and is reset to page 1 whenever the tab changes. Requests are
 * tagged either with the fragment or with adTag, and onDestroyView cancels both tags.
 */
package com.syrator.forestqd.find;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.WebViewActivity;
import com.syrator.forestqd.find.Infoadapter.InfoAdapter;
import com.syrator.forestqd.find.bean.InfoListBean;
import com.syrator.forestqd.find.bean.InfoTypeBean;
import com.syrator.forestqd.index.AdBean;
import com.syrator.forestqd.index.bean.AdvertisementItemBean;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.MyAdGallery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InfoFragment extends Fragment
    implements View.OnClickListener{
    private Context mContext;
    /**
     * Parallel to mTitleList: index i holds the page view for type i, and mTitleList holds its
     * title. Both lists are rebuilt by InfoTypeListener.
     */
    private List<View> mViewList=new ArrayList<>();
    private List<String> mTitleList=new ArrayList<>();
    ViewPager mViewPager;
    LayoutInflater mInflater;
    TabLayout mTabLayout;
    Dialog mDialog;
    private MyAdGallery myAdGallery;
    private LinearLayout ovalLayout;
    /**
     * Set from the type response. getData reads the dictID at selectNum from it, so page loads
     * start only after this list has arrived.
     */
    private List<InfoTypeBean> mTitleType;
    private static final int galleryTime = 5000;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;

    /**
     * Filled by initLocalAd with four fixed entries and passed to the gallery together with the
     * adverts from the server.
     */
    private List<AdBean> LocalAd = new ArrayList<>();
    AdBean adBean;

    /**
     * Rebuilt from each advert response. The gallery click handler indexes it directly by the
     * gallery's current index.
     */
    private List<AdBean> listAd=new ArrayList<>();
    /**
     * Volley tag of the advert request.
     */
    private final Object adTag=new Object();
    boolean isRefresh=true;
    /**
     * A single paging state shared by every tab. Switching tabs resets it to page 1, so each tab
     * always starts its list from the first page again.
     */
    int pageNo=1;
    int pageSize=10;
    String infotype="";
    /**
     * Index of the selected tab. It picks the type ID sent by getData and decides which page's
     * list the response listeners update.
     */
    int selectNum=0;

    public InfoFragment() {
        // Required empty public constructor
    }

    public static InfoFragment newInstance() {
        InfoFragment fragment = new InfoFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView=inflater.inflate(R.layout.info_fragment2, container, false);
        mContext=getActivity();
        // The dialog is created before getTypeData, which shows it.
        mDialog=new AlertDialog.Builder(mContext).create();
        initView(contentView);
        // The type request and the advert request are queued together and may complete in either
        // order, since each one updates separate views.
        getTypeData();
        initADSData();
        return  contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Volley does not deliver responses for cancelled requests, so after this no listener runs
        // against the destroyed views. Both tags are needed because the advert request is tagged
        // apart from the others.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(adTag);
        DialogHelper.dismissDialog(mDialog);
    }

    private void initView(View contentView){
        myAdGallery = (MyAdGallery) contentView.findViewById(R.id.gallery_ads);
        ovalLayout = (LinearLayout) contentView
                .findViewById(R.id.ovalLayout);
        initLocalAd();
        mTabLayout = (TabLayout) contentView.findViewById(R.id.tabs);
        // 设置tab模式为可滚动
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mViewPager = (ViewPager) contentView.findViewById(R.id.vp_view);
        mInflater = LayoutInflater.from(getActivity());
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Pages are plain views taken from the list. instantiateItem adds the view to the container
     * and returns the view itself as the page key, which is why isViewFromObject compares by
     * identity. Page titles are read from the outer mTitleList at the same index.
     */
    class MyPagerAdapter extends PagerAdapter{
        private List<View> mViewList;
        public MyPagerAdapter(List<View> mViewList){
            this.mViewList=mViewList;
        }
        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view ==o ;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the container while the list keeps it, so the same view, with
            // its adapter and loaded rows, is added again when the page returns.
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }

    public class PagerDescriptor{
        public Fragment fragment;
        public String title;
        public int seletedIcon;
        public int unSelectedIcon;
    }


    private void initADSData() {
        // The advert list is requested with type 6 as a query parameter.
        String url = API.ADVERTISEMENT + "?type=6";
        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl(url.trim()), null,
                new AdvertisementListener(), new MyErrorListener());
        // The advert request has its own tag, so the page loads' cancelAll(this) leaves it alone.
        request.setTag(adTag);
        Log.i("hh", url);
        // Arguments are Volley's default initial timeout, one retry and a backoff multiplier of 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                1,
                1.0f));
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    public void getTypeData(){
        JsonObjectRequest request=new JsonObjectRequest(StringUtil.preUrl(API.INFO_TYPE.trim()),
                null,new InfoTypeListener() ,new MyErrorListener());
        DialogHelper.showRoundProcessDialog(mDialog);
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    public void getData(){
        // Cancels every request tagged with this fragment. That drops a page load still running
        // for the previous tab, and also a pending type request, since they share the tag. The
        // advert request is tagged apart and keeps running.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        // Builds the page URL from the shared paging state and the selected type. For example,
        // pageNo 2 and pageSize 10 give the query parameters pageTravelsNo=2 and
        // pageTravlesSize=10, followed by infotype set to the dictID of the type at selectNum.
        JsonObjectRequest request=new JsonObjectRequest(
                StringUtil.preUrl((API.INFO+"?pageTravelsNo="+pageNo+"&pageTravlesSize="
                        +pageSize+"&infotype="+mTitleType.get(selectNum).getDictID()).trim()),null,
                new InfoListener(),new MyInfoErrorListener());
        DialogHelper.showRoundProcessDialog(mDialog);
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class InfoTypeListener implements Response.Listener<JSONObject>{
        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh",response.toString());
            // Any msgState other than 1 counts as failure and is shown as a toast, with no tabs
            // built.
            if(response.optInt("msgState")!=1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else{
                ReturnValueBean<InfoTypeBean> mReturnValueBean;
                mReturnValueBean=JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<InfoTypeBean>>(){});
                mTitleType=mReturnValueBean.getReturnValue();
                if(mTitleType!=null&&mTitleType.size()>=0){
                    // Titles and pages are cleared before the rebuild so that the indices keep
                    // matching mTitleType.
                    mTitleList.clear();
                    mViewList.clear();
                    for(int i=0;i<mTitleType.size();i++){
                        mTitleList.add(mTitleType.get(i).getDictCName());
                        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(i)));
                        // Each type gets its own inflated page, holding a pull-to-refresh list
                        // with a centred text view as its empty view.
                        View view=mInflater.inflate(R.layout.info_fragment_item,null);
                        PullToRefreshListView pullToRefreshListView
                                =(PullToRefreshListView)view.findViewById(R.id.pull_refresh_list);
                        TextView tv=new TextView(getActivity());
                        tv.setGravity(Gravity.CENTER);
                        tv.setText("没有相关内容");
                        pullToRefreshListView.setEmptyView(tv);
                        pullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
                        // Both pull directions update the shared paging state and then load for
                        // whichever tab selectNum points at.
                        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                            @Override
                            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                                isRefresh=true;
                                pageNo=1;
                                getData();
                            }

                            @Override
                            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                                isRefresh=false;
                                pageNo++;
                                getData();
                            }
                        });
                        final InfoAdapter infoAdapter=new InfoAdapter(mContext,R.layout.info_item);
                        pullToRefreshListView.setAdapter(infoAdapter);
                        // The adapter is stored as the list view's tag so that InfoListener can
                        // recover it from the page view later.
                        pullToRefreshListView.setTag(infoAdapter);
                        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent i=new Intent();
                                i.setClass(getActivity(), WebViewActivity.class);
                                // List positions are offset by one, so position 1 opens the link
                                // of adapter row 0.
                                i.putExtra("url",infoAdapter.getmListBean().get(position-1).getUrl());
                                startActivity(i);
                            }
                        });
                        mViewList.add(view);
                    }
                    MyPagerAdapter mAdapter=new MyPagerAdapter(mViewList);
                    mViewPager.setAdapter(mAdapter);
                    mTabLayout.setupWithViewPager(mViewPager);
                    mTabLayout.setTabsFromPagerAdapter(mAdapter);
                    mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            // Selecting a tab points selectNum at it and reloads its first page in
                            // replace mode.
                            selectNum=tab.getPosition();
                            PullToRefreshListView view=(PullToRefreshListView)mViewList.get(selectNum).findViewById(R.id.pull_refresh_list);
                            isRefresh=true;
                            pageNo=1;
                            getData();
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                    // The first tab is already selected by setupWithViewPager, before the listener
                    // is set, so its first page is loaded here.
                    if(mTitleType.size()>0){
                        getData();
                    }
                }
            }
        }
    }

    class InfoListener implements Response.Listener<JSONObject>{
        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh",response.toString());
            if(response.optInt("msgState")!=1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else{
                ReturnValueBean<InfoListBean> mReturnValueBean;
                mReturnValueBean=JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<InfoListBean>>() {});
                // The page to update is chosen from selectNum at the moment the response arrives.
                PullToRefreshListView pullToRefreshListView
                        =(PullToRefreshListView)mViewList.get(selectNum).findViewById(R.id.pull_refresh_list);
                pullToRefreshListView.onRefreshComplete();
                // This is the adapter stored as the tag when the page was built.
                InfoAdapter infoAdapter=(InfoAdapter)pullToRefreshListView.getTag();
                // A refresh replaces the rows; a pull-up adds the next page after them. An empty
                // next page undoes the earlier pageNo++.
                if(isRefresh){
                    infoAdapter.setmListBean(mReturnValueBean.getReturnValue());
                }else{
                    // A missing return list counts the same as an empty one.
                    if(mReturnValueBean.getReturnValue()==null||mReturnValueBean.getReturnValue().size()==0){
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }else{
                        // New rows are appended to the adapter's existing list, and
                        // notifyDataSetChanged below then redraws it.
                        infoAdapter.getmListBean().addAll(mReturnValueBean.getReturnValue());
                    }
                }
                infoAdapter.notifyDataSetChanged();
            }
        }
    }

    class MyInfoErrorListener implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            // Only a pull-up advanced pageNo, so only that case is rolled back, keeping the next
            // pull-up on the same page number.
            if(!isRefresh){
                pageNo--;
            }
            ToastUtil.showMessage(error.toString());
            PullToRefreshListView pullToRefreshListView
                    =(PullToRefreshListView)mViewList.get(selectNum).findViewById(R.id.pull_refresh_list);
            // Ends the pull indicator of the selected tab's list after a failure.
            pullToRefreshListView.onRefreshComplete();
        }
    }

    /**
     * Shared by the type request and the advert request: it only dismisses the dialog and shows
     * the error as a toast.
     */
    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * Builds four fixed entries with IDs 1 to 4, each with a title text and a link. They are
     * handed to the gallery alongside the server adverts.
     */
    private void initLocalAd(){
        adBean = new AdBean(1, "多重保障 保驾护航",
                "2130903109", "http://style.banners.example/app/banner_1.html");
        LocalAd.add(adBean);
        adBean = new AdBean(2, "多重保障 保驾护航",
                "2130903109", "http://style.banners.example/app/banner_2.html");
        LocalAd.add(adBean);
        adBean = new AdBean(3, "多重保障 保驾护航",
                "2130903109", "http://style.banners.example/app/banner_3.html");
        LocalAd.add(adBean);
        adBean = new AdBean(4, "投资有礼",
                "2130903109", "http://style.banners.example/app/banner_4.html");
        LocalAd.add(adBean);
        System.gc();
    }

    class AdvertisementListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh",response.toString());
            if(response.optInt("msgState")!=1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else{
                ReturnValueBean<AdvertisementItemBean> mReturnValue;
                mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<AdvertisementItemBean>>() {
                        });
                // listAd is cleared first, so a repeated response replaces the adverts rather than
                // duplicating them. Each advert becomes an AdBean numbered from 1 in response
                // order, so the third advert gets 3, built from its type, pic and address.
                listAd.clear();
                for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                    AdvertisementItemBean advertisementItemBean = mReturnValue.getReturnValue().get(i);
                    AdBean adBean = new AdBean(i + 1, advertisementItemBean.getType(),
                            advertisementItemBean.getPic(),
                            advertisementItemBean.getAddress());
                    listAd.add(adBean);
                }
                // The gallery is started only when at least one advert came back.
                if (listAd != null && listAd.size() != 0) {
                    myAdGallery.start(getActivity(), listAd, LocalAd, galleryTime, ovalLayout,
                            R.mipmap.icon_switch_bar, R.mipmap.icon_switch_bar_nor);
                    myAdGallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
                        @Override
                        public void onItemClick(int curIndex) {
                            // The clicked advert opens in the web view only when it has a
                            // non-empty link. Otherwise the click returns without starting any
                            // activity.
                            if (listAd.size() != 0) {
                                AdBean adBean = listAd.get(curIndex);
                                Intent i = new Intent();
                                i.setClass(getActivity(), WebViewActivity.class);
                                if (adBean.getRefUrl() != null && !adBean.getRefUrl().equals(""))
                                    i.putExtra("url", adBean.getRefUrl());
                                else
                                    return;
                                startActivity(i);
                            }
                        }
                    });

                }
            }
        }
    }
}
