package com.syrator.forestqd.wxapi;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** WeChat's callback screen: on the stand-in there is no result to hand back, so it closes at once. */
public class WXEntryActivityTest extends AppTestBase {

    @Test
    public void itClosesAtOnce() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get();
        assertTrue(entry.isFinishing());
    }
}
