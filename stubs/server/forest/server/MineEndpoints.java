/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). The mine tab
 * (MineFragmentNew, MineFragment): the number of the user's orders in each state.
 */
package forest.server;

import java.util.LinkedHashMap;
import java.util.Map;

final class MineEndpoints {

    /**
     * Order states (the index into mine/GoodsActivity.states): 0 待支付, 1 待发货, 2 待确认收货,
     * 3 完成 (to be reviewed), 8 退货退款中.
     */
    private static final String WAIT_PAY = "0";
    private static final String WAIT_SEND = "1";
    private static final String WAIT_AFFIRM = "2";
    private static final String FINISH = "3";
    private static final String REFUND = "8";

    private MineEndpoints() {
    }

    static void register(StubServer s) {
        s.on(StubServer.API + "/order/getOrderNum", Handler.loggedIn(MineEndpoints::orderNum));
    }

    /**
     * ORDER_NUM: no fields (token). returnValue {waitpay, waitsend, waitaffirm, finish, refund}:
     * how many of the user's orders are in each of those states.
     */
    static Reply orderNum(Req req, Map<String, Object> user) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (Map<String, Object> order : req.store().where("orders", "userId", user.get("userId"))) {
            count.merge(String.valueOf(order.get("status")), 1, Integer::sum);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("waitpay", count.getOrDefault(WAIT_PAY, 0));
        out.put("waitsend", count.getOrDefault(WAIT_SEND, 0));
        out.put("waitaffirm", count.getOrDefault(WAIT_AFFIRM, 0));
        out.put("finish", count.getOrDefault(FINISH, 0));
        out.put("refund", count.getOrDefault(REFUND, 0));
        return Reply.ok(out);
    }
}
