/*
 * Builds the forest coin exchange screen: it sets the title bar texts, puts an inflated header
 * view above an XListView, and fills the list through AdapterOpen with the exchange item layout.
 * Only the back image has a handled case in onClick, and it finishes the activity.
 */
package com.syrator.forestqd.mine.forestcoin;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.testclass.AdapterOpen;

import me.maxwin.view.XListView;

public class ExchangeCoinActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView imgBack;

    TextView txtTitle;

    TextView txtRight;

    XListView listProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_coin);
        initView();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("我的森林币");
        txtRight = (TextView) findViewById(R.id.txt_right);
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setTextColor(getResources().getColor(R.color.txt_color_gray));
        txtRight.setText("兑换规则");
        txtRight.setOnClickListener(this);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        listProduct = (XListView) findViewById(R.id.list_product);
        // Inflating with a null root means the header's own root layout params from XML are not
        // applied, so the list supplies default params when it adds the header.
        View view=LayoutInflater.from(this).inflate(R.layout.froest_coin_header,null,false);
        // The header is added before setAdapter, because ListView before API 19 rejects
        // addHeaderView once an adapter is set.
        listProduct.addHeaderView(view);
        listProduct.setAdapter(new AdapterOpen(this,R.layout.froest_coin_exchange_item,4));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
              finish();
                break;
        }
    }
}
