/*
 * Lists flash-sale products in two tabs, one for sales in progress and one for sales not yet
 * started, each filled page by page from the server. Tab changes, pull-down and pull-up all go
 * through `getData`. Before each call they set three shared fields: `currentSelect` chooses the
 * tab flag, `pageNo` the page and `isRefresh` whether the reply replaces or extends the adapter's
 * list. The response listener applies the page to `SeckillAdapter`, and tapping a row opens
 * `ProductDetailActivity` with that product's id and sale type.
 */
package com.syrator.forestqd.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.sale.ProductDetailActivity;
import com.syrator.forestqd.mine.adapter.SeckillAdapter;
import com.syrator.forestqd.mine.bean.SecondKillBean;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SecKillActivity extends BaseActivity {
    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;
    SeckillAdapter seckillAdapter;
    public static final int SALE_TYPE_NORMAL = 1;
    public static final int SALE_TYPE_TIME = 2;
    public static final int SALE_TYPE_SALE = 3;
    /**
     * One-based page sent to the server. It is reset to 1 on a tab change or pull-down and
     * incremented on pull-up.
     */
    int pageNo = 1;
    final int pageSize = 10;
    /**
     * True when the next reply should replace the adapter's list; false when it should be appended
     * as a further page.
     */
    boolean isRefresh = true;

    @Bind(R.id.activity_sec_kill)
    LinearLayout activitySecKill;
    @Bind(R.id.tabs)
    TabLayout tabs;
    /**
     * Index of the selected tab, sent as `flag`: 0 for the in-progress tab, 1 for the not-started
     * tab.
     */
    int currentSelect = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sec_kill);
        ButterKnife.bind(this);
        initView();
        showProgressView();
        getData();

    }

    /**
     * Titles in the same order as the tabs, passed to `Helper.setIndicator`.
     */
    private List<String> mTitleList = new ArrayList<>();

    int selectNum = 0;

    private void initView() {
        mToolbarLayout.setTitle("秒杀");
        mTitleList.add("进行中");
        mTitleList.add("未开始");
        tabs.setTabMode(TabLayout.MODE_FIXED);
        // The first tab is selected before the selection listener is attached, so this does not
        // start a fetch. `onCreate` makes the first request itself.
        tabs.addTab(tabs.newTab().setText("进行中"), true);
        tabs.addTab(tabs.newTab().setText("未开始"), false);
        // Posting the indicator setup runs it from the message queue after `initView` returns
        // rather than during it.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                Helper.setIndicator(tabs, mTitleList, SecKillActivity.this, 13);

            }
        });
        //实现TabLayout的分割线
        LinearLayout linearLayout = ((LinearLayout) tabs.getChildAt(0));
        // The tab strip's first child is the `LinearLayout` holding the tab views. Showing middle
        // dividers draws a line between the two tabs, inset 3dp via the divider padding.
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tab__divider_vertical));
        linearLayout.setDividerPadding(Helper.dp2px(3));
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs restarts at page 1 in replace mode, so the other tab's rows are
                // swapped out when the reply arrives. No progress view is shown for this load.
                currentSelect = tab.getPosition();
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        seckillAdapter = new SeckillAdapter(this);
        pullRefreshList.setAdapter(seckillAdapter);
        TextView tvList = new TextView(this);
        tvList.setGravity(Gravity.CENTER);
        tvList.setText("没有相关内容");

        // A centred "no content" text takes the list's place whenever the adapter is empty.
        pullRefreshList.setEmptyView(tvList);
        pullRefreshList.setScrollingWhileRefreshingEnabled(true);

        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads the current tab from page 1 and replaces the list.
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page. For example, after page 1 this requests page 2
                // and appends its rows.
                isRefresh = false;
                pageNo++;
                getData();
            }
        });
        pullRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(SecKillActivity.this, ProductDetailActivity.class);
                Bundle mBundle = new Bundle();
                // The list's click positions are one ahead of the adapter index, so position 1
                // maps to `getData().get(0)`. The product id and sale type go to the detail screen
                // as strings under `"ID"` and `"saletype"`.
                mBundle.putString("ID", seckillAdapter.getData().get(position - 1).getProductId());
                mBundle.putString("saletype",seckillAdapter.getData().get(position -1).getSaleType());
                mIntent.putExtras(mBundle);
                startActivity(mIntent);

            }
        });

    }

    public void getData() {
        // Builds a GET URL such as `SECOND_KILL?pageNo=2&pageSize=10&flag=1` from the current page
        // and tab, then queues it on the shared Volley queue.
        JsonObjectRequest mRequest = new JsonObjectRequest(StringUtil.preUrl((API.SECOND_KILL + "?pageNo=" + pageNo + "&pageSize=" + "10" + "&flag=" + currentSelect).trim()), null, new InfoListener(), new MyErrorListener());
        mRequest.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(mRequest);
    }

    /**
     * 监听
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Ends the refresh animation even on failure, so the list can be pulled again. The
            // whole screen then switches to the error view.
            pullRefreshList.onRefreshComplete();
            showErrorView();
            ToastUtil.showMessage(error.toString());
        }
    }

    @Override
    public void onClickRetry() {
        // Runs the base retry handling, then shows progress and repeats the last request with the
        // current page, tab and mode.
        super.onClickRetry();
        showProgressView();
        getData();

    }

    @Override
    protected boolean isToolbarEnable() {
        return true;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    class InfoListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            // Stops the pull-to-refresh indicator before the reply is processed, whether or not
            // the server reports success.
            pullRefreshList.onRefreshComplete();
            LogUtils.i("hh" + toString(), response.toString());
            showContentView();
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));

            } else {
                // `returnValue` holds a JSON array of `SecondKillBean`. The cast relies on
                // fastjson returning an `ArrayList`.
                ArrayList<SecondKillBean> secondKillBeens = (ArrayList<SecondKillBean>) JSON.parseArray(response.optString("returnValue"), SecondKillBean.class);
                // `isRefresh` was set by whichever action issued this request, and it decides
                // whether the page replaces or extends the list.
                if (isRefresh) {
                    seckillAdapter.setData(secondKillBeens);
                } else {
                    seckillAdapter.addData(secondKillBeens);
                }
                // Redraws the list after the adapter's data has changed in either mode.
                seckillAdapter.notifyDataSetChanged();

            }


        }
    }


}
