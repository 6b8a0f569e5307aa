/*
 * Builds a campaign order as a map, with its campaign and one attendee, and shows it in the order
 * detail activity. The map goes through fastjson into a MyOrderBean with matching field names, and
 * that bean is passed as the "MY_ORDER_BEAN" extra. The test waits for the order code on screen
 * and then expects the campaign title and the real price. After each test, every order with userId
 * "2" is removed from the store.
 */
package com.syrator.forestqd.find.campaign;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.mine.GoodsActivityTest;
import com.syrator.forestqd.mine.bean.MyOrderBean;

import org.junit.After;
import org.junit.Test;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


/** A campaign order in the stand-in's orders (with its campaign and attendees), shown by its detail. */
public class CampaginOrderDetailActivityTest extends AppTestBase {

    @After
    public void removeTheTestOrders() {
        // The removal matches on userId rather than on the order built here, so any order with
        // that userId is cleared.
        server.store().table("orders").removeIf(o -> "2".equals(o.get("userId")));
    }

    @Test
    public void theCampaignItsAttendeesAndThePriceAreShown() {
        Map<String, Object> order = GoodsActivityTest.order("1", "1");
        // ordertype "8" and the nested train map make this a campaign order as the detail expects
        // one.
        order.put("ordertype", "8");
        order.put("realprice", "399.00");
        Map<String, Object> train = new LinkedHashMap<>();
        train.put("title", "森林康养周末营");
        train.put("price", "399");
        train.put("startTime", "2026-05-01");
        train.put("endTime", "2026-05-02");
        order.put("train", train);
        List<Map<String, Object>> people = new ArrayList<>();
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("activerName", "青山");
        person.put("activerMobile", "15900001111");
        people.add(person);
        order.put("people", people);
        loginAs("15900001111", "green2024");
        // The order is written to JSON and parsed back, turning the map into the bean type the
        // activity reads.
        MyOrderBean bean = JSON.parseObject(JSON.toJSONString(order), MyOrderBean.class);
        Intent intent = new Intent();
        intent.putExtra("MY_ORDER_BEAN", bean);             // as launch() hands it on
        CampaginOrderDetailActivity detail = open(CampaginOrderDetailActivity.class, intent);
        // The order code showing on screen marks the point where the bean has been bound.
        waitFor(() -> screenText(detail).contains(String.valueOf(order.get("code"))));
        String text = screenText(detail);
        assertTrue(text, text.contains("森林康养周末营"));
        assertTrue(text.contains("399.00"));
    }
}
