/*
 * Opens FroestCoinActivity without logging in and clicks txt_exchange. It checks that the started
 * intent targets ExchangeCoinActivity, then opens that screen from the same intent and looks for
 * its coin and rule headings.
 */
package com.syrator.forestqd.mine.forestcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;

/** Forest coins: the exchange entry opens the coin exchange screen. */
public class FroestCoinActivityTest extends AppTestBase {

    @Test
    public void theExchangeEntryOpensTheExchange() {
        FroestCoinActivity activity = open(FroestCoinActivity.class, new Intent());
        click(activity, R.id.txt_exchange);
        // The click only records the started intent; nothing is launched yet.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExchangeCoinActivity.class.getName(), next.getComponent().getClassName());
        // Opening the recorded intent renders ExchangeCoinActivity so its text can be read.
        String text = screenText(open(ExchangeCoinActivity.class, next));
        assertTrue(text.contains("我的森林币"));
        assertTrue(text.contains("兑换规则"));
    }
}
