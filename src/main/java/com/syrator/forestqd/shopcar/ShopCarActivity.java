/*
 * Shows the buy cart and the gift cart in one pull-to-refresh list, and the selected tab (carType
 * 0 or 1) decides which AppApplication list is shown. On create and on each pull-down, every
 * product's productId and saleId is posted to the server, and USefulListener marks sold-out,
 * removed or changed products before the list is refreshed. The bottom button either deletes
 * chosen rows in edit mode or copies chosen, usable products into the matching Buy list and opens
 * an order screen; a RESULT_OK from that screen makes onActivityResult drop the ordered products
 * and finish. Tapping a row's type calls select, fetches the product detail and opens
 * BuyCarPopupWindow, where calculate finds the price entry matching one value per attribute.
 * onDestroy writes both carts into the per-account saved lists and stores them as JSON.
 */
package com.syrator.forestqd.shopcar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.bean.ProductBean;
import com.syrator.forestqd.index.sendgift.SendSubmitActivity;
import com.syrator.forestqd.shopcar.bean.ExpireGoodBean;
import com.syrator.forestqd.shopcar.bean.ShopCarBean;
import com.syrator.forestqd.shopcar.bean.ShopCarSaveBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 购物车
 */

public class ShopCarActivity extends AppCompatActivity implements View.OnClickListener, ShopCarAdapter.TypeSelectListener {
    TextView txtTitle;
    TextView txtRight;
    PullToRefreshListView mListView1;
    CheckBox checkBoxAll;
    ImageView imgBack;
    TabLayout mTabLayout;
    /**
     * Tab titles with the item count of each cart; index 0 is the buy cart and index 1 the gift
     * cart, the same values carType takes.
     */
    private List<String> mTitleList = new ArrayList<>();
    LinearLayout lineBuy;

    Context mContext;
    /**
     * Progress dialog shown in onCreate before the first availability check; USefulListener,
     * MyErrorListener and SaleTypeListener dismiss it.
     */
    public Dialog mDialog;

