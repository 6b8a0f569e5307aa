/*
 * Lists the user's travel notes in two tabs, published (status 1) and unpublished (status 2),
 * pages through them, and opens a note's detail after fetching it. The field type holds the status
 * sent with each list request. Tab selection, the txt_rule toggle, pull-down and onResume all
 * reset to page 1 and call getData. getData's callback replaces the adapter list on refresh or
 * appends on load-more, and steps pageNo back when a load-more fails or returns nothing. Tapping
 * an item calls getDataDetail; its callback stamps the current type onto the first returned detail
 * bean and passes it as JSON to FootPrintDetailActivity02. mDialog is one dialog shared by the
 * first list load and every detail load.
 */
package com.syrator.forestqd.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.R;
import com.syrator.forestqd.http.FindUtils;
import com.syrator.forestqd.index.adapter.TravelAdapter;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.travel.TravelListBean;
import com.syrator.forestqd.mine.bean.FootPrintDetailBean;
import com.syrator.forestqd.mine.footprint02.AddFootPrintActivity02;
import com.syrator.forestqd.mine.footprint02.FootPrintDetailActivity02;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class FootprintActivity extends AppCompatActivity implements View.OnClickListener {
    TabLayout tabLayout;
    PullToRefreshListView pullToRefreshListView;
    TravelAdapter travelAdapter;
    ImageView imgBack;
    TextView txtNewfoot;
    TextView txtTitle;
    TextView txtNew;

    public Context mContext;
    /**
     * One-based page sent as pageNo; pull-up increments it before the request, and callBack undoes
     * that when the page fails or comes back empty.
     */
    public int pageNo = 1;
    public final int pageSize = 10;
    /**
     * True when the next list response should replace the adapter list, false when it should
     * append to it.
     */
    public boolean isRefresh = true;
    FindUtils findUtils = new FindUtils();
    /**
     * Status sent with list requests, either 1 or 2; it is also copied onto the detail bean before
     * the detail screen opens.
     */
    int type = 1;
    /**
     * Shared progress dialog, shown by DialogHelper and dismissed in every list and detail
     * callback.
     */
    Dialog mDialog;
    /**
     * Only the first getData shows mDialog; later loads rely on the pull-to-refresh indicator.
     */
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprint);
        mContext = this;

        // Created before initView and before any request, because both getData and getDataDetail
        // may show it.
        mDialog = new AlertDialog.Builder(mContext).create();
        mContext = this;
        // No data is loaded here; onResume runs after onCreate and sends the first list request.
        initView();
    }

    @Override
    protected void onResume() {
        // The list reloads from page 1 on every resume with the current type, so notes added or
        // changed elsewhere appear on return.
        super.onResume();
        // Every resume reloads page 1 for the current type, so notes added in
        // AddFootPrintActivity02 or changed elsewhere appear on return.
        isRefresh = true;
        pageNo = 1;
        getData();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.search);
        txtNewfoot = (TextView) findViewById(R.id.txt_rule);
        // Kept hidden, though callBack still updates its text after each successful list load.
        txtNewfoot.setVisibility(View.GONE);
        txtTitle.setText("我的游记");
        txtNewfoot.setText("未发布");
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The listener is attached after the tabs are added, so selecting the first tab here sends
        // no request.
        tabLayout.addTab(tabLayout.newTab().setText("已发布"), true);
        tabLayout.addTab(tabLayout.newTab().setText("未发布"), false);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tab position 0 gives status 1 (published) and position 1 gives status 2
                // (unpublished).
                type = tab.getPosition() + 1;
                // Shows the refresh indicator; callBack closes it with onRefreshComplete on
                // success or failure.
                pullToRefreshListView.setRefreshing();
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
        txtNew = (TextView) findViewById(R.id.txt_new);
        txtNew.setOnClickListener(this);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        pullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNo goes up before the request, e.g. from 2 to 3; callBack returns it to 2 if
                // page 3 fails or is empty.
                isRefresh = false;
                pageNo++;
                getData();
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions run one ahead of the adapter's list, so position - 1 selects the
                // tapped note's travelsId.
                getDataDetail(travelAdapter.getmListBeans().get(position - 1).getTravelsId());
            }
        });
        // The adapter is created here, after the click listener that reads it; the listener only
        // runs once the list has rows.
        travelAdapter = new TravelAdapter(mContext);
        pullToRefreshListView.setAdapter(travelAdapter);
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setText("没有相关内容");
        pullToRefreshListView.setEmptyView(textView);
    }


    HttpCallBack callBackDetail = new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            // A msgState other than 1 means the server refused the request, and its msgContent is
            // shown instead.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // The whole response is parsed into a wrapper whose returnValue is a list of
                // detail beans.
                ReturnValueBean<FootPrintDetailBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<FootPrintDetailBean>>() {
                });
                if (mReturnValue.getReturnValue() != null && mReturnValue.getReturnValue().size() > 0) {

                    // Only the first bean is used; its status becomes the current type as text,
                    // e.g. "2" while the unpublished tab is active.
                    mReturnValue.getReturnValue().get(0).setStatus(type + "");
                    Intent detailIntent = new Intent(mContext, FootPrintDetailActivity02.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the bean serialized as JSON under the key
                    // "travelHead".
                    bundle.putString("travelHead", JSON.toJSONString(mReturnValue.getReturnValue().get(0)));
                    detailIntent.putExtras(bundle);
                    startActivity(detailIntent);
                } else {
                    ToastUtil.showMessage("详情数据为空");
                }

            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    };

    /**
     * Shows mDialog before the request; callBackDetail dismisses it in both its success and
     * failure paths.
     */
    void getDataDetail(String ID) {
        DialogHelper.showRoundProcessDialog(mDialog);
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("travelsId", ID);
        findUtils.getTravelDetail(API.TRAVEL_DETAIL, mContext, paramMap, callBackDetail);
    }

    @Override
    public void onClick(View v) {
        // Each listener in initView is attached to one of these ids.
        switch (v.getId()) {
            case R.id.txt_new:
                Intent i = new Intent(this, AddFootPrintActivity02.class);
                startActivity(i);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_rule:
                // Switches between status 1 and status 2, then reloads page 1 just as a tab change
                // does.
                if (type == 1) {
                    type = 2;
                } else {
                    type = 1;
                }
                pullToRefreshListView.setRefreshing();
                isRefresh = true;
                pageNo = 1;
                getData();
                break;

        }

    }

    HttpCallBack callBack = new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject response) {
            // The dismiss and onRefreshComplete calls run for every response, whichever path
            // started the request.
            DialogHelper.dismissDialog(mDialog);
            pullToRefreshListView.onRefreshComplete();
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                // A refused load-more undoes the earlier pageNo++, so the next pull-up asks for
                // the same page again.
                if (!isRefresh) pageNo--;
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // Shows the label of the status that is not being listed: "已发布" while unpublished
                // notes are shown, "未发布" otherwise.
                if (type == 2) {
                    txtNewfoot.setText("已发布");
                } else {
                    txtNewfoot.setText("未发布");
                }
                // Parses the response into a wrapper whose returnValue holds the page's
                // TravelListBean items.
                ReturnValueBean<TravelListBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<TravelListBean>>() {
                });
                // A null returnValue empties the list on refresh and leaves it untouched on load-more.
                if (mReturnValue.getReturnValue() == null) {
                    if (isRefresh) {
                        travelAdapter.setmListBeans(new ArrayList<TravelListBean>());
                        travelAdapter.notifyDataSetChanged();
                    }
                    ToastUtil.showMessage("没有内容");
                } else {
                    if (isRefresh) {
                        travelAdapter.setmListBeans(mReturnValue.getReturnValue());
                    } else {
                        // An empty page steps pageNo back, so the next pull-up retries the same
                        // page; the loop below then adds nothing.
                        if (mReturnValue.getReturnValue().size() == 0) {
                            pageNo--;
                            ToastUtil.showMessage("没有更多内容");
                        }
                        // Appends straight into the list returned by getmListBeans, and
                        // notifyDataSetChanged below redraws it.
                        for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                            travelAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
                        }
                    }
                    travelAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            pullToRefreshListView.onRefreshComplete();
            // A failed load-more undoes pageNo++, as in the refused case above.
            if (!isRefresh) pageNo--;
            ToastUtil.showMessage(error.toString());
        }
    };


    /**
     * Sends pageNo, pageSize and status to API.TRAVEL_SEARCH_ME, with callBack handling the
     * result.
     */
    void getData() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNo", pageNo + "");
        // The literal "10" matches the pageSize field.
        paramMap.put("pageSize", "10");
        paramMap.put("status", type + "");
        if (isFirst) {
            DialogHelper.showRoundProcessDialog(mDialog);
            isFirst = false;
        }
        findUtils.getMyTravel(API.TRAVEL_SEARCH_ME, mContext, paramMap, callBack);
    }


}
