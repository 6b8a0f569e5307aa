/*
 * Shows campaign orders with order type 8 in a paged pull-to-refresh list and lets buttons on each
 * row trigger order actions. Every load goes through getCustomDetail, which posts the current page
 * number to the campaign order endpoint. The reply lands in CustomListListener, which either
 * replaces the adapter data or appends to it. The shared pageNo and isRefresh fields carry each
 * request's intent into that reply handler, so every caller sets both before calling
 * getCustomDetail. A pull-down, onResume and each success callback of a row action restart at page
 * 1, while a pull-up asks for the next page.
 */
package com.syrator.forestqd.find.campaign;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.CampaginOrderBean;
import com.syrator.forestqd.mine.bean.MyOrderBean;
import com.syrator.forestqd.mine.orderoper.OrderOperImpl;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements OrderOperate so the adapter can pass row button clicks back to onClickOperate.
 */
public class CampaginOrderActivity extends BaseActivity implements CampaginOrderAdapter.OrderOperate {
    @Bind(R.id.list)
    PullToRefreshListView list;
    CampaginOrderAdapter campaginOrderAdapter;
    /**
     * Page to request next. It is reset to 1, moves up by one on a pull-up, and moves back by one
     * when a pull-up returns nothing.
     */
    int pageNo = 1;
    final int pageSize = 10;
    OrderOperImpl orderOper;
    /**
     * True when the pending reply should replace the list, false when it should be appended.
     */
    boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campagin_order);
        ButterKnife.bind(this);
        orderOper = new OrderOperImpl(this);
        initView();
    }

    /**
     * Android calls onResume after onCreate, so this also makes the first load, and coming back to
     * this screen reloads page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isRefresh = true;
        pageNo = 1;
        getCustomDetail();
    }

    private void initView() {
        mToolbarLayout.setTitle("活动管理");
        campaginOrderAdapter = new CampaginOrderAdapter(this);
        campaginOrderAdapter.setOrderOperate(this);
        list.setAdapter(campaginOrderAdapter);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                pageNo = 1;
                getCustomDetail();
            }

            // Loads the next page: if page 2 was the last one requested, this requests page 3 and
            // its rows are appended.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                pageNo++;
                getCustomDetail();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is one ahead of the data index, so position 1 opens the order
                // at index 0 of the adapter data.
                CampaginOrderDetailActivity.launch(CampaginOrderActivity.this, campaginOrderAdapter.getData()
                        .get(position-1).getOrderid(),campaginOrderAdapter.getMyOrderBean(position-1));
            }
        });
    }

    private void getCustomDetail() {
        // All parameters are sent as strings. orderType is the fixed value 8, the same value
        // onClickOperate sets on each order before acting on it.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("pageNo", "" + pageNo);
        paramMap.put("pageSize", "10");
        paramMap.put("orderType", "8");
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST,
                StringUtil.preUrl(API.CAMPAGIN_ORDER.trim()),
                paramMap,
                new CustomListListener(),
                new MyErrorListener());
        // The request is tagged with this activity before it is added to the shared Volley queue.
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }


    @Override
    public void onClickOperate(View v, int pos) {

        // The order bean is fetched by the position the row passes in and given order type 8
        // before any action runs. The img_back button closes the screen instead.
        MyOrderBean myOrderBean = campaginOrderAdapter.getMyOrderBean(pos);
        myOrderBean.setOrdertype("8");
        switch (v.getId()){
            case R.id.txt_cancel:
                orderOper.cancelOrder(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        // Each successful action reloads the list from page 1.
                        isRefresh = true;
                        pageNo = 1;
                        getCustomDetail();
                    }
                });
                break;
            case R.id.txt_confirm:
                orderOper.confirmReceive(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        isRefresh = true;
                        pageNo = 1;
                        getCustomDetail();
                    }
                });
                break;
            case R.id.txt_delete:
                orderOper.deleteOrder(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        isRefresh = true;
                        pageNo = 1;
                        getCustomDetail();
                    }
                });
                break;
            case R.id.txt_trans:
                orderOper.seeTrans(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        isRefresh = true;
                        pageNo = 1;
                        getCustomDetail();
                    }
                });
                break;
            case R.id.txt_comment:
                orderOper.comment(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        isRefresh = true;
                        pageNo = 1;
                        getCustomDetail();
                    }
                });
                break;
            case R.id.txt_return_money:
                orderOper.returnMoney(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        isRefresh = true;
                        pageNo = 1;
                        getCustomDetail();
                    }
                });
                break;
            case R.id.txt_pay:
                orderOper.pay(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        isRefresh = true;
                        pageNo = 1;
                        getCustomDetail();
                    }
                });
                break;
            case R.id.img_back:
                finish();
                break;
            default:
                break;

        }
    }

    class CustomListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            // The refresh indicator is stopped first, so it ends even when the reply carries an
            // error state.
            list.onRefreshComplete();
            LogUtils.i("hh", response.toString());
            // Any msgState other than 1 shows the server's msgContent and leaves the list
            // unchanged.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // returnValue holds a JSON array that fastjson parses into CampaginOrderBean
                // items.
                ArrayList<CampaginOrderBean> mReturnValue = (ArrayList<CampaginOrderBean>) JSON.parseArray(response.optString
                        ("returnValue"), CampaginOrderBean.class);
                if (isRefresh) {
                    campaginOrderAdapter.setData(mReturnValue);
                } else {
                    // An empty next page undoes the pull-up's increment. pageNo goes from 3 to 4
                    // for the request, then back to 3, so the next pull-up asks for page 4 again.
                    if (mReturnValue.size() == 0) {
                        --pageNo;
                        ToastUtil.showMessage("没有更多内容");
                    } else {
                        campaginOrderAdapter.addData(mReturnValue);
                    }
                }
                // Runs after both replace and append, so the list redraws with the new rows.
                campaginOrderAdapter.notifyDataSetChanged();
            }
        }
    }

    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Errors also stop the refresh indicator and show the Volley error text, and the
            // adapter data is kept.
            list.onRefreshComplete();
            ToastUtil.showMessage(error.toString());
        }
    }
}
