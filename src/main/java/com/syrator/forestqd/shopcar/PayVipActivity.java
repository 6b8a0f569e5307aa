package com.syrator.forestqd.shopcar;

import com.syrator.forestqd.util.API;

/**
 * Pays a VIP membership order (VipIllActivity passes its code as "code" and the fee in
 * AppApplication.totalPrice). It is the payment screen of PayTypeActivity with the balance paid
 * through ACCOUNT_CHARGE_VIP; RESULT_OK only when the server answers paid.
 */
public class PayVipActivity extends PayTypeActivity {

    @Override
    protected void readExtras() {
        ordernum = getIntent().getStringExtra("code");
        name = "VIP会员";
    }

    /**
     * A membership order needs no order check; the balance shown is the user's.
     */
    @Override
    protected void loadPayInfo() {
        showUserBalance();
    }

    @Override
    protected String payUrl() {
        return API.ACCOUNT_CHARGE_VIP;
    }
}
