// Part of the backend stand-in (see StubServer): the reply shapes that the app's beans read.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Json {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private Json() {
    }

    public static JsonObject ok(Object result) {
        return ok("操作成功！", result);
    }

    public static JsonObject ok(String message, Object result) {
        JsonObject reply = obj("success", true, "message", message, "code", 200);
        reply.add("result", GSON.toJsonTree(result));
        reply.addProperty("timestamp", System.currentTimeMillis());
        return reply;
    }

    public static JsonObject fail(String message) {
        return fail(500, message);
    }

    public static JsonObject fail(int code, String message) {
        JsonObject reply = obj("success", false, "message", message, "code", code);
        reply.add("result", null);
        reply.addProperty("timestamp", System.currentTimeMillis());
        return reply;
    }

    /** One page of a list; pageNo starts at 1. */
    public static JsonObject page(JsonArray all, int pageNo, int pageSize) {
        int size = Math.max(pageSize, 1);
        int current = Math.max(pageNo, 1);
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) {
            records.add(all.get(i));
        }
        JsonObject page = obj("total", all.size(), "size", size, "current", current, "pages", (all.size() + size - 1) / size);
        page.add("records", records);
        return page;
    }

    /** A JsonObject from key/value pairs; values may be JsonElements, Strings, Numbers, Booleans or null. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    public static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** A string field, or "" when it is absent or null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
