/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). The plant
 * screens: the adoption list (FroestPlantActivity, ForestPlantActivity02), the two detail screens
 * (NewPlantDeatilActivity, PlantDetailActivity) and the two order screens (PlantOrderActivity2,
 * PlantOrderActivity). An adoption order is a row of "orders" (ordertype 7, as the order screens
 * hand it to PayTypeActivity) and a row of "breedOrders" with the same code, which the user's
 * assets (BREED_ORDER, mine/asset/BreedOrderBean) list; status 0 is 待支付.
 */
package forest.server;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PlantEndpoints {

    /** PayTypeActivity's orderType of an adoption order. */
    static final String BREED_ORDER_TYPE = "7";

    /** PlantOrderActivity2's order states: 0 信息不全, 1 认养已下线, 2 下单成功, 3 库存不足, 4 未开始, 5 已结束. */
    private static final String INCOMPLETE = "0";
    private static final String OFFLINE = "1";
    private static final String ORDERED = "2";
    private static final String NO_STOCK = "3";
    private static final String NOT_STARTED = "4";
    private static final String ENDED = "5";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private PlantEndpoints() {
    }

    static void register(StubServer s) {
        s.on(StubServer.API + "/breed/getBreeds", PlantEndpoints::breeds);
        s.on(StubServer.API + "/breed/getBreedDetailsByBreedId", PlantEndpoints::breedDetail);
        s.on(StubServer.API + "/breed/getBreedDetail", PlantEndpoints::breedInfo);
        s.on(StubServer.API + "/breedorder/addBreedOrderTwo", Handler.loggedIn(PlantEndpoints::order2));
        s.on(StubServer.API + "/breedorder/addBreedOrder", Handler.loggedIn(PlantEndpoints::order));
    }

    /**
     * FOREST_BREED_SEARCH: fields pageNo, pageSize, order ("sales", "price", "date" = createtime)
     * and by ("desc" or ascending). returnValue is the page as a list of adoptions.
     */
    static Reply breeds(Req req) {
        List<Map<String, Object>> rows = req.store().table("breeds");
        String order = req.param("order", null);
        if (order != null) {
            rows = Req.sortBy(rows, "date".equals(order) ? "createtime" : order,
                    "desc".equalsIgnoreCase(req.param("by", "")));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(rows)) {
            out.add(Store.pick(row, "ID", "title", "img", "price", "depict", "theSite", "sales", "follow",
                    "orginProvince"));
        }
        return Reply.ok(out);
    }

    /**
     * PLANT_DETAIL: field breedId. returnValue {breedDetail {breedId, title, dis, img, content,
     * price, stock, cycle, breedcompany, labelName, theSite, serviceTel, breederRight, breedPromise,
     * buytips, distributionRules, trialTubeSpeakContent, trialTubeSpeakImg}, breedPhoto [urls],
     * breedRecommend [the other adoptions, most sold first: {id, name, poster, price}]}.
     */
    static Reply breedDetail(Req req) {
        Store store = req.store();
        Map<String, Object> breed = store.find("breeds", "ID", req.param("breedId", ""));
        if (breed == null) return Reply.fail("认养项目不存在");
        Map<String, Object> more = details(store, breed);
        Map<String, Object> detail = Store.pick(breed, "title", "img", "price", "theSite");
        detail.put("breedId", breed.get("ID"));
        detail.putAll(Store.pick(more, "dis", "content", "stock", "cycle", "breedcompany", "labelName",
                "serviceTel", "breederRight", "breedPromise", "buytips", "distributionRules",
                "trialTubeSpeakContent", "trialTubeSpeakImg"));
        List<Map<String, Object>> recommend = new ArrayList<>();
        for (Map<String, Object> row : Req.sortBy(store.table("breeds"), "sales", true)) {
            if (row == breed || recommend.size() == 6) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", row.get("ID"));
            item.put("name", row.get("title"));
            item.put("poster", row.get("img"));
            item.put("price", row.get("price"));
            recommend.add(item);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("breedDetail", detail);
        Object photos = more.get("photos");
        out.put("breedPhoto", photos instanceof List ? new ArrayList<>((List<?>) photos) : new ArrayList<>());
        out.put("breedRecommend", recommend);
        return Reply.ok(out);
    }

    /**
     * FOREST_BREED_DETAIL: field ID. returnValue {breed {title, dis, img, isfullpay (number), price,
     * deposit, stock, cycle, breedcompany, tips, buytips, name, logo, registtype, info}, profit
     * [{ID, title, price}], service [{ID, name, price}], comment [{nickname, level, createtime,
     * context}] newest first}.
     */
    static Reply breedInfo(Req req) {
        Store store = req.store();
        Map<String, Object> breed = store.find("breeds", "ID", req.param("ID", ""));
        if (breed == null) return Reply.fail("认养项目不存在");
        Map<String, Object> more = details(store, breed);
        Map<String, Object> info = Store.pick(breed, "title", "img", "price");
        info.putAll(Store.pick(more, "dis", "deposit", "stock", "cycle", "breedcompany", "tips", "buytips",
                "registtype"));
        info.put("isfullpay", fullPay(more) ? 1 : 0);
        info.put("name", more.get("shopName"));
        info.put("logo", more.get("shopLogo"));
        info.put("info", more.get("shopInfo"));
        List<Map<String, Object>> profit = new ArrayList<>();
        for (Map<String, Object> row : store.where("breedProfits", "breedId", breed.get("ID"))) {
            profit.add(Store.pick(row, "ID", "title", "price"));
        }
        List<Map<String, Object>> service = new ArrayList<>();
        for (Map<String, Object> row : store.where("breedServices", "breedId", breed.get("ID"))) {
            service.add(Store.pick(row, "ID", "name", "price"));
        }
        List<Map<String, Object>> comment = new ArrayList<>();
        for (Map<String, Object> row : Req.sortBy(store.where("breedComments", "breedId", breed.get("ID")),
                "createtime", true)) {
            Map<String, Object> user = store.find("users", "userId", row.get("userId"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("nickname", user == null ? "" : user.get("nickname"));
            item.put("level", user == null ? "" : user.get("level"));
            item.put("createtime", row.get("createtime"));
            item.put("context", row.get("context"));
            comment.add(item);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("breed", info);
        out.put("profit", profit);
        out.put("service", service);
        out.put("comment", comment);
        return Reply.ok(out);
    }

    /**
     * FOREST_BREED_ORDER_2: fields ID, quantity, addressId, cInfo, isinvoice, isinvoiceType,
     * isinvoiceHeadname, creditCode (token). returnValue {state, code, amount}: state 2 when the
     * order was made (amount = price x quantity), else the reason (see the state constants) and
     * nothing is stored.
     */
    static Reply order2(Req req, Map<String, Object> user) {
        Store store = req.store();
        Map<String, Object> answer = new LinkedHashMap<>();
        int quantity = req.intParam("quantity", 0);
        Map<String, Object> breed = store.find("breeds", "ID", req.param("ID", ""));
        String state;
        if (breed == null || quantity < 1 || req.param("addressId", "").isEmpty()) {
            state = INCOMPLETE;
        } else {
            state = refusal(store, breed, quantity);
        }
        answer.put("state", state);
        if (!ORDERED.equals(state)) return Reply.ok(answer);
        BigDecimal unit = new BigDecimal(String.valueOf(breed.get("price")));
        Map<String, Object> order = newOrder(store, user, breed, quantity, unit, BigDecimal.ZERO);
        order.put("addressId", req.param("addressId"));
        order.put("cInfo", req.param("cInfo", ""));
        order.put("isinvoice", req.param("isinvoice", "0"));
        order.put("isinvoiceType", req.param("isinvoiceType", ""));
        order.put("isinvoiceHeadname", req.param("isinvoiceHeadname", ""));
        order.put("creditCode", req.param("creditCode", ""));
        answer.put("code", order.get("code"));
        answer.put("amount", order.get("realprice"));
        return Reply.ok(answer);
    }

    /**
     * FOREST_BREED_ORDER: fields ID, quantity, profitid (one of the adoption's profits), serviceid
     * (its services, comma separated, may be empty), profituser, profitlink (token). The unit price
     * is the full price (isfullpay) or the deposit, plus the chosen services. returnValue {code,
     * amount (number)}; a refusal answers msgState 0 with the reason.
     */
    static Reply order(Req req, Map<String, Object> user) {
        Store store = req.store();
        Map<String, Object> breed = store.find("breeds", "ID", req.param("ID", ""));
        if (breed == null) return Reply.fail("认养项目不存在");
        int quantity = req.intParam("quantity", 0);
        if (quantity < 1) return Reply.fail("请选择认养数量");
        Map<String, Object> profit = store.find("breedProfits", "ID", req.param("profitid", ""));
        if (profit == null || !Store.same(profit.get("breedId"), breed.get("ID"))) return Reply.fail("请选择收益");
        if (req.param("profituser", "").isEmpty()) return Reply.fail("请填写姓名");
        if (req.param("profitlink", "").isEmpty()) return Reply.fail("请填正确手机号");
        BigDecimal services = BigDecimal.ZERO;
        List<String> serviceNames = new ArrayList<>();
        for (String id : req.param("serviceid", "").split(",")) {
            if (id.trim().isEmpty()) continue;
            Map<String, Object> service = store.find("breedServices", "ID", id.trim());
            if (service == null || !Store.same(service.get("breedId"), breed.get("ID"))) {
                return Reply.fail("服务内容不存在");
            }
            services = services.add(new BigDecimal(String.valueOf(service.get("price"))));
            serviceNames.add(String.valueOf(service.get("name")));
        }
        String state = refusal(store, breed, quantity);
        if (!ORDERED.equals(state)) {
            return Reply.fail(new String[]{"信息不全", "认养已下线", "", "库存不足", "认养项目未开始", "认养项目已结束"}[
                    Integer.parseInt(state)]);
        }
        Map<String, Object> more = details(store, breed);
        BigDecimal unit = new BigDecimal(String.valueOf(fullPay(more) ? breed.get("price") : more.get("deposit")));
        Map<String, Object> order = newOrder(store, user, breed, quantity, unit, services);
        order.put("profitid", profit.get("ID"));
        order.put("serviceid", req.param("serviceid", ""));
        order.put("profituser", req.param("profituser"));
        order.put("profitlink", req.param("profitlink"));
        ((Map<String, Object>) ((List<?>) order.get("orderItem")).get(0)).put("buyinfoName",
                profit.get("title") + (serviceNames.isEmpty() ? "" : " " + String.join(" ", serviceNames)));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", order.get("code"));
        answer.put("amount", Double.parseDouble(String.valueOf(order.get("realprice"))));
        return Reply.ok(answer);
    }

    /** ORDERED when the adoption can be ordered in that quantity now, else the reason's state. */
    private static String refusal(Store store, Map<String, Object> breed, int quantity) {
        Map<String, Object> more = details(store, breed);
        String today = LocalDate.now().toString();
        if ("0".equals(String.valueOf(more.get("online")))) return OFFLINE;
        if (today.compareTo(String.valueOf(more.getOrDefault("beginDate", ""))) < 0) return NOT_STARTED;
        if (more.containsKey("endDate") && today.compareTo(String.valueOf(more.get("endDate"))) > 0) return ENDED;
        if (quantity > Integer.parseInt(String.valueOf(more.getOrDefault("stock", "0")))) return NO_STOCK;
        return ORDERED;
    }

    /**
     * Stores an unpaid adoption order of (unit + services) x quantity: an "orders" row and the
     * user's "breedOrders" row (the asset) under the same code, and takes the quantity from the
     * stock. Returns the "orders" row.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> newOrder(Store store, Map<String, Object> user, Map<String, Object> breed,
                                                int quantity, BigDecimal unit, BigDecimal services) {
        Map<String, Object> more = details(store, breed);
        BigDecimal each = unit.add(services).setScale(2, BigDecimal.ROUND_HALF_UP);
        String amount = each.multiply(BigDecimal.valueOf(quantity)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        String orderId = store.nextId("orders", "orderid");
        LocalDateTime now = LocalDateTime.now();
        String code = "BO" + now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%06d", Long.parseLong(orderId));
        more.put("stock", String.valueOf(Integer.parseInt(String.valueOf(more.get("stock"))) - quantity));

        Map<String, Object> item = new LinkedHashMap<>();
        item.put("productid", breed.get("ID"));
        item.put("bakproductid", "");
        item.put("name", breed.get("title"));
        item.put("img", breed.get("img"));
        item.put("unitprice", each.toPlainString());
        item.put("count", String.valueOf(quantity));
        item.put("buyinfoName", "认养时长：" + more.get("cycle") + "天");
        item.put("beginTime", "");
        item.put("endTime", "");
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(item);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderid", orderId);
        order.put("userId", user.get("userId"));
        order.put("code", code);
        order.put("ordertype", BREED_ORDER_TYPE);
        order.put("status", "0");
        order.put("shopid", "");
        order.put("shopname", more.get("shopName"));
        order.put("realprice", amount);
        order.put("prepeice", amount);
        order.put("istoother", "0");
        order.put("estimateSenddate", "");
        order.put("proportion", "");
        order.put("createtime", now.format(TIME));
        order.put("orderItem", items);
        store.insert("orders", order);

        Map<String, Object> asset = new LinkedHashMap<>();
        asset.put("orderId", orderId);
        asset.put("userId", user.get("userId"));
        asset.put("code", code);
        asset.put("isrefund", "1");
        asset.put("programId", breed.get("ID"));
        asset.put("status", "0");
        asset.put("programImg", breed.get("img"));
        asset.put("shopName", more.get("shopName"));
        asset.put("shopLogo", more.get("shopLogo"));
        asset.put("breedCount", String.valueOf(quantity));
        asset.put("breedTitle", breed.get("title"));
        asset.put("realPrice", amount);
        asset.put("prepeice", "0.00");
        asset.put("breedtime", now.toLocalDate().toString());
        asset.put("profittime", now.toLocalDate().plusDays(Long.parseLong(String.valueOf(more.get("cycle")))).toString());
        asset.put("breedPrice", each.toPlainString());
        asset.put("totalPrice", amount);
        store.insert("breedOrders", asset);
        return order;
    }

    /** The adoption's detail row (breedDetails), empty when it has none. */
    private static Map<String, Object> details(Store store, Map<String, Object> breed) {
        Map<String, Object> row = store.find("breedDetails", "breedId", breed.get("ID"));
        return row == null ? new LinkedHashMap<>() : row;
    }

    private static boolean fullPay(Map<String, Object> more) {
        return !"0".equals(String.valueOf(more.get("isfullpay")));
    }
}
