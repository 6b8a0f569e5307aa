/*
 * Opens Activity01, either for a result from MainActivity's address view or directly. It waits for
 * the province list to hold three entries, then picks items by text through performItemClick. The
 * picked city, or a province with no cities, becomes the result. Unless the intent carries code 1,
 * that pick also becomes the area held in AppApplication's static fields. Those fields persist
 * between tests, so defaultArea restores them after each one.
 */
package com.syrator.forestqd.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.MainActivity;
import com.syrator.forestqd.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The city choice: the stand-in's provinces and cities; the pick becomes the home tab's area. */
public class Activity01Test extends AppTestBase {

    /** The app's area lives in statics; each test leaves the defaults behind for the next class. */
    @After
    public void defaultArea() {
        AppApplication.areaId = "";
        AppApplication.areaName = "杭州市";
        AppApplication.areaNameAll = "杭州市";
        AppApplication.getInstance().config.putString("areaName", "");
    }

    private static Activity01 opened(Intent intent) {
        Activity01 city = open(Activity01.class, intent);
        ListView provinces = city.findViewById(R.id.list_province);
        // Three provinces is the count the tests rely on, and the wait ensures the list has loaded
        // before any pick.
        waitFor(() -> provinces.getAdapter().getCount() == 3);
        return city;
    }

    private static void pick(Activity01 city, int list, String name) {
        ListView view = city.findViewById(list);
        // Matches against the adapter item itself, so items must equal the plain name. A name not
        // listed fails the test instead of silently picking nothing.
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (name.equals(view.getAdapter().getItem(i))) {
                view.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void aPickedCityBecomesTheHomeTabsArea() {
        AppApplication.getInstance().setAreaName("杭州市");
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.address);
        // The address view starts the picker for a result, and its intent is kept to hand the
        // answer back later.
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        Activity01 city = opened(forResult.intent);
        pick(city, R.id.list_province, "黑龙江省");
        pick(city, R.id.list_city, "大兴安岭地区");
        // Picking a city must finish the picker with RESULT_OK and set both the area id and the
        // combined province-and-city name.
        assertTrue(city.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        assertEquals("232700", AppApplication.areaId);
        assertEquals("黑龙江省大兴安岭地区", AppApplication.areaNameAll);
        // Robolectric does not deliver results between activities, so the picker's result is
        // passed back to MainActivity by hand. The home tab must then show the city name.
        shadowOf(main).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertEquals("大兴安岭地区", ((TextView) main.findViewById(R.id.address)).getText().toString());
        assertEquals("大兴安岭地区", AppApplication.getInstance().getAreaName());
    }

    @Test
    public void aProvinceWithoutCitiesIsChosenItself() {
        Activity01 city = opened(new Intent());
        // A province with no city list finishes the picker on the province pick itself.
        pick(city, R.id.list_province, "北京市");
        assertEquals("北京市", shadowOf(city).getResultIntent().getStringExtra("city"));
        assertEquals("北京市", AppApplication.getInstance().getAreaName());
    }

    @Test
    public void aTravelPlansCityLeavesTheAppsArea() {
        AppApplication.getInstance().setAreaName("杭州市");
        // With code 1 the city is only returned: the app's area must stay as it was set at the
        // start of the test.
        Activity01 city = opened(new Intent().putExtra("code", 1));
        pick(city, R.id.list_province, "浙江省");
        pick(city, R.id.list_city, "湖州市");
        assertEquals("湖州市", shadowOf(city).getResultIntent().getStringExtra("city"));
        assertEquals("杭州市", AppApplication.getInstance().getAreaName());
    }
}
