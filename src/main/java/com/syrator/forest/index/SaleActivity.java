/*
 * Shows a paged, sortable list of pre-sale products inside a pull-to-refresh list whose headers
 * hold a banner, a sort bar and a grid of products. The three sort spinners, pull-to-refresh and
 * load-more each set the shared sort and page fields and then call getData, which queues a Volley
 * request tagged with this activity. SaleListListener either replaces or appends the grid
 * adapter's data. A generation counter, raised on each reload from page 1, lets late responses
 * from an earlier load be dropped. onScroll runs on list scrolling and on every global layout, and
 * moves a separate bar view so it follows the in-list sort bar and stays at the top once that bar
 * scrolls past.
 */
package com.syrator.forest.index;

import android.app.AlertDialog;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forestqd.AppApplication;
import com.syrator.forest.R;
import com.syrator.forestqd.index.adapter.CustomAdapter;
import com.syrator.forestqd.index.adapter.SaleAdapter;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.sale.SaleListBean;
import com.syrator.forestqd.index.sale.ProductDetailActivity;
import com.syrator.forestqd.testclass.AdapterOpen;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Config;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.MyBaseActivity;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.MyGridView;
import com.markmao.pulltorefresh.widget.XListView;

import org.angmarch.views.NiceSpinner;
import org.json.JSONObject;

