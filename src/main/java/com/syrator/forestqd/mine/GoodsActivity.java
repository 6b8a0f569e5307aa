/*
 * Shows the user's orders in one pull-to-refresh list, filtered by a row of tabs, with the first
 * tab chosen from the "state" intent extra. Every load goes through getCustomDetail, which posts
 * the page number, page size and an optional status. CustomListListener then either replaces the
 * adapter's list (isRefresh true) or appends to it (false). The adapter reports per-order buttons
 * back through OrderAllAdapter.OrderOperation. Cancel, delete, refund and confirm-receipt each ask
 * for confirmation, post a request while the shared mDialog spinner shows, and then reload page 1.
 * The fields pageNo, state and isRefresh are shared by all these callbacks.
 */
package com.syrator.forestqd.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.syrator.forestqd.mine.adapter.goodorder.OrderAllAdapter;
import com.syrator.forestqd.mine.bean.MyOrderBean;
import com.syrator.forestqd.mine.logistics.LogisticsActivity;
import com.syrator.forestqd.shopcar.PayTypeActivity;
import com.syrator.forestqd.testclass.AdapterGoods;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GoodsActivity extends AppCompatActivity implements View.OnClickListener, OrderAllAdapter.OrderOperation {


    /**
     * These status codes, WAIT_PAY, WAIT_DELIVERY, WAIT_RECEIVE, COMPLETE and CANCEL_TIME through
     * RETURN_FAIL, run 0 to 11, the same range as the rows of stateOperate. Some names share a
     * value: WAIT_PAY and RETURN_MONEY are both 0, and PAY and WAIT_RECEIVE are both 2, so a
     * number cannot be turned back into a single name.
     */
    public static final int NO_OPERATE = -1;
    public static final int WAIT_DELIVERY = 1;
    public static final int WAIT_PAY = 0;
    public static final int PAY = 2;
    public static final int COMPLETE = 3;
    public static final int WAIT_RECEIVE = 2;
    public static final int SEE_TRAN = 4;
    public static final int COMMENT = 5;
    public static final int COMFIRM_RECEIVE = 6;
    public static final int RETURN_MONEY = 0;


    /**
     * The operation codes that appear inside the stateOperate rows are RETURN_MONEY 0,
     * CANCEL_ORDER 1, PAY 2, DELETE_ORDER 3, SEE_TRAN 4, COMMENT 5 and COMFIRM_RECEIVE 6.
     */
    public static final int CANCEL_ORDER = 1;
    public static final int DELETE_ORDER = 3;
    public static final int CANCEL_TIME = 4;
    public static final int CANCEL_USER = 5;
    public static final int CANCEL_SHOP = 6;
    public static final int CANCEL_SYSTEM = 7;
    public static final int RETURNINGG = 8;
    public static final int COMMENT_COMPLETE = 9;
    public static final int RETURN_SUCCESS = 10;
    public static final int RETURN_FAIL = 11;

    /**
     * DeleteListListener compares the delete response's returnValue against SUCCESS.
     */
    public static  int SUCCESS=1;
    public static int FAIL=0;

    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    /**
     * Lists the seven operation codes, 0 to 6.
     */
    public static final int[] operate = {0, 1, 2, 3, 4, 5, 6};
    /**
     * The row index is an order status and the row lists the operation codes offered for it. For
     * example, status 0 gives {1, 2, 3}: cancel, pay and delete. Status 8 gives an empty row, so
     * no actions. The 12 rows cover statuses 0 to 11.
     */
    public static final int[][] stateOperate = {{1, 2, 3}, {1}, {6}, {3, 5, 4, 0}, {3}, {3}, {3}, {3}, {}, {3, 4, 0}, {3, 4}, {0, 5}};
    /**
     * Identical to stateOperate except row 1, which is empty here, so status 1 offers no cancel.
     */
    public static final int[][] giftStateOperate = {{1, 2, 3}, {}, {6}, {3, 5, 4, 0}, {3}, {3}, {3}, {3}, {}, {3, 4, 0}, {3, 4}, {0, 5}};

    /**
     * Differs from stateOperate in two ways: no row contains 4 (see transport), and row 2 is
     * empty, so there is no confirm-receipt.
     */
    public static final int[][] campaginStateOperate = {{1, 2, 3}, {1}, {}, {3, 5, 0}, {3}, {3}, {3}, {3}, {}, {3, 0}, {3}, {0, 5}};
    /**
     * Has only ten rows, so only statuses 0 to 9 can be looked up in it.
     */
    public static final int[][] PlantStateOperate = {{1, 2, 3},{},{4},{4},{4,6},{4,3,5},{},{3},{},{3}};
    /**
     * Labels indexed by status. There are 14 of them, two more than stateOperate has rows.
     */
    public static final String[] states = {"待支付", "待发货", "待确认收货", "完成", "超时未支付取消", "用户取消", "商户取消", "系统取消", "退货退款中", "评价完成", "退款成功", "退款失败", "待领取", "已领取"};
    /**
     * Uses a different order than states. For example, index 1 holds the label that states keeps
     * at index 3.
     */
    public static final String[] travelStates={ "待支付", "完成",  "超时未支付取消", "用户取消", "商户取消", "退货退款中", "评价完成", "退款成功", "退款失败","评价完成", "退款成功", "退款失败", "待领取", "已领取"};
    /**
     * Maps tab position to the status sent to the server. For example, tab 3 sends 2. The value -1
     * means no filter, and getCustomDetail then omits the status parameter.
     */
    int[] statesValue = {-1, 0, 1, 2, 3, 8};
    /**
     * The page number starts at 1. Pull-up advances it, and it is stepped back when a load-more
     * fails or returns nothing.
     */
    int pageNo = 1;
    final int pageSize = 10;
    int state = -1;
    /**
     * True replaces the adapter's list with the response; false appends the response to it.
     */
    boolean isRefresh = true;
    ImageView imgBack;
    TabLayout mTabLayout;
    /**
     * One progress dialog shared by every action request. Each action shows it before queueing,
     * and each listener and the error listener dismiss it.
     */
    public Dialog mDialog;
    TextView txtTitle, txtNewfoot;
    ViewPager mViewPager;
    PullToRefreshListView mListView1;
    public Context mContext;
    OrderAllAdapter orderAllAdapter;
    LayoutInflater mInflater;
    private List<View> mViewList = new ArrayList<>();
    /**
     * Tab titles, in the same order as statesValue.
     */
    private List<String> mTitleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        mContext = this;
        // Created here so that any request can show it later.
        mDialog = new AlertDialog.Builder(mContext).create();
        // Read before initView, because the tab loop there compares it with statesValue to
        // preselect a tab.
        state = getIntent().getIntExtra("state", -1);
        initView();
        // Only logs each row's length and codes; it changes no state.
        for (int i = 0; i < stateOperate.length; i++) {
            LogUtils.i("hh", i + "len" + stateOperate[i].length);
            for (int j = 0; j < stateOperate[i].length; j++) {
                LogUtils.i("hh", "" + stateOperate[i][j]);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load happens here, not in onCreate, since onResume always follows onCreate.
        // Coming back from detail, payment or comment screens also reloads page 1 in replace mode.
        pageNo = 1;
        isRefresh = true;
        getCustomDetail();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.search);
        txtNewfoot = (TextView) findViewById(R.id.txt_rule);
        txtTitle.setText("我的订单");
        txtNewfoot.setText("全部");
        // Must run before the tab listener is attached, because that listener uses
        // orderAllAdapter.
        initViewPage1();
        mTitleList.add("全部");
        mTitleList.add("待付款");
        mTitleList.add("待发货");
        mTitleList.add("待收货");
        mTitleList.add("待评价");
        mTitleList.add("退款中");
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < mTitleList.size(); i++) {
            // Tab i stands for the status statesValue[i], so the incoming status is matched against
            // it. For example, state 0 (待付款) preselects tab 1, state 8 (退货退款中) tab 5, and the
            // default -1 preselects tab 0 (全部).
            if (state == statesValue[i]) {
                mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(i)), true);
            } else {
                mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(i)), false);
            }
        }
        // Attached after the tabs are added, so preselecting a tab does not fire a load; the load
        // comes from onResume.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clears and redraws the old tab's orders before the request, so they don't stay
                // visible while the new status loads.
                state = statesValue[tab.getPosition()];
                isRefresh = true;
                pageNo = 1;
                // The list can still be null before the first response has called setmList.
                if (orderAllAdapter.getmList() != null) {
                    orderAllAdapter.getmList().clear();
                }
                orderAllAdapter.notifyDataSetChanged();

                getCustomDetail();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initViewPage4() {
        PullToRefreshListView mListView4 = (PullToRefreshListView) view4.findViewById(R.id.list_order);
        mListView4.setAdapter(new AdapterGoods(this, R.layout.good_wait_comment, 3));
    }

    private void initViewPage3() {
        PullToRefreshListView mListView3 = (PullToRefreshListView) view3.findViewById(R.id.list_order);
        mListView3.setAdapter(new AdapterGoods(this, R.layout.goods_item, 3));
    }

    /**
     * 待发货
     */
    private void initViewPage2() {
        PullToRefreshListView mListView2 = (PullToRefreshListView) view2.findViewById(R.id.list_order);
        mListView2.setAdapter(new AdapterGoods(this, R.layout.good_wait_send, 3));

    }

    /**
     * 全部物品
     */
    private void initViewPage1() {
        mListView1 = (PullToRefreshListView) findViewById(R.id.list_order);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("没有订单信息");
        // Shown whenever the adapter has no rows, including while a new tab is loading.
        mListView1.setEmptyView(tv);
        orderAllAdapter = new OrderAllAdapter(this, R.layout.good_wait_pay_item);
        // Lets the adapter's per-order buttons call back into returnMoney, cancelOrder, pay and
        // the other OrderOperation methods here.
        orderAllAdapter.setMyOrderOperration(this);
        mListView1.setAdapter(orderAllAdapter);
        // OnRefreshListener2 separates pull-down, which reloads page 1, from pull-up, which
        // fetches the next page.
        mListView1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                pageNo = 1;
                getCustomDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // Advanced before the request is sent. It is rolled back on a network error, on a
                // msgState other than 1, or on an empty page.
                pageNo++;
                getCustomDetail();
            }
        });
        mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the adapter's list with the clicked position minus one, so position 1
                // reads element 0.
                Intent i ;
                // Order type "9" opens FamilyOrderDetailActivity, type "2" opens nothing, and any
                // other type opens OrderDetailActivity.
                if(orderAllAdapter.getmList().get(position - 1).getOrdertype().equals("9")){
                     i = new Intent(mContext,FamilyOrderDetailActivity.class);
                }
                else {

                    if(orderAllAdapter.getmList().get(position - 1).getOrdertype().equals("2")){
                        return;
                    }
                    else {
                         i = new Intent(mContext, OrderDetailActivity.class);
                    }
                }
                LogUtils.i("hh" + position, orderAllAdapter.getmList().get(position - 1).getOrderid());
                i.putExtra("ID", orderAllAdapter.getmList().get(position - 1).getOrderid());
                i.putExtra("state", orderAllAdapter.getmList().get(position - 1).getStatus());
                i.putExtra("type", orderAllAdapter.getmList().get(position - 1).getOrdertype());
                // Passes the whole bean as a fastjson string, so the next screen can rebuild it
                // from a string extra.
                i.putExtra("myOrderBean", JSON.toJSONString(orderAllAdapter.getmList().get(position - 1)));
                mContext.startActivity(i);
            }
        });
    }

    /**
     * Pages are prebuilt views. instantiateItem adds the view itself and returns it as the page
     * key, so isViewFromObject only needs an identity check. Titles come from the outer
     * mTitleList, so a view list longer than it would fail in getPageTitle.
     */
    class MyPagerAdapter extends PagerAdapter {

        private List<View> mViewList;

        public MyPagerAdapter(List<View> viewList) {
            mViewList = viewList;
        }

        /**
         * 返回ViewPager的页卡个数
         */
        @Override
        public int getCount() {
            return mViewList.size();
        }

        /**
         * 判断是否由对象生成界面
         * 表示是否需要生成一个新的View来展示页面，还是复用之前的页面
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * 将当前视图添加到ViewGroup中
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        /**
         * 移除一个给定位置的页面
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        /**
         * 页卡标题
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Posts pageNo, pageSize and, unless state is -1, status. The response goes to
     * CustomListListener. The anonymous error listener first undoes a load-more increment: a
     * pull-up from page 2 sets 3, and a failure resets it to 2. It then runs the shared error
     * handling.
     */
    private void getCustomDetail() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNo", pageNo + "");
        paramMap.put("pageSize", pageSize + "");
        if(state!=-1)
        paramMap.put("status", state+"" );
        HeaderCustomRequest cancelListRequest = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.MY_ORDER.trim()), paramMap, new CustomListListener(), new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (!isRefresh) {
                    pageNo--;
                }
                super.onErrorResponse(volleyError);
            }
        });
        // Tags the request with this activity; Volley uses the tag as the key for cancelling a
        // group of requests.
        cancelListRequest.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(cancelListRequest);
    }

    /**
     * Shows the spinner before queueing; CancelListListener or MyErrorListener dismisses it.
     */
    private void cancelOrder(String id, String orderType) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("orderid", id);
        paramMap.put("orderType", orderType);
        HeaderCustomRequest cancelListRequest = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.CANCEL_NO_PAY_ORDER.trim()), paramMap, new CancelListListener(), new MyErrorListener());
        cancelListRequest.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(cancelListRequest);
    }

    class CustomListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject jsonObject) {
            // Stops the pull-to-refresh animation and the spinner on every response, whether or
            // not it succeeded.
            mListView1.onRefreshComplete();
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh", jsonObject.toString());
            // msgState 1 means success. Any other value shows msgContent and undoes a load-more
            // increment.
            if (jsonObject.optInt("msgState") != 1) {
                if (!isRefresh) {
                    pageNo--;
                }
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
            } else {
                // returnValue holds a JSON array string, which fastjson parses into MyOrderBean
                // objects.
                ArrayList<MyOrderBean> mReturnValue = (ArrayList<MyOrderBean>) JSON.parseArray(jsonObject.optString("returnValue"), MyOrderBean.class);
                if (isRefresh) {
                    orderAllAdapter.setmList(mReturnValue);
                } else {
                    // An empty page in append mode steps pageNo back. For example, if page 3 is
                    // empty, pageNo returns to 2, and the next pull-up asks for page 3 again.
                    if (mReturnValue.size() == 0) {
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                    for (int i = 0; i < mReturnValue.size(); i++) {
                        // Adds directly into the adapter's own list; the notifyDataSetChanged
                        // below makes the new rows appear.
                        orderAllAdapter.getmList().add(mReturnValue.get(i));
                    }
                }
                orderAllAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Shared by every request in this activity. It stops the refresh, dismisses the spinner and
     * shows the error text, but leaves pageNo alone; getCustomDetail's subclass handles that
     * before calling it.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mListView1.onRefreshComplete();
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(volleyError.toString());
        }
    }

    class CancelListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject jsonObject) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh" + this.toString(), jsonObject.toString());
            if (jsonObject.optInt("msgState") != 1) {
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
            } else {
                // Only a returnValue of 1 counts as a completed cancel; any other value shows the
                // failure message.
                if (jsonObject.optInt("returnValue") == 1) {
                    ToastUtil.showMessage(getResources().getString(R.string.order_cancel_success));
                } else {
                    ToastUtil.showMessage(getResources().getString(R.string.order_cancel_failed));
                }
                // Reloads from page 1 in replace mode, so the list shows the order's new
                // status.
                pageNo = 1;
                isRefresh = true;
                getCustomDetail();

            }

        }
    }

    /**
     * Shows no success or failure toast. When msgState is 1, it only reloads page 1 so the
     * confirmed order's new status appears.
     */
    class ConfirmListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject jsonObject) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh" + this.toString(), jsonObject.toString());
            if (jsonObject.optInt("msgState") != 1) {
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
            } else {
                pageNo = 1;
                isRefresh = true;
                getCustomDetail();
            }

        }
    }

    /**
     * The positive button calls the private returnMoney overload with the order id and type; the
     * negative button only closes the dialog.
     */
    @Override
    public void returnMoney(final MyOrderBean myOrderBean) {
        new AlertDialog.Builder(mContext)
                .setTitle("确认发起退款申请？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        returnMoney(myOrderBean.getOrderid(), myOrderBean.getOrdertype());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Same confirm-then-send pattern as returnMoney, leading to the private cancelOrder overload.
     */
    @Override
    public void cancelOrder(final MyOrderBean myOrderBean) {
        new AlertDialog.Builder(mContext)
                .setTitle("确认取消订单？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelOrder(myOrderBean.getOrderid(), myOrderBean.getOrdertype());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Sends the order code and the bean in the bundle. The real price goes into the static
     * AppApplication.totalPrice instead of the bundle. The list refreshes on return through
     * onResume.
     */
    @Override
    public void pay(final MyOrderBean myOrderBean) {
        Intent mIntent = new Intent(this, PayTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ordernum", myOrderBean.getCode());
        bundle.putString("name", "商品");
        bundle.putSerializable("data", myOrderBean);
        AppApplication.totalPrice = myOrderBean.getRealprice();
        mIntent.putExtras(bundle);
        startActivityForResult(mIntent, 2);
    }

    @Override
    public void deleteOrder(final MyOrderBean myOrderBean) {
        new AlertDialog.Builder(mContext)
                .setTitle("确认删除订单？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteOrder(myOrderBean.getOrderid(), myOrderBean.getOrdertype());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Reads the image of the first order item, so the order must have at least one item.
     */
    @Override
    public void seeTrans(final MyOrderBean myOrderBean) {
        Intent mIntent = new Intent(this, LogisticsActivity.class);
        mIntent.putExtra("ID",myOrderBean.getOrderid());
        mIntent.putExtra("imgurl",myOrderBean.getOrderItem().get(0).getImg());
        startActivity(mIntent);
    }

    /**
     * Sends the order id under both "ID" and "orderItemid", together with the first item's product
     * id. As in seeTrans, the order needs at least one item.
     */
    @Override
    public void comment(final MyOrderBean myOrderBean) {
        Intent i = new Intent(this, CommentProductActivity.class);
        i.putExtra("myOrderBean", JSON.toJSONString(myOrderBean));
        i.putExtra("ID", myOrderBean.getOrderid());
        i.putExtra("productid", myOrderBean.getOrderItem().get(0).getBakproductid());
        i.putExtra("orderItemid", myOrderBean.getOrderid());
        i.putExtra("orderType", myOrderBean.getOrdertype());
        startActivity(i);
    }

    /**
     * Delegates straight to confirmOrder, which builds the confirmation dialog.
     */
    @Override
    public void confirmReceive(final MyOrderBean myOrderBean) {
        confirmOrder(myOrderBean.getOrderid(), myOrderBean.getOrdertype());
    }


    /**
     * Unlike the other actions, the request here is built and queued inside the positive-button
     * click rather than in a separate sending method. Its response goes to ConfirmListener.
     */
    private void confirmOrder(final String id, final String orderType) {
        new AlertDialog.Builder(mContext)
                .setTitle("确认收货？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, String> paramMap = new HashMap<>();
                        paramMap.put("orderid", id);
                        paramMap.put("orderType", orderType);
                        HeaderCustomRequest cancelListRequest = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.CONFIRM_ORDER.trim()), paramMap, new ConfirmListener(), new MyErrorListener());
                        cancelListRequest.setTag(this);
                        DialogHelper.showRoundProcessDialog(mDialog);
                        VolleyUtil.getQueue(AppApplication.getInstance()).add(cancelListRequest);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Sends a fixed reason string as refundresult, not user input. The response goes to
     * ReturnMoneyListener.
     */
    private void returnMoney(final String id, final String orderType) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("orderid", id);
        paramMap.put("orderType", orderType);
        paramMap.put("refundresult", "退款原因");
        HeaderCustomRequest cancelListRequest = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.RETURN_MONEY.trim()), paramMap, new ReturnMoneyListener(), new MyErrorListener());
        cancelListRequest.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(cancelListRequest);
    }

    /**
     * Same request shape as cancel and refund, posted to the delete endpoint and answered through
     * DeleteListListener.
     */
    private void deleteOrder(final String id, final String orderType) {
        HashMap<String, String> paramMap = new HashMap<>();
        LogUtils.i("hh", id);
        paramMap.put("orderid", id);
        paramMap.put("orderType", orderType);
        HeaderCustomRequest cancelListRequest = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.DELETE_ORDER.trim()), paramMap, new DeleteListListener(), new MyErrorListener());
        cancelListRequest.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(cancelListRequest);
    }

    class DeleteListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject jsonObject) {
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh" + this.toString(), jsonObject.toString());
            if (jsonObject.optInt("msgState") != 1) {
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
            } else {
                // Compares against the static SUCCESS rather than a literal 1. In either case,
                // page 1 is reloaded afterwards.
                if (jsonObject.optInt("returnValue") == SUCCESS) {
                    ToastUtil.showMessage("订单删除成功");
                } else {
                    ToastUtil.showMessage("订单删除失败");
                }
                pageNo = 1;
                isRefresh = true;
                getCustomDetail();

            }

        }
    }

    class ReturnMoneyListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject jsonObject) {
            // Also stops the pull-to-refresh animation, like the list listener, before the spinner
            // is dismissed.
            mListView1.onRefreshComplete();
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh", jsonObject.toString());
            if (jsonObject.optInt("msgState") != 1) {
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
            } else {
                // A returnValue of 1 means the refund request was accepted; any other value shows
                // the failure toast, and the list reloads in both cases.
                if (jsonObject.optInt("returnValue") == 1) {
                    ToastUtil.showMessage("申请退款成功");
                } else {
                    ToastUtil.showMessage("申请退款失败");
                }
                pageNo = 1;
                isRefresh = true;
                getCustomDetail();

            }

        }
    }
}
