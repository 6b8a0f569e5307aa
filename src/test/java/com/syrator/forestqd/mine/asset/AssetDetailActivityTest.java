/*
 * Opens AssetDetailActivity with a breed id as the ID extra. For ID 1, the adoption's title,
 * period and log entries must appear, and an entry belonging to another adoption must not. For ID
 * 3, which the user did not adopt, a refusal toast must come.
 */
package com.syrator.forestqd.mine.asset;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** An adoption's growth log (BREED_ORDER_LOG); a breed the user did not adopt is refused. */
public class AssetDetailActivityTest extends AppTestBase {

    /**
     * The activity receives the breed id as a String extra, not an int.
     */
    private static AssetDetailActivity openLog(String breedId) {
        Intent intent = new Intent();
        intent.putExtra("ID", breedId);
        return open(AssetDetailActivity.class, intent);
    }

    @Test
    public void showsTheAdoptionAndItsLog() {
        loginAs("13800138000", "forest123");
        AssetDetailActivity activity = openLog("1");
        // Waiting on the last expected log text makes sure the loaded data has been drawn before
        // the header and other entries are asserted.
        waitFor(() -> screenText(activity).contains("果实膨大期，完成病虫害防治。"));
        String text = screenText(activity);
        assertTrue(text.contains("安吉香榧树认养"));
        assertTrue(text.contains("认养周期：2025-03-01-2026-03-01"));
        assertTrue(text.contains("香榧树已挂上认养牌，完成春季施肥。"));
        // A log entry of a different adoption must not leak into this one's list.
        assertFalse(text.contains("樟子松幼苗移栽完成"));
    }

    @Test
    public void aBreedNotAdoptedIsRefused() {
        loginAs("13800138000", "forest123");
        openLog("3");
        // The refusal toast comes after a request, so it is polled with waitFor rather than read
        // at once.
        waitFor(() -> "没有该认养资产".equals(ShadowToast.getTextOfLatestToast()));
    }
}
