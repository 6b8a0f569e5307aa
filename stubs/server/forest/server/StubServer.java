/*
 * The server stand-in: a small working replacement of the app's HTTP server (which can't be had),
 * on the JDK's com.sun.net.httpserver only. It serves the paths of util/API.java (the app's queue
 * rewrites https://www.appserver.example to base()), answers in the app's JSON envelope from an
 * in-memory store seeded from stubs/server/data.json, and serves a placeholder PNG under /img/.
 *
 * Adding an endpoint: in a register(StubServer) method (see UserEndpoints), call
 *   server.on(StubServer.API + "/some/path", req -> Reply.ok(...));
 * or Handler.loggedIn((req, user) -> ...) when it needs the logged-in user. A path registered
 * with a trailing "/" also takes every path below it (e.g. ".../getProductDetail/12").
 */
package forest.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {

    /** The root of login, logout and the verify code (outside the versioned root). */
    public static final String ROOT = "/ecology.api";
    /** The versioned root of every other endpoint (API.getBaseUrl()). */
    public static final String API = ROOT + "/api/iv1.0";
    /** Image URLs in the data file look like "{base}/img/name.png". */
    public static final String IMG = "/img/";

    /**
     * Billing: false means every payment, top-up, recharge card and VIP purchase answers "unpaid".
     * Only test code may set it.
     */
    public static volatile boolean paid = false;

    private static final byte[] PNG = placeholderPng();

    private final HttpServer http;
    private final String base;
    private final Store store;
    private final Map<String, Handler> handlers = new LinkedHashMap<>();

    private StubServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.base = "http://127.0.0.1:" + http.getAddress().getPort();
        UserEndpoints.register(this);
        HomeEndpoints.register(this);
        MallEndpoints.register(this);
        FindEndpoints.register(this);
        BusinessEndpoints.register(this);
        MineEndpoints.register(this);
        PlantEndpoints.register(this);
        TravelEndpoints.register(this);
        http.createContext("/", this::dispatch);
    }

    /** Starts on 127.0.0.1:port (0 = a free port), seeded from the data file. */
    public static StubServer start(int port) {
        try {
            Store store = Store.load();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer server = new StubServer(http, store);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** E.g. "http://127.0.0.1:8090". */
    public String base() {
        return base;
    }

    /** The store, for tests that check what the stand-in stored (read it under its lock). */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    /** Routes a path to a handler; a later registration of the same path replaces the earlier one. */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StubServer server = start(port);
        System.out.println(server.base());
    }

    // ---- dispatch ----

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(IMG)) {
                send(ex, 200, "image/png", PNG);
                return;
            }
            Handler h = route(path);
            if (h == null) {
                System.err.println("[stub-server] no handler for " + ex.getRequestMethod() + " " + path);
                send(ex, 404, "application/json;charset=UTF-8",
                        Json.write(Reply.fail("no handler for " + path).body).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String token = ex.getRequestHeaders().getFirst("token");
            if (token == null || token.isEmpty()) token = params.get("token");
            Req req = new Req(ex.getRequestMethod(), path, params, token, store).body(body);
            Reply reply;
            synchronized (store) {
                reply = h.handle(req);
            }
            send(ex, 200, "application/json;charset=UTF-8",
                    Json.write(reply.raw != null ? reply.raw : reply.body, base).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Handler route(String path) {
        Handler h = handlers.get(path);
        if (h != null) return h;
        String best = null;
        for (String p : handlers.keySet()) {
            if (p.endsWith("/") && path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
        }
        return best == null ? null : handlers.get(best);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A 16x16 green square, the picture behind every image URL (PNG built with java.util.zip). */
    private static byte[] placeholderPng() {
        int size = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < size; x++) {
                raw.write(0x4C);
                raw.write(0xAF);
                raw.write(0x50);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            raw.writeTo(z);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(size).putInt(size)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0); // 8-bit RGB
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ihdr.array());
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        png.writeBytes(t);
        png.writeBytes(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
