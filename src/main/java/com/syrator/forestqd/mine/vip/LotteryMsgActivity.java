/*
 * Bare screen that only inflates the lottery message layout; it extends AppCompatActivity, not the
 * shared base activity.
 */
package com.syrator.forestqd.mine.vip;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syrator.forestqd.R;

public class LotteryMsgActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_msg);
    }
}
