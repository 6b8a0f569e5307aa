/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). The travel
 * screens: the nearby lists of spots, hostels and restaurants (index/FroestRestaurantActivity, the
 * older tree's FroestTravelActivity), their details and comments (HotelDetailActivity,
 * RestaurantActivity, SpotDeatilNewActivity, SpotDetailActivity, EatHotelCommentActivity), the
 * ticket and set-meal orders, the fine travel list, detail and order (FineActivity,
 * TravelDetailActivity, TravelBuyActivity), the user's own trips (the older tree's CustomActivity
 * and AddTravelActivity) and topic posts.
 */
package forest.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TravelEndpoints {

    /** Mean earth radius in metres. */
    private static final double EARTH_RADIUS = 6_371_000;
    /** How many nearby places a spot's detail recommends. */
    private static final int RECOMMENDS = 4;
    /** Order types (PayTypeActivity.seeClass): 2 ticket, 4 restaurant, 5 fine travel. */
    static final String ORDER_TICKET = "2";
    static final String ORDER_RESTAURANT = "4";
    static final String ORDER_TRAVEL = "5";

    private TravelEndpoints() {
    }

    static void register(StubServer s) {
        String api = StubServer.API;
        s.on(api + "/travelsall/getRecommendList", req -> near(req, "spots", "spotId"));
        s.on(api + "/hotelroom/getRoomList", req -> near(req, "hotels", "shopId"));
        s.on(api + "/cate/getCateList", req -> near(req, "restaurants", "shopId"));
        s.on(api + "/hotelroom/getRoonDetail", TravelEndpoints::hotelDetail);
        s.on(api + "/hotelroom/getComment", req -> comments(req, "hotel"));
        s.on(api + "/cate/getCateDetails", TravelEndpoints::restaurantDetail);
        s.on(api + "/cate/getComment", req -> comments(req, "food"));
        s.on(api + "/cate/addOrderItem", Handler.loggedIn(TravelEndpoints::restaurantOrder));
        s.on(api + "/travelsall/getSpotsDetails", TravelEndpoints::spotDetail);
        s.on(api + "/travelsall/getSpotsComment", req -> comments(req, "spot"));
        s.on(api + "/travelsall/getTicketDetails", TravelEndpoints::ticketDetail);
        s.on(api + "/spots/sportLowerOrder", Handler.loggedIn(TravelEndpoints::ticketOrder));
        s.on(api + "/systravel/getRecommendList", TravelEndpoints::fineTravels);
        s.on(api + "/systravel/getParticulars", TravelEndpoints::fineTravelDetail);
        s.on(api + "/systravel/addSystravelOrder", Handler.loggedIn(TravelEndpoints::fineTravelOrder));
        s.on(api + "/usertravels/getList", Handler.loggedIn(TravelEndpoints::userTravels));
        s.on(api + "/usertravels/getDetails", Handler.loggedIn(TravelEndpoints::userTravelDetail));
        s.on(api + "/usertravels/addUserTravels", Handler.loggedIn(TravelEndpoints::saveUserTravel));
        s.on(api + "/grouptopic/addGrouptopic", Handler.loggedIn(TravelEndpoints::publishTopic));
    }

    /**
     * SPOT, HOTEL, FOOD: fields pageTravelsNo / pageTravlesSize (the page) and log / lat (the
     * user's longitude / latitude). returnValue is the page, nearest first: {spotId, shopid} or
     * {shopId}, name, img, dis (km with one decimal; "" without a position), longitudes,
     * latitudes.
     */
    static Reply near(Req req, String table, String idField) {
        Double lng = number(req.param("log"));
        Double lat = number(req.param("lat"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : req.store().table(table)) {
            Map<String, Object> item = Store.pick(row, idField, "shopid", "name", "img", "score");
            boolean spot = row.containsKey("longitude");
            item.put("longitudes", row.get(spot ? "longitude" : "longitudes"));
            item.put("latitudes", row.get(spot ? "latitude" : "latitudes"));
            item.put("metres", lng == null || lat == null ? 0.0 : metres(lat, lng, item));
            rows.add(item);
        }
        List<Map<String, Object>> out = req.page(Req.sortBy(rows, "metres", false), "pageTravelsNo", "pageTravlesSize");
        for (Map<String, Object> item : out) {
            item.put("dis", lng == null || lat == null ? "" : km((Double) item.remove("metres")));
        }
        return Reply.ok(out);
    }

    /**
     * HOTEL_DETAIL: field shopid. returnValue is the list of that hostel, with num (its comment
     * count) and minPrice (the lowest room price) computed.
     */
    static Reply hotelDetail(Req req) {
        Store store = req.store();
        Map<String, Object> hotel = store.find("hotels", "shopId", req.param("shopid", ""));
        if (hotel == null) return Reply.fail("民宿不存在");
        Map<String, Object> item = Store.copyWithout(hotel, "score");
        item.put("num", String.valueOf(shopComments(store, "hotel", hotel.get("shopId")).size()));
        item.put("minPrice", lowest(list(hotel.get("roomtype")), "price"));
        List<Object> out = new ArrayList<>();
        out.add(item);
        return Reply.ok(out);
    }

    /**
     * RESTAURANT_DETAIL: field shopid. returnValue is the list of that restaurant, with
     * commentNum (its comment count) and minprice (the cheapest set meal) computed.
     */
    static Reply restaurantDetail(Req req) {
        Store store = req.store();
        Map<String, Object> food = store.find("restaurants", "shopId", req.param("shopid", ""));
        if (food == null) return Reply.fail("餐厅不存在");
        Map<String, Object> item = Store.copyWithout(food, "score");
        item.put("commentNum", String.valueOf(shopComments(store, "food", food.get("shopId")).size()));
        item.put("minprice", lowest(list(food.get("cateList")), "preprice"));
        List<Object> out = new ArrayList<>();
        out.add(item);
        return Reply.ok(out);
    }

    /**
     * SPOT_DETAIL: field spotid. returnValue is the spot (an object) with price (the cheapest
     * ticket), recommends (the nearest other spots, hostels and restaurants: ID, type 2 / 3 / 4,
     * name, img, dis, score) and eva (its comments, newest first).
     */
    static Reply spotDetail(Req req) {
        Store store = req.store();
        Map<String, Object> spot = store.find("spots", "spotId", req.param("spotid", ""));
        if (spot == null) return Reply.fail("景点不存在");
        Map<String, Object> item = Store.copyWithout(spot, "score");
        item.put("price", lowest(list(spot.get("ticketList")), "price"));
        Double lng = number(spot.get("longitude"));
        Double lat = number(spot.get("latitude"));
        List<Map<String, Object>> near = new ArrayList<>();
        addPlaces(near, store.table("spots"), "spotId", "2", "longitude", "latitude", lat, lng);
        addPlaces(near, store.table("hotels"), "shopId", "3", "longitudes", "latitudes", lat, lng);
        addPlaces(near, store.table("restaurants"), "shopId", "4", "longitudes", "latitudes", lat, lng);
        near.removeIf(p -> "2".equals(p.get("type")) && Store.same(p.get("ID"), spot.get("spotId")));
        List<Map<String, Object>> recommends = new ArrayList<>();
        for (Map<String, Object> p : Req.sortBy(near, "metres", false)) {
            if (recommends.size() == RECOMMENDS) break;
            p.put("dis", km((Double) p.remove("metres")) + "km");
            recommends.add(p);
        }
        item.put("recommends", recommends);
        List<Map<String, Object>> eva = new ArrayList<>();
        for (Map<String, Object> c : shopComments(store, "spot", spot.get("spotId"))) {
            Map<String, Object> e = comment(store, c);
            e.put("imgList", c.get("imgList") == null ? new ArrayList<>() : c.get("imgList"));
            eva.add(e);
        }
        item.put("eva", eva);
        return Reply.ok(item);
    }

    private static void addPlaces(List<Map<String, Object>> into, List<Map<String, Object>> rows, String idField,
                                  String type, String lngField, String latField, Double lat, Double lng) {
        for (Map<String, Object> row : rows) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("ID", row.get(idField));
            p.put("type", type);
            p.put("name", row.get("name"));
            p.put("img", row.get("img"));
            p.put("score", row.get("score"));
            Map<String, Object> at = new LinkedHashMap<>();
            at.put("longitudes", row.get(lngField));
            at.put("latitudes", row.get(latField));
            p.put("metres", lat == null || lng == null ? 0.0 : metres(lat, lng, at));
            into.add(p);
        }
    }

    /**
     * HOTEL_COMMENT, RESTAURANT_COMMENT, TICKET_COMMENT: fields pageNo, pageSize, shopid (the
     * hostel, restaurant or spot) and queryType (0: all). returnValue is the page of its comments,
     * newest first: {nickname, portrait, level, createtime, commentContext}.
     */
    static Reply comments(Req req, String kind) {
        Store store = req.store();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : req.page(shopComments(store, kind, req.param("shopid", "")))) {
            out.add(comment(store, c));
        }
        return Reply.ok(out);
    }

    private static List<Map<String, Object>> shopComments(Store store, String kind, Object shopId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : store.where("shopComments", "shopid", shopId)) {
            if (kind.equals(c.get("kind"))) rows.add(c);
        }
        return Req.sortBy(rows, "createtime", true);
    }

    private static Map<String, Object> comment(Store store, Map<String, Object> c) {
        Map<String, Object> author = store.find("users", "userId", c.get("userId"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("nickname", author == null ? "" : author.get("nickname"));
        item.put("portrait", author == null ? "" : author.get("portrait"));
        item.put("level", author == null ? "" : author.get("level"));
        item.put("createtime", c.get("createtime"));
        item.put("commentContext", c.get("commentContext"));
        return item;
    }

    /** TICKET_DETAIL: field ticketId. returnValue is the list of that ticket {ticketId, name, price, info}. */
    static Reply ticketDetail(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> spot : req.store().table("spots")) {
            for (Map<String, Object> t : list(spot.get("ticketList"))) {
                if (Store.same(t.get("ticketId"), req.param("ticketId", ""))) out.add(t);
            }
        }
        return out.isEmpty() ? Reply.fail("门票不存在") : Reply.ok(out);
    }

    /**
     * TICKET_RESERVE_2 (logged in): fields spotId, ticketId, productcount, name, phone, dateOfPlay,
     * idCard (optional). Stores an unpaid ticket order (type 2) and answers {code, state "0",
     * amount: price x count, price: the ticket price}.
     */
    static Reply ticketOrder(Req req, Map<String, Object> user) {
        Store store = req.store();
        Map<String, Object> spot = store.find("spots", "spotId", req.param("spotId", ""));
        Map<String, Object> ticket = spot == null ? null : findIn(spot.get("ticketList"), "ticketId", req.param("ticketId", ""));
        if (ticket == null) return Reply.fail("门票不存在");
        int count = req.intParam("productcount", 0);
        if (count < 1) return Reply.fail("请选择购买数量");
        if (req.param("name", "").isEmpty() || req.param("phone", "").isEmpty()) return Reply.fail("请填写游客信息");
        if (req.param("dateOfPlay", "").isEmpty()) return Reply.fail("请选择游玩日期");
        Map<String, Object> order = newOrder(store, user, ORDER_TICKET, spot.get("shopid"), spot.get("name"),
                spot.get("spotId"), ticket.get("name"), spot.get("img"), money(ticket.get("price")), count);
        order.put("receiver", req.param("name"));
        order.put("phone", req.param("phone"));
        order.put("idCard", req.param("idCard", ""));
        list(order.get("orderItem")).get(0).put("beginTime", req.param("dateOfPlay"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", order.get("code"));
        out.put("state", "0");
        out.put("amount", order.get("realprice"));
        out.put("price", money(ticket.get("price")).toPlainString());
        return Reply.ok(out);
    }

    /**
     * RESTAURANT_ORDER (logged in): fields shopId, cateid, productcount, receiver, phone. Stores an
     * unpaid set-meal order (type 4) and answers {code, price: the total}.
     */
    static Reply restaurantOrder(Req req, Map<String, Object> user) {
        Store store = req.store();
        Map<String, Object> food = store.find("restaurants", "shopId", req.param("shopId", ""));
        Map<String, Object> cate = food == null ? null : findIn(food.get("cateList"), "cateId", req.param("cateid", ""));
        if (cate == null) return Reply.fail("套餐不存在");
        int count = req.intParam("productcount", 0);
        if (count < 1) return Reply.fail("请输入购买数");
        if (req.param("receiver", "").isEmpty() || req.param("phone", "").isEmpty()) return Reply.fail("请填写联系人");
        Map<String, Object> order = newOrder(store, user, ORDER_RESTAURANT, food.get("shopId"), food.get("name"),
                food.get("shopId"), cate.get("cateName"), cate.get("cateImg"), money(cate.get("preprice")), count);
        order.put("receiver", req.param("receiver"));
        order.put("phone", req.param("phone"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", order.get("code"));
        out.put("price", order.get("realprice"));
        return Reply.ok(out);
    }

    /**
     * SYSTRAVEL_RECOMMEND: fields pageNo, pageSize. returnValue is the page of fine trips, most
     * followed first: {ID, title, img, endplace, follow, characteristic}.
     */
    static Reply fineTravels(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(Req.sortBy(req.store().table("systravels"), "follow", true))) {
            out.add(Store.pick(row, "ID", "title", "img", "endplace", "follow", "characteristic"));
        }
        return Reply.ok(out);
    }

    /**
     * SYSTRAVEL_RECOMMEND_DETAIL: field travelId. returnValue is the list of that trip with its
     * author's nickname (username) and portrait (userportrait), and its days.
     */
    static Reply fineTravelDetail(Req req) {
        Store store = req.store();
        Map<String, Object> trip = store.find("systravels", "ID", req.param("travelId", ""));
        if (trip == null) return Reply.fail("行程不存在");
        Map<String, Object> item = Store.pick(trip, "title", "dis", "img", "price", "inputdate", "startplace",
                "endplace", "buyInfos", "dayList");
        Map<String, Object> author = store.find("users", "userId", trip.get("userId"));
        item.put("username", author == null ? "" : author.get("nickname"));
        item.put("userportrait", author == null ? "" : author.get("portrait"));
        List<Object> out = new ArrayList<>();
        out.add(item);
        return Reply.ok(out);
    }

    /**
     * SYSTRAVEL_RECOMMEND_BUY (logged in): field orderParam, the JSON {travelId, quantity,
     * participants [{username, sex, idcard, phone}]} with one participant per place. Stores an
     * unpaid trip order (type 5) and answers {ordercode, totalprice: price x quantity}.
     */
    @SuppressWarnings("unchecked")
    static Reply fineTravelOrder(Req req, Map<String, Object> user) {
        Object parsed;
        try {
            parsed = Json.parse(req.param("orderParam", ""));
        } catch (IllegalArgumentException e) {
            return Reply.fail("订单信息有误");
        }
        if (!(parsed instanceof Map)) return Reply.fail("订单信息有误");
        Map<String, Object> param = (Map<String, Object>) parsed;
        Store store = req.store();
        Map<String, Object> trip = store.find("systravels", "ID", param.get("travelId"));
        if (trip == null) return Reply.fail("行程不存在");
        int quantity;
        try {
            quantity = Integer.parseInt(String.valueOf(param.get("quantity")));
        } catch (NumberFormatException e) {
            quantity = 0;
        }
        List<Map<String, Object>> people = list(param.get("participants"));
        if (quantity < 1 || people.size() != quantity) return Reply.fail("报名人数与出行人信息不符");
        Map<String, Object> order = newOrder(store, user, ORDER_TRAVEL, "", trip.get("title"), trip.get("ID"),
                trip.get("title"), trip.get("img"), money(trip.get("price")), quantity);
        order.put("participants", people);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ordercode", order.get("code"));
        out.put("totalprice", order.get("realprice"));
        return Reply.ok(out);
    }

    /**
     * USERTRAVELS_LIST (logged in): fields pageNo, pageSize. returnValue is the page of the
     * user's own trips, newest first: {ID, title, img, endplace, follow, inputdate}.
     */
    static Reply userTravels(Req req, Map<String, Object> user) {
        List<Map<String, Object>> mine = Req.sortBy(req.store().where("userTravels", "userId", user.get("userId")),
                "inputdate", true);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(mine)) {
            Map<String, Object> item = Store.pick(row, "ID", "title", "endplace", "follow", "inputdate");
            item.put("img", row.get("timg"));
            out.add(item);
        }
        return Reply.ok(out);
    }

    /**
     * USERTRAVELS_DETAIL (logged in): field id, one of the user's trips. returnValue is the list
     * of that trip with the user's nickname and portrait.
     */
    static Reply userTravelDetail(Req req, Map<String, Object> user) {
        Map<String, Object> trip = req.store().find("userTravels", "ID", req.param("id", ""));
        if (trip == null || !Store.same(trip.get("userId"), user.get("userId"))) return Reply.fail("行程不存在");
        Map<String, Object> item = Store.copyWithout(trip, "userId", "inputdate", "follow");
        item.put("nickname", user.get("nickname"));
        item.put("portrait", user.get("portrait"));
        List<Object> out = new ArrayList<>();
        out.add(item);
        return Reply.ok(out);
    }

    /**
     * USERTRAVELS_ADD (logged in): field TravelsDataItem, the JSON {"travelsData": trip} with the
     * trip's head and dayList. A trip whose ID (iD) is one of the user's is replaced; any other is
     * added as a new trip of the user. returnValue is the trip's ID.
     */
    @SuppressWarnings("unchecked")
    static Reply saveUserTravel(Req req, Map<String, Object> user) {
        Object parsed;
        try {
            parsed = Json.parse(req.param("TravelsDataItem", ""));
        } catch (IllegalArgumentException e) {
            return Reply.fail("行程信息有误");
        }
        Object data = parsed instanceof Map ? ((Map<String, Object>) parsed).get("travelsData") : null;
        if (!(data instanceof Map)) return Reply.fail("行程信息有误");
        Map<String, Object> trip = (Map<String, Object>) data;
        Store store = req.store();
        // fastjson writes the bean's getID() as "iD"
        Object id = trip.containsKey("iD") ? trip.get("iD") : trip.get("ID");
        Map<String, Object> old = store.find("userTravels", "ID", id);
        Map<String, Object> row = new LinkedHashMap<>();
        if (old != null && Store.same(old.get("userId"), user.get("userId"))) {
            row.put("ID", old.get("ID"));
            row.put("inputdate", old.get("inputdate"));
            row.put("follow", old.get("follow"));
            store.delete("userTravels", "ID", old.get("ID"));
        } else {
            row.put("ID", store.nextId("userTravels", "ID"));
            row.put("inputdate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
            row.put("follow", "0");
        }
        row.put("userId", user.get("userId"));
        for (String k : new String[]{"type", "title", "dis", "timg", "price", "startplace", "endplace", "starttime",
                "endtime"}) {
            row.put(k, trip.get(k) == null ? "" : trip.get(k));
        }
        List<Map<String, Object>> days = new ArrayList<>();
        for (Map<String, Object> day : list(trip.get("dayList"))) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("daytravelname", day.get("daytravelname"));
            List<Map<String, Object>> stops = new ArrayList<>();
            for (Map<String, Object> stop : list(day.get("scheduleList"))) {
                stops.add(Store.pick(stop, "spotsname", "scheduleContext", "contentType", "pictureimg"));
            }
            d.put("scheduleList", stops);
            days.add(d);
        }
        row.put("dayList", days);
        store.insert("userTravels", row);
        return Reply.ok(row.get("ID"), "保存成功");
    }

    /**
     * TOPIC_PUBLISH (logged in): fields groupId, title, context, host. Stores the topic; an empty
     * context is refused. returnValue is the topic's id.
     */
    static Reply publishTopic(Req req, Map<String, Object> user) {
        if (req.param("context", "").trim().isEmpty()) return Reply.fail("请填写内容");
        Store store = req.store();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("topicId", store.nextId("topics", "topicId"));
        row.put("userId", user.get("userId"));
        row.put("groupId", req.param("groupId", ""));
        row.put("title", req.param("title", ""));
        row.put("context", req.param("context"));
        row.put("host", req.param("host", ""));
        row.put("createtime", now());
        store.insert("topics", row);
        return Reply.ok(row.get("topicId"));
    }

    // ---- orders ----

    /**
     * Adds an unpaid order (status "0") of one item to the store's orders table, in the fields
     * mine/bean/MyOrderBean reads; productid is what the order type's detail screen opens.
     */
    static Map<String, Object> newOrder(Store store, Map<String, Object> user, String orderType, Object shopId,
                                        Object shopName, Object productId, Object name, Object img,
                                        BigDecimal unitPrice, int count) {
        String id = store.nextId("orders", "orderid");
        String total = unitPrice.multiply(BigDecimal.valueOf(count)).setScale(2, RoundingMode.HALF_UP).toPlainString();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderid", id);
        order.put("userId", user.get("userId"));
        order.put("code", "FO" + new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date())
                + String.format("%06d", Long.parseLong(id)));
        order.put("ordertype", orderType);
        order.put("status", "0");
        order.put("shopid", shopId == null ? "" : shopId);
        order.put("shopname", shopName == null ? "" : shopName);
        order.put("realprice", total);
        order.put("prepeice", "0.00");
        order.put("istoother", "0");
        order.put("estimateSenddate", "");
        order.put("proportion", "");
        order.put("createtime", now());
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("productid", productId);
        item.put("bakproductid", "");
        item.put("name", name);
        item.put("img", img);
        item.put("unitprice", unitPrice.setScale(2, RoundingMode.HALF_UP).toPlainString());
        item.put("count", String.valueOf(count));
        item.put("buyinfoName", "");
        item.put("beginTime", "");
        item.put("endTime", "");
        List<Object> items = new ArrayList<>();
        items.add(item);
        order.put("orderItem", items);
        return store.insert("orders", order);
    }

    // ---- helpers ----

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static BigDecimal money(Object v) {
        try {
            return new BigDecimal(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** The smallest value of a price field among rows, as plain text ("" for none). */
    private static String lowest(List<Map<String, Object>> rows, String field) {
        BigDecimal min = null;
        for (Map<String, Object> row : rows) {
            BigDecimal p = money(row.get(field));
            if (min == null || p.compareTo(min) < 0) min = p;
        }
        return min == null ? "" : min.stripTrailingZeros().toPlainString();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object v) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<Object>) v) {
                if (o instanceof Map) out.add((Map<String, Object>) o);
            }
        }
        return out;
    }

    private static Map<String, Object> findIn(Object rows, String field, String value) {
        for (Map<String, Object> row : list(rows)) {
            if (Store.same(row.get(field), value)) return row;
        }
        return null;
    }

    /** Distance in metres from (lat, lng) to a row's longitudes / latitudes (0 when it has none). */
    private static double metres(double lat, double lng, Map<String, Object> at) {
        Double rowLng = number(at.get("longitudes"));
        Double rowLat = number(at.get("latitudes"));
        if (rowLng == null || rowLat == null) return 0;
        double p1 = Math.toRadians(lat);
        double p2 = Math.toRadians(rowLat);
        double dp = p2 - p1;
        double dl = Math.toRadians(rowLng - lng);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Metres as km text with one decimal, e.g. 2345.0 gives "2.3". */
    private static String km(double metres) {
        return BigDecimal.valueOf(metres / 1000).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    private static Double number(Object v) {
        if (v == null) return null;
        try {
            return Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
