/*
 * Displays the activity_modify_pay_psw layout only; no input handling, requests or results are
 * wired.
 */
package com.syrator.forestqd.mine.set;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syrator.forestqd.R;

public class ModifyPayPswActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pay_psw);
    }
}
