/*
 * Checks the list screen whose orginal extra picks the kind of row: 1 gives food, 2 gives hostels
 * sorted by distance, 3 gives spots. openList waits for the first page, clickRow turns a data
 * index into a list position past the headers, and loadMore taps the footer. loadMore is
 * package-visible because FineActivityTest uses it on its own XListView. Each row tap must start
 * the matching detail screen with that row's ID.
 */
package com.syrator.forestqd.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.markmao.pulltorefresh.widget.XListView;
import com.syrator.forest.index.bean.eathoteltravel.FoodListBean;
import com.syrator.forest.index.bean.eathoteltravel.HotelListBean;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.eathoteltravel.SpotListBean;
import com.syrator.forestqd.index.hotel.HotelDetailActivity;
import com.syrator.forestqd.index.restaurant.RestaurantActivity;
import com.syrator.forestqd.index.travel.SpotDeatilNewActivity;

import org.junit.Test;

public class FroestRestaurantActivityTest extends AppTestBase {

    private FroestRestaurantActivity openList(String orginal) {
        FroestRestaurantActivity activity = open(FroestRestaurantActivity.class,
                new Intent().putExtra("orginal", orginal));
        // Any non-empty page ends the wait, and the tests then treat that first page as complete.
        waitFor(() -> activity.restaurantAdapter.getCount() > 0);
        return activity;
    }

    private static void clickRow(FroestRestaurantActivity activity, int index) {
        XListView list = activity.findViewById(R.id.list_view);
        // Item clicks count header views as positions, so the data index is shifted past them;
        // index 11 with one header becomes position 12.
        int position = index + list.getHeaderViewsCount();
        list.performItemClick(null, position, position);
    }

    /** Taps the list's 查看更多 footer (the last row of the list's adapter). */
    static void loadMore(android.app.Activity activity) {
        XListView list = activity.findViewById(R.id.list_view);
        // The footer is the adapter's last item; its view is built directly and its first child is
        // clicked as a tap would, so the list needs no layout.
        android.view.ViewGroup footer = (android.view.ViewGroup) list.getAdapter()
                .getView(list.getAdapter().getCount() - 1, null, list);
        footer.getChildAt(0).performClick();
    }

    @Test
    public void theHostelListShowsTheNearestFirstAndARowOpensItsDetail() {
        FroestRestaurantActivity activity = openList("2");
        assertEquals(10, activity.restaurantAdapter.getCount());
        HotelListBean first = (HotelListBean) activity.restaurantAdapter.getmListBeans().get(0);
        HotelListBean second = (HotelListBean) activity.restaurantAdapter.getmListBeans().get(1);
        assertEquals("西溪云栖民宿", first.getName());
        // Distances come as strings parsed to doubles, and the two nearest rows must be in
        // non-decreasing order.
        assertTrue(Double.parseDouble(first.getDis()) <= Double.parseDouble(second.getDis()));
        String text = screenText(activity);
        // The screen shows the distance cut to whole kilometres, as the int cast mirrors, so 3.7
        // shows as 3km.
        assertTrue(text, text.contains("西溪云栖民宿\n" + (int) Double.parseDouble(first.getDis()) + "km\n龙井山居客栈\n"));
        clickRow(activity, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("ID"));
    }

    @Test
    public void loadingMoreAppendsTheNextPage() {
        FroestRestaurantActivity activity = openList("1");
        loadMore(activity);
        // With orginal 1 the first page holds 10 rows, so the next page brings the count to 12 and
        // index 11 is the row with ID 12.
        waitFor(() -> activity.restaurantAdapter.getCount() == 12);
        assertEquals("径山茶宴", ((FoodListBean) activity.restaurantAdapter.getmListBeans().get(11)).getName());
        clickRow(activity, 11);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RestaurantActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("ID"));
    }

    @Test
    public void aSpotRowOpensTheSpotDetail() {
        FroestRestaurantActivity activity = openList("3");
        SpotListBean first = (SpotListBean) activity.restaurantAdapter.getmListBeans().get(0);
        assertTrue(screenText(activity).contains(first.getName()));
        clickRow(activity, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpotDeatilNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.getSpotId(), next.getStringExtra("ID"));
    }
}
