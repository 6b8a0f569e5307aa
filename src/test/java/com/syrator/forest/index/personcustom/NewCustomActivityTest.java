/*
 * Checks that NewCustomActivity takes a start place and an end place from two picker screens and
 * the dates from the "date" preferences, then starts AddTravelActivity with them as a fastjson
 * TravelDetailBean in the travelHead extra. That intent is then opened after a login to see the
 * day count derived from the dates.
 */
package com.syrator.forest.index.personcustom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.syrator.forest.R;
import com.syrator.forest.index.bean.travel.TravelDetailBean;
import com.syrator.forestqd.AppTestBase;

import org.junit.Test;

public class NewCustomActivityTest extends AppTestBase {

    @Test
    public void theChosenPlacesAndDatesGoOnAsANewTrip() {
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("date", Context.MODE_PRIVATE)
                .edit().putString("dateIn", "2026-01-02").putString("dateOut", "2026-01-05").commit();
        NewCustomActivity activity = open(NewCustomActivity.class, new Intent());
        click(activity, R.id.relat_choice_city);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // Both pickers answer under the same "city" key; which field it fills depends on which row
        // started the pick, so the order of the two clicks matters.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city", "上海"));
        click(activity, R.id.relat_purpose);
        pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city", "黄山"));

        click(activity, R.id.txt_next);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddTravelActivity.class.getName(), next.getComponent().getClassName());
        // The extra is parsed back with fastjson into the same bean type the next screen reads.
        TravelDetailBean trip = JSON.parseObject(next.getStringExtra("travelHead"), TravelDetailBean.class);
        assertEquals("上海", trip.getStartplace());
        assertEquals("黄山", trip.getEndplace());
        assertEquals("2026-01-02", trip.getStarttime());
        assertEquals("2026-01-05", trip.getEndtime());

        loginAs("15900001111", "green2024");
        AddTravelActivity add = open(AddTravelActivity.class, next);
        // The preset dates lie three days apart and the header shows 3天; txt_day_num is looked up
        // from the list's root view so it is found anywhere in the window.
        assertEquals("3天", ((android.widget.TextView) ((android.view.ViewGroup) add.findViewById(R.id.drag_list))
                .getRootView().findViewById(R.id.txt_day_num)).getText().toString());
    }
}
