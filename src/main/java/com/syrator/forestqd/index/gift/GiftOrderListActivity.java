/*
 * Shows the user's gift bag orders in a paged pull-to-refresh list and runs order actions on them.
 * onCreate binds views, builds the adapter and requests page 1. Pulling down resets to page 1 and
 * replaces the list; pulling up raises pageNo and appends. pageNo and isRefresh are shared between
 * the request code and OrderNumListener, which reads them to decide how to apply a response. Row
 * buttons come back through onClickOperate, which converts the row to a MyOrderBean for
 * OrderOperImpl and reloads page 1 on success; tapping a row opens GiftOrderDetailActivity.
 */
package com.syrator.forestqd.index.gift;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.find.campaign.CampaginOrderAdapter;
import com.syrator.forestqd.index.adapter.GiftOrderListAdapter;
import com.syrator.forestqd.index.bean.GiftOrderListBean;
import com.syrator.forestqd.mine.asset.BreedOrderBean;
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
 * Implementing OrderOperate lets the adapter report row button taps here together with the row
 * position.
 */
public class GiftOrderListActivity extends Activity implements CampaginOrderAdapter.OrderOperate {
    GiftOrderListAdapter giftOrderListAdapter;

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.txt_right)
    TextView txtRight;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.list_info)
    PullToRefreshListView listInfo;
    Context mContext;
    OrderOperImpl orderOper;
    /**
     * 1-based page to request next; it is stepped back when an append fails or returns no rows, so
     * the next pull-up asks for the same page again.
     */
    int pageNo = 1;
    final int pageSize = 10;
    /**
     * True means the next response replaces the list and false means it is appended;
     * OrderNumListener reads the value when the response arrives.
     */
    boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_order_list);
        ButterKnife.bind(this);
        mContext = this;
        orderOper = new OrderOperImpl(this);
        initView();
        getMyAsset();
    }

    private void initView() {
        txtTitle.setText("礼包订单");
        // This reassigns the same view that ButterKnife.bind already put in this field.
        listInfo = (PullToRefreshListView) findViewById(R.id.list_info);
        giftOrderListAdapter = new GiftOrderListAdapter(mContext);
        giftOrderListAdapter.setOrderOperate(this);
        listInfo.setAdapter(giftOrderListAdapter);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("没有相关内容");
        // The list shows this text view whenever the adapter has no rows.
        listInfo.setEmptyView(tv);
        listInfo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                pageNo = 1;
                getMyAsset();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // Example: after pages 1 and 2 are loaded pageNo is 2, this makes it 3 and
                // requests page 3; a failure or an empty result sets it back to 2.
                pageNo++;
                getMyAsset();
            }
        });

        listInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(mContext, GiftOrderDetailActivity.class);
                // The pull-to-refresh list keeps its own header at position 0, so list position 1
                // is adapter row 0; hence every lookup uses position - 1.
                LogUtils.i("hh" + position, giftOrderListAdapter.getmListBeans().get(position - 1).getID());
                i.putExtra("ID", giftOrderListAdapter.getmListBeans().get(position - 1).getID());
                i.putExtra("state", giftOrderListAdapter.getmListBeans().get(position - 1).getStatus());
                // The type "20" matches the ordertype set in breeBeanToMyOrderBean, and
                // myOrderBean carries that converted order as JSON text.
                i.putExtra("type", "20");
                i.putExtra("myOrderBean", JSON.toJSONString(breeBeanToMyOrderBean(giftOrderListAdapter.getmListBeans().get(position - 1))));
                mContext.startActivity(i);
            }
        });
    }

    /**
     * The tap wiring is done by the view binder; txt_right is routed here but has no action.
     */
    @OnClick({R.id.img_back, R.id.txt_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_right:
                break;
        }
    }

    /**
     * Posts pageNo and pageSize as form parameters; a successful reply goes to OrderNumListener.
     * Tagging the request with the activity groups this screen's requests in the Volley queue.
     */
    public void getMyAsset() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNo", pageNo + "");
        paramMap.put("pageSize", pageSize + "");
        // Captured now so the error callback undoes the increment only for a request that made
        // one, even if isRefresh changes before the failure arrives.
        final boolean appending = !isRefresh;
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, API.Gift_BAG_ORDER_LIST.trim(), paramMap, new OrderNumListener(), new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The parent listener stops the refresh indicator and shows the error text.
                super.onErrorResponse(volleyError);
                if (appending) {
                    pageNo--;
                }
            }
        });
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);

    }

    /**
     * Asks for confirmation first; only the positive button sends the refund request for the order
     * id.
     */
    public void returnMoney(final BreedOrderBean breedOrderBean) {
        new AlertDialog.Builder(mContext).setTitle("确认退款？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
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

    void returnMoeney(String id) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", id);
        // The order id is sent both in the query string and as a form parameter.
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, (API.BREED_RETURN_MONEY + "?orderId=" + id).trim(), paramMap, new ReturnPayListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    @Override
    public void onClickOperate(View v, int pos) {
        // pos is used directly as an index into the adapter's list, with no header offset.
        final MyOrderBean myOrderBean = breeBeanToMyOrderBean(giftOrderListAdapter.getmListBeans().get(pos));
        // Every successful action reloads from page 1 and replaces the list.
        switch (v.getId()) {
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
            case R.id.txt_delete:
                orderOper.deleteOrder(myOrderBean, new OrderOperImpl.OperSuccessListener() {
                    @Override
                    public void success() {
                        // Deletion is the only action that also confirms success with a toast.
                        ToastUtil.showMessage("删除成功");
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
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds only the fields used here: one item with the gift's image and a fixed product id
     * literal, order type "20" and the gift order's ID as the order id; every other MyOrderBean
     * field keeps its default.
     */
    private MyOrderBean breeBeanToMyOrderBean(GiftOrderListBean breedOrderBean) {
        MyOrderBean myOrderBean = new MyOrderBean();
        List<MyOrderBean.OrderItemBean> orderItemBeens = new ArrayList<>();
        MyOrderBean.OrderItemBean orderItemBean = new MyOrderBean.OrderItemBean();
        orderItemBean.setProductid("hh");
        orderItemBean.setImg(breedOrderBean.getImg());
        orderItemBeens.add(orderItemBean);
        myOrderBean.setOrderItem(orderItemBeens);
        myOrderBean.setOrdertype("20");
        myOrderBean.setOrderid(breedOrderBean.getID());
        return myOrderBean;
    }

    /**
     * Stops the refresh indicator so a failed load does not leave the list stuck refreshing, then
     * shows the error's text.
     */
    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            listInfo.onRefreshComplete();
            ToastUtil.showMessage(volleyError.toString());
        }
    }

    class ReturnPayListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh" + toString(), response.toString());
            // A msgState other than 1 shows the server message and leaves the list unchanged.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // returnValue 1, 2 and 3 each pick a message; any other value shows nothing but
                // still reloads.
                if (response.optInt("returnValue") == 1) {
                    ToastUtil.showMessage("退款申请成功");
                } else if (response.optInt("returnValue") == 2) {
                    ToastUtil.showMessage("订单未支付");
                } else if (response.optInt("returnValue") == 3) {
                    ToastUtil.showMessage("订单已超出可退款时间");
                }

                isRefresh = true;
                pageNo = 1;
                getMyAsset();
            }
        }
    }

    class OrderNumListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            // This runs before the status check, so the indicator stops even when the server
            // reports a failure.
            listInfo.onRefreshComplete();
            LogUtils.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // returnValue holds the page's orders as a JSON array string, which fastjson
                // parses into beans.
                List<GiftOrderListBean> returns = JSON.parseArray(response.optString("returnValue"), GiftOrderListBean.class);
                if (isRefresh) {
                    giftOrderListAdapter.setmListBeans(returns);
                } else {
                    // Example: a pull-up that asks for page 3 and gets no rows sets pageNo back to
                    // 2 and shows the no-more toast; the loop then adds nothing.
                    if (returns.size() == 0) {
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                    for (int i = 0; i < returns.size(); i++) {
                        giftOrderListAdapter.getmListBeans().add(returns.get(i));
                    }
                }
                // The append branch changes the adapter's list in place, so the list only redraws
                // after this notification.
                giftOrderListAdapter.notifyDataSetChanged();
            }
        }
    }
}
