/*
 * Stand-in for the app's backend servers (the "doorman" gateway and the plain URL hosts), which can't be
 * had here. A small HTTP server on 127.0.0.1 (plain JDK com.sun.net.httpserver) that speaks the protocol
 * of the app's own client (com.obdera.dlnet) and answers from its in-memory store (BackendStore), seeded
 * from the backend-data*.json files beside this class.
 *
 * Gateway: POST <host>/doorman/op, JSON body as GatewayCodec reads it; the op name ("+/appLogin/userLogin")
 * picks the handler registered with op(). Any other path is a URL endpoint registered with url(); /img/<name> is
 * the picture of that name in the img folder beside the data (the addresses that the data gives for pictures).
 * Each part registers its operations in a class of its own, com.pritaren.backend.<Part>Ops implementing
 * BackendServer.Part (see PARTS); a class not written yet is skipped.
 *
 * Start: BackendServer.start() (free port, for tests) or main() / start(DEFAULT_PORT) (the start command); the
 * web broadcast's socket server (WebcastSocketServer) starts and stops with it.
 * The app's settings point every host at http://127.0.0.1:18960/<key>; pointAt() rewrites loaded settings
 * to the port actually taken. A handler's byte[] answer is a file, served whole or by Range (206) as downloads ask.
 * Every other answer has HTTP status 200 (or 401 for an expired token): the app's
 * DoormanInterceptor retries any other status >299 on the fixed backup addresses it names, never to be called.
 */
