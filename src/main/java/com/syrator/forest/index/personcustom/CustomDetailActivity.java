/*
 * Shows the personal-custom detail screen by inflating its layout, with no other logic.
 */
package com.syrator.forest.index.personcustom;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syrator.forest.R;

/**
 * 个人定制详情
 */

public class CustomDetailActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_detail);

    }
}
