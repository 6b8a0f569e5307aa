/*
 * Shows a merchant's details from the JSON object in the launching intent's "shop" extra. onCreate
 * uses fastjson to parse it into a ShopBean before calling initView. initView binds the views and
 * fills them from that bean at once: logo, name, a type label, phone and address. The back icon
 * finishes the activity.
 */
package com.syrator.forest.index.sale;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrator.forest.R;
import com.syrator.forest.bean.ProductBean;
import com.syrator.forest.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShopDetailActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txtTitle,txtShopName,txtShopType,txtAddress,txtPhone;
    ImageView imgBack,imgShop;
    Intent i;
    ProductBean.ReturnValueBean.ShopBean shopBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);

        i=getIntent();
        // Parsing must come before initView, because initView reads shopBean directly.
        shopBean=JSON.parseObject(i.getExtras().getString("shop"), ProductBean.ReturnValueBean.ShopBean.class);

        initView();
    }

    private void initView() {
        txtTitle= (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("商户信息");
        imgBack= (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        imgShop= (ImageView) findViewById(R.id.img_shop);
        txtShopName= (TextView) findViewById(R.id.txt_shop_name);
        txtShopType= (TextView) findViewById(R.id.txt_topic);
        txtAddress= (TextView) findViewById(R.id.txt_adress);
        txtPhone= (TextView) findViewById(R.id.txt_phone_num);

        // The shared ImageLoader loads the logo with round display options from ImageLoaderUtils,
        // so the image may appear after the text views are already filled.
        ImageLoader.getInstance().displayImage(shopBean.getLogo(),imgShop, ImageLoaderUtils.getRoundOptions(360));
        txtShopName.setText(shopBean.getName());
        // A value of "1" selects the first label, and any other value, null included, selects the
        // second.
        if ("1".equals(shopBean.getEntitydetail()))
            txtShopType.setText("个人");
        else
            txtShopType.setText("企业");
        txtPhone.setText(shopBean.getEntityphone());
        // The address view shows the same entitydetail field that selects the type label above.
        txtAddress.setText(shopBean.getEntitydetail());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
}
