/*
 * Displays the activity_for_get_pay_psw_set layout and nothing else; no views, requests or results
 * are wired.
 */
package com.syrator.forestqd.mine.set;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syrator.forestqd.R;

public class ForGetPayPswSetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_get_pay_psw_set);
    }
}
