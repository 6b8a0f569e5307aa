/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). The plant screens.
 */
package forest.server;

final class PlantEndpoints {

    private PlantEndpoints() {
    }

    static void register(StubServer s) {
    }
}
