/*
 * Checks the presale detail screen. Product 1 shows its name, price, comment count and newest
 * comment once the vertical adapter holds two entries. Id 999 brings an error toast and leaves
 * that adapter empty. A tap on one of the category's other products starts no activity and keeps
 * the page open.
 */
package com.syrator.forestqd.index.presale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;

/** The presale detail page: the stand-in's product, or its refusal. */
public class PreSaleDetailActivityTest extends AppTestBase {

    private static PreSaleDetailActivity openDetail(String id) {
        Intent intent = new Intent();
        intent.putExtra("ID", id);
        return open(PreSaleDetailActivity.class, intent);
    }

    @Test
    public void theProductAndItsNewestCommentAreShown() {
        PreSaleDetailActivity detail = openDetail("1");
        // Two entries in the vertical adapter mark the loaded detail; the title is then waited on
        // separately before the text is read.
        waitFor(() -> detail.preSaleVerticalAdapter.getCount() == 2);
        waitFor(() -> screenText(detail).contains("明前安吉白茶 特级 250g"));
        String text = screenText(detail);
        // Passing the screen text as the message makes a failed assertion print the whole screen.
        assertTrue(text, text.contains("¥398.00"));
        assertTrue(text, text.contains("评价(3)"));
        assertTrue(text, text.contains("物流很快，茶叶条索完整。"));
    }

    @Test
    public void anUnknownProductIsReported() {
        PreSaleDetailActivity detail = openDetail("999");
        waitForToast("商品不存在");
        assertEquals(0, detail.preSaleVerticalAdapter.getCount());
    }

    /** The other products of the category come with no data type, which maps to no screen: a tap opens nothing. */
    @Test
    public void anOtherProductWhoseTypeHasNoScreenOpensNothing() {
        PreSaleDetailActivity detail = openDetail("1");
        // grid_float is looked up only after it exists, and its adapter is waited on until it has
        // an item to tap.
        waitFor(() -> detail.findViewById(R.id.grid_float) != null);
        GridView grid = detail.findViewById(R.id.grid_float);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, 0, 0);
        // No started activity and an unfinished page together show the tap did nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }
}
