// Stand-in for the app's backend (see StubServer): one request, its query, JSON body, multipart parts and caller.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Req {
    static final class Part {
        final String name, filename;
        final byte[] bytes;

        Part(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    final String method, path;
    final Map<String, String> query;
    final JsonObject body;
    final List<Part> parts = new ArrayList<>();
    /** The caller, found by its token; null when none was sent or it is unknown. */
    JsonObject user;

    Req(String method, String path, Map<String, String> query, JsonObject body) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.body = body;
    }

    /** A field from the JSON body, else from the query; "" when absent (the app sends null as "null"). */
    String s(String k) {
        String v = null;
        JsonElement e = body.get(k);
        if (e != null && !e.isJsonNull()) v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        if (v == null) v = query.get(k);
        if (v == null || v.equals("null")) return "";
        return v.trim();
    }

    boolean has(String k) {
        return !s(k).isEmpty();
    }

    String need(String k, String msg) {
        String v = s(k);
        if (v.isEmpty()) throw Err.bad(msg);
        return v;
    }

    int i(String k, int def) {
        String v = s(k);
        try {
            return v.isEmpty() ? def : new BigDecimal(v).intValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int needInt(String k, String msg) {
        int v = i(k, Integer.MIN_VALUE);
        if (v == Integer.MIN_VALUE) throw Err.bad(msg);
        return v;
    }

    double d(String k, double def) {
        try {
            return has(k) ? Double.parseDouble(s(k)) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    BigDecimal money(String k) {
        try {
            return new BigDecimal(s(k));
        } catch (NumberFormatException e) {
            throw Err.bad("金额不正确");
        }
    }

    int uid() {
        return user.get("id").getAsInt();
    }

    int current() {
        return size() == Integer.MAX_VALUE ? 1 : Math.max(1, i("currentPage", i("current", 1)));
    }

    /** A negative size asks for every record on one page (as MyBatis-Plus pages do). */
    int size() {
        int size = i("pageSize", i("size", 10));
        return size < 0 ? Integer.MAX_VALUE : Math.max(1, size);
    }
}
