/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). The mall
 * tab: product categories and the product search with the fields MallFragment and
 * mine/vip/VipProductFragment send; the product detail with its specs and comments, follows, the
 * cart check, orders (PRODUCT_BUY, FAMILY_ORDER) and their payment (billing: unpaid unless
 * StubServer.paid), the order list, detail and actions, refunds, logistics, order comments and the
 * presale lists.
 */
package forest.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MallEndpoints {

    private MallEndpoints() {
    }

    static void register(StubServer s) {
        s.on(StubServer.API + "/productType/getProductType", MallEndpoints::productTypes);
        s.on(StubServer.API + "/product/getProducts", MallEndpoints::products);
        s.on(StubServer.API + "/product/getProductDetail/", MallEndpoints::productDetail);
        s.on(StubServer.API + "/producteva/getProductEva", req -> evaluations(req, "productId"));
        s.on(StubServer.API + "/familyplaneva/getFamilyplanEva", req -> evaluations(req, "planId"));
        s.on(StubServer.API + "/trainseva/getTrainsevaById", req -> evaluations(req, "trainId"));
        s.on(StubServer.API + "/userfollow/updateAddFollow", Handler.loggedIn(MallEndpoints::follow));
        s.on(StubServer.API + "/userfollow/checkFollowStatus", Handler.loggedIn(MallEndpoints::followStatus));
        s.on(StubServer.API + "/product/beforeorderCheckedProduct", MallEndpoints::checkProducts);
        s.on(StubServer.API + "/product/addProductOrder", Handler.loggedIn(MallEndpoints::buy));
        s.on(StubServer.API + "/familyplan/addFamilyPlanOrder", Handler.loggedIn(MallEndpoints::familyOrder));
        s.on(StubServer.API + "/order/beforepaymenttesting", Handler.loggedIn(MallEndpoints::payInfo));
        s.on(StubServer.API + "/order/orderpayment", Handler.loggedIn(MallEndpoints::pay));
        s.on(StubServer.API + "/order/becomeMemberpayment", Handler.loggedIn(MallEndpoints::payVip));
        s.on(StubServer.API + "/product/getMyOrderList", Handler.loggedIn(MallEndpoints::myOrders));
        s.on(StubServer.API + "/order/getOrderDetail", Handler.loggedIn(MallEndpoints::orderDetail));
        s.on(StubServer.API + "/order/cancelOrderNopay",
                Handler.loggedIn((req, user) -> changeStatus(req, user, Arrays.asList(WAIT_PAY), USER_CANCELLED)));
        s.on(StubServer.API + "/order/confirmReciverGood", Handler.loggedIn(MallEndpoints::confirm));
        s.on(StubServer.API + "/order/cancelOrderOnPay", Handler.loggedIn(MallEndpoints::refund));
        s.on(StubServer.API + "/order/DelOrder", Handler.loggedIn(MallEndpoints::deleteOrder));
        s.on(StubServer.API + "/order/getOrderRefundDetail", Handler.loggedIn(MallEndpoints::refundDetail));
        s.on(StubServer.API + "/order/getLogisticsByOrderId", Handler.loggedIn(MallEndpoints::logistics));
        s.on(StubServer.API + "/order/commentOrder", Handler.loggedIn(MallEndpoints::commentOrder));
        s.on(StubServer.API + "/product/getRemommentPreSaleOrder", req -> preSales(req, true));
        s.on(StubServer.API + "/product/getPreSaleOrder", req -> preSales(req, false));
    }

    /**
     * MALL_PRODUCT_TYPE: field categoryId; empty gives the top categories, else that category's
     * sub-categories. returnValue is the list [{categoryId, categoryName}].
     */
    static Reply productTypes(Req req) {
        String parent = req.param("categoryId", "0");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.store().where("productCategories", "parentId", parent)) {
            out.add(Store.pick(row, "categoryId", "categoryName"));
        }
        return Reply.ok(out);
    }

    /**
     * MALL_SEARCH: fields pageNo, pageSize, productType (a category: its products and those of its
     * sub-categories), areaId, isspecialty, isVIP (each filters when not empty), order ("sales",
     * "price" = the selling price favorablePrice, "comment" = number of reviews) and by ("desc" or
     * ascending). returnValue is the page as a list of products.
     */
    static Reply products(Req req) {
        Store store = req.store();
        String type = req.param("productType", null);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : req.filter(store.table("products"), "areaId", "isspecialty", "isVIP")) {
            if (type == null || inCategory(store, row.get("categoryId"), type)) rows.add(row);
        }
        String order = req.param("order", null);
        if (order != null) {
            rows = Req.sortBy(rows, "price".equals(order) ? "favorablePrice" : order,
                    "desc".equalsIgnoreCase(req.param("by", "")));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(rows)) {
            out.add(Store.pick(row, "productId", "name", "shopName", "reportimage", "price", "favorablePrice",
                    "productlable", "sales", "locationProvince", "focus"));
        }
        return Reply.ok(out);
    }

    /** Whether a category is the wanted one or lies below it. */
    private static boolean inCategory(Store store, Object categoryId, String wanted) {
        Object id = categoryId;
        for (int depth = 0; id != null && depth < 10; depth++) {
            if (Store.same(id, wanted)) return true;
            Map<String, Object> cat = store.find("productCategories", "categoryId", id);
            id = cat == null ? null : cat.get("parentId");
        }
        return false;
    }

    // ---- product detail, comments, follows ----

    /** Order states (the index into mine/GoodsActivity.states), as MineEndpoints counts them. */
    static final String WAIT_PAY = "0";
    static final String WAIT_SEND = "1";
    static final String WAIT_AFFIRM = "2";
    static final String FINISH = "3";
    static final String USER_CANCELLED = "5";
    static final String REFUND = "8";
    static final String COMMENTED = "9";

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static double num(Object v) {
        try {
            return Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * MALL_PRODUCT_DETAIL: the product id is the last path part. returnValue {productDetail,
     * productImg, productSale (spec groups [{sellKey, children [{dictionaryId, value}]}]),
     * productSalePrice (one row per spec combination [{saleId, price, number, dictionaryIds}]),
     * productComment (the first page of its comments), productBasicParameter, allsee (other
     * products of its category), shop (with its product count and total sales computed)}.
     */
    static Reply productDetail(Req req) {
        Store store = req.store();
        String id = req.path().substring(req.path().lastIndexOf('/') + 1);
        Map<String, Object> product = store.find("products", "productId", id);
        if (product == null) return Reply.fail("商品不存在");
        Map<String, Object> detail = Store.pick(product, "productId", "name", "price", "favorablePrice",
                "productlable", "theSite", "categoryId", "reportimage");
        detail.put("summary", product.getOrDefault("summary", product.get("name") + "，" + product.get("theSite") + "直供"));
        detail.put("content", product.getOrDefault("content", "<p>" + product.get("name") + "</p>"));
        detail.put("type", product.getOrDefault("type", "0"));
        detail.put("saleType", product.getOrDefault("saleType", "1"));
        detail.put("typical", String.valueOf(product.getOrDefault("productlable", "")).replace(",", "，"));
        Map<String, Object> preSale = store.find("preSales", "productId", id);
        if (preSale != null) detail.putAll(Store.pick(preSale, "presaledeposit", "presaleprice", "presaleenddate"));
        List<Map<String, Object>> prices = new ArrayList<>();
        int stock = 0;
        for (Map<String, Object> sku : store.where("productSkus", "productId", id)) {
            Map<String, Object> row = Store.pick(sku, "saleId", "price", "number");
            row.put("dictionaryIds", Arrays.asList(String.valueOf(sku.get("dictionaryIds")).split(",")));
            prices.add(row);
            stock += (int) num(sku.get("number"));
        }
        detail.put("stock", String.valueOf(stock));
        List<Map<String, Object>> groups = new ArrayList<>();
        Map<String, List<Map<String, Object>>> byKey = new LinkedHashMap<>();
        for (Map<String, Object> spec : store.where("productSpecs", "productId", id)) {
            byKey.computeIfAbsent(String.valueOf(spec.get("sellKey")), k -> new ArrayList<>())
                    .add(Store.pick(spec, "dictionaryId", "value"));
        }
        for (Map.Entry<String, List<Map<String, Object>>> e : byKey.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("sellKey", e.getKey());
            group.put("children", e.getValue());
            groups.add(group);
        }
        List<Map<String, Object>> params = new ArrayList<>();
        for (Map<String, Object> p : store.where("productParams", "productId", id)) params.add(Store.pick(p, "name", "value"));
        List<Map<String, Object>> allsee = new ArrayList<>();
        for (Map<String, Object> p : store.where("products", "categoryId", product.get("categoryId"))) {
            if (!Store.same(p.get("productId"), id)) allsee.add(Store.pick(p, "productId", "name", "reportimage", "price", "favorablePrice", "sales"));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("productDetail", detail);
        out.put("productImg", Arrays.asList(product.get("reportimage")));
        out.put("productSale", groups);
        out.put("productSalePrice", prices);
        List<Map<String, Object>> all = evaluationRows(store, "productId", id, false);
        out.put("productComment", evaluationPage(store, all, evaluationRows(store, "productId", id, true).size(), 1, 10));
        out.put("productBasicParameter", params);
        out.put("allsee", allsee);
        out.put("shop", shopOf(store, product.get("shopName")));
        return Reply.ok(out);
    }

    /** The shop row by name, with productnum and salescount computed from its products. */
    private static Map<String, Object> shopOf(Store store, Object name) {
        Map<String, Object> shop = store.find("shops", "name", name);
        Map<String, Object> out = shop == null ? new LinkedHashMap<>() : new LinkedHashMap<>(shop);
        out.putIfAbsent("name", name);
        out.putIfAbsent("qq", "");
        int count = 0;
        long sales = 0;
        for (Map<String, Object> p : store.where("products", "shopName", name)) {
            count++;
            sales += (long) num(p.get("sales"));
        }
        out.put("productnum", String.valueOf(count));
        out.put("salescount", String.valueOf(sales));
        return out;
    }

    /** The evaluations of one product / plan / campaign, newest first; onlyImg keeps those with images. */
    private static List<Map<String, Object>> evaluationRows(Store store, String field, Object id, boolean onlyImg) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> e : store.where("evaluations", field, id)) {
            if (!onlyImg || !String.valueOf(e.getOrDefault("imgs", "")).isEmpty()) rows.add(e);
        }
        return Req.sortBy(rows, "createdate", true);
    }

    /**
     * One page of evaluations as the app's ProductCommentBean: commentUserName and portrait from
     * the user, info (and context for a campaign), level, buyinfoName, createdate, imgList [{url}]
     * (and url, the images comma-joined), evanum and havaImgEvaNum (the totals).
     */
    private static List<Map<String, Object>> evaluationPage(Store store, List<Map<String, Object>> rows, int withImg, int pageNo, int pageSize) {
        List<Map<String, Object>> out = new ArrayList<>();
        int from = (pageNo - 1) * pageSize;
        for (int i = Math.max(0, from); i < Math.min(rows.size(), from + pageSize); i++) {
            Map<String, Object> e = rows.get(i);
            Map<String, Object> user = store.find("users", "userId", e.get("userId"));
            Map<String, Object> c = Store.pick(e, "info", "level", "buyinfoName", "createdate");
            c.put("context", e.get("info"));
            c.put("commentUserName", user == null ? "" : user.get("nickname"));
            c.put("portrait", user == null ? "" : user.get("portrait"));
            String imgs = String.valueOf(e.getOrDefault("imgs", ""));
            c.put("url", imgs);
            List<Map<String, Object>> imgList = new ArrayList<>();
            for (String url : imgs.split(",")) {
                if (url.isEmpty()) continue;
                Map<String, Object> img = new LinkedHashMap<>();
                img.put("url", url);
                imgList.add(img);
            }
            c.put("imgList", imgList);
            c.put("evanum", String.valueOf(rows.size()));
            c.put("havaImgEvaNum", String.valueOf(withImg));
            out.add(c);
        }
        return out;
    }

    /**
     * MALL_PRODUCT_COMMMENT (productId), FAMILY_COMMENT (planId), CAMPAGIN_COMMENT (trainId):
     * fields pageNo, pageSize, whetherHaveImg ("1" = only those with images). returnValue is the
     * page as a list.
     */
    static Reply evaluations(Req req, String field) {
        String id = req.param(field, null);
        if (id == null) return Reply.fail("缺少" + field);
        boolean onlyImg = "1".equals(req.param("whetherHaveImg", "0"));
        List<Map<String, Object>> rows = evaluationRows(req.store(), field, id, onlyImg);
        int withImg = evaluationRows(req.store(), field, id, true).size();
        return Reply.ok(evaluationPage(req.store(), rows, withImg, Math.max(1, req.intParam("pageNo", 1)),
                Math.max(1, req.intParam("pageSize", 10))));
    }

    /**
     * ATTENTION_ADD: fields type (what is followed: "0" a product, "5" a plant, "7"/"10" gifts,
     * ... as each screen sends it), tableid, status ("0" follow, "1" stop following). returnValue 1
     * when the follow changed, 0 when it already was so.
     */
    static Reply follow(Req req, Map<String, Object> user) {
        String type = req.param("type", null);
        String tableid = req.param("tableid", null);
        if (type == null || tableid == null) return Reply.fail("缺少关注对象");
        Map<String, Object> row = findFollow(req.store(), user, type, tableid);
        if ("1".equals(req.param("status", "0"))) {
            if (row == null) return Reply.ok(0);
            req.store().table("follows").remove(row);
            return Reply.ok(1);
        }
        if (row != null) return Reply.ok(0);
        Map<String, Object> follow = new LinkedHashMap<>();
        follow.put("userId", user.get("userId"));
        follow.put("type", type);
        follow.put("dataId", tableid);
        follow.put("createtime", now());
        req.store().insert("follows", follow);
        return Reply.ok(1);
    }

    /** ATTENTION_SEARCH: fields type, tableid; returnValue 1 when the user follows it, else 0. */
    static Reply followStatus(Req req, Map<String, Object> user) {
        return Reply.ok(findFollow(req.store(), user, req.param("type", ""), req.param("tableid", "")) == null ? 0 : 1);
    }

    private static Map<String, Object> findFollow(Store store, Map<String, Object> user, String type, String tableid) {
        for (Map<String, Object> f : store.where("follows", "userId", user.get("userId"))) {
            if (Store.same(f.get("type"), type) && Store.same(f.get("dataId"), tableid)) return f;
        }
        return null;
    }

    // ---- cart and orders ----

    /**
     * PRODUCT_CHECK_ALL: field productList, a JSON array [{productId, saleId}]. returnValue lists
     * each with its state: "0" usable, "1" sold out (no stock left for that spec), "-1" product
     * gone, "2" the spec no longer exists (to be chosen again).
     */
    @SuppressWarnings("unchecked")
    static Reply checkProducts(Req req) {
        Object list = Json.parse(req.param("productList", "[]"));
        if (!(list instanceof List)) return Reply.fail("商品列表格式错误");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : (List<Object>) list) {
            Map<String, Object> item = (Map<String, Object>) o;
            Map<String, Object> row = Store.pick(item, "productId", "saleId");
            String state;
            Map<String, Object> sku = req.store().find("productSkus", "saleId", item.get("saleId"));
            if (req.store().find("products", "productId", item.get("productId")) == null) state = "-1";
            else if (sku == null || !Store.same(sku.get("productId"), item.get("productId"))) state = "2";
            else if (num(sku.get("number")) <= 0) state = "1";
            else state = "0";
            row.put("state", state);
            out.add(row);
        }
        return Reply.ok(out);
    }

    /** The user's address by id, or null. */
    private static Map<String, Object> addressOf(Store store, Map<String, Object> user, Object addressId) {
        Map<String, Object> a = store.find("addresses", "addressId", addressId);
        return a != null && Store.same(a.get("userId"), user.get("userId")) ? a : null;
    }

    /** A new order row with the fields MyOrderBean and OrderDetail read. */
    private static Map<String, Object> newOrder(Store store, Map<String, Object> user, String type, String total,
                                                Map<String, Object> data, Map<String, Object> address) {
        Map<String, Object> order = new LinkedHashMap<>();
        String id = store.nextId("orders", "orderid");
        order.put("orderid", id);
        order.put("userId", user.get("userId"));
        order.put("code", "FO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", Integer.parseInt(id)));
        order.put("ordertype", type);
        order.put("status", WAIT_PAY);
        order.put("realprice", "0.00");
        order.put("prepeice", "0.00");
        order.put("istoother", String.valueOf(data.getOrDefault("istoother", "0")));
        order.put("estimateSenddate", "");
        order.put("proportion", "");
        order.put("createtime", now());
        order.put("receiver", address.get("name"));
        order.put("receivePhone", address.get("mobile"));
        order.put("receiveAddress", address.get("allAdress"));
        order.put("invoiceType", "1".equals(String.valueOf(data.get("isinvoice"))) ? "需要发票" : "不需要发票");
        order.put("headName", String.valueOf(data.getOrDefault("isinvoiceHeadname", "")));
        order.put("invoiceContent", data.get("creditCode") == null ? "" : "信用代码：" + data.get("creditCode"));
        order.put("cInfo", String.valueOf(data.getOrDefault("cInfo", "")));
        order.put("orderItem", new ArrayList<Map<String, Object>>());
        return order;
    }

    /**
     * PRODUCT_BUY: field orderParam, JSON {orderData {addressId, presaleflag (the order type,
     * "0" goods), isinvoice, isinvoiceHeadname, creditCode, cInfo, ...}, shopList [{shopId,
     * productList [{productId, saleId, buyinfoName, count, img}]}]}. Makes one unpaid order per
     * shop, priced from the specs (a presale's deposit for presale orders), and takes the counts
     * off their stock. returnValue {ordercodetotal (the code shared by the orders), totalAmount},
     * or {error} when a spec is gone or short of stock.
     */
    @SuppressWarnings("unchecked")
    static Reply buy(Req req, Map<String, Object> user) {
        Store store = req.store();
        Object parsed = Json.parse(req.param("orderParam", "{}"));
        if (!(parsed instanceof Map)) return Reply.fail("订单格式错误");
        Map<String, Object> param = (Map<String, Object>) parsed;
        Map<String, Object> data = (Map<String, Object>) param.getOrDefault("orderData", new LinkedHashMap<>());
        Map<String, Object> address = addressOf(store, user, data.get("addressId"));
        if (address == null) return Reply.fail("请填写收货地址");
        List<Object> shops = (List<Object>) param.getOrDefault("shopList", new ArrayList<>());
        List<Map<String, Object>> orders = new ArrayList<>();
        double total = 0;
        for (Object s : shops) {
            Map<String, Object> shopPart = (Map<String, Object>) s;
            double sum = 0;
            List<Map<String, Object>> items = new ArrayList<>();
            for (Object p : (List<Object>) shopPart.getOrDefault("productList", new ArrayList<>())) {
                Map<String, Object> line = (Map<String, Object>) p;
                Map<String, Object> product = store.find("products", "productId", line.get("productId"));
                Map<String, Object> sku = store.find("productSkus", "saleId", line.get("saleId"));
                if (product == null || sku == null || !Store.same(sku.get("productId"), line.get("productId"))) {
                    return Reply.ok(error("商品规格已失效，请重新选择"));
                }
                int count = (int) num(line.get("count"));
                if (count < 1) return Reply.ok(error("购买数量有误"));
                if (count > num(sku.get("number"))) return Reply.ok(error(product.get("name") + " 库存不足"));
                // A presale order (presaleflag "1") pays the presale's deposit per unit.
                Map<String, Object> presale = "1".equals(String.valueOf(data.get("presaleflag")))
                        ? store.find("preSales", "productId", product.get("productId")) : null;
                Object unit = presale != null ? presale.get("presaledeposit") : sku.get("price");
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("productid", product.get("productId"));
                item.put("bakproductid", product.get("productId"));
                item.put("saleId", sku.get("saleId"));
                item.put("name", product.get("name"));
                item.put("img", product.get("reportimage"));
                item.put("unitprice", unit);
                item.put("count", String.valueOf(count));
                item.put("buyinfoName", String.valueOf(line.getOrDefault("buyinfoName", "")));
                item.put("beginTime", "");
                item.put("endTime", "");
                items.add(item);
                sum += num(unit) * count;
            }
            if (items.isEmpty()) continue;
            Map<String, Object> first = store.find("products", "productId", items.get(0).get("productid"));
            Map<String, Object> order = newOrder(store, user, String.valueOf(data.getOrDefault("presaleflag", "0")),
                    money(sum), data, address);
            Map<String, Object> shop = store.find("shops", "shopId", shopPart.get("shopId"));
            order.put("shopid", shopPart.get("shopId"));
            order.put("shopname", shop != null ? shop.get("name") : first.get("shopName"));
            order.put("realprice", money(sum));
            order.put("orderItem", items);
            orders.add(order);
            store.insert("orders", order);
            total += sum;
        }
        if (orders.isEmpty()) return Reply.ok(error("请选择商品"));
        String codeTotal = "FT" + orders.get(0).get("code").toString().substring(2);
        for (Map<String, Object> order : orders) {
            order.put("ordercodetotal", codeTotal);
            for (Map<String, Object> item : (List<Map<String, Object>>) order.get("orderItem")) {
                Map<String, Object> sku = store.find("productSkus", "saleId", item.get("saleId"));
                sku.put("number", String.valueOf((int) (num(sku.get("number")) - num(item.get("count")))));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ordercodetotal", codeTotal);
        out.put("totalAmount", Double.valueOf(money(total)));
        return Reply.ok(out);
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("error", message);
        return out;
    }

    /**
     * FAMILY_ORDER: field orderParam, JSON {familyPlanId, count, addressId, ...}. Makes one unpaid
     * family plan order (type "9") priced from the plan's price. returnValue as PRODUCT_BUY.
     */
    @SuppressWarnings("unchecked")
    static Reply familyOrder(Req req, Map<String, Object> user) {
        Store store = req.store();
        Object parsed = Json.parse(req.param("orderParam", "{}"));
        if (!(parsed instanceof Map)) return Reply.fail("订单格式错误");
        Map<String, Object> data = (Map<String, Object>) parsed;
        Map<String, Object> address = addressOf(store, user, data.get("addressId"));
        if (address == null) return Reply.fail("请填写收货地址");
        Map<String, Object> plan = store.find("familyPlans", "ID", data.get("familyPlanId"));
        if (plan == null) return Reply.ok(error("家庭计划不存在"));
        plan = FindEndpoints.plan(store, plan);
        int count = Math.max(1, (int) num(data.getOrDefault("count", "1")));
        double sum = num(plan.getOrDefault("price", "0")) * count;
        Map<String, Object> order = newOrder(store, user, "9", money(sum), data, address);
        order.put("shopid", "");
        order.put("shopname", plan.get("title"));
        order.put("realprice", money(sum));
        order.put("proportion", "0");
        order.put("familyPlanId", plan.get("ID"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("productid", plan.get("ID"));
        item.put("bakproductid", plan.get("ID"));
        item.put("name", plan.get("title"));
        item.put("img", plan.get("reportimage"));
        item.put("unitprice", money(num(plan.getOrDefault("price", "0"))));
        item.put("count", String.valueOf(count));
        item.put("buyinfoName", "");
        item.put("beginTime", "");
        item.put("endTime", "");
        ((List<Map<String, Object>>) order.get("orderItem")).add(item);
        order.put("ordercodetotal", order.get("code"));
        store.insert("orders", order);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ordercodetotal", order.get("code"));
        out.put("totalAmount", Double.valueOf(money(sum)));
        return Reply.ok(out);
    }

    /** The user's orders whose code or shared code (ordercodetotal) is the given one. */
    private static List<Map<String, Object>> ordersByCode(Store store, Map<String, Object> user, String code) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : store.where("orders", "userId", user.get("userId"))) {
            if (Store.same(o.get("code"), code) || Store.same(o.get("ordercodetotal"), code)) out.add(o);
        }
        return out;
    }

    /** Why the orders of a code can't be paid, or null. */
    private static String unpayable(List<Map<String, Object>> orders) {
        if (orders.isEmpty()) return "订单不存在";
        for (Map<String, Object> o : orders) {
            if (!WAIT_PAY.equals(String.valueOf(o.get("status")))) return "订单不是待支付状态";
        }
        return null;
    }

    /**
     * GET_PAY_NUM: fields ordercode, orderType. returnValue {accountBalance, pay_prepeice (what
     * is due)}, or {errorMsg} when the orders can't be paid.
     */
    static Reply payInfo(Req req, Map<String, Object> user) {
        List<Map<String, Object>> orders = ordersByCode(req.store(), user, req.param("ordercode", ""));
        Map<String, Object> out = new LinkedHashMap<>();
        String why = unpayable(orders);
        if (why != null) {
            out.put("errorMsg", why);
            return Reply.ok(out);
        }
        double due = 0;
        for (Map<String, Object> o : orders) due += num(o.get("realprice")) - num(o.get("prepeice"));
        out.put("accountBalance", user.get("accountBalance"));
        out.put("pay_prepeice", money(due));
        return Reply.ok(out);
    }

    /** The pay password check shared by the payments: null when right, else the message. */
    private static String wrongPayPassword(Req req, Map<String, Object> user) {
        if (!PAY_BALANCE.equals(req.param("payType", ""))) return "请选择余额支付";
        if (!Store.same(user.get("paypassword"), req.param("paypassword", ""))) return "支付密码错误";
        return null;
    }

    static final String PAY_BALANCE = "4";

    /** The billing answer: the payment did not go through (StubServer.paid not set). */
    private static Reply unpaid() {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("state", "0");
        out.put("errorMsg", "支付未完成：支付服务不可用");
        return Reply.ok(out, "支付未完成");
    }

    /**
     * PAY_ORDER: fields ordercode, orderType, payType ("4" balance), paypassword. Billing:
     * answers unpaid (returnValue {state "0", errorMsg}) unless a test set StubServer.paid; then
     * the balance pays the orders (state "1", successMsg, accountBalance) and they wait for
     * sending. A wrong pay password, a short balance or an order not waiting for payment gives
     * {state "0", errorMsg}.
     */
    static Reply pay(Req req, Map<String, Object> user) {
        List<Map<String, Object>> orders = ordersByCode(req.store(), user, req.param("ordercode", ""));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("state", "0");
        String why = unpayable(orders);
        if (why == null) why = wrongPayPassword(req, user);
        if (why != null) {
            out.put("errorMsg", why);
            return Reply.ok(out);
        }
        if (!StubServer.paid) return unpaid();
        double due = 0;
        for (Map<String, Object> o : orders) due += num(o.get("realprice")) - num(o.get("prepeice"));
        double balance = num(user.get("accountBalance"));
        if (balance < due) {
            out.put("errorMsg", "账户余额不足");
            return Reply.ok(out);
        }
        user.put("accountBalance", money(balance - due));
        for (Map<String, Object> o : orders) {
            o.put("status", WAIT_SEND);
            o.put("payType", "余额支付");
            o.put("payDate", now());
        }
        out.put("state", "1");
        out.put("successMsg", "支付成功");
        out.put("accountBalance", user.get("accountBalance"));
        return Reply.ok(out);
    }

    /**
     * ACCOUNT_CHARGE_VIP: fields ordercode (the membership order's code), payType, paypassword.
     * Billing: unpaid unless a test set StubServer.paid; then the user becomes a member (isVIP
     * "1") and state is "1".
     */
    static Reply payVip(Req req, Map<String, Object> user) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("state", "0");
        String why = req.param("ordercode", "").isEmpty() ? "会员订单不存在" : wrongPayPassword(req, user);
        if (why != null) {
            out.put("errorMsg", why);
            return Reply.ok(out);
        }
        if (!StubServer.paid) return unpaid();
        user.put("isVIP", "1");
        out.put("state", "1");
        out.put("successMsg", "开通会员成功");
        out.put("accountBalance", user.get("accountBalance"));
        return Reply.ok(out);
    }

    /** The fields of an order as MyOrderBean reads them. */
    private static Map<String, Object> orderBean(Map<String, Object> o) {
        return Store.pick(o, "orderid", "code", "ordertype", "status", "shopid", "shopname", "realprice",
                "prepeice", "istoother", "estimateSenddate", "proportion", "orderItem");
    }

    /**
     * MY_ORDER: fields pageNo, pageSize, status (absent = every state). returnValue is the page of
     * the user's orders, newest first.
     */
    static Reply myOrders(Req req, Map<String, Object> user) {
        List<Map<String, Object>> rows = req.filter(req.store().where("orders", "userId", user.get("userId")), "status");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : req.page(Req.sortBy(rows, "orderid", true))) out.add(orderBean(o));
        return Reply.ok(out);
    }

    /** The orderType (or detail "type") of a gift-bag order, a row of PlantEndpoints' "giftOrders". */
    static final String GIFT_ORDER = "20";

    private static boolean giftOrder(Req req) {
        return GIFT_ORDER.equals(req.param("orderType", req.param("type", "")));
    }

    private static Map<String, Object> userOrder(Req req, Map<String, Object> user, String field) {
        Map<String, Object> o = giftOrder(req) ? req.store().find("giftOrders", "ID", req.param(field, ""))
                : req.store().find("orders", "orderid", req.param(field, ""));
        return o != null && Store.same(o.get("userId"), user.get("userId")) ? o : null;
    }

    /**
     * ORDER_DETAIL_ALL: fields orderId, type. returnValue {content {code, ordercodetotal,
     * orderType, status, realPrice, prepeice, estimateSenddate, receiver, receivePhone,
     * receiveAddress, shopName, payType, payDate, createtime, sendDate, invoiceType, headName,
     * invoiceContent}, products [{name, img, unitPrice, count, buyInfoName}], and for a family
     * plan / campaign order the familyplanProduct / people / train it carries}.
     */
    @SuppressWarnings("unchecked")
    static Reply orderDetail(Req req, Map<String, Object> user) {
        Map<String, Object> o = userOrder(req, user, "orderId");
        if (o == null) return Reply.fail("订单不存在");
        if (giftOrder(req)) return Reply.ok(giftOrderDetail(req.store(), o));
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("code", o.get("code"));
        c.put("ordercodetotal", o.getOrDefault("ordercodetotal", o.get("code")));
        c.put("orderType", o.get("ordertype"));
        c.put("status", o.get("status"));
        c.put("realPrice", o.get("realprice"));
        c.put("prepeice", o.get("prepeice"));
        c.put("estimateSenddate", o.get("estimateSenddate"));
        c.put("shopName", o.get("shopname"));
        c.put("createtime", o.get("createtime"));
        for (String k : new String[]{"receiver", "receivePhone", "receiveAddress", "payType", "payDate", "sendDate",
                "invoiceType", "headName", "invoiceContent", "breedtime", "profittime"}) {
            c.put(k, o.getOrDefault(k, ""));
        }
        List<Map<String, Object>> products = new ArrayList<>();
        for (Map<String, Object> item : (List<Map<String, Object>>) o.getOrDefault("orderItem", new ArrayList<>())) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("name", item.get("name"));
            p.put("img", item.get("img"));
            p.put("unitPrice", item.get("unitprice"));
            p.put("count", item.get("count"));
            p.put("buyInfoName", item.get("buyinfoName"));
            products.add(p);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("content", c);
        out.put("products", products);
        for (String k : new String[]{"familyplanProduct", "people", "train"}) {
            if (o.containsKey(k)) out.put(k, o.get(k));
        }
        return Reply.ok(out);
    }

    /**
     * ORDER_DETAIL_ALL of a gift-bag order (type 20, GiftOrderDetailActivity): {ordercode,
     * ordertype (the bag's type: 1/2 products, 3 an adoption, 4 a family plan; an exchange product
     * is 1), status, giftTitle, summary, img, shopName, receiver, receivePhone, receiveAddress,
     * redeemdate, startdate, enddate (an adoption's cycle from the order day), product
     * [{lproductName, number}], familyPlan [{groupName, status, groupDatas [{productName, count}]}]}.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> giftOrderDetail(Store store, Map<String, Object> o) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ordercode", o.get("code"));
        out.put("status", o.get("status"));
        List<Map<String, Object>> products = new ArrayList<>();
        if ("product".equals(o.get("kind"))) {
            Map<String, Object> good = store.find("exchangeGoods", "productId", o.get("giftId"));
            Map<String, Object> product = store.find("products", "productId", o.get("giftId"));
            out.put("ordertype", "1");
            out.put("giftTitle", product == null ? "" : product.get("name"));
            out.put("summary", good == null ? "" : good.get("buyinfoName"));
            out.put("img", product == null ? "" : product.get("reportimage"));
            out.put("shopName", product == null ? "" : product.get("shopName"));
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("lproductName", product == null ? "" : product.get("name"));
            p.put("number", "1");
            products.add(p);
        } else {
            Map<String, Object> bag = store.find("giftBags", "ID", o.get("giftId"));
            if (bag == null) bag = new LinkedHashMap<>();
            out.put("ordertype", bag.get("type"));
            out.put("giftTitle", bag.get("name"));
            out.put("summary", bag.get("summary"));
            out.put("img", bag.get("reportimage"));
            out.put("shopName", bag.get("shopName"));
            for (Map<String, Object> p : (List<Map<String, Object>>) bag.getOrDefault("product", new ArrayList<>())) {
                products.add(Store.pick(p, "lproductName", "number"));
            }
            List<Map<String, Object>> plan = new ArrayList<>();
            for (Map<String, Object> g : (List<Map<String, Object>>) bag.getOrDefault("familyPlan", new ArrayList<>())) {
                Map<String, Object> group = new LinkedHashMap<>(g);
                group.put("status", o.get("status"));
                plan.add(group);
            }
            out.put("familyPlan", plan);
            Map<String, Object> breed = store.find("breedDetails", "breedId", bag.get("breedId"));
            if (breed != null) {
                java.time.LocalDate start = java.time.LocalDate.parse(String.valueOf(o.get("createtime")).substring(0, 10));
                out.put("startdate", start.toString());
                out.put("enddate", start.plusDays(Long.parseLong(String.valueOf(breed.get("cycle")))).toString());
            }
        }
        out.put("product", products);
        Map<String, Object> address = store.find("addresses", "addressId", o.get("addressId"));
        out.put("receiver", address == null ? "" : address.get("name"));
        out.put("receivePhone", address == null ? "" : address.get("mobile"));
        out.put("receiveAddress", address == null ? "" : address.get("allAdress"));
        out.put("redeemdate", o.get("createtime"));
        return out;
    }

    /**
     * CANCEL_NO_PAY_ORDER / CONFIRM_ORDER: field orderid (orderType 20: a gift-bag order).
     * returnValue 1 when the user's order was in one of the from states and now is in the to
     * state, else 0.
     */
    static Reply changeStatus(Req req, Map<String, Object> user, List<String> from, String to) {
        Map<String, Object> o = userOrder(req, user, "orderid");
        if (o == null) return Reply.fail("订单不存在");
        if (!from.contains(String.valueOf(o.get("status")))) return Reply.ok(0);
        o.put("status", to);
        if (FINISH.equals(to)) o.put("receiveDate", now());
        return Reply.ok(1);
    }

    /**
     * CONFIRM_ORDER: an order waiting for confirmation (2) is finished (3). Without an orderType
     * (MyGiftActivity) the orderid names a gift the user received and claimed (a "userGifts" row
     * with that orderId): its orderstatus goes from 2 to 3, returnValue 1; not yet sent, refused.
     */
    static Reply confirm(Req req, Map<String, Object> user) {
        String id = req.param("orderid", "");
        for (Map<String, Object> gift : req.store().where("userGifts", "receiverId", user.get("userId"))) {
            if (req.param("orderType", null) != null || id.isEmpty() || !id.equals(String.valueOf(gift.get("orderId")))
                    || !"1".equals(String.valueOf(gift.get("isreceive")))) continue;
            if (!WAIT_AFFIRM.equals(String.valueOf(gift.get("orderstatus")))) return Reply.fail("礼物尚未发货");
            gift.put("orderstatus", FINISH);
            return Reply.ok(1);
        }
        return changeStatus(req, user, Arrays.asList(WAIT_AFFIRM), FINISH);
    }

    /**
     * RETURN_MONEY: fields orderid, refundresult (the reason). A paid order (waiting to be sent,
     * finished or reviewed) delivered locally (istoother "0") goes to refunding (state "8") with
     * a refund record of its price; returnValue 1, else 0.
     */
    static Reply refund(Req req, Map<String, Object> user) {
        Map<String, Object> o = userOrder(req, user, "orderid");
        if (o == null) return Reply.fail("订单不存在");
        String status = String.valueOf(o.get("status"));
        if (!Arrays.asList(WAIT_SEND, FINISH, COMMENTED, "11").contains(status) || !"0".equals(String.valueOf(o.get("istoother")))) {
            return Reply.ok(0);
        }
        o.put("status", REFUND);
        o.put("refundResult", req.param("refundresult", ""));
        o.put("refundPrice", money(num(o.get("realprice")) - num(o.get("prepeice"))));
        o.put("refundApplyDate", now());
        o.put("refundCode", "RF" + String.valueOf(o.get("code")).substring(2));
        return Reply.ok(1);
    }

    /** DELETE_ORDER: field orderid. Orders no longer in progress (not 0, 1, 2) go; returnValue 1, else 0. */
    static Reply deleteOrder(Req req, Map<String, Object> user) {
        Map<String, Object> o = userOrder(req, user, "orderid");
        if (o == null) return Reply.fail("订单不存在");
        if (Arrays.asList(WAIT_PAY, WAIT_SEND, WAIT_AFFIRM).contains(String.valueOf(o.get("status")))) return Reply.ok(0);
        req.store().table(giftOrder(req) ? "giftOrders" : "orders").remove(o);
        return Reply.ok(1);
    }

    /**
     * RETURN_MONEY_DETAIL: field orderId. returnValue {status, refundResult, refundPrice,
     * refundApplyDate, refundCode, refundType, refundHadleDate, refundDate, shopName, serviceTel,
     * payType, acpayPrice, orderId, hadlePrice}; refused for an order without a refund.
     */
    static Reply refundDetail(Req req, Map<String, Object> user) {
        Map<String, Object> o = userOrder(req, user, "orderId");
        if (o == null) return Reply.fail("订单不存在");
        if (!o.containsKey("refundApplyDate")) return Reply.fail("该订单没有退款申请");
        Map<String, Object> out = Store.pick(o, "status", "refundResult", "refundPrice", "refundApplyDate", "refundCode");
        out.put("refundType", "原路退回");
        out.put("refundHadleDate", o.getOrDefault("refundHadleDate", ""));
        out.put("refundDate", o.getOrDefault("refundDate", ""));
        out.put("shopName", o.get("shopname"));
        Map<String, Object> shop = req.store().find("shops", "shopId", o.get("shopid"));
        out.put("serviceTel", shop == null ? "" : shop.get("serviceTel"));
        out.put("payType", o.getOrDefault("payType", ""));
        out.put("acpayPrice", o.get("realprice"));
        out.put("orderId", o.get("orderid"));
        out.put("hadlePrice", o.getOrDefault("hadlePrice", ""));
        return Reply.ok(out);
    }

    /**
     * LOGISTICS_INFO: field orderId. returnValue the order's tracking entries, newest first:
     * [{name (the carrier), logisticsCode, status (0..3), logisticsinfo, querydate}].
     */
    static Reply logistics(Req req, Map<String, Object> user) {
        Map<String, Object> o = userOrder(req, user, "orderId");
        if (o == null) return Reply.fail("订单不存在");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : Req.sortBy(req.store().where("logistics", "orderId", o.get("orderid")), "querydate", true)) {
            out.add(Store.pick(row, "name", "logisticsCode", "status", "logisticsinfo", "querydate"));
        }
        return Reply.ok(out);
    }

    /**
     * COMMENT_PRODUCT: field commentData, a JSON array, one per order item [{orderId, productId,
     * orderType, content, score, servicescore, logisticsscore, imgurl}]. Every item needs a text;
     * the order must be the user's and finished. Stores an evaluation per item (of the product, or
     * of the plan for a family plan order "9", the campaign for "8"; images kept when they aren't
     * the product's own picture) and marks the order reviewed.
     */
    @SuppressWarnings("unchecked")
    static Reply commentOrder(Req req, Map<String, Object> user) {
        Store store = req.store();
        Object parsed = Json.parse(req.param("commentData", "[]"));
        if (!(parsed instanceof List) || ((List<Object>) parsed).isEmpty()) return Reply.fail("没有要评价的商品");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object o : (List<Object>) parsed) items.add((Map<String, Object>) o);
        for (Map<String, Object> item : items) {
            if (String.valueOf(item.getOrDefault("content", "")).trim().isEmpty() || item.get("content") == null) {
                return Reply.fail("请填写评价内容");
            }
        }
        Map<String, Object> order = store.find("orders", "orderid", items.get(0).get("orderId"));
        if (order == null || !Store.same(order.get("userId"), user.get("userId"))) return Reply.fail("订单不存在");
        if (!FINISH.equals(String.valueOf(order.get("status")))) return Reply.fail("该订单不能评价");
        String type = String.valueOf(order.get("ordertype"));
        String field = "9".equals(type) ? "planId" : "8".equals(type) ? "trainId" : "productId";
        for (Map<String, Object> item : items) {
            String buyinfo = "";
            String img = "";
            for (Map<String, Object> line : (List<Map<String, Object>>) order.get("orderItem")) {
                if (Store.same(line.get("productid"), item.get("productId"))) {
                    buyinfo = String.valueOf(line.getOrDefault("buyinfoName", ""));
                    img = String.valueOf(line.get("img")).replace("{base}", "");
                }
            }
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("evaId", store.nextId("evaluations", "evaId"));
            e.put(field, "9".equals(type) ? order.getOrDefault("familyPlanId", item.get("productId")) : item.get("productId"));
            e.put("userId", user.get("userId"));
            e.put("orderId", order.get("orderid"));
            e.put("info", String.valueOf(item.get("content")).trim());
            e.put("level", String.valueOf(item.getOrDefault("score", "5")));
            e.put("buyinfoName", buyinfo);
            e.put("createdate", now());
            String imgs = String.valueOf(item.getOrDefault("imgurl", ""));
            e.put("imgs", imgs.replaceFirst("^\\w+://[^/]+", "").equals(img) || "null".equals(imgs) ? "" : imgs);
            store.insert("evaluations", e);
        }
        order.put("status", COMMENTED);
        return Reply.ok(1);
    }

    // ---- presale ----

    /**
     * PRE_SALE_ORDER (recommended only) and PRE_SALE_ORDER_SEARCH: fields pageNo, pageSize, order
     * ("price" = presaleprice, "sales", ...) and by. returnValue is the page [{productId, name,
     * reportimage, presaleprice, stock, sales, presaleenddate, locationProvince}].
     */
    static Reply preSales(Req req, boolean recommended) {
        List<Map<String, Object>> rows = recommended
                ? req.store().where("preSales", "recommend", "1") : new ArrayList<>(req.store().table("preSales"));
        String order = req.param("order", null);
        if (order != null) {
            rows = Req.sortBy(rows, "price".equals(order) ? "presaleprice" : order, "desc".equalsIgnoreCase(req.param("by", "")));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(rows)) {
            out.add(Store.pick(row, "productId", "name", "reportimage", "presaleprice", "presaledeposit", "stock", "sales",
                    "presaleenddate", "locationProvince"));
        }
        return Reply.ok(out);
    }
}
