/*
 * Robolectric tests that reach CommentProductActivity through the order list, using an order with
 * status "3" that GoodsActivityTest.order makes for user 2. They then read the orders and
 * evaluations tables. submit taps the send button and returns the newest toast, waiting on the
 * toast count because the reply arrives later. The @After step removes user 2's orders and the
 * evaluations tied to an order, so each test starts without them.
 */
package com.syrator.forestqd.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Commenting a finished order: stored by the stand-in as the product's comment; an empty one refused. */
public class CommentProductActivityTest extends AppTestBase {

    @After
    public void removeTheTestData() {
        server.store().table("orders").removeIf(o -> "2".equals(o.get("userId")));
        // Only evaluations that carry an orderId are removed, so user 2's other evaluations stay
        // in place.
        server.store().table("evaluations").removeIf(e -> "2".equals(e.get("userId")) && e.containsKey("orderId"));
    }

    /** Opens the comment screen as the order list's comment action does. */
    private static CommentProductActivity openComment() {
        loginAs("15900001111", "green2024");
        // State -1 lists all orders. One row is expected because the test made exactly one order
        // for this user.
        GoodsActivity goods = open(GoodsActivity.class, new Intent().putExtra("state", -1));
        waitFor(() -> goods.orderAllAdapter.getCount() == 1);
        goods.orderAllAdapter.getView(0, null, null).findViewById(R.id.txt_comment).performClick();
        // Opens the intent that the comment action started, so the screen receives the same extras
        // the order list sends.
        return open(CommentProductActivity.class, shadowOf(goods).getNextStartedActivity());
    }

    private static String submit(CommentProductActivity activity) {
        // Counts toasts before tapping, so a toast already shown cannot end the wait.
        int before = ShadowToast.shownToastCount();
        click(activity, R.id.txt_sub_comment);
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theCommentIsStoredForTheProductAndTheOrderIsReviewed() {
        Map<String, Object> order = GoodsActivityTest.order("3", "4");
        CommentProductActivity activity = openComment();
        ((android.widget.TextView) ((ViewGroup) activity.findViewById(R.id.list_img)).getChildAt(0)
                .findViewById(R.id.ed_comment)).setText("核桃仁很香，没有苦味。");
        ((RatingBar) activity.findViewById(R.id.rating_total)).setRating(4);
        // The comment text goes into the first picture row's edit box, and the rating bar is set
        // to four stars.
        assertEquals("评论成功", submit(activity));
        // A successful comment moves the order from status "3" to "9".
        assertEquals("9", order.get("status"));
        List<Map<String, Object>> mine = server.store().where("evaluations", "orderId", order.get("orderid"));
        assertEquals(1, mine.size());
        assertEquals("4", mine.get(0).get("productId"));
        assertEquals("核桃仁很香，没有苦味。", mine.get(0).get("info"));
        // The four-star rating is stored as level "4".
        assertEquals("4", mine.get(0).get("level"));
        assertEquals("", mine.get(0).get("imgs"));
    }

    @Test
    public void anEmptyCommentIsRefused() {
        Map<String, Object> order = GoodsActivityTest.order("3", "4");
        CommentProductActivity activity = openComment();
        assertEquals("请填写评价内容", submit(activity));
        // A refused comment leaves the status at "3" and stores no evaluation.
        assertEquals("3", order.get("status"));
        assertTrue(server.store().where("evaluations", "orderId", order.get("orderid")).isEmpty());
    }
}
