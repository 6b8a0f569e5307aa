/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). The mine tab
 * (MineFragmentNew, MineFragment): the number of the user's orders in each state; the user's
 * addresses, message reading, follows, wallet (top-up records, recharge cards, consumption).
 */
package forest.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
        s.on(StubServer.API + "/useraddress/getMyAddress", Handler.loggedIn(MineEndpoints::addresses));
        s.on(StubServer.API + "/useraddress/addandUpdateUserAddress", Handler.loggedIn(MineEndpoints::saveAddress));
        s.on(StubServer.API + "/useraddress/deleteAddress", Handler.loggedIn(MineEndpoints::deleteAddress));
        s.on(StubServer.API + "/useraddress/updateDefaultAddress", Handler.loggedIn(MineEndpoints::defaultAddress));
        s.on(StubServer.API + "/message/readMessage", Handler.loggedIn(MineEndpoints::readMessages));
        s.on(StubServer.API + "/userfollow/getMyUsefollow", Handler.loggedIn(MineEndpoints::follows));
        s.on(StubServer.API + "/userfollow/getMyfollowProduct", Handler.loggedIn(MineEndpoints::followedProducts));
        s.on(StubServer.API + "/userfollow/getBreedTrain", Handler.loggedIn(MineEndpoints::followedBreeds));
        s.on(StubServer.API + "/userfollow/getFollowTrain", Handler.loggedIn(MineEndpoints::followedTrains));
        s.on(StubServer.API + "/userfollow/getFllowCrowfunding", Handler.loggedIn(MineEndpoints::followedCrowfundings));
        s.on(StubServer.API + "/rechargerecord/addRechargeRecord", Handler.loggedIn(MineEndpoints::newRecharge));
        s.on(StubServer.API + "/rechargerecord/cardRecharge", Handler.loggedIn(MineEndpoints::cardRecharge));
        s.on(StubServer.API + "/rechargerecord/getRechargeRecord", Handler.loggedIn(MineEndpoints::rechargeRecords));
        s.on(StubServer.API + "/consumption/getConsumptionRecord", Handler.loggedIn(MineEndpoints::consumptions));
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

    // ---- addresses ----

    /** ADDRESS_SEARCH: no fields (token). returnValue is the list of the user's addresses. */
    static Reply addresses(Req req, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.store().where("addresses", "userId", user.get("userId"))) {
            out.add(Store.copyWithout(row, "userId"));
        }
        return Reply.ok(out);
    }

    /**
     * ADD_ADDRESS: fields addressId (absent: a new address), name, mobile, provincename, cityname,
     * countyname, town, defaultAdress ("1" makes it the only default). returnValue is the addressId.
     */
    static Reply saveAddress(Req req, Map<String, Object> user) {
        Store store = req.store();
        String name = req.param("name", "");
        String mobile = req.param("mobile", "");
        if (name.isEmpty()) return Reply.fail("请填写收货人姓名");
        if (mobile.isEmpty()) return Reply.fail("请填写手机号");
        String id = req.param("addressId", null);
        Map<String, Object> row;
        if (id == null) {
            row = new LinkedHashMap<>();
            row.put("addressId", store.nextId("addresses", "addressId"));
            row.put("userId", user.get("userId"));
            store.insert("addresses", row);
        } else {
            row = ownAddress(store, user, id);
            if (row == null) return Reply.fail("地址不存在");
        }
        row.put("name", name);
        row.put("mobile", mobile);
        String all = "";
        for (String f : new String[]{"provincename", "cityname", "countyname", "town"}) {
            row.put(f, req.param(f, ""));
            all += req.param(f, "");
        }
        row.put("allAdress", all);
        row.put("defaultAdress", "0");
        if ("1".equals(req.param("defaultAdress", "0"))) makeDefault(store, user, row);
        return Reply.ok(row.get("addressId"));
    }

    /** DELETE_ADDRESS: field addressId, one of the user's addresses. */
    static Reply deleteAddress(Req req, Map<String, Object> user) {
        Map<String, Object> row = ownAddress(req.store(), user, req.param("addressId", ""));
        if (row == null) return Reply.fail("地址不存在");
        req.store().table("addresses").remove(row);
        return Reply.ok(null, "删除成功");
    }

    /** ADDRESS_DEFAULT: field addressId; it becomes the user's only default address. */
    static Reply defaultAddress(Req req, Map<String, Object> user) {
        Map<String, Object> row = ownAddress(req.store(), user, req.param("addressId", ""));
        if (row == null) return Reply.fail("地址不存在");
        makeDefault(req.store(), user, row);
        return Reply.ok(null, "设置成功");
    }

    private static Map<String, Object> ownAddress(Store store, Map<String, Object> user, String id) {
        for (Map<String, Object> row : store.where("addresses", "userId", user.get("userId"))) {
            if (Store.same(row.get("addressId"), id)) return row;
        }
        return null;
    }

    private static void makeDefault(Store store, Map<String, Object> user, Map<String, Object> chosen) {
        for (Map<String, Object> row : store.where("addresses", "userId", user.get("userId"))) {
            row.put("defaultAdress", row == chosen ? "1" : "0");
        }
    }

    // ---- messages ----

    /** USER_MESSAGE_DETAIL: field code (a message group); the user's messages of it become read. */
    static Reply readMessages(Req req, Map<String, Object> user) {
        String code = req.param("code", "");
        if (code.isEmpty()) return Reply.fail("缺少消息类型");
        int read = 0;
        for (Map<String, Object> m : req.store().where("messages", "userId", user.get("userId"))) {
            if (Store.same(m.get("code"), code) && !"1".equals(String.valueOf(m.get("read")))) {
                m.put("read", "1");
                read++;
            }
        }
        return Reply.ok(read);
    }

    // ---- follows (table "follows": userId, type, dataId; ATTENTION_ADD writes it) ----

    /**
     * Follow types (FollowActivity.seeClass): 0 product, 4 campaign, 5 breed, 6 crowdfunding,
     * 7 family plan, 8 agent, 9 cooperation; the table holding each and its id field.
     */
    private static final Map<String, String[]> FOLLOW_TABLES = new LinkedHashMap<>();

    static {
        FOLLOW_TABLES.put("0", new String[]{"products", "productId"});
        FOLLOW_TABLES.put("4", new String[]{"trains", "trainID"});
        FOLLOW_TABLES.put("5", new String[]{"breeds", "ID"});
        FOLLOW_TABLES.put("6", new String[]{"crowfundings", "ID"});
        FOLLOW_TABLES.put("7", new String[]{"familyPlans", "ID"});
        FOLLOW_TABLES.put("8", new String[]{"agents", "ID"});
        FOLLOW_TABLES.put("9", new String[]{"cooperations", "ID"});
    }

    /** The rows the user follows of one type, in the order followed (newest last). */
    private static List<Map<String, Object>> followed(Store store, Map<String, Object> user, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        String[] t = FOLLOW_TABLES.get(type);
        if (t == null) return out;
        for (Map<String, Object> f : store.where("follows", "userId", user.get("userId"))) {
            if (!Store.same(f.get("type"), type)) continue;
            Map<String, Object> row = store.find(t[0], t[1], f.get("dataId"));
            if (row != null) out.add(row);
        }
        return out;
    }

    /**
     * FOLLOW: no fields (token). returnValue is everything the user follows, as FollowBean
     * {ID, type, name, picture, price, shopName; agents and cooperations: abbreviation, summary,
     * initiator, time}.
     */
    static Reply follows(Req req, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : req.store().where("follows", "userId", user.get("userId"))) {
            String type = String.valueOf(f.get("type"));
            String[] t = FOLLOW_TABLES.get(type);
            Map<String, Object> row = t == null ? null : req.store().find(t[0], t[1], f.get("dataId"));
            if (row == null) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ID", row.get(t[1]));
            item.put("type", type);
            item.put("name", first(row, "name", "title"));
            if ("8".equals(type) || "9".equals(type)) {
                item.put("abbreviation", row.get("abbreviation"));
                item.put("summary", row.get("summary"));
                item.put("initiator", row.get("initiator"));
                item.put("time", row.get("createtime"));
            } else {
                item.put("picture", first(row, "reportimage", "poster", "img"));
                item.put("price", first(row, "favorablePrice", "price"));
                item.put("shopName", first(row, "shopName", "theSite", "locationCity"));
            }
            out.add(item);
        }
        return Reply.ok(out);
    }

    private static Object first(Map<String, Object> row, String... fields) {
        for (String f : fields) {
            if (row.get(f) != null) return row.get(f);
        }
        return "";
    }

    /** ATTENTION_PRODUCT: fields pageNo, pageSize. returnValue is the page of followed products. */
    static Reply followedProducts(Req req, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(followed(req.store(), user, "0"))) {
            out.add(Store.pick(row, "productId", "name", "shopName", "reportimage", "price", "favorablePrice",
                    "productlable", "sales", "locationProvince", "focus"));
        }
        return Reply.ok(out);
    }

    /** ATTENTION_PLANT: returnValue is the list of followed breeds (adoptions). */
    static Reply followedBreeds(Req req, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(followed(req.store(), user, "5"))) {
            out.add(Store.pick(row, "ID", "title", "img", "price", "depict", "theSite", "sales", "follow",
                    "orginProvince"));
        }
        return Reply.ok(out);
    }

    /** ATTENTION_CAMPAGIN: returnValue is the list of followed campaigns. */
    static Reply followedTrains(Req req, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(followed(req.store(), user, "4"))) {
            out.add(Store.pick(row, "trainID", "title", "introduction", "poster", "price", "state", "locationCity",
                    "follow", "trainkeys", "startTime", "endTime", "trainHall", "useRoom"));
        }
        return Reply.ok(out);
    }

    /** ATTENTION_COLLECT: returnValue is the list of followed crowdfundings. */
    static Reply followedCrowfundings(Req req, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(followed(req.store(), user, "6"))) {
            out.add(Store.pick(row, "ID", "title", "img", "location", "support", "targetmoey", "finish"));
        }
        return Reply.ok(out);
    }

    // ---- wallet ----

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * CHARGE_CASH and VIP_CODE (one path): no fields (token). Makes an unpaid top-up record in
     * "rechargeRecords" (state "0") whose code the app hands to its payment screen; returnValue is
     * that code. The amount is not sent: the payment screen carries it.
     */
    static Reply newRecharge(Req req, Map<String, Object> user) {
        Store store = req.store();
        Map<String, Object> row = new LinkedHashMap<>();
        String id = store.nextId("rechargeRecords", "ID");
        row.put("ID", id);
        row.put("code", "CZ" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", Integer.parseInt(id)));
        row.put("userId", user.get("userId"));
        row.put("mode", "");
        row.put("price", "");
        row.put("createtime", LocalDateTime.now().format(TIME));
        row.put("state", "0");
        store.insert("rechargeRecords", row);
        return Reply.ok(row.get("code"));
    }

    /**
     * CHARGE_CARD: field card (the card secret). returnValue is CardChargeActivity's msg index:
     * 0 empty, 1 unknown, 2 used, 3 not yet valid, 4 expired, 5 charged. Billing: a good card is
     * refused unless StubServer.paid; when paid it is used up, its value added to the balance and
     * a paid top-up record written.
     */
    static Reply cardRecharge(Req req, Map<String, Object> user) {
        Store store = req.store();
        String secret = req.param("card", "");
        if (secret.isEmpty()) return Reply.ok(0);
        Map<String, Object> card = store.find("cards", "card", secret);
        if (card == null) return Reply.ok(1);
        if ("1".equals(String.valueOf(card.get("state")))) return Reply.ok(2);
        String today = LocalDate.now().toString();
        if (today.compareTo(String.valueOf(card.get("startTime"))) < 0) return Reply.ok(3);
        if (today.compareTo(String.valueOf(card.get("endTime"))) > 0) return Reply.ok(4);
        if (!StubServer.paid) return Reply.fail("充值卡充值暂未开通，未扣款");
        card.put("state", "1");
        java.math.BigDecimal balance = new java.math.BigDecimal(String.valueOf(user.get("accountBalance")))
                .add(new java.math.BigDecimal(String.valueOf(card.get("price"))));
        user.put("accountBalance", balance.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ID", store.nextId("rechargeRecords", "ID"));
        row.put("code", "");
        row.put("userId", user.get("userId"));
        row.put("mode", "充值卡");
        row.put("price", card.get("price"));
        row.put("createtime", LocalDateTime.now().format(TIME));
        row.put("state", "1");
        store.insert("rechargeRecords", row);
        return Reply.ok(5);
    }

    /** CHARGE_RECORD: fields pageNo, pageSize. returnValue is the page of the user's paid top-ups, newest first. */
    static Reply rechargeRecords(Req req, Map<String, Object> user) {
        List<Map<String, Object>> paid = new ArrayList<>();
        for (Map<String, Object> row : req.store().where("rechargeRecords", "userId", user.get("userId"))) {
            if ("1".equals(String.valueOf(row.get("state")))) paid.add(row);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(Req.sortBy(paid, "createtime", true))) {
            out.add(Store.pick(row, "ID", "mode", "price", "createtime"));
        }
        return Reply.ok(out);
    }

    /** CONSUME_RECORD: fields pageNo, pageSize. returnValue is the page of the user's spending, newest first. */
    static Reply consumptions(Req req, Map<String, Object> user) {
        List<Map<String, Object>> rows = req.store().where("consumptions", "userId", user.get("userId"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(Req.sortBy(rows, "dates", true))) {
            out.add(Store.pick(row, "consumptionCode", "pattern", "price", "dates"));
        }
        return Reply.ok(out);
    }
}
