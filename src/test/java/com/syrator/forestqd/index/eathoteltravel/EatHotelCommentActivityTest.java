/*
 * Drives the comment page for a shop whose ID and list endpoint both come from the Intent, here
 * hotel 1 with API.HOTEL_COMMENT. The first test loads a page of ten rows and pulls up to load the
 * eleventh. It then pulls again and expects the no-more toast with the count unchanged. The
 * posting tests log in, type into the comment box, press submit and check the crowfundingComments
 * rows for crowfundingId 1 to see whether a row was added.
 */
package com.syrator.forestqd.index.eathoteltravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.API;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import org.robolectric.shadows.ShadowToast;

public class EatHotelCommentActivityTest extends AppTestBase {

    @Test
    public void theCommentsComeNewestFirstPageByPage() {
        EatHotelCommentActivity activity = open(EatHotelCommentActivity.class,
                new Intent().putExtra("ID", "1").putExtra("url", API.HOTEL_COMMENT));
        waitFor(() -> activity.eatHotelAdapter.getCount() == 10);
        String text = screenText(activity);
        // The first page must include the newest comment's time and text; passing text as the
        // message prints the whole screen if the check fails.
        assertTrue(text, text.contains("2025-05-11 09:10:00") && text.contains("环境很好，推窗就是竹林，早餐也不错。"));
        pullUp(activity.findViewById(R.id.list_view));
        // With eleven stored comments and a first page of ten, the first pull-up adds exactly the
        // one remaining row.
        waitFor(() -> activity.eatHotelAdapter.getCount() == 11);
        pullUp(activity.findViewById(R.id.list_view));
        waitFor(() -> "没有更多内容".equals(ShadowToast.getTextOfLatestToast()));
        // The count is checked again after the toast to confirm that the last pull-up added
        // nothing.
        assertEquals(11, activity.eatHotelAdapter.getCount());
    }

    @Test
    public void aPostedCommentIsStoredUnderTheShop() {
        loginAs("13800138000", "forest123");
        EatHotelCommentActivity activity = open(EatHotelCommentActivity.class,
                new Intent().putExtra("ID", "1").putExtra("url", API.HOTEL_COMMENT));
        type(activity, R.id.edt_comment, "房间干净，早餐好吃");
        assertEquals("发表评论成功", clickForToast(activity, R.id.submit));
        List<Map<String, Object>> rows = server.store().where("crowfundingComments", "crowfundingId", "1");
        assertTrue(rows.stream().anyMatch(r -> "房间干净，早餐好吃".equals(r.get("context"))));
    }

    @Test
    public void anEmptyCommentIsRefused() {
        loginAs("13800138000", "forest123");
        EatHotelCommentActivity activity = open(EatHotelCommentActivity.class,
                new Intent().putExtra("ID", "1").putExtra("url", API.HOTEL_COMMENT));
        // The count is taken before the attempt so that the check holds whatever the seed
        // contains.
        int before = server.store().where("crowfundingComments", "crowfundingId", "1").size();
        // Two spaces must be refused like an empty box, which means the text is trimmed before the
        // emptiness check and no row is stored.
        type(activity, R.id.edt_comment, "  ");
        assertEquals("评论内容不能为空", clickForToast(activity, R.id.submit));
        assertEquals(before, server.store().where("crowfundingComments", "crowfundingId", "1").size());
    }
}
