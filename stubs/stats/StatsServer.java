package stats;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Replacement for the TSI statistics server (http://stats.example/tsidata), which can't be had
 * here: a small HTTP server on 127.0.0.1 serving /tsidata/api/v1/{launch,regist,login,createrole,
 * step,payok,heartbeat,offline,binding,funstatus}. Launch and the reports are posted as a form
 * (funstatus may also be asked by GET); every request must carry a valid sign (MD5 of
 * the other values sorted by key, joined by "|", then "|" and the app key it was started with).
 * launch issues a new token and the heartbeat minutes; the other reports are accepted only with a
 * token it issued; funstatus answers the notice settings it was given. Answers are
 * {"code":0,"msg":...,"data":...} or a non-zero code with a message; accepted reports are kept,
 * and each request is printed on one line.
 */
public class StatsServer {
    private static final String PREFIX = "/tsidata/api/v1/";
    private static final List<String> REPORTS = Arrays.asList("regist", "login", "createrole", "step",
            "payok", "heartbeat", "offline", "binding");

    private final String appKey;
    private final int heartbeatMinutes;
    private final HttpServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, List<Map<String, String>>> accepted = new ConcurrentHashMap<>();
    private volatile JSONObject funStatus = new JSONObject();

    public StatsServer(String appKey, int port, int heartbeatMinutes) throws IOException {
        this.appKey = appKey;
        this.heartbeatMinutes = heartbeatMinutes;
        setFunStatus(-1, -1, "", new ArrayList<String>());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, this::handle);
        // one thread an exchange, so that a request cut off half-way holds up no other
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Usage: StatsServer APP_KEY [PORT] [HEARTBEAT_MINUTES] */
    public static void main(String[] args) throws IOException {
        new StatsServer(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 80,
                args.length > 2 ? Integer.parseInt(args[2]) : 5);
        System.out.println("statistics server on 127.0.0.1, path " + PREFIX);
    }

    public void stop() {
        server.stop(0);
    }

    /** What funstatus answers: protocol (-1 off, 0 on), bulletin (0 on, -1 off), its URL, the agreement's pages. */
    public void setFunStatus(int protocol, int bulletin, String bulletinUrl, List<String> content) {
        JSONObject status = new JSONObject();
        status.put("protocol", protocol);
        status.put("bulletin", bulletin);
        status.put("bulletinurl", bulletinUrl);
        status.put("content", content);
        funStatus = status;
    }

    /** The accepted requests of one kind (launch or a report), oldest first. */
    public List<Map<String, String>> reports(String name) {
        return accepted.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PREFIX.length());
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        boolean posted = exchange.getRequestMethod().equals("POST");
        if (posted) {
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        JSONObject answer = posted || name.equals("funstatus") ? answer(name, params) : result(405, name + " must be posted", null);
        System.out.println("[stats] " + name + " " + params + " -> " + answer);
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String name, Map<String, String> params) {
        if (!name.equals("launch") && !name.equals("funstatus") && !REPORTS.contains(name)) {
            return result(404, "unknown request " + name, null);
        }
        if (!sign(params).equals(params.get("sign"))) {
            return result(1, "sign error", null);
        }
        if (name.equals("funstatus")) {
            return result(0, "ok", funStatus);
        }
        JSONObject data = null;
        if (name.equals("launch")) {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            data = new JSONObject();
            data.put("token", token);
            data.put("heartbeat", String.valueOf(heartbeatMinutes));
        } else if (!tokens.contains(params.get("token"))) {
            return result(2, "token invalid", null);
        }
        reports(name).add(params);
        return result(0, name + " ok", data);
    }

    private String sign(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<>(params);
        sorted.remove("sign");
        String text = String.join("|", sorted.values()) + "|" + appKey;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(md5);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new TreeMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static JSONObject result(int code, String msg, JSONObject data) {
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return result;
    }
}
