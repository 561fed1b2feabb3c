// Part of the backend stand-in (see StubServer): the in-memory state, seeded from one data file.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Db {
    public final JsonObject data;
    /** Uploaded and generated files: relative path -> bytes, served under sys/common/static/. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    private final String dataFile;

    Db(String dataFile) throws IOException {
        this.dataFile = dataFile;
        data = new JsonObject();
        reset();
    }

    /** Drops every change, upload and token, and loads the data file again. */
    public synchronized void reset() throws IOException {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String key : new java.util.ArrayList<>(data.keySet())) {
            data.remove(key);
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            data.add(e.getKey(), e.getValue());
        }
        files.clear();
        tokens.clear();
        resetHooks.forEach(Runnable::run);
    }

    /** Routes that derive files or other state from the data at start register how to make it again here. */
    public final java.util.List<Runnable> resetHooks = new java.util.ArrayList<>();

    /** The live array under a top-level key, created empty when absent. */
    public synchronized JsonArray list(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** The objects sorted by a "yyyy-MM-dd HH:mm:ss" field, the latest first; on a tie the later-made (later in the list) first. */
    public static List<JsonObject> newestFirst(Iterable<? extends JsonElement> objects, String timeField) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : objects) {
            sorted.add(0, e.getAsJsonObject());
        }
        sorted.sort((a, b) -> Json.str(b, timeField).compareTo(Json.str(a, timeField)));
        return sorted;
    }

    /** The first object of list(key) whose field equals value, or null. */
    public synchronized JsonObject find(String key, String field, String value) {
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(Json.str(o, field))) {
                return o;
            }
        }
        return null;
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public synchronized JsonObject userById(String id) {
        return find("users", "id", id);
    }

    /** Makes a login token for the user. */
    public synchronized String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** Forgets every token of the user. */
    public synchronized void dropTokens(String userId) {
        tokens.values().removeIf(userId::equals);
    }

    public synchronized JsonObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : userById(id);
    }

    public String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Saves an upload under dir and returns its relative path. */
    public String store(String dir, Part part) {
        String name = part.filename == null || part.filename.isEmpty() ? "file" : part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = dir + "/" + newId() + "_" + name;
        files.put(path, part.data);
        return path;
    }
}
