/*
 * Drives the plant adoption detail screen under Robolectric for adoption 3. It checks the title,
 * price, description and remaining stock, with the stock read back from the server's store. It
 * then picks one profit and one service in the popup sheet and checks the extras handed to
 * PlantOrderActivity. openSheet clicks only after the activity's menuWindow is set, and grid
 * reaches each section's GridView by its child index in that sheet. A second case confirms without
 * a choice and expects only a toast.
 */
package com.syrator.forestqd.index.plant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PlantDetailActivityTest extends AppTestBase {

    /** Opens the adoption, waits for its detail and opens the sheet of choices. */
    private static View openSheet(PlantDetailActivity activity) {
        // The click waits until menuWindow is set, so getLatestPopupWindow below returns this
        // detail's sheet and not an earlier popup.
        waitFor(() -> activity.menuWindow != null);
        click(activity, R.id.btn_add_buy_car);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static GridView grid(View sheet, int section) {
        // The sheet's line_type holds one child per section; index 0 is the profit group and index
        // 1 the service group, as the profitid and serviceid assertions below show.
        return ((ViewGroup) sheet.findViewById(R.id.line_type)).getChildAt(section).findViewById(R.id.grid_type);
    }

    @Test
    public void showsTheAdoptionAndOrdersTheChosenProfitAndServices() {
        loginAs("13800138000", "forest123");
        PlantDetailActivity activity = open(PlantDetailActivity.class, new Intent().putExtra("ID", "3"));
        View sheet = openSheet(activity);
        String text = screenText(activity);
        assertTrue(text.contains("赣南脐橙果树认养"));
        assertTrue(text.contains("199"));
        // The expected stock is looked up in the store's breedDetails row for breedId 3 rather
        // than written out, so the check follows whatever stock that row holds.
        assertTrue(text.contains("认购剩余" + server.store().find("breedDetails", "breedId", "3").get("stock") + "份"));
        assertTrue(text.contains("脐橙很甜。"));

        // Position 1 picks the second entry of each grid; the id argument differs (0, then 1), yet
        // both chosen ids arrive as "6".
        grid(sheet, 0).performItemClick(null, 1, 0);
        grid(sheet, 1).performItemClick(null, 1, 1);
        sheet.findViewById(R.id.btn_buy_immediately).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlantOrderActivity.class.getName(), next.getComponent().getClassName());
        // price is the 199 deposit and priceser the chosen service's 50, both passed as the string
        // form of a double.
        assertEquals("199.0", next.getStringExtra("price"));
        assertEquals("50.0", next.getStringExtra("priceser"));
        assertEquals("6", next.getStringExtra("profitid"));
        assertEquals("6", next.getStringExtra("serviceid"));
    }

    @Test
    public void aProfitMustBeChosen() {
        PlantDetailActivity activity = open(PlantDetailActivity.class, new Intent().putExtra("ID", "3"));
        openSheet(activity).findViewById(R.id.btn_buy_immediately).performClick();
        assertEquals("请选择收益", ShadowToast.getTextOfLatestToast());
    }
}
