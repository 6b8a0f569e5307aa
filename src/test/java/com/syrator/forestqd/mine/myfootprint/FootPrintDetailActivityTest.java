/*
 * Opens travel note 1 without logging in, waits for a stop to load, and checks four texts: the
 * title, the author's nickname from the users row with userId 1, the first day's heading and a
 * stop text. Clicking img_add must then start AddFootPrintActivity from the com.syrator.forest
 * package, with the day and note ids as String extras.
 */
package com.syrator.forestqd.mine.myfootprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forest.mine.myfootprint.AddFootPrintActivity;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;

/** A travel note from the find tab (TRAVEL_DETAIL): its author, days and stops; a day's add button. */
public class FootPrintDetailActivityTest extends AppTestBase {

    @Test
    public void showsTheNoteWithItsDaysAndStops() {
        Intent intent = new Intent();
        intent.putExtra("ID", "1");
        // Both ID and type are passed as String extras.
        intent.putExtra("type", "1");
        FootPrintDetailActivity activity = open(FootPrintDetailActivity.class, intent);
        // The note and its days load after the screen opens; waiting for a stop name means the
        // whole note has been drawn.
        waitFor(() -> screenText(activity).contains("溪龙白茶园"));
        String text = screenText(activity);
        assertTrue(text.contains("春日安吉竹海三日游"));
        assertTrue(text.contains(String.valueOf(server.store().find("users", "userId", "1").get("nickname"))));
        assertTrue(text.contains("第1天 竹海"));
        assertTrue(text.contains("清晨进山，竹林里雾气还没散。"));

        // findViewById returns the first img_add in the tree, the one for day 1, which is why both
        // ids checked below are 1.
        click(activity, R.id.img_add);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddFootPrintActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1", add.getStringExtra("travelDayId"));
        assertEquals("1", add.getStringExtra("travelId"));
    }
}
