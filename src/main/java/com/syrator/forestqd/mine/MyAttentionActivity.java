/*
 * Shows the followed items as four swipeable pages (products, adoption, crowdfunding, events),
 * each a pull-to-refresh grid or list with its own page counter, refresh flag and adapter. A pull
 * down resets that page's counter to 1 and replaces the adapter contents, while a pull up advances
 * the counter and appends the next page. Each response handler stops the pull indicator, checks
 * msgState, parses the body with fastjson into a ReturnValueBean and updates the matching adapter.
 * Failed or empty load-more requests roll the counter back so the same page is asked for again.
 * Only the product page is fetched when the activity is created; the other three load on their
 * first pull.
 */
package com.syrator.forestqd.mine;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.bean.ProductListBean;
import com.syrator.forestqd.crowdfund.CrowdFoundDetailActivity;
import com.syrator.forestqd.find.campaign.CampaignDetailActivity;
import com.syrator.forestqd.http.MineUtils;
import com.syrator.forestqd.index.adapter.CampaginAdapter;
import com.syrator.forestqd.index.adapter.CollectAdapter;
import com.syrator.forestqd.index.adapter.PlantAdapter;
import com.syrator.forestqd.index.bean.PlantBean;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.campaign.CampaginBean;
import com.syrator.forestqd.index.bean.collect.CollectListBean;
import com.syrator.forestqd.index.plant.PlantDetailActivity;
import com.syrator.forestqd.index.sale.ProductDetailActivity;
import com.syrator.forestqd.mall.ProductGridAdapter;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * All four pages keep their state in fields of the activity, so the inner listener classes read
 * and write the page counters and refresh flags directly; a page's counter, flag, view and adapter
 * must be kept in step by hand.
 */
public class MyAttentionActivity extends AppCompatActivity implements View.OnClickListener {
    public Context mContext;
    public Dialog mDialog;
    LayoutInflater mInflater;
    ImageView imgBack;
    TextView txtTitle;
    ImageView imgSearch;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    String order = "member";
    String by = "desc";
    /**
     * Page size sent with the adoption, crowdfunding and event requests; the product request
     * writes the same value 10 inline.
     */
    public final int pageSize = 10;

