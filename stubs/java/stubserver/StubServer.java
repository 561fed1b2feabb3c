// Stand-in for the app's backend servers: one small HTTP server on 127.0.0.1 that keeps its state in memory, seeded
// from stubs/server/data.json. It is also an HTTP proxy (absolute-URI requests, and CONNECT with TLS from the
// self-signed certificate that the build makes with keytool), so the app keeps its own URLs and reaches it through
// the JVM proxy settings. Requests are served by path, whatever the host.
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class StubServer {
    public final Db db;
    private final ServerSocket serverSocket;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private SSLSocketFactory tls;
    /** For tests: paths answered with this status instead of their route's reply (0: the connection closes unanswered). */
    public final Map<String, Integer> failing = new java.util.concurrent.ConcurrentHashMap<>();
    /** The paths of requests that came in over plain http, not TLS. */
    public final java.util.Set<String> plain = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private StubServer(int port, String dataFile) throws IOException {
        db = new Db(dataFile);
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        on("GET", "sys/common/static/*", req -> {
            String path = "viewVideo".equals(req.rest) ? req.p("videoPath") : req.rest;
            byte[] data = path == null ? null : db.files.get(path);
            if (data == null) {
                throw new Reply(404, "text/plain", ("no file " + path).getBytes(StandardCharsets.UTF_8));
            }
            return new Reply(200, Reply.typeOf(path), data);
        });
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        FuliRoutes.register(this);
        MeRoutes.register(this);
        CreateRoutes.register(this);
        GamesRoutes.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, System.getProperty("stub.data", "stubs/server/data.json"));
        server.tls = loadTls(System.getProperty("stub.keystore", "target/stub.jks"));
        Thread t = new Thread(server::acceptLoop, "stub-server");
        t.setDaemon(true);
        t.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8080));
        System.out.println("stub server listening on 127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    /** Registers a handler; method is GET, POST or "*"; a path ending in "*" matches by prefix. */
    public void on(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    private static SSLSocketFactory loadTls(String keystore) {
        try (InputStream in = new FileInputStream(keystore)) {
            KeyStore ks = KeyStore.getInstance("JKS");
            ks.load(in, "changeit".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx.getSocketFactory();
        } catch (Exception e) {
            System.out.println("stub server: no TLS (" + e + ")");
            return null;
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread t = new Thread(() -> serve(socket), "stub-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                String line = readLine(in);
                while (line != null && line.isEmpty()) {
                    line = readLine(in);
                }
                if (line == null) {
                    return;
                }
                String[] parts = line.split(" ");
                Map<String, String> headers = new LinkedHashMap<>();
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int c = h.indexOf(':');
                    if (c > 0) {
                        headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
                    }
                }
                if ("CONNECT".equals(parts[0])) {
                    if (tls == null) {
                        out.write("HTTP/1.1 502 No TLS\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        return;
                    }
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    String host = parts[1].split(":")[0];
                    SSLSocket ssl = (SSLSocket) tls.createSocket(s, host, s.getPort(), true);
                    ssl.setUseClientMode(false);
                    serve(ssl);
                    return;
                }
                byte[] body = readBody(in, headers);
                Req req = new Req(parts[0], target(parts[1]), headers, body, db);
                if (!(s instanceof SSLSocket)) {
                    plain.add(req.fullPath);
                }
                Integer failure = failing.entrySet().stream().filter(e -> req.fullPath.endsWith(e.getKey()))
                        .map(Map.Entry::getValue).findFirst().orElse(null);
                if (failure != null && failure == 0) {
                    return;
                }
                Reply reply = failure != null ? new Reply(failure, "text/plain", new byte[0]) : dispatch(req);
                String head = "HTTP/1.1 " + reply.status + " " + (reply.status == 200 ? "OK" : "Error") + "\r\n"
                        + "Content-Type: " + reply.contentType + "\r\nContent-Length: " + reply.data.length + "\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.US_ASCII));
                if (!"HEAD".equals(parts[0])) {
                    out.write(reply.data);
                }
                out.flush();
                if ("close".equalsIgnoreCase(headers.get("connection"))) {
                    return;
                }
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    /** "http://host/a/b?x=1" or "/a/b?x=1" -> "a/b?x=1" */
    private static String target(String uri) {
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            int slash = uri.indexOf('/', uri.indexOf("//") + 2);
            uri = slash < 0 ? "/" : uri.substring(slash);
        }
        return uri.startsWith("/") ? uri.substring(1) : uri;
    }

    private Reply dispatch(Req req) {
        String[] segments = req.fullPath.split("/");
        for (int i = 0; i < segments.length; i++) {
            String path = String.join("/", java.util.Arrays.copyOfRange(segments, i, segments.length));
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                String key = e.getKey();
                String method = key.substring(0, key.indexOf(' '));
                String route = key.substring(key.indexOf(' ') + 1);
                if (!method.equals("*") && !method.equals(req.method)) {
                    continue;
                }
                boolean prefix = route.endsWith("*");
                String stem = prefix ? route.substring(0, route.length() - 1) : route;
                if (prefix ? path.startsWith(stem) : path.equals(route)) {
                    req.path = path;
                    req.rest = prefix ? path.substring(stem.length()) : "";
                    return handle(e.getValue(), req);
                }
            }
        }
        return new Reply(404, "application/json;charset=utf-8",
                Json.GSON.toJson(Json.fail(404, "no such endpoint: " + req.fullPath)).getBytes(StandardCharsets.UTF_8));
    }

    private Reply handle(Handler handler, Req req) {
        Object result;
        try {
            result = handler.handle(req);
        } catch (Reply r) {
            return r;
        } catch (Exception e) {
            e.printStackTrace();
            result = Json.fail(500, "server error: " + e);
        }
        if (result instanceof Reply) {
            return (Reply) result;
        }
        if (result instanceof byte[]) {
            return new Reply(200, "application/octet-stream", (byte[]) result);
        }
        return new Reply(200, "application/json;charset=utf-8", Json.GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                body.write(readFully(in, size));
            }
            for (String l = readLine(in); l != null && !l.isEmpty(); l = readLine(in)) {
                // trailers
            }
        } else if (headers.containsKey("content-length")) {
            body.write(readFully(in, Integer.parseInt(headers.get("content-length"))));
        }
        return body.toByteArray();
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] data = new byte[n];
        for (int off = 0, r; off < n; off += r) {
            if ((r = in.read(data, off, n - off)) < 0) {
                throw new IOException("short body");
            }
        }
        return data;
    }
}
