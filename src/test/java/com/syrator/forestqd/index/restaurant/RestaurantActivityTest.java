/*
 * Checks the restaurant detail screen. openRestaurant returns once the detail bean and the newest
 * comment text are both present. The page then shows the name, set meals, comment count, lowest
 * price and the newest comment's time, and links to the full comment list. Reserving sends a guest
 * to LoginActivity first, then opens ReserveRestaurantActivity for the first set meal. For an
 * unknown restaurant, the address still opens MapActivity from the coordinates in the intent.
 */
package com.syrator.forestqd.index.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.MapActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.eathoteltravel.EatHotelCommentActivity;
import com.syrator.forestqd.util.API;

import org.junit.Test;

public class RestaurantActivityTest extends AppTestBase {

    private RestaurantActivity openRestaurant(String id) {
        RestaurantActivity activity = open(RestaurantActivity.class, new Intent().putExtra("ID", id));
        // Both the detail bean and the comment text are waited on, so the checks below see the
        // whole page.
        waitFor(() -> activity.foodDetailBean != null
                && ((TextView) activity.findViewById(R.id.txt_comment_content)).length() > 0);
        return activity;
    }

    @Test
    public void theDetailShowsTheRestaurantItsSetMealsAndItsNewestComment() {
        RestaurantActivity activity = openRestaurant("2");
        String text = screenText(activity);
        assertTrue(text, text.contains("楼外楼") && text.contains("双人茶香套餐") && text.contains("四人家宴"));
        // one comment in the store; the cheaper of its two set meals
        assertEquals("1", ((TextView) activity.findViewById(R.id.txt_comment)).getText().toString());
        // 134 is the lower of restaurant 2's two set-meal prices.
        assertEquals("134", ((TextView) activity.findViewById(R.id.txt_price)).getText().toString());
        assertEquals("2025-05-10 09:00:00", ((TextView) activity.findViewById(R.id.txt_time)).getText().toString());
        click(activity, R.id.txt_see_all_comment);
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(EatHotelCommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment list is opened with the restaurant comment URL from API.
        assertEquals(API.RESTAURANT_COMMENT, comments.getStringExtra("url"));
    }

    @Test
    public void reservingASetMealAsksForALoginThenOpensItsOrderForm() {
        RestaurantActivity activity = openRestaurant("1");
        // Without a login, the first reserve tap opens LoginActivity; after loginAs, the same tap
        // opens the form for set meal 1 at 128.00.
        click(activity, R.id.btn_reserve);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        loginAs("13800138000", "forest123");
        click(activity, R.id.btn_reserve);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReserveRestaurantActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("1", form.getStringExtra("cateId"));
        assertEquals("128.00", form.getStringExtra("preprice"));
        assertEquals("1", form.getStringExtra("ID"));
    }

    @Test
    public void theAddressOpensTheMapFromTheListsCoordinatesWhenTheDetailDidNotLoad() {
        // Id 999 fails to load, so the lat and log extras from the list are all the address tap
        // has.
        RestaurantActivity activity = open(RestaurantActivity.class, new Intent()
                .putExtra("ID", "999").putExtra("lat", "30.25").putExtra("log", "120.15"));
        waitForToast("餐厅不存在");
        click(activity, R.id.txt_address);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("30.25", map.getStringExtra("lat"));
        assertEquals("120.15", map.getStringExtra("log"));
    }
}
