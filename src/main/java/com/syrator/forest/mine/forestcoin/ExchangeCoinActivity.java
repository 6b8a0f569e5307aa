/*
 * Shows the forest-coin exchange screen: a header layout sits above an XListView whose rows come
 * from an AdapterOpen built with an item layout and the number 4. Tapping the back image closes
 * the screen.
 */
package com.syrator.forest.mine.forestcoin;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forest.testclass.AdapterOpen;

import me.maxwin.view.XListView;

/**
 * 森林币兑换
 */
public class ExchangeCoinActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txtTitle;
    TextView txtRight;
    ImageView imgBack;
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
        // Inflated with a null parent, so the header has no root layout params until the list adds
        // it.
        View view = LayoutInflater.from(this).inflate(R.layout.froest_coin_header, null, false);
        // Added before setAdapter, so the header is in place when the list first binds its rows.
        listProduct.addHeaderView(view);
        AdapterOpen adapterOpen = new AdapterOpen(this, R.layout.froest_coin_exchange_item, 4);
        listProduct.setAdapter(adapterOpen);
    }

    @Override
    public void onClick(View v) {
        // Only the back image has a case; taps on txtRight, which also uses this listener, match
        // no case and do nothing.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
