/*
 * Tests the hostel detail page against the store. openHotel waits until hotelDetailBean is set and
 * the newest-comment text view is filled, so the assertions see both the detail and its comment
 * preview. The page must show the comment count, the lowest room price, the room count in the
 * booking title and the newest comment's time. Tapping a room, the detail link, the album or the
 * comment link each starts an activity whose extras are checked. Reserving asks for a login first,
 * then opens ReserveHotelActivity, whose room row leads to RoomChoiceActivity. An unknown ID
 * leaves the bean null after a toast.
 */
package com.syrator.forestqd.index.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.WebViewActivity;
import com.syrator.forestqd.index.eathoteltravel.EatHotelCommentActivity;
import com.syrator.forestqd.util.API;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class HotelDetailActivityTest extends AppTestBase {

    private HotelDetailActivity openHotel(String id) {
        HotelDetailActivity activity = open(HotelDetailActivity.class, new Intent().putExtra("ID", id));
        // The extra condition on the comment text keeps the newest-comment checks from reading an
        // empty view.
        waitFor(() -> activity.hotelDetailBean != null
                && ((TextView) activity.findViewById(R.id.txt_comment_content)).length() > 0);
        return activity;
    }

    @Test
    public void theDetailShowsTheHostelItsRoomsAndItsNewestComment() {
        HotelDetailActivity activity = openHotel("1");
        String text = screenText(activity);
        assertTrue(text, text.contains("西溪云栖民宿"));
        // 11 comments in the store; the cheapest of its three rooms is 238
        assertEquals("11", ((TextView) activity.findViewById(R.id.txt_comment)).getText().toString());
        // txt_price is the minimum over hotel 1's three rooms, and txt_room_title wraps the room
        // count in brackets.
        assertEquals("238", ((TextView) activity.findViewById(R.id.txt_price)).getText().toString());
        assertEquals("预订[3]", ((TextView) activity.findViewById(R.id.txt_room_title)).getText().toString());
        assertTrue(text, text.contains("山景大床房") && text.contains("亲子家庭房"));
        // the newest of hotel 1's comments in the store
        assertEquals("2025-05-11 09:10:00", ((TextView) activity.findViewById(R.id.txt_time)).getText().toString());
    }

    @Test
    public void aRoomOpensItsPageAndTheLinksOpenTheDetailPageAlbumAndComments() {
        HotelDetailActivity activity = openHotel("1");
        ListView rooms = activity.findViewById(R.id.list_room);
        rooms.performItemClick(null, 1, 1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The room page URL is API.HOTEL_ROOM_H5 with the room ID appended; position 1 is the
        // second room, whose ID is 2.
        assertEquals(API.HOTEL_ROOM_H5 + "2", page.getStringExtra("url"));

        click(activity, R.id.txt_remind);
        // The detail link builds its URL the same way, from API.HOTEL_DETAIL_H5 and the hostel ID.
        assertEquals(API.HOTEL_DETAIL_H5 + "1", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        click(activity, R.id.txt_see_img);
        ArrayList<String> paths = shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("paths");
        // Hotel 1 has four image paths in the "paths" list that AlbumActivity reads, and the first
        // one ends with hotel_1.png.
        assertEquals(4, paths.size());
        assertTrue(paths.get(0), paths.get(0).endsWith("/img/hotel_1.png"));

        click(activity, R.id.txt_see_all_comment);
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(EatHotelCommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment page receives API.HOTEL_COMMENT as its "url" extra, the same way
        // EatHotelCommentActivityTest opens it.
        assertEquals(API.HOTEL_COMMENT, comments.getStringExtra("url"));
    }

    @Test
    public void reservingAsksForALoginFirstThenOpensTheBookingForTheHostel() {
        HotelDetailActivity activity = openHotel("2");
        click(activity, R.id.btn_reserve);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After loginAs, the same click on btn_reserve goes on to the booking page instead of the
        // login screen.
        loginAs("13800138000", "forest123");
        click(activity, R.id.btn_reserve);
        Intent booking = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReserveHotelActivity.class.getName(), booking.getComponent().getClassName());
        // The hostel's name reaches the booking page as the "name" extra.
        assertEquals("龙井山居客栈", booking.getStringExtra("name"));
        ReserveHotelActivity reserve = open(ReserveHotelActivity.class, booking);
        click(reserve, R.id.relat_room_choice);
        assertEquals(RoomChoiceActivity.class.getName(),
                shadowOf(reserve).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownHostelShowsTheServersMessage() {
        HotelDetailActivity activity = open(HotelDetailActivity.class, new Intent().putExtra("ID", "999"));
        waitFor(() -> "民宿不存在".equals(ShadowToast.getTextOfLatestToast()));
        // hotelDetailBean stays null when the server answers with an error message instead of a
        // hostel.
        assertEquals(null, activity.hotelDetailBean);
    }
}
