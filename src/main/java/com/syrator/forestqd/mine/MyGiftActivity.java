/*
 * Shows the user's gift packages on two swipeable pages, received and sent, each with its own
 * status tabs, status tag chips and a pull-to-refresh list backed by a GiftAdapter. Every control
 * on a page writes that page's shared state (status filter, page number, replace-or-append flag)
 * and then calls the page's loader. The loader builds a query for API.USER_GIFT and hands the
 * reply to the page's HttpCallBack, which either replaces the adapter's list or appends to it. The
 * outer TabLayout, the ViewPager and the two header text buttons are kept in step through select
 * and the page and tab listeners. Items in the received list can open CommentProductActivity or
 * post a receipt confirmation, after which the received list reloads from page 1.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.syrator.forestqd.http.MineUtils;
import com.syrator.forestqd.mine.bean.MyOrderBean;
import com.syrator.forestqd.mine.gift.GiftAdapter;
import com.syrator.forestqd.mine.gift.GiftBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @Name:MyGiftActivity
 * @Description:我的礼包
 */
public class MyGiftActivity extends AppCompatActivity implements View.OnClickListener, GiftAdapter.OrderOperation {
    ImageView imgBack;
    Context mContext;
    /**
     * Shared progress dialog: shown while a receipt confirmation is posted and dismissed by
     * whichever of ConfirmListener or MyErrorListener answers.
     */
    public Dialog mDialog;
    TextView txtRight, txtReceive, txtSend, txtTitle;//txtReceive 收到的；txtSend 赠送的
    private TagFlowLayout mFlowLayoutRe;
    private TagFlowLayout mFlowLayoutSend;
    /**
     * Labels for the status tag chips on both pages; a chip's position (0 or 1) is sent as the
     * isreceive filter.
     */
    private ArrayList<String> states = new ArrayList<>();
    PullToRefreshListView mListViewRe;
    PullToRefreshListView mListViewSend;
    GiftAdapter giftAdapterRe;
    GiftAdapter giftAdapterSend;
    LayoutInflater mInflater;
    TabLayout mTabLayout;
    TabLayout mTabLayoutReceive;
    TabLayout mTabLayoutSend;
    ViewPager mViewPager;
    private View view1;//收到的礼包页卡
    private View view2;//赠送的礼包页卡
    private List<View> mViewList = new ArrayList<>();//view数组，添加页卡视图
    /**
     * Holds the inner status tab labels at indices 0 and 1, then the page titles at 2 and 3; the
     * inner tabs read only the first pair.
     */
    private List<String> mTitleList = new ArrayList<>();
    /**
     * Argument values for select: RECEIVE highlights the left button, SEND the right one, and page
     * index + 1 maps onto them.
     */
    private static int RECEIVE = 1;
    private static int SEND = 2;
    /**
     * Outer tab and page index: 0 received, 1 sent.
     */
    int giftType = 0;//礼包类型
    /**
     * Status filter per page, taken from the inner tab or chip position and sent as isreceive; 0
     * is the first label (to be claimed), 1 the second (claimed).
     */
    int isreceiveRe = 0;//礼包状态
    int isreceiveSend = 0;//礼包状态
    /**
     * 1-based number of the last requested page per list; pull-up increments it before requesting,
     * and the callbacks step it back when nothing more came.
     */
    int pageNoRe = 1;
    int pageNoSend = 1;
    final int pageSize = 10;
    /**
     * When true the next reply replaces the list, when false it is appended; the callback reads
     * the flag when the reply arrives, so it follows whichever request set it last.
     */
    boolean isRefreshRe = true;//收到的 下拉刷新
    boolean isRefreshSend = true;//赠送的 下拉刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gift);
        mContext = this;
        // Created once here and not shown; DialogHelper shows it as a progress dialog during
        // confirmReceive.
        mDialog = new AlertDialog.Builder(mContext).create();
        states.add("待领取");
        states.add("已领取");
        // Must run after states is filled, since the tag adapters built in initView read it.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the received list from page 1
        // in replace mode; the sent list is only loaded on demand.
        isRefreshRe = true;
        pageNoRe = 1;
        getUserGiftRe();
    }

    /**
     * Reply handler for the received list: msgState 1 means success, anything else shows
     * msgContent. onRefreshComplete runs first on both paths, so the pull indicator stops even on
     * a server error.
     */
    HttpCallBack reCallBack = new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject response) {
            mListViewRe.onRefreshComplete();
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // returnValue holds a JSON array of gifts, parsed into GiftBean objects.
                List<GiftBean> returns = JSON.parseArray(response.optString("returnValue"), GiftBean.class);
                if (isRefreshRe) {
                    giftAdapterRe.setmListBeans(returns);
                } else {
                    // Example: pages 1 and 2 are shown, pull-up sets pageNoRe to 3 and the server
                    // returns an empty array, so pageNoRe drops back to 2 and the next pull-up
                    // asks for page 3 again.
                    if (returns.size() == 0) {
                        pageNoRe--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                    for (int i = 0; i < returns.size(); i++) {
                        giftAdapterRe.getmListBeans().add(returns.get(i));
                    }
                }
                // Needed after both the replace and the append path so the list redraws.
                giftAdapterRe.notifyDataSetChanged();
            }

        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
            mListViewRe.onRefreshComplete();
            // A failed refresh leaves pageNoRe at 1; only a failed load-more is stepped back, so
            // the same page is asked for again next time.
            if (!isRefreshRe) {
                pageNoRe--;
            }
        }
    };

    /**
     * Mirror of reCallBack for the sent list, driven by isRefreshSend, pageNoSend and
     * giftAdapterSend.
     */
    HttpCallBack SendCallBack = new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject response) {
            mListViewSend.onRefreshComplete();
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                List<GiftBean> returns = JSON.parseArray(response.optString("returnValue"), GiftBean.class);
                if (isRefreshSend) {
                    giftAdapterSend.setmListBeans(returns);
                } else {
                    // Same rollback as the received list: after an empty load-more, pageNoSend
                    // points at the last page that had items.
                    if (returns.size() == 0) {
                        pageNoSend--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                    for (int i = 0; i < returns.size(); i++) {
                        giftAdapterSend.getmListBeans().add(returns.get(i));
                    }
                }
                giftAdapterSend.notifyDataSetChanged();
            }

        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
            mListViewSend.onRefreshComplete();
            if (!isRefreshSend) {
                pageNoSend--;
            }
        }
    };

    /**
     * Builds the two pages and wires the outer tabs, the ViewPager and the header buttons
     * together. The inner status labels go into mTitleList before initViewPage1 and initViewPage2
     * read them, and the page titles are added afterwards, before the pager adapter asks for them.
     */
    private void initView() {
        mTitleList.add("未领取");
        mTitleList.add("已领取");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtReceive = (TextView) findViewById(R.id.txt_receive);
        txtSend = (TextView) findViewById(R.id.txt_send);
        txtReceive.setOnClickListener(this);
        txtSend.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.vp_view);
        mInflater = LayoutInflater.from(this);
        // Both pages inflate the same coupon_layout, so each page's ids are looked up inside its
        // own view, not through the activity.
        view1 = mInflater.inflate(R.layout.coupon_layout, null);
        view2 = mInflater.inflate(R.layout.coupon_layout, null);
        initViewPage1();
        initViewPage2();
        mViewList.add(view1);
        mViewList.add(view2);
        mTitleList.add("收到的");
        mTitleList.add("赠送的");
        //初始化TabLayout
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Outer tabs take indices 0 and 1 here; setTabsFromPagerAdapter below then takes its
        // labels from getPageTitle, which reads indices 2 and 3 of the same list.
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)), true);
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)), false);
        // The adapter is given mViewList, so the order in which the views were added fixes the
        // page index: 0 received, 1 sent.
        MyPagerAdapter mAdapter = new MyPagerAdapter(mViewList);
        //    给ViewPager设置适配器
        mViewPager.setAdapter(mAdapter);
        // 根据ViewPager的适配器设置TabLayout的标签
        mTabLayout.setTabsFromPagerAdapter(mAdapter);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Switching pages loads a list only when its adapter is empty; otherwise the items
                // already loaded are kept. The received list is requested in onResume, so this
                // mostly triggers the first load of the sent list.
                giftType = tab.getPosition();
                mViewPager.setCurrentItem(giftType);
                if (giftType == 0) {
                    if (giftAdapterRe.getCount() == 0) {
                        getUserGiftRe();
                    }
                }else{
                    if (giftAdapterSend.getCount() == 0) {
                        getUserGiftSend();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps page 0 to RECEIVE (1) and page 1 to SEND (2), so the header buttons follow
                // a swipe.
                select(position + 1);
                // The page is the gift type (0 received, 1 sent); selecting its tab loads an
                // empty list.
                giftType = position;
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sets up the sent page: inner status tabs, tag chips and a pull-to-refresh list, each writing
     * isreceiveSend, pageNoSend and isRefreshSend before calling getUserGiftSend.
     */
    private void initViewPage2() {
        //初始化TabLayout
        mTabLayoutSend = (TabLayout) view2.findViewById(R.id.tabs);
        mTabLayoutSend.setTabMode(TabLayout.MODE_FIXED);
        mTabLayoutSend.addTab(mTabLayoutSend.newTab().setText(mTitleList.get(0)), true);
        mTabLayoutSend.addTab(mTabLayoutSend.newTab().setText(mTitleList.get(1)), false);
        // Posted to the view's message queue, so Helper.setIndicator runs after the current setup
        // pass rather than during it.
        mTabLayoutSend.post(new Runnable() {
            @Override
            public void run() {
                Helper.setIndicator(mTabLayoutSend, mTitleList, MyGiftActivity.this,13);
            }
        });

        mTabLayoutSend.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Choosing a status restarts the list: page 1, replace mode.
                isreceiveSend = tab.getPosition();
                isRefreshSend = true;
                pageNoSend = 1;
                getUserGiftSend();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mListViewSend = (PullToRefreshListView) view2.findViewById(R.id.list_info);
        mListViewSend.setScrollingWhileRefreshingEnabled(true);
        mFlowLayoutSend = (TagFlowLayout) view2.findViewById(R.id.id_flowlayout);
        // No OrderOperation handler is registered on this adapter, unlike the received one.
        giftAdapterSend = new GiftAdapter(mContext, 1);
        mListViewSend.setAdapter(giftAdapterSend);
        TagAdapter<String> tagAdapter = new TagAdapter<String>(states) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_tv, mFlowLayoutSend, false);
                tv.setText(s);
                return tv;
            }
        };
        mFlowLayoutSend.setAdapter(tagAdapter);
        // Marks chip 0 as selected in the adapter, then checks its view; getChildAt(0) depends on
        // setAdapter having already added the chip views.
        tagAdapter.setSelectedList(0);//设置默认选中
        TagView tagView = (TagView) mFlowLayoutSend.getChildAt(0);
        tagView.setChecked(true);
        mFlowLayoutSend.setAdapter(tagAdapter);

        mFlowLayoutSend.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The chip position doubles as the isreceive value, and the list restarts from
                // page 1 in replace mode.
                isreceiveSend = position;
                isRefreshSend = true;
                pageNoSend = 1;
                getUserGiftSend();
                return false;
            }
        });
        mListViewSend.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshSend = true;
                pageNoSend = 1;
                getUserGiftSend();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Load-more: append mode and the next page; SendCallBack undoes the increment if
                // the page is empty or the request fails.
                isRefreshSend = false;
                pageNoSend++;
                getUserGiftSend();
            }
        });
    }

    /**
     * Sets up the received page the same way as initViewPage2, using isreceiveRe, pageNoRe and
     * isRefreshRe, and also registers this activity as the adapter's OrderOperation handler.
     */
    private void initViewPage1() {
        //初始化TabLayout
        mTabLayoutReceive = (TabLayout) view1.findViewById(R.id.tabs);
        mTabLayoutReceive.setTabMode(TabLayout.MODE_FIXED);
        mTabLayoutReceive.addTab(mTabLayoutReceive.newTab().setText(mTitleList.get(0)), true);
        mTabLayoutReceive.addTab(mTabLayoutReceive.newTab().setText(mTitleList.get(1)), false);
        mTabLayoutReceive.post(new Runnable() {
            @Override
            public void run() {
                Helper.setIndicator(mTabLayoutReceive, mTitleList, MyGiftActivity.this,13);
            }
        });
        mTabLayoutReceive.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                isreceiveRe = tab.getPosition();
                isRefreshRe = true;
                pageNoRe = 1;
                getUserGiftRe();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mListViewRe = (PullToRefreshListView) view1.findViewById(R.id.list_info);
        mListViewRe.setScrollingWhileRefreshingEnabled(true);
        mFlowLayoutRe = (TagFlowLayout) view1.findViewById(R.id.id_flowlayout);
        giftAdapterRe = new GiftAdapter(mContext, 0);
        // Routes comment and confirmReceive from received items to this activity.
        giftAdapterRe.setMyOrderOperration(this);
        mListViewRe.setAdapter(giftAdapterRe);
        TagAdapter<String> tagAdapter = new TagAdapter<String>(states) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_tv, mFlowLayoutRe, false);
                tv.setText(s);
                return tv;
            }
        };
        mFlowLayoutRe.setAdapter(tagAdapter);
        tagAdapter.setSelectedList(0);//设置默认选中
        TagView tagView = (TagView) mFlowLayoutRe.getChildAt(0);
        tagView.setChecked(true);

        mFlowLayoutRe.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Status chip click: filter by the chip's position and reload from page 1,
                // replacing the list.
                isreceiveRe = position;
                isRefreshRe = true;
                pageNoRe = 1;
                getUserGiftRe();
                return false;
            }
        });

        mListViewRe.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshRe = true;
                pageNoRe = 1;
                getUserGiftRe();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNoRe is incremented before the request and stepped back by reCallBack on an
                // empty or failed result.
                isRefreshRe = false;
                pageNoRe++;
                getUserGiftRe();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Header buttons switch pages; setCurrentItem then fires onPageSelected, which also
        // selects the matching outer tab.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_send:
                select(SEND);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.txt_receive:
                select(RECEIVE);
                mViewPager.setCurrentItem(0);
                break;
        }
    }

    private void getUserGiftRe() {
        // Example: isreceiveRe 1 and pageNoRe 2 give the query
        // ?giftType=0&isreceive=1&pageNo=2&pageSize=10; giftType=0 is what this code sends for the
        // received list.
        MineUtils.getUserVip(API.USER_GIFT + "?giftType=0&isreceive=" + isreceiveRe + "&pageNo=" + pageNoRe + "&pageSize=" + pageSize, this, reCallBack);
    }

    private void getUserGiftSend() {
        // Same query with giftType=1, answered by SendCallBack.
        MineUtils.getUserVip(API.USER_GIFT + "?giftType=1&isreceive=" + isreceiveSend + "&pageNo=" + pageNoSend + "&pageSize=" + pageSize, this, SendCallBack);
    }

    @Override
    public void comment(GiftBean giftBean) {
        Intent i = new Intent(this, CommentProductActivity.class);
        MyOrderBean myOrderBean = GiftToOrder(giftBean);
        i.putExtra("myOrderBean", JSON.toJSONString(myOrderBean));
        i.putExtra("ID", myOrderBean.getOrderid());
        i.putExtra("productid", (myOrderBean.getOrderItem().get(0)).getBakproductid());
        i.putExtra("orderItemid", myOrderBean.getOrderid());
        i.putExtra("orderItemid", myOrderBean.getOrderid());
        startActivity(i);
    }

    @Override
    public void confirmReceive(final GiftBean giftBean) {
        new AlertDialog.Builder(mContext).setTitle("确认收货？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("orderid", giftBean.getOrderId());
                HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.CONFIRM_ORDER.trim()), paramMap, new ConfirmListener(), new MyErrorListener());
                request.setTag(this);
                DialogHelper.showRoundProcessDialog(mDialog);
                VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Copies the gift's ID into orderid and its order number into code, and adds a new
     * OrderItemBean for each product, so the item count matches the product count.
     */
    private MyOrderBean GiftToOrder(GiftBean giftBean) {
        MyOrderBean myOrderBean = new MyOrderBean();
        myOrderBean.setOrderid(giftBean.getID());
        myOrderBean.setCode(giftBean.getOrderNo());
        List<MyOrderBean.OrderItemBean> orderItemBeanList = new ArrayList<>();
        for (int i = 0; i < giftBean.getProduct().size(); i++) {
            GiftBean.ProductBean productBean = giftBean.getProduct().get(i);
            MyOrderBean.OrderItemBean orderItemBean = new MyOrderBean.OrderItemBean();
            orderItemBeanList.add(orderItemBean);
        }
        myOrderBean.setOrderItem(orderItemBeanList);
        return myOrderBean;
    }

    /**
     * Serves the two pre-inflated page views; each view is its own key, so isViewFromObject
     * compares by identity.
     */
    class MyPagerAdapter extends PagerAdapter {

        private List<View> mViewList;

        public MyPagerAdapter(List<View> mViewList) {
            this.mViewList = mViewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The views are created once in initView; this only attaches them and destroyItem
            // detaches them, so their state and adapters survive paging.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page 0 reads index 2 (收到的) and page 1 reads index 3 (赠送的), skipping the two status
            // labels stored first.
            return mTitleList.get(position + 2);
        }
    }

    /**
     * Handles the CONFIRM_ORDER reply: it dismisses the progress dialog, then on msgState 1
     * reloads the received list from page 1 in replace mode so the list reflects the confirmation.
     */
    class ConfirmListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh" + toString(), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ToastUtil.showMessage("确认收货成功");
                isRefreshRe = true;
                pageNoRe = 1;
                getUserGiftRe();
            }
        }
    }

    /**
     * Network failure on the confirmation: the dialog is dismissed and the error text is shown,
     * with no list reload.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * Highlights one of the two header buttons. RECEIVE gives the left button the selected
     * background and white text, SEND does the same for the right one, and any other id changes
     * nothing.
     */
    void select(int id) {
        if (id == RECEIVE) {
            txtReceive.setBackgroundDrawable(getResources().getDrawable(R.drawable.gift_choice_left_sel_bg));
            txtSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.gift_choice_right_nosel_bg));
            txtReceive.setTextColor(getResources().getColor(R.color.white));
            txtSend.setTextColor(getResources().getColor(R.color.txt_red));
        } else if (id == SEND) {
            txtReceive.setBackgroundDrawable(getResources().getDrawable(R.drawable.gift_choice_left_nosel_bg));
            txtSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.gift_choice_right_sel_bg));
            txtReceive.setTextColor(getResources().getColor(R.color.txt_red));
            txtSend.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
