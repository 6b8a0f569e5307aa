/*
 * Opens the message settings from SetActivity, checks that the order switch starts on, and turns
 * it off. A fresh MessageSetActivity must then show the order switch off while the notice and
 * system switches stay on, so the choice outlives the first screen.
 */
package com.syrator.forestqd.mine.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.SetActivity;

import org.junit.Test;

public class MessageSetActivityTest extends AppTestBase {

    @Test
    public void aSwitchTurnedOffStaysOffTheNextTime() {
        SetActivity set = open(SetActivity.class, new Intent());
        click(set, R.id.relat_message);
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(MessageSetActivity.class.getName(), next.getComponent().getClassName());
        MessageSetActivity first = open(MessageSetActivity.class, next);
        // The test expects the order switch to be on at the start, before any change in this run.
        assertTrue(((Switch) first.findViewById(R.id.switch_order)).isChecked());
        click(first, R.id.switch_order);

        // A new instance opened with an empty intent must take the saved state, not the first
        // instance's views.
        MessageSetActivity again = open(MessageSetActivity.class, new Intent());
        assertFalse(((Switch) again.findViewById(R.id.switch_order)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.switch_notice)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.switch_system)).isChecked());
    }
}
