/*
 * Lists gift products as a grid that sits inside a pull-to-refresh list as its third header, below
 * an image banner and a sort bar. Pull-down refresh, load-more and the three sort spinners all set
 * the inherited pageNo and isRefresh fields and then call getProductData, which sends one mall
 * search request. CallBack reads isRefresh to either replace the adapter's list or append to it. A
 * second sort bar, mTopBuyLayout, is moved by onScroll after every global layout so it stays
 * pinned at the top once the in-list bar scrolls above it.
 */
package com.syrator.forest.index;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.syrator.forest.R;
import com.syrator.forestqd.bean.ProductListBean;
import com.syrator.forestqd.http.MallUtils;
import com.syrator.forest.index.adapter.GiftListAdapter;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.gift.GiftDetailActivity;
import com.syrator.forestqd.testclass.AdapterOpen;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Config;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.MyBaseActivity;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.widgit.MyGridView;
import com.markmao.pulltorefresh.widget.XListView;

import java.util.HashMap;

import org.angmarch.views.NiceSpinner;
import org.json.JSONObject;

public class GiftActivity extends MyBaseActivity implements View.OnClickListener, XListView.OnScrollListerner{

    ImageView imgBack;
    XListView mListView;
    GiftListAdapter giftListAdapter;
    NiceSpinner spinnerPrice, spinnerSale, spinnerComment;
    private LinearLayout mBuyLayout;
    private LinearLayout mTopBuyLayout;
    /**
     * Sort key and direction sent with every search; both stay empty until a spinner is picked,
     * and productType stays empty in the shown code.
     */
    String order = "";
    String by = "";
    String productType = "";
    MallUtils mallUtils = new MallUtils();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        mContext = this;
        initView();
    }

    /**
     * Header order matters: first the banner, then the tagged sort bar, then the product grid, so
     * the grid scrolls as part of the list and onScroll can find the sort bar among the list's
     * first children.
     */
    private void initView(){
        spinnerPrice = (NiceSpinner) findViewById(R.id.spinner_price);
        spinnerSale = (NiceSpinner) findViewById(R.id.sales);
        spinnerComment = (NiceSpinner) findViewById(R.id.comment);
        setNicespinner();

        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        mListView = (XListView) findViewById(R.id.list_view);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(true);
        mListView.setOnScrollListerner(this);

        //筛选栏
        mBuyLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.froest_plant_select_bar, null, false);
        mTopBuyLayout = (LinearLayout) findViewById(R.id.top_layout_select);

        //添加头部
        View view = LayoutInflater.from(this).inflate(R.layout.froest_plant_imag_head, null, false);
        ImageView view1 = (ImageView) view.findViewById(R.id.imag_title);
        TextView view2 = (TextView) view.findViewById(R.id.txt_explain);
        view2.setText("礼品专区");
        mListView.addHeaderView(view);

        //添加中间
        mBuyLayout.setTag("1");
        mListView.addHeaderView(mBuyLayout);

        //滚动事件
        findViewById(R.id.parent_layout).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScroll(mListView.getScrollY());
            }
        });

        //添加网格
        LinearLayout mGridViewLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.gridview_float, null, false);
        MyGridView mGridView = (MyGridView)mGridViewLayout.findViewById(R.id.grid_float);
        giftListAdapter = new GiftListAdapter(this);
        mGridView.setAdapter(giftListAdapter);
        mListView.addHeaderView(mGridViewLayout);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageNo = 1;
                getProductData();
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                // The page advances before the request. The callback steps it back when the page
                // comes back empty or fails, so the next load-more asks for the same page again.
                pageNo++;
                getProductData();
            }
        });
        // Products are shown by the grid header's giftListAdapter; this list adapter is set only
        // after all three headers are added.
        mListView.setAdapter(new AdapterOpen(GiftActivity.this, R.layout.froest_plant_imag_head, 0));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every grid item opens the same detail screen with the tapped product's id.
                Intent mIntent = new Intent(GiftActivity.this, GiftDetailActivity.class);
                // The grid has no headers of its own, so position indexes giftListAdapter's list
                // directly.
                mIntent.putExtra("ID", giftListAdapter.getmListBeans().get(position).getProductId());
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }

    }

    /**
     * Each spinner overwrites the shared order field with its own key and restarts from page 1, so
     * only the most recently used spinner's sort applies. Position 1 means asc and 2 means desc;
     * any other position keeps the previous by, so choosing position 0 on the sales spinner after
     * price desc sends order=sales&by=desc.
     */
    private void setNicespinner(){

        spinnerPrice.attachDataSource(Config.listPrice);
        spinnerSale.attachDataSource(Config.listSale);
        spinnerComment.attachDataSource(Config.listComment);
        spinnerPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                isRefresh = true;
                pageNo = 1;
                order = "price";
                if (position == 1)
                    by = "asc";
                else if (position == 2)
                    by = "desc";
                getProductData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerSale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                isRefresh = true;
                pageNo = 1;
                order = "sales";
                if (position == 1)
                    by = "asc";
                else if (position == 2)
                    by = "desc";
                getProductData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerComment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                isRefresh = true;
                pageNo = 1;
                order = "comment";
                if (position == 1)
                    by = "asc";
                else if (position == 2)
                    by = "desc";
                getProductData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds the query from current state: pageNo as text, a fixed page size of 10, and the
     * current productType, by and order. After a refresh and two load-mores, pageNo is 3.
     */
    private void getProductData(){
        HashMap<String,String> paramMap = new HashMap<String,String>();
        paramMap.put("pageNo",  ""+pageNo);
        paramMap.put("pageSize",  "10");
        paramMap.put("productType",  productType);
        paramMap.put("by",  by);
        paramMap.put("order",  order);
        mallUtils.productSearch(API.MALL_SEARCH, mContext, paramMap, new CallBack());
    }

    @Override
    public void onScroll(int scrollY) {
        // Scans at most the first five visible children for the header tagged "1"; i reaches 5
        // only when it is not among them, and the bar is then placed at the very top.
        int mBuyLayout2ParentTop;
        View v = new View(this);
        int i = 0;
        for (; i < 5; i++) {
            v = mListView.getChildAt(i);
            if (v != null && v.getTag() != null && v.getTag().toString().equals("1"))
                break;
        }
        if (i == 5)
            mBuyLayout2ParentTop = 0;
        else
            mBuyLayout2ParentTop = Math.max(v.getTop(), scrollY);
        // Positions the view directly rather than through layout params, so a later layout pass of
        // the parent can move it; the global layout listener reapplies this position afterwards.
        mTopBuyLayout.layout(0, mBuyLayout2ParentTop, mTopBuyLayout.getWidth(), mBuyLayout2ParentTop + mTopBuyLayout.getHeight());
        mTopBuyLayout.invalidate();
    }


    /**
     * Handles one search reply; both list indicators are stopped first, whatever the outcome, so
     * neither stays spinning after a reply.
     */
    class CallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            mListView.stopRefresh();
            mListView.stopLoadMore();
            Log.i("hh",response.toString());
            // A msgState other than 1 is a server-side rejection: its msgContent is shown and the
            // list is left as it was.
            if (response.optInt("msgState") != 1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else {
                ReturnValueBean<ProductListBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<ProductListBean>>(){});
                if (isRefresh){
                    giftListAdapter.setmListBeans(mReturnValue.getReturnValue());
                }else{
                    // An empty load-more page steps pageNo back, e.g. from 4 to 3, so the next
                    // load-more requests page 4 again; the loop below then adds nothing.
                    if (mReturnValue.getReturnValue().size() == 0){
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                    for (int i = 0; i < mReturnValue.getReturnValue().size(); i++){
                        giftListAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
                    }
                }
                giftListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            mListView.stopRefresh();
            mListView.stopLoadMore();
            // Only load-more advanced the page, so only it is rolled back; a failed refresh keeps
            // pageNo at 1.
            if (!isRefresh) pageNo--;
            ToastUtil.showMessage(error.toString());
        }
    }
}
