/*
 * Drives GiftActivity through its price spinner and checks that the adapter's first product
 * follows the chosen order, then that a tap on the grid starts the detail screen with that
 * product's id. Expected names come from the stub server's products table through name(), so the
 * checks follow the seed data.
 */
package com.syrator.forest.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListPopupWindow;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The older tree's gift area (opened on its own): the products from MALL_SEARCH, sorted by the spinners, each opening its detail. */
public class GiftActivityTest extends AppTestBase {

    /**
     * Reads the product row by productId from the server's store; String.valueOf makes the name
     * comparable as text even when it is null.
     */
    private static String name(String productId) {
        Map<String, Object> p = server.store().find("products", "productId", productId);
        return String.valueOf(p.get("name"));
    }

    @Test
    public void theProductsAreListedAndSortedByPrice() {
        GiftActivity gift = open(GiftActivity.class, new Intent());
        click(gift, R.id.spinner_price);
        ListPopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        choices.performItemClick(1);                          // 价格从低到高
        // The list fills only after the server's answer is posted to the main looper, so the count
        // is awaited before the first row is read.
        waitFor(() -> gift.giftListAdapter.getCount() > 0);
        assertEquals(name("9"), gift.giftListAdapter.getmListBeans().get(0).getName());
        waitFor(() -> screenText(gift).contains(name("9")));
        click(gift, R.id.spinner_price);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(2);
        // Choice 2 is expected to put product 1 on top; the wait polls because the re-sorted list
        // arrives asynchronously.
        waitFor(() -> name("1").equals(gift.giftListAdapter.getmListBeans().get(0).getName()));

        // a tapped product opens the detail screen with its id
        ((GridView) gift.findViewById(R.id.grid_float)).performItemClick(null, 0, 0);
        // After that sort, position 0 holds product 1, which is why the ID extra must be "1".
        assertEquals("1", shadowOf(gift).getNextStartedActivity().getStringExtra("ID"));
    }
}
