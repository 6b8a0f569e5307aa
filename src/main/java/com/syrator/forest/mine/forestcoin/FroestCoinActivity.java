/*
 * Shows the recharge screen: tapping the exchange link opens ExchangeCoinActivity and tapping the
 * back image closes the screen. The right-hand text is made visible with its label but gets no
 * listener.
 */
package com.syrator.forest.mine.forestcoin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forest.R;

/**
 * 森林币充值
 */
public class FroestCoinActivity extends AppCompatActivity implements View.OnClickListener{

    TextView txtTitle;
    TextView txtExchange;
    TextView txtRight;
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_froest_coin);
        initView();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("充值");
        txtRight = (TextView) findViewById(R.id.txt_right);
        txtRight.setVisibility(View.VISIBLE);
        // No click listener is set, so tapping this text never reaches onClick.
        txtRight.setText("余额明细");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtExchange = (TextView) findViewById(R.id.txt_exchange);
        txtExchange.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_exchange:
                // Started on top of this screen, so going back from the exchange screen returns
                // here.
                Intent i = new Intent(this,ExchangeCoinActivity.class);
                startActivity(i);
                break;
        }
    }
}
