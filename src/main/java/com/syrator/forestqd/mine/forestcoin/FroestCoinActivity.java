/*
 * Builds a coin screen that sets the title bar texts and wires two click targets. Back finishes
 * the activity. The exchange text opens ExchangeCoinActivity. The right-hand text is made visible
 * but gets no listener here.
 */
package com.syrator.forestqd.mine.forestcoin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;

public class FroestCoinActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView imgBack;

    TextView txtTitle;

    TextView txtRight;

    TextView txtExchange;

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
                // The new screen is started on top of this one, so leaving it returns here.
                Intent i = new Intent(this, ExchangeCoinActivity.class);
                startActivity(i);
                break;
        }
    }
}
