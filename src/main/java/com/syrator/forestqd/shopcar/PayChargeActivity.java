package com.syrator.forestqd.shopcar;

/**
 * Pays a cash top-up of the account (CashChargeActivity passes the top-up record's code as "code"
 * and the amount in AppApplication.totalPrice). The balance cannot top itself up, so only WeChat
 * and Alipay are offered, and their SDKs are not part of the app: the screen shows that they are
 * not available and never returns RESULT_OK.
 */
public class PayChargeActivity extends PayTypeActivity {

    @Override
    protected void readExtras() {
        ordernum = getIntent().getStringExtra("code");
        name = "账户充值";
    }

    @Override
    protected boolean balanceEnabled() {
        return false;
    }

    /**
     * There is no order to check: the top-up record was just made.
     */
    @Override
    protected void loadPayInfo() {
    }
}
