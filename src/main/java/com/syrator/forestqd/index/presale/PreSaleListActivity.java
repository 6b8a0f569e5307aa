/*
 * Shows a paged, sortable list of pre-sale products with pull-to-refresh, and header buttons for
 * back, search and messages. The three spinners and the pull gestures only change shared query
 * state (pageNo, isRefresh, order, by) and then call getData, which builds the request URL from
 * that state and queues a Volley request. SaleListListener captures the load generation and
 * refresh flag at request time. It then either replaces or appends the adapter data, and rolls
 * pageNo back when a load-more fails or returns nothing. Responses from a load that a newer reload
 * has superseded are discarded.
 */
package com.syrator.forestqd.index.presale;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.sale.SaleListBean;
import com.syrator.forestqd.index.sale.ProductDetailActivity;
import com.syrator.forestqd.mine.MessageActivity;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.serach.SearchActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Config;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import org.angmarch.views.NiceSpinner;
import org.json.JSONObject;

public class PreSaleListActivity extends BaseActivity {
    /**
     * 1-based page to request next; a pull-up increments it before the request, and a failed or
     * empty load-more decrements it back.
     */
    int pageNo=1;
    final int pageSize=10;
    /**
     * True when the next response should replace the adapter data instead of appending to it; it
     * also decides whether getData starts a new generation.
     */
    boolean isRefresh=true;
    /**
     * Sort field and direction, sent as the order and by query parameters; the initial load sorts
     * by sales, descending.
     */
    String order="sales";
    String by="desc";
    @Bind(R.id.sales)
    NiceSpinner sales;
    @Bind(R.id.spinner_price)
    NiceSpinner spinnerPrice;
    @Bind(R.id.comment)
    NiceSpinner comment;
    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;
    @Bind(R.id.activity_sec_kill)
    LinearLayout activitySecKill;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.img_search)
    ImageView imgSearch;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.txt_msg_num)
    TextView txtMsgNum;
    @Bind(R.id.fram_message)
    FrameLayout framMessage;
    PreListAdapter preListAdapter;

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }
    public static final int SALE_TYPE_NORMAL=1;
    public static final int SALE_TYPE_TIME=2;
    public static final int SALE_TYPE_SALE=3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_sale_list);
        // Binding must come before initView, which dereferences the bound views; the first getData
        // then runs with the initial isRefresh=true and pageNo=1.
        ButterKnife.bind(this);
        initView();
        showProgressView();
        getData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume, so the badge shows the current AppApplication.msgNum,
        // including after returning from another screen.
        Helper.setNum(txtMsgNum, AppApplication.msgNum);
    }
    @OnClick({R.id.img_back, R.id.fram_message, R.id.img_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.fram_message:
                // Messages only open when Helper.checkLogin returns true; search needs no such
                // check.
                if (Helper.checkLogin(this)) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(this, MessageActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.img_search:
                Intent mIntent = new Intent(this, SearchActivity.class);
                startActivity(mIntent);
                break;
        }
    }


    private void initView() {
        txtTitle.setText("应季预售");
        preListAdapter = new PreListAdapter(this);
        pullRefreshList.setAdapter(preListAdapter);
        TextView tvList = new TextView(this);
        tvList.setGravity(Gravity.CENTER);
        tvList.setText("没有相关内容");
        pullRefreshList.setEmptyView(tvList);
        pullRefreshList.setScrollingWhileRefreshingEnabled(true);
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh=true;
                pageNo=1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request; SaleListListener undoes this if the
                // server reports failure or the page comes back empty.
                isRefresh=false;
                pageNo++;
                getData();
            }
        });
        pullRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the pull-to-refresh header
                ProductDetailActivity.launch(PreSaleListActivity.this,
                        ((SaleListBean) preListAdapter.getData().get(position - 1)).getProductId());

            }
        });
        spinnerPrice.attachDataSource(Config.listPrice);
        sales.attachDataSource(Config.listSale);
        comment.attachDataSource(Config.listTime);

        spinnerPrice.setShowAnchorView((View) spinnerPrice.getParent());
        sales.setShowAnchorView((View) sales.getParent());
        comment.setShowAnchorView((View) comment.getParent());

        spinnerPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                order="price";
                if(position==1){
                    by="asc";
                }else  if(position==2){
                    by="desc";
                }
                // A new sort invalidates the pages already loaded, so the list restarts at page 1
                // and its data is replaced.
                isRefresh=true;
                pageNo=1;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sales.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same position mapping as the price spinner, but sorting by sales.
                order="sales";
                if(position==1){
                    by="asc";
                }else  if(position==2){
                    by="desc";
                }
                isRefresh=true;
                pageNo=1;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        comment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This spinner, fed from Config.listTime, sorts by date using the same position
                // mapping.
                order="date";
                if(position==1){
                    by="asc";
                }else  if(position==2){
                    by="desc";
                }
                isRefresh=true;
                pageNo=1;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    String baseUrl = API.PRE_SALE_ORDER_SEARCH;
    // Incremented on every reload from page 1; responses from an older load are ignored.
    int loadGeneration = 0;
    public void getData() {
        // Only a reload opens a new generation, and a load-more reuses the current one. If a
        // reload starts while a load-more is pending (generation 3 becomes 4), the load-more's
        // response tagged 3 is dropped instead of being appended to the fresh list.
        if (isRefresh) {
            loadGeneration++;
        }

        // With pageNo=2, order=price and by=asc, the query is
        // ?pageNo=2&pageSize=10&order=price&by=asc&areaId= followed by AppApplication.areaId, and
        // the whole URL is then passed through StringUtil.preUrl.
        String url = StringUtil.preUrl((baseUrl+"?pageNo="+pageNo+"&pageSize="+pageSize+"&order="+order+"&by="+by+"&areaId="+AppApplication.areaId).trim());
        // The listener receives the generation and refresh flag as they are at this call, because
        // the fields may change before the response arrives.
        JsonObjectRequest requestObj = new JsonObjectRequest(url, null,
                new SaleListListener(loadGeneration, isRefresh), new MyErrorListener());
        // Tagging each request with the activity lets the Volley queue cancel them by this tag.
        requestObj.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(requestObj);
    }

    @Override
    public void onClickRetry() {
        super.onClickRetry();
        // Retries with the current query state, so after a failed load-more the retry requests the
        // same advanced pageNo and appends the result.
        showProgressView();
        getData();
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Ends the pull indicator and switches to the error view, then shows the Volley error
            // text as a toast.
            pullRefreshList.onRefreshComplete();
            showErrorView();
            ToastUtil.showMessage(error.toString());
        }
    }

    class SaleListListener implements Response.Listener<JSONObject> {
        private final int generation;
        private final boolean refresh;

        SaleListListener(int generation, boolean refresh) {
            this.generation = generation;
            this.refresh = refresh;
        }

        @Override
        public void onResponse(JSONObject json) {
            // A response from a load older than the latest reload is ignored without touching the
            // indicator or views; the newer load will complete them.
            if (generation != loadGeneration) {
                return;
            }
            pullRefreshList.onRefreshComplete();
            showContentView();
            LogUtils.i("hh", json.toString());
            // A msgState of 1 means success. Otherwise the server's msgContent is shown, and a
            // failed load-more steps pageNo back so the next pull-up requests the same page again.
            if (json.optInt("msgState") != 1) {
                if (!refresh) {
                    pageNo--;
                }
                ToastUtil.showMessage(json.optString("msgContent"));
            } else {
                // fastjson needs the anonymous TypeReference to keep the generic SaleListBean
                // element type for the list that getReturnValue returns.
                ReturnValueBean<SaleListBean> mReturnValue = JSON.parseObject(json.toString(), new TypeReference<ReturnValueBean<SaleListBean>>() {});
                if (refresh) {
                    preListAdapter.setData(mReturnValue.getReturnValue());
                } else {
                    // An empty load-more page means the end of the list. pageNo returns to the
                    // last page that had data, so pulling up again re-requests the next page
                    // instead of skipping ahead.
                    if (mReturnValue.getReturnValue().size() == 0) {
                        pageNo--;
                         ToastUtil.showMessage("没有更多内容");
                    }
                    preListAdapter.addData(mReturnValue.getReturnValue());

                }
                preListAdapter.notifyDataSetChanged();
            }
        }

    }
}
