/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). The find
 * tab: campaign types and lists (find/CampaignFragment, find/CampaignListFragment), travel notes
 * (find/TravelFragment), info types and articles (find/InfoFragment, find/InfoFragmentNew) and
 * places near a point (find/NearFragment); a campaign's detail, sign-up and the user's campaign
 * orders (find/campaign/...); family plans (find/familyplan/...); interest tribes, their topics,
 * comments and likes (index/InterestTribeActivity, index/tribe/...).
 */
package forest.server;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FindEndpoints {

    /** The order type of campaign orders (find/campaign/SubmitCampaginActivity, CampaginOrderActivity). */
    static final String CAMPAIGN_ORDER_TYPE = "8";
    /** Order states that no longer hold a place: the cancelled ones (mine/GoodsActivity.states 4-7). */
    private static final List<String> CANCELLED = List.of("4", "5", "6", "7");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Mean earth radius in metres, for the distances of NEAR_SPOT. */
    private static final double EARTH_RADIUS = 6_371_000;

    private FindEndpoints() {
    }

    static void register(StubServer s) {
        s.on(StubServer.API + "/train/getTrainType", FindEndpoints::trainTypes);
        s.on(StubServer.API + "/train/getTrainList", FindEndpoints::trains);
        s.on(StubServer.API + "/travelsall/getNote", FindEndpoints::travels);
        s.on(StubServer.API + "/info/getInfoType", FindEndpoints::infoTypes);
        s.on(StubServer.API + "/info/getInfo", FindEndpoints::infos);
        s.on(StubServer.API + "/spots/getVicinal", FindEndpoints::near);
        s.on(StubServer.API + "/train/getTrainDetail", FindEndpoints::trainDetail);
        s.on(StubServer.API + "/train/getInfoForJoin", FindEndpoints::trainJoinInfo);
        s.on(StubServer.API + "/train/updateJoin", Handler.loggedIn(FindEndpoints::join));
        s.on(StubServer.API + "/order/getTrainOrderList", Handler.loggedIn(FindEndpoints::trainOrders));
        s.on(StubServer.API + "/familyplan/getFamilyplans", FindEndpoints::familyPlans);
        s.on(StubServer.API + "/familyplan/getFamilyplanDetailById", FindEndpoints::familyPlan);
        s.on(StubServer.API + "/group/getGroups", FindEndpoints::tribes);
        s.on(StubServer.API + "/group/getGroupDetail", FindEndpoints::tribe);
        s.on(StubServer.API + "/grouptopic/getGrouptopic", FindEndpoints::topics);
        s.on(StubServer.API + "/topicComment/getGrouptopicComment", FindEndpoints::topicComments);
        s.on(StubServer.API + "/topicComment/addTpoicComment", Handler.loggedIn(FindEndpoints::addTopicComment));
        s.on(StubServer.API + "/grouptopic/topicClickLike", Handler.loggedIn(FindEndpoints::likeTopic));
    }

    /** CAMPAGIN_TYPE: no fields; returnValue is the list [{ID, name}]. */
    static Reply trainTypes(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.store().table("trainTypes")) {
            out.add(Store.pick(row, "ID", "name"));
        }
        return Reply.ok(out);
    }

    /**
     * CAMPAGIN_LIST: fields pageNo, pageSize, type (a campaign type ID), isVIP ("1" the VIP
     * campaigns, "0" the others; absent: all), order ("follow", "view", or "time" = start date)
     * and by ("desc" or ascending). returnValue is the page as a list of campaigns.
     */
    static Reply trains(Req req) {
        List<Map<String, Object>> rows = req.filter(req.store().table("trains"), "type", "isVIP");
        String order = req.param("order", null);
        if (order != null) {
            rows = Req.sortBy(rows, "time".equals(order) ? "startTime" : order,
                    "desc".equalsIgnoreCase(req.param("by", "")));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(rows)) {
            out.add(Store.pick(row, "trainID", "title", "introduction", "poster", "price", "state", "locationCity",
                    "follow", "trainkeys", "startTime", "endTime", "trainHall", "useRoom"));
        }
        return Reply.ok(out);
    }

    /**
     * TRAVEL_SEARCH: fields pageTravelsNo / pageTravlesSize (the page of published notes, newest
     * first) and empTravelsNo / empTravlesSize (the page of each note's companions). returnValue
     * is the list of notes with the author's nickname, portrait and level and EmpList [{creator,
     * portrait}].
     */
    @SuppressWarnings("unchecked")
    static Reply travels(Req req) {
        Store store = req.store();
        List<Map<String, Object>> published = Req.sortBy(store.where("travels", "state", "1"), "inputdate", true);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(published, "pageTravelsNo", "pageTravlesSize")) {
            Map<String, Object> item = Store.pick(row, "travelsId", "employeeId", "title", "endplace", "inputdate",
                    "img", "likecount");
            Map<String, Object> author = store.find("users", "userId", row.get("employeeId"));
            item.put("nickname", author == null ? "" : author.get("nickname"));
            item.put("portrait", author == null ? "" : author.get("portrait"));
            item.put("level", author == null ? "" : author.get("level"));
            Object companions = row.get("EmpList");
            List<Object> emp = companions instanceof List ? (List<Object>) companions : new ArrayList<>();
            item.put("EmpList", req.page(emp, "empTravelsNo", "empTravlesSize"));
            out.add(item);
        }
        return Reply.ok(out);
    }

    /** INFO_TYPE: no fields; returnValue is the list [{DictID, DictCName}]. */
    static Reply infoTypes(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.store().table("infoTypes")) {
            out.add(Store.pick(row, "DictID", "DictCName"));
        }
        return Reply.ok(out);
    }

    /**
     * INFO: fields pageTravelsNo / pageTravlesSize (the page), infotype or type (a DictID) and
     * viewby (1 most read first, 2 least read first; else newest first). returnValue is the page
     * as a list of articles with their type name (infoType) and page url.
     */
    static Reply infos(Req req) {
        Store store = req.store();
        String type = req.param("infotype", req.param("type", null));
        List<Map<String, Object>> rows = type == null ? store.table("infos") : store.where("infos", "typeId", type);
        String viewby = req.param("viewby", "");
        if ("1".equals(viewby)) rows = Req.sortBy(rows, "views", true);
        else if ("2".equals(viewby)) rows = Req.sortBy(rows, "views", false);
        else rows = Req.sortBy(rows, "createtime", true);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(rows, "pageTravelsNo", "pageTravlesSize")) {
            Map<String, Object> item = Store.pick(row, "infoid", "title", "introduction", "thumbnail", "origin",
                    "author", "createtime");
            Map<String, Object> t = store.find("infoTypes", "DictID", row.get("typeId"));
            item.put("infoType", t == null ? "" : t.get("DictCName"));
            item.put("url", "{base}/ecology.web/h5/getInfoDetail/" + row.get("infoid"));
            out.add(item);
        }
        return Reply.ok(out);
    }

    /**
     * NEAR_SPOT: fields pageNo, pageSize, type (1 spots, 2 hotels, 3 food), log / lat (the
     * user's longitude / latitude). returnValue is the page, nearest first, each with dis, the
     * distance in whole metres (0 without a position).
     */
    static Reply near(Req req) {
        List<Map<String, Object>> rows = req.filter(req.store().table("nearPlaces"), "type");
        Double lng = number(req.param("log"));
        Double lat = number(req.param("lat"));
        List<Map<String, Object>> withDis = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> item = Store.pick(row, "ID", "name", "img", "depict", "price", "preprice",
                    "labelset", "type");
            long dis = 0;
            Double rowLng = number(row.get("lng"));
            Double rowLat = number(row.get("lat"));
            if (lng != null && lat != null && rowLng != null && rowLat != null) {
                dis = Math.round(distance(lat, lng, rowLat, rowLng));
            }
            item.put("dis", String.valueOf(dis));
            withDis.add(item);
        }
        return Reply.ok(req.page(Req.sortBy(withDis, "dis", false)));
    }

    // ---- campaigns ----

    /** Places taken in a campaign: the quantities of its orders that are not cancelled. */
    private static int sold(Store store, Object trainId) {
        int sum = 0;
        for (Map<String, Object> order : store.where("orders", "ordertype", CAMPAIGN_ORDER_TYPE)) {
            if (CANCELLED.contains(String.valueOf(order.get("status")))) continue;
            Map<String, Object> item = firstItem(order);
            if (item != null && Store.same(item.get("productid"), trainId)) sum += toInt(item.get("count"));
        }
        return sum;
    }

    /**
     * CAMPAGIN_DETAIL: field trainId. returnValue {trainDetail {trainID, title, introduction, price,
     * img, imgs, startTime, endTime, address, numbers (places, "0" no limit), sales (places taken),
     * state, orderState (the logged-in user's order of it: "1" paid, "2" unpaid, else "0"), info},
     * trainsEva [the reviews, newest first, each with evanum / havaImgEvaNum, the counts of all and
     * of those with pictures], trainRecommend [other campaigns of its type {dataId, dataName,
     * dataPoster}]}.
     */
    @SuppressWarnings("unchecked")
    static Reply trainDetail(Req req) {
        Store store = req.store();
        Map<String, Object> train = store.find("trains", "trainID", req.param("trainId"));
        if (train == null) return Reply.fail("活动不存在");
        Map<String, Object> detail = Store.pick(train, "trainID", "title", "introduction", "price", "startTime",
                "endTime", "state");
        detail.put("img", train.get("poster"));
        List<Object> imgs = new ArrayList<>();
        imgs.add(train.get("poster"));
        if (train.get("imgs") instanceof List) imgs.addAll((List<Object>) train.get("imgs"));
        detail.put("imgs", imgs);
        detail.put("address", train.get("trainHall"));
        detail.put("numbers", String.valueOf(train.getOrDefault("numbers", "0")));
        detail.put("sales", String.valueOf(sold(store, train.get("trainID"))));
        String orderState = "0";
        Map<String, Object> user = req.user();
        if (user != null) {
            for (Map<String, Object> order : store.where("orders", "userId", user.get("userId"))) {
                Map<String, Object> item = firstItem(order);
                if (!CAMPAIGN_ORDER_TYPE.equals(String.valueOf(order.get("ordertype"))) || item == null
                        || !Store.same(item.get("productid"), train.get("trainID"))) continue;
                String status = String.valueOf(order.get("status"));
                if ("0".equals(status)) orderState = "2";
                else if (!CANCELLED.contains(status) && !"2".equals(orderState)) orderState = "1";
            }
        }
        detail.put("orderState", orderState);
        detail.put("info", train.getOrDefault("info", "<p>" + train.get("introduction") + "</p>"));

        List<Map<String, Object>> comments = Req.sortBy(store.where("trainComments", "trainId", train.get("trainID")),
                "createdate", true);
        int withImg = 0;
        for (Map<String, Object> c : comments) {
            if (!String.valueOf(c.getOrDefault("url", "")).isEmpty()) withImg++;
        }
        List<Map<String, Object>> eva = new ArrayList<>();
        for (Map<String, Object> c : comments) {
            Map<String, Object> e = Store.pick(c, "commentUserName", "portrait", "createdate", "context", "url");
            e.put("evanum", String.valueOf(comments.size()));
            e.put("havaImgEvaNum", String.valueOf(withImg));
            eva.add(e);
        }
        List<Map<String, Object>> recommend = new ArrayList<>();
        for (Map<String, Object> other : store.where("trains", "type", train.get("type"))) {
            if (Store.same(other.get("trainID"), train.get("trainID"))) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("dataId", other.get("trainID"));
            r.put("dataName", other.get("title"));
            r.put("dataPoster", other.get("poster"));
            recommend.add(r);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("trainDetail", detail);
        out.put("trainsEva", eva);
        out.put("trainRecommend", recommend);
        return Reply.ok(out);
    }

    /** CAMPAGIN_JOIN_INFO: field trainID; returnValue is the list [{train_hall, poster, price, startTime, endTime}]. */
    static Reply trainJoinInfo(Req req) {
        Map<String, Object> train = req.store().find("trains", "trainID", req.param("trainID"));
        if (train == null) return Reply.fail("活动不存在");
        Map<String, Object> info = Store.pick(train, "poster", "price", "startTime", "endTime");
        info.put("train_hall", train.get("trainHall"));
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(info);
        return Reply.ok(out);
    }

    /**
     * CAMPAGIN_JOIN (logged in): either orderParam, the JSON {trainId, quantity, activers
     * [{activerName, activerMobile, certificate, remarks}]} (SubmitCampaginActivity), or the plain
     * fields trainID, quantity, activerName, activerMobile, certificate (AttendCampaignActivity);
     * orderType (default "8") is the type of the order made. Each attendee needs a name and a
     * mobile number, and there must be as many attendees as places. returnValue {state, ordercode,
     * ordercodetotal, amount}: state "2" with a new unpaid order in the store's orders table, "1"
     * fields missing, "4" the campaign takes no more sign-ups; a full campaign is refused.
     */
    @SuppressWarnings("unchecked")
    static Reply join(Req req, Map<String, Object> user) {
        Store store = req.store();
        String trainId;
        int quantity;
        List<Map<String, Object>> activers = new ArrayList<>();
        String orderParam = req.param("orderParam");
        if (orderParam != null) {
            Object parsed;
            try {
                parsed = Json.parse(orderParam);
            } catch (RuntimeException e) {
                return Reply.fail("orderParam 不是 JSON");
            }
            if (!(parsed instanceof Map)) return Reply.fail("orderParam 不是 JSON");
            Map<String, Object> param = (Map<String, Object>) parsed;
            trainId = param.get("trainId") == null ? null : String.valueOf(param.get("trainId"));
            quantity = toInt(param.get("quantity"));
            if (param.get("activers") instanceof List) {
                for (Object a : (List<Object>) param.get("activers")) {
                    if (a instanceof Map) activers.add((Map<String, Object>) a);
                }
            }
        } else {
            trainId = req.param("trainID");
            quantity = req.intParam("quantity", 0);
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("activerName", req.param("activerName"));
            a.put("activerMobile", req.param("activerMobile"));
            a.put("certificate", req.param("certificate"));
            for (int i = 0; i < quantity; i++) activers.add(a);
        }
        Map<String, Object> train = store.find("trains", "trainID", trainId);
        Map<String, Object> answer = new LinkedHashMap<>();
        boolean complete = train != null && quantity > 0 && activers.size() == quantity;
        for (Map<String, Object> a : activers) {
            if (blank(a.get("activerName")) || blank(a.get("activerMobile"))) complete = false;
        }
        if (!complete) {
            answer.put("state", "1");
            return Reply.ok(answer);
        }
        if (!"4".equals(String.valueOf(train.get("state")))) {
            answer.put("state", "4");
            return Reply.ok(answer);
        }
        int places = toInt(train.getOrDefault("numbers", "0"));
        if (places > 0 && sold(store, trainId) + quantity > places) return Reply.fail("报名人数已满");

        BigDecimal total = new BigDecimal(String.valueOf(train.get("price"))).multiply(BigDecimal.valueOf(quantity));
        String orderId = store.nextId("orders", "orderid");
        String code = "TO" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + orderId;
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("productid", train.get("trainID"));
        item.put("bakproductid", "");
        item.put("name", train.get("title"));
        item.put("img", train.get("poster"));
        item.put("unitprice", String.valueOf(train.get("price")));
        item.put("count", String.valueOf(quantity));
        item.put("buyinfoName", train.get("trainHall"));
        item.put("beginTime", train.get("startTime"));
        item.put("endTime", train.get("endTime"));
        List<Object> items = new ArrayList<>();
        items.add(item);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderid", orderId);
        order.put("userId", user.get("userId"));
        order.put("code", code);
        order.put("ordertype", req.param("orderType", CAMPAIGN_ORDER_TYPE));
        order.put("status", "0");
        order.put("shopid", "");
        order.put("shopname", train.get("trainHall"));
        order.put("realprice", total.setScale(2).toPlainString());
        order.put("prepeice", "0.00");
        order.put("istoother", "0");
        order.put("estimateSenddate", "");
        order.put("proportion", "");
        order.put("createtime", LocalDateTime.now().format(TIME));
        order.put("orderItem", items);
        order.put("activers", activers);
        store.insert("orders", order);
        answer.put("state", "2");
        answer.put("ordercode", code);
        answer.put("ordercodetotal", code);
        answer.put("amount", total.doubleValue());
        return Reply.ok(answer);
    }

    /**
     * CAMPAGIN_ORDER (logged in): fields pageNo, pageSize, orderType (default "8"). returnValue is
     * the page of the user's orders of that type, newest first [{orderid, code, ordertype, status,
     * title, poster, price, productcount, realprice, startTime, endTime, shopid, shopname}].
     */
    static Reply trainOrders(Req req, Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String type = req.param("orderType", CAMPAIGN_ORDER_TYPE);
        for (Map<String, Object> order : req.store().where("orders", "userId", user.get("userId"))) {
            if (Store.same(order.get("ordertype"), type)) rows.add(order);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> order : req.page(Req.sortBy(rows, "orderid", true))) {
            Map<String, Object> o = Store.pick(order, "orderid", "code", "ordertype", "status", "realprice", "shopid",
                    "shopname");
            Map<String, Object> item = firstItem(order);
            if (item != null) {
                o.put("title", item.get("name"));
                o.put("poster", item.get("img"));
                o.put("price", item.get("unitprice"));
                o.put("productcount", item.get("count"));
                o.put("startTime", item.get("beginTime"));
                o.put("endTime", item.get("endTime"));
            }
            out.add(o);
        }
        return Reply.ok(out);
    }

    // ---- family plans ----

    /** A family plan row joined with its details (table familyPlanDetails, by planId). */
    static Map<String, Object> plan(Store store, Map<String, Object> row) {
        Map<String, Object> plan = new LinkedHashMap<>(row);
        Map<String, Object> more = store.find("familyPlanDetails", "planId", row.get("ID"));
        if (more != null) {
            for (Map.Entry<String, Object> e : more.entrySet()) plan.putIfAbsent(e.getKey(), e.getValue());
        }
        return plan;
    }

    /**
     * FAMILY_LIST: fields pageNo, pageSize, typeId (empty: all). returnValue {typeDatas [{typeId,
     * typeName}], listDatas [the page {ID, title, img, price, summary, stationName, theSite}]}.
     */
    static Reply familyPlans(Req req) {
        Store store = req.store();
        String typeId = req.param("typeId", null);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.table("familyPlans")) {
            Map<String, Object> plan = plan(store, row);
            if (typeId == null || Store.same(plan.get("typeId"), typeId)) rows.add(plan);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> plan : req.page(rows)) {
            Map<String, Object> item = Store.pick(plan, "ID", "title", "price", "summary", "stationName", "theSite");
            item.put("img", plan.get("reportimage"));
            list.add(item);
        }
        List<Map<String, Object>> types = new ArrayList<>();
        for (Map<String, Object> t : store.table("familyPlanTypes")) types.add(Store.pick(t, "typeId", "typeName"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("typeDatas", types);
        out.put("listDatas", list);
        return Reply.ok(out);
    }

    /**
     * FAMILY_DETAIL: field planId. returnValue {familyplanDetail {id, title, summary, price,
     * labelName, theSite, reportimage, content, serviceTel, trialTubeSpeakImg,
     * trialTubeSpeakContent}, familyplanPhoto [urls], familyplanProduct [{groupName, groupDatas
     * [{name, productName, count, entrepreneurName}]}], familyplanEva [reviews, newest first, with
     * the counts evanum / havaImgEvaNum], familyplanRecommend [the other plans {dataId, dataType
     * "8", dataName, dataPoster, price}]}.
     */
    static Reply familyPlan(Req req) {
        Store store = req.store();
        Map<String, Object> row = store.find("familyPlans", "ID", req.param("planId"));
        if (row == null) return Reply.fail("计划不存在");
        Map<String, Object> plan = plan(store, row);
        Map<String, Object> detail = Store.pick(plan, "title", "summary", "price", "labelName", "theSite",
                "reportimage", "content", "serviceTel", "trialTubeSpeakImg", "trialTubeSpeakContent");
        detail.put("id", plan.get("ID"));
        List<Map<String, Object>> comments = Req.sortBy(store.where("familyPlanComments", "planId", plan.get("ID")),
                "createdate", true);
        int withImg = 0;
        for (Map<String, Object> c : comments) {
            if (!String.valueOf(c.getOrDefault("url", "")).isEmpty()) withImg++;
        }
        List<Map<String, Object>> eva = new ArrayList<>();
        for (Map<String, Object> c : comments) {
            Map<String, Object> e = Store.pick(c, "ID", "commentUserName", "portrait", "createdate", "info", "url");
            e.put("evanum", String.valueOf(comments.size()));
            e.put("havaImgEvaNum", String.valueOf(withImg));
            eva.add(e);
        }
        List<Map<String, Object>> recommend = new ArrayList<>();
        for (Map<String, Object> other : store.table("familyPlans")) {
            if (Store.same(other.get("ID"), plan.get("ID"))) continue;
            Map<String, Object> o = plan(store, other);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("dataId", o.get("ID"));
            r.put("dataType", "8");
            r.put("dataName", o.get("title"));
            r.put("dataPoster", o.get("reportimage"));
            r.put("price", o.get("price"));
            recommend.add(r);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("familyplanDetail", detail);
        out.put("familyplanPhoto", plan.getOrDefault("photos", new ArrayList<>()));
        out.put("familyplanProduct", plan.getOrDefault("products", new ArrayList<>()));
        out.put("familyplanEva", eva);
        out.put("familyplanRecommend", recommend);
        return Reply.ok(out);
    }

    // ---- interest tribes ----

    private static Map<String, Object> tribeItem(Store store, Map<String, Object> row) {
        Map<String, Object> item = Store.pick(row, "ID", "name", "img", "info", "member", "view");
        item.put("topicNum", String.valueOf(store.where("topics", "groupid", row.get("ID")).size()));
        return item;
    }

    /**
     * TRIBE_SEARCH: fields pageNo, pageSize, order ("member", "topic" = number of topics, "view")
     * and by ("desc" or ascending). returnValue is the page [{ID, name, img, info, member,
     * topicNum, view}].
     */
    static Reply tribes(Req req) {
        Store store = req.store();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.table("tribes")) rows.add(tribeItem(store, row));
        String order = req.param("order", null);
        if (order != null) {
            rows = Req.sortBy(rows, "topic".equals(order) ? "topicNum" : order, "desc".equalsIgnoreCase(req.param("by", "")));
        }
        return Reply.ok(req.page(rows));
    }

    /** TRIBE_DEATIL: field groupId; counts one more view and answers the list [the tribe], as TRIBE_SEARCH's items. */
    static Reply tribe(Req req) {
        Store store = req.store();
        Map<String, Object> row = store.find("tribes", "ID", req.param("groupId"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (row != null) {
            row.put("view", String.valueOf(toInt(row.get("view")) + 1));
            out.add(tribeItem(store, row));
        }
        return Reply.ok(out);
    }

    /**
     * TOPIC_SEARCH: fields pageNo, pageSize, groupId (empty: the topics of all tribes). returnValue
     * is the page, newest first [{ID, groupid, titile, context, releasetime, view, comment (number
     * of comments), admired, creator, nickname, portrait, areaTotal, url, groupTypeName}].
     */
    static Reply topics(Req req) {
        Store store = req.store();
        String groupId = req.param("groupId", null);
        List<Map<String, Object>> rows = groupId == null ? store.table("topics") : store.where("topics", "groupid", groupId);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(Req.sortBy(rows, "releasetime", true))) {
            Map<String, Object> item = Store.pick(row, "ID", "groupid", "titile", "context", "releasetime", "view",
                    "admired", "creator", "url");
            item.put("comment", String.valueOf(store.where("topicComments", "topicId", row.get("ID")).size()));
            Map<String, Object> author = store.find("users", "userId", row.get("creator"));
            item.put("nickname", author == null ? "" : author.get("nickname"));
            item.put("portrait", author == null ? "" : author.get("portrait"));
            item.put("areaTotal", row.getOrDefault("areaTotal", ""));
            Map<String, Object> tribe = store.find("tribes", "ID", row.get("groupid"));
            item.put("groupTypeName", tribe == null ? "" : tribe.get("name"));
            out.add(item);
        }
        return Reply.ok(out);
    }

    /**
     * TOPIC_COMMENT: fields pageNo, pageSize, topicId. returnValue is the page of the topic's
     * comments, newest first [{ID, nickname, portrait, areaTotal, createtime, context, url}].
     */
    static Reply topicComments(Req req) {
        Store store = req.store();
        List<Map<String, Object>> rows = Req.sortBy(store.where("topicComments", "topicId", req.param("topicId")), "ID", true);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(rows)) {
            Map<String, Object> item = Store.pick(row, "ID", "createtime", "context", "url");
            Map<String, Object> author = store.find("users", "userId", row.get("userId"));
            item.put("nickname", author == null ? "" : author.get("nickname"));
            item.put("portrait", author == null ? "" : author.get("portrait"));
            item.put("areaTotal", row.getOrDefault("areaTotal", ""));
            out.add(item);
        }
        return Reply.ok(out);
    }

    /** TOPIC_ADD (logged in): fields topicId, context (not empty); stores the comment; returnValue its ID. */
    static Reply addTopicComment(Req req, Map<String, Object> user) {
        Store store = req.store();
        if (store.find("topics", "ID", req.param("topicId")) == null) return Reply.fail("话题不存在");
        String context = req.param("context", "").trim();
        if (context.isEmpty()) return Reply.fail("请输入评论内容");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ID", store.nextId("topicComments", "ID"));
        row.put("topicId", req.param("topicId"));
        row.put("userId", user.get("userId"));
        row.put("createtime", LocalDateTime.now().format(TIME));
        row.put("context", context);
        store.insert("topicComments", row);
        return Reply.ok(row.get("ID"));
    }

    /** TOPIC_LIKE (logged in): field topicId; one like per user and topic; returnValue the new count. */
    static Reply likeTopic(Req req, Map<String, Object> user) {
        Store store = req.store();
        Map<String, Object> topic = store.find("topics", "ID", req.param("topicId"));
        if (topic == null) return Reply.fail("话题不存在");
        for (Map<String, Object> like : store.where("topicLikes", "topicId", topic.get("ID"))) {
            if (Store.same(like.get("userId"), user.get("userId"))) return Reply.fail("已经赞过了");
        }
        Map<String, Object> like = new LinkedHashMap<>();
        like.put("topicId", topic.get("ID"));
        like.put("userId", user.get("userId"));
        store.insert("topicLikes", like);
        topic.put("admired", String.valueOf(toInt(topic.get("admired")) + 1));
        return Reply.ok(topic.get("admired"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> firstItem(Map<String, Object> order) {
        Object items = order.get("orderItem");
        if (items instanceof List && !((List<Object>) items).isEmpty() && ((List<Object>) items).get(0) instanceof Map) {
            return (Map<String, Object>) ((List<Object>) items).get(0);
        }
        return null;
    }

    private static boolean blank(Object v) {
        return v == null || String.valueOf(v).trim().isEmpty();
    }

    private static int toInt(Object v) {
        Double d = number(v);
        return d == null ? 0 : d.intValue();
    }

    /** Great-circle distance in metres (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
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
