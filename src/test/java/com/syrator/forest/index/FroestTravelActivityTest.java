/*
 * Tests the forest travel screen's three horizontal lists of food, spots and hostels. Each list
 * fills with its first page of ten rows. A tap on the first hostel row starts EatHotelActivity
 * with the hostel kind and that place's id.
 */
package com.syrator.forest.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syrator.forest.R;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.index.eathoteltravel.EatHotelActivity;

import org.junit.Test;

public class FroestTravelActivityTest extends AppTestBase {

    @Test
    public void theFoodSpotAndHostelRowsFillFromTheStandInAndARowOpensItsPlace() {
        FroestTravelActivity activity = open(FroestTravelActivity.class, new Intent());
        waitFor(() -> activity.eatAdapter.getItemCount() > 0 && activity.spotAdapter.getItemCount() > 0
                && activity.hotelAdapter.getItemCount() > 0);
        // the first page of each list, nearest first
        assertEquals(10, activity.eatAdapter.getItemCount());
        assertEquals(10, activity.hotelAdapter.getItemCount());
        assertEquals(10, activity.spotAdapter.getItemCount());

        LinearLayout content = activity.findViewById(R.id.line_content);
        // The hostel list sits in the third section of line_content, child index 2.
        RecyclerView hotels = ((ViewGroup) content.getChildAt(2)).findViewById(R.id.recyclerview);
        // Building and binding row 0 through the adapter gives a view with the row's click handler
        // without waiting for the list to lay out.
        RecyclerView.ViewHolder holder = hotels.getAdapter().createViewHolder(hotels, 0);
        hotels.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EatHotelActivity.class.getName(), next.getComponent().getClassName());
        // 2 is the value the hostel list sends as "orginal"; the -1 default makes a missing extra
        // fail the check.
        assertEquals(2, next.getIntExtra("orginal", -1));
        assertEquals("1", next.getStringExtra("ID"));
    }
}
