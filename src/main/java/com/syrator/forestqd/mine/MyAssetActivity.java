/*
 * Lists the user's breed orders in a pull-to-refresh list with paging and runs the actions offered
 * on each order. onCreate sets up the views and loads page 1. Pull-down resets pageNo to 1 and
 * sets isRefresh. Pull-up advances pageNo and clears isRefresh. OrderNumListener reads isRefresh
 * to either replace the adapter's list or append to it. Row actions convert the BreedOrderBean to
 * a MyOrderBean of order type "7" and hand it to OrderOperImpl, and every success reloads page 1.
 * A separate confirm-and-POST path requests a refund and shows the server's outcome.
 */
package com.syrator.forestqd.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.find.campaign.CampaginOrderAdapter;
import com.syrator.forestqd.mine.asset.BreedOrderBean;
import com.syrator.forestqd.mine.asset.MyAssetAdapter;
import com.syrator.forestqd.mine.asset.MyAssetOrderDetailActivity;
import com.syrator.forestqd.mine.bean.MyOrderBean;
import com.syrator.forestqd.mine.orderoper.OrderOperImpl;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的资产
 */

public class MyAssetActivity extends AppCompatActivity implements View.OnClickListener, MyAssetAdapter.OrderOperation , CampaginOrderAdapter.OrderOperate {

