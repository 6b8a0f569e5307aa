/*
 * Shows a paged list of seedling items fetched from a server search endpoint, with a
 * pull-to-refresh list headed by an image and a sort bar. The three spinners, the refresh gesture
 * and the load-more gesture each set the sort fields, the inherited isRefresh flag and pageNo,
 * then call getData, which queues a Volley request. PlantListListener replaces the adapter's list
 * on a refresh or appends to it on a load-more, while MyErrorListener rolls back the page number
 * of a failed load-more. onScroll moves a fixed copy of the sort bar so it follows the in-list
 * sort bar header until that header scrolls away.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forest.AppApplication;
import com.syrator.forest.R;
import com.syrator.forest.index.adapter.CustomAdapter;
import com.syrator.forest.index.adapter.PlantAdapter;
import com.syrator.forest.index.bean.PlantBean;
import com.syrator.forest.index.bean.ReturnValueBean;
import com.syrator.forest.index.plant.PlantDetailActivity;
import com.syrator.forest.util.API;
import com.syrator.forest.util.Config;
import com.syrator.forest.util.DialogHelper;
import com.syrator.forest.util.MyBaseActivity;
import com.syrator.forest.util.StringUtil;
import com.syrator.forest.util.ToastUtil;
import com.syrator.forest.util.VolleyUtil;
import com.markmao.pulltorefresh.widget.XListView;

import org.angmarch.views.NiceSpinner;
import org.json.JSONObject;

/**
 * @ClassName FroestPlantActivity
 * @Description 林木种苗
 */
public class FroestPlantActivity extends MyBaseActivity implements View.OnClickListener, XListView.OnScrollListerner {

