/*
 * Opens PayChargeActivity directly, with an amount in AppApplication.totalPrice and a code extra.
 * It checks that the amount is shown with no balance option, and that both WeChat and Alipay
 * answer with a not-available toast while the screen stays open.
 */
package com.syrator.forestqd.shopcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Topping up: the balance is not offered, and the outside payment services say they are not available. */
public class PayChargeActivityTest extends AppTestBase {

    @Test
    public void onlyWeChatAndAlipayAreOfferedAndNeitherIsAvailable() {
        // The amount is set before opening because the screen reads it from the static field, not
        // from the intent.
        AppApplication.totalPrice = "200.00";
        Intent intent = new Intent();
        intent.putExtra("code", "CZ202600001");
        PayChargeActivity pay = open(PayChargeActivity.class, intent);
        String text = screenText(pay);
        assertFalse(text.contains("账户余额"));
        assertTrue(text.contains("¥200.00"));
        // The first tap uses the method selected when the screen opens, which the toast shows is
        // WeChat.
        click(pay, R.id.txt_pay);
        assertEquals("微信支付暂不可用", ShadowToast.getTextOfLatestToast());
        // Ticking the Alipay box switches the method before the second tap.
        click(pay, R.id.check_alipay);
        click(pay, R.id.txt_pay);
        assertEquals("支付宝支付暂不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }
}
