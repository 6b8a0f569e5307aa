/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). The find
 * tab: campaign types and lists (find/CampaignFragment, find/CampaignListFragment), travel notes
 * (find/TravelFragment), info types and articles (find/InfoFragment, find/InfoFragmentNew) and
 * places near a point (find/NearFragment).
 */
package forest.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class FindEndpoints {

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
            item.put("url", "{base}/h5/getInfoDetail/" + row.get("infoid"));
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
