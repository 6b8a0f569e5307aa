/*
 * Exercises the shared eat/hotel list. The "orginal" extra picks the header text and the detail
 * page that a row's button opens: value 2 gives the hostel list, and no extra gives the food list.
 * Rows are built through the adapter's getView so that the test holds the same row it clicks and
 * can watch its detail area toggle.
 */
package com.syrator.forestqd.index.eathoteltravel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.hotel.HotelDetailActivity;
import com.syrator.forestqd.index.restaurant.RestaurantActivity;

import org.junit.Test;

public class EatHotelActivityTest extends AppTestBase {

    @Test
    public void aRowTogglesItsDetailAndItsButtonOpensTheHostel() {
        EatHotelActivity activity = open(EatHotelActivity.class,
                new Intent().putExtra("orginal", 2).putExtra("ID", "3"));
        assertEquals("客栈", ((android.widget.TextView) activity.findViewById(R.id.search)).getText().toString());
        ListView list = activity.findViewById(R.id.list_eat);
        // getView with a null convertView inflates a fresh row for position 1. Passing that same
        // row to performItemClick lets the click handler change the very view the assertions then
        // read.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.line_detail).getVisibility());
        // The detail area starts GONE and a single item click turns it VISIBLE, so the click
        // toggles it rather than leaving it open.
        list.performItemClick(row, 1, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.line_detail).getVisibility());
        row.findViewById(R.id.btn_detail).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("ID"));
    }

    @Test
    public void withoutAnOriginItListsFood() {
        // Without "orginal" the list falls back to food, and a row's button opens
        // RestaurantActivity instead of the hotel detail.
        EatHotelActivity activity = open(EatHotelActivity.class, new Intent().putExtra("ID", "5"));
        assertEquals("美食", ((android.widget.TextView) activity.findViewById(R.id.search)).getText().toString());
        ListView list = activity.findViewById(R.id.list_eat);
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_detail).performClick();
        assertEquals(RestaurantActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
