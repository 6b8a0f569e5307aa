/*
 * Shows the shopping cart from the shared static AppApplication.shopCarBeans in an XListView. A
 * ShopGoodAdapter receives the select-all check box and the total-price text view, and the
 * select-all listener marks every shop entry chosen or cleared, then refreshes the list. If
 * Helper.checkLogin passes, tapping buy copies the chosen products into
 * AppApplication.shopCarBeansBuy through addOrder, stores the displayed total text in
 * AppApplication.totalPrice and opens SubmitOrderActivity. addOrder runs before the launch, so the
 * buy list is already rebuilt when that activity starts.
 */
package com.syrator.forest.shopcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrator.forest.AppApplication;
import com.syrator.forest.R;
import com.syrator.forest.shopcar.bean.ShopCarBean;
import com.syrator.forest.testclass.ShopGoodAdapter;
import com.syrator.forest.testclass.bean.WaitPayBean;
import com.syrator.forest.testclass.bean.WaitPayBeanSon;
import com.syrator.forest.util.Helper;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class ShopCarActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgBack;
    TextView txtTitle, txtBuy, txtTotalPrice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_car);
        initView();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("购物车");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtBuy = (TextView) findViewById(R.id.txt_buy);
        txtTotalPrice = (TextView) findViewById(R.id.txt_total_price);
        txtBuy.setOnClickListener(this);
        goodInit();
    }
    int toatl;
    private void goodInit() {
        XListView mListView1 = (XListView) findViewById(R.id.list_info);
        final CheckBox checkBoxAll=(CheckBox)findViewById(R.id.check_all);
        List<WaitPayBean> mWaitPayBeans = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            WaitPayBean waitPayBean = new WaitPayBean();
            waitPayBean.isChoice = false;
            for (int j = 0; j < 3; j++) {
                WaitPayBeanSon waitPayBeanSon = new WaitPayBeanSon();
                waitPayBeanSon.isChoice = false;
                waitPayBeanSon.fatherId = i;
                waitPayBean.waitPayBeanSons.add(waitPayBeanSon);
            }
            mWaitPayBeans.add(waitPayBean);
        }

        System.gc();
        // Both pull gestures are turned off, so the list shows only what the adapter holds, with
        // no reload by gesture.
        mListView1.setPullRefreshEnable(false);
        mListView1.setPullLoadEnable(false);
        Log.i("hh", mWaitPayBeans.size() + "  wait");
        final ShopGoodAdapter adapterWaitPay=new ShopGoodAdapter(this,R.layout.good_wait_pay_item,checkBoxAll,txtTotalPrice);
        adapterWaitPay.setmList(AppApplication.shopCarBeans);
        mListView1.setAdapter(adapterWaitPay);
        checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                // isAllChoice follows the box on every change, before either branch runs.
                adapterWaitPay.isAllChoice = isChecked;
                if (isChecked) {
                    adapterWaitPay.isFatherCheck = true;
                    for (int i = 0; i < adapterWaitPay.getmList().size(); i++) {
                        adapterWaitPay.getmList().get(i).setIsChoice(true);
                    }
                    adapterWaitPay.notifyDataSetChanged();
                } else {
                    // Entries are cleared only when isFatherCheck is true, which the checked
                    // branch sets; when it is false, unchecking the box leaves all choices
                    // unchanged and skips the refresh.
                    if (adapterWaitPay.isFatherCheck) {
                        for (int i = 0; i < adapterWaitPay.getmList().size(); i++) {
                            adapterWaitPay.getmList().get(i).setIsChoice(false);
                        }
                        adapterWaitPay.isFatherCheck = false;
                        adapterWaitPay.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    interface SelectListener {
        void setTotalPrice(int totalPrice);
    }
    SelectListener mSelectListener;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_buy:
                // When checkLogin returns false, nothing is copied and no order screen opens.
                if(Helper.checkLogin(this)){
                addOrder();
                // The total is not recomputed; it is whatever text the price view shows at the
                // moment of the tap.
                AppApplication.totalPrice = txtTotalPrice.getText().toString();
                Intent mIntent = new Intent(this, SubmitOrderActivity.class);
                startActivity(mIntent);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 添加选中商品到al
     * */
    void addOrder(){
        // Builds one new entry per cart shop holding only its chosen products. A shop with no
        // chosen product is skipped. AppApplication.shopCarBeansBuy is cleared first, then the
        // entries are appended to it.
        AppApplication.shopCarBeansBuy.clear();
        // Example: if shop A has product a1 chosen and a2 not, and shop B has nothing chosen, the
        // buy list ends with one entry for A that holds only a1.
        for(int i=0;i<AppApplication.shopCarBeans.size();i++) {
            ShopCarBean shopCarBean=new ShopCarBean();
            shopCarBean.setName(AppApplication.shopCarBeans.get(i).getName());
            shopCarBean.setShopId(AppApplication.shopCarBeans.get(i).getShopId());
            for (int j = 0; j < AppApplication.shopCarBeans.get(i).getProductBeanList().size(); j++) {
                // The same ProductBean object is added, not a copy, so later changes to a product
                // show in both lists.
                ShopCarBean.ProductBean productBean=AppApplication.shopCarBeans.get(i).getProductBeanList().get(j);
                if(productBean.isChoice()){
                    shopCarBean.getProductBeanList().add(productBean);
                }
            }
            if (!shopCarBean.getProductBeanList().isEmpty()) {
                AppApplication.shopCarBeansBuy.add(shopCarBean);
            }
        }
        Log.i("hh", JSON.toJSONString(AppApplication.shopCarBeansBuy));
    }
}
