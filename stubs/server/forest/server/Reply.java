/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). One answer
 * in the app's envelope {"msgState", "msgContent", "returnValue"}: msgState 1 is success, 0 a
 * refusal whose msgContent the app shows (the app treats every state but 1 alike).
 */
package forest.server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {

    public static final int OK = 1;
    public static final int FAIL = 0;

    final Map<String, Object> body = new LinkedHashMap<>();
    /** When set, the answer is this value alone, without the envelope (the file server's answer). */
    Object raw;

    private Reply(int state, String content, Object returnValue) {
        body.put("msgState", state);
        body.put("msgContent", content);
        body.put("returnValue", returnValue);
    }

    public static Reply ok(Object returnValue) {
        return new Reply(OK, "操作成功", returnValue);
    }

    public static Reply ok(Object returnValue, String content) {
        return new Reply(OK, content, returnValue);
    }

    public static Reply fail(String content) {
        return new Reply(FAIL, content, null);
    }

    /** An answer outside the envelope: just the value, as the file upload answers. */
    public static Reply raw(Object value) {
        Reply reply = new Reply(OK, "", null);
        reply.raw = value;
        return reply;
    }

    /** The answer to a request that needs a login but has no valid token. */
    public static Reply notLoggedIn() {
        return new Reply(FAIL, "请先登录", null);
    }
}