    /**
     * Every method that reads or writes a cart picks the AppApplication list from this value, and
     * only the tab listener assigns it.
     */
    int carType = 0;//0 购买 1 赠送
    /**
     * While true the bottom button deletes chosen rows instead of ordering them, and the adapter
     * draws rows in edit mode.
     */
    boolean isModify = false;
    /**
     * One adapter serves both carts; switching tabs swaps its list through setmList rather than
     * creating a new adapter.
     */
    ShopCarAdapter adapterWaitPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_car);

        mContext = this;
        // An empty AlertDialog is passed to DialogHelper, which shows it as a round progress
        // dialog until a network listener dismisses it.
        mDialog = new AlertDialog.Builder(mContext).create();
        LogUtils.i("hh1", JSON.toJSONString(AppApplication.shopCarBeans));
        LogUtils.i("hh2", JSON.toJSONString(AppApplication.getSendCarBeans()));
        initView();
        DialogHelper.showRoundProcessDialog(mDialog);
        checkUseful();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the total from AppApplication.totalPrice, which onClick sets before opening an
        // order screen and onActivityResult resets to "0".
        txtTotalPrice.setText(AppApplication.totalPrice);
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtRight = (TextView) findViewById(R.id.txt_right);
        lineBuy = (LinearLayout) findViewById(R.id.line_pay);
        txtTitle.setText("购物车");
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText("编辑");
        txtRight.setOnClickListener(this);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtBuy = (TextView) findViewById(R.id.txt_buy);
        txtTotalPrice = (TextView) findViewById(R.id.txt_total_price);
        txtBuy.setOnClickListener(this);

        mListView1 = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        checkBoxAll = (CheckBox) findViewById(R.id.check_all);
        // A centred text view becomes the list's empty view, so a cart with no rows shows the
        // empty-cart message instead of a blank list.
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("购物车空空的，快去购物吧");
        mListView1.setEmptyView(tv);
        // Only pull-down is enabled; each pull re-runs checkUseful, and its success and error
        // listeners both call onRefreshComplete to end the gesture.
        mListView1.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mListView1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                checkUseful();//产品可用性校验
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // The adapter receives the select-all checkbox, the total view and the buy button so it
        // can update them as rows are ticked; registering the activity as TypeSelectListener
        // routes a row's type tap to select.
        adapterWaitPay = new ShopCarAdapter(this, R.layout.shop_car_par_item, checkBoxAll, txtTotalPrice, txtBuy);
        mListView1.setAdapter(adapterWaitPay);
        adapterWaitPay.setTypeSelectListener(this);

        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The counts are read once here; after deletions only deleteGood updates the titles,
        // through getTabAt.
        mTitleList.add("去购买(" + AppApplication.getShopCarBeansSize() + ")");
        mTitleList.add("去赠送(" + AppApplication.getSendCarBeansSize() + ")");
        // The first tab is selected before the selection listener is registered further down, so
        // no tab logic runs now; carType already starts at 0 to match.
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)), true);
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)), false);

        // This local list shadows the field of the same name, and it is what Helper.setIndicator
        // receives; posting the call to the tab layout runs it on a later turn of the UI thread,
        // after both tabs are added.
        final List<String> mTitleList = new ArrayList<>();
        mTitleList.add("去购买(1000)");
        mTitleList.add("去购买(1000)");
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                Helper.setIndicator(mTabLayout, mTitleList, ShopCarActivity.this, 13);
            }
        });

        // The first child of the TabLayout is taken as the LinearLayout holding the tabs, and a
        // vertical divider with 3 dp padding is drawn between them.
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tab__divider_vertical));
        linearLayout.setDividerPadding(Helper.dp2px(3));
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position is used directly as carType, so tab 0 means buy and tab 1 means
                // gift.
                carType = tab.getPosition();
                LogUtils.i("hh","" + carType);
                // Select-all is cleared on every switch so its state does not carry over from the
                // other cart.
                checkBoxAll.setChecked(false);
                if (carType == 0) {
                    txtBuy.setText("去结算");
                    // The total on screen still belongs to the cart being left, so it is saved
                    // into that cart's field before the other cart's saved total is shown.
                    // Example: leaving the gift tab showing 25.0 stores priceSendCar = 25.0 and
                    // then displays priceCar. The text must parse as a float.
                    if (txtTotalPrice.getText().toString() != null && txtTotalPrice.getText().toString().length() > 0)
                        priceSendCar = Float.valueOf(txtTotalPrice.getText().toString());
                    txtTotalPrice.setText("" + priceCar);
                    adapterWaitPay.setmList(AppApplication.shopCarBeans);
                    adapterWaitPay.notifyDataSetChanged();
                } else if (carType == 1) {
                    txtBuy.setText("立即赠送");
                    // Mirror of the branch above: the buy cart's shown total goes into priceCar,
                    // and priceSendCar is displayed.
                    if (txtTotalPrice.getText().toString() != null && txtTotalPrice.getText().toString().length() > 0)
                        priceCar = Float.valueOf(txtTotalPrice.getText().toString());
                    txtTotalPrice.setText("" + priceSendCar);
                    adapterWaitPay.setmList(AppApplication.getSendCarBeans());
                    adapterWaitPay.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Points the adapter at the cart of the current tab and redraws it; USefulListener calls this
     * after it has changed product flags.
     */
    private void goodInit() {
        if (carType == 0)
            adapterWaitPay.setmList(AppApplication.shopCarBeans);
        else
            adapterWaitPay.setmList(AppApplication.getSendCarBeans());
        adapterWaitPay.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_buy:
                // Nothing happens on the buy button unless Helper.checkLogin passes.
                if (Helper.checkLogin(this)) {
                    // In edit mode the same button deletes the chosen rows and skips the order
                    // path.
                    if (isModify) {
                        deleteGood();
                        return;
                    }
                    // addOrder rebuilds the Buy list from the chosen, usable products; false means
                    // none qualified.
                    if (!addOrder()) {
                        ToastUtil.showMessage("请选择商品");
                        return;
                    }
                    // The total is stored globally for the order screen and onResume; a total that
                    // parses to 0 is rejected as though nothing was chosen.
                    AppApplication.totalPrice = txtTotalPrice.getText().toString();
                    if (Double.valueOf(AppApplication.totalPrice) == 0) {
                        ToastUtil.showMessage("请选择商品");
                        return;
                    }
                    // Request codes 1 and 2 are what onActivityResult uses to decide which cart to
                    // prune after the order succeeds.
                    if (carType == 0) {
                        Intent mIntent = new Intent(this, SubmitOrderActivity.class);
                        startActivityForResult(mIntent, 1);
                    } else {
                        Intent mIntent = new Intent(this, SendSubmitActivity.class);
                        startActivityForResult(mIntent, 2);
                    }
                }
                break;
            case R.id.txt_right:
                // Toggling edit mode empties the current Buy list and clears every choice flag, so
                // selections made in one mode are not carried into the other.
                isModify = !isModify;
                checkBoxAll.setChecked(false);
                if (carType == 0)
                    AppApplication.shopCarBeansBuy.clear();
                else
                    AppApplication.getSendCarBeansBuy().clear();
                setAllNoChoice();//所有条目设置非选中
                // Edit mode hides the total row and relabels the buttons; leaving it restores the
                // label that fits the current tab.
                if (isModify) {
                    adapterWaitPay.isModify = true;
                    lineBuy.setVisibility(View.INVISIBLE);
                    adapterWaitPay.setChange(true);
                    txtBuy.setText("删除");
                    txtRight.setText("完成");
                } else {
                    adapterWaitPay.isModify = false;
                    adapterWaitPay.setChange(false);
                    lineBuy.setVisibility(View.VISIBLE);
                    txtBuy.setText(carType == 0 ? "去结算" : "立即赠送");
                    txtRight.setText("编辑");
                }
                adapterWaitPay.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Removes from the current cart every shop whose own choice flag is set, then every chosen
     * product of the remaining shops, then any shop left with no products. The i-- and j-- step
     * back after each remove so the element that shifts into the freed index is still checked.
     * Example: [A(chosen), B(p1 chosen, p2)] becomes [B(p2)]. The tab title count is refreshed
     * afterwards.
     */
    void deleteGood() {
        if (carType == 0) {
            AppApplication.shopCarBeansBuy.clear();//将要确认购买的该商品全删除再重新添加
            for (int i = 0; i < AppApplication.shopCarBeans.size(); i++) {
                if (AppApplication.shopCarBeans.get(i).isChoice()) {
                    AppApplication.shopCarBeans.remove(i);
                    i--;
                    continue;
                }
                for (int j = 0; j < AppApplication.shopCarBeans.get(i).getProductBeanList().size(); j++) {
                    ShopCarBean.ProductBean productBean = AppApplication.shopCarBeans.get(i).getProductBeanList().get(j);
                    if (productBean.isChoice()) {
                        AppApplication.shopCarBeans.get(i).getProductBeanList().remove(j);
                        j--;
                    }
                }
                if (AppApplication.shopCarBeans.get(i).getProductBeanList().size() == 0) {
                    AppApplication.shopCarBeans.remove(i);
                    i--;
                }
            }
            adapterWaitPay.notifyDataSetChanged();
            mTabLayout.getTabAt(0).setText("去购买(" + AppApplication.getShopCarBeansSize() + ")");
            LogUtils.i("hh", JSON.toJSONString(AppApplication.shopCarBeansBuy));
        } else if (carType == 1) {
            // Same removal as the buy branch, applied to the gift cart and its tab title.
            AppApplication.getSendCarBeansBuy().clear();
            for (int i = 0; i < AppApplication.getSendCarBeans().size(); i++) {
                if (AppApplication.getSendCarBeans().get(i).isChoice()) {
                    AppApplication.getSendCarBeans().remove(i);
                    i--;
                    continue;
                }
                for (int j = 0; j < AppApplication.getSendCarBeans().get(i).getProductBeanList().size(); j++) {
                    ShopCarBean.ProductBean productBean = AppApplication.getSendCarBeans().get(i).getProductBeanList().get(j);
                    if (productBean.isChoice()) {
                        AppApplication.getSendCarBeans().get(i).getProductBeanList().remove(j);
                        j--;
                    }
                }
                if (AppApplication.getSendCarBeans().get(i).getProductBeanList().size() == 0) {
                    AppApplication.getSendCarBeans().remove(i);
                    i--;
                }
            }
            adapterWaitPay.notifyDataSetChanged();
            LogUtils.i("hh", JSON.toJSONString(AppApplication.getSendCarBeans()));
            mTabLayout.getTabAt(1).setText("去赠送(" + AppApplication.getSendCarBeansSize() + ")");
        }
    }

    /**
     * Builds the Buy list for the current tab from scratch. Each shop gets a new ShopCarBean
     * carrying only its name and shopId, plus references to its products that are chosen, usable
     * and have a non-empty saleId; shops with none of these are left out. Example: shop A with p1
     * (chosen, usable, saleId "s1") and p2 (not chosen) yields one entry holding only p1. Returns
     * true when at least one shop was added.
     */
    boolean addOrder() {
        List<ShopCarBean> shopCarBeansBuy;
        List<ShopCarBean> shopCarBeans;
        if (carType == 0) {
            shopCarBeansBuy = AppApplication.shopCarBeansBuy;
            shopCarBeans = AppApplication.shopCarBeans;
        } else {
            shopCarBeansBuy = AppApplication.getSendCarBeansBuy();
            shopCarBeans = AppApplication.getSendCarBeans();
        }

        shopCarBeansBuy.clear();//将要确认购买的该商品全删除再重新添加
        for (int i = 0; i < shopCarBeans.size(); i++) {
            ShopCarBean shopCarBean = new ShopCarBean();
            shopCarBean.setName(shopCarBeans.get(i).getName());
            shopCarBean.setShopId(shopCarBeans.get(i).getShopId());
            boolean isHave = false;
            for (int j = 0; j < shopCarBeans.get(i).getProductBeanList().size(); j++) {
                ShopCarBean.ProductBean productBean = shopCarBeans.get(i).getProductBeanList().get(j);
                LogUtils.i("hh", productBean.isChoice() + "    " + productBean.isUseful());
                // A product whose spec was reset by USefulListener has saleId "" and is skipped
                // here even when ticked.
                if (productBean.isChoice() && productBean.isUseful() && productBean.getSaleId() != null && !productBean.getSaleId().equals("")) {
                    isHave = true;
                    shopCarBean.getProductBeanList().add(productBean);
                }
            }
            if (isHave) {
                shopCarBeansBuy.add(shopCarBean);
            }
        }
        LogUtils.i("hh", JSON.toJSONString(shopCarBeansBuy));
        // Returns true exactly when the list is not empty.
        return shopCarBeansBuy.size() == 0 ? false : true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("hh", "shop" + resultCode + "   " + requestCode );
        // Only RESULT_OK from one of the two order screens changes anything; any other result
        // leaves both carts and the total as they were.
        if (resultCode == RESULT_OK) {
        LogUtils.i("hh", "shop"+resultCode + "   " + requestCode );
            if (requestCode == 1 || requestCode == 2) {
                List<ShopCarBean> shopCarBeans;
                if (requestCode == 1)
                    shopCarBeans = AppApplication.shopCarBeans;
                else
                    shopCarBeans = AppApplication.getSendCarBeans();

                // Removal follows the rule addOrder uses, applied to the cart chosen by the request code.
                // A shop marked as chosen is removed whole only when all its products were ordered,
                // ordered products are dropped, and a
                // shop left with no products is removed. The i-- and j-- step back after each
                // remove so the element that shifts into the freed index is not skipped.
                for (int i = 0; i < shopCarBeans.size(); i++) {
                    if (shopCarBeans.get(i).isChoice() && isAllOrdered(shopCarBeans.get(i))) {
                        shopCarBeans.remove(i);
                        i--;
                        continue;
                    }
                    for (int j = 0; j < shopCarBeans.get(i).getProductBeanList().size(); j++) {
                        ShopCarBean.ProductBean productBean = shopCarBeans.get(i).getProductBeanList().get(j);
                        if (isOrdered(productBean)) {
                            shopCarBeans.get(i).getProductBeanList().remove(j);
                            j--;
                        }
                    }
                    if (shopCarBeans.get(i).getProductBeanList().size() == 0) {
                        shopCarBeans.remove(i);
                        i--;
                    }
                }
                // The total is reset to "0" and the cart screen closes once the ordered products
                // are gone.
                AppApplication.totalPrice = "0";
                finish();
            }
        }
    }

    /**
     * Uses the four conditions addOrder uses to copy a product, so the products removed after an
     * order are those addOrder would have copied from the current flags.
     */
    private boolean isOrdered(ShopCarBean.ProductBean productBean) {
        return productBean.isChoice() && productBean.isUseful() && productBean.getSaleId() != null && !productBean.getSaleId().equals("");
    }

    /**
     * Returns true only when every product passes isOrdered; a shop with no products returns true
     * because the loop never runs.
     */
    private boolean isAllOrdered(ShopCarBean shopCarBean) {
        for (int j = 0; j < shopCarBean.getProductBeanList().size(); j++) {
            if (!isOrdered(shopCarBean.getProductBeanList().get(j)))
                return false;
        }
        return true;
    }

    /**
     * Handles the availability check. On a msgState other than 1 it shows msgContent; otherwise it
     * parses returnValue into ExpireGoodBean entries and applies each one to matching products in
     * both carts before redrawing.
     */
    class USefulListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            // The dialog and the pull-to-refresh spinner are ended before the state is checked, so
            // both are closed whether or not the check succeeded.
            DialogHelper.dismissDialog(mDialog);
            mListView1.onRefreshComplete();
            LogUtils.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ArrayList<ExpireGoodBean> listurl = (ArrayList<ExpireGoodBean>) JSON.parseArray(response.optString("returnValue"), ExpireGoodBean.class);
                if (listurl != null) {
                    for (int i = 0; i < listurl.size(); i++) {
                        for (int j = 0; j < AppApplication.shopCarBeans.size(); j++) {
                            for (int k = 0; k < AppApplication.shopCarBeans.get(j).getProductBeanList().size(); k++) {
                                // A product matches an entry only when both its saleId and
                                // productId are equal to the entry's.
                                if (AppApplication.shopCarBeans.get(j).getProductBeanList().get(k).getSaleId().equals(listurl.get(i).getSaleId())
                                        && AppApplication.shopCarBeans.get(j).getProductBeanList().get(k).getProductId().equals(listurl.get(i).getProductId())) {
                                    // In the buy cart, state "1" or "-1" makes the row unusable;
                                    // state "2" clears its chosen spec, saleId and price so the
                                    // user must choose again, and isOrdered will skip it until
                                    // then.
                                    if (listurl.get(i).getState().equals("1") || listurl.get(i).getState().equals("-1")) {//售罄 或则商品删除 该行直接不能使用
                                        AppApplication.shopCarBeans.get(j).getProductBeanList().get(k).setIsUseful(false);
                                        AppApplication.shopCarBeans.get(j).getProductBeanList().get(k).setSaleUse(false);
                                    } else if (listurl.get(i).getState().equals("2")) {//修改属性
                                        AppApplication.shopCarBeans.get(j).getProductBeanList().get(k).setStrProductTypeCar("请选择规格");
                                        AppApplication.shopCarBeans.get(j).getProductBeanList().get(k).setSaleId("");
                                        AppApplication.shopCarBeans.get(j).getProductBeanList().get(k).setPrice(0);
                                        AppApplication.shopCarBeans.get(j).getProductBeanList().get(k).getSaleTypeSelects().clear();
                                        AppApplication.shopCarBeans.get(j).getProductBeanList().get(k).setSaleUse(false);
                                    }
                                    // The break leaves only the k loop, so at most one product per
                                    // shop is updated for each entry, while the remaining shops
                                    // are still searched.
                                    break;
                                }
                            }
                        }
                        for (int j = 0; j < AppApplication.getSendCarBeans().size(); j++) {
                            for (int k = 0; k < AppApplication.getSendCarBeans().get(j).getProductBeanList().size(); k++) {
                                if (AppApplication.getSendCarBeans().get(j).getProductBeanList().get(k).getSaleId().equals(listurl.get(i).getSaleId())
                                        && AppApplication.getSendCarBeans().get(j).getProductBeanList().get(k).getProductId().equals(listurl.get(i).getProductId())) {
                                    // In the gift cart only state "1" disables the row; state "2"
                                    // resets the spec as in the buy cart.
                                    if (listurl.get(i).getState().equals("1")) {//售罄直接不能使用
                                        AppApplication.getSendCarBeans().get(j).getProductBeanList().get(k).setIsUseful(false);
                                        AppApplication.getSendCarBeans().get(j).getProductBeanList().get(k).setSaleUse(false);
                                    } else if (listurl.get(i).getState().equals("2")) {//修改属性
                                        AppApplication.getSendCarBeans().get(j).getProductBeanList().get(k).setStrProductTypeCar("请选择规格");
                                        AppApplication.getSendCarBeans().get(j).getProductBeanList().get(k).setSaleId("");
                                        AppApplication.getSendCarBeans().get(j).getProductBeanList().get(k).setPrice(0);
                                        AppApplication.getSendCarBeans().get(j).getProductBeanList().get(k).getSaleTypeSelects().clear();
                                        AppApplication.getSendCarBeans().get(j).getProductBeanList().get(k).setSaleUse(false);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                // Redraws the list for the current tab after the flags have been updated.
                goodInit();
            }
        }
    }

    /**
     * Saved totals of the buy and gift carts while the other tab is shown; the tab listener swaps
     * them.
     */
    float priceCar;
    float priceSendCar;
    int toatl;

    interface SelectListener {
        void setTotalPrice(int price);
    }

    SelectListener mSelectListener;

    //对商品进行请求 检查是否可用
    private void checkUseful() {
        // Collects productId and saleId of every product in both carts, in cart order, and posts
        // them as a JSON array string in the form field productList. Both carts are sent on every
        // check, regardless of the tab shown.
        List<ProductCheckBean> productCheckBeanList = new ArrayList<>();
        Map<String, String> param = new HashMap<String, String>();
        for (int i = 0; i < AppApplication.shopCarBeans.size(); i++) {
            for (int j = 0; j < AppApplication.shopCarBeans.get(i).getProductBeanList().size(); j++) {
                ProductCheckBean productCheckBean = new ProductCheckBean();
                productCheckBean.setProductId(AppApplication.shopCarBeans.get(i).getProductBeanList().get(j).getProductId());
                productCheckBean.setSaleId(AppApplication.shopCarBeans.get(i).getProductBeanList().get(j).getSaleId());
                productCheckBeanList.add(productCheckBean);
            }
        }
        for (int i = 0; i < AppApplication.getSendCarBeans().size(); i++) {
            for (int j = 0; j < AppApplication.getSendCarBeans().get(i).getProductBeanList().size(); j++) {
                ProductCheckBean productCheckBean = new ProductCheckBean();
                productCheckBean.setProductId(AppApplication.getSendCarBeans().get(i).getProductBeanList().get(j).getProductId());
                productCheckBean.setSaleId(AppApplication.getSendCarBeans().get(i).getProductBeanList().get(j).getSaleId());
                productCheckBeanList.add(productCheckBean);
            }
        }
        String strProductList = JSON.toJSONString(productCheckBeanList);
        param.put("productList", strProductList);
        CustomRequest request = new CustomRequest(Request.Method.POST, StringUtil.preUrl(API.PRODUCT_CHECK_ALL.trim()), param, new USefulListener(), new MyErrorListener());
        // Any request still queued under this activity's tag is cancelled first, so a new pull
        // replaces an unfinished check; getSaleType uses the same tag, so a pending detail request
        // is cancelled too.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    @Override
    protected void onDestroy() {
        // Each saved list holds one entry per account name. The entry matching the logged-in
        // account gets the current cart lists, and both saved lists are then written to config as
        // JSON. If account is null or has no entry, the lists are written unchanged.
        super.onDestroy();
        for (int i = 0; i < AppApplication.shopCarBeansBuyList.size(); i++) {
            ShopCarSaveBean shopCarSaveBean = AppApplication.shopCarBeansBuyList.get(i);
            if (AppApplication.account != null && AppApplication.account.equals(shopCarSaveBean.getName())) {
                shopCarSaveBean.setShopCarBeans(AppApplication.shopCarBeans);
                break;
            }
        }
        for (int i = 0; i < AppApplication.sendCarBeansBuyList.size(); i++) {
            ShopCarSaveBean shopCarSaveBean = AppApplication.sendCarBeansBuyList.get(i);
            if (AppApplication.account != null && AppApplication.account.equals(shopCarSaveBean.getName())) {
                shopCarSaveBean.setShopCarBeans(AppApplication.getSendCarBeans());
                break;
            }
        }

        AppApplication.getInstance().config.putString("shopCarBeans_List", JSON.toJSONString(AppApplication.shopCarBeansBuyList));
        AppApplication.getInstance().config.putString("SendshopCarBeans_List", JSON.toJSONString(AppApplication.sendCarBeansBuyList));
    }

    /**
     * Clears the shop and product choice flags of the current tab's cart only; the other cart
     * keeps its flags.
     */
    void setAllNoChoice() {//设置方式没有选中
        if (carType == 0) {
            for (int i = 0; i < AppApplication.shopCarBeans.size(); i++) {
                AppApplication.shopCarBeans.get(i).setIsChoice(false);
                int len = AppApplication.shopCarBeans.get(i).getProductBeanList().size();
                for (int j = 0; j < len; j++) {
                    AppApplication.shopCarBeans.get(i).getProductBeanList().get(j).setIsChoice(false);
                }
            }
        } else if (carType == 1) {
            for (int i = 0; i < AppApplication.getSendCarBeans().size(); i++) {
                AppApplication.getSendCarBeans().get(i).setIsChoice(false);
                int len = AppApplication.getSendCarBeans().get(i).getProductBeanList().size();
                for (int j = 0; j < len; j++) {
                    AppApplication.getSendCarBeans().get(i).getProductBeanList().get(j).setIsChoice(false);
                }
            }
        }
    }

    /**
     * One entry of the productList array; fastjson serialises it through its getters, so each
     * entry becomes an object with productId and saleId.
     */
    class ProductCheckBean {
        private String productId;
        private String saleId;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getSaleId() {
            return saleId;
        }

        public void setSaleId(String saleId) {
            this.saleId = saleId;
        }

    }

    /**
     * Shared by the availability check and the detail request; it closes the dialog, ends any
     * refresh and shows the error text.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            mListView1.onRefreshComplete();
            ToastUtil.showMessage(error.toString());
        }
    }


    //------------------------询价单---------------------------------
    List<ShopCarBean.ProductBean> mData;
    /**
     * Row position and views saved by select, so the popup can later write the chosen spec back
     * into the right row.
     */
    int postion;
    TextView txtTotalPrice;
    TextView txtType;
    TextView txtPriceSelect;
    TextView txtBuy;


    @Override
    public String[] select(List<ShopCarBean.ProductBean> mData, int postion, TextView txtType, TextView txtPrice) {
        this.mData = mData;
        this.txtType = txtType;
        this.postion = postion;
        this.txtPriceSelect = txtPrice;
        getSaleType(mData.get(postion).getProductId());
        return new String[]{};
    }

    private void getSaleType(String ID) {
        // Requests the detail of the tapped product by appending its id to the detail URL, tagged
        // with this activity like the availability check.
        CustomRequest request = new CustomRequest(StringUtil.preUrl((API.MALL_PRODUCT_DETAIL + ID).trim()), null, new SaleTypeListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);

    }

    class SaleTypeListener implements com.android.volley.Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            // On success the whole response, not only returnValue, is parsed into ProductBean, and
            // the popup is built from it.
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh" + toString(), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                mReturnValue = JSON.parseObject(response.toString(), ProductBean.class);
                // The popup constructor reads mData, postion and mReturnValue, so select and the
                // line above must both have run before this point.
                menuWindow = new BuyCarPopupWindow(ShopCarActivity.this);
                // On API 21 and later the popup gets elevation and one background; older versions
                // use a drop-shadow drawable instead.
                if (Build.VERSION.SDK_INT >= 21) {
                    menuWindow.setElevation(16f);
                    menuWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.spinner_drawable));
                } else {
                    menuWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.drop_down_shadow));
                }

                // The constructor set the height to 0.6 times the display width; the setters below
                // replace it with WRAP_CONTENT before showing.
                menuWindow.setAnimationStyle(R.style.popWindow_animation);
                menuWindow.setFocusable(true);
                // 设置弹出窗体的宽
                menuWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                // 设置弹出窗体的高
                menuWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // 显示窗口
                menuWindow.showAtLocation((View) findViewById(R.id.line_buy), Gravity.BOTTOM, 0, 0);
                // The popup background is made fully transparent. After 300 ms the activity window
                // is dimmed to 0.2 if the popup is still open, and the dismiss listener restores it
                // to 1.
                menuWindow.getBackground().setAlpha(0);//透明

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (menuWindow.isShowing())
                            backgroundAlpha(0.2f);
                    }
                }, 300);
                // Touches outside close the popup, and the dismiss listener then brings the window
                // alpha back.
                menuWindow.setOutsideTouchable(true);
                //popup关闭，恢复正常背景
                menuWindow.setOnDismissListener(new poponDismissListener());
            }
        }
    }

    ProductBean mReturnValue;
    BuyCarPopupWindow menuWindow;

    /**
     * 选择购买类型
     */
    class BuyCarPopupWindow extends PopupWindow {
        LayoutInflater inflater;
        private View mMenuView;
        TextView txtPrice;
        TextView txtSelect;
        TextView txtName;
        ImageView imgProduct;
        ImageView imgCancel;
        TextView txtBtnConfirm;
        LinearLayout lineType;
        LinearLayout lineSend;
        TextView txtBtnSend;
        TextView txtBtnSendCar;
        /**
         * One chosen value per sale attribute row, in row order; calculate matches their
         * dictionary ids against the price entries.
         */
        List<ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean> selectList = new ArrayList<>();
        TextView txtLeftNum;
        /**
         * True only when every attribute row currently has a non-empty value.
         */
        boolean choiceCom = false;
        /**
         * Price of the last matched price entry; it keeps its old value when a calculate finds no
         * match.
         */
        float price;

        /**
         * Looks for the first price entry whose first selectList.size() dictionary ids all occur
         * among the selected values' ids; order does not matter. Example: selected ids {a, b}
         * match an entry with ids [b, a]. On a match it stores saleId, price and stock count. It
         * then builds the display text and returns whether a match was found, also storing that in
         * selectAll.
         */
        boolean calculate() {
            String strPrice = "¥";
            String strSelect = "";
            boolean find = false;
            for (int i = 0; i < mReturnValue.getReturnValue().getProductSalePrice().size(); i++) {
                for (int j = 0; j < selectList.size(); j++) {
                    // Each price entry needs at least as many dictionary ids as there are
                    // attribute rows.
                    String strOr = mReturnValue.getReturnValue().getProductSalePrice().get(i).getDictionaryIds().get(j);
                    boolean isEqual = false;
                    for (int k = 0; k < selectList.size(); k++) {
                        if (selectList.get(k).getDictionaryId().equals(strOr)) {
                            isEqual = true;
                            break;
                        }
                    }
                    if (!isEqual) { // 表示某一属性的值不相同
                        find = false;
                        break;
                    } else { // 表示某一属性的值相同
                        // A match is declared only after the last id has been found; with an empty
                        // selectList the inner loop never runs and no entry matches.
                        if (j == selectList.size() - 1) {
                            find = true;
                        }
                    }
                }
                if (find) {
                    saleId = mReturnValue.getReturnValue().getProductSalePrice().get(i).getSaleId();
                    price = Float.valueOf(mReturnValue.getReturnValue().getProductSalePrice().get(i).getPrice());
                    strPrice += Helper.getPriceFormatNo(price + "");
                    selecNum = Integer.valueOf(mReturnValue.getReturnValue().getProductSalePrice().get(i).getNumber());
                    break;
                }
            }

            // Values are joined twice, with "+" for display and "," for strTypeCar, and the
            // trailing separator is dropped. Example: "Red" and "L" give "Red+L" and "Red,L"; a
            // value of null is skipped.
            strTypeCar = "";
            for (int j = 0; j < selectList.size(); j++) {
                if (selectList.get(j).getValue() != null) {
                    strSelect += selectList.get(j).getValue() + "+";
                    strTypeCar += selectList.get(j).getValue() + ",";
                }
            }
            numTotal = selecNum;
            strTypeCar = strTypeCar.length() > 0 ? strTypeCar.substring(0, strTypeCar.length() - 1) : strTypeCar;
            strSelectType = strSelect.length() > 0 ? strSelect.substring(0, strSelect.length() - 1) : strSelect;
            setPrice(strPrice, strSelectType);
            selectAll = find;
            return find;
        }

        /**
         * Refuses while no price entry matches the selection; otherwise it writes the spec, price,
         * saleId and attribute indices into the tapped row, updates its views, closes the popup
         * and asks the adapter for a fresh total.
         */
        void buyInfo(int sendType) {
            if (!selectAll) { //选择商品参数
                ToastUtil.showMessage("请选择产品规格");
                return;
            }
            mData.get(postion).setSaleUse(true);
            // The row takes the popup's index list itself, one chosen child index per attribute,
            // which the next popup for this row uses to preselect tags.
            mData.get(postion).setSaleTypeSelects(mReturnValue.getReturnValue().getSaleTypeSelects());
            mData.get(postion).setPrice(price);
            mData.get(postion).setSaleId(saleId);
            mData.get(postion).setStrProductType(strSelectType);
            // Both spec fields receive the "+"-joined text, not the ","-joined strTypeCar.
            mData.get(postion).setStrProductTypeCar(strSelectType);
            txtType.setText(strSelectType);
            txtPriceSelect.setText("" + price);
            dismiss();
            txtTotalPrice.setText("" + adapterWaitPay.calculatePrice());
        }

        /**
         * Null checks allow setPrice before the views are found, since calculate calls it.
         */
        public void setPrice(String price, String strType) {
            if (txtPrice != null)
                txtPrice.setText(price);
            if (txtSelect != null)
                txtSelect.setText("已选：" + strType);
        }

        /**
         * Builds one attribute row per sale attribute, each a tag flow of its values, preselects
         * the values stored on the tapped row, and runs calculate once so price and spec text
         * match that selection.
         */
        public BuyCarPopupWindow(final Activity context) {
            super(context);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight((int) (Helper.getDisplayWidth() * 0.6));

            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.add_buy_car, null, false);
            this.setContentView(mMenuView);
            lineSend = (LinearLayout) mMenuView.findViewById(R.id.line_send);
            txtBtnSendCar = (TextView) mMenuView.findViewById(R.id.add_send_car);
            txtBtnSend = (TextView) mMenuView.findViewById(R.id.send_immediately);
            // The relate_num view and the remaining-count text are hidden, so the popup shows only
            // spec choice and price.
            mMenuView.findViewById(R.id.relate_num).setVisibility(View.GONE);
            txtLeftNum = (TextView) mMenuView.findViewById(R.id.txt_left_num);
            txtLeftNum.setVisibility(View.INVISIBLE);
            txtName = (TextView) mMenuView.findViewById(R.id.txt_name);
            txtPrice = (TextView) mMenuView.findViewById(R.id.txt_price_profit);
            txtSelect = (TextView) mMenuView.findViewById(R.id.txt_select);
            txtBtnConfirm = (TextView) mMenuView.findViewById(R.id.btn_buy_immediately);
            txtBtnConfirm.setText("确定");
            imgProduct = (ImageView) mMenuView.findViewById(R.id.img_product);
            // The tapped row's current price is shown until calculate below replaces it with the
            // matched entry's price.
            txtPrice.setText("¥" + mData.get(postion).getPrice());
            txtName.setText(mReturnValue.getReturnValue().getProductDetail().getName());

            // The send row is hidden and only the confirm button shows, so on screen only
            // buyInfo(2) is reached.
            lineSend.setVisibility(View.GONE);
            txtBtnConfirm.setVisibility(View.VISIBLE);
            if (mReturnValue.getReturnValue().getProductImg() != null && mReturnValue.getReturnValue().getProductImg().size() > 0)
                ImageLoader.getInstance().displayImage(mReturnValue.getReturnValue().getProductImg().get(0), imgProduct, ImageLoaderUtils.getOptions());

            lineType = (LinearLayout) mMenuView.findViewById(R.id.line_type);
            // Views, selectList and the detail's index list are cleared so they are rebuilt in
            // step with the rows below.
            lineType.removeAllViews();
            selectList.clear();
            mReturnValue.getReturnValue().getSaleTypeSelects().clear();
            // Attribute count captured as final so the tag listeners can check every row.
            final int len = mReturnValue.getReturnValue().getProductSale().size();
            for (int i = 0; i < mReturnValue.getReturnValue().getProductSale().size(); i++) {
                View view = inflater.inflate(R.layout.sale_type_item, lineType, false);
                GridView gridType = (GridView) view.findViewById(R.id.grid_type);
                final TagFlowLayout mFlowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
                gridType.setVisibility(View.GONE);
                mFlowLayout.setVisibility(View.VISIBLE);
                TextView txtTypeName = (TextView) view.findViewById(R.id.txt_type_name);
                txtTypeName.setText(mReturnValue.getReturnValue().getProductSale().get(i).getSellKey());

                final TagAdapter mTagAdapter = new TagAdapter<ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean>(mReturnValue.getReturnValue().getProductSale().get(i).getChildren()) {
                    @Override
                    public View getView(FlowLayout parent, int position, ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean s) {
                        TextView tv = (TextView) inflater.inflate(R.layout.product_type_tag,
                                mFlowLayout, false);
                        tv.setText(s.getValue());
                        return tv;
                    }
                };
                mFlowLayout.setAdapter(mTagAdapter);
                ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean childrenBean;


                // A row beyond the stored selections starts at its first value (index 0);
                // otherwise the stored index is reused. Example: two attributes and stored indices
                // [1] preselect value 1 in row 0 and value 0 in row 1, giving indices [1, 0].
                if (i >= mData.get(postion).getSaleTypeSelects().size()) {
                    childrenBean = mReturnValue.getReturnValue().getProductSale().get(i).getChildren().get(0);
                    mReturnValue.getReturnValue().getSaleTypeSelects().add(0);
                    mTagAdapter.setSelectedList(0);
                } else {
                    mReturnValue.getReturnValue().getSaleTypeSelects().add(mData.get(postion).getSaleTypeSelects().get(i));
                    childrenBean = mReturnValue.getReturnValue().getProductSale().get(i).getChildren().get(mData.get(postion).getSaleTypeSelects().get(i));
                    mTagAdapter.setSelectedList(mData.get(postion).getSaleTypeSelects().get(i));
                    LogUtils.i("hh", mData.get(postion).getSaleTypeSelects().get(i) + "   gg");
                }


                selectList.add(childrenBean);

                final int pos = i;
                // Keeps selectList and the index list in step with taps, then recalculates only
                // when every row has a value.
                mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        LogUtils.i("hh", position + " pppp  " + mFlowLayout.getSelectedList().size());
                        // An empty selected list means the tag was deselected; an empty
                        // ChildrenBean with a null value and index -1 mark the row as unchosen.
                        if (mFlowLayout.getSelectedList().size() == 0) {
                            ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean childrenBean = new ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean();
                            selectList.set(pos, childrenBean);
                            mReturnValue.getReturnValue().getSaleTypeSelects().set(pos, -1);
                        } else {
                            selectList.set(pos, (ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean) mTagAdapter.getItem(position));
                            mReturnValue.getReturnValue().getSaleTypeSelects().set(pos, position);
                        }

                        // Any row with a null or empty value blocks calculate and sets selectAll
                        // false, so buyInfo refuses until all rows are chosen.
                        choiceCom = true;
                        for (int j = 0; j < len; j++) {
                            if (selectList.get(j).getValue() == null || selectList.get(j).getValue().equals("")) {
                                choiceCom = false;
                                selectAll = false;
                                break;
                            }
                        }
                        if (choiceCom)
                            calculate();

                        // The chosen values, joined with "+", are written without the "已选：" prefix
                        // that setPrice uses.
                        String strSelect = "";
                        for (int j = 0; j < selectList.size(); j++) {
                            if (selectList.get(j).getValue() != null)
                                strSelect += selectList.get(j).getValue() + "+";
                        }
                        // nothing selected leaves an empty string without a trailing "+"
                        txtSelect.setText(strSelect.length() > 0 ? strSelect.substring(0, strSelect.length() - 1) : strSelect);
                        // Returning false leaves the tag's own click handling in place.
                        return false;
                    }
                });

                lineType.addView(view);

            }
            // The initial calculate sets price, saleId and selectAll from the preselected tags.
            calculate();
            imgCancel = (ImageView) mMenuView.findViewById(R.id.img_cancel);
            imgCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            txtBtnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyInfo(2);
                }
            });

            // These two buttons sit inside lineSend, which the constructor hides.
            txtBtnSendCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyInfo(0);
                }
            });
            txtBtnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyInfo(1);
                }
            });
        }

        int num = 1;
        /**
         * Starts true; calculate and the tag listener overwrite it before any confirm can be
         * pressed.
         */
        boolean selectAll = true;
        int numTotal;
        int selecNum;
        String saleId = "";
        TextView txtProductNum;

        ImageView imgAdd, imgReduce;
        String strSelectType = "";
        String strTypeCar = "";

    }

    /**
     * Restores full window opacity when the popup closes, undoing the 0.2 dim set after it opens.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        //添加pop窗口关闭事件
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Sets the alpha of the whole activity window, from 0 (transparent) to 1 (opaque).
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
