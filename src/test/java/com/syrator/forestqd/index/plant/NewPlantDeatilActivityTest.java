/*
 * Tests the adoption detail page. openBreed waits until menuWindow is set before any test presses
 * buy, and buying opens a popup that the test reads back through Robolectric's latest-popup
 * shadow. Each img_add click raises the quantity by one, starting from 1. The popup's buy button
 * starts PlantOrderActivity2 with the adoption ID and the quantity as strings. Adding past the
 * stock shows a toast and keeps the last allowed number.
 */
package com.syrator.forestqd.index.plant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NewPlantDeatilActivityTest extends AppTestBase {

    private static NewPlantDeatilActivity openBreed(String id) {
        NewPlantDeatilActivity activity = open(NewPlantDeatilActivity.class, new Intent().putExtra("ID", id));
        waitFor(() -> activity.menuWindow != null);
        return activity;
    }

    @Test
    public void showsTheAdoptionAndAdoptsTheChosenNumber() {
        loginAs("13800138000", "forest123");
        NewPlantDeatilActivity activity = openBreed("1");
        String text = screenText(activity);
        assertTrue(text.contains("安吉香榧树认养"));
        assertTrue(text.contains("¥1280.00"));
        assertTrue(text.contains("1/3"));

        click(activity, R.id.txt_buy_imd);
        // The popup is not in the activity's view tree, so its content view is fetched from the
        // application shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sheet = popup.getContentView();
        sheet.findViewById(R.id.img_add).performClick();
        sheet.findViewById(R.id.img_add).performClick();
        sheet.findViewById(R.id.btn_buy_immediately).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlantOrderActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("ID"));
        // Starting from 1, two adds give a quantity of 3, sent as the string "3".
        assertEquals("3", next.getStringExtra("quantity"));
    }

    @Test
    public void anUnknownAdoptionSaysSo() {
        open(NewPlantDeatilActivity.class, new Intent().putExtra("ID", "999"));
        waitFor(() -> "认养项目不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theNumberStopsAtTheStock() {
        NewPlantDeatilActivity activity = openBreed("2");
        click(activity, R.id.txt_buy_imd);
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.img_add).performClick();
        sheet.findViewById(R.id.img_add).performClick();
        sheet.findViewById(R.id.img_add).performClick();
        // Three adds from 1 would reach 4, but adoption 2 stops at 3. The third click therefore
        // shows the limit toast and leaves txt_num at "3".
        assertEquals("已是最大数量", ShadowToast.getTextOfLatestToast());
        assertEquals("3", ((TextView) sheet.findViewById(R.id.txt_num)).getText().toString());
    }
}
