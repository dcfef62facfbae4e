package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: a small working replacement on the JDK's HTTP server, state in
 * memory. Every path is answered on one host with the envelope the app parses (status_code, desc,
 * now_ts) plus the fields of the model each call reads. Start: {@code java -cp ... server.ShopServer [port]}.
 */
public final class ShopServer {

    /** A route answers the form fields of one call; it fills {@code out} or throws {@link Fail}. */
    public interface Route {
        void handle(Call call, Map<String, Object> out);
    }

    /** A refused call: its status_code and desc reach the app as they are. */
    public static final class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String desc) {
            super(desc);
            this.status = status;
        }
    }

    /** One request: its path, form fields and the session it belongs to. */
    public static final class Call {
        public final String path;
        public final Map<String, String> form;
        public Session session;
        String newCookie;

        Call(String path, Map<String, String> form, Session session) {
            this.path = path;
            this.form = form;
            this.session = session;
        }

        public String get(String name) {
            return form.get(name);
        }

        public String need(String name) {
            String v = form.get(name);
            if (v == null || v.isEmpty()) throw new Fail(202, "缺少参数 " + name);
            return v;
        }

        public long needLong(String name) {
            try {
                return Long.parseLong(need(name));
            } catch (NumberFormatException e) {
                throw new Fail(202, "参数错误 " + name);
            }
        }

        public double getDouble(String name, double fallback) {
            String v = form.get(name);
            if (v == null || v.isEmpty()) return fallback;
            try {
                return Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail(202, "参数错误 " + name);
            }
        }

        /**
         * The logged-in session, else the 410 answer that sends the app back to login. A paid shop past its expiry
         * is answered 419 (renewal) on all but logout, the usage log, its shop data and the pay and renewal calls.
         */
        public Session login() {
            if (session == null) throw new Fail(410, "登录已过期，请重新登录");
            State.User user = session.user();
            if (user.disabled) throw new Fail(426, "账号已禁用");
            State.Tenant t = user.tenant;
            if (PayRoutes.edition(Limits.state, t) != t.levelId && !path.matches("api/(pay/v1/.*|user/v1/(logout|query_app_data|query_shop_data)/?)"))
                throw new Fail(419, State.LEVEL_NAMES[(int) t.levelId] + "已于" + Util.day(t.expireTs) + "到期，请续费后继续使用");
            return session;
        }

        /** Starts a session for the user and sets its cookie on the answer. */
        public void startSession(State.User user) {
            session = new Session(user);
            newCookie = session.id;
        }
    }

    /** A logged-in device: the user it belongs to. */
    public static final class Session {
        final String id = Long.toHexString(Double.doubleToLongBits(Math.random())) + Long.toHexString(System.nanoTime());
        final State.User user;

        Session(State.User user) {
            this.user = user;
        }

        public State.User user() {
            return user;
        }

        public State.Tenant tenant() {
            return user.tenant;
        }
    }

    public final State state = new State();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private HttpServer http;

    public ShopServer() {
        UserRoutes.register(this);
        MemberRoutes.register(this);
        CardRoutes.register(this);
        OrderRoutes.register(this);
        ReportRoutes.register(this);
        PayRoutes.register(this);
    }

    /** Adds a route for one path such as "api/user/v1/login/". */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts listening on 127.0.0.1; port 0 takes a free one. */
    public ShopServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's setting points at. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
        form.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        Map<String, Object> out = new LinkedHashMap<>();
        Call call;
        synchronized (this) {
            call = new Call(path, form, sessions.get(cookie(ex, "sid")));
            Route route = routes.containsKey(path) ? routes.get(path) : routes.get(path + "/");
            try {
                if (route == null) throw new Fail(404, "未知接口 " + path);
                route.handle(call, out);
                out.put("status_code", 200);
                out.putIfAbsent("desc", "成功");
            } catch (Fail f) {
                out.clear();
                out.put("status_code", f.status);
                out.put("desc", f.getMessage());
                if (f.status == 419) out.put("force_stop", 0);
            } catch (RuntimeException e) {
                // A malformed field (bad JSON, a number that is not one) is the caller's error, not a crash.
                e.printStackTrace();
                out.clear();
                out.put("status_code", 202);
                out.put("desc", "参数错误");
            }
            out.put("now_ts", System.currentTimeMillis() / 1000);
            if (call.newCookie != null) sessions.put(call.newCookie, call.session);
        }
        if (call.newCookie != null) ex.getResponseHeaders().add("Set-Cookie", "sid=" + call.newCookie + "; Path=/");
        byte[] body = (out.containsKey("raw") ? String.valueOf(out.get("raw")) : gson.toJson(out)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Ends every session of the user, as a logout or a closed account does. */
    synchronized void endSessions(State.User user) {
        sessions.values().removeIf(s -> s.user == user);
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
        }
        return null;
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> form = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return form;
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        in.transferTo(b);
        return b.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer server = new ShopServer().start(port);
        System.out.println("Shop server on " + server.url() + " (run the app with -Dshop.server.url=" + server.url() + ")");
    }
}
