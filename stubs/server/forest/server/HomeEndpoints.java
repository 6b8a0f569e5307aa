/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). The start
 * and home screens: the launch images (LauncherActivity), the newest version, the home page in one
 * answer, the user's message groups (IndexFragmentNewNew, MessageActivity) and the advertisements
 * of a position (IndexFragment, find/CampaignFragment, find/InfoFragment ...).
 */
package forest.server;

import java.util.ArrayList;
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

    private static <T> List<T> first(List<T> rows, int n) {
        return new ArrayList<>(rows.subList(0, Math.min(n, rows.size())));
    }
}
