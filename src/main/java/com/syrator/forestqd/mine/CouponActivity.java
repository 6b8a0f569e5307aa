package com.syrator.forestqd.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;

/**
 * 我的优惠券. The server offers no coupon service (util.API names no coupon endpoint), so the
 * user has no coupons to list and the screen says so.
 */
public class CouponActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txtTitle, txtEmpty;
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("我的优惠券");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtEmpty = (TextView) findViewById(R.id.txt_empty);
        txtEmpty.setText("暂无优惠券");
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
