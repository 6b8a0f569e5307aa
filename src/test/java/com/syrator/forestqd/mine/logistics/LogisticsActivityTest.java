package com.syrator.forestqd.mine.logistics;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;

import org.junit.Test;

/** An order's tracking from the stand-in: carrier, number, state and the entries, newest first. */
public class LogisticsActivityTest extends AppTestBase {

    @Test
    public void theTrackingOfASentOrderIsShownNewestFirst() {
        loginAs("13800138000", "forest123");
        Intent intent = new Intent();
        intent.putExtra("ID", "4");
        LogisticsActivity logistics = open(LogisticsActivity.class, intent);
        waitFor(() -> screenText(logistics).contains("SF1234567890"));
        String text = screenText(logistics);
        assertTrue(text.contains("顺丰速运"));
        assertTrue(text, text.contains("派送中"));
        assertTrue(text.contains("快件正在派送中，派送员：王师傅"));        // the newest entry heads the list
        assertTrue(text.indexOf("派送员") < text.indexOf("快件已揽收") || !text.contains("快件已揽收"));
    }
}
