/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). The business
 * tab (InvestBusinessFragment): the agency offers (business/AgentFragment) and the cooperation
 * offers (business/CooperateFragment), an offer's detail (business/BusinessDetailActivity) and the
 * applications for an offer (business/SubmitCooperateActivity).
 */
package forest.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BusinessEndpoints {

    private BusinessEndpoints() {
    }

    static void register(StubServer s) {
        s.on(StubServer.API + "/agent/getAgentsList", BusinessEndpoints::agents);
        s.on(StubServer.API + "/cooperation/getCooperationsList", BusinessEndpoints::cooperations);
        s.on(StubServer.API + "/agent/getAgentDetailById",
                req -> detail(req, "agents", "agentId", "agentApplications"));
        s.on(StubServer.API + "/cooperation/getCooperationDetailById",
                req -> detail(req, "cooperations", "cooperationId", "cooperationApplications"));
        s.on(StubServer.API + "/agent/wantAgent",
                Handler.loggedIn((req, user) -> apply(req, user, "agents", "agentId", "agentApplications")));
        s.on(StubServer.API + "/cooperation/wantCooperation",
                Handler.loggedIn((req, user) -> apply(req, user, "cooperations", "cooperationId", "cooperationApplications")));
    }

    /** AGENT_LIST: fields pageNo, pageSize; returnValue is the page, newest first [{ID, title, img, abbreviation, createtime}]. */
    static Reply agents(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(Req.sortBy(req.store().table("agents"), "createtime", true))) {
            out.add(Store.pick(row, "ID", "title", "img", "abbreviation", "createtime"));
        }
        return Reply.ok(out);
    }

    /**
     * COOPERATE_LIST: fields pageNo, pageSize; returnValue is the page, newest first [{ID, title,
     * initiator, abbreviation, summary, createtime}].
     */
    static Reply cooperations(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(Req.sortBy(req.store().table("cooperations"), "createtime", true))) {
            out.add(Store.pick(row, "ID", "title", "initiator", "abbreviation", "summary", "createtime"));
        }
        return Reply.ok(out);
    }

    /** Whether the user has applied for the offer. */
    private static boolean applied(Store store, String applications, String idField, Object id, Map<String, Object> user) {
        if (user == null) return false;
        for (Map<String, Object> a : store.where(applications, idField, id)) {
            if (Store.same(a.get("userId"), user.get("userId"))) return true;
        }
        return false;
    }

    /**
     * AGENT_DETAIL (field agentId) and COOPERATE_DETAIL (field cooperationId). returnValue {title,
     * summary, img, abbreviation, createtime, details, isSubmitted ("1" when the logged-in user has
     * applied, else "0")}.
     */
    static Reply detail(Req req, String table, String idField, String applications) {
        Store store = req.store();
        Map<String, Object> row = store.find(table, "ID", req.param(idField));
        if (row == null) return Reply.fail("信息不存在");
        Map<String, Object> out = Store.pick(row, "title", "summary", "img", "abbreviation", "createtime", "details");
        out.putIfAbsent("summary", row.get("abbreviation"));
        out.putIfAbsent("details", "<p>" + row.getOrDefault("summary", row.get("title")) + "</p>");
        out.put("isSubmitted", applied(store, applications, idField, row.get("ID"), req.user()) ? "1" : "0");
        return Reply.ok(out);
    }

    /**
     * AGENT_SUBMIT (agentId, agentType) and COOPERATE_SUBMIT (cooperationId), logged in, with
     * contacts, whereArea, phone and description; every field must be given. Stores the
     * application; returnValue 1, or 0 when the user had already applied for that offer.
     */
    static Reply apply(Req req, Map<String, Object> user, String table, String idField, String applications) {
        Store store = req.store();
        Map<String, Object> row = store.find(table, "ID", req.param(idField));
        if (row == null) return Reply.fail("信息不存在");
        List<String> fields = new ArrayList<>(List.of("contacts", "whereArea", "phone", "description"));
        if ("agentId".equals(idField)) fields.add(0, "agentType");
        for (String f : fields) {
            if (req.param(f, "").trim().isEmpty()) return Reply.fail("参数不全: " + f);
        }
        if (applied(store, applications, idField, row.get("ID"), user)) return Reply.ok(0, "已经申请过了");
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("ID", store.nextId(applications, "ID"));
        a.put(idField, row.get("ID"));
        a.put("userId", user.get("userId"));
        for (String f : fields) a.put(f, req.param(f).trim());
        a.put("createtime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        store.insert(applications, a);
        return Reply.ok(1);
    }
}
