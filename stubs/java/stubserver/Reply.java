// Part of the backend stand-in (see StubServer): a raw reply, also thrown to end a request early.
package stubserver;

import java.nio.charset.StandardCharsets;

public class Reply extends RuntimeException {
    public final int status;
    public final String contentType;
    public final byte[] data;

    public Reply(int status, String contentType, byte[] data) {
        super("HTTP " + status, null, false, false);
        this.status = status;
        this.contentType = contentType;
        this.data = data;
    }

    public static Reply json(Object json) {
        return new Reply(200, "application/json;charset=utf-8", Json.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static String typeOf(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (p.endsWith(".html")) return "text/html;charset=utf-8";
        return "application/octet-stream";
    }
}
