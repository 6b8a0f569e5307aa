package com.syrator.forestqd.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.MyOrderBean;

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
        server.store().table("evaluations").removeIf(e -> "2".equals(e.get("userId")) && e.containsKey("orderId"));
    }

    /** Opens the comment screen as the order list's comment action does. */
    private static CommentProductActivity openComment(Map<String, Object> order) {
        loginAs("15900001111", "green2024");
        MyOrderBean bean = JSON.parseObject(JSON.toJSONString(order), MyOrderBean.class);
        Intent intent = new Intent();
        intent.putExtra("myOrderBean", JSON.toJSONString(bean));
        intent.putExtra("ID", bean.getOrderid());
        intent.putExtra("productid", bean.getOrderItem().get(0).getBakproductid());
        intent.putExtra("orderItemid", bean.getOrderid());
        intent.putExtra("orderType", bean.getOrdertype());
        return open(CommentProductActivity.class, intent);
    }

    private static String submit(CommentProductActivity activity) {
        int before = ShadowToast.shownToastCount();
        click(activity, R.id.txt_sub_comment);
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theCommentIsStoredForTheProductAndTheOrderIsReviewed() {
        Map<String, Object> order = GoodsActivityTest.order("3", "4");
        CommentProductActivity activity = openComment(order);
        ((android.widget.TextView) ((ViewGroup) activity.findViewById(R.id.list_img)).getChildAt(0)
                .findViewById(R.id.ed_comment)).setText("核桃仁很香，没有苦味。");
        ((RatingBar) activity.findViewById(R.id.rating_total)).setRating(4);
        assertEquals("评论成功", submit(activity));
        assertEquals("9", order.get("status"));
        List<Map<String, Object>> mine = server.store().where("evaluations", "orderId", order.get("orderid"));
        assertEquals(1, mine.size());
        assertEquals("4", mine.get(0).get("productId"));
        assertEquals("核桃仁很香，没有苦味。", mine.get(0).get("info"));
        assertEquals("4", mine.get(0).get("level"));
    }

    @Test
    public void anEmptyCommentIsRefused() {
        Map<String, Object> order = GoodsActivityTest.order("3", "4");
        CommentProductActivity activity = openComment(order);
        assertEquals("请填写评价内容", submit(activity));
        assertEquals("3", order.get("status"));
        assertTrue(server.store().where("evaluations", "orderId", order.get("orderid")).isEmpty());
    }
}
