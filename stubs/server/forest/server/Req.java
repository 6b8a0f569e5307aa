/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). A parsed
 * request: the fields of the query string and of a form body (UTF-8) in one map, the login token
 * (HTTP header "token", else a "token" field), and helpers that list endpoints share: filtering by
 * request fields, sorting by "order"/"by", paging by "pageNo" (from 1) / "pageSize" (or other
 * page field names).
 */
package forest.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class Req {

    private final String method;
    private final String path;
    private final Map<String, String> params;
    private final String token;
    private final Store store;
    private byte[] body = new byte[0];

    Req(String method, String path, Map<String, String> params, String token, Store store) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.token = token;
        this.store = store;
    }

    public String method() { return method; }

    /** The request path, e.g. "/ecology.api/login". */
    public String path() { return path; }

    public Store store() { return store; }

    /** The raw request body (e.g. a multipart upload). */
    public byte[] body() { return body; }

    Req body(byte[] body) {
        this.body = body;
        return this;
    }

    public String token() { return token; }

    /** The logged-in user's row, or null without a valid token. */
    public Map<String, Object> user() {
        return store.userForToken(token);
    }

    /** A request field (query or form), or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** A request field, or def when absent or empty. */
    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Keeps the rows whose value equals the request's value for each named field the request has. */
    public List<Map<String, Object>> filter(List<Map<String, Object>> rows, String... fields) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            boolean keep = true;
            for (String f : fields) {
                String want = param(f, null);
                if (want != null && !Store.same(row.get(f), want)) {
                    keep = false;
                    break;
                }
            }
            if (keep) out.add(row);
        }
        return out;
    }

    /**
     * Sorts a copy by the request's "order" field name, "by" = "desc" or ascending; numbers compare
     * as numbers, the rest as text. Without "order" the rows stay as they are.
     */
    public List<Map<String, Object>> sort(List<Map<String, Object>> rows) {
        String order = param("order", null);
        if (order == null) return new ArrayList<>(rows);
        return sortBy(rows, order, "desc".equalsIgnoreCase(param("by", "")));
    }

    /** Sorts a copy by one field (numbers as numbers, the rest as text), descending when desc. */
    public static List<Map<String, Object>> sortBy(List<Map<String, Object>> rows, String field, boolean desc) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        Comparator<Map<String, Object>> c = (a, b) -> compare(a.get(field), b.get(field));
        out.sort(desc ? c.reversed() : c);
        return out;
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        try {
            return Double.compare(Double.parseDouble(a.toString()), Double.parseDouble(b.toString()));
        } catch (NumberFormatException e) {
            return a.toString().compareTo(b.toString());
        }
    }

    /** The page "pageNo" (1 = first, default 1) of "pageSize" rows (default 10); empty past the end. */
    public <T> List<T> page(List<T> rows) {
        return page(rows, "pageNo", "pageSize");
    }

    /**
     * The same paging under other field names (some screens send "pageTravelsNo" /
     * "pageTravlesSize", spelled so).
     */
    public <T> List<T> page(List<T> rows, String noField, String sizeField) {
        int no = Math.max(1, intParam(noField, 1));
        int size = Math.max(1, intParam(sizeField, 10));
        long from = (long) (no - 1) * size;
        if (from >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList((int) from, (int) Math.min(rows.size(), from + size)));
    }
}