    private View view1, view2, view3,view4;//需要滑动的页卡
    private List<View> mViewList = new ArrayList<>();//view数组
    private List<String> mTitleList = new ArrayList<>();//tab名的列表
    MineUtils mineUtils=new MineUtils();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_tribe);
        mContext = this;
        // Created before initView so that the event page's getData can show it as a progress
        // dialog; every error listener also dismisses this same dialog.
        mDialog = new AlertDialog.Builder(mContext).create();
        initView();
        // Only the product grid is requested here; the other pages show their empty view until the
        // user pulls them.
        getProductData();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        txtTitle = (TextView) findViewById(R.id.search);
        imgSearch = (ImageView) findViewById(R.id.imag_notice);

        imgBack.setOnClickListener(this);
        txtTitle.setText("我的关注");
        imgSearch.setVisibility(View.GONE);
        mViewPager = (ViewPager) findViewById(R.id.vp_view);
        mInflater = LayoutInflater.from(this);
        // The last three pages inflate the same layout, so each list must be looked up inside its
        // own page view to get a separate instance.
        view1 = mInflater.inflate(R.layout.my_attention_product, null);
        view2 = mInflater.inflate(R.layout.my_attention_plant, null);
        view3 = mInflater.inflate(R.layout.my_attention_plant, null);
        view4 = mInflater.inflate(R.layout.my_attention_plant, null);
        // These need view1 to view4 already inflated, as each one looks up its list inside one of
        // those views.
        initViewPage1();
        initViewPage2();
        initViewPage3();
        initViewPage4();
        //添加view数据
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);
        mViewList.add(view4);
        //添加页卡标题
        mTitleList.add("商品");
        mTitleList.add("认养");
        mTitleList.add("众筹");
        mTitleList.add("活动");

        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        //添加页卡标题
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(3)));

        //给Tabs设置适配器
        MyPagerAdapter mAdapter = new MyPagerAdapter(mViewList);
        mViewPager.setAdapter(mAdapter);
        // Once linked, swiping the pager selects the matching tab and tapping a tab moves the
        // pager.
        mTabLayout.setupWithViewPager(mViewPager);//将TabLayout和ViewPager关联起来。
        mTabLayout.setTabsFromPagerAdapter(mAdapter);//给Tabs设置适配器


    }
    PullToRefreshGridView pullGridProduct;
    private GridView mGridView;
    /**
     * One-based page index for the product grid, reset to 1 on pull down and stepped back by
     * CallBack when a pull up brings no items or fails.
     */
    public int pageNoProduct=1;
    ProductGridAdapter productGridAdapter;
    private void initViewPage1(){
        pullGridProduct = (PullToRefreshGridView) view1.findViewById(R.id.pull_refresh_grid);
        mGridView=pullGridProduct.getRefreshableView();
        pullGridProduct.setScrollingWhileRefreshingEnabled(true);
        pullGridProduct.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Marks the next response as a replacement, so CallBack swaps out the adapter list
                // instead of appending to it.
                isRefreshProduct = true;
                pageNoProduct = 1;
                getProductData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                isRefreshProduct = false;
                // The counter moves before the request is sent, and the response or failure
                // handler undoes it when nothing new arrives; for example, page 3 pulled up
                // becomes 4, and an empty reply sets it back to 3.
                pageNoProduct++;
                getProductData();
            }
        });
        pullGridProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(mContext, ProductDetailActivity.class);
                Bundle bundle = new Bundle();
                // The grid uses the click position unchanged as the index into the adapter's list,
                // unlike the three list pages, which subtract one.
                bundle.putString("ID", productGridAdapter.getmListBeans().get(position).getProductId());
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });
        productGridAdapter=new ProductGridAdapter(mContext);
        mGridView.setAdapter(productGridAdapter);
        // The pull-to-refresh view shows this whenever the adapter has no items, including before
        // the first response.
        TextView tv=new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("没有相关内容");
        pullGridProduct.setEmptyView(tv);
    }

    PullToRefreshListView pullListPlant;
    PlantAdapter mPlantAdapter;
    private void initViewPage2(){//我的关注认养
        pullListPlant = (PullToRefreshListView) view2.findViewById(R.id.pull_refresh_list);
        pullListPlant.setScrollingWhileRefreshingEnabled(true);
        // This adapter holds the adoption items; PlantListListener replaces or extends its list
        // and then notifies it.
        mPlantAdapter = new PlantAdapter(this, R.layout.froest_plant_item);
        pullListPlant.setAdapter(mPlantAdapter);
        pullListPlant.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshPlant = true;
                pageNoPlant = 1;
                getPlantData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshPlant = false;
                pageNoPlant++;
                getPlantData();
            }
        });
        pullListPlant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtil.showMessage(position+"");
                Intent mIntent = new Intent(mContext, PlantDetailActivity.class);
                Bundle bundle = new Bundle();
                // On this list the click position is one higher than the adapter index, so
                // position - 1 picks the tapped item; its ID goes to the detail screen under the
                // key "ID".
                bundle.putString("ID", mPlantAdapter.getmListBeans().get(position-1).getID());
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });
        TextView tv=new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("没有相关内容");
        pullListPlant.setEmptyView(tv);

    }
    PullToRefreshListView pullListCollect;
    CollectAdapter collectAdapter;
    private void initViewPage3(){
        pullListCollect = (PullToRefreshListView) view3.findViewById(R.id.pull_refresh_list);
        pullListCollect.setScrollingWhileRefreshingEnabled(true);
        // Crowdfunding items use CollectAdapter with the comment_item row layout;
        // CollectListListener fills it.
        collectAdapter = new CollectAdapter(this, R.layout.comment_item);
        pullListCollect.setAdapter(collectAdapter);
        pullListCollect.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshCollect = true;
                pageNoCollect = 1;
                getCollectData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshCollect = false;
                pageNoCollect++;
                getCollectData();
            }
        });
        pullListCollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtil.showMessage(position+"");
                Intent i = new Intent(mContext, CrowdFoundDetailActivity.class);
                Bundle b = new Bundle();
                // Same one-off mapping as the adoption page; the crowdfunding item's getID() is
                // passed as "ID".
                b.putString("ID",collectAdapter.getmListBeans().get(position-1).getID());
                i.putExtras(b);
                startActivity(i);

            }
        });
        TextView tv=new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("没有相关内容");
        pullListCollect.setEmptyView(tv);
    }
    PullToRefreshListView pullListCampagin;
    CampaginAdapter campaginAdapter;
    private void initViewPage4(){
        pullListCampagin = (PullToRefreshListView) view4.findViewById(R.id.pull_refresh_list);
        pullListCampagin.setScrollingWhileRefreshingEnabled(true);

        campaginAdapter = new CampaginAdapter(mContext, R.layout.campaign_item);
        pullListCampagin.setAdapter(campaginAdapter);
        pullListCampagin.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshCampagin = true;
                pageNoCampagin = 1;
                // Pulls on the event page call getData, which, unlike the other pages, also shows
                // mDialog while loading.
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshCampagin = false;
                pageNoCampagin++;
                getData();
            }
        });
        pullListCampagin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtil.showMessage(position+"");
                Intent i = new Intent(mContext, CampaignDetailActivity.class);
                Bundle b = new Bundle();
                // Events pass getTrainID(), not getID(), as the "ID" extra.
                b.putString("ID",campaginAdapter.getmListBeans().get(position-1).getTrainID());
                i.putExtras(b);
                startActivity(i);

            }
        });
        TextView tv=new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("没有相关内容");
        pullListCampagin.setEmptyView(tv);
    }



    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so the single case closes the
        // activity.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
    public boolean isRefreshProduct = true;
    /**
     * Requests one product page through MineUtils; the result arrives in CallBack, which does the
     * parsing and the paging bookkeeping.
     */
    private void getProductData() {
        mineUtils.getProdut((API.ATTENTION_PRODUCT + "?pageNo=" + pageNoProduct + "&pageSize=" + 10).trim(), mContext, null, new CallBack());
    }
    public boolean isRefreshPlant = true;
    public int pageNoPlant=1;
    public void getPlantData(){
        // POSTs with no body; paging travels in the query string, e.g. pageNo=2&pageSize=10.
        // Errors go to a MyErrorListener bound to pullListPlant, so it knows which counter to roll
        // back.
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, (API.ATTENTION_PLANT + "?pageNo=" + pageNoPlant + "&pageSize=" + pageSize).trim(), null, new PlantListListener(), new MyErrorListener(pullListPlant));
        // Tags the request with the activity so that requests from this screen can be matched by
        // tag in the shared Volley queue.
        request.setTag(mContext);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }
    /**
     * Handles adoption-page responses and reads pageNoPlant, isRefreshPlant and mPlantAdapter when
     * the reply arrives, so a later pull that changes the flag before this reply lands decides how
     * the reply is applied.
     */
    class PlantListListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            // The pull indicator is stopped first so that it ends even when the server reports a
            // non-success state and the method returns early.
            pullListPlant.onRefreshComplete();
            // Any msgState other than 1 shows msgContent and leaves the adapter unchanged.
            if ((response.optInt("msgState") != 1)) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            // The anonymous TypeReference subclass keeps the PlantBean type argument, so fastjson
            // builds a typed list inside ReturnValueBean.
            ReturnValueBean<PlantBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<PlantBean>>() {
            });
            // A pull down replaces the whole list with the first page. A pull up appends; if that
            // page is empty, it undoes the counter increment and tells the user there is nothing
            // more.
            if (isRefreshPlant) {
                mPlantAdapter.setmListBeans(mReturnValue.getReturnValue());
            } else {
                if (mReturnValue.getReturnValue().size() == 0) {
                    pageNoPlant--;
                    ToastUtil.showMessage("没有更多内容");
                }
                // Appends to the adapter's own list object in place, so the notifyDataSetChanged
                // call below is what makes the new rows appear.
                for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                    mPlantAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
                }
            }
            mPlantAdapter.notifyDataSetChanged();

        }
    }
    public int pageNoCollect=1;
    public boolean isRefreshCollect=true;
    public void getCollectData(){
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, (API.ATTENTION_COLLECT + "?pageNo=" + pageNoCollect + "&pageSize=" + pageSize).trim(), null, new CollectListListener(), new MyErrorListener(pullListCollect));
        request.setTag(mContext);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }
    /**
     * Mirrors PlantListListener for the crowdfunding page, using pageNoCollect, isRefreshCollect
     * and collectAdapter.
     */
    class CollectListListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            pullListCollect.onRefreshComplete();
            if ((response.optInt("msgState") != 1)) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            ReturnValueBean<CollectListBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<CollectListBean>>() {
            });
            if (isRefreshCollect) {
                collectAdapter.setmListBeans(mReturnValue.getReturnValue());
            } else {
                if (mReturnValue.getReturnValue().size() == 0) {
                    pageNoCollect--;
                    ToastUtil.showMessage("没有更多内容");
                }
                for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                    collectAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
                }
            }
            collectAdapter.notifyDataSetChanged();

        }
    }

    public boolean isRefreshCampagin=true;
    public int pageNoCampagin=1;
    /**
     * Builds the event URL through StringUtil.preUrl and shows the progress dialog before queuing
     * the request.
     */
    public void getData(){
        // The follows are the user's, so the request carries the login token like the other tabs.
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl((API.ATTENTION_CAMPAGIN + "?pageNo=" + pageNoCampagin + "&pageSize=" + pageSize).trim()), null, new CampaginListListener(), new MyErrorListener(pullListCampagin));
        request.setTag(MyAttentionActivity.this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }
    /**
     * Same replace-or-append handling as the other list listeners, plus closing the progress
     * dialog that getData opened.
     */
    class CampaginListListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            // Dismisses the dialog before any early return, so it closes on every response that
            // reaches this handler.
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            pullListCampagin.onRefreshComplete();
            if ((response.optInt("msgState") != 1)) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            ReturnValueBean<CampaginBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<CampaginBean>>() {
            });
            if (isRefreshCampagin) {
                campaginAdapter.setmListBeans(mReturnValue.getReturnValue());
            } else {
                if (mReturnValue.getReturnValue().size() == 0) {
                    pageNoCampagin--;
                    ToastUtil.showMessage("没有更多内容");
                }
                for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                    campaginAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
                }
            }
            campaginAdapter.notifyDataSetChanged();

        }
    }
    /**
     * Product-page callback for MineUtils. Success follows the same replace-or-append rules as the
     * list listeners, and failure does its own rollback, since the grid is not covered by
     * MyErrorListener.
     */
    class CallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            pullGridProduct.onRefreshComplete();
            Log.i("hh", response.toString());
            if ((response.optInt("msgState") != 1)) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            ReturnValueBean<ProductListBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<ProductListBean>>() {
            });
            if (isRefreshProduct) {
                productGridAdapter.setmListBeans(mReturnValue.getReturnValue());
            } else {
                if (mReturnValue.getReturnValue().size() == 0) {
                    pageNoProduct--;
                    ToastUtil.showMessage("没有更多内容");
                }
                for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                    productGridAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
                }
            }
            productGridAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            pullGridProduct.onRefreshComplete();
            // Only a failed pull up moved the counter forward, so only that case steps it back; a
            // failed pull down leaves it at 1.
            if (!isRefreshProduct) {
                pageNoProduct--;
            }
            ToastUtil.showMessage(error.toString());
        }
    }
    /**
     * One error listener class serves the three list pages; the list passed in decides which
     * counter is rolled back.
     */
    class MyErrorListener implements Response.ErrorListener {
        private PullToRefreshListView list;

        MyErrorListener(PullToRefreshListView list) {
            this.list = list;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Called for all three list pages, although only the event page shows this dialog.
            DialogHelper.dismissDialog(MyAttentionActivity.this.mDialog);
            list.onRefreshComplete();
            // Finds the page by comparing references with the page fields, so those fields must be
            // set before any request is sent; the counter drops only for a failed pull up.
            if (list == pullListPlant && !isRefreshPlant) {
                pageNoPlant--;
            } else if (list == pullListCollect && !isRefreshCollect) {
                pageNoCollect--;
            } else if (list == pullListCampagin && !isRefreshCampagin) {
                pageNoCampagin--;
            }
            ToastUtil.showMessage(error.toString());
        }
    }
    /**
     * Serves the four views inflated in initView; pages are never recreated, only attached to and
     * detached from the pager.
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<View> mViewList;

        public MyPagerAdapter(List<View> mViewList) {
            this.mViewList = mViewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }//页卡个数

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough to match a view to its key.
            return view == object;
        }

        /**
         * 将当前视图添加到ViewGroup中
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Adds the stored view to the container and returns that same view as the page key.
            container.addView(mViewList.get(position));

            return mViewList.get(position);
        }

        /**
         * 移出当前视图
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the pager but keeps it in mViewList, so its adapter and loaded
            // rows survive and the same view is added back when the page returns.
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the activity's mTitleList, so its entries must line up with
            // mViewList by index.
            return mTitleList.get(position);
        }
    }

}