package com.pritaren.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** The port the shipped settings name; start() without a port takes any free one. */
    public static final int DEFAULT_PORT = 18960;
    /** The address the shipped settings name for every host. */
    public static final String SETTINGS_BASE = "http://127.0.0.1:" + DEFAULT_PORT;

    /** One class per part, registering that part's operations. */
    private static final String[] PARTS = {"AccountOps", "ConfigOps", "NetOps", "BaseuiOps", "LoginOps",
            "WebOps", "PushOps", "PlayerOps", "DownloadOps", "ImOps", "QuestionOps", "LivesdkOps", "LiveuiOps",
            "CourseOps", "HomeOps", "ShopOps", "AppOps"};

    public interface Part {
        void register(BackendServer server);
    }

    /** Answers one call: the returned object is the gateway's "result", or a URL endpoint's whole body. */
    public interface Handler {
        Object handle(Call call) throws BackendError;
    }

    /** The server's error answer: a gateway reply {success:false, errorCode, errorMsg}. */
    public static class BackendError extends Exception {
        public final int code;
        public final int httpStatus;

        public BackendError(int code, String msg) {
            this(code, msg, 200);
        }

        public BackendError(int code, String msg, int httpStatus) {
            super(msg);
            this.code = code;
            this.httpStatus = httpStatus;
        }
    }

    /** One request as a handler sees it: the op or path, its (decrypted) parameters and the store. */
    public static class Call {
        public final String name;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final BackendStore store;
        /** The request body as sent (URL endpoints); "" for gateway operations. */
        public final String body;

        Call(String name, Map<String, String> params, Map<String, String> headers, BackendStore store, String body) {
            this.name = name;
            this.params = params;
            this.headers = headers;
            this.store = store;
            this.body = body;
        }

        public String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public String require(String key) throws BackendError {
            String v = params.get(key);
            if (v == null || v.isEmpty()) {
                throw new BackendError(-1, "缺少参数 " + key);
            }
            return v;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static BackendServer running;

    private final Map<String, Handler> ops = new ConcurrentHashMap<>();
    private final Map<String, Handler> urls = new ConcurrentHashMap<>();
    private final BackendStore store;
    private final GatewayCodec codec;
    private HttpServer http;
    private WebcastSocketServer webcastSockets;

    private BackendServer(BackendStore store) {
        this.store = store;
        this.codec = new GatewayCodec(store);
        codec.register(this);
        File[] pictures = new File(System.getProperty("backend.data.dir", "stubs/com/pritaren/backend"), "img").listFiles();
        for (File picture : pictures == null ? new File[0] : pictures) {
            url("/img/" + picture.getName(), call -> {
                try {
                    return Files.readAllBytes(picture.toPath());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
        for (String part : PARTS) {
            try {
                Class<?> c = Class.forName(BackendServer.class.getPackage().getName() + "." + part);
                ((Part) c.getDeclaredConstructor().newInstance()).register(this);
            } catch (ClassNotFoundException notWritten) {
                // that part has no operations yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register " + part, e);
            }
        }
    }

    /** Starts the server on a free port of 127.0.0.1 (stops one already running). */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    public static synchronized BackendServer start(int port) throws IOException {
        if (running != null) {
            running.stop();
        }
        BackendServer server = new BackendServer(BackendStore.load());
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        server.webcastSockets = WebcastSocketServer.begin();
        running = server;
        return server;
    }

    /** The running server, or null. */
    public static synchronized BackendServer get() {
        return running;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (webcastSockets != null) {
            try {
                webcastSockets.stop();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            webcastSockets = null;
        }
        if (running == this) {
            running = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public BackendStore store() {
        return store;
    }

    /** The web broadcast's socket server, started with this one. */
    public WebcastSocketServer webcastSockets() {
        return webcastSockets;
    }

    /** Rewrites every setting that names SETTINGS_BASE to this server's real address. */
    public void pointAt(Properties settings) {
        for (String key : settings.stringPropertyNames()) {
            String value = settings.getProperty(key);
            if (value.startsWith(SETTINGS_BASE)) {
                settings.setProperty(key, baseUrl() + value.substring(SETTINGS_BASE.length()));
            }
        }
    }

    /** Registers a gateway operation, e.g. op("+/appLogin/userLogin", handler). */
    public void op(String name, Handler handler) {
        ops.put(name, handler);
    }

    /** Registers a URL endpoint by its path, e.g. url("/courseapi/mapi/x", handler); see urlHandler. */
    public void url(String path, Handler handler) {
        urls.put(path, handler);
    }

    Handler opHandler(String name) {
        return ops.get(name);
    }

    /** The exact path first, then the path less its first segment (the host key), so "/x/y" finds "/y". */
    private Handler urlHandler(String path) {
        Handler h = urls.get(path);
        if (h == null && path.indexOf('/', 1) > 0) {
            h = urls.get(path.substring(path.indexOf('/', 1)));
        }
        return h;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            if (path.endsWith("/doorman/op")) {
                GatewayCodec.Reply reply = codec.handle(this, body, headers);
                send(exchange, reply.status, reply.body);
                return;
            }
            Handler handler = urlHandler(path);
            if (handler == null) {
                send(exchange, 200, GatewayCodec.error(-404, "no such endpoint " + path));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = headers.getOrDefault("content-type", "");
            if (type.contains("json") && body.trim().startsWith("{")) {
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                json.entrySet().forEach(e -> params.put(e.getKey(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            } else if (!type.startsWith("multipart/")) {
                parseForm(body, params);
            }
            Object answer;
            try {
                answer = handler.handle(new Call(path, params, headers, store, body));
            } catch (BackendError e) {
                answer = GatewayCodec.error(e.code, e.getMessage());
            }
            if (answer instanceof byte[]) {
                sendFile(exchange, (byte[]) answer, headers.get("range"));
                return;
            }
            send(exchange, 200, answer instanceof String ? (String) answer : GSON.toJson(answer));
        } catch (RuntimeException e) {
            send(exchange, 200, GatewayCodec.error(-500, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A file: its length to a HEAD request, else its bytes or the part that a Range header (bytes=start-end) asks for. */
    private static void sendFile(HttpExchange exchange, byte[] file, String range) throws IOException {
        int start = 0;
        int end = file.length - 1;
        if (range != null && range.startsWith("bytes=")) {
            String[] ends = range.substring(6).split("-", -1);
            start = Integer.parseInt(ends[0].trim());
            end = ends[1].trim().isEmpty() ? end : Math.min(end, Integer.parseInt(ends[1].trim()));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length));
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + file.length);
        }
        exchange.sendResponseHeaders(range == null ? 200 : 206, end - start + 1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file, start, end - start + 1);
        }
    }

    /** The start command: java com.pritaren.backend.BackendServer [port] (default 18960). */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("backend stand-in at " + server.baseUrl());
    }
}
