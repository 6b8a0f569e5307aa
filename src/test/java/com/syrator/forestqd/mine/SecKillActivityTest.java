/*
 * Opens the seckill screen without logging in. It checks which products, read by id from the
 * store, show on the running tab and which show only after switching to the second tab.
 */
package com.syrator.forestqd.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;

/** Seckill: what is on sale now with what is left, and what starts later. */
public class SecKillActivityTest extends AppTestBase {

    @Test
    public void showsTheRunningSalesWithStockAndTheComingOnes() {
        SecKillActivity activity = open(SecKillActivity.class, new Intent());
        String walnut = String.valueOf(server.store().find("products", "productId", "4").get("name"));
        waitFor(() -> screenText(activity).contains(walnut));
        String text = screenText(activity);
        // The remaining stock of a running sale is shown as a count of pieces left.
        assertTrue(text.contains("仅剩30件"));
        assertTrue(text.contains(String.valueOf(server.store().find("products", "productId", "7").get("name"))));
        String tomato = String.valueOf(server.store().find("products", "productId", "9").get("name"));
        // Product 9 must wait for the second tab, and product 1 must not show here at all.
        assertFalse(text.contains(tomato));
        assertFalse(text.contains(String.valueOf(server.store().find("products", "productId", "1").get("name"))));

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // Switching tabs replaces the list, so the running product must be gone once the coming
        // one appears.
        waitFor(() -> screenText(activity).contains(tomato));
        assertFalse(screenText(activity).contains(walnut));
    }
}
