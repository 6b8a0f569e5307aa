/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). The plant
 * screens: the adoption list (FroestPlantActivity, ForestPlantActivity02), the two detail screens
 * (NewPlantDeatilActivity, PlantDetailActivity) and the two order screens (PlantOrderActivity2,
 * PlantOrderActivity). An adoption order is a row of "orders" (ordertype 7, as the order screens
 * hand it to PayTypeActivity) and a row of "breedOrders" with the same code, which the user's
 * assets (BREED_ORDER, mine/asset/BreedOrderBean) list; status 0 is 待支付.
 *
 * Also the gift bags (GiftBagListActivity, GiftDetailActivity, GiftOrderListActivity), exchanging
 * a redeem code for a gift bag or an exchange product (SubmitExchangeActivity, ExchangeGiftActivity;
 * table "giftRedeemCodes": kind "gift" names a giftBags row, kind "product" an exchangeGoods row),
 * and sending gifts (SendSubmitActivity, GiftOpenActivity): a gift order is an "orders" row
 * (ordertype 0, istoother 1) and one "userGifts" row per receiver (GiftBean, receiverId the receiving user: isreceive 0 未领取,
 * 1 已领取 = put into the assets, 2 已转赠; userId is the receiver, when registered).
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
        s.on(StubServer.API + "/gift/getGiftCategoryByParentId", PlantEndpoints::giftTypes);
        s.on(StubServer.API + "/gift/getGiftList", PlantEndpoints::giftBags);
        s.on(StubServer.API + "/gift/getGiftDetail", PlantEndpoints::giftBag);
        s.on(StubServer.API + "/ordergift/getGiftOrderList", Handler.loggedIn(PlantEndpoints::giftOrders));
        s.on(StubServer.API + "/ordergift/addGiftOrder", Handler.loggedIn(PlantEndpoints::exchange));
        s.on(StubServer.API + "/extractioncode/findProduct", PlantEndpoints::exchangeGoods);
        s.on(StubServer.API + "/usergift/addProductGiftOrder", Handler.loggedIn(PlantEndpoints::sendGift));
        s.on(StubServer.API + "/usergift/donation", Handler.loggedIn(PlantEndpoints::passOn));
        s.on(StubServer.API + "/usergift/putAssets", Handler.loggedIn(PlantEndpoints::putAssets));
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
        order.put("prepeice", "0.00");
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

    // ---- gift bags ----

    /** Order results of an exchange (SubmitExchangeActivity): 0 wrong code, 1 sold out, 4 used, 5 expired. */
    private static final String WRONG_CODE = "0";
    private static final String SOLD_OUT = "1";
    private static final String CODE_USED = "4";
    private static final String CODE_EXPIRED = "5";

    private static final java.util.regex.Pattern MOBILE = java.util.regex.Pattern.compile("1[3-9]\\d{9}");

    /**
     * Gift_BAG_TYPE: no fields. returnValue is the list of top categories [{ID, categoryName,
     * subset [{ID, categoryName}]}].
     */
    static Reply giftTypes(Req req) {
        Store store = req.store();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> top : store.where("giftCategories", "parentId", "0")) {
            Map<String, Object> item = Store.pick(top, "ID", "categoryName");
            List<Map<String, Object>> subset = new ArrayList<>();
            for (Map<String, Object> sub : store.where("giftCategories", "parentId", top.get("ID"))) {
                subset.add(Store.pick(sub, "ID", "categoryName"));
            }
            item.put("subset", subset);
            out.add(item);
        }
        return Reply.ok(out);
    }

    /**
     * Gift_BAG_LIST: fields pageNo, pageSize, categoryOneId, categoryTwoId (each filters when
     * given) or redeemcode (then the one gift bag the code is for; an unknown, used or expired code
     * is refused). returnValue is the page [{ID, name, summary, reportimage, shopName,
     * stationName}].
     */
    static Reply giftBags(Req req) {
        Store store = req.store();
        List<Map<String, Object>> rows;
        String code = req.param("redeemcode", "");
        if (!code.isEmpty()) {
            Map<String, Object> redeem = store.find("giftRedeemCodes", "code", code);
            if (redeem == null || !"gift".equals(redeem.get("kind"))) return Reply.fail("兑换码无效");
            String state = codeState(redeem);
            if (CODE_USED.equals(state)) return Reply.fail("兑换码已使用");
            if (CODE_EXPIRED.equals(state)) return Reply.fail("兑换码已过期");
            rows = store.where("giftBags", "ID", redeem.get("giftId"));
        } else {
            rows = req.filter(store.table("giftBags"), "categoryOneId", "categoryTwoId");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(rows)) {
            out.add(Store.pick(row, "ID", "name", "summary", "reportimage", "shopName", "stationName"));
        }
        return Reply.ok(out);
    }

    /**
     * Gift_BAG_DETAIL: field giftId. returnValue the gift bag with its bill (product, breed or
     * familyPlan by type), giftComment (newest first, each with evanum / havaImgEvaNum, the counts
     * of all and of illustrated comments) and giftRecommend (the other bags).
     */
    @SuppressWarnings("unchecked")
    static Reply giftBag(Req req) {
        Store store = req.store();
        Map<String, Object> bag = store.find("giftBags", "ID", req.param("giftId", ""));
        if (bag == null) return Reply.fail("礼包不存在");
        Map<String, Object> out = Store.copyWithout(bag, "categoryOneId", "categoryTwoId", "stock", "sales",
                "shopLogo", "breedId");
        if (bag.get("breedId") != null) {
            Map<String, Object> breed = store.find("breedDetails", "breedId", bag.get("breedId"));
            List<Map<String, Object>> rules = new ArrayList<>();
            if (breed != null) {
                rules.add(Store.pick(breed, "breederRight", "breedPromise", "buytips", "distributionRules"));
            }
            out.put("breed", rules);
        }
        List<Map<String, Object>> comments = Req.sortBy(store.where("giftComments", "giftId", bag.get("ID")),
                "createdate", true);
        int withImages = 0;
        for (Map<String, Object> c : comments) {
            if (!String.valueOf(c.getOrDefault("url", "")).isEmpty()) withImages++;
        }
        List<Map<String, Object>> giftComment = new ArrayList<>();
        for (Map<String, Object> c : comments) {
            Map<String, Object> user = store.find("users", "userId", c.get("userId"));
            Map<String, Object> item = Store.pick(c, "createdate", "info", "url");
            item.put("commentUserName", user == null ? "" : user.get("nickname"));
            item.put("portrait", user == null ? "" : user.get("portrait"));
            item.put("evanum", String.valueOf(comments.size()));
            item.put("havaImgEvaNum", String.valueOf(withImages));
            giftComment.add(item);
        }
        out.put("giftComment", giftComment);
        List<Map<String, Object>> recommend = new ArrayList<>();
        for (Map<String, Object> row : store.table("giftBags")) {
            if (row == bag) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", row.get("ID"));
            item.put("name", row.get("name"));
            item.put("reportimage", row.get("reportimage"));
            recommend.add(item);
        }
        out.put("giftRecommend", recommend);
        return Reply.ok(out);
    }

    /**
     * Gift_BAG_ORDER_LIST: fields pageNo, pageSize (token). returnValue is the page of the user's
     * gift orders, newest first [{ID, status, giftTitle, summary, img, logo, shopname}].
     */
    static Reply giftOrders(Req req, Map<String, Object> user) {
        Store store = req.store();
        List<Map<String, Object>> rows = Req.sortBy(store.where("giftOrders", "userId", user.get("userId")),
                "createtime", true);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> order : req.page(rows)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ID", order.get("ID"));
            item.put("status", order.get("status"));
            if ("product".equals(order.get("kind"))) {
                Map<String, Object> good = store.find("exchangeGoods", "productId", order.get("giftId"));
                Map<String, Object> product = store.find("products", "productId", order.get("giftId"));
                item.put("giftTitle", product == null ? "" : product.get("name"));
                item.put("summary", good == null ? "" : good.get("buyinfoName"));
                item.put("img", product == null ? "" : product.get("reportimage"));
                item.put("logo", "");
                item.put("shopname", product == null ? "" : product.get("shopName"));
            } else {
                Map<String, Object> bag = store.find("giftBags", "ID", order.get("giftId"));
                item.put("giftTitle", bag == null ? "" : bag.get("name"));
                item.put("summary", bag == null ? "" : bag.get("summary"));
                item.put("img", bag == null ? "" : bag.get("reportimage"));
                item.put("logo", bag == null ? "" : bag.get("shopLogo"));
                item.put("shopname", bag == null ? "" : bag.get("shopName"));
            }
            out.add(item);
        }
        return Reply.ok(out);
    }

    /**
     * Gift_BAG_ECCHANGE: field orderParam, JSON {addressId (one of the user's addresses), giftId
     * (a gift bag, or an exchange product), redeemCode} (token). returnValue is the new gift
     * order's code, or the refusal "0" (the code is unknown or for another item), "1" (none left),
     * "4" (code used) or "5" (code expired). A good exchange uses the code and takes one from the
     * stock.
     */
    @SuppressWarnings("unchecked")
    static Reply exchange(Req req, Map<String, Object> user) {
        Store store = req.store();
        Object parsed = Json.parse(req.param("orderParam", "{}"));
        if (!(parsed instanceof Map)) return Reply.fail("参数错误");
        Map<String, Object> param = (Map<String, Object>) parsed;
        Map<String, Object> address = store.find("addresses", "addressId", param.get("addressId"));
        if (address == null || !Store.same(address.get("userId"), user.get("userId"))) return Reply.fail("请选择送货地址");
        Map<String, Object> redeem = store.find("giftRedeemCodes", "code", param.get("redeemCode"));
        if (redeem == null || !Store.same(redeem.get("giftId"), param.get("giftId"))) return Reply.ok(WRONG_CODE);
        String state = codeState(redeem);
        if (state != null) return Reply.ok(state);
        Map<String, Object> stock = "product".equals(redeem.get("kind"))
                ? store.find("exchangeGoods", "productId", redeem.get("giftId"))
                : store.find("giftBags", "ID", redeem.get("giftId"));
        if (stock == null) return Reply.ok(WRONG_CODE);
        int left = Integer.parseInt(String.valueOf(stock.getOrDefault("stock", "0")));
        if (left < 1) return Reply.ok(SOLD_OUT);
        stock.put("stock", String.valueOf(left - 1));
        stock.put("sales", String.valueOf(Integer.parseInt(String.valueOf(stock.getOrDefault("sales", "0"))) + 1));
        redeem.put("used", "1");
        String id = store.nextId("giftOrders", "ID");
        LocalDateTime now = LocalDateTime.now();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("ID", id);
        order.put("userId", user.get("userId"));
        order.put("giftId", redeem.get("giftId"));
        order.put("kind", redeem.get("kind"));
        order.put("code", "GO" + now.getYear() + String.format("%06d", Long.parseLong(id)));
        order.put("status", "1");
        order.put("redeemCode", redeem.get("code"));
        order.put("addressId", address.get("addressId"));
        order.put("createtime", now.format(TIME));
        store.insert("giftOrders", order);
        return Reply.ok(order.get("code"));
    }

    /** CODE_USED, CODE_EXPIRED, or null for a code that can still be used. */
    private static String codeState(Map<String, Object> redeem) {
        if ("1".equals(String.valueOf(redeem.get("used")))) return CODE_USED;
        if (LocalDate.now().toString().compareTo(String.valueOf(redeem.get("expireDate"))) > 0) return CODE_EXPIRED;
        return null;
    }

    /**
     * ECHANGE_GOOD_LIST: fields pageNo, pageSize. returnValue is the page of products to be had for
     * a redeem code [{productId, name, img, reportimage, buyinfoName, favorablePrice, sales (how
     * many were taken)}].
     */
    static Reply exchangeGoods(Req req) {
        Store store = req.store();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> good : req.page(store.table("exchangeGoods"))) {
            Map<String, Object> product = store.find("products", "productId", good.get("productId"));
            if (product == null) continue;
            Map<String, Object> item = Store.pick(good, "productId", "buyinfoName", "sales");
            item.put("name", product.get("name"));
            item.put("img", product.get("reportimage"));
            item.put("reportimage", product.get("reportimage"));
            item.put("favorablePrice", product.get("favorablePrice"));
            out.add(item);
        }
        return Reply.ok(out);
    }

    // ---- sending gifts ----

    /**
     * Gift_ORDER: field orderParam, JSON {shopList, users [{receiverName, receiverMobile,
     * productCount [{productId, num}]}]} (token). Stores an unpaid gift order of the products'
     * selling prices x the numbers given to each receiver, and a gift for each receiver.
     * returnValue {giftordercode, ordercodetotal, totalAmount (number)}, or {error} when a receiver
     * or product is wrong.
     */
    @SuppressWarnings("unchecked")
    static Reply sendGift(Req req, Map<String, Object> user) {
        Store store = req.store();
        Object parsed = Json.parse(req.param("orderParam", "{}"));
        Map<String, Object> param = parsed instanceof Map ? (Map<String, Object>) parsed : new LinkedHashMap<>();
        Object users = param.get("users");
        Map<String, Object> error = new LinkedHashMap<>();
        if (!(users instanceof List) || ((List<?>) users).isEmpty()) {
            error.put("error", "请添加赠送人");
            return Reply.ok(error);
        }
        BigDecimal total = BigDecimal.ZERO;
        Map<String, Map<String, Object>> items = new LinkedHashMap<>();
        List<Map<String, Object>> gifts = new ArrayList<>();
        for (Object o : (List<Object>) users) {
            Map<String, Object> receiver = (Map<String, Object>) o;
            String name = String.valueOf(receiver.getOrDefault("receiverName", "")).trim();
            String mobile = String.valueOf(receiver.getOrDefault("receiverMobile", ""));
            if (name.isEmpty() || "null".equals(name)) {
                error.put("error", "请填写赠送人姓名");
                return Reply.ok(error);
            }
            if (!MOBILE.matcher(mobile).matches()) {
                error.put("error", "请填写正确电话号码");
                return Reply.ok(error);
            }
            BigDecimal price = BigDecimal.ZERO;
            List<Map<String, Object>> products = new ArrayList<>();
            Object counts = receiver.get("productCount");
            for (Object c : counts instanceof List ? (List<Object>) counts : new ArrayList<>()) {
                Map<String, Object> count = (Map<String, Object>) c;
                int num = (int) Double.parseDouble(String.valueOf(count.getOrDefault("num", "0")));
                if (num < 1) continue;
                Map<String, Object> product = store.find("products", "productId", count.get("productId"));
                if (product == null) {
                    error.put("error", "商品不存在");
                    return Reply.ok(error);
                }
                BigDecimal unit = new BigDecimal(String.valueOf(product.get("favorablePrice")));
                price = price.add(unit.multiply(BigDecimal.valueOf(num)));
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("name", product.get("name"));
                line.put("img", product.get("reportimage"));
                line.put("unitprice", unit.setScale(2).toPlainString());
                line.put("count", String.valueOf(num));
                line.put("buyinfoName", "");
                products.add(line);
                Map<String, Object> item = items.computeIfAbsent(String.valueOf(product.get("productId")), k -> {
                    Map<String, Object> it = new LinkedHashMap<>();
                    it.put("productid", product.get("productId"));
                    it.put("bakproductid", "");
                    it.put("name", product.get("name"));
                    it.put("img", product.get("reportimage"));
                    it.put("unitprice", unit.setScale(2).toPlainString());
                    it.put("count", "0");
                    it.put("buyinfoName", "");
                    it.put("beginTime", "");
                    it.put("endTime", "");
                    return it;
                });
                item.put("count", String.valueOf(Integer.parseInt(String.valueOf(item.get("count"))) + num));
            }
            if (products.isEmpty()) continue;
            total = total.add(price);
            Map<String, Object> registered = store.find("users", "mobile", mobile);
            Map<String, Object> gift = new LinkedHashMap<>();
            gift.put("receiverId", registered == null ? "" : registered.get("userId"));
            gift.put("receiverMobile", mobile);
            gift.put("receiverName", name);
            gift.put("price", price.setScale(2).toPlainString());
            gift.put("product", products);
            gifts.add(gift);
        }
        if (gifts.isEmpty()) {
            error.put("error", "请选择相关赠送商品");
            return Reply.ok(error);
        }
        String orderId = store.nextId("orders", "orderid");
        LocalDateTime now = LocalDateTime.now();
        String code = "GF" + now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%06d", Long.parseLong(orderId));
        String amount = total.setScale(2).toPlainString();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderid", orderId);
        order.put("userId", user.get("userId"));
        order.put("code", code);
        order.put("ordertype", "0");
        order.put("status", "0");
        order.put("shopid", "");
        order.put("shopname", "");
        order.put("realprice", amount);
        order.put("prepeice", "0.00");
        order.put("istoother", "1");
        order.put("estimateSenddate", "");
        order.put("proportion", "");
        order.put("createtime", now.format(TIME));
        order.put("orderItem", new ArrayList<>(items.values()));
        store.insert("orders", order);
        for (Map<String, Object> gift : gifts) {
            gift.put("ID", store.nextId("userGifts", "ID"));
            gift.put("senderId", user.get("userId"));
            gift.put("senderName", user.get("nickname"));
            gift.put("orderId", orderId);
            gift.put("orderNo", code);
            gift.put("orderstatus", "0");
            gift.put("isreceive", "0");
            gift.put("createtime", now.format(TIME));
            store.insert("userGifts", gift);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("giftordercode", code);
        answer.put("ordercodetotal", code);
        answer.put("totalAmount", total.doubleValue());
        return Reply.ok(answer);
    }

    /**
     * DONATION_GIFT: fields id (a gift the user received and has not yet taken or passed on),
     * receiverName, receiverMobile (token). The gift becomes 已转赠 and the receiver gets it from
     * the user. returnValue 1, or 0 when the gift was already taken or passed on.
     */
    static Reply passOn(Req req, Map<String, Object> user) {
        Store store = req.store();
        Map<String, Object> gift = store.find("userGifts", "ID", req.param("id", ""));
        if (gift == null || !received(gift, user)) return Reply.fail("礼物不存在");
        String name = req.param("receiverName", "").trim();
        String mobile = req.param("receiverMobile", "");
        if (name.isEmpty()) return Reply.fail("请填写赠送人姓名");
        if (!MOBILE.matcher(mobile).matches()) return Reply.fail("请填写正确电话号码");
        if (mobile.equals(String.valueOf(user.get("mobile")))) return Reply.fail("不能转赠给自己");
        if (!"0".equals(String.valueOf(gift.get("isreceive")))) return Reply.ok(0);
        gift.put("isreceive", "2");
        Map<String, Object> registered = store.find("users", "mobile", mobile);
        Map<String, Object> passed = new LinkedHashMap<>(gift);
        passed.put("ID", store.nextId("userGifts", "ID"));
        passed.put("receiverId", registered == null ? "" : registered.get("userId"));
        passed.put("receiverMobile", mobile);
        passed.put("receiverName", name);
        passed.put("senderId", user.get("userId"));
        passed.put("senderName", user.get("nickname"));
        passed.put("isreceive", "0");
        passed.put("createtime", LocalDateTime.now().format(TIME));
        store.insert("userGifts", passed);
        return Reply.ok(1);
    }

    /**
     * ADD_ASSET: field giftids (comma separated; token). Each of the user's received gifts that is
     * still 未领取 becomes 已领取 (put into the assets). returnValue is how many did.
     */
    static Reply putAssets(Req req, Map<String, Object> user) {
        Store store = req.store();
        int count = 0;
        for (String id : req.param("giftids", "").split(",")) {
            Map<String, Object> gift = store.find("userGifts", "ID", id.trim());
            if (gift == null || !received(gift, user) || !"0".equals(String.valueOf(gift.get("isreceive")))) continue;
            gift.put("isreceive", "1");
            gift.put("receiverId", user.get("userId"));
            count++;
        }
        return Reply.ok(count);
    }

    /** Whether the gift was given to the user (by account, or to the user's mobile number). */
    private static boolean received(Map<String, Object> gift, Map<String, Object> user) {
        return Store.same(gift.get("receiverId"), user.get("userId"))
                || Store.same(gift.get("receiverMobile"), user.get("mobile"));
    }
}
