/*
 * Checks the activities screen against the trains table. The default entry lists training 1 with
 * the 户外培训 text. The business entry, picked with HealthActivity.TYPE_BUSINESS, lists training 9
 * under 商务合作 without training 1. title() reads a title by trainID, so both tests wait on stored
 * text.
 */
package com.syrator.forestqd.index;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;

import org.junit.Test;

/** The activities list of the home menu, and its business-cooperation form (only business training). */
public class HealthActivityTest extends AppTestBase {

    private static String title(String id) {
        return String.valueOf(server.store().find("trains", "trainID", id).get("title"));
    }

    @Test
    public void theActivitiesAreListed() {
        HealthActivity health = open(HealthActivity.class, new Intent());
        waitFor(() -> screenText(health).contains(title("1")));
        assertTrue(screenText(health).contains("户外培训"));
    }

    @Test
    public void theBusinessEntryListsBusinessTrainingOnly() {
        HealthActivity health = open(HealthActivity.class, new Intent().putExtra("type", HealthActivity.TYPE_BUSINESS));
        waitFor(() -> screenText(health).contains(title("9")));
        String text = screenText(health);
        assertTrue(text.contains("商务合作"));
        assertFalse(text.contains(title("1")));
    }
}