public class SaleActivity extends MyBaseActivity implements View.OnClickListener, XListView.OnScrollListerner {
    XListView mListView;
    ImageView imgBack;
    SaleAdapter mSaleAdapter;
    CustomAdapter mCustomAdapter;
    NiceSpinner spinnerPrice, spinnerSale, spinnerTime;
    private LinearLayout mBuyLayout;
    private LinearLayout mTopBuyLayout;
    /**
     * Sort field and direction sent as the order and by query parameters; they start as sales,
     * descending, and the spinners change them.
     */
    String order = "sales";
    String by = "desc";
    /**
     * Only the first request uses PRE_SALE_ORDER, because getData switches this to the search
     * endpoint after queuing.
     */
    String baseUrl = API.PRE_SALE_ORDER;
    /**
     * Only the first getData call shows the progress dialog.
     */
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale);
        mContext = this;
        // The dialog must exist before getData runs, since the first call shows it.
        mDialog = new AlertDialog.Builder(mContext).create();
        initView();
        getData();

    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);

        spinnerPrice = (NiceSpinner) findViewById(R.id.spinner_price);
        spinnerSale = (NiceSpinner) findViewById(R.id.sales);
        spinnerTime = (NiceSpinner) findViewById(R.id.comment);
        spinnerPrice.attachDataSource(Config.listPrice);
        spinnerSale.attachDataSource(Config.listSale);
        spinnerTime.attachDataSource(Config.listTime);
        spinnerPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                order = "price";
                // Position 0 leaves by unchanged, so that entry only switches the sort field and
                // keeps the previous direction, for example desc from the defaults.
                if (position == 1) {
                    by = "asc";
                } else if (position == 2) {
                    by = "desc";
                }
                // Resetting to page 1 with isRefresh set makes getData raise the generation, and
                // makes the response replace the list rather than append to it.
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerSale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                order = "sales";
                if (position == 1) {
                    by = "asc";
                } else if (position == 2) {
                    by = "desc";
                }
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                order = "date";
                if (position == 1) {
                    by = "asc";
                } else if (position == 2) {
                    by = "desc";
                }
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //list View
        mListView = (XListView) findViewById(R.id.list_view);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(true);
        mListView.setOnScrollListerner(this);
        // Inflated without a parent so it can be added as a list header below.
        mBuyLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.froest_plant_select_bar, null, false);
        mTopBuyLayout = (LinearLayout) findViewById(R.id.top_layout_select);

        View view = LayoutInflater.from(this).inflate(R.layout.froest_plant_imag_head, null, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imag_title);
        imageView.setImageResource(R.mipmap.img_sale_bar);
        TextView txt = (TextView) view.findViewById(R.id.txt_explain);
        txt.setText("预售定制");
        mListView.addHeaderView(view);
        // onScroll looks for this tag to find the sort bar among the list's children.
        mBuyLayout.setTag("1");
        mListView.addHeaderView(mBuyLayout);

        // Recomputes the floating bar's position after each layout pass, not only when the list
        // scrolls.
        findViewById(R.id.parent_layout).getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        onScroll(mListView.getScrollY());
                    }
                }
        );
        View myGrid = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.gridview_float, null, false);
        MyGridView mGridView = (MyGridView) myGrid.findViewById(R.id.grid_float);
        mSaleAdapter = new SaleAdapter(this, R.layout.sale_item);
        mGridView.setAdapter(mSaleAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(SaleActivity.this, ProductDetailActivity.class);
                Bundle bundle = new Bundle();
                // Position indexes the grid adapter's own list, since the grid sits inside a
                // single list header.
                bundle.putString("ID", mSaleAdapter.getmListBeans().get(position).getProductId());
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });
        // Headers are added in order banner, sort bar, grid, so the sort bar is the second child
        // while the list is near its top.
        mListView.addHeaderView(myGrid);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; the failure and empty-page paths step
                // it back.
                isRefresh = false;
                pageNo++;
                getData();
            }
        });
        mListView.setAdapter(new AdapterOpen(mContext, R.layout.froest_plant_imag_head, 0));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        // Cancels every request tagged with this activity, which getData does for each request it
        // queues.
        super.onStop();
        //取消所有的请求
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
    }

    // Incremented on every reload from page 1; responses from an older load are ignored.
    int loadGeneration = 0;

    /**
     * Builds the page request from baseUrl, pageNo, order and by, and binds a listener to the
     * current generation and refresh mode.
     */
    public void getData() {
        if (isRefresh) {
            // Load-more keeps the current generation, so its response still counts unless a reload
            // from page 1 starts before it returns.
            loadGeneration++;
        }
        // For example, pageNo 2 sorted by price ascending gives
        // ?pageNo=2&pageSize=10&order=price&by=asc.
        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl(
                (baseUrl + "?pageNo=" + pageNo + "&pageSize=10&order=" + order + "&by=" + by).trim()),
                null, new SaleListListener(loadGeneration, isRefresh), new MyErrorListener());
        if (isFirst) {
            DialogHelper.showRoundProcessDialog(mContext, mDialog);
        }

        isFirst = false;
        // The tag must be set before the request is queued so that cancelAll in onStop can match
        // it.
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);

        // Every request after the first goes to the search endpoint.
        baseUrl = API.PRE_SALE_ORDER_SEARCH;
    }

    @Override
    public void onScroll(int scrollY) {
        // Checks at most the first five list children for the view tagged "1"; if none matches, v
        // is left as the fifth child or null.
        View v = new View(this);
        int i;
        for (i = 0; i < 5; i++) {
            v = mListView.getChildAt(i);
            if (v != null && null != v.getTag() && v.getTag().toString().equals("1")) {
                break;
            }
        }

        int mBuyLayout2ParentTop;
        // i reaching 5 means the sort bar is not among those children, so the floating bar is
        // placed at the top.
        if (i == 5) {
            mBuyLayout2ParentTop = 0;
            Log.d("jw", "onScroll: i=5");
        } else {
            // If the in-list bar's top is -30 and scrollY is 0, the bar goes to 0 and stays at the
            // top; if its top is 150, the bar goes to 150 and overlays the in-list bar.
            mBuyLayout2ParentTop = Math.max(v.getTop(), scrollY);
        }
        Log.i("hh", scrollY + "  y    " + mBuyLayout.getTop() + "   " + mBuyLayout2ParentTop);

        // The view is placed directly with layout() rather than through layout parameters, keeping
        // its current width and height.
        mTopBuyLayout.layout(0, mBuyLayout2ParentTop, mTopBuyLayout.getWidth(),
                mTopBuyLayout.getHeight() + mBuyLayout2ParentTop);
        mTopBuyLayout.invalidate();
    }

    /**
     * 获取预售定制列表
     */
    class SaleListListener implements Response.Listener<JSONObject> {
        /**
         * The generation and refresh mode are captured when the request is built, so a later
         * change to the shared fields does not affect how this response is handled.
         */
        private final int generation;
        private final boolean refresh;

        SaleListListener(int generation, boolean refresh) {
            this.generation = generation;
            this.refresh = refresh;
        }

        @Override
        public void onResponse(JSONObject response) {
            // For example, a load-more for page 3 is captured with generation 1; if the user then
            // picks a sort, the generation becomes 2 and pageNo becomes 1, so the page 3 response
            // is dropped.
            if (generation != loadGeneration) {
                // A newer load from page 1 replaces this one; only its load-more indicator is
                // stopped.
                if (!refresh) {
                    mListView.stopLoadMore();
                }
                return;
            }
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                // Stepping back lets the next load-more retry the same page; page 1 is never
                // decremented.
                if (!refresh && pageNo > 1) {
                    pageNo--;
                }
                mListView.stopRefresh();
                mListView.stopLoadMore();
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<SaleListBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<SaleListBean>>() {
                        });
                if (refresh) {
                    // A page shorter than the page size of 10 is the last one, so 7 items turn
                    // load-more off and 10 turn it back on.
                    if (mReturnValue.getReturnValue().size() < 10) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }
                    mSaleAdapter.setmListBeans(mReturnValue.getReturnValue());
                    mListView.stopRefresh();
                } else {
                    // An empty load-more page steps pageNo back so the next attempt asks for the
                    // same page again.
                    if (mReturnValue.getReturnValue().size() == 0) {
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                    // Appends to the adapter's existing list in place; notifyDataSetChanged below
                    // redraws the grid.
                    for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                        mSaleAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
                    }
                    mListView.stopLoadMore();
                }

                mSaleAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Handles network or parse failures: dismisses the dialog, stops both indicators and steps a
     * load-more page back.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            mListView.stopRefresh();
            mListView.stopLoadMore();
            if (!isRefresh && pageNo > 1) {
                pageNo--;
            }
            ToastUtil.showMessage(error.toString());
        }
    }
}
