/*
 * Shows the lottery-results layout inside the base activity's frame: onCreate sets the layout,
 * reveals the content, then titles the toolbar that isToolbarEnable switches on.
 */
package com.syrator.forestqd.mine.vip;

import android.os.Bundle;

import com.syrator.forestqd.R;
import com.syrator.forestqd.newstruct.BaseActivity;

public class LotteryListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_list);
        showContentView();
        initView();
    }

    private void initView() {
        mToolbarLayout.setTitle("中奖公布");
    }

    @Override
    protected boolean isToolbarEnable() {
        return true;
    }

}
