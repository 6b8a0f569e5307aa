/*
 * Shows a reservation screen with a fixed header text and a back icon as its only action;
 * RestaurantActivity opens it from its reserve button without passing any data.
 */
package com.syrator.forest.index.restaurant;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forest.R;

public class ReserveRestaurantActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txtTitl;
    ImageView imgBack, imgNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_restaurant);

        initView();
    }

    private void initView() {
        // The header text goes into the view with id search. The notice icon is hidden, so the
        // back icon is the only control, and tapping it finishes the activity.
        txtTitl = (TextView) findViewById(R.id.search);
        txtTitl.setText("青山沟");

        imgBack = (ImageView) findViewById(R.id.img_back);
        imgNotice = (ImageView) findViewById(R.id.imag_notice);
        imgBack.setOnClickListener(this);
        imgNotice.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