    ImageView imgBack;
    TextView txtRight;
    TextView txtTitle;
    PullToRefreshListView mListView;
    MyAssetAdapter myAssetAdapter;
    OrderOperImpl orderOper;
    /**
     * One-based page number, shared by the refresh listener and OrderNumListener, which steps it
     * back when a load-more page is empty.
     */
    int pageNo = 1;
    final int pageSize = 10;
    Context mContext;
    /**
     * Must be set before each getMyAsset call: true makes the response replace the list, false
     * makes it append.
     */
    boolean isRefresh = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_asset);
        mContext = this;
        orderOper = new OrderOperImpl(this);
        initView();
        getMyAsset();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("我的资产");
        txtRight = (TextView) findViewById(R.id.txt_right);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        mListView = (PullToRefreshListView)findViewById(R.id.list_info);
        myAssetAdapter = new MyAssetAdapter(mContext);
        myAssetAdapter.setOrderOperate(this);
        mListView.setAdapter(myAssetAdapter);
        // Shown in place of the list whenever the adapter has no rows.
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("没有相关内容");
        mListView.setEmptyView(tv);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                pageNo = 1;
                getMyAsset();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // The page is advanced before the response arrives. OrderNumListener undoes the
                // step if that page comes back empty.
                pageNo++;
                getMyAsset();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(mContext, MyAssetOrderDetailActivity.class);
                LogUtils.i("hh" + position, myAssetAdapter.getmListBeans().get(position-1).getOrderId());
                i.putExtra("ID",myAssetAdapter.getmListBeans().get(position-1).getOrderId());
                i.putExtra("state",myAssetAdapter.getmListBeans().get(position-1).getStatus());
                // The detail screen receives type "7", the same order type breeBeanToMyOrderBean
                // writes into the bean sent as JSON.
                i.putExtra("type", "7");
                i.putExtra("myOrderBean", JSON.toJSONString(breeBeanToMyOrderBean(myAssetAdapter.getmListBeans().get(position-1))));
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    public void getMyAsset()
    {
        // Page and size go in the query string, with pageSize fixed at 10. The response goes to
        // OrderNumListener and failures go to MyErrorListener.
        String url = API.BREED_ORDER+"?pageNo="+pageNo+"&pageSize="+pageSize;
        HeaderCustomRequest request = new HeaderCustomRequest(url.trim(), null, new OrderNumListener(), new MyErrorListener());
        // Requests are tagged with this activity so they can be identified as this screen's in the
        // shared Volley queue.
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    @Override
    public void returnMoney(final BreedOrderBean breedOrderBean) {
        new AlertDialog.Builder(mContext).setTitle("确认退款？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        returnMoeney(breedOrderBean.getOrderId());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
    /**
     * Sends the order id both in the URL query and as a POST parameter, and routes the reply to
     * ReturnPayListener.
     */
    void returnMoeney(String id){
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", id);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, (API.BREED_RETURN_MONEY+"?orderId="+id).trim(), paramMap, new ReturnPayListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);

    }

    @Override
    public void onClickOperate(View v, int pos) {
        MyOrderBean myOrderBean = breeBeanToMyOrderBean(myAssetAdapter.getmListBeans().get(pos));
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_return_money:
                orderOper.returnMoney(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        isRefresh = true;
                        pageNo = 1;
                        getMyAsset();
                    }
                });
                break;
            case R.id.txt_delete:
                orderOper.deleteOrder(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        isRefresh = true;
                        pageNo = 1;
                        getMyAsset();
                    }
                });
                break;
            case R.id.txt_cancel:
                orderOper.cancelOrder(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        isRefresh = true;
                        pageNo = 1;
                        getMyAsset();
                    }
                });
                break;
            case R.id.txt_pay:
                orderOper.pay(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        isRefresh = true;
                        pageNo = 1;
                        getMyAsset();
                    }
                });
                break;
            case R.id.txt_confirm:
                orderOper.confirmReceive(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        isRefresh = true;
                        pageNo = 1;
                        getMyAsset();
                    }
                });
                break;
            case R.id.txt_trans:
                orderOper.seeTrans(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        isRefresh = true;
                        pageNo = 1;
                        getMyAsset();
                    }
                });
                break;
            case R.id.txt_comment:
                orderOper.comment(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        isRefresh = true;
                        pageNo = 1;
                        getMyAsset();
                    }
                });
                break;
        }
    }
    /**
     * Wraps one breed order as a single-item MyOrderBean so OrderOperImpl and the detail screen
     * can treat it like any order. The item's buy-info name joins the breed and profit times with
     * "--"; for example, values A and B give "A--B".
     */
    private MyOrderBean breeBeanToMyOrderBean(BreedOrderBean breedOrderBean){
        MyOrderBean myOrderBean = new MyOrderBean();
        myOrderBean.setOrderid(breedOrderBean.getOrderId());
        myOrderBean.setCode(breedOrderBean.getCode());
        myOrderBean.setRealprice(breedOrderBean.getRealPrice());
        myOrderBean.setOrdertype("7");
        List<MyOrderBean.OrderItemBean> orderItem = new ArrayList<>();
        MyOrderBean.OrderItemBean orderItemBean = new MyOrderBean.OrderItemBean();
        orderItemBean.setProductid(breedOrderBean.getProgramId());
        orderItemBean.setImg(breedOrderBean.getProgramImg());
        orderItemBean.setBuyinfoName(breedOrderBean.getBreedtime() + "--" + breedOrderBean.getProfittime());
        orderItemBean.setCount(breedOrderBean.getBreedCount());
        orderItemBean.setUnitprice(breedOrderBean.getBreedPrice());
        orderItemBean.setName(breedOrderBean.getBreedTitle());
        orderItem.add(orderItemBean);
        myOrderBean.setOrderItem(orderItem);
        return myOrderBean;
    }
    /**
     * Ends the refresh indicator so a pull does not stay stuck in loading, then shows the error
     * text.
     */
    class MyErrorListener implements Response.ErrorListener
    {

        @Override
        public void onErrorResponse(VolleyError error) {
            mListView.onRefreshComplete();
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * A msgState other than 1 shows the server's message and nothing else. Otherwise returnValue
     * 1, 2 or 3 picks a toast, any other value shows none, and in every case the first page is
     * reloaded.
     */
    class ReturnPayListener implements Response.Listener<JSONObject>
    {

        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh"+toString(),response.toString());
            if(response.optInt("msgState")!=1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else{
                if(response.optInt("returnValue") == 1) {
                    ToastUtil.showMessage("退款申请成功");
                }else if(response.optInt("returnValue") == 2) {
                    ToastUtil.showMessage("订单未支付");
                }else if(response.optInt("returnValue") == 3) {
                    ToastUtil.showMessage("订单已超出可退款时间");
                }
                isRefresh = true;
                pageNo = 1;
                getMyAsset();
            }
        }
    }
    /**
     * Ends the refresh indicator before anything else, so it stops whether the server reports
     * success or failure.
     */
    class OrderNumListener implements Response.Listener<JSONObject>
    {

        @Override
        public void onResponse(JSONObject response) {
            mListView.onRefreshComplete();
            LogUtils.i("hh",response.toString());
            if(response.optInt("msgState")!=1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else{
                // returnValue holds a JSON array that fastjson maps into BreedOrderBean objects.
                List<BreedOrderBean> returns = JSON.parseArray(response.optString("returnValue"), BreedOrderBean.class);
                if(isRefresh){
                    // Pull-down and action reloads replace the whole list with page 1.
                    myAssetAdapter.setmListBeans(returns);
                } else {
                    // An empty load-more page steps pageNo back, so the next pull-up asks for the
                    // same page again. For example, from page 3 a pull-up requests page 4, it
                    // returns nothing, and pageNo goes back to 3.
                    if(returns.size() == 0) {
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                    for(int i  = 0; i < returns.size(); i ++){
                        // Appends to the list the adapter returns, so the new rows only appear
                        // after notifyDataSetChanged below.
                        myAssetAdapter.getmListBeans().add(returns.get(i));
                    }
                }
                myAssetAdapter.notifyDataSetChanged();
            }
        }
    }
}
