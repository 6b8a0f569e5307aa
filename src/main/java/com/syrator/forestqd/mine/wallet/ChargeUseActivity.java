/*
 * Shows a static instructions layout under the toolbar that BaseActivity provides; isToolbarEnable
 * turns the toolbar on and onCreate sets its title.
 */
package com.syrator.forestqd.mine.wallet;

import android.os.Bundle;

import com.syrator.forestqd.R;
import com.syrator.forestqd.newstruct.BaseActivity;

public class ChargeUseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_use);
        showContentView();
        mToolbarLayout.setTitle("使用说明");

    }
    @Override
    protected boolean isToolbarEnable() {
        return true;
    }

}
