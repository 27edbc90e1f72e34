// Stand-in for the app's backend (api.Constant.url / api.Constant.ws), which can't be had: a small working
// server with in-memory state. HTTP on the JDK's com.sun.net.httpserver answers every ApiService path in the
// envelope {"code":200,"msg":"...","data":...}; the chat WebSocket (Java-WebSocket) pushes stored chat messages
// to ws://127.0.0.1:PORT/message/<userId>.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final boolean open;
        final Handler h;

        Route(boolean open, Handler h) {
            this.open = open;
            this.h = h;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static volatile StubServer current;

    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final Chat chat;
    final Store store;

    private StubServer(int httpPort, int wsPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        int wp = wsPort != 0 ? wsPort : freePort();
        chat = new Chat(wp);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort() + "/", chat);
        Users.install(this, store);
        Clubs.install(this, store);
        Activities.install(this, store);
        ShopMoney.install(this, store);
        Messages.install(this, store);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        }));
    }

    /** A path that needs a known token (else code 401). */
    void on(String path, Handler h) {
        routes.put(path, new Route(false, h));
    }

    /** A path that answers without a token too (the caller, when known, still shapes the answer). */
    void open(String path, Handler h) {
        routes.put(path, new Route(true, h));
    }

    // ---------------------------------------------------------------- static API for tests and main

    /** Starts in-process on free ports (HTTP and WebSocket). */
    public static StubServer start() throws IOException {
        return start(0, 0);
    }

    public static synchronized StubServer start(int httpPort, int wsPort) throws IOException {
        StubServer s = new StubServer(httpPort, wsPort);
        s.http.start();
        s.chat.start();
        try {
            if (!s.chat.started.await(10, TimeUnit.SECONDS) || s.chat.failure != null) {
                s.stop();
                throw new IOException("WebSocket did not start on port " + s.chat.getPort(), s.chat.failure);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        current = s;
        return s;
    }

    /** Base URL for Retrofit, ending in "/": http://127.0.0.1:PORT/ */
    public String httpUrl() {
        return store.base;
    }

    /** WebSocket base to which the app appends the user id: ws://127.0.0.1:PORT/message/ */
    public String wsUrl() {
        return "ws://127.0.0.1:" + chat.getPort() + "/message/";
    }

    public void stop() {
        http.stop(0);
        try {
            chat.stop(1000);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        if (current == this) current = null;
    }

    public static StubServer current() {
        return current;
    }

    /** The last SMS code issued by /auth/sendSms for this phone and type (LOGIN_CONFIRM, CHANGE_PASSWORD, ...), or null. */
    public static String lastSmsCode(String phone, String type) {
        StubServer s = current;
        if (s == null) return null;
        synchronized (s.store) {
            return s.store.sms.get(phone + "|" + type);
        }
    }

    /** Sets the app version that /edition/selectEdition answers (the backend's admin part). */
    public static void setEdition(int versionCode, String versionName, int force) {
        StubServer s = current;
        synchronized (s.store) {
            JsonObject e = s.store.edition;
            e.addProperty("versionCode", versionCode);
            e.addProperty("versionName", versionName);
            e.addProperty("force", force);
        }
    }

    /** Audits a club that was applied for by /club/add (the backend's admin part): pass sets clubStatus 1, else 2. */
    public static void auditClub(int clubId, boolean pass) {
        StubServer s = current;
        synchronized (s.store) {
            JsonObject c = s.store.clubs.get(clubId);
            if (c != null) c.addProperty("clubStatus", pass ? 1 : 2);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int wsPort = args.length > 1 ? Integer.parseInt(args[1]) : port + 1;
        StubServer s = start(port, wsPort);
        System.out.println("backend stand-in: api.url=" + s.httpUrl());
        System.out.println("backend stand-in: api.ws=" + s.wsUrl());
        System.out.println("seed user: 13800000000 / 123456");
    }

    private static int freePort() throws IOException {
        try (ServerSocket ss = new ServerSocket(0, 0, java.net.InetAddress.getByName("127.0.0.1"))) {
            return ss.getLocalPort();
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/oss/files/")) {
                byte[] f;
                synchronized (store) {
                    f = store.files.get(URLDecoder.decode(path.substring("/oss/files/".length()), "UTF-8"));
                }
                if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentType(path), f);
                return;
            }
            if (path.equals("/share")) {
                String q = ex.getRequestURI().getRawQuery();
                send(ex, 200, "text/html; charset=utf-8", ("<html><body>分享 " + q + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route rt = routes.get(path);
            if (rt == null) {
                reply(ex, 404, envelope(404, "接口不存在: " + path, JsonNull.INSTANCE));
                return;
            }
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject body = new JsonObject();
            if (ct.contains("json") && raw.length > 0) {
                JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) body = e.getAsJsonObject();
            }
            Req r = new Req(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()), body);
            if (ct.startsWith("multipart/")) multipart(ct, raw, r);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth == null ? "" : auth.replaceFirst("^Bearer ", "").trim();
            JsonElement out;
            synchronized (store) {
                r.user = store.userByToken(token);
                if (!rt.open && r.user == null) throw new Err(401, "登录失效,请重新登录");
                out = toJson(rt.h.handle(r));
            }
            reply(ex, 200, envelope(200, "操作成功", out));
        } catch (Err e) {
            reply(ex, 200, envelope(e.code, e.getMessage(), JsonNull.INSTANCE));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, envelope(500, "服务器错误: " + e, JsonNull.INSTANCE));
        }
    }

    private static JsonElement toJson(Object o) {
        if (o == null) return JsonNull.INSTANCE;
        if (o instanceof JsonElement) return (JsonElement) o;
        return GSON.toJsonTree(o);
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static void reply(HttpExchange ex, int status, JsonObject o) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** multipart/form-data: each part's name, file name (Retrofit's PartMap key carries it) and bytes. */
    private static void multipart(String ct, byte[] raw, Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            int from = headEnd + 4, to = next - 2;
            byte[] bytes = new byte[Math.max(0, to - from)];
            System.arraycopy(raw, from, bytes, 0, bytes.length);
            Matcher n = NAME.matcher(head), f = FILENAME.matcher(head);
            r.parts.add(new Req.Part(n.find() ? n.group(1) : "", f.find() ? f.group(1) : null, bytes));
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- WebSocket

    /** The chat socket: a client at /message/<userId> receives, as text frames, the chat messages stored for it. */
    static final class Chat extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception failure;
        private final Map<Integer, Set<WebSocket>> byUser = new ConcurrentHashMap<>();

        Chat(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
            setReuseAddr(true);
        }

        void push(int userId, String json) {
            for (WebSocket c : byUser.getOrDefault(userId, Set.of())) if (c.isOpen()) c.send(json);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String d = handshake.getResourceDescriptor();
            String last = d.replaceAll("[?#].*$", "").replaceAll("/+$", "");
            try {
                int uid = Integer.parseInt(last.substring(last.lastIndexOf('/') + 1));
                conn.setAttachment(uid);
                byUser.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(conn);
            } catch (NumberFormatException e) {
                conn.close(1008, "user id expected: /message/<userId>");
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            Integer uid = conn.getAttachment();
            if (uid != null) byUser.getOrDefault(uid, Set.of()).remove(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            // Clients only listen; a heartbeat or anything else they send is ignored.
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                failure = ex;
                started.countDown();
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }
}
