/*
 * Logs in, opens the wallet and checks that both balances from the user row appear. It then clicks
 * each entry in turn and checks which screen it started. getNextStartedActivity consumes the
 * intent it returns, so each click must stay paired with its own read. The instructions screen is
 * also opened to check its title text.
 */
package com.syrator.forestqd.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.wallet.CardChargeActivity;
import com.syrator.forestqd.mine.wallet.CashChargeActivity;
import com.syrator.forestqd.mine.wallet.ChargeUseActivity;
import com.syrator.forestqd.mine.wallet.ConsumeMoneyActivity;

import org.junit.Test;

import java.util.Map;

/** The wallet: the user's balances and the entries to top-up, cards, records and instructions. */
public class MyWalletActivityTest extends AppTestBase {

    @Test
    public void showsTheBalancesAndOpensEachEntry() {
        loginAs("13800138000", "forest123");
        Map<String, Object> user = server.store().find("users", "userId", "1");
        MyWalletActivity wallet = open(MyWalletActivity.class, new Intent());
        String text = screenText(wallet);
        // Balances are matched against the store's raw text, so the screen must keep the same
        // digits.
        assertTrue(text.contains(String.valueOf(user.get("accountBalance"))));
        assertTrue(text.contains(String.valueOf(user.get("consumptionPrice"))));

        click(wallet, R.id.card_charge_record);
        Intent records = shadowOf(wallet).getNextStartedActivity();
        assertEquals(ConsumeMoneyActivity.class.getName(), records.getComponent().getClassName());
        // Charge and consume records open the same screen and differ only in the RECORD extra. The
        // default of 0 returned for a missing extra fails the check unless the constant itself is
        // 0.
        assertEquals(MyWalletActivity.RECORD_CHARGE, records.getIntExtra(MyWalletActivity.RECORD, 0));
        click(wallet, R.id.card_consume_record);
        assertEquals(MyWalletActivity.RECORD_CONSUME,
                shadowOf(wallet).getNextStartedActivity().getIntExtra(MyWalletActivity.RECORD, 0));
        // The sum-money row starts the cash top-up.
        click(wallet, R.id.card_charge_sum_money);
        assertEquals(CashChargeActivity.class.getName(),
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        // The card row starts the card top-up.
        click(wallet, R.id.card_charge);
        assertEquals(CardChargeActivity.class.getName(),
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        // The instructions row starts the usage screen, which is then opened to check its text.
        click(wallet, R.id.card_illustrate);
        Intent help = shadowOf(wallet).getNextStartedActivity();
        assertEquals(ChargeUseActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(screenText(open(ChargeUseActivity.class, help)).contains("使用说明"));
    }
}
