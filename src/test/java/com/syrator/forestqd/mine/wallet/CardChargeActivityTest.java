/*
 * Tests redeeming a recharge card. charge reads the check code the screen draws, types it and a
 * card number, and returns the toast from the save tap, so every call passes the check-code step.
 * The tests cover a wrong check code, four card numbers that each break one server rule, and a
 * good card that credits the balance only while StubServer.paid is set. That flag is static and is
 * reset in finally, so later tests see the unpaid default.
 */
package com.syrator.forestqd.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import forest.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Recharge cards: the typed check code, the stand-in's card rules, and billing. */
public class CardChargeActivityTest extends AppTestBase {

    private static String charge(CardChargeActivity activity, String card) {
        // The check code is drawn as plain text on txt_ident_code, so reading it back lets the
        // test type the right value.
        String code = ((TextView) activity.findViewById(R.id.txt_ident_code)).getText().toString();
        type(activity, R.id.ed_ident_code, code);
        type(activity, R.id.edt_psw, card);
        return clickForToast(activity, R.id.txt_save);
    }

    @Test
    public void aWrongCheckCodeIsRefusedAndRedrawn() {
        loginAs("13800138000", "forest123");
        CardChargeActivity activity = open(CardChargeActivity.class, new Intent());
        String shown = ((TextView) activity.findViewById(R.id.txt_ident_code)).getText().toString();
        // Appending one character makes the code wrong whatever was drawn.
        type(activity, R.id.ed_ident_code, shown + "x");
        type(activity, R.id.edt_psw, "FC2025888001");
        click(activity, R.id.txt_save);
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownUsedAndExpiredCardsAreNamed() {
        loginAs("13800138000", "forest123");
        CardChargeActivity activity = open(CardChargeActivity.class, new Intent());
        // In order, the four card numbers must be reported as not existing, already used, not yet
        // valid and expired.
        assertEquals("购物卡卡密不存在", charge(activity, "FC0000000000"));
        assertEquals("购物卡卡密已使用", charge(activity, "FC2025888002"));
        assertEquals("购物卡卡密未生效", charge(activity, "FC2098000003"));
        assertEquals("购物卡卡密已失效", charge(activity, "FC2020000004"));
    }

    @Test
    public void aGoodCardIsRefusedUnpaidAndChargesOnlyWhenPaid() {
        loginAs("13800138000", "forest123");
        Map<String, Object> user = server.store().find("users", "userId", "1");
        Map<String, Object> card = server.store().find("cards", "card", "FC2025888001");
        String balance = String.valueOf(user.get("accountBalance"));
        CardChargeActivity activity = open(CardChargeActivity.class, new Intent());
        // Without payment the message says the card was not charged, the balance is unchanged and
        // the card's state stays "0". user and card are the store's rows read after the tap, so
        // any change would show.
        assertTrue(charge(activity, "FC2025888001").contains("未扣款"));
        assertEquals(balance, user.get("accountBalance"));
        assertEquals("0", card.get("state"));

        // Paid only inside try, and always reset in finally, so a failing assertion cannot leave
        // the flag set for other tests.
        StubServer.paid = true;
        try {
            assertEquals("使用成功", charge(activity, "FC2025888001"));
        } finally {
            StubServer.paid = false;
        }
        // The expected balance is computed with BigDecimal in plain notation: for example, a
        // balance of "356.50" becomes "556.50". The card must then be marked "1" and the screen
        // must close.
        assertEquals(new java.math.BigDecimal(balance).add(new java.math.BigDecimal("200.00")).toPlainString(),
                user.get("accountBalance"));
        assertEquals("1", card.get("state"));
        assertTrue(activity.isFinishing());
    }
}
