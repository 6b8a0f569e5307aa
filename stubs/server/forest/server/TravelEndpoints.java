/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). The travel screens.
 */
package forest.server;

final class TravelEndpoints {

    private TravelEndpoints() {
    }

    static void register(StubServer s) {
    }
}
