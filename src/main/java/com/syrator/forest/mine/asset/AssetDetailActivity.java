/*
 * Shows the asset screen with a fixed title, closes when the back image is tapped and opens
 * GrowStateActivity when the growth row is tapped. initView registers this activity as the click
 * listener for both views, and onClick switches on the view id.
 */
package com.syrator.forest.mine.asset;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrator.forest.R;

/**
 * 我的资产
 */
public class AssetDetailActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txtTitle;
    ImageView imgBack;
    TextView txtRight;
    RelativeLayout relatGrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_detail);
        initView();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("我的资产");
        // Looked up but given no listener, so taps on it never reach onClick.
        txtRight = (TextView) findViewById(R.id.txt_right);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        relatGrow = (RelativeLayout) findViewById(R.id.relat_grow);
        relatGrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.relat_grow:
                // Started on top of this screen, so going back from it returns here.
                Intent i = new Intent(this, GrowStateActivity.class);
                startActivity(i);
                break;
        }
    }
}
