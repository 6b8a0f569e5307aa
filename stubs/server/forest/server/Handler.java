/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). One endpoint:
 * gets the parsed request, works on req.store(), answers with a Reply.
 */
package forest.server;

import java.util.Map;

@FunctionalInterface
public interface Handler {

    Reply handle(Req req) throws Exception;

    /** An endpoint that needs the logged-in user. */
    @FunctionalInterface
    interface UserHandler {
        Reply handle(Req req, Map<String, Object> user) throws Exception;
    }

    /** Wraps a UserHandler: without a valid token the answer is Reply.notLoggedIn(). */
    static Handler loggedIn(UserHandler h) {
        return req -> {
            Map<String, Object> user = req.user();
            return user == null ? Reply.notLoggedIn() : h.handle(req, user);
        };
    }
}