    ImageView imgBack;
    NiceSpinner spinnerPrice;
    NiceSpinner spinnerSale;
    NiceSpinner spinnerTime;
    XListView mListView;
    PlantAdapter mPlantAdapter;
    /**
     * The sort bar inflated here is added to the list as a header, while mTopBuyLayout is a
     * separate view in the activity layout that onScroll moves over the list.
     */
    private LinearLayout mBuyLayout;
    private LinearLayout mTopBuyLayout;
    CustomAdapter mCustomAdapter;
    /**
     * order and by go straight into the query string; the first request sorts by sales,
     * descending.
     */
    String order = "sales";
    String by = "desc";
    String baseUrl = API.FOREST_BREED_SEARCH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_froest_plant);
        mContext = this;
        // The dialog must exist before getData runs, because the first call shows it.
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
                // Only positions 1 and 2 change the direction; any other position keeps the
                // previous value of by, so picking position 0 after a sales/desc sort gives
                // order=price, by=desc.
                order = "price";
                if (position == 1) {
                    by = "asc";
                } else if (position == 2) {
                    by = "desc";
                }
                // Resetting to page 1 with isRefresh set makes the response replace the list
                // instead of appending to it.
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same scheme as the price spinner, sorting on sales.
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
        // Same scheme again, sorting on date.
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

        mListView = (XListView) findViewById(R.id.list_view);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(true);
        mListView.setOnScrollListerner(this);

        mBuyLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.froest_plant_select_bar, null, false);
        mTopBuyLayout = (LinearLayout) findViewById(R.id.top_layout_select);
        View view = LayoutInflater.from(this).inflate(R.layout.froest_plant_imag_head, null, false);
        ImageView titleImage = (ImageView) view.findViewById(R.id.imag_title);
        mListView.addHeaderView(view);
        // the tag marks the select bar so onScroll can find it among the list children
        mBuyLayout.setTag("1");
        mListView.addHeaderView(mBuyLayout);

        // After every layout pass the top sort bar is placed again, so it matches the list as soon
        // as the list has been laid out.
        findViewById(R.id.parent_layout).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScroll(mListView.getScrollY());
            }
        });

        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                // The page is advanced before the request; the response or error listener steps it
                // back if nothing is loaded.
                pageNo++;
                getData();
            }
        });
        mPlantAdapter = new PlantAdapter(this, R.layout.froest_plant_item);
        mListView.setAdapter(mPlantAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first three list positions are treated as non-data rows, so position 3 maps
                // to item 0 of the adapter list.
                if (position >= 3) {
                    Intent mIntent = new Intent(FroestPlantActivity.this, PlantDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ID", mPlantAdapter.getmListBeans().get(position - 3).getID());
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                }

            }
        });
    }

    /**
     * Only the first request shows the loading dialog; refreshes and page loads rely on the list's
     * own indicators.
     */
    boolean isFirst = true;

    public void getData() {
        Log.i("hh", baseUrl + "?pageNo=" + pageNo + "&pageSize=10&order=" + order + "&by=" + by);
        // With pageNo=2, order=price and by=asc the query is
        // ?pageNo=2&pageSize=10&order=price&by=asc appended to baseUrl, then trimmed and passed
        // through StringUtil.preUrl.
        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl((baseUrl + "?pageNo=" + pageNo + "&pageSize=10&order=" + order + "&by=" + by).trim()), null, new PlantListListener(), new MyErrorListener());
        if (isFirst) {
            DialogHelper.showRoundProcessDialog(mContext, mDialog);
        }
        isFirst = false;
        // The activity is the request's tag, so queued requests from this screen can be matched by
        // tag.
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
        baseUrl = API.FOREST_BREED_SEARCH;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    int chushi = 0;

    @Override
    public void onScroll(int scrollY) {
        // Scans up to five visible children for the view tagged "1", the sort bar header; if none
        // matches, the loop ends with i equal to 5.
        View v = new View(this);
        int i = 0;
        for (; i < 5; i++) {
            v = mListView.getChildAt(i);
            if (v != null) {
                if (v.getTag() != null) {
                    if (v.getTag().toString().equals("1")) {
                        break;
                    }
                }
            }
        }

        int y = 0;

        // When the sort bar header is not among the first visible children, the top bar is pinned
        // at y=0.
        if (i == 5) {
            y = 0;
            Log.d("jw", "onScroll: i=5");
        } else {
            // The top bar follows the header while it is below the top edge and stops at scrollY
            // once it scrolls past; a header top of 240 gives y=240, a top of -30 with scrollY 0
            // gives y=0.
            y = Math.max(v.getTop(), scrollY);//滑动的距离
        }
        Log.i("hh", scrollY + "  y    " + mBuyLayout.getTop() + "   " + y);
        // The bar keeps its own height and is moved only vertically by y.
        mTopBuyLayout.layout(0, y, mTopBuyLayout.getWidth(), mTopBuyLayout.getHeight() + y);
        mTopBuyLayout.invalidate();
    }

    /**
     * Handles a successful HTTP response; the server's own result flag decides whether the items
     * are used.
     */
    class PlantListListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            // A msgState of 1 is the only case in which the returnValue list is parsed into
            // PlantBean items.
            if (response.optInt("msgState") == 1) {
                ReturnValueBean<PlantBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<PlantBean>>() {
                });
                // A refresh swaps in the whole new list, dropping any pages loaded before.
                if (isRefresh) {
                    mPlantAdapter.setmListBeans(mReturnValue.getReturnValue());
                    mListView.stopRefresh();
                } else {
                    // An empty load-more page steps pageNo back, so the next load-more asks for
                    // the same page again.
                    if (mReturnValue.getReturnValue().size() == 0) {
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                    // Items are appended one by one to the adapter's existing list, keeping
                    // earlier pages above them.
                    for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                        mPlantAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
                    }
                    mListView.stopLoadMore();

                }
                mPlantAdapter.notifyDataSetChanged();
            } else {
                // On a server-side failure the server's message is shown and both indicators are
                // stopped, since either a refresh or a load-more may be running.
                ToastUtil.showMessage(response.optString("msgContent"));
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }
        }
    }

    /**
     * Handles network or parse failures from Volley for every list request.
     */
    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
            // Only a load-more advanced pageNo, so only that case is undone; a refresh always
            // requests page 1.
            if (!isRefresh) {
                pageNo--;
            }
            mListView.stopRefresh();
            mListView.stopLoadMore();
        }
    }
}
