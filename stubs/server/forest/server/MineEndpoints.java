/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). The mine tab
 * (MineFragmentNew, MineFragment): the number of the user's orders in each state; the user's
 * addresses, message reading, follows, wallet (top-up records, recharge cards, consumption),
 * adoption assets and their logs, seckill, VIP perks, the user's tribes and gifts, the user's
 * travel notes (footprints) with their days and stops.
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
        s.on(StubServer.API + "/breed/getMyBreedOrderList", Handler.loggedIn(MineEndpoints::breedOrders));
        s.on(StubServer.API + "/breed/getBreedOrderplogById", Handler.loggedIn(MineEndpoints::breedLog));
        s.on(StubServer.API + "/breedorder/sendRefund", Handler.loggedIn(MineEndpoints::breedRefund));
        s.on(StubServer.API + "/product/getSales", MineEndpoints::seckills);
        s.on(StubServer.API + "/user/getUserLevelpower", Handler.loggedIn(MineEndpoints::vipPowers));
        s.on(StubServer.API + "/group/getGroupsOnPersonal", Handler.loggedIn(MineEndpoints::myTribes));
        s.on(StubServer.API + "/usergift/findGift", Handler.loggedIn(MineEndpoints::gifts));
        s.on(StubServer.API + "/usergift/receive", Handler.loggedIn(MineEndpoints::receiveGift));
        s.on(StubServer.API + "/travelsall/getNoteMe", Handler.loggedIn(MineEndpoints::myTravels));
        s.on(StubServer.API + "/travelsall/getNoteDetails", MineEndpoints::travelDetail);
        s.on(StubServer.API + "/travelsall/updateNoteSchedule", Handler.loggedIn(MineEndpoints::publishStop));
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
     * FOLLOW: fields pageNo, pageSize (token). returnValue is that page of what the user follows,
     * as FollowBean {ID, type, name, picture, price, shopName; agents and cooperations:
     * abbreviation, summary, initiator, time}.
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
        return Reply.ok(req.page(out));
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

    // ---- adoption assets ("breedOrders": the user's adoption orders, as BreedOrderBean) ----

    /** BREED_ORDER: fields pageNo, pageSize. returnValue is the page of the user's adoption orders, newest first. */
    static Reply breedOrders(Req req, Map<String, Object> user) {
        List<Map<String, Object>> rows = req.store().where("breedOrders", "userId", user.get("userId"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(Req.sortBy(rows, "breedtime", true))) {
            out.add(Store.copyWithout(row, "userId"));
        }
        return Reply.ok(out);
    }

    /**
     * BREED_ORDER_LOG: fields programId (a breed the user adopted), pageNo, pageSize. returnValue
     * {breedInfo {img, breedTitle, breedCount, breedPrice, startdate, enddate}, breedList (the
     * page of its growth log "breedLogs" [{breedDate, context}], newest first)}.
     */
    static Reply breedLog(Req req, Map<String, Object> user) {
        Store store = req.store();
        String programId = req.param("programId", "");
        Map<String, Object> order = null;
        for (Map<String, Object> row : store.where("breedOrders", "userId", user.get("userId"))) {
            if (Store.same(row.get("programId"), programId)) order = row;
        }
        if (order == null) return Reply.fail("没有该认养资产");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("img", order.get("programImg"));
        info.put("breedTitle", order.get("breedTitle"));
        info.put("breedCount", order.get("breedCount"));
        info.put("breedPrice", order.get("breedPrice"));
        info.put("startdate", order.get("breedtime"));
        info.put("enddate", order.get("profittime"));
        List<Map<String, Object>> logs = new ArrayList<>();
        for (Map<String, Object> row : req.page(Req.sortBy(store.where("breedLogs", "programId", programId), "breedDate", true))) {
            logs.add(Store.pick(row, "breedDate", "context"));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("breedInfo", info);
        out.put("breedList", logs);
        return Reply.ok(out);
    }

    /**
     * BREED_RETURN_MONEY: field orderId, one of the user's adoption orders. returnValue 1 the
     * refund is applied for (status 6 退款中), 2 the order is unpaid, 3 past the refund window
     * (only an order still waiting to be raised, status 1, can be refunded).
     */
    static Reply breedRefund(Req req, Map<String, Object> user) {
        Map<String, Object> order = null;
        for (Map<String, Object> row : req.store().where("breedOrders", "userId", user.get("userId"))) {
            if (Store.same(row.get("orderId"), req.param("orderId", ""))) order = row;
        }
        if (order == null) return Reply.fail("订单不存在");
        String status = String.valueOf(order.get("status"));
        if ("0".equals(status)) return Reply.ok(2);
        if (!"1".equals(status) || "0".equals(String.valueOf(order.get("isrefund")))) return Reply.ok(3);
        order.put("status", "6");
        return Reply.ok(1);
    }

    // ---- seckill ("seckills": a product on sale from timelimitStart to timelimitEnd) ----

    /**
     * SECOND_KILL: fields pageNo, pageSize, flag (0 on sale now, 1 not yet started) and isVIP
     * (absent: all). returnValue is the page [{productId, name, img, price (the sale price),
     * shopName, type, saleType, stock (left), sales (sold), timelimitEnd (the end, or for flag 1
     * the start)}].
     */
    static Reply seckills(Req req) {
        Store store = req.store();
        String now = LocalDateTime.now().format(TIME);
        boolean coming = "1".equals(req.param("flag", "0"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : req.filter(store.table("seckills"), "isVIP")) {
            String start = String.valueOf(row.get("timelimitStart"));
            String end = String.valueOf(row.get("timelimitEnd"));
            boolean started = start.compareTo(now) <= 0;
            if (coming ? !started : started && end.compareTo(now) > 0) rows.add(row);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(Req.sortBy(rows, coming ? "timelimitStart" : "timelimitEnd", false))) {
            Map<String, Object> product = store.find("products", "productId", row.get("productId"));
            if (product == null) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("productId", row.get("productId"));
            item.put("name", product.get("name"));
            item.put("img", product.get("reportimage"));
            item.put("price", row.get("price"));
            item.put("shopName", product.get("shopName"));
            item.put("type", row.get("type"));
            item.put("saleType", row.get("saleType"));
            int total = Integer.parseInt(String.valueOf(row.get("total")));
            int sold = Integer.parseInt(String.valueOf(row.get("sold")));
            item.put("stock", String.valueOf(Math.max(0, total - sold)));
            item.put("sales", String.valueOf(sold));
            item.put("timelimitEnd", coming ? row.get("timelimitStart") : row.get("timelimitEnd"));
            out.add(item);
        }
        return Reply.ok(out);
    }

    // ---- VIP ----

    /** USER_VIP: no fields (token). returnValue is the list of the perks of the user's level [{name, img, info}]. */
    static Reply vipPowers(Req req, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : Req.sortBy(req.store().where("vipPowers", "level", user.get("level")), "sort", false)) {
            out.add(Store.pick(row, "name", "img", "info"));
        }
        return Reply.ok(out);
    }

    // ---- tribes ----

    /**
     * MY_TRIBE: no fields (token). returnValue is the list of the tribes the user belongs to
     * ("tribeMembers": userId, tribeId, role, of "tribes") [{name, logo, info, groupTypeName (the
     * user's role), member, topicNum (the count of its topics)}].
     */
    static Reply myTribes(Req req, Map<String, Object> user) {
        Store store = req.store();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : store.where("tribeMembers", "userId", user.get("userId"))) {
            Map<String, Object> tribe = store.find("tribes", "ID", m.get("tribeId"));
            if (tribe == null) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", tribe.get("name"));
            item.put("logo", tribe.get("img"));
            item.put("info", tribe.get("info"));
            item.put("groupTypeName", m.get("role"));
            item.put("member", tribe.get("member"));
            item.put("topicNum", String.valueOf(store.where("topics", "groupid", m.get("tribeId")).size()));
            out.add(item);
        }
        return Reply.ok(out);
    }

    // ---- gifts ("userGifts": a gift order from senderId to receiverId) ----

    /**
     * USER_GIFT: fields giftType (0 received, 1 sent), isreceive (0 the unclaimed, 1 the claimed
     * or passed on), pageNo, pageSize. returnValue is the page, newest first, as GiftBean with the
     * sender's and receiver's nicknames (a receiver without an account: the name the sender typed).
     */
    static Reply gifts(Req req, Map<String, Object> user) {
        Store store = req.store();
        String side = "1".equals(req.param("giftType", "0")) ? "senderId" : "receiverId";
        boolean claimed = "1".equals(req.param("isreceive", "0"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.where("userGifts", side, user.get("userId"))) {
            if (claimed != !"0".equals(String.valueOf(row.get("isreceive")))) continue;
            rows.add(row);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(Req.sortBy(rows, "createtime", true))) {
            Map<String, Object> item = Store.copyWithout(row, "senderId", "receiverId", "addressId");
            Map<String, Object> sender = store.find("users", "userId", row.get("senderId"));
            Map<String, Object> receiver = store.find("users", "userId", row.get("receiverId"));
            item.put("senderName", sender == null ? "" : sender.get("nickname"));
            item.put("receiverName", receiver == null ? row.get("receiverName") : receiver.get("nickname"));
            out.add(item);
        }
        return Reply.ok(out);
    }

    /**
     * RE_GIFT: fields id (an unclaimed gift sent to the user) and addressId (one of the user's
     * addresses). The gift is claimed (isreceive 1) and its order waits to be sent (orderstatus 1)
     * to that address.
     */
    static Reply receiveGift(Req req, Map<String, Object> user) {
        Store store = req.store();
        Map<String, Object> gift = store.find("userGifts", "ID", req.param("id", ""));
        if (gift == null || !Store.same(gift.get("receiverId"), user.get("userId"))) return Reply.fail("礼物不存在");
        if (!"0".equals(String.valueOf(gift.get("isreceive")))) return Reply.fail("礼物已领取");
        if (ownAddress(store, user, req.param("addressId", "")) == null) return Reply.fail("请选择收货地址");
        gift.put("isreceive", "1");
        gift.put("orderstatus", "1");
        gift.put("addressId", req.param("addressId"));
        return Reply.ok(gift.get("ID"), "领取成功");
    }

    // ---- travel notes ("travels", state "1" published; "travelDays" and "travelSchedules") ----

    /**
     * TRAVEL_SEARCH_ME: fields status (1 published, 2 not yet), pageNo, pageSize. returnValue is
     * the page of the user's notes of that status, newest first, as TravelListBean.
     */
    @SuppressWarnings("unchecked")
    static Reply myTravels(Req req, Map<String, Object> user) {
        boolean published = !"2".equals(req.param("status", "1"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : req.store().where("travels", "employeeId", user.get("userId"))) {
            if (published == "1".equals(String.valueOf(row.get("state")))) rows.add(row);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(Req.sortBy(rows, "inputdate", true))) {
            Map<String, Object> item = Store.pick(row, "travelsId", "employeeId", "title", "endplace", "inputdate",
                    "img", "likecount");
            item.put("nickname", user.get("nickname"));
            item.put("portrait", user.get("portrait"));
            item.put("level", user.get("level"));
            Object companions = row.get("EmpList");
            item.put("EmpList", companions instanceof List ? companions : new ArrayList<>());
            out.add(item);
        }
        return Reply.ok(out);
    }

    /**
     * TRAVEL_DETAIL: field travelsId. returnValue is a one-item list: the note (FootPrintDetailBean)
     * with its author and its days [{dayId, daytravelname, scheduleList [{spotsname, spotsimg,
     * scheduleContext, scheduleImg, scheduleLikecount, scheduleComment}]}].
     */
    static Reply travelDetail(Req req) {
        Store store = req.store();
        Map<String, Object> row = store.find("travels", "travelsId", req.param("travelsId", ""));
        if (row == null) return Reply.fail("游记不存在");
        Map<String, Object> author = store.find("users", "userId", row.get("employeeId"));
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("title", row.get("title"));
        note.put("status", row.get("state"));
        note.put("travelsImg", row.get("img"));
        note.put("portrait", author == null ? "" : author.get("portrait"));
        note.put("nickname", author == null ? "" : author.get("nickname"));
        note.put("view", String.valueOf(row.getOrDefault("view", "0")));
        note.put("likecount", row.get("likecount"));
        note.put("starttime", row.get("inputdate"));
        note.put("context", String.valueOf(row.getOrDefault("context", "")));
        List<Map<String, Object>> days = new ArrayList<>();
        int comments = 0;
        for (Map<String, Object> day : Req.sortBy(store.where("travelDays", "travelsId", row.get("travelsId")), "sort", false)) {
            Map<String, Object> d = Store.pick(day, "dayId", "daytravelname");
            List<Map<String, Object>> stops = new ArrayList<>();
            for (Map<String, Object> stop : store.where("travelSchedules", "dayId", day.get("dayId"))) {
                stops.add(Store.pick(stop, "spotsname", "spotsimg", "scheduleContext", "scheduleImg",
                        "scheduleLikecount", "scheduleComment"));
                comments += Integer.parseInt(String.valueOf(stop.getOrDefault("scheduleComment", "0")));
            }
            d.put("scheduleList", stops);
            days.add(d);
        }
        note.put("comment", String.valueOf(comments));
        note.put("dayList", days);
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(note);
        return Reply.ok(out);
    }

    /**
     * TRAVEL_DAY_PUBLISH: fields travelsId (a day of one of the user's notes; absent: a new
     * unpublished note with one day), spotsName, context, imgs (comma-separated picture URLs).
     * Adds the stop to that day; returnValue is the stop's scheduleId.
     */
    static Reply publishStop(Req req, Map<String, Object> user) {
        Store store = req.store();
        String spot = req.param("spotsName", "");
        String text = req.param("context", "");
        if (spot.isEmpty()) return Reply.fail("请填写景点名");
        if (text.isEmpty()) return Reply.fail("请填写描述信息");
        String dayId = req.param("travelsId", null);
        String imgs = req.param("imgs", "");
        if (dayId == null) {
            Map<String, Object> note = new LinkedHashMap<>();
            note.put("travelsId", store.nextId("travels", "travelsId"));
            note.put("employeeId", user.get("userId"));
            note.put("title", spot);
            note.put("endplace", spot);
            note.put("inputdate", LocalDate.now().toString());
            note.put("img", imgs.split(",")[0]);
            note.put("likecount", "0");
            note.put("state", "0");
            note.put("EmpList", new ArrayList<>());
            store.insert("travels", note);
            Map<String, Object> day = new LinkedHashMap<>();
            dayId = store.nextId("travelDays", "dayId");
            day.put("dayId", dayId);
            day.put("travelsId", note.get("travelsId"));
            day.put("daytravelname", "第1天");
            day.put("sort", "1");
            store.insert("travelDays", day);
        } else {
            Map<String, Object> day = store.find("travelDays", "dayId", dayId);
            Map<String, Object> note = day == null ? null : store.find("travels", "travelsId", day.get("travelsId"));
            if (note == null || !Store.same(note.get("employeeId"), user.get("userId"))) return Reply.fail("游记不存在");
        }
        Map<String, Object> stop = new LinkedHashMap<>();
        stop.put("scheduleId", store.nextId("travelSchedules", "scheduleId"));
        stop.put("dayId", dayId);
        stop.put("spotsname", spot);
        stop.put("spotsimg", imgs.split(",")[0]);
        stop.put("scheduleContext", text);
        stop.put("scheduleImg", imgs);
        stop.put("scheduleLikecount", "0");
        stop.put("scheduleComment", "0");
        store.insert("travelSchedules", stop);
        return Reply.ok(stop.get("scheduleId"));
    }
}
