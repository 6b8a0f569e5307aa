/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). The
 * in-memory store: seeded from one plain data file (data.json), whose top level names tables
 * (JSON arrays of row objects) and single objects (e.g. "newUser", the template for a registered
 * user). Strings may hold "{base}", which the server replaces with its own base when it answers.
 * Also holds the login tokens and the issued verify codes. The server calls handlers one at a time
 * while holding this store's lock.
 */
package forest.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {

    /** The data file, relative to the project directory (the working directory of Maven's tests). */
    public static final String DATA_FILE = "stubs/server/data.json";

    private final Map<String, Object> data;
    private final Map<String, String> tokens = new HashMap<>();   // token -> userId
    private final Map<String, String> codes = new HashMap<>();    // mobile -> verify code
    private final SecureRandom random = new SecureRandom();

    private Store(Map<String, Object> data) {
        this.data = data;
    }

    /** Reads stubs/server/data.json from the working directory, else "data.json" on the class path. */
    @SuppressWarnings("unchecked")
    public static Store load() throws IOException {
        String text;
        Path file = Paths.get(DATA_FILE);
        if (Files.isRegularFile(file)) {
            text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = Store.class.getResourceAsStream("/data.json")) {
                if (in == null) throw new IOException("data file not found: " + file.toAbsolutePath());
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return new Store((Map<String, Object>) Json.parse(text));
    }

    /** Back to the data file's contents, with no tokens or codes: each test starts from the seed. */
    public synchronized void reset() throws IOException {
        Store seed = load();
        data.clear();
        data.putAll(seed.data);
        tokens.clear();
        codes.clear();
    }

    // ---- tables ----

    /** The live rows of a table (created empty when the data file has none). */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) data.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A single object from the data file, such as "newUser". */
    @SuppressWarnings("unchecked")
    public Map<String, Object> object(String name) {
        return (Map<String, Object>) data.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** The first row whose field equals value (compared as text), or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(field), value)) return row;
        }
        return null;
    }

    /** All rows whose field equals value (compared as text), in table order. */
    public List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(field), value)) out.add(row);
        }
        return out;
    }

    /** One more than the largest numeric idField in the table, as text ("1" for an empty table). */
    public String nextId(String table, String idField) {
        long max = 0;
        for (Map<String, Object> row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(String.valueOf(row.get(idField))));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    public Map<String, Object> insert(String table, Map<String, Object> row) {
        table(table).add(row);
        return row;
    }

    /** Removes every row whose field equals value; returns how many went. */
    public int delete(String table, String field, Object value) {
        List<Map<String, Object>> rows = table(table);
        int before = rows.size();
        rows.removeIf(row -> same(row.get(field), value));
        return before - rows.size();
    }

    /** A shallow copy of a row without the given keys (e.g. passwords before answering). */
    public static Map<String, Object> copyWithout(Map<String, Object> row, String... keys) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        for (String k : keys) copy.remove(k);
        return copy;
    }

    /** A new row holding only the given keys of a row, in that order (absent keys are left out). */
    public static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) {
            if (row.containsKey(k)) out.put(k, row.get(k));
        }
        return out;
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    // ---- users and tokens ----

    /** Hands out a new token for the user (a user may hold several, one per device). */
    public String newToken(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, String.valueOf(user.get("userId")));
        return token;
    }

    /** The user row a token belongs to, or null when the token is unknown or dropped. */
    public Map<String, Object> userForToken(String token) {
        if (token == null || token.isEmpty()) return null;
        String userId = tokens.get(token);
        return userId == null ? null : find("users", "userId", userId);
    }

    public boolean dropToken(String token) {
        return token != null && tokens.remove(token) != null;
    }

    // ---- verify codes ----

    /** A new six-digit code for the mobile number, replacing any earlier one. */
    public String issueCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, code);
        return code;
    }

    /** The code last issued for the mobile number, or null. */
    public String codeFor(String mobile) {
        return codes.get(mobile);
    }

    public void useCode(String mobile) {
        codes.remove(mobile);
    }
}
