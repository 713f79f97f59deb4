package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the app's backend: the Retrofit services on the https://*.example hosts. One
 * in-process HTTP server on a free loopback port answers every host; the app reaches it through
 * its own host rewrite (see the README). Endpoints are matched by path; each area registers its
 * own in its *Endpoints class. Answers come from the data set under backend/data and from what
 * the app sent before (see {@link Store}).
 */
public final class BackendServer {

    /** One endpoint: reads the call, answers the "data" of the envelope or throws {@link ApiError}. */
    public interface Endpoint {
        Object answer(Call call) throws ApiError;
    }

    /** An answer the app reads as a failed call: the envelope's error_no and error_msg. */
    public static final class ApiError extends Exception {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A page that is not an API envelope (the H5 pages the app opens). */
    public static final class Page {
        final String contentType;
        final byte[] body;

        public Page(String contentType, String body) {
            this(contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        /** A file's bytes as they are. */
        public Page(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }

        /** An answer of the old request style: its content sits beside error_no, not under data. */
        static Page flat(JsonObject answer) {
            answer.addProperty("error_no", 0);
            answer.addProperty("error_msg", "");
            return new Page("application/json; charset=utf-8", answer.toString());
        }
    }

    /** The endpoints by path; an area adds its own with {@link #get}, {@link #post} or {@link #any}. */
    public final class Routes {
        public void get(String path, Endpoint endpoint) {
            endpoints.put("GET " + path, endpoint);
        }

        public void post(String path, Endpoint endpoint) {
            endpoints.put("POST " + path, endpoint);
        }

        public void any(String path, Endpoint endpoint) {
            get(path, endpoint);
            post(path, endpoint);
        }
    }

    /** One request as the endpoints see it: its parameters (query, form or JSON body) and its user. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Store store;
        final Map<String, String> query;
        final JsonObject body;
        final Map<String, String> headers;

        Call(String method, String path, Store store, Map<String, String> query, JsonObject body, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.store = store;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }

        /** A parameter from the JSON or form body, else from the query; null when absent. */
        public String param(String name) {
            JsonElement value = body.get(name);
            if (value != null && !value.isJsonNull()) {
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return query.get(name);
        }

        public int intParam(String name, int fallback) {
            String value = param(name);
            try {
                return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The signed-in user of the request's session (Sid or Bearer header), or null. */
        public JsonObject user() {
            String auth = header("Authorization");
            return store.userOfSession(header("Sid"), auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null);
        }

        public JsonObject requireUser() throws ApiError {
            JsonObject user = user();
            if (user == null) {
                throw new ApiError(403, "请先登录");
            }
            return user;
        }
    }

    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final Gson gson = new Gson();
    private final Store store;
    private final HttpServer http;
    private final MediaAddresses media;
    /** Set while media files are held at their half (see {@link #holdMedia}). */
    private volatile CountDownLatch mediaHold;

    private BackendServer() throws IOException {
        store = new Store();
        Routes routes = new Routes();
        StartEndpoints.register(routes);
        AccountEndpoints.register(routes);
        CatalogEndpoints.register(routes);
        CircleEndpoints.register(routes);
        CoinEndpoints.register(routes);
        CollegeEndpoints.register(routes);
        CommentEndpoints.register(routes);
        CompanyEndpoints.register(routes);
        DiscussEndpoints.register(routes);
        DiscussTopicEndpoints.register(routes);
        HomeEndpoints.register(routes);
        HomeSubTabEndpoints.register(routes);
        ReplayEndpoints.register(routes);
        AudioEndpoints.register(routes);
        DownloadEndpoints.register(routes);
        media = new MediaAddresses(routes, store);
        SearchEndpoints.register(routes);
        StudyEndpoints.register(routes);
        UserCenterEndpoints.register(routes);
        PaperEndpoints.register(routes);
        RefundEndpoints.register(routes);
        LiveEndpoints.register(routes);
        PayEndpoints.register(routes);
        AppraiseEndpoints.register(routes);
        LiveVoteEndpoints.register(routes);
        InterestEndpoints.register(routes);
        KefuEndpoints.register(routes);
        AppUpdateEndpoints.register(routes);
        InvoiceEndpoints.register(routes);
        FeedbackEndpoints.register(routes);
        AiChatEndpoints.register(routes);
        ShareEndpoints.register(routes);
        SsliveEndpoints.register(routes);
        MemberEndpoints.register(routes);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
    }

    /** Starts a fresh server (fresh data set) on a free loopback port. */
    public static BackendServer start() {
        try {
            BackendServer server = new BackendServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** Plain HTTP on loopback, e.g. http://localhost:40123 */
    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostName() + ":" + http.getAddress().getPort();
    }

    /**
     * From now on a media file (a lesson's download) is sent in two parts: the first half at once, the rest once
     * {@link #releaseMedia} is called, so a test sees a download under way.
     */
    public void holdMedia() {
        mediaHold = new CountDownLatch(1);
    }

    /** Sends the rest of the held media files, and the next ones whole. */
    public void releaseMedia() {
        CountDownLatch hold = mediaHold;
        mediaHold = null;
        if (hold != null) {
            hold.countDown();
        }
    }

    /** The last login code issued for a phone (as the app sent the phone), or null. */
    public String lastCode(String phone) {
        return store.lastCode(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        String bodyText = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Call call = new Call(method, path, store, parseForm(exchange.getRequestURI().getRawQuery()),
                parseBody(headers.get("content-type"), bodyText), headers);
        Endpoint endpoint = endpoints.get(method + " " + path);
        int status = 200;
        JsonObject envelope = new JsonObject();
        Object data = null;
        if (endpoint == null) {
            System.err.println("backend stand-in: no endpoint for " + method + " " + path);
            status = 404;
            envelope.addProperty("error_no", 404);
            envelope.addProperty("error_msg", "no endpoint " + path);
        } else {
            try {
                synchronized (store) {
                    data = endpoint.answer(call);
                }
                envelope.addProperty("error_no", 0);
                envelope.addProperty("error_msg", "");
            } catch (ApiError e) {
                envelope.addProperty("error_no", e.code);
                envelope.addProperty("error_msg", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                envelope.addProperty("error_no", 500);
                envelope.addProperty("error_msg", String.valueOf(e));
            }
        }
        String contentType = "application/json; charset=utf-8";
        byte[] bytes;
        if (data instanceof Page) {
            contentType = ((Page) data).contentType;
            bytes = ((Page) data).body;
        } else {
            envelope.add("data", data == null ? JsonNull.INSTANCE : media.encrypt(gson.toJsonTree(data), call.user(), headers.get("host")));
            bytes = envelope.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        String auth = headers.get("authorization");
        if (!path.equals("/refresh") && (store.isReplaced(headers.get("sid"))
                || store.isReplaced(auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null))) {
            // A session a sign-in on another device ended: the app's token refresh (TokenRefreshInterceptor)
            // takes over, and the refresh call answers for itself.
            exchange.getResponseHeaders().set("TOKEN_STATUS_CODE", "-1404");
        }
        exchange.sendResponseHeaders(status, bytes.length);
        CountDownLatch hold = contentType.startsWith("audio/") ? mediaHold : null;
        try (OutputStream out = exchange.getResponseBody()) {
            int sent = hold == null ? 0 : bytes.length / 2;
            out.write(bytes, 0, sent);
            out.flush();
            if (hold != null) {
                try {
                    hold.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            out.write(bytes, sent, bytes.length - sent);
        }
    }

    private static JsonObject parseBody(String contentType, String text) {
        JsonObject body = new JsonObject();
        if (text.isEmpty()) {
            return body;
        }
        if (contentType != null && contentType.contains("json")) {
            JsonElement json = JsonParser.parseString(text);
            return json.isJsonObject() ? json.getAsJsonObject() : body;
        }
        parseForm(text).forEach(body::addProperty);
        return body;
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }
}
