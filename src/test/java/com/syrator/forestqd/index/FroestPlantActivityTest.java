/*
 * Checks the adoption list screen against the breeds table. It covers a 10-row first page with the
 * best seller first and its price shown, a footer tap that loads the rest, and a second tap that
 * only toasts that there is no more. It also covers spinner choices that reorder the list, a row
 * tap into the detail, and the home grid's icon opening this screen. clickMore and chooseAndWait
 * drive the footer and the NiceSpinner popups as taps would.
 */
package com.syrator.forestqd.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.MainActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.plant.NewPlantDeatilActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class FroestPlantActivityTest extends AppTestBase {

    @Test
    public void listsTheAdoptionsMostSoldFirstAndLoadsTheNextPage() {
        FroestPlantActivity activity = open(FroestPlantActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.list_view);
        waitFor(() -> activity.mPlantAdapter.getCount() == 10);
        List<Map<String, Object>> breeds = server.store().table("breeds");
        assertEquals("大兴安岭樟子松认养", activity.mPlantAdapter.getmListBeans().get(0).getTitle());
        assertTrue(screenText(activity).contains("¥299.00"));

        clickMore(list);
        // After the second page the count equals all breeds, so the next tap has nothing left to
        // fetch and must only toast.
        waitFor(() -> activity.mPlantAdapter.getCount() == breeds.size());
        clickMore(list);
        waitFor(() -> "没有更多内容".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list's footer, "查看更多". */
    private static void clickMore(ListView list) {
        ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
    }

    /** Picks a spinner's item as a user does, and returns the first title of the list it reloads. */
    private static String chooseAndWait(FroestPlantActivity activity, org.angmarch.views.NiceSpinner spinner, int item)
            throws Exception {
        // Clearing the beans first makes the wait below hold until the reload arrives, instead of
        // passing on the old rows.
        activity.mPlantAdapter.getmListBeans().clear();
        spinner.performClick();
        // mPopup is NiceSpinner's private popup, reached by reflection so the item is chosen
        // through the popup itself.
        java.lang.reflect.Field popup = org.angmarch.views.NiceSpinner.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ((android.widget.ListPopupWindow) popup.get(spinner)).performItemClick(item);
        waitFor(() -> activity.mPlantAdapter.getCount() > 0);
        return activity.mPlantAdapter.getmListBeans().get(0).getTitle();
    }

    @Test
    public void theSortChoicesListInTheOrderTheirLabelsSay() throws Exception {
        FroestPlantActivity activity = open(FroestPlantActivity.class, new Intent());
        // The first page must be in before choosing; otherwise its late reply could refill the
        // list that chooseAndWait has just cleared.
        waitFor(() -> activity.mPlantAdapter.getCount() == 10);
        assertEquals("大兴安岭樟子松认养", chooseAndWait(activity, activity.spinnerPrice, 1));   // 价格从低到高: 299
        assertEquals("五常稻田一亩认养", chooseAndWait(activity, activity.spinnerSale, 1));     // 销量从低到高: 48
    }

    @Test
    public void aRowOpensItsDetail() {
        FroestPlantActivity activity = open(FroestPlantActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.list_view);
        waitFor(() -> activity.mPlantAdapter.getCount() > 0);
        // Position 1 is expected to open the first bean, so one header row comes before the data.
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewPlantDeatilActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.mPlantAdapter.getmListBeans().get(0).getID(), next.getStringExtra("ID"));
    }

    @Test
    public void theHomeTabsAdoptionIconOpensIt() {
        MainActivity main = open(MainActivity.class, new Intent());
        GridView icons = main.findViewById(R.id.grid_type_icon);
        // The click passes the view built for item 1, so the grid's listener receives a real child
        // view; item 1 is the adoption icon.
        icons.performItemClick(icons.getAdapter().getView(1, null, icons), 1, 1);
        assertEquals(FroestPlantActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
