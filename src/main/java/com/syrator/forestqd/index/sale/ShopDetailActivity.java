/*
 * Shows a merchant's details on a read-only screen: logo, name, a personal/enterprise label, phone
 * and address, all taken from a ShopBean parsed from the JSON string in the "shop" intent extra.
 * The back icon closes the screen.
 */
package com.syrator.forestqd.index.sale;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrator.forestqd.R;
import com.syrator.forestqd.bean.ProductBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShopDetailActivity extends AppCompatActivity implements View.OnClickListener {
    Intent i;
    ProductBean.ReturnValueBean.ShopBean shopBean;
    TextView txtTitle;
    ImageView imgBack;
    ImageView imgShop;
    TextView txtShopName;
    TextView txtShopType;
    TextView txtAddress;
    TextView txtPhone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        i = getIntent();
        // Requires extras carrying a "shop" JSON string. The fields are read in initView, so this
        // parse must come first.
        shopBean = JSON.parseObject(i.getExtras().getString("shop"), ProductBean.ReturnValueBean.ShopBean.class);
        initView();
    }

    private void initView() {

        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("商户信息");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);

        imgShop = (ImageView) findViewById(R.id.img_shop);
        txtShopName = (TextView) findViewById(R.id.txt_shop_name);
        txtShopType = (TextView) findViewById(R.id.txt_topic);
        txtAddress = (TextView) findViewById(R.id.txt_adress);
        txtPhone = (TextView) findViewById(R.id.txt_phone_num);

        ImageLoader.getInstance().displayImage(shopBean.getLogo(), imgShop, ImageLoaderUtils.getRoundOptions(360));
        txtShopName.setText(shopBean.getName());
        // Only the exact string "1" is labelled individual. Null or any other value shows
        // enterprise, and the constant-first equals avoids a null dereference.
        if("1".equals(shopBean.getEntitydetail())){
            txtShopType.setText("个人");
        }else{
            txtShopType.setText("企业");
        }
        txtPhone.setText(shopBean.getEntityphone());
        txtAddress.setText(shopBean.getEntitydetail());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
}
