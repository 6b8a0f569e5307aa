/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). The business
 * tab (InvestBusinessFragment): the agency offers (business/AgentFragment) and the cooperation
 * offers (business/CooperateFragment).
 */
package forest.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class BusinessEndpoints {

    private BusinessEndpoints() {
    }

    static void register(StubServer s) {
        s.on(StubServer.API + "/agent/getAgentsList", BusinessEndpoints::agents);
        s.on(StubServer.API + "/cooperation/getCooperationsList", BusinessEndpoints::cooperations);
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
}
