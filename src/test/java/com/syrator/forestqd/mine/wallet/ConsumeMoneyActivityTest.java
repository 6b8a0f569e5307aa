/*
 * ConsumeMoneyActivity shows one of two record lists, chosen by the MyWalletActivity.RECORD extra
 * that openRecords sets. Each test waits for a row it knows, then checks the list title, rows that
 * must appear, and rows that must be left out.
 */
package com.syrator.forestqd.mine.wallet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.mine.MyWalletActivity;

import org.junit.Test;

import java.util.Map;

/** The top-up and the consumption records, each from its own endpoint, only the user's own. */
public class ConsumeMoneyActivityTest extends AppTestBase {

    /**
     * kind is RECORD_CHARGE or RECORD_CONSUME. The screen starts without login state of its own,
     * so callers log in first.
     */
    private static ConsumeMoneyActivity openRecords(int kind) {
        Intent intent = new Intent();
        intent.putExtra(MyWalletActivity.RECORD, kind);
        return open(ConsumeMoneyActivity.class, intent);
    }

    @Test
    public void showsTheUsersPaidTopUps() {
        loginAs("13800138000", "forest123");
        ConsumeMoneyActivity activity = openRecords(MyWalletActivity.RECORD_CHARGE);
        waitFor(() -> screenText(activity).contains("300.00"));
        String text = screenText(activity);
        assertTrue(text.contains("充值记录"));
        for (Map<String, Object> row : server.store().table("rechargeRecords")) {
            // Only rows of user 1 with state "1" must show their createtime. Rows of other users,
            // or unpaid rows, are not checked here.
            boolean mine = "1".equals(row.get("userId")) && "1".equals(row.get("state"));
            assertTrue(!mine || text.contains(String.valueOf(row.get("createtime"))));
        }
        // An amount from a top-up record that this list must leave out.
        assertFalse(text.contains("500.00"));
    }

    @Test
    public void showsTheUsersConsumption() {
        loginAs("13800138000", "forest123");
        ConsumeMoneyActivity activity = openRecords(MyWalletActivity.RECORD_CONSUME);
        waitFor(() -> screenText(activity).contains("XF202505200001"));
        String text = screenText(activity);
        assertTrue(text.contains("消费记录"));
        assertTrue(text.contains("XF202506010002"));
        // This consumption code must not be listed, even though the other two are.
        assertFalse(text.contains("XF202506050003"));
    }
}
