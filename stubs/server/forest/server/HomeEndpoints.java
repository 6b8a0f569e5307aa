/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). The start
 * and home screens: the launch images (LauncherActivity), the newest version, the home page in one
 * answer, the user's message groups (IndexFragmentNewNew, MessageActivity) and the advertisements
 * of a position (IndexFragment, find/CampaignFragment, find/InfoFragment ...); the search and
 * its hot words, the area tree (city.Activity01), the forest people and theme tours with their
 * related products (ForestManActivity, ForestManDetailActivity), the theme pages
 * (ThemeActActivity), the crowdfunding projects, their likes and comments (CollectActivity,
 * crowdfund.CrowdFoundDetailActivity, wholeactivity.CommentAvtivity) and the H5 web pages
 * (/ecology.web/h5/<page>/<id>, rendered from the store's row).
 */
package forest.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeEndpoints {

    /** Home page section sizes. */
    private static final int HOME_INFO = 5;
    private static final int HOME_PRODUCTS = 6;
    private static final int HOME_PLANS = 4;
    private static final int HOME_TRAINS = 3;

    private HomeEndpoints() {
    }

    static void register(StubServer s) {
        s.on(StubServer.API + "/apps/getAppIcon", HomeEndpoints::appIcon);
        s.on(StubServer.API + "/user/getBestNewVersion", HomeEndpoints::version);
        s.on(StubServer.API + "/user/homePage", HomeEndpoints::homePage);
        s.on(StubServer.API + "/message/getMessage", Handler.loggedIn(HomeEndpoints::messages));
        s.on(StubServer.API + "/announcement/getAdvertisement", HomeEndpoints::advertisement);
        s.on(StubServer.API + "/user/userSearch", HomeEndpoints::search);
        s.on(StubServer.API + "/user/getHotSearch", HomeEndpoints::hotWords);
        s.on(StubServer.API + "/area/getTwoLevelArea", HomeEndpoints::areas);
        s.on(StubServer.API + "/spots/getArtisan", HomeEndpoints::people);
        s.on(StubServer.API + "/spots/getThemetour", HomeEndpoints::themetours);
        s.on(StubServer.API + "/spots/getArtisanConnentProduct", req -> linked(req, "artisanId", "artisan", "artisans", "ID", "人物不存在"));
        s.on(StubServer.API + "/spots/getThemetourConnentProduct", req -> linked(req, "themetourId", "themetour", "themetours", "ID", "主题不存在"));
        s.on(StubServer.API + "/announcement/getAdvertisementConnectProduct", req -> linked(req, "advertisementId", "ad", "ads", "ID", "广告不存在"));
        s.on(StubServer.API + "/special/getSpecialById", HomeEndpoints::special);
        s.on(StubServer.API + "/crowfunding/getCrowfundingType", req -> Reply.ok(req.store().table("crowfundingTypes")));
        s.on(StubServer.API + "/crowfunding/getCrowfundings", req -> crowfundings(req, false));
        s.on(StubServer.API + "/crowfunding/getRecommendCrowfundings", req -> crowfundings(req, true));
        s.on(StubServer.API + "/crowfunding/getCrowfundingDetail", HomeEndpoints::crowfundingDetail);
        s.on(StubServer.API + "/crowfunding/crowfundingClickLike", Handler.loggedIn(HomeEndpoints::like));
        s.on(StubServer.API + "/crowfundingcomment/getCrowfundingcomment", HomeEndpoints::comments);
        s.on(StubServer.API + "/crowfundingcomment/addCrowfundingcomment", Handler.loggedIn(HomeEndpoints::addComment));
        s.on("/ecology.web/h5/", HomeEndpoints::page);
        // Some stored addresses (custom ads, people) name the pages without the web root.
        s.on("/h5/", HomeEndpoints::page);
    }

    /** GET_APPICON: no fields; returnValue is the list of launch images [{url}]. */
    static Reply appIcon(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : Req.sortBy(req.store().table("appIcons"), "iconId", false)) {
            out.add(Store.pick(row, "url"));
        }
        return Reply.ok(out);
    }

    /**
     * VERSION: field type (2 = Android). returnValue is the newest version record of that type
     * (highest versionId) {editionCode, ...}; null when the store holds none.
     */
    static Reply version(Req req) {
        List<Map<String, Object>> rows = req.filter(req.store().table("versions"), "type");
        if (rows.isEmpty()) return Reply.ok(null, "暂无版本信息");
        Map<String, Object> newest = Req.sortBy(rows, "versionId", true).get(0);
        return Reply.ok(Store.pick(newest, "editionCode", "type", "content", "releaseDate"));
    }

    /**
     * INDEX: no fields. returnValue is one object with the lists menu, advertisement (position 1),
     * centerAdvertisement (position 2), info (newest), product (recommended, best selling first),
     * familyplan, ziyingtrain / waijietrain (recommended own / partner campaigns), breed
     * (recommended), artisan, and mlnum {mnum: users, lnum: orders given to others}.
     */
    static Reply homePage(Req req) {
        Store store = req.store();
        Map<String, Object> home = new LinkedHashMap<>();

        List<Map<String, Object>> menu = new ArrayList<>();
        for (Map<String, Object> row : Req.sortBy(store.table("homeMenu"), "menuId", false)) {
            menu.add(Store.pick(row, "modelName", "modelCode", "url"));
        }
        home.put("menu", menu);
        home.put("advertisement", ads(store, "1"));
        home.put("centerAdvertisement", ads(store, "2"));

        List<Map<String, Object>> info = new ArrayList<>();
        for (Map<String, Object> row : first(Req.sortBy(store.table("infos"), "createtime", true), HOME_INFO)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("infoId", row.get("infoid"));
            item.put("title", row.get("title"));
            item.put("introduction", row.get("introduction"));
            item.put("thumbnail", row.get("thumbnail"));
            info.add(item);
        }
        home.put("info", info);

        List<Map<String, Object>> product = new ArrayList<>();
        List<Map<String, Object>> recommended = store.where("products", "recommend", "1");
        for (Map<String, Object> row : first(Req.sortBy(recommended, "sales", true), HOME_PRODUCTS)) {
            product.add(Store.pick(row, "productId", "name", "reportimage", "favorablePrice", "theSite"));
        }
        home.put("product", product);

        List<Map<String, Object>> plans = new ArrayList<>();
        for (Map<String, Object> row : first(store.table("familyPlans"), HOME_PLANS)) {
            plans.add(Store.pick(row, "ID", "title", "summary", "reportimage"));
        }
        home.put("familyplan", plans);
        home.put("ziyingtrain", homeTrains(store, "ziying"));
        home.put("waijietrain", homeTrains(store, "waijie"));

        List<Map<String, Object>> breed = new ArrayList<>();
        for (Map<String, Object> row : store.where("breeds", "recommend", "1")) {
            breed.add(Store.pick(row, "ID", "title", "img", "price", "depict", "theSite", "sales", "follow",
                    "orginProvince"));
        }
        home.put("breed", breed);

        List<Map<String, Object>> artisan = new ArrayList<>();
        for (Map<String, Object> row : store.table("artisans")) {
            artisan.add(Store.pick(row, "ID", "title", "characterName", "img", "iscustom", "address"));
        }
        home.put("artisan", artisan);

        Map<String, Object> mlnum = new LinkedHashMap<>();
        mlnum.put("mnum", String.valueOf(store.table("users").size()));
        mlnum.put("lnum", String.valueOf(store.where("orders", "istoother", "1").size()));
        home.put("mlnum", mlnum);
        return Reply.ok(home);
    }

    /** Recommended, non-VIP campaigns of one source, most followed first, as the home list shows them. */
    private static List<Map<String, Object>> homeTrains(Store store, String source) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.where("trains", "source", source)) {
            if ("1".equals(String.valueOf(row.get("recommend"))) && "0".equals(String.valueOf(row.get("isVIP")))) {
                rows.add(row);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : first(Req.sortBy(rows, "follow", true), HOME_TRAINS)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("trainId", row.get("trainID"));
            item.put("title", row.get("title"));
            item.put("abbreviation", row.get("abbreviation"));
            item.put("introduction", row.get("introduction"));
            item.put("poster", row.get("poster"));
            item.put("price", row.get("price"));
            item.put("theSite", row.get("locationCity"));
            out.add(item);
        }
        return out;
    }

    /**
     * ADVERTISEMENT: field type (the position: 1 home banner, 2 home centre, 3 campaigns, 6 info
     * ...). returnValue is the list of that position's advertisements in their order.
     */
    static Reply advertisement(Req req) {
        String type = req.param("type", "");
        if (type.isEmpty()) return Reply.fail("缺少广告位置");
        return Reply.ok(ads(req.store(), type));
    }

    /** The advertisements of a position by "sort"; a linked item's name is read from its table. */
    private static List<Map<String, Object>> ads(Store store, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : Req.sortBy(store.where("ads", "type", type), "sort", false)) {
            Map<String, Object> ad = Store.copyWithout(row, "sort");
            if ("1".equals(String.valueOf(row.get("isAssociatedDate")))) {
                String name = linkedName(store, String.valueOf(row.get("associatedDateType")), row.get("associatedDateId"));
                if (name != null) ad.put("associatedDateName", name);
            }
            out.add(ad);
        }
        return out;
    }

    /** The name of the item an advertisement links to (1 product, 5 campaign, 6 breed, 8 family plan). */
    private static String linkedName(Store store, String type, Object id) {
        Map<String, Object> row;
        switch (type) {
            case "1":
                row = store.find("products", "productId", id);
                return row == null ? null : String.valueOf(row.get("name"));
            case "5":
                row = store.find("trains", "trainID", id);
                return row == null ? null : String.valueOf(row.get("title"));
            case "6":
                row = store.find("breeds", "ID", id);
                return row == null ? null : String.valueOf(row.get("title"));
            case "8":
                row = store.find("familyPlans", "ID", id);
                return row == null ? null : String.valueOf(row.get("title"));
            default:
                return null;
        }
    }

    /**
     * USER_MESSAGE: no fields (token). returnValue is the list of the user's message groups that
     * hold messages: {code, name, img, unread (count of unread, as text), data [{content,
     * sendTime}] newest first}.
     */
    static Reply messages(Req req, Map<String, Object> user) {
        Store store = req.store();
        List<Map<String, Object>> mine = store.where("messages", "userId", user.get("userId"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> group : store.table("messageGroups")) {
            List<Map<String, Object>> inGroup = new ArrayList<>();
            int unread = 0;
            for (Map<String, Object> m : mine) {
                if (!Store.same(m.get("code"), group.get("code"))) continue;
                inGroup.add(m);
                if (!"1".equals(String.valueOf(m.get("read")))) unread++;
            }
            if (inGroup.isEmpty()) continue;
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> m : Req.sortBy(inGroup, "sendTime", true)) {
                data.add(Store.pick(m, "content", "sendTime"));
            }
            Map<String, Object> item = Store.pick(group, "code", "name", "img");
            item.put("unread", String.valueOf(unread));
            item.put("data", data);
            out.add(item);
        }
        return Reply.ok(out);
    }

    // ---- search ----

    /**
     * SEARCH: fields keyword, pageNo, pageSize. Finds the keyword in the names of products (dataType
     * 1), campaigns (5), adoptions (6), themes (7) and forest plans (8); a hot word searched counts
     * one more. returnValue is the page of results [{dataType, dataId, dataName, dataPoster, price}].
     */
    static Reply search(Req req) {
        String keyword = req.param("keyword", "").trim();
        if (keyword.isEmpty()) return Reply.fail("请输入搜索内容");
        Store store = req.store();
        Map<String, Object> hot = store.find("hotWords", "word", keyword);
        if (hot != null) hot.put("count", Long.parseLong(String.valueOf(hot.get("count"))) + 1);
        List<Map<String, Object>> found = new ArrayList<>();
        for (String type : new String[]{"1", "5", "6", "7", "8"}) {
            for (Map<String, Object> row : store.table(ITEM_TABLES.get(type)[0])) {
                Map<String, Object> item = item(type, row);
                if (String.valueOf(item.get("dataName")).contains(keyword)) found.add(item);
            }
        }
        return Reply.ok(req.page(found));
    }

    /** SEARCH_HOT_WORD: no fields. returnValue is the list of hot words, most searched first. */
    static Reply hotWords(Req req) {
        List<Object> words = new ArrayList<>();
        for (Map<String, Object> row : Req.sortBy(req.store().table("hotWords"), "count", true)) {
            words.add(row.get("word"));
        }
        return Reply.ok(words);
    }

    /** The tables of the linked kinds: dataType -> {table, id, name, picture, price}. */
    private static final Map<String, String[]> ITEM_TABLES = new LinkedHashMap<>();

    static {
        ITEM_TABLES.put("1", new String[]{"products", "productId", "name", "reportimage", "favorablePrice"});
        ITEM_TABLES.put("5", new String[]{"trains", "trainID", "title", "poster", "price"});
        ITEM_TABLES.put("6", new String[]{"breeds", "ID", "title", "img", "price"});
        ITEM_TABLES.put("7", new String[]{"specials", "ID", "title", "poster", "price"});
        ITEM_TABLES.put("8", new String[]{"familyPlans", "ID", "title", "reportimage", "price"});
    }

    /** A row as a linked item {dataType, dataId, dataName, dataPoster, price}. */
    private static Map<String, Object> item(String type, Map<String, Object> row) {
        String[] t = ITEM_TABLES.get(type);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("dataType", type);
        item.put("dataId", row.get(t[1]));
        item.put("dataName", row.get(t[2]));
        item.put("dataPoster", row.get(t[3]));
        if (row.get(t[4]) != null) item.put("price", row.get(t[4]));
        return item;
    }

    /** The item a {dataType, dataId} reference names, or null when it is gone. */
    private static Map<String, Object> resolve(Store store, Map<String, Object> ref) {
        String type = String.valueOf(ref.get("dataType"));
        String[] t = ITEM_TABLES.get(type);
        if (t == null) return null;
        Map<String, Object> row = store.find(t[0], t[1], ref.get("dataId"));
        return row == null ? null : item(type, row);
    }

    // ---- areas ----

    /** GET_AREA: no fields. returnValue is the provinces [{ID, name, children [{ID, name}]}]. */
    static Reply areas(Req req) {
        List<Map<String, Object>> all = req.store().table("areas");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : all) {
            if (!"0".equals(String.valueOf(row.get("parentId")))) continue;
            Map<String, Object> province = Store.pick(row, "ID", "name");
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> city : all) {
                if (Store.same(city.get("parentId"), row.get("ID"))) children.add(Store.pick(city, "ID", "name"));
            }
            province.put("children", children);
            out.add(province);
        }
        return Reply.ok(out);
    }

    // ---- forest people and theme tours ----

    /**
     * SPOT_MAN: fields type (0 forest people, 1 local people; all without it), pageNo, pageSize.
     * returnValue is the page [{id, title, characterName, img, iscustom, address}].
     */
    static Reply people(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(req.filter(req.store().table("artisans"), "type"))) {
            Map<String, Object> item = Store.pick(row, "title", "characterName", "img", "iscustom", "address");
            item.put("id", row.get("ID"));
            out.add(item);
        }
        return Reply.ok(out);
    }

    /** SPOT_THEME: fields pageNo, pageSize. returnValue is the page [{id, title, img, iscustom, address}]. */
    static Reply themetours(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(req.store().table("themetours"))) {
            Map<String, Object> item = Store.pick(row, "title", "img", "iscustom", "address");
            item.put("id", row.get("ID"));
            out.add(item);
        }
        return Reply.ok(out);
    }

    /**
     * MAN_PRODUCT (artisanId), SPOT_THEME_PRODUCT (themetourId), ADVERTISEMENT_PRODUCT
     * (advertisementId): the products linked to that person, theme or advertisement, as items
     * {dataType 1, dataId, dataName, dataPoster, price}; refused for an unknown owner.
     */
    private static Reply linked(Req req, String field, String owner, String table, String idField, String unknown) {
        String id = req.param(field, "");
        if (req.store().find(table, idField, id) == null) return Reply.fail(unknown);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> link : req.store().where("linkedProducts", "owner", owner)) {
            if (!Store.same(link.get("ownerId"), id)) continue;
            Map<String, Object> product = req.store().find("products", "productId", link.get("productId"));
            if (product != null) out.add(item("1", product));
        }
        return Reply.ok(out);
    }

    // ---- theme pages ----

    /**
     * THEME_ACT: field specialId. returnValue is {special {code, title, poster, recreason, posters},
     * contentdata, recommend}: contentdata holds the sections {title, img, dataList [items]}, or
     * for code special_train2 the sections' items themselves; items are read from their tables.
     */
    @SuppressWarnings("unchecked")
    static Reply special(Req req) {
        Store store = req.store();
        Map<String, Object> row = store.find("specials", "ID", req.param("specialId", ""));
        if (row == null) return Reply.fail("专题不存在");
        boolean flat = "special_train2".equals(row.get("code"));
        List<Map<String, Object>> content = new ArrayList<>();
        for (Map<String, Object> section : (List<Map<String, Object>>) row.get("sections")) {
            List<Map<String, Object>> items = resolveAll(store, (List<Map<String, Object>>) section.get("items"));
            if (flat) {
                content.addAll(items);
            } else {
                Map<String, Object> s = Store.pick(section, "title", "img");
                s.put("dataList", items);
                content.add(s);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("special", Store.pick(row, "code", "title", "poster", "recreason", "posters"));
        out.put("contentdata", content);
        out.put("recommend", resolveAll(store, (List<Map<String, Object>>) row.get("recommend")));
        return Reply.ok(out);
    }

    private static List<Map<String, Object>> resolveAll(Store store, List<Map<String, Object>> refs) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ref : refs) {
            Map<String, Object> item = resolve(store, ref);
            if (item != null) out.add(item);
        }
        return out;
    }

    // ---- crowdfunding ----

    /**
     * COLLECT_SEARCH / COLLECT_RECOMMAND (recommended ones only): fields typeId (empty: all),
     * order (support, startdate, finish), by, pageNo, pageSize. returnValue is the page [{ID,
     * title, img, location, support (supporters), targetmoey, finish (percent of the target
     * raised)}], both counted from the project's supports.
     */
    static Reply crowfundings(Req req, boolean recommended) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : req.filter(req.store().table("crowfundings"), "typeId")) {
            if (recommended && !"1".equals(String.valueOf(row.get("recommend")))) continue;
            Map<String, Object> item = Store.pick(row, "ID", "title", "img", "location", "targetmoey", "startdate");
            List<Map<String, Object>> supports = req.store().where("crowfundingSupports", "crowfundingId", row.get("ID"));
            item.put("support", String.valueOf(supports.size()));
            item.put("finish", String.valueOf(finish(raised(supports), row.get("targetmoey"))));
            rows.add(item);
        }
        return Reply.ok(req.page(req.sort(rows)));
    }

    /** The money the supports raised. */
    private static double raised(List<Map<String, Object>> supports) {
        double money = 0;
        for (Map<String, Object> s : supports) money += Double.parseDouble(String.valueOf(s.get("money")));
        return money;
    }

    private static long finish(Object yet, Object target) {
        double t = Double.parseDouble(String.valueOf(target));
        return t <= 0 ? 0 : (long) Math.floor(Double.parseDouble(String.valueOf(yet)) * 100 / t);
    }

    /**
     * COLLECT_DETAIL: field crowfundingId. returnValue is {crowfundingDetail, crowfundingLauchDetail
     * {ID, name, realflag, lanchtype}, crowfundingInandout (the money plan), crowfundingDynamic
     * (each support in time order with the running money, supporters and percent)}.
     */
    static Reply crowfundingDetail(Req req) {
        Store store = req.store();
        Map<String, Object> row = store.find("crowfundings", "ID", req.param("crowfundingId", ""));
        if (row == null) return Reply.fail("项目不存在");
        List<Map<String, Object>> supports = store.where("crowfundingSupports", "crowfundingId", row.get("ID"));
        Map<String, Object> detail = Store.pick(row, "ID", "title", "img", "characteristic", "target", "dic",
                "startdate", "enddate", "targetmoey", "location", "lanchtype");
        detail.put("yetmoney", String.format("%.2f", raised(supports)));
        detail.put("support", String.valueOf(supports.size()));
        detail.put("finish", String.valueOf(finish(raised(supports), row.get("targetmoey"))));
        Map<String, Object> launcher = Store.pick(row, "ID", "realflag", "lanchtype");
        launcher.put("name", row.get("launcher"));
        List<Map<String, Object>> dynamic = new ArrayList<>();
        double money = 0;
        int count = 0;
        for (Map<String, Object> s : Req.sortBy(supports, "createtime", false)) {
            money += Double.parseDouble(String.valueOf(s.get("money")));
            count++;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("ID", String.valueOf(count));
            d.put("createtime", s.get("createtime"));
            d.put("support", String.valueOf(count));
            d.put("yetmoney", String.format("%.2f", money));
            d.put("finish", String.valueOf(finish(money, row.get("targetmoey"))));
            dynamic.add(d);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("crowfundingDetail", detail);
        out.put("crowfundingLauchDetail", launcher);
        out.put("crowfundingInandout", store.where("crowfundingPlans", "crowfundingId", row.get("ID")));
        out.put("crowfundingDynamic", dynamic);
        return Reply.ok(out);
    }

    /** COLLECT_DETAIL_LIKE: field crowfundingId (token). One like per user and project. */
    static Reply like(Req req, Map<String, Object> user) {
        Store store = req.store();
        Map<String, Object> row = store.find("crowfundings", "ID", req.param("crowfundingId", ""));
        if (row == null) return Reply.fail("项目不存在");
        for (Map<String, Object> like : store.where("crowfundingLikes", "crowfundingId", row.get("ID"))) {
            if (Store.same(like.get("userId"), user.get("userId"))) return Reply.fail("您已经点过赞了");
        }
        Map<String, Object> like = new LinkedHashMap<>();
        like.put("crowfundingId", row.get("ID"));
        like.put("userId", user.get("userId"));
        store.insert("crowfundingLikes", like);
        return Reply.ok(String.valueOf(store.where("crowfundingLikes", "crowfundingId", row.get("ID")).size()));
    }

    /**
     * COLLECT_COMMENT_SEARCH: fields crowfundingId, pageNo, pageSize. returnValue is the page of
     * its comments, newest first [{ID, nickname, portrait, createtime, context}].
     */
    static Reply comments(Req req) {
        Store store = req.store();
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> rows = store.where("crowfundingComments", "crowfundingId", req.param("crowfundingId", ""));
        for (Map<String, Object> row : req.page(Req.sortBy(rows, "createtime", true))) {
            Map<String, Object> user = store.find("users", "userId", row.get("userId"));
            Map<String, Object> c = Store.pick(row, "ID", "createtime", "context");
            c.put("nickname", user == null ? "" : user.get("nickname"));
            c.put("portrait", user == null ? "" : user.get("portrait"));
            out.add(c);
        }
        return Reply.ok(out);
    }

    /** COLLECT_COMMENT_ADD: fields crowfundingId, context (token). An empty comment is refused. */
    static Reply addComment(Req req, Map<String, Object> user) {
        String id = req.param("crowfundingId", "");
        String context = req.param("context", "").trim();
        if (id.isEmpty()) return Reply.fail("评论对象不存在");
        if (context.isEmpty()) return Reply.fail("评论内容不能为空");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ID", req.store().nextId("crowfundingComments", "ID"));
        row.put("crowfundingId", id);
        row.put("userId", user.get("userId"));
        row.put("context", context);
        row.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        req.store().insert("crowfundingComments", row);
        return Reply.ok(row.get("ID"), "发表评论成功");
    }

    // ---- H5 pages ----

    /** Page name -> {table, id field}; the page shows that row's name, picture and text. */
    private static final Map<String, String[]> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("getProductDetail", new String[]{"products", "productId"});
        PAGES.put("findProduct", new String[]{"products", "productId"});
        PAGES.put("findBreedDetail", new String[]{"breeds", "ID"});
        PAGES.put("findBreed", new String[]{"breeds", "ID"});
        PAGES.put("getThemetour", new String[]{"themetours", "ID"});
        PAGES.put("getArtisan", new String[]{"artisans", "ID"});
        PAGES.put("getInfoDetail", new String[]{"infos", "infoid"});
        PAGES.put("findTrain", new String[]{"trains", "trainID"});
        PAGES.put("getAdvertisementDetail", new String[]{"ads", "ID"});
        PAGES.put("findFamilyPlan", new String[]{"familyPlans", "ID"});
        PAGES.put("findAgent", new String[]{"agents", "ID"});
        PAGES.put("findCooperation", new String[]{"cooperations", "ID"});
        PAGES.put("findGiftBag", new String[]{"giftBags", "ID"});
        PAGES.put("findSpotsInfo", new String[]{"spots", "ID"});
        PAGES.put("findSpots", new String[]{"spots", "ID"});
        PAGES.put("findHotelroomInfo", new String[]{"hotels", "ID"});
        PAGES.put("findHotelRoom", new String[]{"hotels", "ID"});
        PAGES.put("findHotelroomDetail", new String[]{"hotelRooms", "ID"});
        PAGES.put("findCate", new String[]{"restaurants", "ID"});
        PAGES.put("findCateDetail", new String[]{"foods", "ID"});
        PAGES.put("findHeepFeedBack", new String[]{"webTexts", "page"});
        PAGES.put("findAboutMe", new String[]{"webTexts", "page"});
    }

    /**
     * An H5 page: /ecology.web/h5/<page>/<id> (help and about take no id) as a small HTML page of
     * the row's name, picture and text; an unknown page or id gives a page that says so.
     */
    static Reply page(Req req) {
        String[] parts = req.path().replaceFirst("^.*/h5/", "").split("/");
        String name = parts[0];
        String id = parts.length > 1 ? parts[1] : name;
        String[] where = PAGES.get(name);
        Map<String, Object> row = where == null ? null : req.store().find(where[0], where[1], id);
        if (row == null) return Reply.html(html("页面不存在", null, "没有找到这个页面。"));
        return Reply.html(html(first(row, "title", "name", "characterName"),
                first(row, "img", "pic", "poster", "reportimage", "thumbnail"),
                first(row, "content", "introduction", "summary", "depict", "dic", "abbreviation")));
    }

    private static String first(Map<String, Object> row, String... keys) {
        for (String k : keys) {
            Object v = row.get(k);
            if (v != null && !String.valueOf(v).isEmpty()) return String.valueOf(v);
        }
        return null;
    }

    private static String html(String title, String img, String text) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>");
        sb.append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1>");
        if (img != null) sb.append("<img style=\"width:100%\" src=\"").append(escape(img)).append("\">");
        if (text != null) sb.append("<p>").append(escape(text)).append("</p>");
        return sb.append("</body></html>").toString();
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static <T> List<T> first(List<T> rows, int n) {
        return new ArrayList<>(rows.subList(0, Math.min(n, rows.size())));
    }
}
